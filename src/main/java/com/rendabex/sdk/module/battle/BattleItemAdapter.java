/*
 * Renders each BattleItem as a ScoopItemLayout row, filling three text views and up to four player
 * slots, all found by fixed ids. Avatars come from the ImageLoader cache. On a miss, an async load
 * is started, keyed by the row tag (the battle id) and the slot id, while a gender-based
 * placeholder is shown. BattleItemImageCallback later finds the row again by that tag to draw the
 * loaded image.
 */
package com.rendabex.sdk.module.battle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendabex.sdk.module.battle.model.BattleItem;
import com.rendabex.sdk.module.battle.model.BattlePlayer;
import com.rendabex.sdk.module.battle.views.GridViewItemLayoutStyleTwo;
import com.rendabex.sdk.module.battle.views.ScoopItemLayout;
import com.rendabex.sdk.net.image.ImageDisplayCallback;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.net.image.ImageType;
import com.rendabex.sdk.util.Tool;

import java.util.ArrayList;

public class BattleItemAdapter extends ArrayAdapter {
	Context context = null;
	private ImageLoader imageLoader = null;
	private ImageDisplayCallback imageCallback = new BattleItemImageCallback();
	
	public BattleItemAdapter(Context context, ArrayList objects) {
		super(context, 0, objects);
		
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is cast to ScoopItemLayout, so only rows built here may be passed
		// back in.
		View v = null;
		if (convertView == null) {			
			v = new ScoopItemLayout(this.context, false, true);
		} else {
			v = convertView;
		}

		// The listener is replaced on every bind, so a recycled row reports its current item
		// rather than the one it showed before.
		BattleItem onSelItem = (BattleItem)getItem(position);
		((ScoopItemLayout)v).setFightListener(new BattleItemClickListener(this, onSelItem));
		
		BattleItem battle = (BattleItem) getItem(position);
		if (battle != null) {
			TextView names = (TextView) v.findViewById(0xF0005);
			TextView port = (TextView) v.findViewById(0xF0006);
			TextView point = (TextView) v.findViewById(0xF0007);
			
			// Image loads find the row by this tag. If the row has been rebound to another battle,
			// the tag no longer matches and the late image is dropped.
			String tag = battle.id;
			v.setTag(tag);

			if (names != null) {				
				names.setText(battle.declaration);
			}

			if (port != null) {
				port.setText(battle.endTime);
			}
			
			if (point != null) {		
				point.setText(String.format("\u8d62\u5f97%s\u5757", battle.winCount));
			}
			
			ArrayList players = battle.getPlayers();
			if (players != null && !players.isEmpty()) {
				int size = players.size();
				BattlePlayer player;
				
				// All four slots are always visited, with per-slot ids built as a base plus the
				// index. Slots at or past the player count are hidden, e.g. 2 players hide slots 2
				// and 3.
				for (int index = 0; index < 4; ++index) {
					ImageView avatar = (ImageView) v
							.findViewById(0x0F000010 + index);
					ImageView friendMark = (ImageView) v
							.findViewById(0x0F000100 + index);
					ImageView selectedMakr = (ImageView) v
							.findViewById(0x0F001000 + index);
					
					TextView usernames = (TextView) v
							.findViewById(0x0F010000 + index);

					GridViewItemLayoutStyleTwo contain = (GridViewItemLayoutStyleTwo) v
							.findViewById(0x00000000 + index);

					if (index >= size) {
						((GridViewItemLayoutStyleTwo) contain).setVisibility(View.INVISIBLE);
					} else {
						((GridViewItemLayoutStyleTwo) contain).setVisibility(View.VISIBLE);
						
						player = (BattlePlayer) players.get(index);
						// A null player leaves that slot's views as they were.
						if (player == null) {
							continue;
						}
						
						if (avatar != null) {
							Bitmap thumb = null;
							String url = player.getPicUrl();
							thumb = imageLoader
									.getCachedBitmap(url, ImageType.IMT_NET_THUMB);

							if (thumb == null) {
								imageLoader.loadImage(tag, 0x0F000010 + index, url, parent,
												this.imageCallback, ImageType.IMT_NET_THUMB);
								
								// placeholder avatar by gender until the image is loaded
								String gender = player.sex;
								// A sex of "0" gives the male placeholder and "1" the female one;
								// null or any other value gives the default.
								if (gender != null) {
									if (gender.equals("0")) {
										thumb = imageLoader.getMaleAvatar();
									} else if (gender.equals("1")) {
										thumb = imageLoader.getFemaleAvatar();
									} else {
										thumb = imageLoader.getDefaultAvatar();
									}
								} else {
									thumb = imageLoader.getDefaultAvatar();
								}
							}
							
							avatar.setImageBitmap(thumb);
							avatar.setVisibility(View.VISIBLE);
						}

						// Marks are cleared with a null drawable rather than hidden, so a recycled
						// row does not keep an earlier player's mark.
						if (friendMark != null) {
							if (player.isFriend) {
								friendMark.setImageDrawable(Tool.loadDrawable("gridview_friend.png"));
							} else {
								friendMark.setImageDrawable(null);
							}
							friendMark.setVisibility(View.VISIBLE);
						}

						if (selectedMakr != null) {
							if (player.selected) {
								selectedMakr.setImageDrawable(Tool.loadDrawable("gridview_selected.png"));
							} else {
								selectedMakr.setImageDrawable(null);
							}
							selectedMakr.setVisibility(View.VISIBLE);
						}

						if (usernames != null) {
							usernames.setText(player.name);
							usernames.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
		return (View) v;
	}
}
