// Stand-in for the client library's NPC lookup: the nearest to the player among those that match.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Static.getClient().npcs.stream().filter(filter)
			.min(Comparator.comparingInt(npc -> Players.distance(npc.getWorldLocation(), null))).orElse(null);
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(npc -> npc.getName() != null && Arrays.asList(names).contains(npc.getName()));
	}
}
