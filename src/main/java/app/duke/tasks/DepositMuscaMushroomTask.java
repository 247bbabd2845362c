package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeLanrovio;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
	name = "Deposit Musca Mushroom",
	priority = 101,
        blocking = true
)
public class DepositMuscaMushroomTask extends Task
{
	final SquireDukeLanrovio duke;
	final TaskContext context;

	static
	{
		initIntConstants();
		initStringConstants();
	}

	@Inject
	public DepositMuscaMushroomTask(final SquireDukeLanrovio duke)
	{
		this.duke = duke;
		this.context = duke.getTracker();
	}

	@Override
	public boolean run()
	{

		final TileObject area = TileObjects.getNearest(
				it -> it.getName().equals(stringConstants[4])
						&& it.hasAction(stringConstants[5])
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

		final int count = context.getPhaseTwoCount();
		if (isAtLeast(count, intConstants[1])) {
			return intConstants[0] != 0;
		}

		if (isZero(TileBounds.getAreaNorth(area).contains(local) ? 1 : 0)) {
			return intConstants[0] != 0;
		}

		final Item mushroom = Inventory.getFirst(stringConstants[0]);
		if (isNull(mushroom) || isLess(mushroom.getQuantity(), intConstants[3])) {
			return intConstants[0] != 0;
		}

		// The side of the area to search depends on the count: east while it is zero, west otherwise
		final TileObject deposit = TileObjects.getNearest(it ->
				isNonZero(it.hasAction(stringConstants[2]) ? 1 : 0)
						&& isNonZero(it.getName().equals(stringConstants[3]) ? 1 : 0)
						&& (isZero(count)
						? isGreater(it.getWorldX(), area.getWorldX())
						: isLess(it.getWorldX(), area.getWorldX()))
		);

		if (isNull(deposit)) {
			return intConstants[0] != 0;
		}

		deposit.interact(stringConstants[1]);

		return intConstants[2] != 0;
	}

	private static String decryptAes(String encVal, String secret) {
		try {
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[1], key);
			return new String(
					cipher.doFinal(
							 Base64.getDecoder().decode(encVal.getBytes(StandardCharsets.UTF_8))
					),
					StandardCharsets.UTF_8
			);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String encVal, String secret) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(
				Arrays.copyOf((MessageDigest.getInstance("")).digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[7]),
				"DES"
			);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[1], secretKeySpec);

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

	private static boolean isAtLeast(int n, int n2) {
		return n >= n2;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isLess(int n, int n2) {
		return n < n2;
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static boolean isGreater(int n, int n2) {
		return n > n2;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	private static void initIntConstants() {
		intConstants = new int[8];
		intConstants[0] = 0
				^ (1
				& (6
				^ (54
				^ (-9
				^ (-15
				^ (105
				^ (-63
				^ (69
				^ -69))))))))
		;
		intConstants[1] = 2;
		intConstants[2] = 1;
		intConstants[3] = 158
				^ 146
				^ (86
				^ 92);
		intConstants[4] = 3;
		intConstants[5] = 54
				^ 50;
		intConstants[6] = 129
				^ 132;
		intConstants[7] = 159
				^ 151;
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[3]];
		stringConstants[intConstants[0]] = xorDecode(
				"",
				""
		);
		stringConstants[intConstants[2]] = decryptDes(
				"",
				""
		);
		stringConstants[intConstants[1]] = decryptAes(
				"",
				""
		);
		stringConstants[intConstants[4]] = decryptDes(
				"",
				""
		);
		stringConstants[intConstants[5]] = xorDecode(
				"",
				""
		);
		stringConstants[intConstants[6]] = xorDecode(
				"",
				""
		);
	}

	private static int[] intConstants;

	private static String[] stringConstants;

}
