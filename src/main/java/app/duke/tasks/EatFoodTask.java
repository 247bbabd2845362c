package app.duke.tasks;

import com.google.inject.Inject;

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

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

/**
 * Eats once current health is no higher than the configured threshold. If no food is left, the
 * error is logged, the squire is flagged dead, and run returns false. Food is the first inventory
 * item that has the action in slot intConstants[3]. It is used through the action in slot 1,
 * followed by a short sleep, and run then returns true. The three strings are decrypted once in
 * the static block, after initInts. The error message uses a digest-keyed cipher, and the two
 * actions use DES.
 */
@TaskDesc(name = "Eating food", priority = 10000)
public class EatFoodTask extends Task
{
	private static String[] stringConstants;
	private final SquireDukeLanrovioConfig config;
	private final SquireDukeLanrovio squire;
	private static int[] intConstants;
	private final TaskContext state;
	@Inject
	public EatFoodTask(SquireDukeLanrovio squire, SquireDukeLanrovioConfig config)
	{
		this.squire = squire;
		this.config = config;
		this.state = squire.getTracker();
	}

	@Override
	public boolean run()
	{
		// Strict comparison: with eatAt 30, health 30 still eats.
		if (isGreaterThan(Combat.getCurrentHealth(), this.config.eatAt())) {
			return "".length() != 0;
		}
		final Item first = Inventory.getFirst(item -> item.hasAction(EatFoodTask.stringConstants[EatFoodTask.intConstants[3]]));
		if (isNull(first)) {
			Log.error(EatFoodTask.stringConstants[EatFoodTask.intConstants[0]]);
			// Flagging death here lets other code react to running out of food; this task only
			// returns false.
			this.squire.setDead(" ".length() != 0);
			return "".length() != 0;
		}
		// The action used here (slot 1) can differ from the action the filter matched (slot
		// intConstants[3] = 2).
		first.interact(EatFoodTask.stringConstants[" ".length()]);
		// The sleep length is intConstants[2], which is "   ".length() = 3, in whatever units
		// Task.sleep uses.
		sleep(EatFoodTask.intConstants[2]);
		return " ".length() != 0;
	}

	private static boolean isGreaterThan(final int n, final int n2) {
		return n > n2;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static void initStrings() {
		(EatFoodTask.stringConstants = new String[EatFoodTask.intConstants[2]])[EatFoodTask.intConstants[0]] = decryptWithoutKey("", "");
		EatFoodTask.stringConstants[EatFoodTask.intConstants[1]] = decrypt("", "");
		EatFoodTask.stringConstants[EatFoodTask.intConstants[3]] = decrypt("", "");
	}

	private static void initInts() {
		(EatFoodTask.intConstants = new int[5])[0] = (0x69 ^ 0x64 ^ (0xc9 ^ 0x9b)) & (104 + 125 - 149 + 47 ^ (0xb5 ^ 0x95) ^ -" ".length());
		EatFoodTask.intConstants[1] = " ".length();
		EatFoodTask.intConstants[2] = "   ".length();
		EatFoodTask.intConstants[3] = "  ".length();
		EatFoodTask.intConstants[4] = 0x50 ^ 0x58;
	}

	static {
		initInts();
		initStrings();
	}

	// Decrypts a Base64-encoded string constant using the full digest as key
	private static String decryptWithoutKey(final String s, final String s2) {
		try {
			// The whole digest is the key, with no truncation; the algorithm and transformation
			// come from the string arguments.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			// intConstants[3] is 2, which equals Cipher.DECRYPT_MODE.
			instance.init(EatFoodTask.intConstants[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// A null result leaves that slot null, so Log.error or interact would receive null.
			return null;
		}
	}

	// Decrypts a DES-encrypted, Base64-encoded string constant
	private static String decrypt(final String s, final String s2) {
		try {
			// Arrays.copyOf cuts or zero-pads the digest to intConstants[4] bytes for the DES key.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), EatFoodTask.intConstants[4]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(EatFoodTask.intConstants[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
