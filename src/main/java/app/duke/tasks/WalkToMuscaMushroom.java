/*
 * Runs as one blocking step that walks the player next to a target object while fewer than twelve
 * of an item are carried. run checks the tracker's phase-two counter and finds the object by the
 * name and action held in the statically filled strings. It stops with false when the object or
 * player is missing, when the player already stands in the area from the object's base, or when
 * the stack has reached twelve. Otherwise it sets a movement destination and returns true.
 */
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
    name = "Walk To Musca Mushroom",
    priority = 99,
    blocking = true
)
public class WalkToMuscaMushroom extends Task {
    /**
     * Tracker taken from duke at construction; only its phase-two counter is read.
     */
    final TaskContext context;
    private static String[] strings;
    final SquireDukeLanrovio duke;

    static {
        // Index 0 is the inventory item name, 1 and 2 the target object's name and required
        // action.
        strings = new String[3];
        strings[0] = xorDecode("", "");
        strings[1] = cipherDecode("", "");
        strings[2] = xorDecode("", "");
    }

    @Inject
    public WalkToMuscaMushroom(SquireDukeLanrovio duke) {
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
            // Failure yields null rather than an exception, so class initialisation finishes; a
            // null name never equals an object's name.
            e.printStackTrace();
            return null;
        }
    }

    public boolean run() {
        // A nonzero phase-two count means this step does nothing and returns false.
        if (this.context.getPhaseTwoCount() != 0) {
            return false;
        } else {
            TileObject mush = TileObjects.getNearest((obj) -> {
                return obj.getName().equals(strings[1]) && obj.hasAction(new String[]{strings[2]});
            });
            if (mush == null) {
                return false;
            } else {
                Player player = Players.getLocal();
                if (player == null) {
                    return false;
                } else if (TileBounds.getAreaFromBase(mush).contains(player)) {
                    return false;
                } else {
                    Item mushroom = Inventory.getFirst(new String[]{strings[0]});
                    // With 12 or more carried the walk is skipped; 11, or no stack at all, lets it
                    // continue.
                    if (mushroom != null && mushroom.getQuantity() >= 12) {
                        return false;
                    } else if (!TileBounds.getAreaAtTile(mush).contains(player) && !TileBounds.getSouthPoint(mush).equals(player.getWorldLocation())) {
                        Movement.setDestination(TileBounds.getSouthPoint(mush));
                        return true;
                    } else {
                        Movement.setDestination(TileBounds.getSouthEastPoint(mush));
                        return true;
                    }
                }
            }
        }
    }
}
