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

@TaskDesc(name = "Deposit Arder Mushroom", priority = 91, blocking = true)
public class DepositArderMushroomTask extends Task {
    final TaskContext stateHelper;
    final SquireDukeLanrovio plugin;
    private static String[] strings;

    @Inject
    public DepositArderMushroomTask(SquireDukeLanrovio plugin) {
        this.plugin = plugin;
        this.stateHelper = plugin.getTracker();
    }

    private static void initStrings() {
        strings = new String[6];
        strings[0] = decryptWithDigestKey("", "");
        strings[1] = xorDecode("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptWithDigestKey("", "");
        strings[4] = xorDecode("", "");
        strings[5] = decryptWithDigestKey("", "");
    }

    private static String xorDecode(String encoded, String key) {
        byte[] decoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        encoded = new String(decoded, StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = 0;
        char[] encodedChars = encoded.toCharArray();
        int encodedLen = encodedChars.length;
        for (int i = 0; i < encodedLen; i++) {
            char encodedChar = encodedChars[i];
            sb.append((char) (encodedChar ^ keyChars[j % keyChars.length]));
            j++;
        }
        return String.valueOf(sb);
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

    private static String decryptWithDigestKey(String encrypted, String keyString) {
        try {
            byte[] key = MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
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

    private static boolean isIntEqual(int lhs, int rhs) {
        return lhs == rhs;
    }

    private static boolean isGreater(int lhs, int rhs) {
        return lhs > rhs;
    }

    private static boolean isLess(int lhs, int rhs) {
        return lhs < rhs;
    }

    private static boolean isAtLeast(int lhs, int rhs) {
        return lhs >= rhs;
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = "".length() & (0x17 ^ 0x27) & (0x28 ^ 0x1);
        constants[1] = 3 - 2 + 1 + 1 - 3 + 2;
        constants[2] = 1 + 0 + 0 - 1 + 1;
        constants[3] = 6;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 8;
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
        final TileObject arderMushroom = TileObjects.getNearest(object -> (object.getName().equals(strings[constants[5]]) && object.hasAction(strings[constants[6]])));
        if (isNull(arderMushroom)) return constants[0] != 0;
        final Player local = Players.getLocal();
        if (isNull(local)) return constants[0] != 0;
        final int mushroomPlacedCount = stateHelper.getPhaseOneCount();
        if (isAtLeast(mushroomPlacedCount, constants[1])) return constants[0] != 0;
        if (isZero(TileObjectAreas.getWestArea(arderMushroom).contains(local) ? constants[2] : constants[0])) return constants[0] != 0;
        final Item mushroom = Inventory.getFirst(strings[constants[0]]);
        if (isNotNull(mushroom) && !isLess(mushroom.getQuantity(), constants[3])) {
            final TileObject depositLocation = TileObjects.getNearest(object -> {
                if (object.hasAction(strings[constants[2]]) && !isZero(object.getName().equals(strings[constants[4]]) ? constants[2] : constants[0])) {
                    if (isIntEqual(mushroomPlacedCount, constants[2])) return isGreater(object.getWorldX(), arderMushroom.getWorldX());
                    return isLess(object.getWorldX(), arderMushroom.getWorldX());
                }
                return constants[0] != 0;
            });
            if (isNull(depositLocation)) return constants[0] != 0;
            depositLocation.interact(strings[constants[2]]);
            return constants[2] != 0;
        }
        return constants[0] != 0;
    }
}
