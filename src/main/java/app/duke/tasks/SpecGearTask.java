package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.api.combat.CombatOptions;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.duke.SquireDukeLanrovio;
import gg.normetro.duke.SquireDukeLanrovioConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Handling Spec and Gear", priority = 305)
public class SpecGearTask extends Task
{

	final SquireDukeLanrovio duke;
	final SquireDukeLanrovioConfig config;
	final TaskContext state;

	private static String[] strings;
	private static int[] constants;

	static
	{
		initConstants();
		initStrings();
	}

	private static boolean isGreater(int first, int second)
	{
		return first > second;
	}

	@Inject
	public SpecGearTask(SquireDukeLanrovio duke, SquireDukeLanrovioConfig config)
	{
		this.duke = duke;
		this.state = duke.getTracker();
		this.config = config;
	}

	private static boolean isAtLeast(int first, int second)
	{
		return first >= second;
	}

	private static String decryptDes(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[5], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private EquipmentSetup getSpecSetup()
	{
		return config.specGear().selected(EquipmentSetup.class);
	}

	private static String decryptWithFullKey(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[5], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isTrue(int value)
	{
		return value != 0;
	}

	private static void initStrings()
	{
		strings = new String[constants[11]];
		strings[constants[0]] = decryptWithFullKey("", "");
		strings[constants[1]] = decryptDes("", "");
		strings[constants[5]] = decryptDes("",
			"");
		strings[constants[7]] = decryptWithFullKey("", "");
		strings[constants[8]] = decodeXor("", "");
		strings[constants[9]] = decodeXor("", "");
		strings[constants[10]] = decryptWithFullKey("", "");
	}

	private static void initConstants()
	{
		constants = new int[13];
		constants[0] = (0x68 ^ 0x2F ^ (0x7D ^ 0x6E)) & (0x22 ^ 0x5F ^ (0x79 ^ 0x50) ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = ~0x1088 & 0x75FF;
		constants[3] = 0x66 ^ 8;
		constants[4] = -(~0x216 & 0x6A77) & (~0x1400 & 0x7FEA);
		constants[5] = "  ".length();
		constants[6] = 0x9F ^ 0x95;
		constants[7] = "   ".length();
		constants[8] = 0x54 ^ 0x61 ^ (0x4F ^ 0x7E);
		constants[9] = 0x3D ^ 0x2C ^ (0x13 ^ 7);
		constants[10] = 0xA2 ^ 0xA4;
		constants[11] = 0x25 ^ 0x7E ^ (0x29 ^ 0x75);
		constants[12] = 0x3F ^ 0x37;
	}

	private static boolean isLess(int first, int second)
	{
		return first < second;
	}

	private static boolean isNull(Object object)
	{
		return object == null;
	}

	@Override
	public boolean run()
	{
		NPC lanrovio = NPCs.getNearest(npc -> isTrue(npc.getName().equals(strings[constants[9]]) ? 1 : 0)
			&& isTrue(npc.hasAction(strings[constants[10]]) ? 1 : 0));
		// without the boss nearby, only the lightbearer is handled
		if (isNull(lanrovio))
		{
			if (isFalse(config.lightbearer() ? 1 : 0))
			{
				return constants[0] != 0;
			}
			Item lightbearer = Inventory.getFirst(constants[2]);
			if (isNull(lightbearer))
			{
				return constants[0] != 0;
			}
			lightbearer.interact(strings[constants[0]]);
			return constants[0] != 0;
		}

		TileObject exit = TileObjects.getNearest(object -> isTrue(object.getName().equals(strings[constants[7]]) ? 1 : 0)
			&& isTrue(object.hasAction(strings[constants[8]]) ? 1 : 0));
		if (isNull(exit))
		{
			return constants[0] != 0;
		}

		if (isNull(Players.getLocal()))
		{
			return constants[0] != 0;
		}

		String spec = config.specGear().getSelected();
		if (!isNotNull(spec) || isTrue(spec.equals(strings[constants[1]]) ? 1 : 0))
		{
			return constants[0] != 0;
		}

		int specEnergy = CombatOptions.getSpecialAttackEnergy();
		if (!isAtLeast(specEnergy, getRequiredSpecEnergy())
			|| isTrue(config.lowHpSpec() ? 1 : 0)
				&& isGreater(state.getVarbitValue(), constants[3]))
		{
			swapToBankLoadout();
			return constants[0] != 0;
		}

		int weapon = getSpecSetup().get(EquipmentInventorySlot.WEAPON);

		boolean cbSpec = Arrays.stream(Static.getClient()
			.getEnum(constants[4])
			.getKeys())
			.anyMatch(key -> isEqual(key, weapon));

		if (isFalse(cbSpec ? 1 : 0))
		{
			Log.warn(strings[constants[5]]);
			return constants[0] != 0;
		}

		if (isFalse(getSpecSetup().isEquipped() ? 1 : 0))
		{
			getSpecSetup().swap();
		}

		if (isTrue(CombatOptions.isSpecialAttackActivated() ? 1 : 0))
		{
			return constants[0] != 0;
		}

		Combat.toggleSpec();

		return constants[1] != 0;
	}

	private static String decodeXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
			StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = constants[0];
		while (isLess(i, length))
		{
			char c = chars[i];
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(builder);
	}

	// spec cost of the spec weapon, taken from the weapon enum
	private int getRequiredSpecEnergy()
	{
		int weaponId = getSpecSetup().get(EquipmentInventorySlot.WEAPON);
		return Static.getClient().getEnum(constants[4]).getIntValue(weaponId) / constants[6];
	}

	private static boolean isNotNull(Object object)
	{
		return object != null;
	}

	private static boolean isFalse(int value)
	{
		return value == 0;
	}

	private static boolean isEqual(int first, int second)
	{
		return first == second;
	}

	private void swapToBankLoadout()
	{
		BankLoadout bankLoadout = config.bankLoadout().selected(BankLoadout.class);
		EquipmentSetup equipment = bankLoadout.getEquipmentSetup();
		if (isFalse(equipment.isEquipped() ? 1 : 0))
		{
			equipment.swap();
		}
	}
}
