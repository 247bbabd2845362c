// Stand-in for the game client's inventory item.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import net.unethicalite.client.Static;

public class Item
{
	public final int id;
	public final String name;
	public final int quantity;
	public final List<String> actions;

	public Item(int id, String name, int quantity, String... actions)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.actions = Arrays.asList(actions);
	}

	public String getName()
	{
		return name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	public void interact(String... names)
	{
		Static.getClient().actions.add("Item " + name + ": " + String.join("/", names));
	}

	public void useOn(Item target)
	{
		Static.getClient().actions.add("Item " + name + " -> Item " + target.name);
	}

	public void useOn(NPC target)
	{
		Static.getClient().actions.add("Item " + name + " -> NPC " + target.name);
	}
}
