package app.duke.tasks;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

/**
 * The ingredient tasks walk in until the player stands in the base area, and walk out through the base's
 * far end until the player stands in the area by the object; these points must lie where those tests look.
 */
class AreaRulesTest
{
	private final TileObject object = new TileObject(1, "Object", new WorldPoint(3000, 3000, 0));

	@Test
	void muscaSideWalksInToTheBaseAndOutToTheNorthArea()
	{
		assertFalse(TileBounds.getAreaAtTile(object).contains(TileBounds.getSouthPoint(object)));
		assertTrue(TileBounds.getAreaFromBase(object).contains(TileBounds.getSouthEastPoint(object)));
		assertTrue(TileBounds.getAreaFromBase(object).contains(TileBounds.getEastPoint(object)));
		assertFalse(TileBounds.getAreaNorth(object).contains(TileBounds.getEastPoint(object)));
		assertTrue(TileBounds.getAreaNorth(object).contains(TileBounds.getNorthPoint(object)));
	}

	@Test
	void arderSideWalksInToTheBaseAndOutToTheWestArea()
	{
		assertFalse(TileObjectAreas.getOriginArea(object).contains(TileObjectAreas.getLocationBelowOrigin(object)));
		assertTrue(TileObjectAreas.getBaseArea(object).contains(TileObjectAreas.getLocationBelowBase(object)));
		assertTrue(TileObjectAreas.getBaseArea(object).contains(TileObjectAreas.getAnchorLocation(object)));
		assertFalse(TileObjectAreas.getWestArea(object).contains(TileObjectAreas.getAnchorLocation(object)));
		assertTrue(TileObjectAreas.getWestArea(object).contains(TileObjectAreas.getLowerLocation(object)));
	}
}
