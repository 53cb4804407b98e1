/*
 * When run, switches to the category tab: it retitles the header, hides the hot list and shows the
 * expandable list, rebinding it to categoryGames. The category list is requested only while
 * GameTypes.groups is empty.
 */
package com.rendabex.sdk.module.rendabex;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ShowCategoryRunnable implements Runnable 
{

	ShowCategoryRunnable(RendaBexActivity pActivity) 
	{
		this.activity = pActivity;
	}

	@Override
	public final void run()
	{
		((TextView)((RelativeLayout)activity.layoutHolder.root.getChildAt(0)).getChildAt(0)).setText("分类游戏");
		activity.listView.setVisibility(View.GONE);
		activity.categoryAdapter.setChildren(RendaBexActivity.categoryGames);
		activity.categoryAdapter.notifyDataSetChanged();
		activity.expandableList.setVisibility(View.VISIBLE);
		if (GameTypes.groups.size() == 0)
		{
			activity.loadCategories();
		}
	}

	private RendaBexActivity activity;
}
