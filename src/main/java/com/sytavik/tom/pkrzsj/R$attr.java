package com.sytavik.tom.pkrzsj;

/**
 * This class is empty, so no attribute resources are defined for this package.
 */
public final class R$attr {
}
