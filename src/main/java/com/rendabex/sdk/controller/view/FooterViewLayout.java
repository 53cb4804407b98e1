/*
 * Shows a footer row that is either loading, with a spinner and the text "正在加载...", or failed,
 * with a message and, when a retry listener is set, a retry button row. The one-argument
 * constructor builds both rows and starts with the retry row gone. The AttributeSet constructor
 * builds neither row, which is why every method null-checks its views and then does nothing.
 * showError moves to the failed state, while showLoadingView and resetToLoading move back,
 * differing in what they restore.
 */
package com.rendabex.sdk.controller.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSButton;

/**
 * 底部加载提示视图，带有重试按钮
 * 
 */
public class FooterViewLayout extends LinearLayout {
	private Context context = null;
	private LinearLayout loadingLayout = null;
	private LinearLayout retryLayout = null;
	private CSButton retryButton = null;
	/**
	 * True only while a non-null listener is set on retryButton; showError shows the retry row
	 * only then.
	 */
	private boolean retryable = false;
	
	private ProgressBar progressBar = null;
	private TextView loadingText = null;
	
	/**
	 * Builds no child views, so every view field stays null and the public methods have no effect.
	 */
	public FooterViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	@SuppressWarnings("deprecation")
	public FooterViewLayout(Context context) {
		super(context);
		this.context = context;
		
		// footerView stacks the loading row above the retry row, both wrap-sized and centered.
		LinearLayout footerView = new LinearLayout(this.context);
		footerView.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
		footerView.setLayoutParams(lp);
		footerView.setGravity(Gravity.CENTER);
		
		loadingLayout = new LinearLayout(this.context);
		loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadingLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		loadingLayout.setGravity(Gravity.CENTER_VERTICAL);
		loadingLayout.setPadding(0, Tool.dipToPx(5), 0, Tool.dipToPx(5));
		
		progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleSmall);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(Tool.dipToPx(2), Tool.dipToPx(5), Tool.dipToPx(2), Tool.dipToPx(5));
		progressBar.setLayoutParams(lp);
		loadingText = new TextView(this.context);
		loadingText.setText("正在加载...");
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(Tool.dipToPx(10), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
		loadingText.setLayoutParams(lp);
		loadingText.setTextColor(Color.BLACK);
		loadingLayout.addView(progressBar);
		loadingLayout.addView(loadingText);
		
		retryLayout = new LinearLayout(this.context);
		retryLayout.setVisibility(View.GONE);
		retryLayout.setOrientation(LinearLayout.HORIZONTAL);
		retryLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		retryLayout.setGravity(Gravity.CENTER_VERTICAL);
		retryLayout.setPadding(0, Tool.dipToPx(5), 0, Tool.dipToPx(5));
		
		retryButton = new CSButton(this.context);
		retryButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		retryButton.setText("重试");
		retryButton.setVisibility(View.VISIBLE);
		retryButton.setPadding(Tool.dipToPx(20), Tool.dipToPx(2), Tool.dipToPx(20), Tool.dipToPx(2));
		retryButton.setGravity(Gravity.CENTER);
		
		retryLayout.addView(retryButton);
		
		footerView.addView(loadingLayout);
		footerView.addView(retryLayout);
		this.addView(footerView);
	}
	
	/**
	 * 若当前处于失败状态 进行切换至加载状态
	 */
	public final void showLoadingView(){
		if(retryLayout != null)
			retryLayout.setVisibility(View.GONE);
		if(loadingLayout != null)
			loadingLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置重试按钮的Click监听器
	 * @param l
	 */
	public final void setRetryClickListener(OnClickListener l){
		// Passing null clears the listener and sets retryable to false, so later errors show no
		// retry button.
		if(retryButton != null) {
			retryButton.setOnClickListener(l);
			retryable = l != null;
		}
	}
	
	/**
	 * 隐藏进度条并显示文字
	 * @param message
	 */
	public final void showError(String message){
		// A null message leaves the view unchanged; otherwise the spinner is hidden and the text
		// replaced, with the loading row still shown and, where a retry listener is set, the retry
		// row shown below it.
		if(message == null)
			return;
		
		if(progressBar != null)
			progressBar.setVisibility(View.GONE);
		if(loadingText != null)
			loadingText.setText(message);
		if(retryLayout != null && retryable)
			retryLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 恢复到加载状态
	 */
	public final void resetToLoading(){
		// Undoes each change showError makes: the spinner returns, the text goes back to the
		// default and the retry row is hidden.
		if(progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		if(loadingText != null)
			loadingText.setText("正在加载...");
		if(retryLayout != null)
			retryLayout.setVisibility(View.GONE);
	}
	
}
