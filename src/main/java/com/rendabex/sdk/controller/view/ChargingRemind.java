/*
 * Builds a vertical panel that helps a user get beans for a PK game. It has a header hint,
 * optional SMS, card and Alipay payment rows chosen by boolean flags, and optional reward rows for
 * codes 48, 51, 49 and 47 when they appear in types. These are followed by an always-present bean
 * row and an Advertisement created in charging mode. Row text for each code comes from
 * resolveRewardText, which searches the bills list and records the reward amounts for codes 51 and
 * 49. Everything is built in the constructor; callers then attach listeners, the grid adapter and
 * the header text through setters. Each setter dereferences a field that exists only if its flag
 * or code was present.
 */
package com.rendabex.sdk.controller.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.controller.other.ChargeRecord;
import com.rendabex.sdk.module.pkarea.GameListAdapter;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;

import java.util.ArrayList;

public class ChargingRemind extends LinearLayout {
	/**
	 * Appended to the labels of the three payment rows.
	 */
	private String beanUnit = "充豆";
	private ImageView divider;
	private LinearLayout headerRow;
	private LinearLayout smsRow;
	private TextView smsText;
	private ImageView smsDivider;

	private LinearLayout cardRow;
	private TextView cardText;
	private LinearLayout alipayRow;
	private TextView alipayText;
	private LinearLayout item48Row; 
	private TextView item48Text;
	
	private LinearLayout item51Row; 
	private TextView item51Text;
	/**
	 * Holds the mgold of the matching bill once resolveRewardText has handled code 51; it stays
	 * null when code 51 is absent. reward49 works the same way for code 49.
	 */
	private String reward51;
	
	private LinearLayout item49Row; 
	private TextView item49Text;
	private String reward49;
	private LinearLayout item47Row;
	private TextView headerText;
	private GridView gridView;
	private LinearLayout beanRow;
	private Advertisement adView;

	private View.OnClickListener clickListener;
	/**
	 * Static, so every panel shares one ColorStateList, created on first use by getTextColors.
	 */
	private static ColorStateList textColors;
	private boolean hasExtra = false;

	public ChargingRemind(Context context, View.OnClickListener clickListener,
			ArrayList types, ArrayList bills, 
			boolean hasSMS, boolean hasCard, boolean hasAlipay) {
		super(context);
		// The width of 270 is in raw pixels, unlike the padding, which goes through dipToPx.
		setLayoutParams(new LayoutParams(270, LayoutParams.WRAP_CONTENT));
		setPadding(Tool.dipToPx(15), Tool.dipToPx(5), Tool
				.dipToPx(15), Tool.dipToPx(10));
		setOrientation(LinearLayout.VERTICAL);
		// Weight 1 makes each text take the row's spare width, so the weight-0 icon sits at the
		// right edge. Both params objects are shared by every row that uses them.
		LayoutParams textParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
		textParams.gravity = Gravity.CENTER_VERTICAL;
		LayoutParams iconParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.0f);
		iconParams.gravity = Gravity.CENTER_VERTICAL;

