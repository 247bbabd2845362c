/*
 * Task whose run always returns false, so it never acts; its constructor keeps the plugin and the
 * plugin's tracker as context.
 */
package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeLanrovio;

@TaskDesc(name = "Test Task", priority = Integer.MAX_VALUE)
public class TestTask extends Task
{

	final SquireDukeLanrovio plugin;
	final TaskContext context;

	@Inject
	public TestTask(SquireDukeLanrovio plugin)
	{
		this.plugin = plugin;
		this.context = plugin.getTracker();
	}

	@Override
	public boolean run()
	{
		return false;
	}
}
