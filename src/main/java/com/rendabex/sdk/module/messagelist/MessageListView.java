/*
 * Builds the list screen in code: a vertical layout with a title, a divider image and an
 * expandable list, drawn over the content background. The inner list is private, so the adapter,
 * the group click listener, expansion and expansion queries all go through the four delegating
 * methods.
 */
package com.rendabex.sdk.module.messagelist;

import android.content.Context;
import android.graphics.Color;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSExpandableListView;

public class MessageListView extends LinearLayout {
	private Context context;
	private LinearLayout contentLayout;
	private CSExpandableListView listView;

	public MessageListView(Context context) {
		super(context);
		this.context = context;
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		contentLayout = new LinearLayout(this.context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, Tool.dipToPx(5), 0, 0);

		TextView titleView = new TextView(context);
		titleView.setText("公告");
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleViewParams.setMargins(Tool.dipToPx(2), 0, 0, Tool.dipToPx(2));

		ImageView titleLineView = new ImageView(context);
		titleLineView.setBackgroundDrawable(Tool
				.loadDrawable("division_line.png"));
		LinearLayout.LayoutParams titleLineViewParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, Tool.dipToPx(2));
		titleLineViewParams.setMargins(Tool.dipToPx(2), Tool.dipToPx(15), Tool.dipToPx(2),
				Tool.dipToPx(10));

		listView = new CSExpandableListView(this.context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutParams.setMargins(Tool.dipToPx(0), 0, Tool.dipToPx(0), 0);

		// Removing the group indicator hides the list's built-in expand icon. Setting the cache
		// color hint to transparent keeps scrolling from painting a solid color over the
		// background behind the list.
		listView.setGroupIndicator(null);
		listView.setCacheColorHint(0x00000000);
		contentLayout.addView(titleView, titleViewParams);
		contentLayout.addView(titleLineView);
		// Children are added in display order: title, divider, then the list filling the remaining
		// height.
		contentLayout.addView(listView, layoutParams);
		
		LinearLayout.LayoutParams listLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		contentLayout.setBackgroundDrawable(Tool.getContentBackground());
		this.addView(contentLayout, listLayoutParams);
	}

	public final void expandGroup(int groupPos) {
		listView.expandGroup(groupPos);
	}

	/**
	 * The adapter supplies both group and child rows; calling this again replaces it on the inner
	 * list.
	 */
	public final void setAdapter(ExpandableListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public final void setOnGroupClickListener(
			ExpandableListView.OnGroupClickListener listener) {
		listView.setOnGroupClickListener(listener);
	}

	public final boolean isGroupExpanded(int groupPosition) {
		return listView.isGroupExpanded(groupPosition);
	}
}
