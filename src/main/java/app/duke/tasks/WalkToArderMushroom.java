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
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Walk To Arder Mushroom",
        priority = 89,
        blocking = true
)
public class WalkToArderMushroom extends Task
{
    final SquireDukeLanrovio squire;
    final TaskContext context;

    @Inject
    public WalkToArderMushroom(SquireDukeLanrovio squire)
    {
        this.squire = squire;
        this.context = squire.getTracker();
    }

    @Override
    public boolean run()
    {
        if (context.getPhaseOneCount() != 0)
        {
            return false;
        }

        TileObject tree = TileObjects.getNearest(e -> e.getName().equals(encodedStrings[1]) && e.hasAction(encodedStrings[2]));

        if (tree == null)
        {
            return false;
        }

        Player player = Players.getLocal();
        if (player == null)
        {
            return false;
        }

        if (TileObjectAreas.getBaseArea(tree).contains(player))
        {
            return false;
        }

        Item bird = Inventory.getFirst(encodedStrings[0]);
        if (bird != null && bird.getQuantity() >= intConstants[2])
        {
            return false;
        }

        if (!TileObjectAreas.getOriginArea(tree).contains(player) && !TileObjectAreas.getLocationBelowOrigin(tree).equals(player.getWorldLocation()))
        {
            Movement.setDestination(TileObjectAreas.getLocationBelowOrigin(tree));
            return intConstants[1] != 0;
        }

        Movement.setDestination(TileObjectAreas.getLocationBelowBase(tree));
        return intConstants[1] != 0;
    }
    private static String[] encodedStrings;
    private static int[] intConstants;

    static
    {
        initInts();
        initStrings();
    }

    private static String decryptBlowfish(String encryptedText,
            String encodedKey) {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance(
                            "").digest(encodedKey.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            Cipher cipher = Cipher
                    .getInstance("Blowfish");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Decrypts the string constants used by this task
    private static void initStrings() {
        encodedStrings = new String[intConstants[4]];
        encodedStrings[intConstants[0]] = decryptBlowfish(
                "",
                "VitaV");
        encodedStrings[intConstants[1]] = decryptBlowfish(
                "",
                "");
        encodedStrings[intConstants[3]] = decryptBlowfish(
                "",
                "");
    }

    private static void initInts() {
        intConstants = new int[5];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 12;
        intConstants[3] = 2;
        intConstants[4] = 3;
    }
}
