/*
 * Renders each battle history record as a row showing the result text, the formatted time and a
 * status icon. Rows are BattleItemViews whose child views are kept in a BattleItemHolder tag for
 * reuse. The start, open and arrow drawables are loaded on first use and shared by all rows until
 * clearIcons drops them.
 */
package com.rendabex.sdk.module.battlehistory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.rendabex.sdk.module.battle.model.BattleItem;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

import java.util.List;

public class BattleHistoryAdapter extends ArrayAdapter {
	Drawable arrowIcon; // 箭头图标
	private Drawable startIcon;
	private Drawable openIcon;

	public BattleHistoryAdapter(Context context, List objects) {
		// Resource id 0 is passed because getView builds its own rows instead of inflating a
		// layout.
		super(context, 0, objects);
	}

	/**
	 * Drops cached drawables; getView and BattleItemView reload them when next needed.
	 */
	public final void clearIcons() {
		arrowIcon = null;
		startIcon = null;
		openIcon = null;
	}

	/* 函数描述：加载战书单个记录项 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BattleItemHolder holder = new BattleItemHolder();
		// A holder is filled only when a new row is built; a recycled row returns the holder
		// stored in its tag.
		if (view == null) {
			view = new BattleItemView(this, getContext());
			holder.titleView = ((BattleItemView) view).getTitleView();
			holder.timeView = ((BattleItemView) view).timeView;
			holder.statusIcon = ((BattleItemView) view).statusIcon;
			ImageView arrowView = ((BattleItemView) view).arrowView;
			view.setTag(holder);
		} else {
			holder = (BattleItemHolder) view.getTag();
		}
		// 封装战书结果
		String name = null;
		int fCount = 0;
		// A null winnerUserName on a finished record throws here. The filter in
		// the click listener does not cover rendering.
		if ("-1".equals(((BattleItem) getItem(position)).getStatus())) {
			name = ((BattleItem) getItem(position)).winnerUserName;
			if (name.equals(Utility.getUid())) {
				fCount = ((BattleItem) getItem(position)).winCount;
				holder.titleView.setText("战书结果：您赢得" + fCount + "块金牌");
			} else {
				name = ((BattleItem) getItem(position)).winnerName;
				fCount = ((BattleItem) getItem(position)).winCount;
				holder.titleView.setText("战书结果：" + name + "赢得" + fCount + "块金牌");
			}
		} else {
			holder.titleView.setText("战书结果：正在PK");
		}

		// 封装时间信息
		String time = Tool.formatTime(((BattleItem) getItem(position)).time);
		holder.timeView.setText("战书时间：" + time);
		// 封装图标信息
		int type = ((BattleItem) getItem(position)).type;
		// Type 0 shows the start icon and type 1 the open icon. Each drawable is loaded once and
		// then shared.
		if (type == 0) {
			if (startIcon == null) {
				startIcon = Tool.loadDrawable("start_battle.png");
			}
			holder.statusIcon.setImageDrawable(startIcon);
		} else if (type == 1) {
			if (openIcon == null) {
				openIcon = Tool.loadDrawable("open_battle.png");
			}
			holder.statusIcon.setImageDrawable(openIcon);
		}
		CSLog.debug(BattleHistoryAdapter.class, position + "  " + holder.titleView.getText() + "  " + holder.timeView.getText());
		return view;
	}

}
