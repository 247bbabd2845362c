// Stand-in for the client library's setting that selects one of the host's saved setups by name.
package net.runelite.client.plugins.squire;

import net.unethicalite.client.Static;

public class SetupSelection
{
	private final String selected;

	public SetupSelection(String selected)
	{
		this.selected = selected;
	}

	public String getSelected()
	{
		return selected;
	}

	public <T> T selected(Class<T> type)
	{
		Object setup = Static.getClient().savedSetups.get(selected);
		return type.isInstance(setup) ? type.cast(setup) : null;
	}
}
