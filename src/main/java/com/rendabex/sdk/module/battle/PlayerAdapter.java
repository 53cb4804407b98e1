/*
 * Binds DownloadTaskInfo players into grid cells built by GridViewItemLayoutStyleTwo. Each cell's
 * child views are found by the same fixed numeric ids passed to that layout's constructor. The
 * avatar comes from the ImageLoader cache; if it is not cached, a loadImage request starts and a
 * placeholder chosen by status is shown meanwhile. Friend and selected marks are set or cleared
 * for every item, because recycled cells keep their earlier images.
 */
package com.rendabex.sdk.module.battle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.module.battle.views.GridViewItemLayoutStyleTwo;
import com.rendabex.sdk.net.image.ImageDisplayCallback;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.net.image.ImageType;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;

import java.util.ArrayList;

/**
 * Grid adapter for DownloadTaskInfo users; each cell shows an avatar, a friend mark, a selected mark and a
 * name.
 */
public class PlayerAdapter extends ArrayAdapter {
	private Context context = null;
	private ImageLoader imageLoader = null;
	/**
	 * A single callback instance is shared by every loadImage call from this adapter.
	 */
	private ImageDisplayCallback imageCallback = new PlayerImageCallback();

	public PlayerAdapter(Context context, ArrayList list) {
		super(context, 0, list);
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			// The first four numbers here are the ids looked up with findViewById below, so
			// changing one means changing it in both places.
			view = new GridViewItemLayoutStyleTwo(this.context, 251658256, 251658496, 251662336, 251723776, 40, (byte) 0);
		} else {
			view = convertView;
		}


		Bitmap icon=null;
		DownloadTaskInfo user = (DownloadTaskInfo) getItem(position);
		if (user != null) {
			String id = user.id;
			String iconUrl = "";
			String iconKind = user.status;
			String name = user.name;
			boolean friend = user.friend;
			boolean selected = user.selected;
			// The tag is set to the user id, the same id that loadImage receives below.
			view.setTag(id);
			final ImageView iconView = (ImageView) view.findViewById(Integer.valueOf(251658256));
			ImageView friendView = (ImageView) view.findViewById(Integer.valueOf(251658496));
			ImageView selectedView = (ImageView) view.findViewById(Integer.valueOf(251662336));
			TextView nameView = (TextView) view.findViewById(Integer.valueOf(251723776));
			if (iconView != null) {

				iconUrl = user.picUrl;

				CSLog.debug(PlayerAdapter.class, "updateView", "pictrue url:" + iconUrl);

				// A cached thumbnail is shown at once, and no download is started.
				icon = imageLoader.getCachedBitmap(iconUrl, ImageType.IMT_NET_THUMB);
				if (icon == null) {
					// Starts a download keyed by user id and the avatar view id within the parent
					// grid, while a placeholder is shown in the meantime.
					imageLoader.loadImage(id, Integer.valueOf(251658256), iconUrl, parent,
							imageCallback, ImageType.IMT_NET_THUMB);
					// Placeholder by status: "0" gives the male avatar, "1" the female avatar, and
					// any other value or null the default avatar.
					if (iconKind != null) {
						if (iconKind.equals("0")) {
							icon = imageLoader.getMaleAvatar();
						} else {
							if (iconKind.equals("1")) {
								icon = imageLoader.getFemaleAvatar();
							} else {
								icon = imageLoader.getDefaultAvatar();
							}
						}
					} else {
						icon = imageLoader.getDefaultAvatar();
					}
				}
				iconView.setImageBitmap(icon);
				iconView.setVisibility(View.VISIBLE);
			}
			if (friendView != null) {
				if (friend) {
					friendView.setImageDrawable(Tool.loadDrawable("gridview_friend.png"));
				} else {
					// Cleared so that a recycled cell does not keep the friend mark of an earlier
					// user.
					friendView.setImageDrawable(null);
				}
				friendView.setVisibility(View.VISIBLE);
			}
			if (selectedView != null) {
				if (selected) {
					selectedView.setImageDrawable(Tool.loadDrawable("gridview_selected.png"));
				} else {
					// Cleared for the same reason, so a recycled cell does not keep an earlier
					// selected mark.
					selectedView.setImageDrawable(null);
				}
				selectedView.setVisibility(View.VISIBLE);
			}
			if (nameView != null) {
				nameView.setText(name);
				nameView.setVisibility(View.VISIBLE);
			}
		}
		// A null item returns the cell unbound, so a recycled view keeps whatever it showed
		// before.
		return view;
	}
}
