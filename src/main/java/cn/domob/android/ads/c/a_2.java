/*
 * Plain holder of two long values, two flags and an untyped list, all public and mutable.
 */
package cn.domob.android.ads.c;

import java.util.ArrayList;

public final class a_2 {

    // int literals widened to long: -16777216L and -1L
    public long a = 0xFF000000;
    public long b = 0xFFFFFFFF;

    public boolean c = false;
    public boolean d = false;

    public ArrayList e = new ArrayList();
}
