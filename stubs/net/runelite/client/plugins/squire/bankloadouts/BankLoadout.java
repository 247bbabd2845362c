// Stand-in for the client library's bank loadout: the gear to wear and the items to carry.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.List;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Inventory;

public class BankLoadout
{
	public final EquipmentSetup equipment;
	public final List<Item> items;

	public BankLoadout(EquipmentSetup equipment, List<Item> items)
	{
		this.equipment = equipment;
		this.items = items;
	}

	public boolean needsToBank()
	{
		return !equipment.isEquipped() || items.stream().anyMatch(item ->
			Inventory.getCount(true, held -> item.name.equals(held.getName())) < item.quantity);
	}

	public EquipmentSetup getEquipmentSetup()
	{
		return equipment;
	}
}
