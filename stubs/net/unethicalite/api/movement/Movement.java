// Stand-in for the client library's movement: walking is logged, and the run settings live on the client.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walkTo(WorldPoint point)
	{
		// Only logged, so the player stays put, unlike the library, which walks there.
		Static.getClient().actions.add("walkTo " + format(point));
	}

	public static void setDestination(WorldPoint point)
	{
		Static.getClient().actions.add("setDestination " + format(point));
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.runEnabled = !client.runEnabled;
		client.actions.add("toggleRun");
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().staminaBoosted;
	}

	private static String format(WorldPoint point)
	{
		return "(" + point.getX() + ", " + point.getY() + ", " + point.getPlane() + ")";
	}
}
