// Stand-in for the game client's renderer projection: a top-down view, north up, 16 pixels a tile,
// with the local player's tile at (256, 256).
package net.runelite.api;

import java.awt.Polygon;
import net.runelite.api.coords.LocalPoint;

public class Perspective
{
	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		LocalPoint centre = client.getLocalPlayer().getLocalLocation();
		int x = 256 + (point.getX() - centre.getX()) / 8;
		int y = 256 - (point.getY() - centre.getY()) / 8;
		// Never null here, unlike the client's, which returns null off-scene.
		return new Polygon(new int[]{x - 8, x + 8, x + 8, x - 8}, new int[]{y - 8, y - 8, y + 8, y + 8}, 4);
	}
}
