/*
 * Supplies list rows for a list of HotGameInfo items, each row a GameIconNameView showing the
 * item's text and icon. The icon comes from the ImageLoader cache when present; otherwise it is
 * loaded asynchronously and the row shows the loading icon meanwhile. Each row is tagged with the
 * item's getDate() value, and loads pass 752 as the image id, so ListImageCallback can find the
 * row by that tag and the icon inside it by that id. enableLocalIcon makes the last row use the
 * same cache-or-load path as the others.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendabex.sdk.module.rendabex.HotGameInfo;
import com.rendabex.sdk.net.image.ImageDisplayCallback;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.net.image.ImageType;
import com.rendabex.sdk.util.Tool;

import java.util.ArrayList;

public class GameListAdapter extends BaseAdapter {
	private boolean localIconMode = false;
    private ImageLoader imageLoader = null;
    /**
     * One callback shared by every row load. It places a finished bitmap only if a view with the
     * matching tag is still under the parent.
     */
    private ImageDisplayCallback imageCallback = new ListImageCallback();
    private Context context;
    private ArrayList items;

    public GameListAdapter(Context ctx, ArrayList items) {
        this.context = ctx;
        this.items = items;
        this.imageLoader = ImageLoader.getInstance();
    }

    public final ArrayList getItems() {
        return items;
    }
    
    public final void enableLocalIcon() {
    	localIconMode = true;
    }

    @Override
    public int getCount() {
        // A null item list counts as empty, so the list shows no rows.
        int count = 0;
        if (this.items != null)
        {
            count = this.items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gameIconNameView;
        if (convertView == null)
        {
        	// A new row is built only when there is no recycled view; recycled rows are re-filled
        	// below for the new position.
        	gameIconNameView = new GameIconNameView(this.context);
        }
        else
        {
        	gameIconNameView = convertView;
        }
        ImageView iconView = (ImageView) gameIconNameView.findViewById(752);
        TextView nameView = (TextView) gameIconNameView.findViewById(1008);
        HotGameInfo info = (HotGameInfo) this.items.get(position);
        String date = info.getDate();
        // The tag is set before any load starts so the callback can find this row. A recycled row
        // takes the new item's tag, so a late bitmap for its old item no longer matches it and is
        // dropped.
        gameIconNameView.setTag(date);
        if (info != null) {
            nameView.setText(info.getIconUrl());
            // the last entry uses a bundled icon unless local icons are enabled
            if (position == this.items.size() - 1 && !localIconMode)
            {
            	iconView.setImageDrawable(Tool.loadDrawable(info.getDate()));
            }
            else
            {
	            Bitmap bitmap = this.imageLoader.getCachedBitmap(info.getDate(), ImageType.IMT_NET_THUMB);
	            if (bitmap == null) {
	                // The same getDate() value serves as the row tag, the cache key and the value
	                // handed to loadImage. 752 is the id of the icon inside the row.
	                this.imageLoader.loadImage(date, Integer.valueOf(752), info.getDate(), parent, this.imageCallback, ImageType.IMT_NET_THUMB);
	                iconView.setImageDrawable(Tool.getLoadingIcon());
	            } else {
	                iconView.setImageBitmap(bitmap);
	            }
            }
        }
        return gameIconNameView;
    }
}
