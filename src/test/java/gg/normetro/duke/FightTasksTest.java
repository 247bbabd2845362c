package gg.normetro.duke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;

import org.junit.jupiter.api.Test;

class FightTasksTest extends StandInHost
{
	private static final String WALK_TO_BANK = "walkTo (3130, 3631, 0)";

	@Test
	void lootingHoldsTheWalkToBankUntilNothingIsLeftInTheInstance() throws Exception
	{
		SquireDukeLanrovio plugin = start();
		plugin.setDead(true);
		plugin.setVisible(true);
		client.instanced = false;
		assertFalse(tick().contains(WALK_TO_BANK));
		assertFalse(tick().contains(WALK_TO_BANK));

		client.instanced = true;
		assertFalse(tick().contains(WALK_TO_BANK));
		assertEquals(List.of(WALK_TO_BANK), tick());
	}

	@Test
	void afterAKillItStopsRunningWhenTheRoomIsGone() throws Exception
	{
		SquireDukeLanrovio plugin = start();
		plugin.setRunning(true);
		plugin.setDead(true);
		client.instanced = false;
		client.localPlayer.location = BankLocation.FEROX_ENCLAVE.getLocation();
		tick();
		assertTrue(plugin.isRunning());

		client.instanced = true;
		plugin.setDead(false);
		assertEquals(List.of(), tick());
		assertFalse(plugin.isRunning());
	}

	@Test
	void equipsTheLightbearerBetweenKillsOnlyWhenSet() throws Exception
	{
		start();
		client.inventory.add(new Item(25975, "Lightbearer", 1, "Wear"));
		client.runEnergy = 30;
		client.prayerPoints = 99;
		assertFalse(tick().contains("Item Lightbearer: null"));

		configManager.setConfiguration(GROUP, "lightbearer", true);
		assertTrue(tick().contains("Item Lightbearer: null"));
	}

	@Test
	void swapSidesClearsFinishedWhenTheOtherSideIsGone() throws Exception
	{
		SquireDukeLanrovio plugin = start();
		plugin.setFinished(true);
		assertEquals(List.of(), tick());
		assertFalse(plugin.isFinished());
	}

	@Test
	void tasksGatedOnHiddenNamesActOnNothing() throws Exception
	{
		start();
		client.npcs.add(new NPC(12191, "Duke", START.dy(5), "Attack"));
		client.objects.add(new TileObject(47563, "Mushroom", START.dx(-3), "Pick"));
		client.objects.add(new TileObject(47564, "Altar", START.dx(3), "Use"));
		for (int message = 0; message < 2; message++)
		{
			eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "a message"));
		}
		client.actions.clear();

		assertEquals(List.of(), tick());
	}
}
