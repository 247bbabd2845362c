/*
 * Each run finds the nearest object that has a given name and action, to use as a reference point,
 * and checks that the local player exists. It then reads the phase-three count from the plugin's
 * shared tracker and acts only while that count is below 2. If the first matching inventory item
 * holds at least 6, it interacts with the nearest target object on one side of the reference.
 * Every other path returns false, and true comes back only after that interaction. The lookup
 * strings are built once, in the static initializer, from the two constant tables.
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
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Deposit Salax Salt", priority = 79, blocking = true)
public class DepositSalaxSaltTask extends Task
{
  final SquireDukeLanrovio plugin;
  
  /**
   * The plugin's tracker, shared with the rest of the plugin, supplies the phase-three count that
   * decides both whether to act and which side to search.
   */
  final TaskContext context;
  
  @Inject
  public DepositSalaxSaltTask(SquireDukeLanrovio plugin)
  {
    this.plugin = plugin;
    this.context = plugin.getTracker();
  }
  
  public boolean run()
  {
    // The name comes from stringConstants[4] and the action from stringConstants[5], because
    // intConstants maps indices 5 and 6 to 4 and 5.
    final TileObject altar = TileObjects.getNearest(object -> object.getName().equals(stringConstants[intConstants[5]])
      && object.hasAction(new String[] { stringConstants[intConstants[6]] }));
    if (isNull(altar)) {
      return intConstants[0] != 0;
    }
    if (isNull(Players.getLocal())) {
      return intConstants[0] != 0;
    }
    final int count = this.context.getPhaseThreeCount();
    // intConstants[1] is 2, so only counts 0 and 1, or negative counts, get past here.
    if (isGreaterOrEqual(count, intConstants[1])) {
      return intConstants[0] != 0;
    }
    Item item = Inventory.getFirst(new String[] { stringConstants[intConstants[0]] });
    // Quantity must be at least intConstants[3], which is 6: a stack of 5 returns false, while 6
    // or more goes on to the search.
    if ((isNotNull(item)) && (!isLessThan(item.getQuantity(), intConstants[3]))) {
      TileObject chest = TileObjects.getNearest(object -> {
        // The filter requires the action stringConstants[2] and the name stringConstants[3]; the
        // isZero test on the ternary is true only when the names differ, so negating it means the
        // names are equal.
        if ((object.hasAction(new String[] { stringConstants[intConstants[1]] })) && (!isZero(object.getName().equals(stringConstants[intConstants[4]]) ? 1 : 0))) {
          // With a count of 1 the target lies east of the altar, otherwise west of it
          if (isEqual(count, intConstants[2])) {
            return isGreaterThan(object.getWorldX(), altar.getWorldX());
          }
          // Any count other than 1 that reached here, such as 0, takes the west test: with the
          // reference at x 3200, a candidate at 3199 passes and one at 3200 fails.
          return isLessThan(object.getWorldX(), altar.getWorldX());
        }
        return intConstants[0] != 0;
      });
      if (isNull(chest)) {
        return intConstants[0] != 0;
      }
      // Interacts using the action stringConstants[1], the XOR-decoded entry, and returns true
      // because intConstants[2] is 1.
      chest.interact(stringConstants[intConstants[2]]);
      return intConstants[2] != 0;
    }
    return intConstants[0] != 0;
  }
  
  /**
   * These comparison helpers each wrap a single operator; run uses them for its null checks and
   * integer comparisons.
   */
  private static boolean isNull(Object value)
  {
    return value == null;
  }
  
  private static boolean isEqual(int left, int right)
  {
    return left == right;
  }
  
  private static boolean isLessThan(int left, int right)
  {
    return left < right;
  }
  
  private static boolean isZero(int value)
  {
    return value == 0;
  }
  
  private static boolean isNotNull(Object value)
  {
    return value != null;
  }
  
  private static boolean isGreaterOrEqual(int left, int right)
  {
    return left >= right;
  }
  
  private static boolean isGreaterThan(int left, int right)
  {
    return left > right;
  }
  
  private static boolean isNonZero(int value)
  {
    return value != 0;
  }
  
  private static String decryptAes(String encrypted, String key)
  {
    try
    {
      Cipher cipher;
      // The digest of the UTF-8 key becomes the raw key bytes, and any failure in hashing,
      // decoding or decrypting is caught below and turns into a null result.
      byte[] hash = java.security.MessageDigest.getInstance("").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      
      javax.crypto.spec.SecretKeySpec sK = new javax.crypto.spec.SecretKeySpec(hash, "");
      
      cipher = Cipher.getInstance("");
      
      cipher.init(intConstants[1], sK);
      
      String decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      
      return decrypted;
    }
    catch (Exception e)
    {
      e.printStackTrace(); }
    return null;
  }
  
  private static String xorDecode(String encoded, String key)
  {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    
    StringBuilder sb = new StringBuilder();
    
    char[] keyChars = key.toCharArray();
    
    int keyIndex = intConstants[0];
    
    char[] chars;
    int length = (chars = encoded.toCharArray()).length;
    for (int index = intConstants[0]; isLessThan(index, length); index++) {
      char c = chars[index];
      
      // The key repeats cyclically: with a 3-character key, index 4 is XORed with keyChars[1].
      sb.append((char)(c ^ keyChars[(keyIndex % keyChars.length)]));
      keyIndex++;
    }
    return String.valueOf(sb);
  }
  
  private static String decryptDes(String encrypted, String key)
  {
    try
    {
      Cipher cipher;
      // Arrays.copyOf truncates or zero-pads the digest to 8 bytes, the key length DES requires.
      byte[] hash = Arrays.copyOf(java.security.MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[7]);
      
      SecretKeySpec sK = new SecretKeySpec(hash, "DES");
      
      cipher = Cipher.getInstance("DES");
      
      cipher.init(intConstants[1], sK);
      
      String decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      
      return decrypted;
    }
    catch (Exception e)
    {
      e.printStackTrace(); }
    return null;
  }
  
  static
  {
    // Order matters here, since initStringConstants sizes its array and picks every slot through
    // intConstants, which must already be filled.
    initIntConstants();
    initStringConstants();
  }
  
  private static String[] stringConstants;
  private static int[] intConstants;
  private static void initIntConstants()
  {
    intConstants = new int[8];
    intConstants[0] = 0;
    intConstants[1] = 2;
    intConstants[2] = 1;
    intConstants[3] = 6;
    intConstants[4] = 3;
    intConstants[5] = 4;
    intConstants[6] = 5;
    intConstants[7] = 8;
  }
  
  private static void initStringConstants()
  {
    // The table has 6 slots, and each of them, 0 to 5, is filled below by one of the three
    // decoders.
    stringConstants = new String[intConstants[3]];
    stringConstants[intConstants[0]] = decryptAes("", "");
    
    stringConstants[intConstants[2]] = xorDecode("", "");
    
    stringConstants[intConstants[1]] = decryptDes("", "");
    
    stringConstants[intConstants[4]] = decryptAes("", "");
    
    stringConstants[intConstants[5]] = decryptDes("", "");
    
    stringConstants[intConstants[6]] = decryptDes("", "");
  }
}
