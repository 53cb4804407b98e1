/*
 * Builds one list row, 40 dip high, in code: a 33 dip player picture, a name that takes the
 * remaining width, and a check box at the end. updateItem fills the row from a BattlePlayer. The
 * two setters pass listeners through to the check box, and isSelected reports the check box state.
 * The AttributeSet constructor creates no children, so with it the setters do nothing, isSelected
 * returns false and updateItem returns at once.
 */
package com.rendabex.sdk.module.battle.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.module.battle.model.BattlePlayer;
import com.rendabex.sdk.net.image.ImageDisplayCallback;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.net.image.ImageType;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSCheckBox;
import com.rendabex.sdk.widget.CheckBoxListener;
import com.rendabex.sdk.widget.CheckStateListener;

public class ListViewItemLayoutStyleThr extends LinearLayout {
	private Context context = null;

	private ImageView icon = null;
	private TextView nameText = null;
	private CSCheckBox checkBox = null;

	private int iconSize = 50;

	private ImageLoader imageLoader = null;
	/**
	 * Created in both constructors, so one callback serves every load this row starts.
	 */
	private ImageDisplayCallback imageCallback = null;

	public ListViewItemLayoutStyleThr(Context context) {
		super(context);
		imageCallback = new ListItemImageListener();

		this.context = context;

		// Overrides the field default of 50, making the icon 33 dip square.
		this.iconSize = 33;

		imageLoader = ImageLoader.getInstance();

		LinearLayout layout = new LinearLayout(this.context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				Tool.dipToPx(40));
		lp.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2),
				Tool.dipToPx(2));
		lp.gravity = Gravity.CENTER;
		layout.setLayoutParams(lp);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		icon = new ImageView(context);
		icon.setId(983045);
		LayoutParams lpIcon = new LayoutParams(Tool.dipToPx(iconSize),
				Tool.dipToPx(iconSize));
		lpIcon.setMargins(Tool.dipToPx(2), Tool.dipToPx(2),
				Tool.dipToPx(2), Tool.dipToPx(2));
		icon.setLayoutParams(lpIcon);
		icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		icon.setImageDrawable(Tool.getDefaultIcon());
		layout.addView(icon);

		nameText = new TextView(context);
		nameText.setId(983046);
		LayoutParams lpName = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1.0f);
		lpName.setMargins(Tool.dipToPx(5), Tool.dipToPx(2),
				Tool.dipToPx(5), Tool.dipToPx(2));
		nameText.setLayoutParams(lpName);
		nameText.setGravity(Gravity.CENTER_VERTICAL);
		nameText.setTextColor(Color.BLACK);
		nameText.setTextSize(14);
		nameText.setSingleLine(true);
		nameText.setEllipsize(TextUtils.TruncateAt.END);
		layout.addView(nameText);

		checkBox = new CSCheckBox(context);
		checkBox.setFocusable(true);
		checkBox.setClickable(true);
		checkBox.setId(983047);
		LayoutParams lpCb = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lpCb.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2),
				Tool.dipToPx(2));
		checkBox.setLayoutParams(lpCb);
		// Starts checked. updateItem later sets the box from the player's selected flag.
		checkBox.setChecked(true);
		
		// The box is shown only when the version flag equals "A". A null flag or any other value
		// makes it GONE, so it takes no space in the row.
		if (!"A".equals(Utility.getVersionFlag())) {
			checkBox.setVisibility(GONE);
		} else {
			checkBox.setVisibility(VISIBLE);
		}
		layout.addView(checkBox);

		addView(layout);

	}

	public ListViewItemLayoutStyleThr(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageCallback = new ListItemImageListener();
		this.context = context;
	}

	public void setCheckBoxListener(CheckBoxListener listener) {
		if (checkBox != null) {
			checkBox.setCheckBoxListener(listener);
		}
	}

	public void setOnCheckChangeListener(CheckStateListener listener) {
		if (checkBox != null) {
			checkBox.setCheckStateListener(listener);
		}
	}

	/**
	 * Overrides View.isSelected to mean the check box is ticked, so a caller asking the row for
	 * its selected state gets the box's state rather than the view's selection.
	 */
	@Override
	public boolean isSelected() {
		if (checkBox == null) {
			return false;
		} else {
			return checkBox.isChecked();
		}
	}

	/**
	 * Shows one player: the name, the check box in the player's selected state, and the cached
	 * thumbnail, else the avatar of the sex code while the picture loads into the row tagged with
	 * the player id.
	 */
	public void updateItem(BattlePlayer player) {
		// icon is null only when the row was built with the AttributeSet constructor. In that case
		// nameText and checkBox are null as well, so returning here keeps the following lines from
		// dereferencing them.
		if (player == null || icon == null) {
			return;
		}
		nameText.setText(player.name);
		checkBox.setChecked(player.selected);
		String picUrl = player.getPicUrl();
		Bitmap bitmap = imageLoader.getCachedBitmap(picUrl, ImageType.IMT_NET_THUMB);
		// Unlike the grid cell, the tag goes on the whole row, and the load request also carries
		// the icon's id along with this row.
		setTag(player.id);
		if (bitmap == null) {
			imageLoader.loadImage(player.id, Integer.valueOf(icon.getId()), picUrl, this,
					imageCallback, ImageType.IMT_NET_THUMB);
			if ("0".equals(player.sex)) {
				bitmap = imageLoader.getMaleAvatar();
			} else if ("1".equals(player.sex)) {
				bitmap = imageLoader.getFemaleAvatar();
			} else {
				bitmap = imageLoader.getDefaultAvatar();
			}
		}
		icon.setImageBitmap(bitmap);
	}
}
