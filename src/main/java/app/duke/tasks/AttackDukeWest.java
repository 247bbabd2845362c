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

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Attack Duke West",
        priority = 300,
        blocking = true)
public class AttackDukeWest extends Task {
    final SquireDukeLanrovio plugin;
    final TaskContext context;

    @Inject
    public AttackDukeWest(SquireDukeLanrovio plugin) {
        this.plugin = plugin;
        this.context = plugin.getTracker();
    }

    @Override
    public boolean run() {
        NPC duke = NPCs.getNearest(npc -> npc.getName().equals(strings[constants[5]]) && npc.hasAction(strings[constants[2]]));
        if (isNull(duke)) {
            return false;
        }

        TileObject dukeWest = TileObjects.getNearest(gameObject ->
                gameObject.getName().equals(strings[constants[1]]) && gameObject.hasAction(strings[constants[4]]));
        if (isNull(dukeWest)) {
            return false;
        }

        Player local = Players.getLocal();
        if (isNull(local)) {
            return false;
        }

        if (!AreaHelper.getTileAreaSmall(dukeWest).contains(local)) {
            return false;
        }

        if (!AreaHelper.isObjectEastOfPlayer(dukeWest)) {
            return false;
        }

        int currentTick = Static.getClient().getTickCount();

        plugin.setHidden(false);
        int gazeTickDelta = currentTick - context.getGraphicsTick();
        if (gazeTickDelta > 2 && currentTick - context.getAnimationTick() != 5) {
            Actor target = Players.getLocal().getInteracting();
            if (target != null && target.hasAction(option -> strings[constants[0]].equals(option))) {
                return true;
            }
            duke.interact(strings[constants[3]]);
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

    private static String decryptDes(String encoded, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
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

    private static boolean notEqual(int first, int second) {
        return first != second;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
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

    private static boolean lessThan(int first, int second) {
        return first < second;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean greaterThan(int first, int second) {
        return first > second;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void initConstants() {
        constants = new int[8];
        AttackDukeWest.constants[0] = (0x41 ^ 0xc) & ~(0x1d ^ 0x50);
        AttackDukeWest.constants[1] = "  ".length();
        AttackDukeWest.constants[2] = 0x70 ^ 5 ^ (0x6b ^ 0x1b);
        AttackDukeWest.constants[3] = " ".length();
        AttackDukeWest.constants[4] = "   ".length();
        AttackDukeWest.constants[5] = 0xc3 ^ 0xc7;
        AttackDukeWest.constants[6] = 113 + 3 - 112 + 142 ^ 42 + 27 - -8 + 71;
        AttackDukeWest.constants[7] = 0xb0 ^ 0xa9 ^ (0x3d ^ 0x2c);
    }

    private static void initStrings() {
        strings = new String[AttackDukeWest.constants[6]];
        AttackDukeWest.strings[AttackDukeWest.constants[0]] = AttackDukeWest.decryptXor("", "");
        AttackDukeWest.strings[AttackDukeWest.constants[3]] = AttackDukeWest.decryptWithDigestKey("", "");
        AttackDukeWest.strings[AttackDukeWest.constants[1]] = AttackDukeWest.decryptWithDigestKey("", "");
        AttackDukeWest.strings[AttackDukeWest.constants[4]] = AttackDukeWest.decryptWithDigestKey("", "");
        AttackDukeWest.strings[AttackDukeWest.constants[5]] = AttackDukeWest.decryptWithDigestKey("", "");
        AttackDukeWest.strings[AttackDukeWest.constants[2]] = AttackDukeWest.decryptDes("", "");
    }

    private static int[] constants;

    private static String[] strings;
}
