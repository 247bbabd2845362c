package gg.normetro.duke;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.BeforeEach;

/**
 * Builds the stand-in host around a quiet world (in an instance, run on, no prayer points, nothing around),
 * where a tick takes no action until a test adds something to act on.
 */
abstract class StandInHost
{
	static final WorldPoint START = new WorldPoint(3200, 3200, 0);
	static final String GROUP = "squiredukelanrovio";

	Client client;
	EventBus eventBus;
	PluginManager pluginManager;
	ConfigManager configManager;
	OverlayManager overlayManager;

	@BeforeEach
	void buildHost()
	{
		client = new Client();
		client.localPlayer = new Player("Squire", START);
		client.instanced = true;
		client.runEnabled = true;
		client.prayerPoints = 0;
		Injector injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.requestStaticInjection(Static.class);
		});
		eventBus = injector.getInstance(EventBus.class);
		pluginManager = injector.getInstance(PluginManager.class);
		configManager = injector.getInstance(ConfigManager.class);
		overlayManager = injector.getInstance(OverlayManager.class);
	}

	SquireDukeLanrovio start() throws ReflectiveOperationException
	{
		return pluginManager.startPlugin(SquireDukeLanrovio.class);
	}

	/** Posts one game tick and returns the actions it took, clearing the log. */
	List<String> tick()
	{
		client.tickCount++;
		eventBus.post(new GameTick());
		List<String> actions = new ArrayList<>(client.actions);
		client.actions.clear();
		return actions;
	}
}
