package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeLanrovio;
import gg.normetro.duke.SquireDukeLanrovioConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.account.LocalPlayer;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Looting", blocking = true, priority = 5000)
public class LootTask extends Task
{

	private final SquireDukeLanrovio duke;
	private final SquireDukeLanrovioConfig config;
	private TaskContext state;

	private static String[] strings;
	private static int[] constants;

	static
	{
		initConstants();
		initStrings();
	}

	private static boolean isFalse(int value)
	{
		return value == 0;
	}

	private static boolean isNull(Object object)
	{
		return object == null;
	}

	private static void initStrings()
	{
		strings = new String[constants[3]];
		strings[constants[0]] = decodeXor("", "");
		strings[constants[1]] = decryptDes(
				"",
			"");
		strings[constants[2]] = decryptDes(
				"",
			"");
	}

	@Override
	public boolean run()
	{
		if (isFalse(Static.getClient().isInInstancedRegion() ? 1 : 0))
		{
			return constants[0] != 0;
		}

		TileItem loot = TileItems.getNearest(item -> AreaHelper.lootNames.contains(item.getName()));
		if (isNull(loot))
		{
			// if no loot, check if iron
			if (isFalse(LocalPlayer.getAccountType().isIronman() ? 1 : 0)
				&& isFalse(LocalPlayer.getAccountType().isGroupIronman() ? 1 : 0))
			{
				duke.setVisible(constants[0] != 0);
				return constants[0] != 0;
			}

			loot = TileItems.getNearest(item -> AreaHelper.ironmanLootNames.contains(item.getName()));
			if (isNull(loot))
			{
				duke.setVisible(constants[0] != 0);
				return constants[0] != 0;
			}
		}
		if (isTrue(Inventory.isFull() ? 1 : 0))
		{
			Item closest = Inventory.getFirst(item -> item.hasAction(strings[constants[2]]));
			if (isNull(closest))
			{
				duke.setVisible(constants[0] != 0);
				duke.setDead(constants[1] != 0);
				return constants[0] != 0;
			}
			closest.interact(strings[constants[0]]);
			return constants[1] != 0;
		}
		loot.interact(strings[constants[1]]);
		return constants[1] != 0;
	}

	@Inject
	public LootTask(SquireDukeLanrovio duke, SquireDukeLanrovioConfig config)
	{
		this.config = config;
		this.duke = duke;
		this.state = duke.getTracker();
	}

	private static void initConstants()
	{
		constants = new int[5];
		constants[0] = (0x6B ^ 0x66) & ~(0x94 ^ 0x99);
		constants[1] = " ".length();
		constants[2] = "  ".length();
		constants[3] = "   ".length();
		constants[4] = 0x2D ^ 0x25;
	}

	private static boolean isLess(int first, int second)
	{
		return first < second;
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

	private static boolean isTrue(int value)
	{
		return value != 0;
	}

	private static String decryptDes(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

}
