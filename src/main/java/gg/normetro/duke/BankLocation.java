package gg.normetro.duke;

import net.runelite.api.coords.WorldPoint;

/**
 * The banks the plug-in can restock at.
 */
public enum BankLocation
{
	FEROX_ENCLAVE(new WorldPoint(3130, 3631, 0));

	private final WorldPoint location;

	BankLocation(WorldPoint location)
	{
		this.location = location;
	}

	public WorldPoint getLocation()
	{
		return location;
	}

	public int getRegionId()
	{
		return location.getRegionID();
	}
}
