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

@TaskDesc(
        name = "Collect Musca Mushroom",
        priority = 98,
        blocking = true
)
public class CollectMuscaMushroom extends Task
{
    private final SquireDukeLanrovio squire;
    private final TaskContext context;

    @Inject
    public CollectMuscaMushroom(SquireDukeLanrovio squire)
    {
        this.squire = squire;
        this.context = squire.getTracker();
    }

    @Override
    public boolean run()
    {
        if (context.getPhaseTwoCount() != 0)
        {
            return false;
        }

        TileObject dimension = TileObjects.getNearest(e -> e.getName().equals(encodedStrings[3]) && e.hasAction(encodedStrings[4]));

        if (dimension == null)
        {
            return false;
        }

        Player player = Players.getLocal();
        if (player == null)
        {
            return false;
        }

        if (!TileBounds.getAreaFromBase(dimension).contains(player))
        {
            return false;
        }

        Item bird = Inventory.getFirst(encodedStrings[0]);
        if (bird != null && bird.getQuantity() >= intConstants[2])
        {
            return false;
        }

        TileObject mushroom = TileObjects.getNearest(encodedStrings[1]);

        if (mushroom == null)
        {
            return false;
        }

        mushroom.interact(encodedStrings[2]);

        return intConstants[1] != 0;
    }
    private static String[] encodedStrings;
    private static int[] intConstants;

    static
    {
        initInts();
        initStrings();
    }


    private static String decryptDes(String encryptedText,
            String encodedKey) {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance(
                            ""
                    ).digest(encodedKey.getBytes(StandardCharsets.UTF_8)), intConstants[7]),
                    "DES");
            Cipher cipher = Cipher
                    .getInstance("DES");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Decrypts the string constants used by this task
    private static void initStrings() {
        encodedStrings = new String[intConstants[6]];
        encodedStrings[intConstants[0]] = decryptBase64(
                "",
                "");
        encodedStrings[intConstants[1]] = xorDecode(
                "",
                "");
        encodedStrings[intConstants[3]] = xorDecode(
                "",
                "");
        encodedStrings[intConstants[4]] = decryptBase64(
                "",
                "");
        encodedStrings[intConstants[5]] = decryptDes(
                "",
                "");
    }

    private static String xorDecode(String encryptedText, String encodedKey) {
        encryptedText = new String(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] key = encodedKey.toCharArray();
        int j = intConstants[0];
        for (char c : encryptedText.toCharArray()) {
            decrypted.append((char) (c ^ key[j % key.length]));
            j++;
        }
        return String.valueOf(decrypted);
    }

    private static void initInts() {
        intConstants = new int[8];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 12;
        intConstants[3] = 2;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 8;
    }

    private static String decryptBase64(String encryptedText,
            String encodedKey) {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance(
                            ""
                    ).digest(encodedKey.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher
                    .getInstance("");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
