// Stand-in for the client library's log: each message goes to the action log.
package gg.normetro.client.util;

import net.unethicalite.client.Static;

public class Log
{
	public static void info(String message)
	{
		Static.getClient().actions.add("info " + message);
	}

	public static void warn(String message)
	{
		Static.getClient().actions.add("warn " + message);
	}

	public static void error(String message)
	{
		Static.getClient().actions.add("error " + message);
	}
}
