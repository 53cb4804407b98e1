/*
 * Builds one child row of the message list as a horizontal LinearLayout 30dp high. The row holds
 * an icon, a single-line message text and a clickable button whose background switches between a
 * pressed and a default image.
 */
package com.rendabex.sdk.module.messagelist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;

public class MessageListChildView extends LinearLayout {

	private LinearLayout rowLayout; // 行布局
	private Context context; // 上下文
	private StateListDrawable iconStates = new StateListDrawable();// 图标响应
	private ImageView iconView;// 图标
	private TextView messageText;// 留言文字
	private ImageView buttonView;// 按钮

	public MessageListChildView(Context context) {
		super(context);
		this.context = context;
		Drawable tempDrawable = Tool.loadDrawable(
				"icon_close_clicked.png");
		Drawable open = Tool.loadDrawable(
				"icon_close_default.png");
		// StateListDrawable picks the first state that matches. EMPTY_STATE_SET matches every
		// state, so it must be added after the pressed state or the pressed image would never
		// show.
		iconStates.addState(PRESSED_ENABLED_STATE_SET, tempDrawable);
		iconStates.addState(EMPTY_STATE_SET, open);

		rowLayout = new LinearLayout(this.context);
		// Orientation 0 is LinearLayout.HORIZONTAL.
		rowLayout.setOrientation(0);
		rowLayout.setPadding(Tool.dipToPx(10), Tool.dipToPx(0),
				Tool.dipToPx(10), Tool.dipToPx(0));
		LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
		iconLp.setMargins(Tool.dipToPx(6), 0, Tool.dipToPx(20), 0);
		iconLp.gravity = Gravity.CENTER_VERTICAL;
		iconView = new ImageView(this.context);
		// Each child gets a fixed string tag that findViewWithTag can match.
		iconView.setTag("MessageListChildView_Icon");
		iconView.setImageDrawable(Tool.loadDrawable(
				"icon_msg_afqr.png"));

		messageText = new TextView(this.context);
		messageText.setTag("MessageListChildView_Msg");
		messageText.setTextColor(Color.BLACK);
		// This call replaces the black colour set on the line before with the colour from Tool.
		messageText.setTextColor(Tool.getTextColor());
		messageText.setTextSize(16);
		messageText.setText("雄霸滚动港行放大起哦哦并且");
		messageText.setSingleLine(true);
		messageText.setEllipsize(TextUtils.TruncateAt.END);
		// Weight 1 against 0 for the icon and button lets the text take the width left over, with
		// overflow cut off by an ellipsis at the end.
		LinearLayout.LayoutParams messageLp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
		messageLp.gravity = Gravity.CENTER_VERTICAL;

		buttonView = new ImageView(this.context);
		buttonView.setTag("MessageListChildView_Button");
		buttonView.setClickable(true);
		buttonView.setFocusable(true);
		buttonView.setBackgroundDrawable(iconStates);
		LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
		buttonLp.gravity = Gravity.CENTER_VERTICAL;
		// The 10dp padding makes the button's touch area larger than its image.
		buttonView.setPadding(Tool.dipToPx(10), Tool
				.dipToPx(10), Tool.dipToPx(10), Tool.dipToPx(10));

		rowLayout.addView(iconView, iconLp);
		rowLayout.addView(messageText, messageLp);
		rowLayout.addView(buttonView, buttonLp);

		LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, Tool.dipToPx(30));
		rowLp.gravity = Gravity.CENTER_VERTICAL;
		// Blocking descendant focus keeps the focusable button from taking focus away from the
		// row.
		rowLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		this.addView(rowLayout, rowLp);
	}
}
