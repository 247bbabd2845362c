package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeLanrovio;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
		name = "Exit Musca Area",
		priority = 97,
		blocking = true
)
public class ExitMuscaAreaTask extends Task
{
	final SquireDukeLanrovio duke;
	final TaskContext context;

	static
	{
		initIntConstants();
		initStringConstants();
	}

	@Inject
	public ExitMuscaAreaTask(final SquireDukeLanrovio duke)
	{
		this.duke = duke;
		this.context = duke.getTracker();
	}

	@Override
	public boolean run()
	{
		if (isNonZero(context.getPhaseTwoCount())) {
			return intConstants[0] != 0;
		}

		final TileObject area = TileObjects.getNearest(
				it -> isNonZero(it.getName().equals(stringConstants[intConstants[1]]) ? 1 : 0)
						&& isNonZero(it.hasAction(stringConstants[intConstants[3]]) ? 1 : 0)
		);
		if (isNull(area))
		{
			return intConstants[0] != 0;
		}

		final Player local = Players.getLocal();
		if (isNull(local))
		{
			return intConstants[0] != 0;
		}

		if (isNonZero(TileBounds.getAreaNorth(area).contains(local) ? 1 : 0)) {
			return intConstants[0] != 0;
		}

		final Item mushroom = Inventory.getFirst(stringConstants[0]);
		if (isNull(mushroom) || isLess(mushroom.getQuantity(), intConstants[2])) {
			return intConstants[0] != 0;
		}

		if (isNonZero(TileBounds.getAreaFromBase(area).contains(local) ? 1 : 0)
				&& isZero(TileBounds.getEastPoint(area).equals(local.getWorldLocation()) ? 1 : 0)) {
			Movement.setDestination(TileBounds.getEastPoint(area));
			return intConstants[1] != 0;
		}
		else {
			Movement.setDestination(TileBounds.getNorthPoint(area));
			return intConstants[1] != 0;
		}
	}

	private static String decryptAes(String encVal, String secret) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec((MessageDigest.getInstance("")).digest(secret.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encVal.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the input, then XORs it with the key repeated over its length
	private static String xorDecode(String encoded, String key) {
		encoded = new String(
				Base64.getDecoder()
						.decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8
		);
		StringBuilder builder = new StringBuilder();
		int keyIndex = intConstants[0];
		char[] keyChars = key.toCharArray();
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = intConstants[0];
		while (isLess(i, length)) {
			char ch = chars[i];
			char keyChar = keyChars[keyIndex % keyChars.length];
			builder.append((char)(ch ^ keyChar));
			++keyIndex;
			++i;
		}
		return String.valueOf(builder);
	}

	private static boolean isNonZero(int n2) {
		return n2 != 0;
	}

	private static boolean isLess(int n2, int n3) {
		return n2 < n3;
	}

	private static boolean isZero(int n2) {
		return n2 == 0;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}


	private static void initIntConstants()
	{
		intConstants = new int[5];
		intConstants[0] = (165
				^ 149
				^ (252
				^ 149))
				& (8
				^ 17
				^ (48
				^ 112)
				^ -1)
		;
		intConstants[1] = 1;
		intConstants[2] = 77
				^ 65;
		intConstants[3] = 2;
		intConstants[4] = 3;
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[4]];
		stringConstants[intConstants[0]] = xorDecode(
				"",
				""
		);
		stringConstants[intConstants[1]] = xorDecode(
				"",
				""
		);
		stringConstants[intConstants[3]] = decryptAes(
				"",
				""
		);
	}

	private static int[] intConstants;

	private static String[] stringConstants;
}
