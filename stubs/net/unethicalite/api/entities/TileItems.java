// Stand-in for the client library's ground item lookup: the nearest to the player among those that match.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.function.Predicate;
import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems
{
	public static TileItem getNearest(Predicate<TileItem> filter)
	{
		return Static.getClient().groundItems.stream().filter(filter)
			.min(Comparator.comparingInt(item -> Players.distance(item.location, null))).orElse(null);
	}
}
