/*
 * Walks toward the configured bank location and returns true, unless the plugin reports visible or
 * the player already stands in the bank's region, in which case it returns false.
 */
package app.duke.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to the bank", priority = Integer.MAX_VALUE, blocking = true)
public class WalkToBankTask extends BankTask
{

	@Override
	protected boolean perform()
	{
		if (plugin.isVisible())
		{
			return false;
		}

		if (isAtBank())
		{
			return false;
		}

		Movement.walkTo(config.bank().getLocation());
		return true;
	}
}
