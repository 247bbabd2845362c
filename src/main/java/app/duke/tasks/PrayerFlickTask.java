package app.duke.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeLanrovio;
import gg.normetro.duke.SquireDukeLanrovioConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

/**
 * The PrayerFlickTask class extends Task and provides functionality for flicking prayers.
 */
@TaskDesc(name = "Prayer Flicking", priority = Integer.MAX_VALUE - 1)
public class PrayerFlickTask extends Task {
    private final SquireDukeLanrovio plugin;

    private final SquireDukeLanrovioConfig config;

    // Decoded string table, filled once in the static initializer.
    private static String[] stringConstants;

    private static int[] intConstants;

    private static boolean isNull(Object object) {
        return object == null;
    }

    static {
        PrayerFlickTask.initIntConstants();
        PrayerFlickTask.initStringConstants();
    }


    /**
     * Constructs a PrayerFlickTask with the specified plugin and configuration.
     *
     * @param plugin The SquireDukeLanrovio plugin instance.
     * @param config The SquireDukeLanrovioConfig instance.
     */
    @Inject
    public PrayerFlickTask(SquireDukeLanrovio plugin, SquireDukeLanrovioConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    /**
     * Flicks the prayers while the matching NPC and object are nearby; disables all prayers
     * when the NPC is gone.
     *
     * @return Always false.
     */
    @Override
    public boolean run() {
        if (PrayerFlickTask.isNonPositive(Prayers.getPoints())) {
            return intConstants[0] != 0;
        }

        final NPC opposingSidePrayerRecharge = NPCs.getNearest(
            n -> PrayerFlickTask.isNonZero(n.getName()
                .equals(stringConstants[intConstants[5]]) ? 1 : 0)
                && n.hasAction(stringConstants[intConstants[3]])
        );

        if (PrayerFlickTask.isNull(opposingSidePrayerRecharge)) {
            Prayers.disableAll();
            return intConstants[0] != 0;
        }

        final TileObject shrine = TileObjects.getNearest(obj -> PrayerFlickTask
            .isNonZero(obj.getName()
                .equals(stringConstants[intConstants[0]]) ? 1 : 0)
            && obj.hasAction(stringConstants[intConstants[4]]));

        if (PrayerFlickTask.isNull(shrine)) {
            return intConstants[0] != 0;
        }

        Prayers.flick(getPrayersToFlick());

        return intConstants[0] != 0;
    }

    /**
     * Gets the list of prayers to flick.
     *
     * @return The list of prayers.
     */
    private List<Prayer> getPrayersToFlick() {
        ArrayList<Prayer> prayers = new ArrayList<>();
        // Uses the older offensive prayers unless the varbit holds the expected value, then Piety.
        if (PrayerFlickTask.notEqual(Static.getClient()
            .getVarbitValue(intConstants[1]), intConstants[2])) {
            prayers.addAll(Arrays.asList(Prayer.INCREDIBLE_REFLEXES, Prayer.ULTIMATE_STRENGTH, Prayer.STEEL_SKIN));
        } else prayers.add(Prayer.PIETY);

        prayers.add(Prayer.PROTECT_FROM_MELEE);
        return prayers;
    }

    private static boolean isNonPositive(int object) {
        return object <= 0;
    }

    private static boolean isNonZero(int object) {
        return object != 0;
    }

    // Decrypts a Base64 DES string with a key derived from the digest of the second argument.
    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                .digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                .decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean notEqual(int n, int n2) {
        return n != n2;
    }

    private static void initIntConstants() {
        intConstants = new int[7];
        PrayerFlickTask.intConstants[0] = (0x68 ^ 0x7C ^ (0x26 ^ 0x73)) & (0xF0 ^ 0xB1 ^ (0x47 ^ 0x72) & ~(0x4B ^ 0x7E)
            ^ -" ".length());
        PrayerFlickTask.intConstants[1] = ~0x2022 & 0x2F67;
        PrayerFlickTask.intConstants[2] = 0x4D ^ 0x45;
        PrayerFlickTask.intConstants[3] = "   ".length();
        PrayerFlickTask.intConstants[4] = " ".length();
        PrayerFlickTask.intConstants[5] = "  ".length();
        PrayerFlickTask.intConstants[6] = 111 + 170 - 216 + 113 ^ 96 + 49 - -10 + 27;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[6]];
        PrayerFlickTask.stringConstants[intConstants[0]] = PrayerFlickTask.xorDecode("", "");
        PrayerFlickTask.stringConstants[intConstants[4]] = PrayerFlickTask.decryptDes("", "");
        PrayerFlickTask.stringConstants[intConstants[5]] = PrayerFlickTask.decryptDigest("", "");
        PrayerFlickTask.stringConstants[intConstants[3]] = PrayerFlickTask.decryptDigest("", "");
    }

    // Decrypts a Base64 string with the full digest of the second argument as key.
    private static String decryptDigest(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                .digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                .decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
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
        while (PrayerFlickTask.isLess(n3, n2)) {
            char c = cArray2[n3];
            stringBuilder.append((char) (c ^ cArray[n++ % cArray.length]));
            ++n3;
        }
        return String.valueOf(stringBuilder);
    }
}
