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

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Start Fight", priority = 201, blocking = true)
public class StartFightTask2 extends Task
{
    final SquireDukeLanrovio plugin;
    final TaskContext state;

    @Inject
    public StartFightTask2(SquireDukeLanrovio plugin)
    {
        this.plugin = plugin;
        this.state = plugin.getTracker();
    }

    @Override
    public boolean run()
    {
        if (isLessThan(state.getPhaseFourCount(), constants[0]))
        {
            return isNonZero(constants[1]);
        }

        Player local = Players.getLocal();
        if (isNull(local))
        {
            return isNonZero(constants[1]);
        }

        if (isNotEqual(Inventory.getCount(lookupStrings[constants[1]]), constants[0]))
        {
            return isNonZero(constants[1]);
        }

        TileObject nearest = TileObjects.getNearest(object ->
                isNonZero(object.getName().equals(lookupStrings[constants[2]]) ? 1 : 0) &&
                        isNonZero(object.hasAction(lookupStrings[constants[0]]) ? 1 : 0));

        if (isNull(nearest))
        {
            return isNonZero(constants[1]);
        }

        if (isNonZero(AreaHelper.getTileAreaSmall(nearest).contains(local) ? 1 : 0))
        {
            return isNonZero(constants[1]);
        }

        NPC lanrovio = NPCs.getNearest(npc ->
                isEqual(npc.getId(), AreaHelper.lanrovioNpcId) &&
                        isNotEqual(npc.getGraphic(), constants[3]));

        if (isNotNull(lanrovio))
        {
            return isNonZero(constants[2]);
        }

        Movement.setDestination(AreaHelper.getOffsetPointSouthWest(nearest));

        return isNonZero(constants[2]);
    }



    private static String[] lookupStrings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private static boolean isNonZero(int i) { return i != 0; }

    private static boolean isLessThan(int a, int b) { return a < b; }

    private static boolean isEqual(int a, int b) { return a == b; }

    private static boolean isNotEqual(int a, int b) { return a != b; }

    private static boolean isNull(Object o) { return o == null; }

    private static boolean isNotNull(Object o) { return o != null; }

    private static String decryptAes(String ciphertext, String keyStr) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) { e.printStackTrace(); return null; }
    }

    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] k = key.toCharArray();
        for (int i = constants[1], kl = constants[1]; isLessThan(i, data.length()); i++, kl++)
            out.append((char)(data.charAt(i) ^ k[kl % k.length]));
        return String.valueOf(out);
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = 2;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = -1;
        constants[4] = 3;
    }

    // Decodes the string table used by run()
    private static void initStrings() {
        lookupStrings = new String[constants[4]];
        lookupStrings[0] = decryptAes("", "");
        lookupStrings[1] = xorDecode("", "");
        lookupStrings[2] = xorDecode("", "");
    }
}
