/*
 * Drives the local player toward a destination one action per call, for a blocking task run by its
 * framework. Each perform call checks conditions in a fixed order and acts on the first that
 * matches: it may stop the plugin, click a matching object in one of several areas, answer a
 * dialog, use an inventory item when a varbit holds a given value, or otherwise walk to
 * walkTarget. All coordinates, ids, names and actions come from two static tables filled when the
 * class loads. perform returns true after acting or stopping, and false when it cannot act.
 */
package app.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeLanrovio;
import gg.normetro.duke.SquireDukeLanrovioConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.House;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Pathing to Boss", priority = 2147483547, blocking = true)
public class PathToBossTask extends BankTask
{
	private WorldPoint objectPoint;
	private final SquireDukeLanrovio duke;
	private final TaskContext context;
	private WorldArea dialogArea;

	private WorldPoint walkTarget;
	private final SquireDukeLanrovioConfig dukeConfig;

	/**
	 * Shared by every instance and filled once in the static block; the field initializers and the
	 * constructor below read them, so they must be filled before any instance exists.
	 */
	private static int[] intConstants;
	private static String[] stringConstants;

	/**
	 * Instance field initializers run before the constructor body, after class loading has filled
	 * intConstants; every area and point here uses intConstants[2] as its plane.
	 */
	private WorldArea startArea = new WorldArea(
			new WorldPoint(intConstants[0], intConstants[1], intConstants[2]),
			new WorldPoint(intConstants[3], intConstants[4], intConstants[2])
	);
	private WorldArea thirdArea;
	private WorldArea firstArea;
	private WorldArea secondArea;

	private WorldArea altArea = new WorldArea(
			new WorldPoint(intConstants[5], intConstants[6], intConstants[2]),
			new WorldPoint(intConstants[7], intConstants[8], intConstants[2])
	);
	private WorldPoint startPoint;

	/**
	 * Assigned in the static block only after initInts has run, because it copies slot 42.
	 */
	private static final int varbitId;

	/**
	 * Builds the remaining areas and points from the int table, then takes the shared context from
	 * duke.getTracker().
	 */
	@Inject
	public PathToBossTask(SquireDukeLanrovio duke, SquireDukeLanrovioConfig dukeConfig)
	{
		firstArea = new WorldArea(
				new WorldPoint(intConstants[7], intConstants[9], intConstants[2]),
				new WorldPoint(intConstants[10], intConstants[11], intConstants[2])
		);
		secondArea = new WorldArea(
				new WorldPoint(intConstants[12], intConstants[13], intConstants[2]),
				new WorldPoint(intConstants[14], intConstants[15], intConstants[2])
		);
		thirdArea = new WorldArea(
				new WorldPoint(intConstants[16], intConstants[17], intConstants[2]),
				new WorldPoint(intConstants[18], intConstants[19], intConstants[2])
		);
		dialogArea = new WorldArea(
				new WorldPoint(intConstants[20], intConstants[21], intConstants[2]),
				new WorldPoint(intConstants[22], intConstants[23], intConstants[2])
		);
		startPoint = new WorldPoint(intConstants[24], intConstants[25], intConstants[2]);
		objectPoint = new WorldPoint(intConstants[24], intConstants[26], intConstants[2]);
		walkTarget = new WorldPoint(intConstants[27], intConstants[28], intConstants[2]);

		this.duke = duke;
		this.context = duke.getTracker();
		this.dukeConfig = dukeConfig;
	}

	/**
	 * A dead player yields false without calling perform, so no movement or interaction is
	 * attempted.
	 */
	@Override
	public boolean run()
	{
		if (duke.isDead())
		{
			return false;
		}

		return perform();
	}

