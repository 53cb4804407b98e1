/*
 * Plain holder of three public strings, key, value and extra, with no behaviour.
 */
package com.rendabex.sdk.module.launch;

public final class ProductInfo {
    public String extra;
    public String key;
    public String value;
}
