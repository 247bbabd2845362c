// Stand-in for the game client's world tile coordinate.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	public WorldPoint dx(int dx)
	{
		return new WorldPoint(x + dx, y, plane);
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	public static WorldPoint fromLocal(Client client, LocalPoint local)
	{
		// No scene base is added, matching this LocalPoint's absolute coordinates.
		return new WorldPoint(local.getX() >> 7, local.getY() >> 7, client.plane);
	}

	/** An instance here is laid out on its template's own tiles, so this is fromLocal. */
	public static WorldPoint fromLocalInstance(Client client, LocalPoint local)
	{
		return fromLocal(client, local);
	}
}
