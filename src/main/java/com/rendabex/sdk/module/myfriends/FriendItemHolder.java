/*
 * Keeps the views of one friend row, so the adapter can rebind a recycled row through its tag
 * without asking the item view again.
 */
package com.rendabex.sdk.module.myfriends;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.widget.CSButton;

/*package*/ final class FriendItemHolder {
    CSButton messageButton;
    CSButton challengeButton;
    LinearLayout container;

    ImageView avatarView;
    TextView nameView;
    TextView scoreView;
    TextView extraView;
}
