// Stand-in for the client library's object lookup: the nearest to the player (or a point) among those that match.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(WorldPoint from, Predicate<TileObject> filter)
	{
		return Static.getClient().objects.stream().filter(filter)
			.min(Comparator.comparingInt(object -> Players.distance(object.getWorldLocation(), from))).orElse(null);
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return getNearest(null, filter);
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(object -> object.getName() != null && Arrays.asList(names).contains(object.getName()));
	}

	public static TileObject getFirstAt(WorldPoint point, int... ids)
	{
		return Static.getClient().objects.stream()
			.filter(object -> object.getWorldLocation().equals(point) && Arrays.stream(ids).anyMatch(id -> id == object.getId()))
			.findFirst().orElse(null);
	}
}
