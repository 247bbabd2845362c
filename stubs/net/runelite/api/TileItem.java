// Stand-in for the game client's item on the ground.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileItem
{
	public final String name;
	public final WorldPoint location;

	public TileItem(String name, WorldPoint location)
	{
		this.name = name;
		this.location = location;
	}

	public String getName()
	{
		return name;
	}

	public void interact(String... names)
	{
		// Only logged here, unlike the library, which performs it.
		Static.getClient().actions.add("TileItem " + name + ": " + String.join("/", names));
	}
}
