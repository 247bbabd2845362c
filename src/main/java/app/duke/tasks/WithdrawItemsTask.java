package app.duke.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Withdrawing items", priority = 2147482647, blocking = true)
public class WithdrawItemsTask extends BankTask {

    @Override
    public boolean perform() {
        if (!isAtBank()) {
            return false;
        }
        BankLoadout loadout = getBankLoadout();
        if (loadout == null) {
            Log.error(strings[0]);
            return false;
        }

        if (!loadout.needsToBank()) {
            Log.info(strings[1]);
            plugin.setDead(false);
            return false;
        }

        if (!Bank.isOpen()) {
            TileObject bank = TileObjects.getNearest(config.bank()
                                                           .getLocation(), t -> t.hasAction(strings[5]) || t.getName().contains(strings[6]));
            if (bank == null) {
                Movement.walkTo(config.bank().getLocation());
                return true;
            }

            bank.interact(strings[2], strings[3]);
            return true;
        }

        if (!BankLoadouts.withdrawWithRetries(loadout, 10)) { Log.info(strings[4]); }

        return true;
    }

    //region String decoding
    private static String[] strings;
    private static int[] numbers;

    static {
        initNumbers();
        initStrings();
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

    private static boolean lessThan(int i, int i2) {
        return i < i2;
    }

    private static void initNumbers() {
        numbers = new int[9];
        numbers[0] = 0;
        numbers[1] = 1;
        numbers[2] = 2;
        numbers[3] = 3;
        numbers[4] = 10;
        numbers[5] = 4;
        numbers[6] = 5;
        numbers[7] = 6;
        numbers[8] = 7;
    }

    private static void initStrings() {
        strings = new String[numbers[8]];
        strings[numbers[0]] = xorString("", "");
        strings[numbers[1]] = decryptString("", "");
        strings[numbers[2]] = decryptString("", "");
        strings[numbers[3]] = decryptString("", "");
        strings[numbers[5]] = decryptString("", "");
        strings[numbers[6]] = xorString("", "");
        strings[numbers[7]] = decryptString("", "");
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
    //endregion
}
