/*
 * Feeds the hot-game list: each row shows a game's main icon, up to three small icons, two text
 * lines and an action button whose label follows the game's state. A bitmap is taken from
 * imageCache when present; otherwise getView starts an ImageLoader request, passing imageHandler.
 * AdapterImageHandler stores each result and calls notifyDataSetChanged, so getView runs again and
 * finds the bitmap. Taps go to GameClickListener, PkListClickListener and ItemClickListener, which
 * all read items by position. release() clears the cache, the list and queued image messages.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.net.image.ThumbImageHashMap;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSButton;

import java.util.ArrayList;

public class HotGameAdapter extends BaseAdapter {
	Context context;
	/**
	 * Raw list of HotGameInfo entries; the listeners index it by the row position captured at bind
	 * time.
	 */
	ArrayList items;
	/**
	 * Created on the constructing thread, so that thread needs a Looper; ItemClickListener posts
	 * its runnables here.
	 */
	Handler handler = new Handler();

	/**
	 * Bitmaps keyed by image URL strings; written by AdapterImageHandler under Utility.lock and
	 * read in getView.
	 */
	ThumbImageHashMap imageCache;
	private Handler imageHandler = new AdapterImageHandler(this);

	public HotGameAdapter(Context context) {
		this.context = context;
		items = new ArrayList();
		imageCache = new ThumbImageHashMap(100);
	}

	/**
	 * Recycles cached bitmaps, drops the list and clears queued image messages; results sent
	 * afterwards find a null cache and are ignored.
	 */
	public final void release() {
		if (imageCache != null) {
			imageCache.recycle();
			imageCache = null;
		}
		if (items != null) {
			items.clear();
			items = null;
		}
		imageHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Builds a rectangle with square top corners and bottom corners of radius 8. RoundRectShape
	 * reads the array as x/y radius pairs for top-left, top-right, bottom-right and bottom-left,
	 * so entries 4 to 7 round only the bottom.
	 */
	private static Shape createCornerShape() {
		RoundRectShape shape = null;
		float radius = 8;
		float[] r = new float[8];
		r[0] = 0;
		r[1] = 0;
		r[2] = 0;
		r[3] = 0;
		r[4] = radius;
		r[5] = radius;
		r[6] = radius;
		r[7] = radius;
		shape = new RoundRectShape(r, null, null);
		return shape;
	}

	/**
	 * Set the item of this adapter
	 * 
	 * @param items
	 *            ArrayList
	 */
	public final void setItems(ArrayList items) {
		// A null argument leaves the list as it is. Otherwise the contents are replaced with the
		// given references, each cast to HotGameInfo, so an element of another type throws
		// ClassCastException.
		if (items != null) {
			this.items.clear();
			for (int i = 0; i < items.size(); i++) {
				this.items.add((HotGameInfo) items.get(i));
			}
		}
	}

	@Override
	public int getCount() {
		// Reports zero once release() has nulled the list.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// When the position is out of range or the list was released, the position itself comes
		// back boxed: getItem(7) on a 5-item list returns Integer 7.
		return items != null && items.size() > position ? items.get(position)
				: Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			// A recycled row still shows the previous game's images, so all four icons go back to
			// defaults before any bitmap is bound.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();

				holder.icon.setImageDrawable(Tool.getDefaultGameIcon());
				holder.icon1.setImageDrawable(Tool.getDefaultSmallIcon());
				holder.icon2.setImageDrawable(Tool.getDefaultSmallIcon());
				holder.icon3.setImageDrawable(Tool.getDefaultSmallIcon());

			} else {
				// A new row has its children looked up once by id and cached in a ViewHolder tag.
				holder = new ViewHolder();
				convertView = new TopListItemView(context);

				holder.icon = (ImageView) convertView
						.findViewById(40000);
				holder.title = (TextView) convertView
						.findViewById(40005);
				holder.subtitle = (TextView) convertView
						.findViewById(40004);
				holder.iconRow = (LinearLayout) convertView
						.findViewById(40010);
				holder.icon1 = (ImageView) convertView
						.findViewById(40001);
				holder.icon2 = (ImageView) convertView
						.findViewById(40002);
				holder.icon3 = (ImageView) convertView
						.findViewById(40003);
				holder.actionButton = (CSButton) convertView
						.findViewById(40008);

				convertView.setTag(holder);
			}

			// The value of getDate() is both the cache key and the URL passed to ImageLoader. A
			// cached bitmap is shown; otherwise a load is started when isChecked() is false.
			if (items.size() > position
					&& imageCache.getBitmap(((HotGameInfo) items.get(position)).getDate()) != null) {
				Bitmap iconImage = (Bitmap) imageCache
						.getBitmap(((HotGameInfo) items.get(position)).getDate());

				if (iconImage != null) {
					holder.icon.setImageBitmap(iconImage);
				} else {
					imageCache.removeBitmap(((HotGameInfo) items.get(position)).getDate());
					holder.icon.setImageDrawable(Tool.getDefaultGameIcon());
				}
			} else if (items.size() > position
					&& !((HotGameInfo) items.get(position)).isChecked()) {
				ImageLoader.loadImage(((HotGameInfo) items.get(position)).getDate(),
						imageHandler, position,
						((HotGameInfo) items.get(position)).getGameName(),
						((HotGameInfo) items.get(position)).getNote());
				((HotGameInfo) items.get(position)).uncheck();
			}

			// Listeners are replaced on every bind so a recycled row acts on its new position, not
			// its old one.
			holder.icon.setOnClickListener(new GameClickListener(this, position));

			holder.iconRow.setOnClickListener(new PkListClickListener(this, position));

			// Small icons 1 to 3 follow one pattern on getItems() entries 0 to 2. A cached bitmap
			// is shown; otherwise, if the entry was not yet requested, a load is started with the
			// entry index and imageRequested is set so later binds skip it; otherwise the default
			// icon is used. A game with two entries, for example, shows the default in icon3.
			if (items.size() > position
					&& ((HotGameInfo) items.get(position)).getItems().size() > 0
					&& imageCache.getBitmap(((GameIconInfo) ((HotGameInfo) items
							.get(position)).getItems().get(0)).iconUrl) != null) {
				Bitmap iconImage = (Bitmap) imageCache
						.getBitmap(((GameIconInfo) ((HotGameInfo) items.get(position))
								.getItems().get(0)).iconUrl);

				if (iconImage != null) {
					holder.icon1.setImageBitmap(iconImage);
				} else {
					imageCache.removeBitmap(((GameIconInfo) ((HotGameInfo) items
							.get(position)).getItems().get(0)).iconUrl);
					holder.icon1.setImageDrawable(Tool.getDefaultSmallIcon());
				}
			} else if (items.size() > position
					&& ((HotGameInfo) items.get(position)).getItems().size() > 0
					&& !((GameIconInfo) ((HotGameInfo) items.get(position))
							.getItems().get(0)).imageRequested) {
				ImageLoader.loadImage(((GameIconInfo) ((HotGameInfo) items
						.get(position)).getItems().get(0)).iconUrl, imageHandler,
						position,
						((HotGameInfo) items.get(position)).getGameName(), 0);
				((GameIconInfo) ((HotGameInfo) items.get(position)).getItems().get(0)).imageRequested = true;
			} else {
				holder.icon1.setImageDrawable(Tool.getDefaultSmallIcon());
			}

			if (items.size() > position
					&& ((HotGameInfo) items.get(position)).getItems().size() > 1
					&& imageCache.getBitmap(((GameIconInfo) ((HotGameInfo) items
							.get(position)).getItems().get(1)).iconUrl) != null) {
				Bitmap iconImage = (Bitmap) imageCache
						.getBitmap(((GameIconInfo) ((HotGameInfo) items.get(position))
								.getItems().get(1)).iconUrl);
				if (iconImage != null) {
					holder.icon2.setImageBitmap(iconImage);
				} else {
					imageCache.removeBitmap(((GameIconInfo) ((HotGameInfo) items
							.get(position)).getItems().get(1)).iconUrl);
					holder.icon2.setImageDrawable(Tool.getDefaultSmallIcon());
				}
			} else if (items.size() > position
					&& ((HotGameInfo) items.get(position)).getItems().size() > 1
					&& !((GameIconInfo) ((HotGameInfo) items.get(position))
							.getItems().get(1)).imageRequested) {
				ImageLoader.loadImage(((GameIconInfo) ((HotGameInfo) items
						.get(position)).getItems().get(1)).iconUrl, imageHandler,
						position,
						((HotGameInfo) items.get(position)).getGameName(), 1);
				((GameIconInfo) ((HotGameInfo) items.get(position)).getItems().get(1)).imageRequested = true;
			} else {
				holder.icon2.setImageDrawable(Tool.getDefaultSmallIcon());
			}

			if (items.size() > position
					&& ((HotGameInfo) items.get(position)).getItems().size() > 2
					&& imageCache.getBitmap(((GameIconInfo) ((HotGameInfo) items
							.get(position)).getItems().get(2)).iconUrl) != null) {
				Bitmap iconImage = (Bitmap) imageCache
						.getBitmap(((GameIconInfo) ((HotGameInfo) items.get(position))
								.getItems().get(2)).iconUrl);
				if (iconImage != null) {
					holder.icon3.setImageBitmap(iconImage);
				} else {
					imageCache.removeBitmap(((GameIconInfo) ((HotGameInfo) items
							.get(position)).getItems().get(2)).iconUrl);
					holder.icon3.setImageDrawable(Tool.getDefaultSmallIcon());
				}
			} else if (items.size() > position
					&& ((HotGameInfo) items.get(position)).getItems().size() > 2
					&& !((GameIconInfo) ((HotGameInfo) items.get(position))
							.getItems().get(2)).imageRequested) {
				ImageLoader.loadImage(((GameIconInfo) ((HotGameInfo) items
						.get(position)).getItems().get(2)).iconUrl, imageHandler,
						position,
						((HotGameInfo) items.get(position)).getGameName(), 2);
				((GameIconInfo) ((HotGameInfo) items.get(position)).getItems().get(2)).imageRequested = true;
			} else {
				holder.icon3.setImageDrawable(Tool.getDefaultSmallIcon());
			}

			// Skipped when the position is past the list, which leaves the recycled row's text in
			// place.
			if (items.size() > position) {
				holder.title.setText(((HotGameInfo) items.get(position))
						.getIconUrl());
				holder.subtitle.setText(((HotGameInfo) items.get(position))
						.getPackageName());
			}

			holder.actionButton.setOnClickListener(new ItemClickListener(this,position));

			// The button label follows getState(); a state outside the five listed keeps whatever
			// label the recycled row carried.
			if (items.size() > position) {
				if (((HotGameInfo) items.get(position)).getState() == HotGameInfo.STATE_NONE) {
					holder.actionButton.setText("下载");
				} else if (((HotGameInfo) items.get(position)).getState() == HotGameInfo.STATE_ERROR) {
					holder.actionButton.setText("下载中");
				} else if (((HotGameInfo) items.get(position)).getState() == HotGameInfo.STATE_WAITING) {
					holder.actionButton.setText("安装");
				} else if (((HotGameInfo) items.get(position)).getState() == HotGameInfo.STATE_LOADING) {
					holder.actionButton.setText("打开");
				} else if (((HotGameInfo) items.get(position)).getState() == HotGameInfo.STATE_CANCELLED) {
					holder.actionButton.setText("挑战");
				}
			}

			// Rows alternate two grey shades by parity, and the final row instead gets a
			// rounded-bottom ShapeDrawable in its shade. With getCount() of 5, row 4 is even and
			// last, so it gets the rounded lighter shade.
			if (position%2 == 0) {
				if (position == getCount() - 1) {
					ShapeDrawable bg = new ShapeDrawable(
							HotGameAdapter.createCornerShape());
					bg.getPaint().setColor(0xffdcd9d9);
					convertView.setBackgroundDrawable(bg.getCurrent());
				} else {
					convertView.setBackgroundColor(0xffdcd9d9);
				}
			} else {
				if (position == getCount() - 1) {
					ShapeDrawable bg = new ShapeDrawable(
							HotGameAdapter.createCornerShape());
					bg.getPaint().setColor(0xffc2c2c2);
					convertView.setBackgroundDrawable(bg.getCurrent());
				} else {
					convertView.setBackgroundColor(0xffc2c2c2);
				}
			}
		} catch (IndexOutOfBoundsException e) {
			// If the position runs past the list during binding, the exception is logged and the
			// partly bound row is still returned.
			CSLog.debug(HotGameAdapter.class,
					"hhahaahhaahahahha-----" + e.toString());
		}
		return convertView;
	}
}
