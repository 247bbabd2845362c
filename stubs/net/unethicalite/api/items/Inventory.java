// Stand-in for the client library's inventory: 28 slots, one item a slot.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Static.getClient().inventory.stream().filter(filter).collect(Collectors.toList());
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll(filter).stream().findFirst().orElse(null);
	}

	public static Item getFirst(String... names)
	{
		return getFirst(named(names));
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.id));
	}

	public static int getCount(boolean stacks, Predicate<Item> filter)
	{
		return getAll(filter).stream().mapToInt(item -> stacks ? item.getQuantity() : 1).sum();
	}

	public static int getCount(Predicate<Item> filter)
	{
		return getCount(false, filter);
	}

	public static int getCount(String... names)
	{
		return getCount(named(names));
	}

	public static boolean contains(String... names)
	{
		return getFirst(names) != null;
	}

	public static boolean isFull()
	{
		return getFreeSlots() == 0;
	}

	public static int getFreeSlots()
	{
		return 28 - Static.getClient().inventory.size();
	}

	private static Predicate<Item> named(String... names)
	{
		return item -> item.getName() != null && Arrays.asList(names).contains(item.getName());
	}
}
