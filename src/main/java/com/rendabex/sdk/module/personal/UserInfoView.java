/*
 * Builds the whole header in code in the constructor. A top row puts a 60 dip avatar beside the
 * info lines, followed by the signature, a row of equal-width counters, the record line, the beans
 * line (own page only) and a centred button row. The own flag is fixed at construction; later
 * setters only rewrite text, showing null as empty. The set*ClickListener methods let the activity
 * attach its handlers. The avatar changes only when loadAvatar's fetch reports back through
 * avatarHandler on the main thread.
 */
package com.rendabex.sdk.module.personal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSButton;

/**
 * The profile's header: avatar, the four info rows (sex, nickname, region, birthday), the
 * signature, the counters (follows, fans, points, level, battles) and the buttons. The own page
 * (no user id, or the current user's) shows the beans and lets the avatar be changed; another
 * user's page offers follow, challenge and leave-a-message instead.
 */
final class UserInfoView extends LinearLayout {
	/**
	 * Label prefixes for setInfo, in the same order as the values array the constructor builds,
	 * from index 0 (sex) to 3 (birthday).
	 */
	private static final String[] INFO_LABELS = { "性别：", "昵称：", "地区：", "生日：" };

	ImageView avatarView;
	TextView toggleText;

	/**
	 * The id given at construction; getUserId prefers the activity's current id over it.
	 */
	private final String userId;
	/**
	 * True for a null id or one equal to Utility.getUid(). It decides which views are added or
	 * hidden and whether the avatar takes clicks.
	 */
	private final boolean own;
	private TextView[] infoViews = new TextView[4];
	private TextView descriptionView;
	private TextView followView;
	private TextView fansView;
	private TextView pointsView;
	private TextView levelView;
	private TextView remarkView;
	private TextView countView;
	private CSButton listButton;
	private CSButton actionButton;
	private CSButton submitButton;

