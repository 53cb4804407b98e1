/*
 * Shows a grid of users, a live count of how many are selected and an editor for the declaration.
 * setUsers replaces both the list and the grid's adapter, and setSendButtonStatus recomputes the
 * count from the users' selected flags.
 */
package com.rendabex.sdk.module.battle.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.module.battle.PlayerAdapter;
import com.rendabex.sdk.module.battle.PlayerGridView;
import com.rendabex.sdk.widget.CSEditText;

import java.util.ArrayList;

/**
 * The challenge letter a person sends ("下战书"): the users to pick from, how many are picked, and
 * the declaration.
 */
public class ChallengeLetterDialogViewStyleTwo extends LinearLayout {
	private final PlayerGridView gridView;
	private final TextView countView;
	private final CSEditText messageView;
	/**
	 * Elements must be DownloadTaskInfo, since setSendButtonStatus casts each one to read its
	 * selected flag.
	 */
	private ArrayList users = new ArrayList();

	public ChallengeLetterDialogViewStyleTwo(Context context) {
		super(context);
		setOrientation(VERTICAL);
		gridView = new PlayerGridView(context, 4);
		gridView.setOnItemClickListener(new ChallengeItemClickListener(this));
		addView(gridView);
		countView = new TextView(context);
		countView.setTextColor(Color.BLACK);
		addView(countView);
		messageView = new CSEditText(context);
		messageView.setHint("挑战宣言");
		addView(messageView);
		setSendButtonStatus();
	}

	public void setUsers(ArrayList users) {
		// A null list becomes an empty one, so neither the count loop nor the adapter ever sees
		// null.
		this.users = users == null ? new ArrayList() : users;
		gridView.setAdapter(new PlayerAdapter(getContext(), this.users));
		setSendButtonStatus();
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public String getMessage() {
		return messageView.getText().toString();
	}

	/** Shows how many users are picked. */
	void setSendButtonStatus() {
		// Counts the selected flags afresh on every call; for example, two of five users selected
		// gives "已选择2位对手".
		int selected = 0;
		for (Object user : users) {
			if (((DownloadTaskInfo) user).selected) {
				selected++;
			}
		}
		countView.setText("已选择" + selected + "位对手");
	}
}
