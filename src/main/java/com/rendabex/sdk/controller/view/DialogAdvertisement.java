/*
 * Builds a vertical block for an advertisement dialog from up to three optional parts, added in
 * this order: a black tip text, a terms line whose link opens HtmlActivity, and an ad image. The
 * image comes from Utility's cached bitmap when there is one; otherwise ImageLoader is given the
 * URL together with this view's handler. A part is added only when its input exists, so with no
 * tip, showLicense false and no ad URL the layout stays empty.
 */
package com.rendabex.sdk.controller.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.module.html.HtmlActivity;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.ContactLinkSpan;

/**
 * 广告对话框的内容：提示文字、服务条款链接和广告图片
 * 
 */
@SuppressWarnings("deprecation")
public class DialogAdvertisement extends LinearLayout {
	/**
	 * Null when Utility reports no ad image URL, because the image view is only created inside
	 * that branch.
	 */
	ImageView imageView;
	
	/**
	 * AdImageHandler is built around this view and is the handler ImageLoader receives when the ad
	 * bitmap is not already cached.
	 */
	private Handler handler = new AdImageHandler(this);
	
	public DialogAdvertisement(Context context, String defaultTip, boolean showLicense) {
		super(context);
		
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		
		this.setOrientation(LinearLayout.VERTICAL);
		this.setPadding(Tool.dipToPx(6), 0, Tool.dipToPx(6), 0);
		
		if (defaultTip != null) {
			TextView logsView = new TextView(getContext());
			lp = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			logsView.setLayoutParams(lp);
			
			logsView.setText(defaultTip);
			logsView.setTextColor(Color.BLACK);
			logsView.setTextSize(16);
			
			this.addView(logsView);
		}
		
		if (showLicense) {
			//同意服务条款，点击继续
			TextView txtView = new TextView(getContext());
			lp = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			txtView.setLayoutParams(lp);
			SpannableStringBuilder ssb = new SpannableStringBuilder("同意服务条款，点击'继续'");
			Intent intent = new Intent(getContext(), HtmlActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("web_type", 2);
			intent.putExtras(bundle);
			// Span 2 to 6, end exclusive, covers the four characters 服务条款, so only those
			// characters open HtmlActivity with web_type 2.
			ssb.setSpan(new ContactLinkSpan(getContext(), intent), 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtView.setText(ssb);
			txtView.setTextColor(Color.BLACK);
			txtView.setTextSize(16);
			// Without LinkMovementMethod the TextView would not pass clicks to the
			// ContactLinkSpan.
			txtView.setMovementMethod(LinkMovementMethod.getInstance());
			this.addView(txtView);
		}
		
		if (Utility.getAdImageUrl() != null) {
			imageView = new ImageView(getContext());
			lp = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(lp);
			
			if (Utility.getAdImageBitmap() != null) {
				imageView.setImageBitmap(Utility.getAdImageBitmap());
			} else {
				ImageLoader.load(Utility.getAdImageUrl(), handler, 0);
			}
			
			this.addView(imageView);
		}
	}
}