	/** Puts a fetched avatar (ImageLoader's what 0, obj the bitmap) into the header. */
	private final Handler avatarHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Messages with any other what, or an obj that is not a Bitmap, are dropped, so the
			// default avatar stays until a Bitmap arrives.
			if (msg.what == 0 && msg.obj instanceof Bitmap) {
				setAvatar((Bitmap) msg.obj);
			}
		}
	};

	UserInfoView(Context context, String userId, String sex, String nickName, String region, String birthday,
			String description) {
		super(context);
		this.userId = userId;
		this.own = userId == null || userId.equals(Utility.getUid());
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundDrawable(Tool.getPanelBackground());
		setPadding(Tool.dipToPx(6), Tool.dipToPx(6), Tool.dipToPx(6), Tool.dipToPx(6));

		LinearLayout top = new LinearLayout(context);
		top.setOrientation(LinearLayout.HORIZONTAL);
		avatarView = new ImageView(context);
		avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarView.setBackgroundDrawable(Tool.getIconBackground());
		// The default avatar shows until a fetched bitmap replaces it.
		avatarView.setImageDrawable(Tool.getDefaultAvatar());
		LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(Tool.dipToPx(60), Tool.dipToPx(60));
		avatarParams.rightMargin = Tool.dipToPx(8);
		top.addView(avatarView, avatarParams);

		LinearLayout infoBox = new LinearLayout(context);
		infoBox.setOrientation(LinearLayout.VERTICAL);
		String[] values = { sex, nickName, region, birthday };
		// setInfo runs as each line is created, so the sex value is already mapped to its label,
		// for example "0" to "男".
		for (int i = 0; i < infoViews.length; i++) {
			infoViews[i] = text(context, 12);
			infoBox.addView(infoViews[i]);
			setInfo(values[i], i);
		}
		// Width 0 with weight 1 lets the info column take all the space to the right of the
		// avatar.
		top.addView(infoBox, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		addView(top);

		descriptionView = text(context, 12);
		setDescription(description);
		addView(descriptionView);

		LinearLayout counters = new LinearLayout(context);
		counters.setOrientation(LinearLayout.HORIZONTAL);
		followView = counter(context, counters);
		fansView = counter(context, counters);
		pointsView = counter(context, counters);
		levelView = counter(context, counters);
		addView(counters);
		remarkView = text(context, 12);
		addView(remarkView);
		countView = text(context, 12);
		// The beans line is added only on the own page. On another user's page countView exists
		// but never enters the layout, so updateCount changes nothing visible.
		if (own) {
			updateCount(Utility.getUserInfo().balance);
			addView(countView);
		}

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.CENTER);
		listButton = button(context, buttons, "战友");
		// The action button's label depends on own, but its handler comes only from
		// setOnActionClickListener.
		actionButton = button(context, buttons, own ? "详细资料" : "留言");
		submitButton = button(context, buttons, "挑战");
		toggleText = text(context, 13);
		toggleText.setText("关注TA");
		toggleText.setGravity(Gravity.CENTER);
		toggleText.setPadding(Tool.dipToPx(8), 0, Tool.dipToPx(8), 0);
		buttons.addView(toggleText);
		// On the own page the challenge button and the follow text stay in the layout but are set
		// to GONE, so they take no space.
		if (own) {
			submitButton.setVisibility(View.GONE);
			toggleText.setVisibility(View.GONE);
		}
		addView(buttons);
	}

	private static TextView text(Context context, float size) {
		TextView view = new TextView(context);
		view.setTextColor(Color.BLACK);
		view.setTextSize(size);
		return view;
	}

	private static TextView counter(Context context, LinearLayout row) {
		TextView view = text(context, 11);
		view.setGravity(Gravity.CENTER);
		// Every counter gets width 0 and weight 1, which splits the row into equal parts.
		row.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		return view;
	}

	private static CSButton button(Context context, LinearLayout row, String label) {
		CSButton view = new CSButton(context);
		view.setText(label);
		row.addView(view);
		return view;
	}

	/**
	 * Turns null into "", so each setter shows its label with nothing after it instead of the text
	 * "null".
	 */
	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	final void setOnListClickListener(View.OnClickListener l) {
		listButton.setOnClickListener(l);
	}

	/** Only the own avatar can be changed. */
	final void setOnAvatarClickListener(View.OnClickListener l) {
		if (own) {
			avatarView.setOnClickListener(l);
		}
	}

	final void setOnActionClickListener(View.OnClickListener l) {
		actionButton.setOnClickListener(l);
	}

	final void setOnSubmitClickListener(View.OnClickListener l) {
		submitButton.setOnClickListener(l);
	}

	final void setOnToggleClickListener(View.OnClickListener l) {
		toggleText.setOnClickListener(l);
	}

	final void setDescription(String description) {
		descriptionView.setText("签名：" + orEmpty(description));
	}

	final void setAvatar(Bitmap bitmap) {
		// A null bitmap keeps whatever image is already shown.
		if (bitmap != null) {
			avatarView.setImageBitmap(bitmap);
		}
	}

	/** Row index: 0 sex ("0" male, "1" female, else secret), 1 nickname, 2 region, 3 birthday. */
	final void setInfo(String value, int index) {
		// Example: "1" becomes "女", while null or any other value, such as "2", becomes "保密". The
		// index must be 0 to 3, or the arrays throw ArrayIndexOutOfBoundsException.
		if (index == 0) {
			value = "0".equals(value) ? "男" : ("1".equals(value) ? "女" : "保密");
		}
		infoViews[index].setText(INFO_LABELS[index] + orEmpty(value));
	}

	final void setFollowCount(String count) {
		// The newline puts the label above the number inside the counter.
		followView.setText("关注\n" + orEmpty(count));
	}

	final void setFansCount(String count) {
		fansView.setText("粉丝\n" + orEmpty(count));
	}

	final void setPoints(String points) {
		pointsView.setText("积分\n" + orEmpty(points));
	}

	final void setLevel(String level) {
		levelView.setText("等级\n" + orEmpty(level));
	}

	final void setRemark(String remark) {
		remarkView.setText("战绩：" + orEmpty(remark));
	}

	/** Fetches the picture at url into the avatar. */
	final void loadAvatar(String url) {
		// The result comes back through avatarHandler, whose main looper lets setAvatar touch the
		// view.
		ImageLoader.load(url, avatarHandler, 0);
	}

	/** The current user's beans. */
	final void updateCount(String count) {
		countView.setText("游戏豆：" + orEmpty(count));
	}

	/** The user the page shows now (the page moves through visited users), else the first one. */
	final String getUserId() {
		// When hosted in a PersonalActivity, this follows the activity's userId as it changes; in
		// any other context it falls back to the id given at construction.
		return getContext() instanceof PersonalActivity ? ((PersonalActivity) getContext()).userId : userId;
	}
}
