/*
 * Holds the name TextView of a dropdown row, so LoginHistoryAdapter can reuse it for recycled
 * rows.
 */
package cn.uc.gamesdk.activity;

import android.widget.TextView;

final class UserViewHolder {
    public TextView textView;

    UserViewHolder() {
    }
}
