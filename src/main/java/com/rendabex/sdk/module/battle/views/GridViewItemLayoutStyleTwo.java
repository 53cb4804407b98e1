/*
 * Builds one square grid cell in code: a player or user picture, with a friend badge in its
 * top-left corner and a selection badge in its bottom-right corner, stacked in a FrameLayout above
 * a single-line name label. The full constructor creates every child view once. The updateItem
 * overloads fill those views from a DownloadTaskInfo or a BattlePlayer, clearItem empties them,
 * and toggleSelectedUser changes only the selection badge. Pictures come from the shared
 * ImageLoader: a cached thumbnail is shown at once; on a miss a load is requested with this view
 * and the shared callback, and a placeholder avatar chosen by a sex code is shown meanwhile. The
 * AttributeSet constructor builds no children, so every view field stays null and the update
 * methods skip each part.
 */
package com.rendabex.sdk.module.battle.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.module.battle.model.BattlePlayer;
import com.rendabex.sdk.net.image.ImageDisplayCallback;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.net.image.ImageType;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;

public class GridViewItemLayoutStyleTwo extends LinearLayout {
	private Context context = null;

	/**
	 * Ids given to the child views. A zero name or sub-text id means that label is never created.
	 */
	private int imageId = 0;
	private int friendIconId = 0;
	private int selectedIconId = 0;
	private int nameTextId = 0;
	private int subTextId = 0;

	/**
	 * These sizes are in dip and are converted with Tool.dipToPx where used. For example, a
	 * requested size of 20 leaves imageSize at 30, because values under minImageSize are raised to
	 * it.
	 */
	private int imageSize = 55;
	private int minImageSize = 30;
	/**
	 * Extra width for the label column. It stays 0, so the column is exactly imageSize + margin
	 * dip wide.
	 */
	private int spare = 0;
	private int friendIconSize = 22;
	private int selectedIconSize = 18;
	private int friendIconTopMargin = 2;
	private int margin = 6;

	private ImageView image = null;
	private ImageView friendIcon = null;
	private ImageView selectedIcon = null;
	private TextView nameText = null;
	private TextView subText = null;

	private ImageLoader imageLoader = null;
	/**
	 * One callback instance is shared by every load request this cell makes.
	 */
	private ImageDisplayCallback imageCallback = new GridItemImageListener();

	public GridViewItemLayoutStyleTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Public way to build a cell. The byte argument is never read; the other arguments pass
	 * unchanged to the private constructor.
	 */
	public GridViewItemLayoutStyleTwo(Context context, int imageId, int friendIconId,
			int selectedIconId, int nameTextId, int imageSize, byte ignored) {
		this(context, imageId, friendIconId, selectedIconId, nameTextId, imageSize);
	}

	private GridViewItemLayoutStyleTwo(Context context, int imageId, int friendIconId,
			int selectedIconId, int nameTextId, int imageSize) {
		super(context);

		this.context = context;

		this.imageId = imageId;
		this.friendIconId = friendIconId;
		this.selectedIconId = selectedIconId;
		this.nameTextId = nameTextId;
		subTextId = 0;

		// the image never gets smaller than minImageSize
		if (imageSize < minImageSize) {
			this.imageSize = minImageSize;
		} else {
			this.imageSize = imageSize;
		}

		// The loader is the shared single instance. Its default avatar is what the picture shows
		// until updateItem is first called.
		imageLoader = ImageLoader.getInstance();

		LinearLayout layout = new LinearLayout(this.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams layout_lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout_lp.gravity = Gravity.CENTER;
		layout.setLayoutParams(layout_lp);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2),
				Tool.dipToPx(2));

		LinearLayout view1 = new LinearLayout(this.context);
		view1.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		view1.setLayoutParams(lp1);

