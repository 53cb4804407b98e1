/*
 * Binds friend entries to rows of the friend list. On first use, getView builds a
 * MyFriendsListItemView with a FriendItemHolder and reuses both afterwards. It fills the name,
 * level and length text, and takes the avatar from a thumbnail cache or asks ImageLoader for it
 * once per entry. Loaded images come back through ImageLoadHandler, which stores them in the cache
 * and refreshes the list, so the next getView pass finds them. The row and its two buttons get new
 * listeners bound to the row's position; the list type and the challenge-disabled switch decide
 * which buttons show.
 */
package com.rendabex.sdk.module.myfriends;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.net.image.ThumbImageHashMap;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

import java.util.List;

public final class FriendListAdapter extends ArrayAdapter {

    /**
     * Owning list state; getView reads its list type, and ImageLoadHandler checks its requesting
     * flag before refreshing.
     */
    FriendListState state;
    /**
     * Avatar bitmaps keyed by picture URL; ImageLoadHandler fills it and getView reads it.
     */
    ThumbImageHashMap imageCache;
    MyFriendsActivity activity;

    /**
     * One handler per adapter; it is passed to every ImageLoader request this adapter makes.
     */
    private Handler imageHandler = new ImageLoadHandler(this);

    public FriendListAdapter(final Context context, final List userlist,
            final FriendListState state) {
        super(context, 0, userlist);
        this.state = state;
        // The cast needs the adapter's context to be a MyFriendsActivity, which holds for every
        // FriendListState that MyFriendsActivity builds with itself as context.
        activity = (MyFriendsActivity) getContext();
        imageCache = new ThumbImageHashMap(100);
    }

    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        FriendItemHolder holder;
        View friendItemView = null;
        if (convertView == null) {
            holder = new FriendItemHolder();
            friendItemView = new MyFriendsListItemView(getContext());
            holder.container = ((MyFriendsListItemView) friendItemView)
                    .getContentLayout();
            holder.avatarView = ((MyFriendsListItemView) friendItemView)
                    .getAvatarView();
            holder.nameView = ((MyFriendsListItemView) friendItemView)
                    .getNameView();
            holder.scoreView = ((MyFriendsListItemView) friendItemView)
                    .getScoreView();
            holder.extraView = ((MyFriendsListItemView) friendItemView)
                    .getExtraView();
            holder.messageButton = ((MyFriendsListItemView) friendItemView)
                    .getMessageButton();
            holder.challengeButton = ((MyFriendsListItemView) friendItemView)
                    .getChallengeButton();
            friendItemView.setTag(holder);
        } else {
            friendItemView = convertView;
            holder = (FriendItemHolder) friendItemView.getTag();
        }

        // A position past the backing list returns the row unfilled instead of failing in getItem.
        if (position >= getCount()) {
            return friendItemView;
        }
        DownloadTaskInfo user = ((DownloadTaskInfo) getItem(position));
        if (user == null) {
            return friendItemView;
        }

        holder.nameView.setText(user.name);
        holder.scoreView.setText(user.level);
        holder.extraView.setText(user.length);

        if (imageCache.getBitmap(user.picUrl) != null) {
            Bitmap avatarImg = (Bitmap) imageCache.getBitmap(user.picUrl);
            if (avatarImg != null) {
                holder.avatarView.setImageBitmap(avatarImg);
            } else {
                imageCache.removeBitmap(user.picUrl);
                holder.avatarView.setImageDrawable(Tool.getDefaultAvatar());
            }
        } else {
            // No cached image yet: show the default avatar and request the image once, marking
            // imageRequested so later rebinds of the same entry do not start another load.
            holder.avatarView.setImageDrawable(Tool.getDefaultAvatar());
            if (!user.imageRequested) {
                ImageLoader.loadImage(user.picUrl, imageHandler, position, user.id);
                user.imageRequested = true;
            }
        }

        // Listeners are recreated on every bind so they carry this position, not the one the
        // recycled row showed before.
        holder.container.setOnClickListener(new OpenPersonalClickListener(this,
                position));

        // With challenges switched off globally, the button is hidden instead of being given a
        // click handler.
        if (Utility.isChallengeDisabled()) {
            holder.challengeButton.setVisibility(View.GONE);
        } else {
            holder.challengeButton.setOnClickListener(new ChallengeClickListener(
                    this, position));
        }

        // List type "0" hides the message button; any other type wires it to
        // LeaveMessageClickListener.
        if (!state.listType.equals("0")) {
            holder.messageButton.setOnClickListener(new LeaveMessageClickListener(
                    this, position));
        } else {
            holder.messageButton.setVisibility(View.GONE);
        }
        return friendItemView;
    }
}
