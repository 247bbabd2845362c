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

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Dodge Gaze",
        priority = 500,
        blocking = true)
public class DodgeGaze extends Task {
    final SquireDukeLanrovio plugin;
    final TaskContext context;
    final SquireDukeLanrovioConfig config;

    @Inject
    public DodgeGaze(SquireDukeLanrovio plugin, SquireDukeLanrovioConfig config) {
        this.plugin = plugin;
        this.context = plugin.getTracker();
        this.config = config;
    }

    @Override
    public boolean run() {
        NPC duke = NPCs.getNearest(x -> x.getName().equals(strings[constants[1]]));
        if (isNull(duke)) {
            return false;
        }

        TileObject dukeWest = TileObjects.getNearest(x ->
                x.getName().equals(strings[constants[0]]) && x.hasAction(strings[constants[2]])
        );
        if (isNull(dukeWest)) {
            return false;
        }

        if (isNull(Players.getLocal())) {
            return false;
        }

        int currentTick = Static.getClient().getTickCount();
        int ticksSinceAnimation = currentTick - context.getAnimationTick();
        if (config.safeDodge() && (ticksSinceAnimation > 2) || (!config.safeDodge() && (ticksSinceAnimation != 2))) {
            return false;
        }

        if (AreaHelper.isObjectWestOfPlayer(dukeWest)) {
            Movement.setDestination(AreaHelper.getOffsetPointSouth(dukeWest));
        } else {
            Movement.setDestination(AreaHelper.getOffsetPointWest(dukeWest));
        }

        return true;
    }

    // Builds the constant table first, then decodes the string table from it.
    static {
        initConstants();
        initStrings();
    }

    private static boolean atMost(int first, int second) {
        return first <= second;
    }

    private static String decryptWithDigestKey(String encoded, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[1], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static String decryptXor(String encoded, String password) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = password.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (lessThan(i, length)) {
            char c = chars[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static String decryptDes(String encoded, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initConstants() {
        constants = new int[5];
        DodgeGaze.constants[0] = (0x6f ^ 0x55) & ~(0x67 ^ 0x5d);
        DodgeGaze.constants[1] = "  ".length();
        DodgeGaze.constants[2] = " ".length();
        DodgeGaze.constants[3] = "   ".length();
        DodgeGaze.constants[4] = 135 + 42 - 69 + 45 ^ 78 + 131 - 203 + 139;
    }

    private static boolean notEqual(int first, int second) {
        return first != second;
    }

    private static boolean lessThan(int first, int second) {
        return first < second;
    }

    private static void initStrings() {
        strings = new String[DodgeGaze.constants[3]];
        DodgeGaze.strings[DodgeGaze.constants[0]] = DodgeGaze.decryptDes("", "");
        DodgeGaze.strings[DodgeGaze.constants[2]] = DodgeGaze.decryptXor("", "");
        DodgeGaze.strings[DodgeGaze.constants[1]] = DodgeGaze.decryptWithDigestKey("", "");
    }

    private static int[] constants;

    private static String[] strings;
}
