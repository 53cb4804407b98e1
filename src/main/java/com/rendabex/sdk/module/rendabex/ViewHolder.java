/*
 * Caches a row's child views, found once by id in getView and stored as the row's tag for reuse.
 */
package com.rendabex.sdk.module.rendabex;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.widget.CSButton;

final class ViewHolder {
	public ImageView icon;
	public TextView title, subtitle;
	public LinearLayout iconRow;
	public ImageView icon1;
	public ImageView icon2;
	public ImageView icon3;
	public CSButton actionButton;
}