		// The frame is sized from the passed imageSize plus margin on each axis, with a margin on
		// every side, so the badges overlay the picture's corners. With the 40 passed by
		// ListViewItemLayoutStyleTwo, the frame is 46 dip square and the centered picture is 40
		// dip.
		FrameLayout frame = new FrameLayout(this.context);
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(
				Tool.dipToPx(imageSize + margin), Tool.dipToPx(imageSize
						+ margin));
		fl1.setMargins(Tool.dipToPx(margin), Tool.dipToPx(margin),
				Tool.dipToPx(margin), Tool.dipToPx(margin));
		frame.setLayoutParams(fl1);

		image = new ImageView(this.context);
		image.setVisibility(ImageView.VISIBLE);
		image.setId(this.imageId);
		image.setImageBitmap(imageLoader.getDefaultAvatar());
		FrameLayout.LayoutParams flCimage_lp = new FrameLayout.LayoutParams(
				Tool.dipToPx(this.imageSize),
				Tool.dipToPx(this.imageSize));
		flCimage_lp.gravity = Gravity.CENTER;
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setLayoutParams(flCimage_lp);

		// Both badges start INVISIBLE. updateItem later makes them VISIBLE and shows or hides each
		// one by setting or removing its drawable.
		friendIcon = new ImageView(this.context);
		friendIcon.setVisibility(ImageView.INVISIBLE);
		friendIcon.setId(this.friendIconId);

		friendIcon.setImageDrawable(Tool.loadDrawable("gridview_friend.png"));
		FrameLayout.LayoutParams flFimage = new FrameLayout.LayoutParams(
				Tool.dipToPx(friendIconSize), Tool.dipToPx(friendIconSize));
		flFimage.gravity = Gravity.TOP | Gravity.LEFT;
		flFimage.setMargins(Tool.dipToPx(1), Tool.dipToPx(friendIconTopMargin),
				0, 0);
		friendIcon.setLayoutParams(flFimage);

		selectedIcon = new ImageView(this.context);
		selectedIcon.setVisibility(ImageView.INVISIBLE);
		selectedIcon.setId(this.selectedIconId);

		selectedIcon.setImageDrawable(Tool.loadDrawable("gridview_selected.png"));
		FrameLayout.LayoutParams flSimage = new FrameLayout.LayoutParams(
				Tool.dipToPx(selectedIconSize),
				Tool.dipToPx(selectedIconSize));
		flSimage.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		flSimage.setMargins(0, 0, Tool.dipToPx(0),
				Tool.dipToPx(0));
		selectedIcon.setLayoutParams(flSimage);

		// Add order sets drawing order in the FrameLayout: the picture goes first, so both badges
		// draw on top of it.
		frame.addView(image);
		frame.addView(friendIcon);
		frame.addView(selectedIcon);

		view1.addView(frame);

		layout.addView(view1);

