package com.sytavik.tom.pkrzsj;

public final class R {
}
