/*
 * Issues at most one inventory interaction per run call, working through leftover items once a
 * tracker phase counter reaches two, and then keeps inventory room. It checks the phase-two,
 * phase-one and phase-three counts in that order, and acts on the item for the first count of at
 * least two whose item is present. After that it adds the items named in AreaHelper.keyGroup to
 * the free slots; below two it acts on an item offering a decoded action, or, if no item offers
 * it, hides the plugin and marks it dead. Strings come from three decoders, run in the static
 * block after the numeric table is built.
 */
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
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Destroying Spare Ingredients",
        priority = 250
)
public class DestroyingSpareIngredientsTask extends Task {
    @Inject
    public DestroyingSpareIngredientsTask(SquireDukeLanrovio plugin)
    {
        this.plugin = plugin;
        this.state = plugin.getTracker();
    }

    /**
     * Shared tracker taken from the plugin; only its phase counters are read here.
     */
    final TaskContext state;
    final SquireDukeLanrovio plugin;
    // Numeric constant table
    private static int[] NUMBERS;
    // String table, decoded at class load
    private static String[] STRINGS;

    @Override
    public boolean run() {
        // NUMBERS[0] is 2, so this branch needs a phase-two count of at least 2. If the item in
        // STRINGS[0] is absent, control falls through to the next check instead of returning.
        if (isAtLeast(this.state.getPhaseTwoCount(), DestroyingSpareIngredientsTask.NUMBERS[0])) {
            Item spare;
            spare = Inventory.getFirst(DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[2]]);
            if (isNotNull(spare)) {
                spare.interact(DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[1]]);
                // NUMBERS[1] is 1, so each successful interaction returns true and ends this call.
                return DestroyingSpareIngredientsTask.NUMBERS[1] != 0;
            }
        }
        if (isAtLeast(this.state.getPhaseOneCount(), DestroyingSpareIngredientsTask.NUMBERS[0])) {
            Item spare;
            if (isNotNull(spare = Inventory.getFirst(DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[0]]))) {
                spare.interact(DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[3]]);
                return DestroyingSpareIngredientsTask.NUMBERS[1] != 0;
            }
        }
        if (isAtLeast(this.state.getPhaseThreeCount(), DestroyingSpareIngredientsTask.NUMBERS[0])) {
            Item spare;
            if (isNotNull(spare = Inventory.getFirst(DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[4]]))) {
                spare.interact(DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[5]]);
                return DestroyingSpareIngredientsTask.NUMBERS[1] != 0;
            }
        }
        // The flag is NUMBERS[2], which works out to 0, i.e. false. Only items whose name is in
        // AreaHelper.keyGroup are counted.
        final int keyItemCount = Inventory.getCount(DestroyingSpareIngredientsTask.NUMBERS[2] != 0, item -> AreaHelper.keyGroup.contains(item.getName()));
        // Example: one key item and no free slots gives 1, which is under 2, so an item is acted
        // on. One key item and one free slot gives 2, so the method skips to the final return
        // false.
        if (isLessThan(keyItemCount + Inventory.getFreeSlots(), DestroyingSpareIngredientsTask.NUMBERS[0])) {
            final Item candidate;
            // Selects the first item offering the action in STRINGS[7], but the interaction below
            // uses STRINGS[6].
            if (isNull(candidate = Inventory.getFirst(inventoryItem -> inventoryItem.hasAction(DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[7]])))) {
                // With no item to act on, the plugin is set not visible and dead, and run returns
                // false.
                this.plugin.setVisible(DestroyingSpareIngredientsTask.NUMBERS[2] != 0);
                this.plugin.setDead(DestroyingSpareIngredientsTask.NUMBERS[1] != 0);
                return DestroyingSpareIngredientsTask.NUMBERS[2] != 0;
            }
            candidate.interact(DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[6]]);
            return DestroyingSpareIngredientsTask.NUMBERS[1] != 0;
        }
        // Reached when no branch acted, and returns false.
        return DestroyingSpareIngredientsTask.NUMBERS[2] != 0;
    }

    static {
        initConstants();
        initStrings();
    }

    private static boolean isAtLeast(final int value, final int minimum) {
        return value >= minimum;
    }

    private static void initConstants() {
        NUMBERS = new int[9];
        DestroyingSpareIngredientsTask.NUMBERS[0] = "  ".length();
        DestroyingSpareIngredientsTask.NUMBERS[1] = " ".length();
        // 0x0C masked by its own complement, giving 0.
        DestroyingSpareIngredientsTask.NUMBERS[2] = (0x75 ^ 0x79) & ~(4 ^ 8);
        DestroyingSpareIngredientsTask.NUMBERS[3] = "   ".length();
        // Addition binds tighter than XOR: 6 + 2 + 60 + 59 is 127, and 0xc6 ^ 0xbd is 123, so the
        // result is 4.
        DestroyingSpareIngredientsTask.NUMBERS[4] = 0xc6 ^ 0xbd ^ 6 + 2 - -60 + 59;
        DestroyingSpareIngredientsTask.NUMBERS[5] = 0x32 ^ 0x42 ^ (0xfa ^ 0x8f);
        DestroyingSpareIngredientsTask.NUMBERS[6] = 0x8e ^ 0x88;
        DestroyingSpareIngredientsTask.NUMBERS[7] = 0x26 ^ 0x21;
        // Sums are taken first: 207 ^ 199 is 8. This value is both the string table size and the
        // DES key length.
        DestroyingSpareIngredientsTask.NUMBERS[8] = 126 + 107 - 211 + 185 ^ 193 + 47 - 118 + 77;
    }

    private static boolean isNotNull(final Object object) {
        return object != null;
    }

    private static boolean isNull(final Object object) {
        return object == null;
    }

    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }

    private static String desDecrypt(String encoded, final String key) {
        try {
            // The digest is truncated or zero-padded to NUMBERS[8], 8 bytes, the key size DES
            // requires.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DestroyingSpareIngredientsTask.NUMBERS[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(DestroyingSpareIngredientsTask.NUMBERS[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to text, then XORs each character with the key character at
     * keyIndex modulo the key length, so the key repeats. For a three-character text and a
     * two-character key, the key positions used are 0, 1 and 0.
     */
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = DestroyingSpareIngredientsTask.NUMBERS[2];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = DestroyingSpareIngredientsTask.NUMBERS[2];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            decoded.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if ((30 + 88 - -26 + 9 ^ 129 + 55 - 83 + 56) == 0) {
                return null;
            }
        }
        return String.valueOf(decoded);
    }

    private static String decrypt(String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(DestroyingSpareIngredientsTask.NUMBERS[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // Eight slots, 0 to 7. Each assignment below writes a different index, so their order does
        // not matter.
        STRINGS = new String[DestroyingSpareIngredientsTask.NUMBERS[8]];
        DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[2]] = desDecrypt("", "");
        DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[1]] = decrypt("", "");
        DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[0]] = desDecrypt("", "");
        DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[3]] = decrypt("", "");
        DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[4]] = decrypt("", "");
        // Slot 5 is the only one filled by the XOR decoder; it holds the action used on the
        // phase-three item.
        DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[5]] = xorDecode("", "");
        DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[6]] = desDecrypt("", "");
        DestroyingSpareIngredientsTask.STRINGS[DestroyingSpareIngredientsTask.NUMBERS[7]] = decrypt("", "");
    }
}
