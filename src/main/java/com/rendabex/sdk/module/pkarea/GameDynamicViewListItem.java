/*
 * Builds one dynamic row. On the left sits an icon with a single-line title; on the right, a
 * detail text takes the remaining width, followed by a right arrow. The icon and title share
 * iconLayout, which receives the row's id and icon click listener, while the detail text has its
 * own id and listener. Owners fill the row through the setters and use reset or clearText to
 * change how it looks.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;

public class GameDynamicViewListItem extends LinearLayout {
	
	private Context context;
	
	private LinearLayout rowLayout;
	private LinearLayout detailLayout;
	private LinearLayout iconLayout;

	private ImageView iconView;
	private ImageView arrowView;
	
	private TextView titleView;
	private TextView detailView;

	public GameDynamicViewListItem(Context context) {
		super(context);
		this.context = context;

		rowLayout = new LinearLayout(this.context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);

		// Built before the layouts but used only for the arrow: no weight, with 5dp spacing on the
		// left and 10dp on the right.
		LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.0f);
		arrowParams.gravity = Gravity.CENTER_VERTICAL;
		arrowParams.setMargins(Tool.dipToPx(5), 0, Tool.dipToPx(10), 0);

		//iconLayout
		iconLayout = new LinearLayout(this.context);
		iconLayout.setOrientation(HORIZONTAL);
		LinearLayout.LayoutParams iconParams;
		// Icons are 30dp square on a 480-wide screen and 25dp on any other width.
		if (MsgManager.getScreenWidth() == 480)
			iconParams = new LinearLayout.LayoutParams(Tool.dipToPx(30), Tool.dipToPx(30), 0f);
		else
			iconParams = new LinearLayout.LayoutParams(Tool.dipToPx(25), Tool.dipToPx(25), 0f);

		iconParams.setMargins(Tool.dipToPx(10), 0, 0, 0);

		iconView = new ImageView(this.context);
		iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The default icon shows until setIcon supplies a loaded bitmap.
		iconView.setImageDrawable(Tool.getDefaultIcon());
		iconLayout.addView(iconView, iconParams);

		titleView = new TextView(this.context);
		titleView.setTextColor(Tool.getTextColor());
		titleView.setTextSize(14);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setGravity(Gravity.CENTER);

		// A fixed 80dp title width keeps the detail column at the same place in every row; longer
		// titles end with an ellipsis.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(Tool.dipToPx(80), LayoutParams.WRAP_CONTENT);
		titleParams.gravity = Gravity.CENTER_VERTICAL;
		titleParams.setMargins(0, 0, Tool.dipToPx(5), 0);

		iconLayout.addView(titleView, titleParams);

		//detailLayout
		detailLayout = new LinearLayout(this.context);
		detailLayout.setOrientation(HORIZONTAL);
		// Weight 1 lets the detail text take the space left over after the arrow.
		LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);

		detailView = new TextView(this.context);
		detailView.setTextColor(Tool.getTextColor());
		detailView.setTextSize(14);
		detailView.setSingleLine();
		detailView.setEllipsize(TextUtils.TruncateAt.END);
		detailLayout.addView(detailView, detailParams);
		
		arrowView = new ImageView(this.context);
		arrowView.setImageDrawable(Tool.loadDrawable("icon_right.png"));
		detailLayout.addView(arrowView, arrowParams);

		rowLayout.addView(iconLayout);
		rowLayout.addView(detailLayout);

		addView(rowLayout);
	}
	
	public final void setDetailTextColor() { detailView.setTextColor(Tool.getHighlightColor()); }
	/**
	 * The id goes on iconLayout, not on the image, so click listeners compare against the id of
	 * the whole icon and title area.
	 */
	public final void setIconId(int id) { iconLayout.setId(id); }
	public final void setIcon(Bitmap icon) { iconView.setImageBitmap(icon); }
	public final void setIconClickListener(View.OnClickListener listener) { iconLayout.setOnClickListener(listener); }
	public final void setTitle(CharSequence title) { titleView.setText(title); }
	/**
	 * Turns the row into a detail-only line: the title is hidden, the detail gets 5dp of left
	 * padding, and icon clicks are dropped.
	 */
	public final void reset() {
		titleView.setVisibility(View.GONE);
		detailView.setPadding(Tool.dipToPx(5), 0, 0, 0);
		iconLayout.setOnClickListener(null);
	}
	public final void setDetailId(int id) { detailView.setId(id); }
	public final void setDetailClickListener(View.OnClickListener listener) { detailView.setOnClickListener(listener); }
	public final void setDetail(CharSequence detail) { detailView.setText(detail); }
	/**
	 * Only the two texts are emptied; the icon and the listeners stay as they were.
	 */
	public final void clearText() {
		titleView.setText("");
		detailView.setText("");
	}
}
