/*
 * Stand-in for the ad SDK's frame sequence: a loop flag, whether play has started, the head
 * frame and the current one.
 */
package cn.domob.android.ads.b;

public class b_2 {
    public int a;
    public boolean e;
    public c f;
    public c d;
}
