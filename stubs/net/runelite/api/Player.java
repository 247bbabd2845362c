// Stand-in for the game client's player.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Player extends Actor
{
	public boolean moving;

	public Player(String name, WorldPoint location)
	{
		super(name, location);
	}

	public int getWorldX()
	{
		return location.getX();
	}

	public LocalPoint getLocalLocation()
	{
		return LocalPoint.fromWorld(Static.getClient(), location);
	}

	public boolean isMoving()
	{
		// A set flag here, whereas the client compares pose animations.
		return moving;
	}
}
