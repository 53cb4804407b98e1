/*
 * Reverses CipherUtil.encryptToBytes in place and checks its trailer, and offers a quick header
 * test.
 */
package cn.uc.gamesdk.util;

public final class ResponseChecker
{
    // Decrypts the payload in place. Returns 0 on success, -1 for null data,
    // -2 for a missing header and -3 for a checksum mismatch.
    public static final int decryptAndVerify(byte[] data, int[] keys)
    {
        int result;
        if (data == null)
        {
            result = -1;
        }
        else
        {
            int length = data.length;
            // Only the first three header bytes are compared. At least ten bytes are needed for
            // the header, salt and trailer, and keys must hold sixteen entries.
            if ((length >= 10) && (data[0] == 109) && (data[1] == 57) && (data[2] == 48))
            {
                int[] state = new int[8];
                System.arraycopy(keys, 0, state, 0, 8);
                int[] step = new int[8];
                System.arraycopy(keys, 8, step, 0, 8);
                byte[] salt = new byte[8];
                salt[0] = data[4];
                salt[1] = data[5];
                salt[2] = data[6];
                salt[3] = data[7];
                // The four stored salt bytes are extended with the same fixed offsets that
                // encryptToBytes uses, which rebuilds the full eight-byte salt.
                salt[4] = ((byte)((salt[0] + 87) % 256));
                salt[5] = ((byte)((salt[1] + 29) % 256));
                salt[6] = ((byte)((salt[2] + 171) % 256));
                salt[7] = ((byte)((salt[3] + 148) % 256));
                int checksum = 0;
                // Payload indexes start at 8, so pos % 8 reaches 0 at the same block boundaries as
                // the encrypt loop, and the keystream lines up byte for byte. For a 12-byte input
                // only indexes 8 and 9 are decrypted.
                for (int pos = 8; pos < length - 2; pos++)
                {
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
                    int plain = data[pos] ^ state[pos % 8];
                    data[pos] = ((byte)(plain & 0xFF));
                    // The checksum takes the sign-extended value, but only its low byte matters
                    // after the & 0xFF in the trailer comparison.
                    checksum ^= plain;
                }
                result = (data[length - 2] == (byte)((state[0] ^ checksum) & 0xFF))
                        && (data[length - 1] == (byte)((state[1] ^ checksum) & 0xFF)) ? 0 : -3;
            }
            else
            {
                result = -2;
            }
        }
        return result;
    }

    public static boolean isValidHeader(byte[] data)
    {
        if (data == null)
            return false;
        if (data.length < 2)
            return false;
        // The 109 and 57 in decryptAndVerify's header are these same 'm' and '9'. This test
        // ignores the remaining length and the third byte.
        return ((char)data[0] == 'm') && ((char)data[1] == '9');
    }
}
