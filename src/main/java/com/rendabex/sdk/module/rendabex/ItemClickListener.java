/*
 * Defers a button tap by posting an ItemActionRunnable to the adapter's handler, so the action
 * runs after onClick returns.
 */
package com.rendabex.sdk.module.rendabex;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	HotGameAdapter adapter;
	private final int position;

	ItemClickListener(HotGameAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.handler.post(new ItemActionRunnable(this, position));
	}
}