		// 最上方显示的文字，总是显示
		headerRow = new LinearLayout(getContext());
		headerRow
				.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		headerRow.setPadding(Tool.dipToPx(10), 0,
				Tool.dipToPx(10), 0);
		headerRow.setOrientation(LinearLayout.HORIZONTAL);
		headerText = new TextView(getContext());
		headerText.setTextSize(16.0f);
		headerText.setTextColor(0xFF000000);
		headerRow.addView(headerText, textParams);
		this.clickListener = clickListener; 
		addView(headerRow, new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		
		divider = new ImageView(getContext());
		divider.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
		LayoutParams lineParam = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// lineParam gives a 10 dip top margin and is reused under the reward rows. The payment
		// rows use moduleParam, which has no top margin.
		lineParam.setMargins(Tool.dipToPx(2),
				Tool.dipToPx(10), Tool.dipToPx(2), 0);
		addView(divider, lineParam);
		
		LayoutParams moduleParam = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		moduleParam.setMargins(Tool.dipToPx(2), 0, Tool.dipToPx(2), 0);
		// Payment rows turn red when pressed or focused and stay transparent otherwise.
		ColorDrawable focusColor = new ColorDrawable(0xFFE22100);
		ColorDrawable nofocusColor = new ColorDrawable(0x00000000);

		
		if (hasSMS) {
			smsRow = new LinearLayout(getContext());
			smsRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
			smsRow.setPadding(Tool.dipToPx(10), Tool
					.dipToPx(10), Tool.dipToPx(10), Tool.dipToPx(10));
			smsRow.setOrientation(LinearLayout.HORIZONTAL);
			
			smsText = new TextView(getContext());
			smsText.setText("发短信，"  + beanUnit);
			smsText.setTextColor(getTextColors());
			smsText.setTextSize(18.0f);
			smsRow.addView(smsText, textParams);
			
			ImageView icon = new ImageView(getContext());
			icon.setImageDrawable(Tool.loadDrawable("icon_right.png"));
			icon.setPadding(Tool.dipToPx(5), 0, 0, 0);
			smsRow.addView(icon, iconParams);
			
			
			
        	StateListDrawable listDrawable = createPressedSelector(nofocusColor, 
        			focusColor, focusColor, nofocusColor);
			smsRow.setBackgroundDrawable(listDrawable);
			
			// This resets the whole panel's padding, so with any payment row present the 15 dip
			// side padding from the start becomes 0.
			setPadding(0, Tool.dipToPx(5), 0, Tool.dipToPx(10));
			addView(smsRow);
			smsDivider = new ImageView(getContext());
			smsDivider.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
			addView(smsDivider, moduleParam);
		}
		
		
		if (hasCard) {
			cardRow = new LinearLayout(getContext());
			cardRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
			cardRow.setPadding(Tool.dipToPx(10), Tool
					.dipToPx(10), Tool.dipToPx(10), Tool.dipToPx(10));
			cardRow.setOrientation(LinearLayout.HORIZONTAL);
			
			cardText = new TextView(getContext());
			cardText.setText("话费充值卡，" + beanUnit);
			cardText.setTextColor(getTextColors());
			cardText.setTextSize(18.0f);
			cardRow.addView(cardText, textParams);
			
			ImageView icon = new ImageView(getContext());
			icon.setImageDrawable(Tool.loadDrawable("icon_right.png"));
			icon.setPadding(Tool.dipToPx(5), 0, 0, 0);
			cardRow.addView(icon, iconParams);

        	StateListDrawable listDrawable = createPressedSelector(nofocusColor, 
        			focusColor, focusColor, nofocusColor);
			cardRow.setBackgroundDrawable(listDrawable);
			
			setPadding(0, Tool.dipToPx(5), 0, Tool.dipToPx(10));
			addView(cardRow);
			ImageView iv = new ImageView(getContext());
			iv.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
			addView(iv, moduleParam);
		}
		
		if (hasAlipay) {
			alipayRow = new LinearLayout(getContext());
			alipayRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
			alipayRow.setPadding(Tool.dipToPx(10), Tool
					.dipToPx(10), Tool.dipToPx(10), Tool.dipToPx(10));
			alipayRow.setOrientation(LinearLayout.HORIZONTAL);
			
			alipayText = new TextView(getContext());
			alipayText.setText("支付宝，" + beanUnit);
			alipayText.setTextSize(18.0f);
			alipayText.setTextColor(getTextColors());
			alipayRow.addView(alipayText, textParams);
			
			ImageView icon = new ImageView(getContext());
			icon.setImageDrawable(Tool.loadDrawable("icon_right.png"));
			icon.setPadding(Tool.dipToPx(5), 0, 0, 0);
			alipayRow.addView(icon, iconParams);

			
        	StateListDrawable listDrawable = createPressedSelector(nofocusColor, 
        			focusColor, focusColor, nofocusColor);
        	
			alipayRow.setBackgroundDrawable(listDrawable);
			setPadding(0, Tool.dipToPx(5), 0, Tool.dipToPx(10));
			addView(alipayRow);
			ImageView iv = new ImageView(getContext());
			iv.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
			addView(iv, moduleParam);
		}
		
		// Each code row is added only when Tool.containsCode finds the code in types; otherwise
		// its fields stay null.
		if (Tool.containsCode(types, "48")) {
			item48Row = new LinearLayout(getContext());
			item48Row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
			item48Row.setOrientation(LinearLayout.HORIZONTAL);
			
			item48Text = new TextView(getContext());
			// Shows "0" when no bill has mt "48".
			item48Text.setText(resolveRewardText("48", bills));
			item48Text.setTextColor(Tool.getItemTextColor());
			item48Row.addView(item48Text, textParams);
			
			ImageView icon = new ImageView(getContext());
			icon.setImageDrawable(Tool.loadDrawable("icon_right.png"));
			icon.setPadding(Tool.dipToPx(5), 0, 0, 0);
			item48Row.addView(icon, iconParams);
			addView(item48Row);
			
			ImageView iv = new ImageView(getContext());
			iv.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
			addView(iv, lineParam);
		}
		
		if (Tool.containsCode(types, "51")) {
			item51Row = new LinearLayout(getContext());
			item51Row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
			item51Row.setOrientation(LinearLayout.HORIZONTAL);
			
			item51Text = new TextView(getContext());
			item51Text.setText(resolveRewardText("51", bills));
			item51Text.setTextColor(Tool.getItemTextColor());
			item51Row.addView(item51Text, textParams);
			
			ImageView icon = new ImageView(getContext());
			icon.setImageDrawable(Tool.loadDrawable("icon_right.png"));
			icon.setPadding(Tool.dipToPx(5), 0, 0, 0);
			item51Row.addView(icon, iconParams);
			// Clicks for this row are attached to item51Text through setItem51ClickListener, not
			// to the row itself.
			item51Row.setOnClickListener(null);
			addView(item51Row);
			
			ImageView iv = new ImageView(getContext());
			iv.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
			addView(iv, lineParam);
		}
		if (Tool.containsCode(types, "49")) {
			item49Row = new LinearLayout(getContext());
			item49Row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
			item49Row.setOrientation(LinearLayout.HORIZONTAL);
			
			item49Text = new TextView(getContext());
			item49Text.setText(resolveRewardText("49", bills));
			item49Text.setTextColor(Tool.getItemTextColor());
			item49Row.addView(item49Text, textParams);
			
			ImageView icon = new ImageView(getContext());
			icon.setImageDrawable(Tool.loadDrawable("icon_right.png"));
			icon.setPadding(Tool.dipToPx(5), 0, 0, 0);
			item49Row.addView(icon, iconParams);
			item49Row.setOnClickListener(null);
			addView(item49Row);
			
			ImageView iv = new ImageView(getContext());
			iv.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
			addView(iv, lineParam);
			
		}
		
		// The grid exists only when code 47 is present, so setGridAdapter, getGridAdapter and
		// setGridItemClickListener depend on that code.
		if (Tool.containsCode(types, "47")) {
			item47Row = new LinearLayout(getContext());
			item47Row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
			item47Row.setOrientation(LinearLayout.HORIZONTAL);
			item47Row.setPadding(Tool.dipToPx(10), 0, Tool.dipToPx(10), 0);

			TextView item = new TextView(getContext());
			item.setText(resolveRewardText("47", bills));
			item.setTextColor(0xFF000000);
			item47Row.addView(item, textParams);

			ImageView icon = new ImageView(getContext());
			icon.setImageDrawable(Tool.loadDrawable("icon_right.png"));
			icon.setPadding(Tool.dipToPx(5), 0, 0, 0);
			
			item47Row.addView(icon, iconParams);
			item47Row.setOnClickListener(null);
			addView(item47Row);
			
			gridView = new GridView(getContext());
			// Four columns share the panel's width equally.
			gridView.setNumColumns(4);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			addView(gridView, new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			ImageView iv = new ImageView(getContext());
			iv.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
			addView(iv, lineParam);

		}
		
		// 最下方有一页点我得豆
		beanRow = new LinearLayout(getContext());
		beanRow
				.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		beanRow.setOrientation(LinearLayout.HORIZONTAL);
		beanRow.setPadding(Tool.dipToPx(10), 0, Tool.dipToPx(10), 0);
		TextView text = new TextView(getContext());
		text.setText("点我得豆");
		text.setTextColor(0xFF000000);
		beanRow.addView(text, textParams);

		ImageView icon = new ImageView(getContext());
		icon.setImageDrawable(Tool.loadDrawable("icon_right.png"));
		icon.setPadding(Tool.dipToPx(5), 0, 0, 0);
		beanRow.addView(icon, iconParams);
		addView(beanRow);
		
		// The true flag makes the ad pick the last enabled "p12" config.
		adView = new Advertisement(getContext(), true);
		// Uses the same 480 width threshold as Advertisement. These params replace the ones
		// Advertisement set on itself, giving 250 by 48 or 40 dip.
		int height = MsgManager.getScreenWidth() >= 480 ? 48 : 40;
		LayoutParams advParams = new LayoutParams(Tool.dipToPx(250), Tool.dipToPx(height));
		advParams.gravity  = Gravity.CENTER;
		addView(adView, advParams);
	
		// 如果没有广告，没有得豆；有广告，有得豆
		if (!adView.hasAd()) {
			beanRow.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
		} else {
			beanRow.setVisibility(View.VISIBLE);
			adView.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * StateListDrawable uses the first state set that matches, so the order matters. A pressed
	 * enabled row gets focusColor, an enabled focused row gets focusColor2, and any other enabled
	 * row matches the third entry and gets nofocusColor. The empty set is the catch-all.
	 */
	private static StateListDrawable createPressedSelector(Drawable nofocusColor,
			Drawable focusColor, Drawable focusColor2, Drawable nofocusColor2) {
		StateListDrawable listDrawable =  new StateListDrawable();
        listDrawable.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, focusColor);
        listDrawable.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_focused}, focusColor2);
        listDrawable.addState(new int[] {android.R.attr.state_enabled }, nofocusColor);
        listDrawable.addState(new int[] {android.R.attr.state_focused }, focusColor2);
        listDrawable.addState(new int[] {android.R.attr.state_window_focused }, nofocusColor2);
        listDrawable.addState(new int[] { }, nofocusColor);
        return listDrawable;
	}


