/*
 * List adapter over a List of Maps that shows each map's FILE_NAME value as the label of a
 * PopUpImageViewItemView row; UserPicView feeds it the camera and album choices.
 */
package com.rendabex.sdk.controller.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * 显示文件的适配器
 *
 */
public final class FileListAdapter extends BaseAdapter {
    private List items;
    private Context context;

    public FileListAdapter(Context c, List list) {
        context = c;
        items = list;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Rows have no stable ids; every position reports 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PopUpImageViewItemView iv;
        // A new row view is built only when nothing is recycled; otherwise the recycled view is
        // cast back and only its label text changes. Both paths read the item at this position as
        // a Map, so every list entry must be one.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            iv = new PopUpImageViewItemView(context);
            holder.label = iv.getLabel();
            holder.label.setText((String)((Map)items.get(position)).get("FILE_NAME"));

            iv.getArrowIcon();
        } else {
            iv = (PopUpImageViewItemView)convertView;
            iv.getLabel().setText((String)((Map)items.get(position)).get("FILE_NAME"));
        }

        return iv;
    }

}
