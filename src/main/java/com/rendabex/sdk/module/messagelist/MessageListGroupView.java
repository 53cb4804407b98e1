/*
 * Builds one group header row in code: an icon, then a name and a count side by side, then an
 * expand arrow at the right, all inside a horizontal layout 40 units high.
 */
package com.rendabex.sdk.module.messagelist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;

public class MessageListGroupView extends LinearLayout {

	private ImageView arrowView;
	private Context context;
	private TextView countView;
	private ImageView iconView;
	private TextView nameView;
	private LinearLayout headerLayout;

	public MessageListGroupView(Context context) {
		super(context);
		this.context = context;

		headerLayout = new LinearLayout(this.context);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		headerLayout.setPadding(Tool.dipToPx(15), Tool.dipToPx(5), Tool.dipToPx(30),
				Tool.dipToPx(5));

		iconView = new ImageView(this.context);
		// The icon, name and count views get string tags. The class exposes no getters, so these
		// tags are the handles for reaching the views in a view tree.
		iconView.setTag("MessageListGroupView_Icon");
		LinearLayout.LayoutParams layouticon = new LinearLayout.LayoutParams(
				Tool.dipToPx(34), Tool.dipToPx(34));
		layouticon.setMargins(0, 0, Tool.dipToPx(20), 0);

		 LinearLayout temp = new LinearLayout(context);
		 temp.setOrientation(LinearLayout.HORIZONTAL);
		 // Width FILL_PARENT with weight 1 lets the name-and-count block take the space left after
		 // the fixed-size icon and the weight-0 arrow, which pushes the arrow to the right edge.
		 LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
		 LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
		 layout.gravity = Gravity.CENTER_VERTICAL;

		 nameView = new TextView(this.context);
		 nameView.setTag("MessageListGroupView_Name");
		 nameView.setTextColor(Color.BLACK);
		 nameView.setTextSize(16);
		 nameView.setText("对应信息");

		 countView = new TextView(this.context);
		 countView.setTag("MessageListGroupView_Num");
		 countView.setTextColor(Color.BLACK);
		 countView.setTextSize(16);
		 countView.setText("( 3 )");
		 LinearLayout.LayoutParams numViewLayoutParams = new
		 LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		 LayoutParams.WRAP_CONTENT, 0);
		 numViewLayoutParams.setMargins(0, 0, Tool.dipToPx(5), 0);
		 numViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		 // Name and count share one LayoutParams object, so both get the same 5-unit right margin
		 // and vertical centering.
		 temp.addView(nameView, numViewLayoutParams);
		 temp.addView(countView, numViewLayoutParams);

		arrowView = new ImageView(this.context);
		arrowView.setImageDrawable(Tool.loadDrawable("expand.png"));
		LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
		layout2.gravity = Gravity.CENTER_VERTICAL;

		headerLayout.addView(iconView, layouticon);
		headerLayout.addView(temp, layout);
		headerLayout.addView(arrowView, layout2);
		this.addView(
				headerLayout,
				new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Tool.dipToPx(40)));
	}
}
