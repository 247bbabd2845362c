/*
 * Derives tile positions and rectangular WorldAreas around a game tile object, and tests whether
 * an object lies east or west of the local player. A static initializer fills an integer table,
 * then a string table decoded by three routines (DES, a digest-keyed cipher, Base64 with
 * repeating-key XOR), and copies entries into public ID fields and three immutable name lists.
 * Order matters: initIntTable must run before initStringTable and before any table read, because
 * every index, size and offset comes from intConstants. After class initialization the methods
 * only read static state and the passed object.
 */
package app.duke.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public class AreaHelper
{
    public static int secondOuterTilesNpcId;
    /**
     * Indexed only through values taken from intConstants and sized by intConstants[53], so its
     * slots line up with the indices used in the static block.
     */
    private static String[] decodedStrings;
    public static int trackedProjectileId;
    public static int bankLimit;
    /**
     * Holds 54 entries, written only by initIntTable; later code reads offsets, sizes, indices,
     * cipher mode and boolean results from it.
     */
    private static int[] intConstants;
    public static int trackedAnimationId;
    public static int lanrovioNpcId;
    /**
     * Holds exactly two names, drawn from string-table slots that lie outside the range copied
     * into lootNames.
     */
    public static List<String> ironmanLootNames;
    /**
     * Holds exactly six names, string-table slots intConstants[47] through intConstants[52].
     */
    public static List<String> keyGroup;
    public static int thirdOuterTilesNpcId;
    public static int safeTileGraphicId;
    public static int gazeGraphicId;
    /**
     * Built with List.of, which rejects null elements, so every slot of lookupValues must be
     * filled with a non-null decoded string or class initialization fails with a
     * NullPointerException.
     */
    public static List<String> lootNames;
    public static int dangerGraphicId;
    public static int outerTilesNpcId;

    static {
        // initIntTable has to come first: initStringTable sizes its array and picks every slot
        // with intConstants entries.
        initIntTable();
        initStringTable();
        // The ten ID fields are plain copies of table entries 12 through 21, fixed for the life of
        // the class.
        lanrovioNpcId = intConstants[12];
        gazeGraphicId = intConstants[13];
        trackedAnimationId = intConstants[14];
        bankLimit = intConstants[15];
        trackedProjectileId = intConstants[16];
        dangerGraphicId = intConstants[17];
        safeTileGraphicId = intConstants[18];
        outerTilesNpcId = intConstants[19];
        secondOuterTilesNpcId = intConstants[20];
        thirdOuterTilesNpcId = intConstants[21];
        // lookupValues has intConstants[22] slots and each is set from the same index of
        // decodedStrings, so lootNames follows index order, not the order of these assignments;
        // any index at or beyond the size throws.
        final String[] lookupValues = new String[intConstants[22]];
        lookupValues[intConstants[10]] = decodedStrings[intConstants[10]];
        lookupValues[intConstants[4]] = decodedStrings[intConstants[4]];
        lookupValues[intConstants[11]] = decodedStrings[intConstants[11]];
        lookupValues[intConstants[6]] = decodedStrings[intConstants[6]];
        lookupValues[intConstants[7]] = decodedStrings[intConstants[7]];
        lookupValues[intConstants[0]] = decodedStrings[intConstants[0]];
        lookupValues[intConstants[23]] = decodedStrings[intConstants[23]];
        lookupValues[intConstants[24]] = decodedStrings[intConstants[24]];
        lookupValues[intConstants[9]] = decodedStrings[intConstants[9]];
        lookupValues[intConstants[25]] = decodedStrings[intConstants[25]];
        lookupValues[intConstants[26]] = decodedStrings[intConstants[26]];
        lookupValues[intConstants[3]] = decodedStrings[intConstants[3]];
        lookupValues[intConstants[27]] = decodedStrings[intConstants[27]];
        lookupValues[intConstants[28]] = decodedStrings[intConstants[28]];
        lookupValues[intConstants[29]] = decodedStrings[intConstants[29]];
        lookupValues[intConstants[30]] = decodedStrings[intConstants[30]];
        lookupValues[intConstants[31]] = decodedStrings[intConstants[31]];
        lookupValues[intConstants[32]] = decodedStrings[intConstants[32]];
        lookupValues[intConstants[1]] = decodedStrings[intConstants[1]];
        lookupValues[intConstants[33]] = decodedStrings[intConstants[33]];
        lookupValues[intConstants[34]] = decodedStrings[intConstants[34]];
        lookupValues[intConstants[35]] = decodedStrings[intConstants[35]];
        lookupValues[intConstants[36]] = decodedStrings[intConstants[36]];
        lookupValues[intConstants[37]] = decodedStrings[intConstants[37]];
        lookupValues[intConstants[38]] = decodedStrings[intConstants[38]];
        lookupValues[intConstants[39]] = decodedStrings[intConstants[39]];
        lookupValues[intConstants[40]] = decodedStrings[intConstants[40]];
        lookupValues[intConstants[41]] = decodedStrings[intConstants[41]];
        lookupValues[intConstants[42]] = decodedStrings[intConstants[42]];
        lookupValues[intConstants[43]] = decodedStrings[intConstants[43]];
        lookupValues[intConstants[44]] = decodedStrings[intConstants[44]];
        lookupValues[intConstants[45]] = decodedStrings[intConstants[45]];
        lootNames = List.of(lookupValues);
        // Index intConstants[22] equals the length of lookupValues, so this slot is one lootNames
        // cannot contain.
        ironmanLootNames = List.of(decodedStrings[intConstants[22]], decodedStrings[intConstants[46]]);
        keyGroup = List.of(decodedStrings[intConstants[47]], decodedStrings[intConstants[48]], decodedStrings[intConstants[49]],
                decodedStrings[intConstants[50]], decodedStrings[intConstants[51]], decodedStrings[intConstants[52]]);
    }

    /**
     * Shifts the object's tile by intConstants[6] on x, which is "   ".length() = 3, and by
     * intConstants[1] on y; dx and dy each return a new WorldPoint, so the object's own location
     * is untouched.
     */
    public static WorldPoint getOffsetPointNorth(final TileObject source) {
        return source.getWorldLocation().dx(intConstants[6]).dy(intConstants[1]);
    }

    /**
     * WorldArea takes a south-west corner plus width and height, so this area spans
     * intConstants[3] tiles east and intConstants[9] tiles north from the point getOffsetPointLeft
     * gives.
     */
    public static WorldArea getTileAreaLarge(final TileObject source) {
        return new WorldArea(getOffsetPointLeft(source), intConstants[3], intConstants[9]);
    }

    /**
     * Same y shift as the other offset helpers, with x moved by intConstants[7].
     */
    public static WorldPoint getOffsetPointSouth(final TileObject source) {
        return source.getWorldLocation().dx(intConstants[7]).dy(intConstants[1]);
    }

    /**
     * intConstants[5] is the negation of a non-negative XOR result, so the x shift here is zero or
     * westward.
     */
    public static WorldPoint getOffsetPointWest(final TileObject source) {
        return source.getWorldLocation().dx(intConstants[5]).dy(intConstants[1]);
    }

    // Decrypts a Base64 DES payload with a key taken from the digest of the secret
    private static String decryptDes(final String input, final String secret) {
        try {
            // Arrays.copyOf truncates or zero-pads the digest to intConstants[9] bytes, giving the
            // fixed-length key the DES key spec is built from.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            final Cipher c = Cipher.getInstance("DES");
            // intConstants[11] is "  ".length() = 2, the value of Cipher.DECRYPT_MODE, so the
            // cipher runs in decrypt mode.
            c.init(intConstants[11], keySpec);
            // The input is Base64 text; it is decoded to bytes, decrypted, and the plaintext bytes
            // read back as UTF-8.
            return new String(c.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception e) {
            // Any failure in key setup, decoding or decryption is printed and turned into null,
            // which is then stored in the string table.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Moves only x, by intConstants[8], a negated constant, so the result sits on the object's row
     * at or west of it; getTileAreaLarge anchors on this point.
     */
    public static WorldPoint getOffsetPointLeft(final TileObject source) {
        return source.getWorldLocation().dx(intConstants[8]);
    }

    // Fills the table of decoded strings used by the lookup lists
    private static void initStringTable() {
        // Each of the filled slots gets its text from exactly one of the three decoders; the mix
        // of decoders per slot is fixed here.
        decodedStrings = new String[intConstants[53]];
        AreaHelper.decodedStrings[intConstants[10]] = decryptDes("", "");
        AreaHelper.decodedStrings[intConstants[4]] = decryptWithDigest("", "");
        AreaHelper.decodedStrings[intConstants[11]] = decryptWithDigest("", "");
        AreaHelper.decodedStrings[intConstants[6]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[7]] = decryptWithDigest("", "");
        AreaHelper.decodedStrings[intConstants[0]] = decryptWithDigest("", "");
        AreaHelper.decodedStrings[intConstants[23]] = decryptWithDigest("", "");
        AreaHelper.decodedStrings[intConstants[24]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[9]] = decryptDes("", "");
        AreaHelper.decodedStrings[intConstants[25]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[26]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[3]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[27]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[28]] = decryptWithDigest("", "");
        AreaHelper.decodedStrings[intConstants[29]] = decryptDes("", "");
        AreaHelper.decodedStrings[intConstants[30]] = decryptWithDigest("", "");
        AreaHelper.decodedStrings[intConstants[31]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[32]] = decryptDes("", "");
        AreaHelper.decodedStrings[intConstants[1]] = decryptDes("", "");
        AreaHelper.decodedStrings[intConstants[33]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[34]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[35]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[36]] = decryptDes("", "");
        AreaHelper.decodedStrings[intConstants[37]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[38]] = decryptWithDigest("", "");
        AreaHelper.decodedStrings[intConstants[39]] = decryptDes("", "");
        AreaHelper.decodedStrings[intConstants[40]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[41]] = decryptWithDigest("", "");
        AreaHelper.decodedStrings[intConstants[42]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[43]] = decryptWithDigest("", "");
        AreaHelper.decodedStrings[intConstants[44]] = decryptDes("", "");
        AreaHelper.decodedStrings[intConstants[45]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[22]] = decryptWithDigest("", "");
        AreaHelper.decodedStrings[intConstants[46]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[47]] = decryptWithDigest("", "");
        AreaHelper.decodedStrings[intConstants[48]] = decryptWithDigest("", "");
        AreaHelper.decodedStrings[intConstants[49]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[50]] = decryptDes("", "");
        AreaHelper.decodedStrings[intConstants[51]] = xorDecode("", "");
        AreaHelper.decodedStrings[intConstants[52]] = decryptDes("", "");
    }

    private static boolean isNull(final Object object) {
        return null == object;
    }

    /**
     * Both operands of intConstants[10] are the same XOR value, so x & ~x makes it 0 and the
     * no-player case returns false. Otherwise intConstants[4] is 1, so the result is true only
     * when player x + 2 is below the object's x: player at 3200 and object at 3203 gives 3202 <
     * 3203, true; object at 3202 gives false.
     */
    public static boolean isObjectEastOfPlayer(final TileObject source) {
        final Player localPlayer = Players.getLocal();
        if (isNull(localPlayer)) {
            return intConstants[10] != 0;
        }
        return isLessThan(localPlayer.getWorldX() + intConstants[11], source.getWorldX()) ? (intConstants[4] & 1) != 0 : (intConstants[10] & 1) != 0;
    }

    /**
     * Anchored on the north-west offset point, intConstants[3] tiles wide and intConstants[4] = 1
     * tile high, so it covers a single row.
     */
    public static WorldArea getTileAreaSmall(final TileObject source) {
        return new WorldArea(getOffsetPointNorthWest(source), intConstants[3], intConstants[4]);
    }

    // Fills the table of integer constants used throughout this class
    private static void initIntTable() {
        // Every entry is a compile-time expression or a string length, so the table holds the same
        // values on each run.
        intConstants = new int[54];
        AreaHelper.intConstants[0] = 0x81 ^ 0x84;
        AreaHelper.intConstants[1] = 0x60 ^ 0x72;
        AreaHelper.intConstants[2] = -(0x3f ^ 0x6a ^ (0x48 ^ 0x18));
        AreaHelper.intConstants[3] = 0x5c ^ 0x57;
        AreaHelper.intConstants[4] = " ".length();
        AreaHelper.intConstants[5] = -(0x14 ^ 0x2f ^ (0xf ^ 0x30));
        AreaHelper.intConstants[6] = "   ".length();
        AreaHelper.intConstants[7] = 0x11 ^ 0x15;
        AreaHelper.intConstants[8] = -(0x6a ^ 0x6c);
        AreaHelper.intConstants[9] = 0x5d ^ 0x55;
        AreaHelper.intConstants[10] = (0x56 ^ 0x72) & ~(0xc ^ 0x28);
        AreaHelper.intConstants[11] = "  ".length();
        AreaHelper.intConstants[12] = ~0x48 & 0x2fee;
        AreaHelper.intConstants[13] = ~0x4644 & 0x4fcf;
        AreaHelper.intConstants[14] = ~0x5802 & 0x7fc6;
        AreaHelper.intConstants[15] = -(~0x32a2 & 0x7ab7) & (~3 & 0x6fdf);
        AreaHelper.intConstants[16] = -(~0xd25 & 0x7f7f) & (~0x22 & 0x7bff);
        AreaHelper.intConstants[17] = ~0x1050 & 0x15f7;
        AreaHelper.intConstants[18] = -(~0x400 & 0x1c22) & (~0x580 & 0x1fbb);
        AreaHelper.intConstants[19] = -(~0xfba & 0x4ffb) & (~8 & 0x6fef);
        AreaHelper.intConstants[20] = ~0 & 0x2fa8;
        AreaHelper.intConstants[21] = -(~0x880 & 0x58c5) & (~0 & 0x7fed);
        AreaHelper.intConstants[22] = 0x13 ^ 0x33;
        AreaHelper.intConstants[23] = 156 + 94 - 98 + 45 ^ 86 + 189 - 186 + 106;
        AreaHelper.intConstants[24] = 0x38 ^ 0x72 ^ (0xdb ^ 0x96);
        AreaHelper.intConstants[25] = 0x3c ^ 0x35;
        AreaHelper.intConstants[26] = 0x86 ^ 0x8c;
        AreaHelper.intConstants[27] = 21 + 155 - 134 + 147 ^ 167 + 143 - 174 + 41;
        AreaHelper.intConstants[28] = 0x3c ^ 0x31;
        AreaHelper.intConstants[29] = 0x1c ^ 0x12;
        AreaHelper.intConstants[30] = 0x2b ^ 5 ^ (0xb6 ^ 0x97);
        AreaHelper.intConstants[31] = 0xd ^ 0x1d;
        AreaHelper.intConstants[32] = 0x3c ^ 0x2d;
        AreaHelper.intConstants[33] = 0 ^ 0x13;
        AreaHelper.intConstants[34] = 0xd4 ^ 0x85 ^ (0x56 ^ 0x13);
        AreaHelper.intConstants[35] = 96 + 71 - 60 + 55 ^ 47 + 99 - 27 + 64;
        AreaHelper.intConstants[36] = 0x3a ^ 0x2c;
        AreaHelper.intConstants[37] = 0x3f ^ 0x28;
        AreaHelper.intConstants[38] = 0 ^ 0x53 ^ (0x50 ^ 0x1b);
        AreaHelper.intConstants[39] = 81 + 51 - 126 + 181 ^ 119 + 54 - 25 + 14;
        AreaHelper.intConstants[40] = 106 + 80 - 80 + 111 ^ 118 + 70 - 170 + 177;
        AreaHelper.intConstants[41] = 0x33 ^ 8 ^ (0xa8 ^ 0x88);
        AreaHelper.intConstants[42] = 0xca ^ 0xaf ^ (0x19 ^ 0x60);
        AreaHelper.intConstants[43] = 0x8b ^ 0x96;
        AreaHelper.intConstants[44] = 129 + 37 - 127 + 137 ^ 118 + 151 - 133 + 38;
        AreaHelper.intConstants[45] = 0xdc ^ 0xbf ^ (0xf8 ^ 0x84);
        AreaHelper.intConstants[46] = 0xb8 ^ 0x99;
        AreaHelper.intConstants[47] = 0x19 ^ 0x3b;
        AreaHelper.intConstants[48] = 0x19 ^ 0x3a;
        AreaHelper.intConstants[49] = 0x6b ^ 0x3e ^ (0x18 ^ 0x69);
        AreaHelper.intConstants[50] = 0x69 ^ 0x4c;
        AreaHelper.intConstants[51] = 9 ^ 0x2f;
        AreaHelper.intConstants[52] = 0x20 ^ 7;
        AreaHelper.intConstants[53] = 0x51 ^ 0x70 ^ (0x74 ^ 0x7d);
    }

    // Decrypts a Base64 payload using the full digest of the secret as key
    private static String decryptWithDigest(final String input, final String secret) {
        try {
            // Unlike decryptDes, the whole digest is used as the key without resizing, so the
            // digest length must match what the named cipher accepts or the catch path returns
            // null.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher c = Cipher.getInstance("");
            // Uses the same table entry as decryptDes for the mode, so both run as decryption.
            c.init(intConstants[11], keySpec);
            return new String(c.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    /**
     * Applies intConstants[6] on x and intConstants[1] on y, the pair getOffsetPointNorth uses.
     */
    public static WorldPoint getOffsetPointEast(final TileObject source) {
        return source.getWorldLocation().dx(intConstants[6]).dy(intConstants[1]);
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String s, final String key) {
        // Base64 decoding happens first and the result is read as UTF-8 text, so the XOR below
        // works on chars, not raw bytes.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        // Starts at intConstants[10], which is 0, so the first char pairs with the first key char.
        int n = intConstants[10];
        for (char c : s.toCharArray()) {
            // The modulo wraps the key: with a two-char key, chars 0, 1 and 2 use key chars 0, 1
            // and 0.
            c ^= charArray[n % charArray.length];
            sb.append(c);
            "".length();
            // Advances once per input char, keeping key position in step with output length.
            ++n;
        }
        return String.valueOf(sb);
    }

    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }

    /**
     * intConstants[2] is a negated non-negative value, so x moves zero or west while y moves by
     * intConstants[1]; getTileAreaSmall uses this as its corner.
     */
    public static WorldPoint getOffsetPointNorthWest(final TileObject source) {
        return source.getWorldLocation().dx(intConstants[2]).dy(intConstants[1]);
    }

    /**
     * Moves x by intConstants[0] and y by the shared intConstants[1] shift.
     */
    public static WorldPoint getOffsetPointSouthWest(final TileObject source) {
        return source.getWorldLocation().dx(intConstants[0]).dy(intConstants[1]);
    }

    /**
     * Mirror of isObjectEastOfPlayer: false with no local player, otherwise true only when player
     * x - 2 exceeds the object's x. Player at 3200 with object at 3197 gives 3198 > 3197, true;
     * object at 3198 gives false.
     */
    public static boolean isObjectWestOfPlayer(final TileObject source) {
        final Player localPlayer = Players.getLocal();
        if (isNull(localPlayer)) {
            return (intConstants[10] != 0);
        }
        return isGreaterThan(localPlayer.getWorldX() - intConstants[11], source.getWorldX()) ? (intConstants[4] & 1) != 0 : (intConstants[10] & 1) != 0;
    }
}
