// Stand-in for the client library's dialog window: its speaker and options live on the client.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Dialog
{
	public static String getName()
	{
		return Static.getClient().dialogName;
	}

	public static boolean isOpen()
	{
		return Static.getClient().dialogName != null;
	}

	public static boolean isViewingOptions()
	{
		return !Static.getClient().dialogOptions.isEmpty();
	}

	public static void chooseOption(String option)
	{
		// Only logged, not clicked as in the library.
		Static.getClient().actions.add("chooseOption " + option);
	}

	public static void chooseOption(int index)
	{
		Static.getClient().actions.add("chooseOption " + index);
	}
}
