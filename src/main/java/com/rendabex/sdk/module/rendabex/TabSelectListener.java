/*
 * Forwards tab changes to RendaBexActivity.onTabSelected, casting the stored context, so the
 * context must be that activity.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Context;

import com.rendabex.sdk.widget.TabChangeListener;

final class TabSelectListener implements TabChangeListener
{

	private final Context context;

	TabSelectListener(Context context)
	{
		this.context = context;
	}

	@Override
	public final void onTabSelected(int position)
	{
		((RendaBexActivity)this.context).onTabSelected(position);
	}
}
