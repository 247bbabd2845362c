// Stand-in for the game client's local coordinate: 128 units a tile, at the tile's centre.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;

@Value
public class LocalPoint
{
	int x;
	int y;

	public static LocalPoint fromWorld(Client client, WorldPoint point)
	{
		if (point.getPlane() != client.plane)
		{
			return null;
		}
		// Absolute coordinates and a plane check only; the client's are scene-relative and
		// bounds-checked.
		return new LocalPoint((point.getX() << 7) + 64, (point.getY() << 7) + 64);
	}
}
