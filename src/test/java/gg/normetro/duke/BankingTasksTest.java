package gg.normetro.duke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.runelite.api.ChatMessageType;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.plugins.squire.SetupSelection;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

import org.junit.jupiter.api.Test;

class BankingTasksTest extends StandInHost
{
	private static final WorldPoint BANK = BankLocation.FEROX_ENCLAVE.getLocation();

	@Test
	void walksToTheBankOnceOutOfSuppliesUntilInItsRegion() throws Exception
	{
		SquireDukeLanrovio plugin = start();
		client.health = 10;
		tick();
		assertTrue(plugin.isDead());

		assertEquals(List.of("walkTo (3130, 3631, 0)"), tick());

		client.localPlayer.location = BANK.dx(5);
		assertFalse(tick().contains("walkTo (3130, 3631, 0)"));
	}

	@Test
	void withdrawsTheSelectedLoadoutAtTheBank() throws Exception
	{
		SquireDukeLanrovio plugin = start();
		plugin.setDead(true);
		client.localPlayer.location = BANK;
		client.bankOpen = true;

		assertEquals("error ", tick().get(0));

		Item food = new Item(385, "Shark", 10, "Eat");
		BankLoadout loadout = new BankLoadout(new EquipmentSetup(Map.of(EquipmentInventorySlot.WEAPON, 4151)), List.of(food));
		client.savedSetups.put("Duke", loadout);
		configManager.setConfiguration(GROUP, "bankLoadout", new SetupSelection("Duke"));

		assertEquals("withdrawWithRetries 10", tick().get(0));
		assertEquals(List.of(food), client.inventory);
		assertTrue(plugin.isDead());

		tick();
		assertFalse(plugin.isDead());
	}

	@Test
	void withTheBankClosedAndNoBankInSightItWalksToTheBank() throws Exception
	{
		start().setDead(true);
		client.localPlayer.location = BANK.dx(5);
		client.savedSetups.put("Duke", new BankLoadout(new EquipmentSetup(Map.of()), List.of(new Item(385, "Shark", 10))));
		configManager.setConfiguration(GROUP, "bankLoadout", new SetupSelection("Duke"));

		assertEquals(List.of("walkTo (3130, 3631, 0)"), tick());
	}

	@Test
	void pathsToTheBossOutsideAnInstance() throws Exception
	{
		SquireDukeLanrovio plugin = start();
		eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "a message"));
		assertEquals(1, plugin.getTracker().getPhaseOneCount());
		client.actions.clear();

		client.instanced = false;
		assertEquals(List.of("walkTo (3039, 6417, 0)"), tick());
		assertEquals(0, plugin.getTracker().getPhaseOneCount());

		client.objects.add(new TileObject(46658, "Gate", new WorldPoint(2927, 10341, 0), "Open"));
		assertEquals(List.of("TileObject Gate: null"), tick());
	}
}
