/*
 * Binds a list of GameInfo to rows whose action button is chosen from a parallel style array. It
 * compares the page owner with Utility.getUid() to tell the own page from another user's.
 * PersonalActivity feeds it through setGames, setStyles and setCount, and the list then calls
 * getView. Button taps launch an installed package, open a downloaded file, bring RendaBexActivity
 * forward, or call activity.loadGameInfo.
 */
package com.rendabex.sdk.module.personal;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendabex.sdk.module.rendabex.GameInfo;
import com.rendabex.sdk.module.rendabex.RendaBexActivity;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSButton;
import com.sytavik.tom.pkrzsj.R;

import java.util.ArrayList;

/**
 * The profile's game strip: one MyGameViewListItem a game, whose button follows the game's style
 * (3 the game running now, 2 installed on the own page or downloading on another's, 1
 * downloaded, 0 not downloaded or the "more games" row, 4 failed, -1 none).
 */
final class MyGameAdapter extends BaseAdapter {
	private PersonalActivity activity;
	private ArrayList games;
	private int[] styles;
	private int count;
	private String ownerId;

	MyGameAdapter(PersonalActivity activity, ArrayList games, int[] styles) {
		this.activity = activity;
		this.games = games;
		this.styles = styles;
	}

	/** The games and the user whose page shows them. */
	final void setGames(ArrayList games, String id) {
		this.games = games;
		this.ownerId = id;
	}

	final void setStyles(int[] styles) {
		this.styles = styles;
	}

	/**
	 * The row count is set apart from the list. getItem and getView index games directly, so the
	 * count must stay within games.size().
	 */
	final void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is taken to be a MyGameViewListItem, since the views below are found by its
		// ids.
		View row = convertView != null ? convertView : new MyGameViewListItem(activity);
		final GameInfo gi = (GameInfo) games.get(position);
		// A missing or short styles array yields -1, which falls to the last branch and hides the
		// button. For example, styles of length 2 at position 3 give -1.
		int style = styles != null && position < styles.length ? styles[position] : -1;
		// A null owner counts as the own page. Example: with ownerId "42" and Utility.getUid()
		// returning "7", own is false, so a style 2 row reads "下载中" and stays disabled.
		boolean own = ownerId == null || ownerId.equals(Utility.getUid());

		ImageView iconView = (ImageView) row.findViewById(R.id.my_game_list_item_icon);
		iconView.setImageDrawable(gi.icon != null ? gi.icon : Tool.getDefaultGameIcon());
		((TextView) row.findViewById(R.id.my_game_item_title)).setText(gi.name);

		CSButton actionButton = (CSButton) row.findViewById(R.id.my_game_item_action);
		// Visibility, enabled state and listener are reset first, because convertView may be a
		// recycled row still carrying another game's button state.
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setEnabled(true);
		actionButton.setOnClickListener(null);
		// The branches are tested in order. A style 0 row is first checked for having neither
		// packageName nor gameId (the "更多" row) before it is treated as a download.
		if (style == 3) {
			actionButton.setText("当前");
			actionButton.setEnabled(false);
		} else if (style == 2 && own) {
			actionButton.setText("打开");
			actionButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// getLaunchIntentForPackage returns null when the package has no launch entry
					// or is not installed; the tap then does nothing.
					Intent intent = activity.getPackageManager().getLaunchIntentForPackage(gi.packageName);
					if (intent != null) {
						activity.startActivity(intent);
					}
				}
			});
		} else if (style == 2) {
			actionButton.setText("下载中");
			actionButton.setEnabled(false);
		} else if (style == 1) {
			actionButton.setText("安装");
			actionButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The file opened is gi.fileName under Utility.downloadPath, the APK name kept
					// on the GameInfo.
					Utility.openFile(Utility.downloadPath + gi.fileName);
				}
			});
		} else if (style == 0 && gi.packageName == null && gi.gameId == null) {
			actionButton.setText("更多");
			actionButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(activity, RendaBexActivity.class);
					// REORDER_TO_FRONT brings an existing RendaBexActivity forward instead of
					// stacking a new copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					activity.startActivity(intent);
				}
			});
		} else if (style == 0 || style == 4) {
			// Download and retry share one handler: both ask the activity for the game's info by
			// gameId and uniqCode.
			actionButton.setText(style == 0 ? "下载" : "重试");
			actionButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					activity.loadGameInfo(gi.gameId, gi.uniqCode);
				}
			});
		} else {
			actionButton.setVisibility(View.GONE);
		}
		return row;
	}
}
