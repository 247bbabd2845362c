/*
 * Uses a decoded inventory item on the nearest matching NPC, once the tracker's phase-four count
 * reaches two and the local player stands in the small tile area around a particular object. run
 * passes a chain of guards in turn: counter, nearest object with the right name and action, local
 * player, area, item, then NPC. A failed guard returns false, and only the final use returns true.
 * The static block builds the numeric table first, because the string table size, the slot indexes
 * and the cipher settings all read from it.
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
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Start Fight",
        priority = 201,
        blocking = true
)
public class StartFightTask extends Task {
    @Inject
    public StartFightTask(SquireDukeLanrovio plugin)
    {
        this.plugin = plugin;
        this.state = plugin.getTracker();
    }

    final TaskContext state;
    final SquireDukeLanrovio plugin;
    // Numeric constant table
    private static int[] NUMBERS;
    // String table, decoded at class load
    private static String[] STRINGS;

    @Override
    public boolean run() {
        // NUMBERS[0] is 2 and NUMBERS[1] is 0, so a phase-four count below two makes run return
        // false.
        if (isLessThan(this.state.getPhaseFourCount(), StartFightTask.NUMBERS[0])) {
            return StartFightTask.NUMBERS[1] != 0;
        }
        // Accepts an object whose name equals STRINGS[2] and which offers the action STRINGS[3].
        // Each boolean test is turned into 1 or 0 before isNonZero checks it.
        final TileObject fightObject = TileObjects.getNearest(tileObject -> {
            int matches;
            if (isNonZero(tileObject.getName().equals(StartFightTask.STRINGS[StartFightTask.NUMBERS[0]]) ? 1 : 0)) {
                if (isNonZero(tileObject.hasAction(StartFightTask.STRINGS[StartFightTask.NUMBERS[3]]) ? 1 : 0)) {
                    matches = StartFightTask.NUMBERS[2];
                    if (((96 + 113 - 122 + 45 ^ 23 + 134 - 87 + 76) & (0xb4 ^ 0xab ^ (0x5a ^ 0x53) ^ -" ".length()))
                            >= " ".length()) {
                        return ((0x79 ^ 0x7d ^ (0x52 ^ 0x69)) & (0xfe ^ 0x99 ^ (0x2e ^ 0x76) ^ -" ".length()) & 1) != 0;
                    }
                    // matches is NUMBERS[2], which is 1, so a full match is accepted.
                    return (matches & 1) != 0;
                }
            }
            // An object failing either test gets NUMBERS[1], which is 0, and is rejected.
            matches = StartFightTask.NUMBERS[1];
            return (matches & 1) != 0;
        });
        if (isNull(fightObject)) {
            return StartFightTask.NUMBERS[1] != 0;
        }
        final Player local;
        if (isNull(local = Players.getLocal())) {
            return StartFightTask.NUMBERS[1] != 0;
        }
        // The player must be inside the area AreaHelper builds around the object, not merely close
        // to it.
        if (isZero(AreaHelper.getTileAreaSmall(fightObject).contains(local) ? 1 : 0)) {
            return StartFightTask.NUMBERS[1] != 0;
        }
        final Item item;
        // STRINGS[NUMBERS[1]] is slot 0, the item name; slot 1 holds the NPC name.
        if (isNull(item = Inventory.getFirst(StartFightTask.STRINGS[StartFightTask.NUMBERS[1]]))) {
            return StartFightTask.NUMBERS[1] != 0;
        }
        final NPC npc;
        if (isNull(npc = NPCs.getNearest(StartFightTask.STRINGS[StartFightTask.NUMBERS[2]]))) {
            return StartFightTask.NUMBERS[1] != 0;
        }
        item.useOn(npc);
        return StartFightTask.NUMBERS[2] != 0;
    }

    private static boolean isNull(final Object object) {
        return object == null;
    }

    static {
        initConstants();
        initStrings();
    }

    private static String decrypt(String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(StartFightTask.NUMBERS[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }

    private static String desDecrypt(String encoded, final String key) {
        try {
            // The digest is truncated or zero-padded to NUMBERS[5], 8 bytes, the DES key size.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), StartFightTask.NUMBERS[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(StartFightTask.NUMBERS[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // NUMBERS[4] is 4, giving slots 0 to 3. Slots 0 and 1 come from the XOR decoder, slot 2
        // from the hashed-key cipher and slot 3 from DES.
        STRINGS = new String[StartFightTask.NUMBERS[4]];
        StartFightTask.STRINGS[StartFightTask.NUMBERS[1]] = xorDecode("", "");
        StartFightTask.STRINGS[StartFightTask.NUMBERS[2]] = xorDecode("", "");
        StartFightTask.STRINGS[StartFightTask.NUMBERS[0]] = decrypt("", "");
        StartFightTask.STRINGS[StartFightTask.NUMBERS[3]] = desDecrypt("", "");
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    /**
     * Undoes Base64, then XORs each character with the key character at keyIndex modulo the key
     * length. Both counters start at NUMBERS[1], which is 0.
     */
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = StartFightTask.NUMBERS[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = StartFightTask.NUMBERS[1];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            decoded.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (-"  ".length() >= 0) {
                return null;
            }
        }
        return String.valueOf(decoded);
    }

    private static void initConstants() {
        NUMBERS = new int[6];
        StartFightTask.NUMBERS[0] = "  ".length();
        // 0x45 masked by its own complement, giving 0.
        StartFightTask.NUMBERS[1] = (0x84 ^ 0x94 ^ (0x2f ^ 0x7a)) & (" ".length() ^ (3 ^ 0x47) ^ -" ".length());
        StartFightTask.NUMBERS[2] = " ".length();
        StartFightTask.NUMBERS[3] = "   ".length();
        StartFightTask.NUMBERS[4] = 0x49 ^ 0x4d;
        // 0x05 ^ 0x0D is 8.
        StartFightTask.NUMBERS[5] = 0x1e ^ 0x1b ^ (0xc8 ^ 0xc5);
    }
}
