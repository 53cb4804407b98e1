/*
 * Provides the error level ints and category strings passed to Logger.error; CmwapInfoDao, for
 * example, logs database failures with errorType and dbOperationError.
 */
package cn.uc.gamesdk.common;

/**
 * Common Constants of error type
 * 
 */
public final class ErrorTypes {

    public static int primaryError = 1;
    public static int errorType = 2;

    public static String unknownError = "unknown error";
    public static String cmwapAuthError = "cmwap auth error";
    public static String cpApiError = "CP API call error";
    public static String sdkInnerApiError = "SDK INNER API call error";
    public static String specificInterfaceNetworkError = "specific interface network problem";
    public static String parseJsonError = "parse json or int problem";
    public static String dbOperationError = "DB operation problem";
}
