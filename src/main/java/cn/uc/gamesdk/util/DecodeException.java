/*
 * Checked exception for a failed decode, caught around Base64Util.decode.
 */
package cn.uc.gamesdk.util;

public final class DecodeException extends Exception
{
    public DecodeException()
    {
    }

    public DecodeException(String message)
    {
        super(message);
    }
}
