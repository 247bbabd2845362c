/*
 * Uses an inventory item with numeric id 233 on the first inventory item that matches either of
 * two decoded names, and issues one action per call to run. The static block fills the numeric
 * table before the string table, because the string table's size and the cipher mode both read
 * from the numeric table. run returns false as soon as either item is missing, and returns true
 * only after the use action is issued.
 */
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
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Collect Musca Mushrooms",
        priority = 100,
        blocking = true
)
public class CollectMuscaMushroomsTask extends Task {
    @Inject
    public CollectMuscaMushroomsTask(SquireDukeLanrovio plugin)
    {
        this.plugin = plugin;
        this.state = plugin.getTracker();
    }

    final TaskContext state;
    final SquireDukeLanrovio plugin;

    @Override
    public boolean run() {
        // intConstants[1] works out to 0 (0x4B masked by its own complement) and intConstants[2]
        // to 1, so this searches by the names in slots 0 and 1.
        Item target = Inventory.getFirst(stringConstants[intConstants[1]], stringConstants[intConstants[2]]);
        if (isNull(target)) {
            // intConstants[1] is 0, so a missing target makes run return false.
            return intConstants[1] != 0;
        }
        Item tool = Inventory.getFirst(intConstants[3]);
        if (isNull(tool)) {
            return intConstants[1] != 0;
        }
        tool.useOn(target);
        // intConstants[2] is 1, so run returns true only on this path.
        return intConstants[2] != 0;
    }

    // Numeric constant table
    private static int[] intConstants;
    // String table, decoded at class load
    private static String[] stringConstants;

    private static void initConstants() {
        intConstants = new int[4];
        intConstants[0] = "  ".length();
        intConstants[1] = (0x27 ^ 0x69 ^ (0xbc ^ 0xb9)) & (0x4a ^ 2 ^ "   ".length() ^ -" ".length());
        intConstants[2] = " ".length();
        // Evaluates to 233, the item id searched for in run.
        intConstants[3] = 202 + 129 - 113 + 15;
    }
    private static void initStrings() {
        // Sized from intConstants[0], which is 2, so only slots 0 and 1 exist.
        stringConstants = new String[intConstants[0]];
        stringConstants[intConstants[1]] = decrypt("", "");
        stringConstants[intConstants[2]] = decrypt("", "");
    }
    private static boolean isNull(final Object object) {
        return object == null;
    }

    static {
        initConstants();
        initStrings();
    }

    /**
     * Hashes the key with MessageDigest to form the key spec, Base64-decodes the input and
     * decrypts it. Any exception is printed and yields null, and that null is what gets stored in
     * the string table.
     */
    private static String decrypt(String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // intConstants[0] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