	/**
	 * Returns the text for the first bill whose mt equals payType and records rewards only for 51
	 * and 49. Example: mt "51", mtitle "T", mgold "30" gives "T，赚30豆" and sets reward51 to "30".
	 * With no match it returns "0".
	 */
	private String resolveRewardText(String payType,
			ArrayList bills) {
		for (ChargeRecord bill : (ArrayList<ChargeRecord>) bills) {
			if (bill.mt.equals(payType)) {
				if (payType.equals("48")) { 
				} else if (payType.equals("51")) {
					reward51 = bill.mgold;
				} else if (payType.equals("49")) {
					reward49 = bill.mgold;
				} else if (payType.equals("47")) { 
				}
				return bill.mtitle + "，赚" + bill.mgold + "豆";
			}
		}
		return "0";
	}

	private static ColorStateList getTextColors() {
		if (textColors == null) {
        	// Red while pressed, black in every other state.
        	textColors = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        	}, new int[]{
        	    0xffe00202,
        	    0xff000000
        	});
		}
		return textColors;
	}
	
	public final GameListAdapter getGridAdapter() {
		// Throws NullPointerException when code 47 was absent, because gridView is null then; it
		// casts whatever adapter was set.
		return (GameListAdapter) gridView.getAdapter();
	}

	public final void setSmsClickListener(View.OnClickListener listener) {
		// smsRow is null unless hasSMS was true.
		smsRow.setOnClickListener(listener);
	}

	public final void setGridItemClickListener(
			android.widget.AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	public final void setAdListener(Callback listener) {
		// Forwards to the embedded Advertisement's listener field.
		adView.setListener(listener);
	}

	public final void setGridAdapter(GameListAdapter adapter) {
		gridView.setAdapter(adapter);
	}

	public final void showChargeHint(String remainBeans, String beanNeeded) {
		// Example: showChargeHint("20", "50") shows a need of 50 beans and a balance of 20. The
		// header stays empty until this is called.
		headerText.setText("PK需" + beanNeeded + "豆,你有" + remainBeans
				+"豆.\n完成任务,轻松获豆!");
	}

	public final String getReward51() {
		return reward51;
	}

	public final void setCardClickListener(android.view.View.OnClickListener listener) {
		cardRow.setOnClickListener(listener);
	}

	public final String getReward49() {
		return reward49;
	}

	public final void setAlipayClickListener(android.view.View.OnClickListener listener) {
		alipayRow.setOnClickListener(listener);
	}

	public final void setItem48ClickListener (android.view.View.OnClickListener listener) {
		// The listener goes on the text only, so taps on the row's icon do not reach it; the same
		// holds for codes 51 and 49.
		item48Text.setOnClickListener(listener);
	}

	public final void setItem51ClickListener(android.view.View.OnClickListener listener) {
		item51Text.setOnClickListener(listener);
	}

	public final void setItem49ClickListener(android.view.View.OnClickListener listener) {
		item49Text.setOnClickListener(listener);
	}
}
