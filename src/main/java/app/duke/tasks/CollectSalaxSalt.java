/*
 * Runs as one blocking step that keeps interacting with a nearby object until twelve of an item
 * are carried. run checks the tracker's phase-three counter, then finds a target object, the local
 * player, the carried stack and a second object, using the names held in strings, which the static
 * block fills once before any instance exists. Each missing prerequisite ends the step with false;
 * otherwise it either waits near the target or interacts with the second object, returning true in
 * both cases.
 */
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
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
    name = "Collect Salax Salt",
    priority = 80,
    blocking = true
)
public class CollectSalaxSalt extends Task {
    /**
     * Shared by all instances and read by index in run; an entry whose decoding failed holds null,
     * and a name comparison against it is then false.
     */
    private static String[] strings;
    /**
     * Holds the tracker from the injected duke; run reads its phase-three counter on every call.
     */
    private final TaskContext context;
    private final SquireDukeLanrovio duke;

    static {
        // Entry 0 is the inventory item name, 1 the second object's name, 2 the action used on it,
        // and 3 and 4 the target's name and required action.
        strings = new String[5];
        strings[0] = xorDecode("", "");
        strings[1] = cipherDecode("", "");
        strings[2] = desDecode("", "");
        strings[3] = xorDecode("", "");
        strings[4] = cipherDecode("", "");
    }

    @Inject
    public CollectSalaxSalt(SquireDukeLanrovio duke) {
        this.duke = duke;
        this.context = duke.getTracker();
    }

    // Base64-decodes the data, then XORs it with the repeating key
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            // The key index wraps by modulo, so with a three-character key the fifth character
            // (index 4) is XORed with key character 1.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    // Decrypts Base64 data with a key derived from the digest of the given key
    private static String cipherDecode(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the trace is printed and null returned instead of throwing, so the
            // static block still completes.
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 data with DES, keyed by the first 8 bytes of the key's digest
    private static String desDecode(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean run() {
        // Only acts while the phase-three count is zero; any other value hands control back with
        // false.
        if (this.context.getPhaseThreeCount() != 0) {
            return false;
        } else {
            TileObject salax = TileObjects.getNearest((obj) -> {
                return obj.getName().equals(strings[3]) && obj.hasAction(new String[]{strings[4]});
            });
            if (salax == null) {
                return false;
            } else {
                Player player = Players.getLocal();
                if (player == null) {
                    return false;
                } else {
                    Item salt = Inventory.getFirst(new String[]{strings[0]});
                    // Twelve is the stop point: a stack of 11 lets the step continue, 12 or more
                    // returns false, and no stack at all counts as needing more.
                    if (salt != null && salt.getQuantity() >= 12) {
                        return false;
                    } else {
                        TileObject glassBottle = TileObjects.getNearest(new String[]{strings[1]});
                        if (glassBottle == null) {
                            return false;
                        } else if (AreaHelper.getTileAreaLarge(salax).contains(player) && NPCs.getNearest((npc) -> {
                            return npc.getId() == AreaHelper.lanrovioNpcId && npc.getGraphic() != -1;
                        }) != null) {
                            return true;
                        } else {
                            // Also reached when the player is inside the area but no such NPC is
                            // found.
                            glassBottle.interact(strings[2]);
                            return true;
                        }
                    }
                }
            }
        }
    }
}
