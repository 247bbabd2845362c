// Stand-in for the client library's player-owned house check.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class House
{
	public static boolean isInside()
	{
		return Static.getClient().insideHouse;
	}
}
