/*
 * Decides, after a kill inside an instanced region, whether to walk on or stop the plugin. Each
 * call to run() needs an object nearby with a given name and action, and enough supplies in the
 * inventory. If supplies fall below the configured minimums, it flags the plugin as visible and
 * dead and stops it. Otherwise it walks to the object's south-east tile and stops the plugin once
 * standing there. The static block fills constants first and then lookupStrings, and run() indexes
 * every string through constants.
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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Post Kill Handler",
        blocking = true,
        priority = 4999
)
public class PostKillHandler extends Task {

    /**
     * Eight strings built once in initStrings and read only through constants indices, so slot i
     * is lookupStrings[constants[i]].
     */
    private static String[] lookupStrings;

    private final SquireDukeLanrovio lanrovio;
    private final SquireDukeLanrovioConfig config;

    private TaskContext state;

    /**
     * Holds the values 0 through 8, so constants[i] equals i; every helper and run() use it in
     * place of literals.
     */
    private static int[] constants;

    static {
        // Must come first, since initStrings sizes its array from constants[8] and the decoders
        // read constants[0], constants[2] and constants[8].
        initConstants();
        initStrings();
    }

    @Inject
    public PostKillHandler(SquireDukeLanrovio lanrovio, SquireDukeLanrovioConfig config) {
        this.config = config;
        this.lanrovio = lanrovio;
        // Stored from the plugin's tracker when the task is constructed.
        this.state = this.lanrovio.getTracker();
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Starts at constants[0], which is 0, so the first character uses key[0]; the modulo wraps
        // the key, so with a 3-char key the fourth character reuses key[0].
        int keyIndex = constants[0];
        for (char encodedChar : encoded.toCharArray()) {
            decoded.append((char) (encodedChar ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(decoded);
    }

    private static boolean toBool(int i) {
        return i != 0;
    }

    private static String decryptAes(String ciphertext, String passphrase) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(passphrase.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], key);
            byte[] decodedBytes = Base64.getDecoder().decode(ciphertext.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedBytes), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure prints the trace and falls through to return null, leaving that lookup
            // slot null.
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static void initConstants() {
        constants = new int[9];
        // Both XOR groups reduce to 0x58, and 0x58 & ~0x58 is 0, so constants[0] is 0 and
        // constants[0] != 0 reads as false throughout run().
        constants[0] = (0x86 ^ 0xbe ^ (0xfc ^ 0x9c)) & (0xaf ^ 0xbc ^ (0x2e ^ 0x65) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 0x4e ^ 0x49 ^ "   ".length();
        constants[5] = 0x46 ^ 0x43;
        constants[6] = 0x5e ^ 0x58;
        constants[7] = 0x5d ^ 0x5a;
        constants[8] = 0x87 ^ 0xaf ^ (0xf ^ 0x2f);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static String decryptDes(String ciphertext, String passphrase) {
        try {
            // The digest is cut to constants[8], 8 bytes, the key length DES takes.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(passphrase.getBytes(java.nio.charset.StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], key);
            byte[] decodedBytes = Base64.getDecoder().decode(ciphertext.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedBytes), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean run() {
        // Outside an instanced region the task reports false without touching plugin state.
        if (isZero(Static.getClient().isInInstancedRegion() ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (isZero(this.lanrovio.isRunning() ? 1 : 0)) {
            return constants[0] != 0;
        }
        // Matches on both an exact name (slot 6) and an available action (slot 7).
        TileObject nearest = TileObjects.getNearest(tileObject -> toBool(tileObject.getName().equals(lookupStrings[constants[6]]) ? 1 : 0) && toBool(tileObject.hasAction(lookupStrings[constants[7]]) ? 1 : 0));
        if (isNull(nearest)) {
            // With no such object nearby, the plugin is stopped.
            this.lanrovio.setRunning(constants[0] != 0);
            return constants[0] != 0;
        }
        // Sum the doses parsed from the matching item names and compare with the configured minimum
        if (isLessThan(Inventory.getAll(itemEx -> isZero(itemEx.getName().contains(lookupStrings[constants[4]]) ? 1 : 0) && !toBool(itemEx.getName().contains(lookupStrings[constants[5]]) ? 1 : 0) ? constants[0] != 0 : constants[1] != 0).stream().mapToInt(e -> Integer.parseInt(e.getName().split(lookupStrings[constants[1]])[constants[1]].replace(lookupStrings[constants[2]], lookupStrings[constants[3]]))).sum(), this.config.prayDoses())) {
            // Falling short of the dose minimum sets visible and dead and stops the plugin, the
            // same outcome as the food check below.
            this.lanrovio.setVisible(constants[1] != 0);
            this.lanrovio.setDead(constants[1] != 0);
            this.lanrovio.setRunning(constants[0] != 0);
            return constants[0] != 0;
        }
        // Food is any item offering the slot 0 action; a count strictly below config.food() ends
        // the run.
        if (isLessThan(Inventory.getCount(itemEx -> itemEx.hasAction(lookupStrings[constants[0]])), this.config.food())) {
            this.lanrovio.setVisible(constants[1] != 0);
            this.lanrovio.setDead(constants[1] != 0);
            this.lanrovio.setRunning(constants[0] != 0);
            return constants[0] != 0;
        }
        // Already on the target tile means the walk is done, so the plugin stops and the task
        // returns false.
        if (toBool(Players.getLocal().getWorldLocation().equals(TileBounds.getSouthEastPoint(nearest)) ? 1 : 0)) {
            this.lanrovio.setRunning(constants[0] != 0);
            return constants[0] != 0;
        }
        Movement.setDestination(TileBounds.getSouthEastPoint(nearest));
        // True is returned only on this path, after a destination has been set.
        return constants[1] != 0;
    }

    private static void initStrings() {
        // Sized 8 so indices 0 to 7, all assigned below, fit exactly.
        lookupStrings = new String[constants[8]];
        lookupStrings[constants[0]] = decryptDes("", "");
        lookupStrings[constants[1]] = decryptDes("", "");
        lookupStrings[constants[2]] = decryptDes("", "");
        lookupStrings[constants[3]] = decodeXor("", "");
        lookupStrings[constants[4]] = decryptAes("", "");
        lookupStrings[constants[5]] = decodeXor("", "");
        lookupStrings[constants[6]] = decryptAes("", "");
        lookupStrings[constants[7]] = decryptAes("", "");
    }

    private static boolean isLessThan(int i, int i1) {
        // Strict comparison: a total equal to the configured minimum is enough to continue.
        return i < i1;
    }
}
