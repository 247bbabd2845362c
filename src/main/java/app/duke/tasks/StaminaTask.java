/*
 * Uses an inventory item, found by a name match, to restore run energy once energy is below 30.
 * When no stamina boost is active it uses the item at once. When a boost is active it waits until
 * energy falls below 10. It returns true only when it sends an interaction. The name and action
 * strings are produced at run time by two private decoders.
 */
package app.duke.tasks;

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
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Stamina handler", priority = Integer.MAX_VALUE - 10_000_000)
public class StaminaTask extends Task {
    private final SquireDukeLanrovio plugin;
    private final SquireDukeLanrovioConfig config;

    @Inject
    StaminaTask(SquireDukeLanrovio plugin, SquireDukeLanrovioConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run() {
        Item staminaPotion = Inventory.getFirst(item -> item.getName().contains(decodeXorString("", "")));

        // With no matching item the task does nothing, and no energy check is made.
        if (staminaPotion == null) {
            return false;
        }

        // At 30 or more energy nothing is used, whether or not a boost is active.
        if (Movement.getRunEnergy() >= 30) {
            return false;
        }

        if (Movement.isStaminaBoosted()) {
            if (Movement.getRunEnergy() < 10) {
                staminaPotion.interact(decodeXorString("", ""));
                return true;
            }
            return false;
        }

        staminaPotion.interact(decryptDes("", ""));
        return true;
    }

    /**
     * Base64-decodes the input and decrypts it with DES. The key is the first 8 bytes of a digest
     * of the key string. Any failure is printed and returns null.
     */
    private static String decryptDes(String encrypted, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher desCipher = Cipher.getInstance("DES");
            desCipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = desCipher.doFinal(encryptedBytes);

            return new String(decryptedBytes,StandardCharsets.UTF_8);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, then XORs each character with the key's characters in turn,
     * cycling through the key. With a 2-character key, input characters 0, 2 and 4 use key
     * character 0.
     */
    private static String decodeXorString(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] k = key.toCharArray();
        int j = 0;

        for (char c : input.toCharArray()) {
            result.append((char) (c ^ k[j % k.length]));
            j++;
        }
        return String.valueOf(result);
    }
}
