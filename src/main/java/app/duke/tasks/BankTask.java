/*
 * Base for bank tasks: run calls the subclass's perform only while the plugin's isDead flag is
 * true, and otherwise returns false without acting. Subclasses use isAtBank, which compares the
 * player's current region with the configured bank's region, and getBankLoadout, which reads the
 * selected loadout from config.
 */
package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.duke.SquireDukeLanrovio;
import gg.normetro.duke.SquireDukeLanrovioConfig;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

public abstract class BankTask extends Task
{

	@Inject
	protected Client client;

	@Inject
	protected SquireDukeLanrovio plugin;

	@Inject
	protected SquireDukeLanrovioConfig config;

	/**
	 * @return true if the task has been executed
	 */
	protected abstract boolean perform();

	/**
	 * @return true if at the bank
	 */
	protected boolean isAtBank()
	{
		return isInRegion(config.bank().getRegionId());
	}

	public boolean isInRegion(int region)
	{
		return getCurrentRegionId() == region;
	}

	protected BankLoadout getBankLoadout()
	{
		return config.bankLoadout().selected(BankLoadout.class);
	}

	@Override
	public boolean run()
	{
		if ( ! plugin.isDead())
		{
			return false;
		}
		return perform();
	}

	public int getCurrentRegionId()
	{
		WorldPoint worldLocation = client.getLocalPlayer().getWorldLocation();
		LocalPoint localLocation = client.getLocalPlayer().getLocalLocation();

		// Inside an instance the world location holds instance coordinates, so the local point is
		// mapped back through fromLocalInstance to get the region of the real map.
		if (client.isInInstancedRegion())
		{
			return WorldPoint.fromLocalInstance(client, localLocation).getRegionID();
		}

		return worldLocation.getRegionID();
	}
}
