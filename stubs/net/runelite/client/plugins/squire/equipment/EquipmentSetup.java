// Stand-in for the client library's saved equipment setup: an item id per slot.
package net.runelite.client.plugins.squire.equipment;

import java.util.Map;
import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.unethicalite.client.Static;

public class EquipmentSetup
{
	private final Map<EquipmentInventorySlot, Integer> items;

	public EquipmentSetup(Map<EquipmentInventorySlot, Integer> items)
	{
		this.items = items;
	}

	public int get(EquipmentInventorySlot slot)
	{
		return items.getOrDefault(slot, -1);
	}

	public boolean isEquipped()
	{
		return Static.getClient().equipment.entrySet().containsAll(items.entrySet());
	}

	public void swap()
	{
		Client client = Static.getClient();
		client.equipment.putAll(items);
		client.actions.add("swap " + items);
	}
}
