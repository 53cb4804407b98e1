/*
 * Mutable holder of three public string fields, with no validation or defaults.
 */
package com.rendabex.sdk.module.launch;

public final class SubmitInfo {
    public String extra;
    public String key;
    public String value;
}
