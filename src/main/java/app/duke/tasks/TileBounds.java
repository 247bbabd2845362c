/*
 * Derives fixed points and areas from a tile object's world location by constant offsets, so every
 * result moves with the object. The base point lies 7 east and 18 north of the object, and the
 * north-east point lies 7 east and 9 north. The west point is 6 west of the object and the north
 * point is 4 north.
 */
package app.duke.tasks;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class TileBounds {

    public static WorldArea getAreaAtTile(TileObject tileObject) {
        // This area is anchored at the north-east point and is 3 tiles wide and 9 high.
        return new WorldArea(getNorthEastPoint(tileObject),3,9);
    }

    public static WorldPoint getNorthPoint(TileObject tileObject) {
        return tileObject.getWorldLocation().dy(4);
    }

    public static WorldPoint getEastPoint(TileObject tileObject) {
        return TileBounds.getBasePoint(tileObject).dx(2);
    }

    public static WorldArea getAreaNorth(TileObject tileObject) {
        return new WorldArea(getWestPoint(tileObject),13,8);
    }

    public static WorldPoint getSouthEastPoint(TileObject tileObject) {
        return TileBounds.getBasePoint(tileObject).dx(2).dy(1);
    }

    public static WorldArea getAreaFromBase(TileObject tileObject) {
        return new WorldArea(getBasePoint(tileObject),3,2);
    }

    public static WorldPoint getWestPoint(TileObject tileObject) {
        return tileObject.getWorldLocation().dx(-6);
    }

    public static WorldPoint getNorthEastPoint(TileObject tileObject) {
        return tileObject.getWorldLocation().dx(7).dy(9);
    }

    public static WorldPoint getBasePoint(TileObject tileObject) {
        return tileObject.getWorldLocation().dx(7).dy(18);
    }

    public static WorldPoint getSouthPoint(TileObject tileObject) {
        // For an object at (x, y), this gives (x+9, y+8).
        return getNorthEastPoint(tileObject).dx(2).dy(-1);
    }
}
