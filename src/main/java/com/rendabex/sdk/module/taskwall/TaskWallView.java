package com.rendabex.sdk.module.taskwall;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.controller.view.Advertisement;
import com.rendabex.sdk.util.Tool;

import java.util.ArrayList;

/**
 * One section of the task wall: a title, its task rows (or an advertisement), and a footer that
 * reloads the wall when tapped. A section with nothing to show stays hidden.
 */
public class TaskWallView extends LinearLayout {
	private final TextView titleText;
	private final LinearLayout itemLayout;
	private final TextView footerText;
	private final ArrayList<TaskViewItem> items = new ArrayList<TaskViewItem>();
	private Advertisement advertisement;

	public TaskWallView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundDrawable(Tool.getPanelBackground());
		titleText = new TextView(context);
		titleText.setTextColor(Tool.getThemeColor());
		titleText.setPadding(Tool.dipToPx(5), Tool.dipToPx(5), 0, 0);
		addView(titleText);
		itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		addView(itemLayout);
		footerText = new TextView(context);
		footerText.setTextColor(Tool.getItemTextColor());
				footerText.setVisibility(View.GONE);
		footerText.setOnClickListener(new TaskWallViewClickListener(this));
		addView(footerText);
		setVisibility(View.GONE);
	}

	public final ArrayList<TaskViewItem> getItems() {
		return items;
	}

	public final void setTitle(String title) {
		titleText.setText(title);
	}

	public final void addItem(TaskViewItem item) {
		items.add(item);
	}

	public final void addAdvertisement(Advertisement ad) {
		advertisement = ad;
	}

	/** Puts the rows (or the advertisement) on screen; shows the section if it has any. */
	public final void showItems() {
		itemLayout.removeAllViews();
		if (advertisement != null) {
			itemLayout.addView(advertisement);
		}
		for (TaskViewItem item : items) {
			itemLayout.addView(item);
		}
		footerText.setVisibility(View.GONE);
		setVisibility(itemLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	/** Removes every row and the advertisement. */
	public final void clear() {
		items.clear();
		advertisement = null;
		itemLayout.removeAllViews();
		setVisibility(View.GONE);
	}

	/** Relabels every row from its task's state. */
	public final void refresh() {
		for (TaskViewItem item : items) {
			item.update();
		}
	}

	/** Shows why the tasks could not be loaded, with the footer to try again. */
	public final void showError(String message) {
		footerText.setText(message + ",点击重新加载");
		footerText.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
	}

	/** The footer's tap: loads the wall's tasks again. */
	public final void reload() {
		footerText.setText("正在加载..");
		((TaskWallActivity) getContext()).refreshTasks();
	}
}