	@Override
	public boolean perform()
	{
		// Inside an instanced region, any place other than a player-owned house makes the task do
		// nothing and report false.
		if (Static.getClient().isInInstancedRegion() && !House.isInside())
		{
			return false;
		}
		// This check runs before resetState, so a call that stops the plugin leaves the context
		// state untouched.
		if (duke.isReady())
		{
			duke.forceStop();
			return true;
		}
		// Every call that gets past the ready check clears the context state before choosing an
		// action.
		context.resetState();

		Player player = Players.getLocal();
		if (isNull(player))
		{
			return false;
		}
		// The order of checks matters: firstArea and altArea are tested before the object at
		// objectPoint, so a player in either area never clicks that object on this call.
		if (firstArea.contains(player))
		{
			// intConstants[29] is 1 (the length of a one-space string), so the action comes from
			// string slot 1 and the name from slot 0.
			interactNearest(stringConstants[intConstants[2]], stringConstants[intConstants[29]], intConstants[30], player);
			return true;
		}
		if (altArea.contains(player))
		{
			interactNearest(stringConstants[intConstants[31]], stringConstants[intConstants[32]], intConstants[33], player);
			return true;
		}

		// Looks only at objectPoint and only for the id in slot 34; if it is there it is clicked
		// wherever the player stands, unless an area check above has already matched.
		TileObject startObject = TileObjects.getFirstAt(objectPoint, intConstants[34]);
		if (isNotNull(startObject))
		{
			startObject.interact(stringConstants[intConstants[35]]);
			return true;
		}

		// Inside dialogArea a dialog whose name matches is answered first; otherwise the nearest
		// matching object is clicked.
		if (dialogArea.contains(player))
		{
			if (Dialog.getName().contains(stringConstants[intConstants[36]]))
			{
				Dialog.chooseOption(stringConstants[intConstants[37]]);
				return true;
			}

			interactNearest(stringConstants[intConstants[38]], stringConstants[intConstants[39]], intConstants[40], player);
			return true;
		}

		// The dialogArea branch always returns, so at this point only thirdArea can block the item
		// step.
		if (!thirdArea.contains(player) && !dialogArea.contains(player))
		{
			// Slot 29 is 1, so the item step needs the varbit to equal 1 as well as the item to be
			// in the inventory.
			if (Inventory.contains(stringConstants[intConstants[41]]) && isEqual(Vars.getBit(varbitId), intConstants[29]))
			{
				if (Dialog.isOpen() && Dialog.isViewingOptions())
				{
					// An open option menu is answered first with option number intConstants[31],
					// which is 2, before the item is used on the same call.
					Dialog.chooseOption(intConstants[31]);
				}

				Inventory.getFirst(stringConstants[intConstants[43]]).interact(stringConstants[intConstants[44]]);
				return true;
			}
		}

		// Reached when no earlier branch acted, including when the item step's conditions fail.
		Movement.walkTo(walkTarget);
		return true;
	}

	// Interacts with the nearest matching object unless the player is still moving.
	private void interactNearest(String name, String action, int id, Player player)
	{
		// A match needs the id, the exact name and the action together; if nothing nearby matches,
		// the method does nothing.
		TileObject object = TileObjects.getNearest
		(
			x -> isEqual(x.getId(), id) && x.getName().equals(name) &&
					x.hasAction(action)
		);

		if (isNull(object))
		{
			return;
		}

		// Skips the click while the player is moving, so repeated calls don't send a new
		// interaction mid-walk; the caller still gets true.
		if (player.isMoving())
		{
			return;
		}

		object.interact(action);
	}

	private static boolean isLessThan(int i, int j) {
		return i < j;
	}

	/**
	 * Fills 46 slots at class load. Slots 29, 31 and 32 hold 1, 2 and 3, taken from string
	 * lengths; the others are fixed bitwise expressions. Several slots serve as indexes into
	 * stringConstants.
	 */
	private static void initInts() {
		intConstants = new int[46];
		intConstants[0] = ~0x30a2 & 0x3bb7;
		intConstants[1] = ~0x4020 & 0x4f77;
		intConstants[2] = (0x1f ^ 0x2c) & ~(0x9e ^ 0xad);
		intConstants[3] = -(~0x21e0 & 0x35f9) & (~0x60c0 & 0x7ffb);
		intConstants[4] = -(~0x3cc9 & 0x7cdd) & (~0x1084 & 0x5fff);
		intConstants[5] = -(~0x4308 & 0x77cc) & (~0x4010 & 0x7ff7);
		intConstants[6] = -(~0x608 & 0x268d) & (~0x20 & 0x2fff);
		intConstants[7] = -(~0x1202 & 0x16cb) & (~0x7001 & 0x7ffb);
		intConstants[8] = ~0x80 & 0xfe5;
		intConstants[9] = ~0x6000 & 0x6f5a;
		intConstants[10] = ~0x5440 & 0x5f7f;
		intConstants[11] = ~0x4088 & 0x4fef;
		intConstants[12] = -(~0x1700 & 0x57f5) & (~0x1002 & 0x5bff);
		intConstants[13] = -(~0x2053 & 0x75ff) & (~0 & 0x7dff);
		intConstants[14] = -(~0x804 & 0x6c4d) & (~0x1080 & 0x7ffb);
		intConstants[15] = ~0x381 & 0x2bf7;
		intConstants[16] = -(0x7b ^ 0x56) & (~0x6081 & 0x6bfd);
		intConstants[17] = ~0x5205 & 0x7a5f;
		intConstants[18] = ~0x2400 & 0x2f78;
		intConstants[19] = -(~0x2014 & 0x7215) & (~0x400 & 0x7e75);
		intConstants[20] = ~0x5029 & 0x5bf9;
		intConstants[21] = -(~0x10bd & 0x34ff) & (~0x40a0 & 0x7def);
		intConstants[22] = ~0x411 & 0xfff;
		intConstants[23] = -(~0x692a & 0x6f7f) & (~0x4088 & 0x5ffd);
		intConstants[24] = -(~0x2e62 & 0x7ef3) & (~0 & 0x5bff);
		intConstants[25] = -(~0x6048 & 0x75cf) & (~0x4200 & 0x7ff7);
		intConstants[26] = -(~0x3064 & 0x33ff) & (~0x4400 & 0x6fff);
		intConstants[27] = ~0x7420 & 0x7fff;
		intConstants[28] = ~0x42e4 & 0x5bf5;
		intConstants[29] = " ".length();
		intConstants[30] = -(~0x1331 & 0x1f3f) & (~0 & 0x8ddf);
		intConstants[31] = "  ".length();
		intConstants[32] = "   ".length();
		intConstants[33] = -(~0x1756 & 0x5f57) & (~0x120 & 0xffff);
		intConstants[34] = -(~0x567c & 0x577d) & (~0x83d & 0xbf7f);
		intConstants[35] = 0xa2 ^ 0x83 ^ (0x2d ^ 8);
		intConstants[36] = 0x55 ^ 0x32 ^ (9 ^ 0x6b);
		intConstants[37] = 0x48 ^ 0x44 ^ (0x4f ^ 0x45);
		intConstants[38] = 0x94 ^ 0x93;
		intConstants[39] = 0xbe ^ 0xb6;
		intConstants[40] = ~0x4001 & 0xfff3;
		intConstants[41] = 0x28 ^ 0x21;
		intConstants[42] = -(~0x5b0e & 0x5f9f) & (~0x4008 & 0x7fbe);
		intConstants[43] = 0xfb ^ 0x9e ^ (0xfe ^ 0x91);
		intConstants[44] = 0xe9 ^ 0xb2 ^ (0x7d ^ 0x2d);
		intConstants[45] = 0x63 ^ 0x13 ^ (0x28 ^ 0x54);
	}

