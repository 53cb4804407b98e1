/*
 * Stand-in for the ad SDK's animated view state that cn.domob.android.ads.b.g plays: the frame
 * sequence, the frame shown, the running and paused flags and the view to redraw.
 */
package cn.domob.android.ads.b;

import android.graphics.Bitmap;
import android.view.View;

public class d {
    public b_2 a;
    public Bitmap b;
    public boolean c;
    public boolean d;
    public View f_3;
}
