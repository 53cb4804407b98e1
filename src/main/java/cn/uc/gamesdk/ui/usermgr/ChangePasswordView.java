/*
 * Changes the password from the user-centre step. update checks the input with UpdatePwdHandler,
 * then posts "ucid.user.updatePwd" through the static send, and keeps the loading dialog it
 * returns. The callbacks close that dialog and show a toast. send is shared with ChargeRecordView
 * and FeedbackView, whose callbacks dismiss the dialog the same way.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.activity.UserMgrActivity;
import cn.uc.gamesdk.common.SdkConfig;
import cn.uc.gamesdk.flow.UpdatePwdHandler;
import cn.uc.gamesdk.model.request.ApiRequest;
import cn.uc.gamesdk.model.request.RequestData;
import cn.uc.gamesdk.model.result.OperationResult;
import cn.uc.gamesdk.model.result.Response;
import cn.uc.gamesdk.net.RequestTask;
import cn.uc.gamesdk.net.SyncRequestCallback;
import cn.uc.gamesdk.ui.dialog.LoadingDialog;

/**
 * Step 1 of the user centre: checks the old and the new password (UpdatePwdHandler) and asks the
 * UC-ID service to change it; the answer shows as a toast, and a change closes the step.
 */
public class ChangePasswordView extends LinearLayout implements SyncRequestCallback {
	private final UserMgrActivity activity;
	/**
	 * The dialog of the latest request. It is set when a request is sent, so a callback that ran
	 * before any send would find it null.
	 */
	private LoadingDialog loading;

	public ChangePasswordView(UserMgrActivity activity) {
		super(activity);
		this.activity = activity;
		inflate(activity, R.layout.uc_usermgr_updatepwd, this);
		findViewById(R.id.buttonUpdatePwd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				update();
			}
		});
	}

	private void update() {
		String oldPassword = ((EditText) findViewById(R.id.oldpwd)).getText().toString();
		String newPassword = ((EditText) findViewById(R.id.newpwd)).getText().toString();
		OperationResult check = UpdatePwdHandler.validatePassword(oldPassword);
		if (check.isSuccess()) {
			// The new password is checked only if the old one passes, so the toast shows only the
			// first failing check.
			check = UpdatePwdHandler.validateNewPassword(newPassword);
		}
		if (!check.isSuccess()) {
			Toast.makeText(activity.getApplicationContext(), check.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		RequestData data = new RequestData();
		data.put("oldPassword", oldPassword);
		data.put("newPassword", newPassword);
		// The value from SdkConfig.getUcid is passed as the request URL.
		loading = send(activity, this, 501, SdkConfig.getUcid(activity), "ucid.user.updatePwd", data);
	}

	/** Posts a request to url with a loading dialog, which the caller dismisses on the answer. */
	static LoadingDialog send(UserMgrActivity activity, SyncRequestCallback callback, int step, String url,
			String service, RequestData data) {
		LoadingDialog loading = new LoadingDialog(activity, "提交中...");
		// The dialog is shown before the task starts, so it is already up when any answer arrives.
		loading.show();
		Context context = activity.getApplicationContext();
		ApiRequest request = new ApiRequest(context, service);
		request.setData(data);
		new RequestTask(context, callback, step).execute(url, request);
		return loading;
	}

	@Override
	public Response parseResponse(int step, String raw) {
		return UpdatePwdHandler.updatePassword(raw, activity.getApplicationContext());
	}

	@Override
	public void onSuccess(int step, Response response) {
		loading.dismiss();
		Toast.makeText(activity.getApplicationContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
		// Finishing the activity closes this step after a change.
		activity.finish();
	}

	@Override
	public void onFailure(int step, Response response) {
		loading.dismiss();
		Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
