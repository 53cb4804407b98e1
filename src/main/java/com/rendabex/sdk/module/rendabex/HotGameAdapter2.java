/*
 * Feeds an expandable list in which each group is a CategoryInfo and each child is a HotGameInfo.
 * The children are held as a list of per-group lists, indexed first by group position and then by
 * child position. A child row shows a main icon, up to three GameIconInfo thumbnails, two text
 * lines and an action button whose label follows the game's state; a group row shows a category
 * icon, a name and a count. Images come from a ThumbImageHashMap. On a miss, the adapter asks
 * ImageLoader for the image with imageHandler as the callback; ImageCallbackHandler then stores
 * the result and calls notifyDataSetChanged, so the rows are bound again and now find the bitmap.
 * The listeners and ActionRunnable read children, context and uiHandler directly.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.net.image.ThumbImageHashMap;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSButton;

import java.util.ArrayList;

public final class HotGameAdapter2 extends BaseExpandableListAdapter {
    /**
     * Bound to the Looper of the thread that constructs the adapter, so it must be built on a
     * thread that has one. ActionClickListener posts its ActionRunnable through it.
     */
    Handler uiHandler = new Handler();
    /** 父选项的相关数据 */
    private ArrayList groups = new ArrayList();

    /** 子选项的相关数据 */
    ArrayList children = new ArrayList();

    /**
     * Used to build rows and start activities. ActionRunnable and DownloadClickListener2 cast it
     * to RendaBexActivity, so clicks that reach those casts need that activity as the context.
     */
    Context context;

    /**
     * Shared by child rows and group rows. ImageCallbackHandler stores each entry under the url
     * carried in its result message, and the lookups here use the string that was passed to
     * loadImage, so the two must agree.
     */
    ThumbImageHashMap imageCache;

    /**
     * Passed to every loadImage call from this adapter. Its handler stores the bitmap and calls
     * notifyDataSetChanged, which binds the rows again.
     */
    private Handler imageHandler = new ImageCallbackHandler(this);

    /** 设置父选项的数据 */
    public final void setGroups(ArrayList choose) {
        // A copy: the category parser fills GameTypes.groups on the network thread, and the list
        // view may only see the groups that a call on the UI thread hands it.
        groups = new ArrayList(choose);
    }

    /** 设置子选项的数据 */
    public final void setChildren(ArrayList choose) {
        // Keeps the given list itself rather than a copy, so later changes to it show on the next
        // rebind. Element i must be the ArrayList of HotGameInfo for group i, and there must be at
        // least as many elements as there are groups.
        children = choose;
    }

    // 重写ExpandableListAdapter中的各个方法
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException when either position lies beyond the current lists.
        return ((ArrayList) children.get(groupPosition)).get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Positions double as ids; hasStableIds() returns false to match.
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, final ViewGroup parent) {
        View itemView;

        ViewHolder holder;
        // A fresh TopListItemView has its parts found once by numeric id and kept in a ViewHolder
        // stored as the view's tag, so a recycled view needs only getTag().
        if (convertView == null) {
            holder = new ViewHolder();

            TopListItemView view = new TopListItemView(context);
            itemView = view;
            holder.icon = (ImageView) view.findViewById(40000);
            holder.title = (TextView) view.findViewById(40005);
            holder.subtitle = (TextView) view.findViewById(40004);
            holder.iconRow = (LinearLayout) view.findViewById(40010);
            holder.icon1 = (ImageView) view.findViewById(40001);
            holder.icon2 = (ImageView) view.findViewById(40002);
            holder.icon3 = (ImageView) view.findViewById(40003);
            holder.actionButton = (CSButton) view.findViewById(40008);

            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) convertView.getTag();

            // A recycled view still shows the previous row's images, so all four image views go
            // back to placeholders before this row's images are applied.
            holder.icon.setImageDrawable(Tool.getDefaultIcon());
            holder.icon1.setImageDrawable(Tool.getDefaultThumb());
            holder.icon2.setImageDrawable(Tool.getDefaultThumb());
            holder.icon3.setImageDrawable(Tool.getDefaultThumb());
        }

        // The main icon is cached under getDate(), and ImageLoader.loadImage gets the same key, so
        // the lookup and the load must keep using one key.
        if (imageCache.getBitmap(((HotGameInfo) ((ArrayList) children
                .get(groupPosition)).get(childPosition)).getDate()) != null) {
            // The bitmap is read a second time. If this read gives null, the key is dropped from
            // the cache and the default icon is shown instead.
            Bitmap bitmap = (Bitmap) imageCache
                    .getBitmap(((HotGameInfo) ((ArrayList) children.get(groupPosition))
                            .get(childPosition)).getDate());

            if (bitmap != null) {
                holder.icon.setImageBitmap(bitmap);
            } else {
                imageCache.removeBitmap(((HotGameInfo) ((ArrayList) children
                        .get(groupPosition)).get(childPosition)).getDate());

                holder.icon.setImageDrawable(Tool.getDefaultIcon());
            }

        } else if (!((HotGameInfo) ((ArrayList) children.get(groupPosition))
                .get(childPosition)).isChecked()) {
            // On a miss, the main icon is requested only while isChecked() is false. getDate() is
            // passed as the key, childPosition as the index, and getGameName() and getNote() as
            // further arguments; uncheck() is then called on the row. If isChecked() is true,
            // nothing is set here.
            ImageLoader
                    .loadImage(
                            ((HotGameInfo) ((ArrayList) children
                                    .get(groupPosition)).get(childPosition))
                                    .getDate(),
                            imageHandler,
                            childPosition,
                            ((HotGameInfo) ((ArrayList) children
                                    .get(groupPosition)).get(childPosition))
                                    .getGameName(),
                            ((HotGameInfo) ((ArrayList) children
                                    .get(groupPosition)).get(childPosition))
                                    .getNote());

            ((HotGameInfo) ((ArrayList) children.get(groupPosition))
                    .get(childPosition)).uncheck();
        }
        // The listeners are replaced on every bind, so a recycled view never acts on the positions
        // of the row it showed before. Each listener looks its row up again when clicked.
        holder.icon.setOnClickListener(new OpenGameClickListener(this,
                groupPosition, childPosition));
        holder.iconRow.setOnClickListener(new DownloadClickListener2(this,
                groupPosition, childPosition));
        // Thumbnail slots 0, 1 and 2 go through the same four cases in order: a cached bitmap is
        // shown; a slot past the item count gets the placeholder; an item already requested gets
        // the placeholder; otherwise a load starts and the item is marked as requested. Example: a
        // row with two items fills slots 0 and 1 and leaves slot 2 on the placeholder.
        if (((HotGameInfo) ((ArrayList) children.get(groupPosition))
                .get(childPosition)).getItems().size() > 0
                && imageCache
                        .getBitmap(((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                                .get(groupPosition)).get(childPosition))
                                .getItems().get(0)).iconUrl) != null) {
            Bitmap bitmap = (Bitmap) imageCache
                    .getBitmap(((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                            .get(groupPosition)).get(childPosition)).getItems()
                            .get(0)).iconUrl);

            if (bitmap != null) {
                holder.icon1.setImageBitmap(bitmap);
            } else {
                imageCache
                        .removeBitmap(((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                                .get(groupPosition)).get(childPosition))
                                .getItems().get(0)).iconUrl);

                holder.icon1.setImageDrawable(Tool.getDefaultThumb());
            }
        } else if (((HotGameInfo) ((ArrayList) children.get(groupPosition))
                .get(childPosition)).getItems().size() <= 0) {
            holder.icon1.setImageDrawable(Tool.getDefaultThumb());
        } else if (((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                .get(groupPosition)).get(childPosition)).getItems().get(0)).imageRequested) {
            // Nothing in this adapter clears imageRequested. Once a slot's load has been
            // requested, a bitmap missing from the cache leaves the placeholder in that slot for
            // good.
            holder.icon1.setImageDrawable(Tool.getDefaultThumb());
        } else {
            // The last argument is the slot number: 0 here, 1 and 2 in the next blocks, and -1 for
            // group icons in getGroupView.
            ImageLoader
                    .loadImage(((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                            .get(groupPosition)).get(childPosition)).getItems()
                            .get(0)).iconUrl,
                            imageHandler,
                            childPosition,
                            ((HotGameInfo) ((ArrayList) children
                                    .get(groupPosition)).get(childPosition))
                                    .getGameName(), 0);

            ((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                    .get(groupPosition)).get(childPosition)).getItems().get(0)).imageRequested = true;
        }

        // Needs at least two items; with fewer, the next branch shows the placeholder.
        if (((HotGameInfo) ((ArrayList) children.get(groupPosition))
                .get(childPosition)).getItems().size() > 1
                && imageCache
                        .getBitmap(((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                                .get(groupPosition)).get(childPosition))
                                .getItems().get(1)).iconUrl) != null) {
            Bitmap bitmap = (Bitmap) imageCache
                    .getBitmap(((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                            .get(groupPosition)).get(childPosition)).getItems()
                            .get(1)).iconUrl);

            if (bitmap != null) {
                holder.icon2.setImageBitmap(bitmap);
            } else {
                imageCache
                        .removeBitmap(((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                                .get(groupPosition)).get(childPosition))
                                .getItems().get(1)).iconUrl);

                holder.icon2.setImageDrawable(Tool.getDefaultThumb());
            }
        } else if (((HotGameInfo) ((ArrayList) children.get(groupPosition))
                .get(childPosition)).getItems().size() <= 1) {
            holder.icon2.setImageDrawable(Tool.getDefaultThumb());
        } else if (((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                .get(groupPosition)).get(childPosition)).getItems().get(1)).imageRequested) {
            holder.icon2.setImageDrawable(Tool.getDefaultThumb());
        } else {

            ImageLoader
                    .loadImage(((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                            .get(groupPosition)).get(childPosition)).getItems()
                            .get(1)).iconUrl,
                            imageHandler,
                            childPosition,
                            ((HotGameInfo) ((ArrayList) children
                                    .get(groupPosition)).get(childPosition))
                                    .getGameName(), 1);

            ((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                    .get(groupPosition)).get(childPosition)).getItems().get(1)).imageRequested = true;

        }

        // Needs at least three items. Items past the third are never shown in a row.
        if (((HotGameInfo) ((ArrayList) children.get(groupPosition))
                .get(childPosition)).getItems().size() > 2
                && imageCache
                        .getBitmap(((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                                .get(groupPosition)).get(childPosition))
                                .getItems().get(2)).iconUrl) != null) {
            Bitmap bitmap = (Bitmap) imageCache
                    .getBitmap(((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                            .get(groupPosition)).get(childPosition)).getItems()
                            .get(2)).iconUrl);

            if (bitmap != null) {
                holder.icon3.setImageBitmap(bitmap);
            } else {
                imageCache
                        .removeBitmap(((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                                .get(groupPosition)).get(childPosition))
                                .getItems().get(2)).iconUrl);

                holder.icon3.setImageDrawable(Tool.getDefaultThumb());
            }
        } else if (((HotGameInfo) ((ArrayList) children.get(groupPosition))
                .get(childPosition)).getItems().size() <= 2) {
            holder.icon3.setImageDrawable(Tool.getDefaultThumb());
        } else if (((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                .get(groupPosition)).get(childPosition)).getItems().get(2)).imageRequested) {
            holder.icon3.setImageDrawable(Tool.getDefaultThumb());
        } else {

            ImageLoader
                    .loadImage(((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                            .get(groupPosition)).get(childPosition)).getItems()
                            .get(2)).iconUrl,
                            imageHandler,
                            childPosition,
                            ((HotGameInfo) ((ArrayList) children
                                    .get(groupPosition)).get(childPosition))
                                    .getGameName(), 2);

            ((GameIconInfo) ((HotGameInfo) ((ArrayList) children
                    .get(groupPosition)).get(childPosition)).getItems().get(2)).imageRequested = true;

        }

        // The text is set on every bind, so a recycled view never keeps the last row's title (from
        // getIconUrl()) or its subtitle.
        holder.title.setText(((HotGameInfo) ((ArrayList) children
                .get(groupPosition)).get(childPosition)).getIconUrl());
        holder.subtitle.setText(((HotGameInfo) ((ArrayList) children
                .get(groupPosition)).get(childPosition)).getPackageName());
        // ActionClickListener posts an ActionRunnable, which branches on the same states as the
        // labels set below.
        holder.actionButton.setOnClickListener(new ActionClickListener(this,
                groupPosition, childPosition));

        // Labels by state: STATE_NONE download, STATE_ERROR downloading, STATE_WAITING install,
        // STATE_LOADING open, STATE_CANCELLED challenge. For any other state no label is set, so a
        // recycled button keeps the text of the row it showed before.
        if (((HotGameInfo) ((ArrayList) children.get(groupPosition))
                .get(childPosition)).getState() == HotGameInfo.STATE_NONE) {
            holder.actionButton.setText("下载");
        } else if (((HotGameInfo) ((ArrayList) children.get(groupPosition))
                .get(childPosition)).getState() == HotGameInfo.STATE_ERROR) {
            holder.actionButton.setText("下载中");
        } else if (((HotGameInfo) ((ArrayList) children.get(groupPosition))
                .get(childPosition)).getState() == HotGameInfo.STATE_WAITING) {
            holder.actionButton.setText("安装");
        } else if (((HotGameInfo) ((ArrayList) children.get(groupPosition))
                .get(childPosition)).getState() == HotGameInfo.STATE_LOADING) {
            holder.actionButton.setText("打开");
        } else if (((HotGameInfo) ((ArrayList) children.get(groupPosition))
                .get(childPosition)).getState() == HotGameInfo.STATE_CANCELLED) {
            holder.actionButton.setText("挑战");
        }

        itemView.setBackgroundColor(0xffc2c2c2);
        return itemView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // An empty list for a group is allowed and gives a group with no rows; a missing list
        // throws.
        return ((ArrayList) children.get(groupPosition)).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        // The count comes from groups alone, so children must hold at least this many lists, or
        // expanding a group throws.
        return groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        View itemView;

        GroupViewHolder holder;
        // Group views are found by string tags rather than by the numeric ids used for child rows.
        if (convertView == null) {
            holder = new GroupViewHolder();

            itemView = new GameCateGroupView(context);
            holder.icon = (ImageView) itemView
                    .findViewWithTag("MessageListGroupView_Icon");

            holder.name = (TextView) itemView
                    .findViewWithTag("MessageListGroupView_Name");

            holder.count = (TextView) itemView
                    .findViewWithTag("MessageListGroupView_Num");

            itemView.setTag(holder);
        } else {
            itemView = convertView;
            // Unlike child rows, a recycled group view is not reset. While its category's image is
            // missing from the cache but was already requested, the icon from the group the view
            // showed last stays.
            holder = (GroupViewHolder) convertView.getTag();
        }

        // typeIcon
        if (groups.size() > groupPosition
                && imageCache
                        .getBitmap(((CategoryInfo) groups.get(groupPosition)).imageUrl) != null) {
            Bitmap bitmap = (Bitmap) imageCache
                    .getBitmap(((CategoryInfo) groups.get(groupPosition)).imageUrl);

            if (bitmap != null) {
                holder.icon.setImageBitmap(bitmap);
            } else {
                imageCache
                        .removeBitmap(((CategoryInfo) groups.get(groupPosition)).imageUrl);

                holder.icon.setImageDrawable(Tool.getDefaultIcon());
            }
        } else if (groups.size() > groupPosition
                && !((CategoryInfo) groups.get(groupPosition)).imageRequested) {
            // One load per category: groupPosition is passed as the index with an empty name, and
            // imageRequested is set so later binds do not ask again.
            ImageLoader.loadImage(
                    ((CategoryInfo) groups.get(groupPosition)).imageUrl,
                    imageHandler, groupPosition, "", -1);

            ((CategoryInfo) groups.get(groupPosition)).imageRequested = true;
        }

        // Positions beyond groups are skipped here, so such a view comes back with whatever text
        // it had.
        if (groups.size() > groupPosition) {
            holder.name.setText(((CategoryInfo) groups.get(groupPosition)).name);
            holder.count.setText("( "
                    + ((CategoryInfo) groups.get(groupPosition)).count + " )");
        }

        return itemView;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are plain positions and do not follow an item when the lists are replaced.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Sets only the context and the image cache. groups and children start empty, so the list
     * shows no rows until setGroups and setChildren are called.
     */
    public HotGameAdapter2(Context context) {
        this.context = context;
        imageCache = new ThumbImageHashMap(100);
    }
}
