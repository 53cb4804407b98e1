/*
 * Stand-in for one frame of the ad SDK's animation: its image, how long it shows (ms) and the
 * next frame.
 */
package cn.domob.android.ads.b;

import android.graphics.Bitmap;

public class c {
    public Bitmap a;
    public long b;
    public c c;
}
