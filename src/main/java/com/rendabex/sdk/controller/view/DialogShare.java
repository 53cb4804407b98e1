/*
 * Builds the share dialog body, which has a contact number field with a pick-contact button, a
 * reward line and the fixed share text. It turns picked contacts into a comma-separated list of
 * phone numbers. The constructor looks up ContactsContract by reflection, and the result, stored
 * in supportHigherApi, chooses both the picker intent and which cursor reader handleActivityResult
 * runs. Both readers filter numbers through isValidPhone, collect them in a CommaJoiner and hand
 * it to appendNumbers, which merges them into contactNumbers and the edit text. Share outcomes
 * arrive through the ChargeResultCallback methods, which update the balance and notify the
 * StateListener.
 */
package com.rendabex.sdk.controller.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendabex.sdk.controller.message.ChargeResultCallback;
import com.rendabex.sdk.controller.message.UserShareRequest;
import com.rendabex.sdk.module.pkarea.CommaJoiner;
import com.rendabex.sdk.module.service.ServiceCallback;
import com.rendabex.sdk.module.service.SmsController;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSContactEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务控件：分享功能的对话框
 * 
 */
@SuppressWarnings("deprecation")
public class DialogShare extends LinearLayout implements ChargeResultCallback{
	Context context = null;
	CSContactEditText contactEditText = null;
	/**
	 * Accumulated numbers shown in contactEditText, comma separated; appendNumbers always leaves a
	 * trailing comma, and the field stays null until the first append or reset.
	 */
	StringBuilder contactNumbers = null;
	/**
	 * True only when every ContactsContract constant below was read; after any lookup failure all
	 * of them are null.
	 */
	boolean supportHigherApi = false;
	Uri contactUri = null;
	private String idColumn = null;
	private String nameColumn = null;
	private String numberColumn = null;
	private String hasPhoneColumn = null;
	private Uri phoneUri = null;
	private String contactIdColumn = null;

	String source = null;

	String text = "";
	private String countText = null;
	String inviteText = null;
	
	private StateListener callback = null;
	
	SmsController smsController = null;

	/**
	 * Exact length every comma-separated entry must have for checkNumberLengths to pass.
	 */
	int phoneLength = 11;//手机号码的长度
	ServiceCallback smsListener = new ShareCallback(this);

	public DialogShare(Context context) {
		this(context, null, null);
	}

