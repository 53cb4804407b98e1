/*
 * Caches a history row's text and icon views for reuse.
 */
package com.rendabex.sdk.module.battlehistory;

import android.widget.ImageView;
import android.widget.TextView;

final class BattleItemHolder {
	public TextView titleView;
	public TextView timeView;
	public ImageView statusIcon;
}
