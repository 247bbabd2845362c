// Stand-in for the game client's tile object: a named object on a tile, with its actions.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObject
{
	public final int id;
	public final String name;
	public final WorldPoint location;
	public final List<String> actions;

	public TileObject(int id, String name, WorldPoint location, String... actions)
	{
		this.id = id;
		this.name = name;
		this.location = location;
		this.actions = Arrays.asList(actions);
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public int getWorldX()
	{
		return location.getX();
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	public void interact(String... names)
	{
		// Only logged here; the library's interact performs the action.
		Static.getClient().actions.add("TileObject " + name + ": " + String.join("/", names));
	}
}
