// Stand-in for the client library's prayer book: points and active prayers live on the client.
package net.unethicalite.api.widgets;

import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers
{
	public static int getPoints()
	{
		return Static.getClient().prayerPoints;
	}

	public static void disableAll()
	{
		Client client = Static.getClient();
		client.activePrayers.clear();
		client.actions.add("disableAll");
	}

	public static void flick(List<Prayer> prayers)
	{
		Client client = Static.getClient();
		client.activePrayers.clear();
		client.activePrayers.addAll(prayers);
		client.actions.add("flick " + prayers);
	}
}
