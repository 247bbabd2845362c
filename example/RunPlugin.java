import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.duke.SquireDukeLanrovio;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.unethicalite.client.Static;

/**
 * Does the host's part: makes a small stand-in world, loads and starts the plug-in, posts a few ticks and
 * events, and prints what the plug-in did on each tick.
 */
public class RunPlugin
{
	public static void main(String[] args) throws Exception
	{
		Client client = new Client();
		client.localPlayer = new Player("Squire", new WorldPoint(2840, 3930, 0));
		client.npcs.add(new NPC(12191, "Duke", new WorldPoint(3039, 6440, 0), "Attack"));
		client.objects.add(new TileObject(47563, "Ice chunks", new WorldPoint(2845, 3935, 0), "Climb"));
		client.inventory.add(new Item(385, "Shark", 1, "Eat"));
		client.runEnergy = 40;
		client.health = 30;

		Injector injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.requestStaticInjection(Static.class);
		});
		EventBus eventBus = injector.getInstance(EventBus.class);
		PluginManager pluginManager = injector.getInstance(PluginManager.class);
		SquireDukeLanrovio plugin = pluginManager.startPlugin(SquireDukeLanrovio.class);

		for (int tick = 1; tick <= 4; tick++)
		{
			client.tickCount = tick;
			if (tick == 2)
			{
				client.instanced = true;
				eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "The fight begins."));
			}
			eventBus.post(new GameTick());
			System.out.println("tick " + tick + ": " + client.actions);
			client.actions.clear();
		}

		pluginManager.stopPlugin(plugin);
		System.out.println("stopped; phase counts " + plugin.getTracker().getPhaseOneCount() + "/"
			+ plugin.getTracker().getPhaseTwoCount());
	}
}