	public DialogShare(Context context, String from, String gainCount) {
		super(context);
		// The context is cast to ContextWrapper here and to Activity later, so the dialog needs an
		// Activity context.
		this.smsController = new SmsController((ContextWrapper) context);

		this.context = context;
		this.source = from;
		this.countText = gainCount;

		// Any Throwable, including a class missing on older systems, resets every looked-up name
		// to null and selects the legacy picker and reader.
		try {
			Class contactsContractContacts = Class
					.forName("android.provider.ContactsContract$Contacts");
			Class contactsContractPhone = Class
					.forName("android.provider.ContactsContract$CommonDataKinds$Phone");

			this.contactUri = (Uri) contactsContractContacts.getField(
					"CONTENT_URI").get(contactsContractContacts);
			this.idColumn = (String) contactsContractContacts.getField("_ID")
					.get(contactsContractContacts);
			this.nameColumn = (String) contactsContractContacts.getField(
					"DISPLAY_NAME").get(contactsContractContacts);
			this.hasPhoneColumn = (String) contactsContractContacts.getField(
					"HAS_PHONE_NUMBER").get(contactsContractContacts);

			this.phoneUri = (Uri) contactsContractPhone.getField("CONTENT_URI")
					.get(contactsContractPhone);
			this.contactIdColumn = (String) contactsContractPhone.getField(
					"CONTACT_ID").get(contactsContractPhone);
			this.numberColumn = (String) contactsContractPhone.getField(
					"NUMBER").get(contactsContractPhone);
			this.supportHigherApi = true;
		} catch (Throwable t) {
			this.contactUri = null;
			this.idColumn = null;
			this.nameColumn = null;
			this.hasPhoneColumn = null;

			this.phoneUri = null;
			this.contactIdColumn = null;
			this.numberColumn = null;

			this.supportHigherApi = false;

			t.printStackTrace();

			CSLog.error(DialogShare.class,
					"Exception when determining CONTENT_URI");
		}

		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));


		//联系人信息编辑框和"选择好友"按钮的布局
		RelativeLayout contactLayout = new RelativeLayout(this.getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(Tool.dipToPx(10), Tool.dipToPx(10), Tool.dipToPx(10), Tool.dipToPx(5));
		contactLayout.setLayoutParams(lp);
		contactLayout.setGravity(Gravity.CENTER_VERTICAL);

		//"选择好友"按钮
		ImageView pickContactButton = new ImageView(this.getContext());
		pickContactButton.setId(1);
		pickContactButton
				.setImageDrawable(Tool.loadDrawable("contact.png"));
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		pickContactButton.setLayoutParams(lp);
		pickContactButton.setOnClickListener(contactPickClickListener);

		//联系人信息编辑框
		this.contactEditText = new CSContactEditText(this.context);
		this.contactEditText.setContactCallback(new ContactExistsCallback(this));
		
		contactLayout.addView(this.contactEditText);
		contactLayout.addView(pickContactButton);

		//每次分享获得tom豆
		TextView gainTxtView = new TextView(this.getContext());
		LayoutParams gainLp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		gainLp.setMargins(Tool.dipToPx(10), Tool.dipToPx(5), Tool.dipToPx(10), Tool.dipToPx(5));

		// With a source, the reward comes from gainCount and the line stays visible; without one,
		// Utility's share reward is used and 0 hides the line. A non-numeric value throws before
		// the zero check, so gainNumber stays 0 and the line remains visible; for example, reward
		// "abc" shows 0.
		int gainNumber = 0;
		try {
			if(this.source != null){
				if(!TextUtils.isEmpty(this.countText)){
					gainNumber = Integer.valueOf(this.countText);
				}
			}else{
				if(!TextUtils.isEmpty(Utility.getShareReward())){
					gainNumber = Integer.valueOf(Utility.getShareReward());
				}
				
				if(gainNumber == 0){
					gainTxtView.setVisibility(View.GONE);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		String gainText = "分享好友即获得" + gainNumber + "tom豆";

		gainTxtView.setText(gainText);
		gainTxtView.setTextColor(Color.BLACK);
		gainTxtView.setLayoutParams(gainLp);

		//短信内容
		TextView shareContentView = new TextView(this.getContext());
		LayoutParams contentLp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentLp.setMargins(Tool.dipToPx(10), Tool.dipToPx(5), Tool.dipToPx(10), Tool.dipToPx(5));
		// The view is disabled and fixed at three lines, so it only displays the share text.
		shareContentView.setText(Utility.getShareText());
		shareContentView.setEnabled(false);

		//文本内容靠上显示
		shareContentView.setGravity(Gravity.TOP);
		shareContentView.setTextColor(Color.GRAY);
		shareContentView.setLines(3);
		shareContentView.setLayoutParams(contentLp);

		//将contactLayout、gainTxtView、shareContentView添加到当前控件
		this.addView(contactLayout);
		this.addView(gainTxtView);
		this.addView(shareContentView);
	}

	/**
	 * "分享"按钮的OnClick回调
	 */
	private OnClickListener shareClickListener = new SendSmsClickListener(this);

	/**
	 * Both branches return their result under request code 17, which handleActivityResult checks;
	 * with ContactsContract the picker is opened on contactUri.
	 */
	private OnClickListener contactPickClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Without ContactsContract the legacy picker is launched with request code 17; each
			// setType replaces the previous one, so only the raw_contact type is sent.
			if (!DialogShare.this.supportHigherApi) {//不支持 CONTENT_URI
				Intent intent = new Intent(Intent.ACTION_DEFAULT); 
				intent.setType("vnd.android.cursor.dir/person");
				intent.setType("vnd.android.cursor.dir/contact");
				intent.setType("vnd.android.cursor.dir/raw_contact");
				((Activity) DialogShare.this.context).startActivityForResult(
						intent, 17);
			} else {
				//选择联系人
				((Activity) DialogShare.this.context).startActivityForResult(
						new Intent(Intent.ACTION_PICK,
								DialogShare.this.contactUri), 17);
			}
		}
	};

	/**
	 * 旧版本系统（不支持ContactsContract）下读取所选联系人的号码，
	 * 拼接好后填入联系人编辑框
	 * 
	 * @param uri
	 */
	private void readContactsLegacy(Uri uri) {
        Cursor c = null;
        // A missing "name" or "number" column makes getColumnIndexOrThrow throw
        // IllegalArgumentException, and a null cursor throws at getCount; the catch below prints
        // the error, closes the cursor and appends nothing.
        try{
        	ContentResolver cr = context.getContentResolver();
            c = cr.query(uri, null, null, null, null);
            CommaJoiner joiner = new CommaJoiner();
            int count = c.getCount();
            for (int i = 0; i < count; i++) {
                if (c.moveToPosition(i)) {
                    c.getString(c.getColumnIndexOrThrow("name"));
                    String number = c.getString(c.getColumnIndexOrThrow("number"));
                    // Numbers are checked as stored, without stripDashes, so "139-1234-5678" is
                    // rejected here.
                    if(DialogShare.isValidPhone(number)){
                    	joiner.append(number);
                    }
                }
            }
            c.close();
            // appendNumbers runs after the cursor is closed, however many numbers the joiner
            // received.
            this.appendNumbers(joiner);
	
        }catch(Exception e){
        	e.printStackTrace();
        	if (c != null) {
                c.close();
            }
        }
	}

	/**
	 * 用给定的号码重新开始拼接手机号码
	 * @param share
	 * @param numbers
	 */
	static void resetNumbers(DialogShare share, String numbers) {
		// Drops any earlier numbers and starts a new builder holding only the given text; null or
		// empty input leaves it empty.
		share.contactNumbers = new StringBuilder();
		if (!TextUtils.isEmpty(numbers)) {
			if (share.contactNumbers.length() > 0
					&& !share.contactNumbers.toString().endsWith(",")) {
				share.contactNumbers.append(",");
			}
			share.contactNumbers.append(numbers);
		}
	}
	
	/**
	 * 拼接手机号码
	 * @param joiner
	 */
	private void appendNumbers(CommaJoiner joiner){
		// A joiner without joined text leaves the accumulated numbers as they are, writes them
		// back into the field and posts a toast through the Activity's UI thread.
		if(joiner == null || joiner.joined == null){
			this.contactEditText.setText(contactNumbers);
			((Activity) this.getContext()).runOnUiThread(new Runnable() {
				public void run() {
					Tool.showToast("没有找到可用的电话号码");
				}
			});
			return;
		}
		
		if (this.contactNumbers == null) {
			this.contactNumbers = new StringBuilder();
		}

		//如果已经存在手机号码，且末尾不是","   则先添加","
		if (this.contactNumbers.length() > 0 //
				&& !this.contactNumbers.toString().endsWith(",")) {
			this.contactNumbers.append(",");
		}
		this.contactNumbers.append(joiner.joined);

		// A comma is kept after each append so the next merge needs no separator, e.g.
		// "13900000000," plus joined text "13911111111" becomes "13900000000,13911111111,".
		if(!this.contactNumbers.toString().endsWith(",")){
			this.contactNumbers.append(",");
		}
		
		String placeholder = this.contactNumbers.toString();
		this.contactEditText.setText(placeholder);

		int pos = 0;
		if (placeholder != null) {
			pos = placeholder.length();
		}

		// The caret goes to the end so typing continues after the last comma.
		this.contactEditText.setSelection(pos);
	}

	/**
	 * 获取分享的短信内容
	 * @return
	 */
	static String getShareContent() {
		return Utility.getShareText();
	}

	/**
	 * 支持ContactsContract的系统下读取所选联系人及其电话，
	 * 拼接好后填入联系人编辑框
	 * @param uri
	 */
	private void readContactsWithPhones(Uri uri) {
		ContentResolver cr = null;
		Cursor cursor = null;
		Cursor names = null;
		try {
			cr = this.context.getContentResolver();

			cursor = cr.query(uri, null, null, null, null);

			CommaJoiner joiner = new CommaJoiner();

			// Each contact row in the picked URI is read; only a row whose HAS_PHONE_NUMBER value
			// is above 0 triggers a second query on phoneUri filtered by CONTACT_ID.
			while (cursor.moveToNext()) {
				String contactId = cursor.getString(cursor
						.getColumnIndex(this.idColumn));
				cursor.getString(cursor
						.getColumnIndex(this.nameColumn));
				int phoneCount = cursor.getInt(cursor
						.getColumnIndex(this.hasPhoneColumn));
				if (phoneCount > 0) {
					names = cr.query(this.phoneUri, null, this.contactIdColumn
							+ " = " + contactId, null, null);

					if (names.moveToFirst()) {
						do {
							String number = names.getString(names
									.getColumnIndex((this.numberColumn)));
							// Dashes are removed before validation, so "139-1234-5678" becomes
							// "13912345678" and can pass isValidPhone.
							number = DialogShare.stripDashes(number);

							if (DialogShare.isValidPhone(number)) {
								joiner.append(number);
							}
						} while (names.moveToNext());
					}

					// names is set to null after closing so the catch block cannot close it a
					// second time.
					names.close();
					names = null;
				}
			}
			cursor.close();
			cursor = null;

			this.appendNumbers(joiner);

		} catch (Exception e) {
			e.printStackTrace();
			// Errors are only printed; open cursors are closed, and an error before appendNumbers
			// leaves the field unchanged.
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}

			if (names != null) {
				names.close();
				names = null;
			}
		}
	}

	/**
	 * 检查以","分隔的每个号码长度是否都等于手机号码长度
	 * @param share
	 * @param numbers
	 * @return
	 */
	static boolean checkNumberLengths(DialogShare share, String numbers) {
		// Empty input gives false; otherwise every comma-separated piece must be exactly
		// phoneLength characters. String.split drops trailing empty strings, so
		// "13900000000,13911111111," passes, while "13900000000,,13911111111" fails on its empty
		// middle piece.
		if (!TextUtils.isEmpty(numbers)) {
			for (String number : numbers.split(",")) {
				if (!TextUtils.isEmpty(numbers) && number.length() != share.phoneLength) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 获取contactEditText中用户输入的文本--即手机号码
	 * @return
	 */
	final String getInputText() {
		// Returns null when reading the field throws.
		String ret = null;
		try {
			ret = this.contactEditText.getText().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 检查手机号码格式的有效性
	 * @param number
	 * @return
	 */
	static boolean isValidPhone(String number) {
		boolean isValidPhone = false;
		try {
			// Accepts exactly 11 characters: 13 then any digit, 15 then a digit other than 4, or
			// 18 then a character from [0,5-9], followed by eight digits. For example
			// "13912345678" matches and "15412345678" does not. A null number makes matcher throw,
			// which is caught and gives false.
			Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
			Matcher m = p.matcher(number);
			isValidPhone = m.matches();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isValidPhone;
	}

	/**
	 * 去掉手机号码中的"-"
	 * @param src
	 * @return String
	 */
	private static String stripDashes(String src) {
		String tmp2, tmp = "", num = src;
		// Each pass adds the text before the next dash to tmp and continues after that dash, and
		// the remainder is added once no dash is left; a null src throws at indexOf.
		while (num.indexOf("-", 0) != -1) {
			tmp2 = num.substring(0, num.indexOf("-"));
			tmp += tmp2;
			num = num.substring(num.indexOf("-") + 1);
		}
		tmp += num;
		tmp2 = tmp;
		return tmp2;
	}
	
	public final View.OnClickListener getShareClickListener() {
		return this.shareClickListener;
	}
	
	public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
		CSLog.debug(DialogShare.class, "onActivityResult", "requestCode:"
				+ requestCode + "|result:" + resultCode);

		// Only RESULT_OK with request code 17 is handled; code 17 is used by both pickers.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (requestCode == 17) {
				Class cls = DialogShare.class;
				// data must not be null here, since getData is called on it directly.
				Uri pickedUri = data.getData();
				CSLog.debug(cls,
						"contactUri:" + pickedUri
								+ "|sysVersion:" + Build.VERSION.SDK_INT
								+ "|surpportHigherAPI:"
								+ DialogShare.this.supportHigherApi);

				// Below API level 7 the legacy reader runs even if the reflection lookups
				// succeeded.
				if (Build.VERSION.SDK_INT < 7 //
						|| !DialogShare.this.supportHigherApi) {
					this.readContactsLegacy(pickedUri);
				} else {
					this.readContactsWithPhones(pickedUri);
				}
			}
		}
	}
	
	public final void setCallback(StateListener callback) {
		this.callback = callback;
	}

	public final void onNotice(String msg) {
		
	}

	@Override
	public final boolean onShareFailure(UserShareRequest userShare) {
		if(callback != null){
			callback.onHide();
		}
		// Failure hides through the listener and returns the request's isWithGold flag, as
		// onShareSuccess does.
		return userShare.isWithGold();
	}
	
	public final void setInviteText(String inviteText) {
		this.inviteText = inviteText;
	}

	@Override
	public final boolean onShareSuccess(UserShareRequest userShare) {
		// Adds the share's gold to the user balance as integers, e.g. balance "120" plus gold "30"
		// stores "150". An empty value counts as 0, and a parse failure leaves the balance
		// unchanged but onShow is still called.
		try {
			int currentGold = 0;
			//累计金币
			if (!TextUtils.isEmpty(Utility.getUserInfo().balance))
				currentGold = Integer.valueOf(Utility.getUserInfo().balance);
			
			int addGold = 0;
			if (!TextUtils.isEmpty(userShare.getGold()))//本次分享获得的金币
				addGold = Integer.valueOf(userShare.getGold());
			Utility.getUserInfo().balance = String.valueOf(currentGold + addGold);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(callback != null){
			callback.onShow();
		}
		return userShare.isWithGold();
	}
	
	@Override
	public boolean isFinishing() {
		return false;
	}

	@Override
	public final boolean onShareError(String msg) {
		if(callback != null){
			callback.onHide();
		}
		// Errors hide through the listener like failures but always return false.
		return false;
	}
}
