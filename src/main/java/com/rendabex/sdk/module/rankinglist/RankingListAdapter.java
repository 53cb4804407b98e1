/*
 * Adapts the activity's list of RankingEntry objects to ranking rows. It creates a RankingListItem
 * for each new row and caches that row's child views, found by tag, in a RankingItemHolder.
 * itemCache holds one GroupImageState per position, so resetItems must be called with the list
 * size before the list asks for views. Each icon is requested once through ImageLoader with
 * imageHandler and its position, and later drawn from the cached bitmap. Check boxes get
 * per-position listeners, and the current user's row also gets a SelfCheckListener.
 */
package com.rendabex.sdk.module.rankinglist;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendabex.sdk.controller.data.GroupImageState;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSCheckBox;
import com.rendabex.sdk.widget.CheckBoxListener;

import java.util.ArrayList;
import java.util.Vector;

public final class RankingListAdapter extends BaseAdapter {
    Context context;
    ArrayList items;
    /**
     * Indexed by list position; getView reads elementAt(position), so this must be at least as
     * long as items.
     */
    Vector itemCache = new Vector();
    private Handler imageHandler = new ImageLoadHandler(this);

    public RankingListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Discards all cached bitmaps and loading flags; e.g. a capacity of 20 gives 20 empty states,
     * one per row.
     */
    public final void resetItems(int capacity) {
        itemCache.clear();
        for (int i = 0; i < capacity; i++) {
            GroupImageState item = new GroupImageState();
            itemCache.add(item);
        }
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself rather than the entry.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RankingItemHolder holder = null;
        View aView = null;

        // New row: look up its child views once, by the tags RankingListItem sets, and keep them
        // in the holder.
        if (convertView == null) {
            holder = new RankingItemHolder();
            aView = new RankingListItem(context);
            holder.rankText = (TextView) aView.findViewWithTag("RankingListItem_ranking");
            holder.iconView = (ImageView) aView.findViewWithTag("RankingListItem_icon");
            holder.nameText = (TextView) aView.findViewWithTag("RankingListItem_name");
            holder.levelText = (TextView) aView.findViewWithTag("RankingListItem_level");
            holder.markText = (TextView) aView.findViewWithTag("RankingListItem_mark");
            holder.checkBox = (CSCheckBox) aView.findViewWithTag("RankingListItem_check");
            aView.setTag(holder);
        } else {
            // Recycled row: clear the medal background and the old avatar so they do not show at
            // another position, and drop the old check box listener.
            aView = convertView;
            holder = (RankingItemHolder) convertView.getTag();
            holder.rankText.setBackgroundDrawable(null);
            holder.iconView.setImageDrawable(Tool.getDefaultAvatar());
            if (!Utility.isChallengeDisabled()) {
                holder.checkBox.setCheckBoxListener((CheckBoxListener) null);
            }
        }

        // Positions 0 to 2 get white text on a medal image for ranks 1 to 3; all others get black
        // text with no background.
        if (position == 0) {
            holder.rankText.setTextColor(Color.WHITE);
            holder.rankText.setBackgroundDrawable(Tool.loadDrawable("icon_ranking1.png"));
        } else if (position == 1) {
            holder.rankText.setTextColor(Color.WHITE);
            holder.rankText.setBackgroundDrawable(Tool.loadDrawable("icon_ranking2.png"));
        } else if (position == 2) {
            holder.rankText.setTextColor(Color.WHITE);
            holder.rankText.setBackgroundDrawable(Tool.loadDrawable("icon_ranking3.png"));
        } else {
            holder.rankText.setTextColor(Color.BLACK);
        }

        if (!Utility.isChallengeDisabled()) {
            // The listener is bound to this position and is in place before the setChecked call at
            // the end of the method.
            holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));
        }

        if (!Utility.isChallengeDisabled()) {
            // Only the row whose userId equals Utility.getUid() gets a SelfCheckListener.
            if (((RankingEntry) items.get(position)).userId.equals(Utility.getUid())) {
                holder.checkBox.setCheckBoxListener(new SelfCheckListener(this));
            }
        }

        holder.iconView.setOnClickListener(new ItemIconClickListener(this, position));
        // Each icon is requested once; loading stops a repeat while the load is pending, and the
        // handler fills icon later.
        if (((GroupImageState) itemCache.elementAt(position)).bitmap != null) {
            holder.iconView.setImageBitmap(((GroupImageState) itemCache.elementAt(position)).bitmap);
        } else {
            if (!((GroupImageState) itemCache.elementAt(position)).loading) {
                ImageLoader.loadImage(((RankingEntry) items.get(position)).iconUrl, this.imageHandler, position, ((RankingEntry) items
                        .get(position)).userId);
                ((GroupImageState) itemCache.elementAt(position)).loading = true;
            }
        }

        // The displayed rank is 1-based: position 0 shows "1".
        holder.rankText.setText(String.valueOf(position + 1));
        holder.nameText.setText(((RankingEntry) items.get(position)).nickname);
        holder.levelText.setText(((RankingEntry) items.get(position)).level);
        holder.markText.setText(((RankingEntry) items.get(position)).score);
        // The checked state comes from the entry, so a selection follows its entry when rows are
        // recycled.
        if (!Utility.isChallengeDisabled()) {
            holder.checkBox.setChecked(((RankingEntry) items.get(position)).checked);
        }
        return aView;
    }
}