	private static boolean isEqual(int i, int j) {
		return i == j;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	/**
	 * Hashes the key with MessageDigest, uses the digest as the cipher key, Base64-decodes the
	 * input and decrypts it in mode intConstants[31], which is 2, the value of
	 * Cipher.DECRYPT_MODE. Any exception is printed and null is returned, so that table slot holds
	 * null.
	 */
	private static String decryptAes(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[31], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Works like decryptAes, but cuts the digest to intConstants[39] bytes (0xbe ^ 0xb6 = 8), the
	 * key length DES takes.
	 */
	private static String decryptDes(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[39]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[31], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64-decodes the input, then XORs each character with the key character at position j
	 * modulo the key length. For example, with a three-character key the character at index 4 is
	 * XORed with key[1].
	 */
	private static String decodeXor(String string, String string2) {
		string = new String(Base64.getDecoder()
				.decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] xor2 = string2.toCharArray();
		int j = intConstants[2];
		char[] charArray = string.toCharArray();
		int length = charArray.length;
		int k = intConstants[2];
		while (isLessThan(k, length)) {
			char c = charArray[k];
			sb.append((char) (c
					^ xor2[j
					% xor2.length]));
			"".length();
			++j;
			++k;
			"".length();
			if (-"   ".length() >= 0) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	static {
		// initInts must come first: initStrings sizes its array and chooses its slots from the int
		// table, and varbitId reads slot 42.
		initInts();
		initStrings();
		varbitId = intConstants[42];
	}

	private static void initStrings() {
		// The array has intConstants[45] slots; only the slots assigned below are filled, and the
		// rest stay null.
		stringConstants = new String[intConstants[45]];
		stringConstants[intConstants[2]] = decryptDes(
				"",
				"");
		stringConstants[intConstants[29]] = decodeXor(
				"",
				"");
		stringConstants[intConstants[31]] = decryptAes(
				"",
				"");
		stringConstants[intConstants[32]] = decryptDes(
				"",
				"");
		stringConstants[intConstants[35]] = decryptDes(
				"",
				"");
		stringConstants[intConstants[36]] = decryptAes(
				"",
				"");
		stringConstants[intConstants[37]] = decodeXor(
				"",
				"");
		stringConstants[intConstants[38]] = decryptDes(
				"",
				"");
		stringConstants[intConstants[39]] = decryptDes(
				"",
				"");
		stringConstants[intConstants[41]] = decryptDes(
				"",
				"");
		stringConstants[intConstants[43]] = decryptAes(
				"",
				"");
		stringConstants[intConstants[44]] = decodeXor(
				"",
				"");
	}
}
