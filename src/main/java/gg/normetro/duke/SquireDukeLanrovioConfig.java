package gg.normetro.duke;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.SetupSelection;

@ConfigGroup("squiredukelanrovio")
public interface SquireDukeLanrovioConfig extends Config
{
	@ConfigItem(keyName = "bank", name = "Bank", description = "The bank to restock at")
	default BankLocation bank()
	{
		return BankLocation.FEROX_ENCLAVE;
	}

	@ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout to withdraw at the bank")
	default SetupSelection bankLoadout()
	{
		return new SetupSelection(null);
	}

	@ConfigItem(keyName = "specGear", name = "Spec gear", description = "The equipment to special attack with")
	default SetupSelection specGear()
	{
		return new SetupSelection(null);
	}

	@ConfigItem(keyName = "eatAt", name = "Eat at", description = "Eat at or below this health")
	default int eatAt()
	{
		return 50;
	}

	@ConfigItem(keyName = "drinkPrayerAt", name = "Drink prayer at", description = "Drink a prayer potion at or below these points")
	default int drinkPrayerAt()
	{
		return 20;
	}

	@ConfigItem(keyName = "food", name = "Food", description = "Go to the bank after a kill with less food than this")
	default int food()
	{
		return 3;
	}

	@ConfigItem(keyName = "prayDoses", name = "Prayer doses", description = "Go to the bank after a kill with fewer prayer doses than this")
	default int prayDoses()
	{
		return 4;
	}

	@ConfigItem(keyName = "safeDodge", name = "Safe dodge", description = "Step out of the gaze on any tick before it lands, not only the last")
	default boolean safeDodge()
	{
		return true;
	}

	@ConfigItem(keyName = "lightbearer", name = "Lightbearer", description = "Equip the lightbearer between kills")
	default boolean lightbearer()
	{
		return false;
	}

	@ConfigItem(keyName = "lowHpSpec", name = "Low HP spec", description = "Only special attack once the boss's health is low")
	default boolean lowHpSpec()
	{
		return false;
	}
}
