// Stand-in for the client library's banking: takes out a loadout at the open bank.
package net.runelite.client.plugins.squire;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	/** Banks the inventory, then withdraws the loadout's items and equips its gear; true once it is held. */
	public static boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		Client client = Static.getClient();
		client.actions.add("withdrawWithRetries " + retries);
		client.inventory.clear();
		client.inventory.addAll(loadout.items);
		loadout.equipment.swap();
		return !loadout.needsToBank();
	}
}
