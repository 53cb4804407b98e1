/*
 * Turns strings into a framed, salted byte stream and back, using keys derived from two
 * sixteen-entry seed tables. deriveKeys builds the sixteen keys from a table through decodeXor, a
 * Base64 decode and bytesToInt. encryptToBytes uses the secondary table, while the two decrypt
 * methods pass their table's keys to ResponseChecker.decryptAndVerify, which reverses the same
 * stream in place. encodeXor and decodeXor convert between text and four-digit decimal codes XORed
 * with a repeating key.
 */
package cn.uc.gamesdk.util;

import java.util.Random;

public final class CipherUtil
{
    private static String[] primaryKeySeeds = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    private static String[] secondaryKeySeeds = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    private static String xorKey = "";

    /**
     * Reads the first four bytes big-endian and masks each one to 0..255, so {0, 0, 1, 2} gives
     * 258.
     */
    private static int bytesToInt(byte[] bytes)
    {
        int value = 0;
        for (int i = 0; i < 4; i++)
            value = value << 8 | bytes[i] & 0xFF;
        return value;
    }

    private static int[] deriveKeys(String[] seeds)
    {
        int[] keys = new int[seeds.length];
        for (int i = 0; i < seeds.length; i++)
        {
            String encoded = "AAAA" + decodeXor("" + seeds[i], xorKey) + "==";
            byte[] decoded;
            try
            {
                decoded = Base64Util.decode(encoded);
            }
            catch (DecodeException e)
            {
                e.printStackTrace();
                Logger.log("SecurityUtil", e.toString());
                decoded = null;
            }
            keys[i] = bytesToInt(decoded);
        }
        return keys;
    }

    public static byte[] encryptToBytes(String text)
    {
        byte[] plain = text.getBytes();
        int[] keys = deriveKeys(secondaryKeySeeds);
        int[] state = new int[8];
        // All sixteen keys are needed: the first eight seed the running state and the last eight
        // are the per-block increments.
        System.arraycopy(keys, 0, state, 0, 8);
        int[] step = new int[8];
        System.arraycopy(keys, 8, step, 0, 8);
        byte[] salt = new byte[8];
        // Four salt bytes come from a clock-seeded Random and travel in the output header. The
        // other four are derived with fixed offsets, so the decrypting side can rebuild all eight;
        // for salt[0] = -10, salt[4] is 77.
        int seed = new Random(System.currentTimeMillis()).nextInt();
        salt[0] = ((byte)(seed >> 24 & 0xFF));
        salt[1] = ((byte)(seed >> 16 & 0xFF));
        salt[2] = ((byte)(seed >> 8 & 0xFF));
        salt[3] = ((byte)(seed & 0xFF));
        salt[4] = ((byte)((salt[0] + 87) % 256));
        salt[5] = ((byte)((salt[1] + 29) % 256));
        salt[6] = ((byte)((salt[2] + 171) % 256));
        salt[7] = ((byte)((salt[3] + 148) % 256));
        int length = plain.length;
        // For n plaintext bytes the output holds four header bytes, four salt bytes, n cipher
        // bytes at 8..n+7 and two check bytes, n + 10 in all, so "ab" becomes 12 bytes.
        byte[] result = new byte[length + 10];
        result[0] = 109;
        result[1] = 57;
        result[2] = 48;
        result[3] = 5;
        result[4] = salt[0];
        result[5] = salt[1];
        result[6] = salt[2];
        result[7] = salt[3];
        int checksum = 0;
        for (int pos = 0; pos < length; pos++)
        {
            // At each eight-byte block boundary every state slot advances by its step plus its
            // salt byte. Java's % keeps the sign, so a negative salt can leave a negative slot,
            // but & 0xFF reduces it to the same byte the decrypting side computes.
            if (pos % 8 == 0)
            {
                state[0] = ((state[0] + step[0] + salt[0]) % 256);
                state[1] = ((state[1] + step[1] + salt[1]) % 256);
                state[2] = ((state[2] + step[2] + salt[2]) % 256);
                state[3] = ((state[3] + step[3] + salt[3]) % 256);
                state[4] = ((state[4] + step[4] + salt[4]) % 256);
                state[5] = ((state[5] + step[5] + salt[5]) % 256);
                state[6] = ((state[6] + step[6] + salt[6]) % 256);
                state[7] = ((state[7] + step[7] + salt[7]) % 256);
            }
            int value = plain[pos] & 0xFF;
            result[(pos + 8)] = ((byte)((state[(pos % 8)] ^ value) & 0xFF));
            // The checksum is the XOR of all plaintext bytes, and the trailer hides it by XOR with
            // state[0] and state[1].
            checksum ^= value;
        }
        result[(length + 8)] = ((byte)((state[0] ^ checksum) & 0xFF));
        result[(length + 8 + 1)] = ((byte)((state[1] ^ checksum) & 0xFF));
        return result;
    }

    public static String decryptWithPrimaryKeys(byte[] data)
    {
        // Decryption overwrites data in place. The text is then decoded with the default charset
        // from the bytes between the 8-byte prefix and the 2-byte trailer.
        ResponseChecker.decryptAndVerify(data, deriveKeys(primaryKeySeeds));
        return new String(data, 8, data.length - 10);
    }

    public static String decryptWithSecondaryKeys(byte[] data)
    {
        ResponseChecker.decryptAndVerify(data, deriveKeys(secondaryKeySeeds));
        return new String(data, 8, data.length - 10);
    }

    // An empty key changes no character.
    private static int keyChar(String key, int index)
    {
        return key.length() == 0 ? 0 : key.charAt(index);
    }

    // Reverses encodeXor: every four digits form one code that is XORed with the key.
    public static String decodeXor(String encoded, String key)
    {
        char[] chars = new char[encoded.length() / 4];
        int keyIndex = 0;
        int i = 0;
        while (i < encoded.length() / 4)
        {
            if (keyIndex == key.length())
                keyIndex = 0;
            // With key "b" (98), the digits "0003" give 3 ^ 98 = 97, which is 'a'; digits left
            // over beyond a multiple of four are ignored.
            chars[i] = (char)((char)Integer.parseInt(encoded.substring(i * 4, i * 4 + 4)) ^ keyChar(key, keyIndex));
            i++;
            keyIndex++;
        }
        String result = "";
        for (int k = 0; k < encoded.length() / 4; k++)
            result = result + chars[k];
        return result;
    }

    public static String encodeXor(String text, String key)
    {
        int[] codes = new int[text.length()];
        String part = "";
        int keyIndex = 0;
        int i = 0;
        while (i < text.length())
        {
            if (keyIndex == key.length())
                keyIndex = 0;
            // This is the inverse of decodeXor: with key "b", 'a' gives 97 ^ 98 = 3, which is
            // written as "0003".
            codes[i] = (text.charAt(i) ^ keyChar(key, keyIndex));
            i++;
            keyIndex++;
        }
        String result = "";
        for (int k = 0; k < text.length(); k++)
        {
            // Each code is zero-padded to four digits so that decodeXor can cut the result every
            // four characters.
            if (codes[k] < 10)
                part = "000" + codes[k];
            else if (codes[k] < 100)
                part = "00" + codes[k];
            else if (codes[k] < 1000)
                part = "0" + codes[k];
            result = result + part;
        }
        return result;
    }
}
