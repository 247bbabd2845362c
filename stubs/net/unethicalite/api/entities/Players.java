// Stand-in for the client library's player lookup; also measures distance for the other lookups here.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().getLocalPlayer();
	}

	/** Tiles between a point and the given one (the player's, when none is given). */
	static int distance(WorldPoint point, WorldPoint from)
	{
		if (from == null)
		{
			Player player = getLocal();
			if (player == null)
			{
				return 0;
			}
			from = player.getWorldLocation();
		}
		return Math.max(Math.abs(point.getX() - from.getX()), Math.abs(point.getY() - from.getY()));
	}
}
