/*
 * Backs the saved-account dropdown on the login screen, with one row for each account the
 * activity's account manager holds. Each row shows the account's app name. Its delete icon gets a
 * new DeleteHistoryListener and is tagged with the row position, which tells the listener which
 * entry to remove.
 */
package cn.uc.gamesdk.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.WindowStyle;
import cn.uc.gamesdk.model.SdkSettings;

final class LoginHistoryAdapter extends BaseAdapter {
    final LoginActivity activity;
    private Context context = null;

    public LoginHistoryAdapter(LoginActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The count is read live from the account manager, so after a deletion
        // notifyDataSetChanged is enough to shrink the list.
        return this.activity.accountManager.getAccounts().size();
    }

    @Override
    public final Object getItem(int arg0) {
        return null;
    }

    @Override
    public final long getItemId(int arg0) {
        return 0;
    }

    @Override
    public final View getView(int position, View conView, ViewGroup arg2) {
        View convertView = conView;
        if (convertView == null) {
            // The window style picks the row layout: the dialog style uses uc_listview_username,
            // and any other style uses uc_listview_usernamefull.
            if (this.activity.uiStyle.equals(WindowStyle.DialogStyle)) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.uc_listview_username, null);
            } else {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.uc_listview_usernamefull, null);
            }
            // The holder caches the text view, so recycled rows skip that lookup. The delete icon
            // is still looked up on every call.
            UserViewHolder holder = new UserViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textView1);
            convertView.setTag(holder);
        }
        ((UserViewHolder) convertView.getTag()).textView.setText(((SdkSettings) this.activity.accountManager.getAccounts().get(position)).getAppName());
        ImageView imageDel = (ImageView) convertView.findViewById(R.id.imageDelView1);
        // A row whose layout has no delete icon gets no delete action.
        if (imageDel != null) {
            // The position is stored boxed and parsed back by DeleteHistoryListener. Recycled rows
            // get their current position on every call.
            imageDel.setTag(R.id.delbtnevent, Integer.valueOf(position));
            imageDel.setOnClickListener(new DeleteHistoryListener(this));
        }
        return convertView;
    }
}
