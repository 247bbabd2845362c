// Stand-in for the client library's combat helpers.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Combat
{
	public static int getCurrentHealth()
	{
		return Static.getClient().health;
	}

	public static boolean drinkBoostingPotion(int boostBelow)
	{
		Static.getClient().actions.add("drinkBoostingPotion " + boostBelow);
		// Only logged and always true; no potion is drunk, as the library's would.
		return true;
	}

	public static void toggleSpec()
	{
		Client client = Static.getClient();
		client.specEnabled = !client.specEnabled;
		client.actions.add("toggleSpec");
	}
}
