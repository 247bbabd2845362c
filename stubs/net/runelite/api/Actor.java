// Stand-in for the game client's actor: a named thing on a tile, with its animation, target and actions.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.coords.WorldPoint;

public abstract class Actor
{
	public String name;
	public WorldPoint location;
	public int animation = -1;
	public Actor interacting;
	public List<String> actions;

	protected Actor(String name, WorldPoint location, String... actions)
	{
		this.name = name;
		this.location = location;
		this.actions = Arrays.asList(actions);
	}

	public String getName()
	{
		return name;
	}

	public int getAnimation()
	{
		return animation;
	}

	public Actor getInteracting()
	{
		return interacting;
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return actions.stream().anyMatch(filter);
	}

	public WorldPoint getWorldLocation()
	{
		return location;
	}
}
