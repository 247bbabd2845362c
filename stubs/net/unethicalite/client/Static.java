// Stand-in for the client library's static access to the game client; the host sets it by static injection.
package net.unethicalite.client;

import com.google.inject.Inject;
import net.runelite.api.Client;

public class Static
{
	@Inject
	private static Client client;

	public static Client getClient()
	{
		return client;
	}
}
