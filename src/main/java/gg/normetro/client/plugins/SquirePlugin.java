package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;

/**
 * A plug-in that runs its tasks on each game tick, highest priority first.
 */
public abstract class SquirePlugin extends Plugin
{
	@Inject
	private Injector injector;

	@Inject
	private PluginManager pluginManager;

	private List<Task> taskList = new ArrayList<>();

	private int sleepTicks;

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract Class<?>[] tasks();

	@Override
	protected void startUp()
	{
		onStart();
		taskList = Arrays.stream(tasks())
			.distinct()
			.map(type -> (Task) injector.getInstance(type))
			.sorted(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed())
			.collect(Collectors.toList());
	}

	@Override
	protected void shutDown()
	{
		onStop();
		taskList = new ArrayList<>();
	}

	/**
	 * Stops this plug-in the way the host stops it.
	 */
	public void forceStop()
	{
		pluginManager.stopPlugin(this);
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (sleepTicks > 0)
		{
			sleepTicks--;
			return;
		}

		for (Task task : taskList)
		{
			boolean executed = task.run();
			sleepTicks += task.takeSleepTicks();
			if (executed && describe(task).blocking())
			{
				return;
			}
		}
	}

	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
