/*
 * Drinks from the first inventory item whose lowercased name contains either of two stored
 * fragments, once prayer points are no higher than the configured threshold. run returns true only
 * when it has interacted with such an item. When points are above the threshold, or no item
 * matches, it returns false. The interaction action is DES-decrypted, and the two name fragments
 * are XOR-decoded from Base64. initInts runs before initStrings in the static block, because both
 * decoders index intConstants. The tracker taken from squire is held, but run does not use it.
 */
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
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Drinking prayer", priority = 10000)
public class DrinkPrayerTask extends Task
{
	private final SquireDukeLanrovioConfig config;
	private static String[] stringConstants;
	private final SquireDukeLanrovio squire;
	private static int[] intConstants;
	private final TaskContext state;
	@Inject
	public DrinkPrayerTask(SquireDukeLanrovio squire, SquireDukeLanrovioConfig config)
	{
		this.squire = squire;
		this.config = config;
		// The context is fetched once at construction and never read in the shown code.
		this.state = squire.getTracker();
	}

	@Override
	public boolean run()
	{
		// The comparison is strict. With drinkPrayerAt 20 and 20 points, isGreaterThan is false,
		// so the task goes on to drink.
		if (isGreaterThan(Prayers.getPoints(), this.config.drinkPrayerAt())) {
			return "".length() != 0;
		}
		// Matches items whose name contains either of the two name fragments
		final Item first = Inventory.getFirst(item -> !(isZero(item.getName().toLowerCase().contains(DrinkPrayerTask.stringConstants[DrinkPrayerTask.intConstants[1]])
				? 1
				: 0) && !isNonZero(item.getName().toLowerCase().contains(DrinkPrayerTask.stringConstants[DrinkPrayerTask.intConstants[2]])
				? 1
				: 0)));
		if (isNull(first)) {
			return "".length() != 0;
		}
		// The action slot is intConstants[0], the DES-decrypted string, not one of the two name
		// fragments.
		first.interact(DrinkPrayerTask.stringConstants[DrinkPrayerTask.intConstants[0]]);
		return " ".length() != 0;
	}

	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}

	private static boolean isGreaterThan(final int n, final int n2) {
		return n > n2;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static void initStrings() {
		(DrinkPrayerTask.stringConstants = new String[DrinkPrayerTask.intConstants[3]])[DrinkPrayerTask.intConstants[0]] = decrypt("", "");
		DrinkPrayerTask.stringConstants[DrinkPrayerTask.intConstants[1]] = xorDecode("", "");
		DrinkPrayerTask.stringConstants[DrinkPrayerTask.intConstants[2]] = xorDecode("", "");
	}

	private static void initInts() {
		(DrinkPrayerTask.intConstants = new int[5])[0] = (0x29 ^ 6 ^ (0x5d ^ 0x7d)) & (0x83 ^ 0x8a ^ (0x99 ^ 0x9f) ^ -" ".length());
		// Slots 1 to 3 are string lengths, so they equal 1, 2 and 3.
		DrinkPrayerTask.intConstants[1] = " ".length();
		DrinkPrayerTask.intConstants[2] = "  ".length();
		DrinkPrayerTask.intConstants[3] = "   ".length();
		DrinkPrayerTask.intConstants[4] = 0xa7 ^ 0x95 ^ (0x60 ^ 0x5a);
	}

	static {
		// Both fields are declared without initializers, so this block is the only place that sets
		// them. Its order matters, since initStrings reads intConstants.
		initInts();
		initStrings();
	}

	// Decrypts a DES-encrypted, Base64-encoded string constant
	private static String decrypt(final String s, final String s2) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), DrinkPrayerTask.intConstants[4]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			// intConstants[2] is 2, which equals Cipher.DECRYPT_MODE.
			instance.init(DrinkPrayerTask.intConstants[2], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	// Decodes a Base64 string and XORs it with the repeating key
	private static String xorDecode(String s, final String s2) {
		// The Base64 bytes are decoded as UTF-8 first, so the XOR works on chars, not raw bytes.
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		// n walks the key cyclically. With a 3-char key, input char 4 uses key char 4 % 3 = 1. An
		// empty key would make n % 0 throw on any non-empty input.
		int n = DrinkPrayerTask.intConstants[0];
		final char[] charArray2 = s.toCharArray();
		final int length = charArray2.length;
		int i = DrinkPrayerTask.intConstants[0];
		while (isLessThan(i, length)) {
			final char c = charArray2[i];
			sb.append((char)(c ^ charArray[n % charArray.length]));
			"".length();
			++n;
			++i;
			"".length();
			if (null != null) {
				return null;
			}
		}
		return String.valueOf(sb);
	}
}
