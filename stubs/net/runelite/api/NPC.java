// Stand-in for the game client's NPC: an actor with an id, a size in tiles and a spot graphic.
package net.runelite.api;

import java.util.Arrays;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC extends Actor
{
	public final int id;
	public int size = 1;
	public int graphic = -1;

	public NPC(int id, String name, WorldPoint location, String... actions)
	{
		super(name, location, actions);
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public int getGraphic()
	{
		return graphic;
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(location, size, size);
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	public void interact(String... names)
	{
		// Only logged in the client's action log, unlike the client library, whose interact
		// performs the action in game.
		Static.getClient().actions.add("NPC " + name + ": " + String.join("/", names));
	}
}
