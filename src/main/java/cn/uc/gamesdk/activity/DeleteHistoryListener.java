/*
 * Removes one saved login from the account history when its delete icon is tapped. The row
 * position comes from the view tag that LoginHistoryAdapter set, and the entry is removed through
 * the account manager for the selected account type. The login form is then refilled or cleared to
 * match what remains.
 */
package cn.uc.gamesdk.activity;

import android.view.View;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.model.SdkSettings;

final class DeleteHistoryListener implements View.OnClickListener {
    final LoginHistoryAdapter adapter;

    DeleteHistoryListener(LoginHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int position = Integer.parseInt(view.getTag(R.id.delbtnevent).toString());
        // The name is read before removal so the toast can still show it after the entry is gone.
        String appName = ((SdkSettings) this.adapter.activity.accountManager.getAccounts().get(position)).getAppName();
        if (this.adapter.activity.accountManager.removeAccount(((SdkSettings) this.adapter.activity.accountManager.getAccounts().get(position)).getAppName(), this.adapter.activity.getSelectedAccountType())) {
            // If the first entry was deleted and others remain, the new first entry fills the
            // form: its getAppVersion value goes into the password field and its getAppName value
            // into the user field.
            if (position == 0 && this.adapter.activity.accountManager.getAccounts().size() > 0) {
                this.adapter.activity.passwordInput.setText(((SdkSettings) this.adapter.activity.accountManager.getAccounts().get(0)).getAppVersion());
                this.adapter.activity.userNameInput.setText(((SdkSettings) this.adapter.activity.accountManager.getAccounts().get(0)).getAppName());
            }
            // With no accounts left, both fields are emptied, auto-login is unticked and the
            // dropdown arrow is hidden.
            if (this.adapter.activity.accountManager.getAccounts().size() == 0) {
                this.adapter.activity.passwordInput.setText("");
                this.adapter.activity.userNameInput.setText("");
                this.adapter.activity.autoLoginCheckBox.setChecked(false);
                this.adapter.activity.dropdownArrow.setVisibility(View.GONE);
            }
            Toast.makeText(this.adapter.activity.getApplicationContext(), "登录历史 " + appName + " 已清除", Toast.LENGTH_SHORT).show();
            // The adapter reads its count live from the account manager, so notifying it is enough
            // to drop the removed row.
            this.adapter.activity.accountListView.setVisibility(View.GONE);
            this.adapter.activity.accountAdapter.notifyDataSetChanged();
        }
    }
}
