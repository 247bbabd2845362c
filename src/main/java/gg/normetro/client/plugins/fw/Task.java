package gg.normetro.client.plugins.fw;

/**
 * One step of a plug-in's task loop, run once per game tick while the loop is not sleeping.
 */
public abstract class Task
{
	private int sleepTicks;

	/**
	 * @return true if the task has been executed
	 */
	public abstract boolean run();

	/**
	 * Pauses the task loop for the given number of ticks.
	 */
	protected void sleep(int ticks)
	{
		sleepTicks = ticks;
	}

	/**
	 * @return the ticks the task asked to sleep since the last call, clearing them
	 */
	public int takeSleepTicks()
	{
		int ticks = sleepTicks;
		sleepTicks = 0;
		return ticks;
	}
}
