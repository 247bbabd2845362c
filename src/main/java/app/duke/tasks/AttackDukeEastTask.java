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

@TaskDesc(name = "Attack Duke East", priority = 300, blocking = true)
public class AttackDukeEastTask extends Task {
    final SquireDukeLanrovio squireDuke;
    final TaskContext dukeFightState;

    @Inject
    public AttackDukeEastTask(SquireDukeLanrovio dukeLanrovio) {
        this.squireDuke = dukeLanrovio;
        this.dukeFightState = dukeLanrovio.getTracker();
    }

    @Override
    public boolean run() {
        NPC duke = NPCs.getNearest(n -> n.getName().equals(strings[4]) && n.hasAction(strings[5]));

        if (isNull(duke)) {
            return false;
        }

        TileObject altar = TileObjects.getNearest(o -> o.getName().equals(strings[2]) && o.hasAction(strings[3]));
        if (isNull(altar)) {
            return false;
        }

        Player local = Players.getLocal();
        if ((isNull(local))) {
            return false;
        }

        if (!AreaHelper.getTileAreaSmall(altar)
                         .contains(local) || !AreaHelper.isObjectWestOfPlayer(altar)) {
            return false;
        }

        final int currentTick = Static.getClient().getTickCount();

        squireDuke.setHidden(true);
        int gazeTickDelta = currentTick - dukeFightState.getGraphicsTick();
        int sinceAnim = currentTick - dukeFightState.getAnimationTick();
        if (gazeTickDelta > 2 && sinceAnim != 5) {
            final Actor interacting = Players.getLocal().getInteracting();
            final int targetingDuke = isNull(interacting) == false
                                       && interacting.hasAction(action -> strings[0].equals(action)) ? 1 : 0;
            if (isZero(targetingDuke)) {
                duke.interact(strings[1]);
            }
        } else {
            Movement.setDestination(AreaHelper.getOffsetPointSouth(altar));

            return true;
        }

        return true;
    }

//region String decoding
    private static String[] strings;
    private static int[] numbers;

    static {
        initNumbers();
        initStrings();
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static String decryptDes(String str, String str2) {
        String str3;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                Arrays.copyOf(
                    MessageDigest.getInstance("").digest(str2.getBytes(StandardCharsets.UTF_8)),
                    numbers[7]
                ),
                "DES"
            );
            Cipher instance = Cipher.getInstance("DES");
            instance.init(numbers[2], secretKeySpec);
            str3 = new String(
                instance.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))),
                StandardCharsets.UTF_8
            );
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return str3;
    }

    private static String decryptString(String str, String str2) {
        String str3;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                MessageDigest.getInstance("").digest(str2.getBytes(StandardCharsets.UTF_8)),
                ""
            );
            Cipher instance = Cipher.getInstance("");
            instance.init(numbers[2], secretKeySpec);
            str3 = new String(
                instance.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))),
                StandardCharsets.UTF_8
            );
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return str3;
    }

    private static void initNumbers() {
        numbers = new int[8];
        numbers[0] = 0;
        numbers[1] = 1;
        numbers[2] = 2;
        numbers[3] = 5;
        numbers[4] = 3;
        numbers[5] = 4;
        numbers[6] = 6;
        numbers[7] = 8;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorString(String str, String str2) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] toCharArray = str2.toCharArray();
        int i = numbers[0];
        char[] toCharArray2 = str.toCharArray();
        int length = toCharArray2.length;
        int i2 = numbers[0];
        while (lessThan(i2, length)) {
            stringBuilder.append((char)(toCharArray2[i2] ^ toCharArray[i % toCharArray.length]));
            i++;
            i2++;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean lessThan(int i, int i2) {
        return i < i2;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static void initStrings() {
        strings = new String[numbers[6]];
        strings[numbers[0]] = decryptDes("", "");
        strings[numbers[1]] = decryptString("", "");
        strings[numbers[2]] = decryptDes("", "");
        strings[numbers[4]] = decryptDes("", "");
        strings[numbers[5]] = decryptDes("", "");
        strings[numbers[3]] = xorString("", "");
    }
//endregion
}
