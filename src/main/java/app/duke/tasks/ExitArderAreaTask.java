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
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Exit Arder Area", priority = 87, blocking = true)
public class ExitArderAreaTask extends Task {
    final SquireDukeLanrovio plugin;
    private static String[] strings;
    final TaskContext stateHelper;

    @Inject
    public ExitArderAreaTask(SquireDukeLanrovio plugin) {
        this.plugin = plugin;
        this.stateHelper = plugin.getTracker();
    }

    private static void initStrings() {
        strings = new String[3];
        strings[0] = decryptBlowfish("", "");
        strings[1] = decryptBlowfish("U19NlkigOv0=", "");
        strings[2] = decryptDes("", "");
    }

    private static String decryptBlowfish(String encrypted, String keyString) {
        try {
            byte[] key = MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String keyString) {
        try {
            byte[] key = MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(key, 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLess(int lhs, int rhs) {
        return lhs < rhs;
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = "  ".length() & (0x2d ^ 0x1) & (0x6c ^ 0x3a ^ (0x35 ^ 0x78) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = 12;
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 8;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    @Override
    public boolean run() {
        if (isNonZero(stateHelper.getPhaseOneCount())) return constants[0] != 0;
        final TileObject follower = TileObjects.getNearest(object -> {
            if (object.getName().equals(strings[constants[1]]) && object.hasAction(strings[constants[3]])) {
                return constants[1] != 0;
            }
            return constants[0] != 0;
        });
        if (isNull(follower)) return constants[0] != 0;
        final Player local = Players.getLocal();
        if (isNull(local)) return constants[0] != 0;
        if (isNonZero(TileObjectAreas.getWestArea(follower).contains(local) ? constants[1] : constants[0]))
            return constants[0] != 0;
        final Item mushroom = Inventory.getFirst(strings[constants[0]]);
        if (isNotNull(mushroom) && !isLess(mushroom.getQuantity(), constants[2])) {
            if (
                    isNonZero(TileObjectAreas.getBaseArea(follower).contains(local) ? constants[1] : constants[0]) && isZero(TileObjectAreas.getAnchorLocation(follower).equals(local.getWorldLocation()) ? constants[1] : constants[0])
            ) {
                Movement.setDestination(TileObjectAreas.getAnchorLocation(follower));
                return constants[1] != 0;
            }
            Movement.setDestination(TileObjectAreas.getLowerLocation(follower));
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }
}
