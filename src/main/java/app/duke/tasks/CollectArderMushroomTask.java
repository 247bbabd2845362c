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
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Collect Arder Mushroom", priority = 88, blocking = true)
public class CollectArderMushroomTask extends Task
{
    private final SquireDukeLanrovio plugin;

    private final TaskContext state;

    @Inject
    public CollectArderMushroomTask(SquireDukeLanrovio plugin)
    {
        this.plugin = plugin;
        this.state = plugin.getTracker();
    }

    @Override
    public boolean run()
    {
        if (isNonZero(state.getPhaseOneCount()))
        {
            return isNonZero(0);
        }

        TileObject nearest = TileObjects.getNearest(t ->
                isNonZero(t.getName().equals(lookupStrings[3]) ? 1 : 0) &&
                        isNonZero(t.hasAction(lookupStrings[4]) ? 1 : 0));

        if (isNull(nearest))
        {
            return isNonZero(0);
        }

        Player local = Players.getLocal();
        if (isNull(local))
        {
            return isNonZero(0);
        }

        if (isZero(TileObjectAreas.getBaseArea(nearest).contains(local) ? 1 : 0))
        {
            return isNonZero(0);
        }

        Item heldItem = Inventory.getFirst(lookupStrings[0]);
        if (isNotNull(heldItem) && isGreaterOrEqual(heldItem.getQuantity(), constants[2]))
        {
            return isNonZero(0);
        }

        TileObject targetObject = TileObjects.getNearest(lookupStrings[1]);

        if (isNull(targetObject))
        {
            return isNonZero(0);
        }

        targetObject.interact(lookupStrings[2]);
        return isNonZero(1);
    }



    private static String[] lookupStrings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private static boolean isNonZero(int i) { return i != 0; }

    private static boolean isZero(int i) { return i == 0; }

    private static boolean isGreaterOrEqual(int a, int b) { return a >= b; }

    private static boolean isLessThan(int a, int b) { return a < b; }

    private static boolean isNull(Object o) { return o == null; }

    private static boolean isNotNull(Object o) { return o != null; }

    private static String decryptDes(String ciphertext, String keyStr) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) { e.printStackTrace(); return null; }
    }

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
        for (int i = constants[0], kl = constants[0]; isLessThan(i, data.length()); i++, kl++)
            out.append((char)(data.charAt(i) ^ k[kl % k.length]));
        return String.valueOf(out);
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 12;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 8;
    }

    // Decodes the string table used by run()
    private static void initStrings() {
        lookupStrings = new String[constants[6]];
        lookupStrings[0] = decryptDes("", "");
        lookupStrings[1] = decryptDes("", "");
        lookupStrings[2] = decryptAes("", "");
        lookupStrings[3] = xorDecode("", "");
        lookupStrings[4] = decryptDes("", "");
    }
}
