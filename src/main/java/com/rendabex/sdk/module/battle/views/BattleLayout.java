/*
 * Builds a vertical column: a bold label, a three-line declaration editor and a centred send
 * button. The owner fills the editor with setTalk, wires the button with setClickListener and
 * reads the text back with getTalk; release detaches everything.
 */
package com.rendabex.sdk.module.battle.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSButton;
import com.rendabex.sdk.widget.CSEditText;

/**
 * The "下战书" row under the shaken players: the editable challenge declaration (the talk text of
 * the last user list, sent with the challenge) and the button that sends it.
 */
public class BattleLayout extends LinearLayout {
	private Context context = null;
	private CSEditText talkEdit = null;
	private CSButton sendButton = null;

	public BattleLayout(Context context) {
		super(context);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setPadding(Tool.dipToPx(5), Tool.dipToPx(2), Tool.dipToPx(5), Tool.dipToPx(5));

		TextView talkTitle = new TextView(this.context);
		talkTitle.setTextColor(Color.BLACK);
		talkTitle.setTextSize(14);
		talkTitle.setText("挑战宣言：");
		talkTitle.getPaint().setFakeBoldText(true);
		this.addView(talkTitle);

		talkEdit = new CSEditText(this.context);
		// At most three lines show, and text starts at the top left rather than in the vertical
		// centre.
		talkEdit.setMaxLines(3);
		talkEdit.setGravity(Gravity.TOP | Gravity.LEFT);
		this.addView(talkEdit, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		sendButton = new CSButton(this.context);
		sendButton.setText("下战书");
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
		buttonParams.setMargins(0, Tool.dipToPx(5), 0, 0);
		this.addView(sendButton, buttonParams);
	}

	public final void setClickListener(View.OnClickListener listener) {
		sendButton.setOnClickListener(listener);
	}

	/** A null talk leaves the text the user may have typed. */
	public final void setTalk(String talk) {
		if (talk != null && talkEdit != null) {
			talkEdit.setText(talk);
		}
	}

	public final String getTalk() {
		// Null when the editor is missing or holds no Editable; otherwise the current text, which
		// may be empty.
		if (talkEdit == null) {
			return null;
		}
		Editable text = talkEdit.getText();
		return text == null ? null : text.toString();
	}

	public final void release() {
		// Clearing the click listener first drops the button's hold on the owner's listener. The
		// children and background are then removed, so the layout shows nothing afterwards,
		// although setTalk and getTalk still work on the detached editor.
		if (sendButton != null) {
			sendButton.setOnClickListener(null);
		}
		this.removeAllViews();
		this.setBackgroundDrawable(null);
	}
}
