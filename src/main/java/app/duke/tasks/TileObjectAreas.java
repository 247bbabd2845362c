/*
 * Derives fixed tiles and rectangles from a tile object's world location by constant offsets; each
 * WorldArea starts at its south-west point and spans width by height. For an object at (100, 200),
 * origin is (91, 209), base and anchor are (91, 218), lower is (100, 204) and west is (94, 200).
 */
package app.duke.tasks;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class TileObjectAreas {

    public static WorldPoint getOriginLocation(TileObject tileObject) {
        return tileObject.getWorldLocation().dx(-9).dy(9);
    }

    public static WorldArea getOriginArea(TileObject tileObject) {
        // Spans 3 wide by 9 tall, which is x 91–93 and y 209–217 in the example.
        return new WorldArea(getOriginLocation(tileObject), 3, 9);
    }

    public static WorldPoint getBaseLocation(TileObject tileObject) {
        return tileObject.getWorldLocation().dx(-9).dy(18);
    }

    public static WorldPoint getAnchorLocation(TileObject tileObject) {
        return getBaseLocation(tileObject);
    }

    public static WorldArea getBaseArea(TileObject tileObject) {
        return new WorldArea(getBaseLocation(tileObject), 3, 2);
    }

    public static WorldPoint getLocationBelowBase(TileObject tileObject) {
        // dy(1) steps one tile north of base, giving (91, 219) in the example.
        return getBaseLocation(tileObject).dy(1);
    }

    public static WorldPoint getLowerLocation(TileObject tileObject) {
        return tileObject.getWorldLocation().dy(4);
    }

    public static WorldPoint getLocationBelowOrigin(TileObject tileObject) {
        // One tile south of origin, giving (91, 208) in the example.
        return getOriginLocation(tileObject).dy(-1);
    }

    public static WorldPoint getWestLocation(TileObject tileObject) {
        return tileObject.getWorldLocation().dx(-6);
    }

    public static WorldArea getWestArea(TileObject tileObject) {
        // Spans 13 wide by 8 tall, which is x 94–106 and y 200–207 in the example.
        return new WorldArea(getWestLocation(tileObject), 13, 8);
    }
}
