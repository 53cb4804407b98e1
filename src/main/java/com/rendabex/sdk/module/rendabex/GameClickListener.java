/*
 * Handles taps on a row's main icon by opening PkAreaActivity for the game at the stored position,
 * and the game's state picks how it is opened.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rendabex.sdk.module.pkarea.PkAreaActivity;

final class GameClickListener implements View.OnClickListener {
	private final int position;
	private HotGameAdapter adapter;
	
	GameClickListener (HotGameAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick (View v) {
		// A STATE_CANCELLED game reuses any existing PkAreaActivity via
		// FLAG_ACTIVITY_REORDER_TO_FRONT and passes no extras.
		if (((HotGameInfo) adapter.items.get (position)).getState () == HotGameInfo.STATE_CANCELLED){
			Intent intent = new Intent (adapter.context, PkAreaActivity.class);
			intent.addFlags (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			adapter.context.startActivity (intent);
		}else {
			Intent intent = new Intent (adapter.context, PkAreaActivity.class);
			Bundle bundle = new Bundle ();
			String gameId = ((HotGameInfo) adapter.items.get (position)).getGameId ();
			// The value from getGameName() travels under the "GunIqCode" key, matching the extras
			// ItemActionRunnable sends for STATE_LOADING.
			String GunIqCode = ((HotGameInfo) adapter.items.get (position)).getGameName();
			bundle.putBoolean ("other_game", true);
			bundle.putString ("gameId", gameId);
			bundle.putString ("GunIqCode", GunIqCode);
			intent.putExtras (bundle);
			adapter.context.startActivity (intent);
		}
	}
}