		LinearLayout textView = new LinearLayout(this.context);
		textView.setOrientation(LinearLayout.VERTICAL);
		// The label column is as wide as the frame, so a long name is cut with an ellipsis at the
		// picture's width instead of widening the cell.
		LayoutParams llName_lp = new LayoutParams(Tool.dipToPx(
				this.imageSize + margin + spare), LayoutParams.WRAP_CONTENT);
		llName_lp.gravity = Gravity.CENTER;
		textView.setLayoutParams(llName_lp);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);

		if (this.nameTextId != 0) {
			this.nameText = new TextView(this.context);
			nameText.setVisibility(View.VISIBLE);
			nameText.setId(this.nameTextId);
			nameText.setSingleLine(true);
			nameText.setText("");
			nameText.setEllipsize(TextUtils.TruncateAt.END);
			nameText.setTextSize(12);
			nameText.setTextColor(Color.BLACK);
			LayoutParams nameText_lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 1.0f);
			nameText_lp.gravity = Gravity.CENTER;
			nameText_lp
					.setMargins(0, 0, Tool.dipToPx(0),
							Tool.dipToPx(0));
			nameText.setLayoutParams(nameText_lp);

			textView.addView(nameText);
		}

		if (this.subTextId != 0) {
			this.subText = new TextView(this.context);
			subText.setVisibility(View.VISIBLE);
			subText.setId(this.subTextId);
			subText.setSingleLine(true);
			subText.setText("");
			subText.setEllipsize(TextUtils.TruncateAt.END);
			subText.setTextSize(12);
			subText.setTextColor(Color.BLACK);
			LayoutParams subText_lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 1.0f);
			subText_lp.gravity = Gravity.CENTER;
			subText_lp
					.setMargins(0, 0, Tool.dipToPx(0),
							Tool.dipToPx(0));
			subText.setLayoutParams(subText_lp);

			textView.addView(subText);

		}

		layout.addView(textView);

		// AbsListView.LayoutParams is the type that list and grid parents such as GridView expect
		// for their children. The width fills the column and the content stays centered within it.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setGravity(Gravity.CENTER);
		this.setLayoutParams(params);
		this.addView(layout);
	}

	/**
	 * Estimates the cell height in pixels. The picture size, the margin counted twice and the
	 * badge top margin are converted from dip together; then 12 is added in pixels for each label
	 * id that is set. For imageSize 40 with a name id, the result is dipToPx(54) + 12.
	 */
	public int getItemHeight() {
		int height = Tool.dipToPx(imageSize
				+ margin + margin + friendIconTopMargin);

		if (nameTextId != 0) {
			height += 12;
		}

		if (subTextId != 0) {
			height += 12;
		}

		return height;
	}

	/**
	 * Fills the cell from a DownloadTaskInfo, or clears it when given null. On a cache miss for
	 * picUrl, a load is requested keyed by the user id, and a placeholder is chosen from status:
	 * "0" gives the male avatar, "1" the female avatar, and anything else, including null, the
	 * default avatar.
	 */
	public void updateItem(DownloadTaskInfo user) {
		if (user == null) {
			clearItem();
		} else {
			if (image != null) {
				String sPicUrl = user.picUrl;

				CSLog.debug(GridViewItemLayoutStyleTwo.class, "UserListIu",
						"updateItem()  pic:" + user.picUrl);
				Bitmap bmp2show = imageLoader.getCachedBitmap(sPicUrl,
						ImageType.IMT_NET_THUMB);
				// The image is tagged with the current id before any load request, so a reused
				// cell always carries the id of its latest user.
				image.setTag(user.id);
				if (bmp2show == null) {
					imageLoader.loadImage(user.id, null, sPicUrl, this,
							imageCallback, ImageType.IMT_NET_THUMB);

					String UserSex = user.status;
					if (UserSex != null) {
						if (UserSex.equals("0")) {
							bmp2show = imageLoader.getMaleAvatar();
						} else if (UserSex.equals("1")) {
							bmp2show = imageLoader.getFemaleAvatar();
						} else if (UserSex.equals("2")) {
							bmp2show = imageLoader.getDefaultAvatar();
						} else {
							bmp2show = imageLoader.getDefaultAvatar();
						}
					} else {
						bmp2show = imageLoader.getDefaultAvatar();
					}
				}

				image.setImageBitmap(bmp2show);
				image.setVisibility(View.VISIBLE);
			}

			// The badge view is always made VISIBLE here. A false flag hides the badge by removing
			// its drawable, and the view keeps its place in the frame.
			if (friendIcon != null) {
				if (user.friend) {
					friendIcon.setImageDrawable(Tool.loadDrawable("gridview_friend.png"));
				} else {
					friendIcon.setImageDrawable(null);
				}
				friendIcon.setVisibility(View.VISIBLE);
			}

			if (selectedIcon != null) {
				if (user.selected) {
					selectedIcon.setImageDrawable(Tool.loadDrawable("gridview_selected.png"));
				} else {
					selectedIcon.setImageDrawable(null);
				}
				selectedIcon.setVisibility(View.VISIBLE);
			}

			// Only the name is set from a DownloadTaskInfo; subText keeps whatever it held before.
			if (nameText != null && nameTextId != 0) {
				nameText.setText(user.name);
				nameText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Follows the same steps as the DownloadTaskInfo overload, reading getPicUrl, sex, isFriend
	 * and selected from the BattlePlayer. It also writes description into subText when that label
	 * exists.
	 */
	public void updateItem(BattlePlayer battlePlayer) {
		if (battlePlayer == null) {
			clearItem();
		} else {
			if (image != null) {
				String sPicUrl = battlePlayer.getPicUrl();

				CSLog.debug(GridViewItemLayoutStyleTwo.class, "SinglePKer",
						"updateItem()  pic:" + battlePlayer.getPicUrl());
				Bitmap bmp2show = imageLoader.getCachedBitmap(sPicUrl,
						ImageType.IMT_NET_THUMB);
				image.setTag(battlePlayer.id);
				if (bmp2show == null) {
					imageLoader.loadImage(battlePlayer.id, null,
							sPicUrl, this,
							imageCallback, ImageType.IMT_NET_THUMB);

					String UserSex = battlePlayer.sex;
					if (UserSex != null) {
						if (UserSex.equals("0")) {
							bmp2show = imageLoader.getMaleAvatar();
						} else if (UserSex.equals("1")) {
							bmp2show = imageLoader.getFemaleAvatar();
						} else if (UserSex.equals("2")) {
							bmp2show = imageLoader.getDefaultAvatar();
						} else {
							bmp2show = imageLoader.getDefaultAvatar();
						}
					} else {
						bmp2show = imageLoader.getDefaultAvatar();
					}
				}

				image.setImageBitmap(bmp2show);
				image.setVisibility(View.VISIBLE);
			}

			if (friendIcon != null) {
				if (battlePlayer.isFriend) {
					friendIcon.setImageDrawable(Tool.loadDrawable("gridview_friend.png"));
				} else {
					friendIcon.setImageDrawable(null);
				}
				friendIcon.setVisibility(View.VISIBLE);
			}

			if (selectedIcon != null) {
				if (battlePlayer.selected) {
					selectedIcon.setImageDrawable(Tool.loadDrawable("gridview_selected.png"));
				} else {
					selectedIcon.setImageDrawable(null);
				}
				selectedIcon.setVisibility(View.VISIBLE);
			}

			if (nameText != null && nameTextId != 0) {
				nameText.setText(battlePlayer.name);
				nameText.setVisibility(View.VISIBLE);

			}

			if (subText != null && subTextId != 0) {
				subText.setText(battlePlayer.description);
				subText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Removes drawables and text but keeps every view and its visibility, so the cell keeps its
	 * size and updateItem can fill it again.
	 */
	public void clearItem() {
		if (image != null) {
			image.setImageDrawable(null);
		}

		if (friendIcon != null) {
			friendIcon.setImageDrawable(null);
		}

		if (selectedIcon != null) {
			selectedIcon.setImageDrawable(null);
		}

		if (nameText != null) {
			nameText.setText(null);
		}

		if (subText != null) {
			subText.setText(null);
		}
	}

	/**
	 * Flips the selected flag on the passed model object itself, so the change outlives this view,
	 * then redraws only the selection badge to match. A null user clears the whole cell instead.
	 */
	public void toggleSelectedUser(DownloadTaskInfo user) {
		if (user == null) {
			clearItem();
		} else {
			user.selected = !user.selected;

			if (selectedIcon != null) {
				if (user.selected) {
					selectedIcon.setImageDrawable(Tool.loadDrawable("gridview_selected.png"));
				} else {
					selectedIcon.setImageDrawable(null);
				}
				selectedIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Drops the bitmaps from all three image views and the references to both text views. After
	 * this, updateItem no longer sets the name or sub-text, because those branches check for null.
	 */
	public void recycleViews() {
		if (image != null) {
			image.setImageDrawable(null);
		}

		if (friendIcon != null) {
			friendIcon.setImageDrawable(null);
		}

		if (selectedIcon != null) {
			selectedIcon.setImageDrawable(null);
		}

		if (nameText != null) {
			nameText = null;
		}

		if (subText != null) {
			subText = null;
		}
	}
}
