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

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

/**
 * The SwapSidesTask class extends Task and provides functionality for swapping sides in the plugin.
 */
@TaskDesc(name = "Swapping Sides", priority = 301, blocking = true)
public class SwapSidesTask extends Task {
    final SquireDukeLanrovio plugin;

    final TaskContext state;

    // Decoded string table, filled once in the static initializer.
    private static String[] stringConstants;

    private static int[] intConstants;

    private static boolean isNonZero(int object) {
        return object != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Constructs a SwapSidesTask with the specified SquireDukeLanrovio plugin.
     *
     * @param plugin The SquireDukeLanrovio plugin.
     */
    @Inject
    public SwapSidesTask(SquireDukeLanrovio plugin) {
        this.plugin = plugin;
        this.state = plugin.getTracker();
    }

    private static boolean isZero(int object) {
        return object == 0;
    }

    // Decrypts a Base64 DES string with a key derived from the digest of the second argument.
    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                .digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                .decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Walks to the other side of the matching object, clearing the plugin flag once there.
     *
     * @return True while a destination was set, false otherwise.
     */
    @Override
    public boolean run() {
        if (SwapSidesTask.isZero(plugin.isFinished() ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        final NPC opposingSidePrayerRecharge = NPCs.getNearest(
            n -> SwapSidesTask.isNonZero(n.getName()
                .equals(stringConstants[intConstants[2]]) ? 1 : 0)
                && n.hasAction(stringConstants[intConstants[3]])
        );

        if (SwapSidesTask.isNull(opposingSidePrayerRecharge)) {
            plugin.setFinished(intConstants[0] != 0);
            return intConstants[0] != 0;
        }

        final TileObject obj = TileObjects.getNearest(o -> SwapSidesTask
            .isNonZero(o.getName()
                .equals(stringConstants[intConstants[0]]) ? 1 : 0)
            && o.hasAction(stringConstants[intConstants[1]]));

        if (SwapSidesTask.isNull(obj)) {
            return intConstants[0] != 0;
        }

        final boolean isDoorSouth = state.isProjectileFlagged();

        if (SwapSidesTask.isNonZero(isDoorSouth ? 1 : 0)) {
            if (SwapSidesTask.isNonZero(AreaHelper.isObjectEastOfPlayer(obj) ? 1 : 0)) {
                plugin.setFinished(intConstants[0] != 0);
                return intConstants[0] != 0;
            }

            Movement.setDestination(AreaHelper.getOffsetPointWest(obj));
            return intConstants[1] != 0;
        }

        if (SwapSidesTask.isNonZero(AreaHelper.isObjectWestOfPlayer(obj) ? 1 : 0)) {
            plugin.setFinished(intConstants[0] != 0);
            return intConstants[0] != 0;
        }

        Movement.setDestination(AreaHelper.getOffsetPointSouth(obj));
        return intConstants[1] != 0;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[4]];
        SwapSidesTask.stringConstants[intConstants[0]] = SwapSidesTask.decryptDigest("", "");
        SwapSidesTask.stringConstants[intConstants[1]] = SwapSidesTask.decryptDigest("", "");
        SwapSidesTask.stringConstants[intConstants[2]] = SwapSidesTask.xorDecode("", "");
        SwapSidesTask.stringConstants[intConstants[3]] = SwapSidesTask.decryptDes("", "");
    }

    // XORs the Base64-decoded string with the repeated characters of the key.
    private static String xorDecode(String string, String string2) {
        string = new String(Base64.getDecoder()
            .decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = intConstants[0];
        char[] cArray2 = string.toCharArray();
        int n2 = cArray2.length;
        int n3 = intConstants[0];
        while (SwapSidesTask.isLess(n3, n2)) {
            char c = cArray2[n3];
            stringBuilder.append((char) (c ^ cArray[n++ % cArray.length]));
            ++n3;
        }
        return String.valueOf(stringBuilder);
    }

    // Decrypts a Base64 string with the full digest of the second argument as key.
    private static String decryptDigest(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                .digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                .decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        SwapSidesTask.intConstants[0] = (0xAF ^ 0x8E ^ (0x5B ^ 0x63)) & (0x3D ^ 0x71 ^ (0x97 ^ 0xC2) ^ -" ".length());
        SwapSidesTask.intConstants[1] = " ".length();
        SwapSidesTask.intConstants[2] = "  ".length();
        SwapSidesTask.intConstants[3] = "   ".length();
        SwapSidesTask.intConstants[4] = 0x64 ^ 0x60;
        SwapSidesTask.intConstants[5] = 0xA5 ^ 0xAD;
    }

    static {
        SwapSidesTask.initIntConstants();
        SwapSidesTask.initStringConstants();
    }
}
