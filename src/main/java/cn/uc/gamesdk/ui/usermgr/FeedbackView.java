/*
 * Sends user feedback from the user-centre step. The constructor fills the two fields with the
 * given text. send checks the input and posts "ucid.user.feedback" through
 * ChangePasswordView.send. parseResponse counts result code -1 as success, and onSuccess thanks
 * the user and closes the step.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.activity.UserMgrActivity;
import cn.uc.gamesdk.common.SdkConfig;
import cn.uc.gamesdk.model.parser.ParsedResponse;
import cn.uc.gamesdk.model.parser.ResponseParser;
import cn.uc.gamesdk.model.request.RequestData;
import cn.uc.gamesdk.model.result.OperationResult;
import cn.uc.gamesdk.model.result.Response;
import cn.uc.gamesdk.net.SyncRequestCallback;
import cn.uc.gamesdk.ui.dialog.LoadingDialog;

/**
 * Step 3 of the user centre: feedback text and an optional phone number, checked (codes -121 to
 * -124) and sent to the UC-ID service; a sent feedback closes the step.
 */
public class FeedbackView extends LinearLayout implements SyncRequestCallback {
	private final UserMgrActivity activity;
	private LoadingDialog loading;

	public FeedbackView(UserMgrActivity activity, String content, String number) {
		super(activity);
		this.activity = activity;
		inflate(activity, R.layout.uc_usermgr_feedback, this);
		((EditText) findViewById(R.id.feedbackcontent)).setText(content);
		((EditText) findViewById(R.id.feedbacknumber)).setText(number);
		findViewById(R.id.buttonFeedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		String content = ((EditText) findViewById(R.id.feedbackcontent)).getText().toString();
		String number = ((EditText) findViewById(R.id.feedbacknumber)).getText().toString();
		// The first failing rule sets the code, so only one message shows. "" gives -123 and "   "
		// gives -124. 501 characters give -121, counted before trimming.
		int code = 0;
		if (content.length() == 0) {
			code = -123;
		} else if (content.trim().length() == 0) {
			code = -124;
		} else if (content.length() > 500) {
			code = -121;
		} else if (number.length() > 0 && !number.matches("[0-9+-]{5,20}")) {
			code = -122;
		}
		if (code != 0) {
			Toast.makeText(activity.getApplicationContext(), new OperationResult(code).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		RequestData data = new RequestData();
		data.put("content", content);
		data.put("phone", number);
		loading = ChangePasswordView.send(activity, this, 503, SdkConfig.getUcid(activity), "ucid.user.feedback", data);
	}

	@Override
	public Response parseResponse(int step, String raw) {
		ParsedResponse parsed = new ResponseParser(raw).parse();
		OperationResult result = new OperationResult(parsed.getStatus(), parsed.getMessage(), activity);
		result.setSuccess(result.getResultCode() == -1);
		return result;
	}

	@Override
	public void onSuccess(int step, Response response) {
		loading.dismiss();
		Toast.makeText(activity.getApplicationContext(), "提交成功,感谢您的反馈", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailure(int step, Response response) {
		loading.dismiss();
		Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
