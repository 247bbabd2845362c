/*
 * Drinks a boosting potion only while a nearby NPC matches a stored name and action. run looks up
 * the nearest such NPC and returns false when there is none; otherwise it returns whatever
 * Combat.drinkBoostingPotion reports. The static int and string tables are built once, at class
 * load, and every read goes through them. initInts must run before initStrings, because decrypt
 * and initStrings index intConstants for array sizes, key length and cipher mode. run never reads
 * the injected client, squire or config.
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

import net.runelite.api.Client;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Drinking boost", priority = 9999)
public class DrinkBoostTask extends Task
{

	private final SquireDukeLanrovio squire;
	private final Client client;
	private final SquireDukeLanrovioConfig config;
	/**
	 * Used as array indices, array sizes, the Cipher mode and the DES key length. It is filled
	 * only by initInts.
	 */
	private static int[] intConstants;
	private static String[] stringConstants;

	static {
		// This order is required. Running initStrings first would index a null intConstants and
		// fail class initialization.
		initInts();
		initStrings();
	}

	@Inject
	public DrinkBoostTask(Client client, SquireDukeLanrovio squire, SquireDukeLanrovioConfig config)
	{
		this.client = client;
		this.squire = squire;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// Only drink when an NPC with the expected name and action is nearby
		return isNull(NPCs.getNearest(npc -> {
			int i;
			// The name must match the string in slot intConstants[0]. If that slot decrypted to
			// null, equals returns false and the NPC is skipped.
			if (isNonZero(npc.getName().equals(DrinkBoostTask.stringConstants[DrinkBoostTask.intConstants[0]]) ? 1 : 0)) {
				// The array has intConstants[2] slots, which is " ".length() = 1, so hasAction
				// tests the single decrypted action.
				final String[] actions = new String[DrinkBoostTask.intConstants[2]];
				actions[DrinkBoostTask.intConstants[0]] = DrinkBoostTask.stringConstants[DrinkBoostTask.intConstants[2]];
				if (isNonZero(npc.hasAction(actions) ? 1 : 0)) {
					i = DrinkBoostTask.intConstants[2];
					return (i & 1) != 0;
				}
			}
			i = DrinkBoostTask.intConstants[0];
			return (i & 1) != 0;
		})) ? "".length() != 0 : Combat.drinkBoostingPotion(DrinkBoostTask.intConstants[1]);
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	// Decrypts a DES-encrypted, Base64-encoded string constant
	private static String decrypt(final String s, final String s2) {
		try {
			// The key is the digest of s2, cut down or zero-padded by Arrays.copyOf to
			// intConstants[4] bytes for DES.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), DrinkBoostTask.intConstants[4]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			// intConstants[3] is "  ".length() = 2, which equals Cipher.DECRYPT_MODE.
			instance.init(DrinkBoostTask.intConstants[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			// On any failure the caller stores null in that slot instead of aborting class
			// loading.
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * The array length is intConstants[3] (2); the two slots hold the NPC name and the action that
	 * run reads.
	 */
	private static void initStrings() {
		(DrinkBoostTask.stringConstants = new String[DrinkBoostTask.intConstants[3]])[DrinkBoostTask.intConstants[0]] = decrypt("", "");
		DrinkBoostTask.stringConstants[DrinkBoostTask.intConstants[2]] = decrypt("", "");
	}

	private static void initInts() {
		(DrinkBoostTask.intConstants = new int[5])[0] = (0x86 ^ 0x82) & ~(0x5b ^ 0x5f);
		DrinkBoostTask.intConstants[1] = 0x21 ^ 0x13;
		DrinkBoostTask.intConstants[2] = " ".length();
		DrinkBoostTask.intConstants[3] = "  ".length();
		DrinkBoostTask.intConstants[4] = 134 + 153 - 158 + 31 ^ 50 + 87 - -8 + 23;
	}
}
