/*
 * Plain data for one message entry: its kind, title, time text, body, avatar image, a state number
 * and a read flag.
 */
package com.rendabex.sdk.module.messagelist;

import android.graphics.Bitmap;

public final class MessageInfo {
    public int type;
    public String title;
    public String time;
    public String content;

    Bitmap avatar;
    int state = 0;
    public boolean read = false;
}
