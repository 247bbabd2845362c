package gg.normetro.duke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.duke.tasks.DangerTileOverlay;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.overlay.SquireDukeLanrovioInfoBox;

import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.events.ChatMessage;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.Test;

class PluginLifecycleTest extends StandInHost
{
	@Test
	void startRegistersTheTrackerAndAddsBothOverlays() throws Exception
	{
		SquireDukeLanrovio plugin = start();

		assertEquals(2, overlayManager.getOverlays().size());
		assertTrue(overlayManager.getOverlays().get(0) instanceof SquireDukeLanrovioInfoBox);
		assertTrue(overlayManager.getOverlays().get(1) instanceof DangerTileOverlay);
		eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "a message"));
		assertEquals(1, plugin.getTracker().getPhaseOneCount());
	}

	@Test
	void stoppingByTheHostOrByForceStopEndsEverything() throws Exception
	{
		SquireDukeLanrovio plugin = start();
		pluginManager.stopPlugin(plugin);
		assertStopped(plugin);

		buildHost();
		client.instanced = false;
		plugin = start();
		plugin.setReady(true);
		tick();
		assertStopped(plugin);
	}

	private void assertStopped(SquireDukeLanrovio plugin)
	{
		assertTrue(overlayManager.getOverlays().isEmpty());
		eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "a message"));
		assertEquals(0, plugin.getTracker().getPhaseOneCount());
		client.runEnabled = false;
		client.instanced = true;
		assertEquals(List.of(), tick());
	}

	@Test
	void ticksRunTasksByPriorityAndABlockingTaskEndsTheTick() throws Exception
	{
		start();
		client.prayerPoints = 50;
		client.runEnabled = false;
		client.runEnergy = 20;
		client.health = 10;
		client.inventory.add(new Item(12625, "Stamina potion(4)", 1, "Drink"));

		List<String> actions = tick();
		assertEquals(List.of("disableAll", "toggleRun", "Item Stamina potion(4): null", "error null"), actions.subList(0, 4));

		client.runEnabled = false;
		assertEquals(List.of("walkTo (3130, 3631, 0)"), tick());
	}

	@Test
	void tasksAreMadeOncePerClassAndSleepSkipsTicks() throws Exception
	{
		pluginManager.startPlugin(LoopPlugin.class);

		assertEquals(List.of("high", "sleeper"), tick());
		assertEquals(List.of(), tick());
		assertEquals(List.of(), tick());
		assertEquals(List.of("high", "low"), tick());
	}

	public static class LoopPlugin extends SquirePlugin
	{
		@Override
		protected void onStart()
		{
		}

		@Override
		protected void onStop()
		{
		}

		@Override
		protected Class<?>[] tasks()
		{
			return new Class[]{Low.class, Sleeper.class, High.class, Low.class};
		}
	}

	@TaskDesc(name = "High", priority = 3)
	public static class High extends Task
	{
		@Override
		public boolean run()
		{
			Static.getClient().actions.add("high");
			return true;
		}
	}

	@TaskDesc(name = "Sleeper", priority = 2, blocking = true)
	public static class Sleeper extends Task
	{
		private boolean slept;

		@Override
		public boolean run()
		{
			if (slept)
			{
				return false;
			}
			slept = true;
			Static.getClient().actions.add("sleeper");
			sleep(2);
			return true;
		}
	}

	@TaskDesc(name = "Low", priority = 1)
	public static class Low extends Task
	{
		@Override
		public boolean run()
		{
			Static.getClient().actions.add("low");
			return true;
		}
	}
}
