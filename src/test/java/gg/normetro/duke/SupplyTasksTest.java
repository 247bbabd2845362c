package gg.normetro.duke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;

import org.junit.jupiter.api.Test;

class SupplyTasksTest extends StandInHost
{
	@Test
	void turnsRunOnOnlyWithTenEnergyOrMore() throws Exception
	{
		start();
		client.runEnabled = false;
		client.runEnergy = 9;
		assertEquals(List.of(), tick());

		client.runEnergy = 10;
		assertEquals(List.of("toggleRun"), tick());
		assertTrue(client.runEnabled);
	}

	@Test
	void drinksStaminaBelowThirtyEnergyAndAgainBelowTenWhileBoosted() throws Exception
	{
		start();
		client.inventory.add(new Item(12625, "Stamina potion(4)", 1, "Drink"));
		client.prayerPoints = 99;

		client.runEnergy = 30;
		assertFalse(drankStamina());
		client.runEnergy = 29;
		assertTrue(drankStamina());

		client.staminaBoosted = true;
		assertFalse(drankStamina());
		client.runEnergy = 9;
		assertTrue(drankStamina());
	}

	private boolean drankStamina()
	{
		return tick().stream().anyMatch(action -> action.startsWith("Item Stamina potion(4):"));
	}

	@Test
	void withNoFoodAtTheEatThresholdItGoesToBank() throws Exception
	{
		SquireDukeLanrovio plugin = start();
		client.health = 51;
		tick();
		assertFalse(plugin.isDead());

		client.health = 50;
		assertEquals(List.of("error null"), tick());
		assertTrue(plugin.isDead());
	}

	@Test
	void settingsChangedInTheHostReachTheTasks() throws Exception
	{
		SquireDukeLanrovio plugin = start();
		configManager.setConfiguration(GROUP, "eatAt", 20);
		client.health = 30;
		tick();
		assertFalse(plugin.isDead());

		configManager.setConfiguration(GROUP, "eatAt", 30);
		tick();
		assertTrue(plugin.isDead());
	}

	@Test
	void drinksPrayerAtTheThreshold() throws Exception
	{
		start();
		client.inventory.add(new Item(2434, "Prayer potion(4)", 1, "Drink"));
		client.runEnergy = 30;
		client.prayerPoints = 21;
		assertFalse(tick().contains("Item Prayer potion(4): null"));

		client.prayerPoints = 20;
		assertTrue(tick().contains("Item Prayer potion(4): null"));
	}

	@Test
	void boostingFindsNoBossByItsHiddenName() throws Exception
	{
		start();
		client.npcs.add(new NPC(12191, "Duke", START.dx(3), "Attack"));
		assertEquals(List.of(), tick());
	}

	@Test
	void prayersAreDisabledWithoutTheBossAndLeftAloneWithoutPoints() throws Exception
	{
		start();
		client.activePrayers.add(Prayer.PIETY);
		assertEquals(List.of(), tick());
		assertEquals(Set.of(Prayer.PIETY), client.activePrayers);

		client.prayerPoints = 1;
		assertEquals(List.of("disableAll"), tick());
		assertTrue(client.activePrayers.isEmpty());
	}
}
