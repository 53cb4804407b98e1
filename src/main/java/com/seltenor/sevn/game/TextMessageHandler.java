/*
 * Handler given to GameThread that sets the message text view from the "text" string in a
 * message's bundle.
 */
package com.seltenor.sevn.game;

import android.os.Handler;
import android.os.Message;

final class TextMessageHandler extends Handler{

	/**
	 * Message handler used by thread to interact with TextView
	 */
	final GameSurfaceView view;
	
	TextMessageHandler(GameSurfaceView view) {
		super();
		this.view= view;
	}

	@Override
	public final void handleMessage(Message m) {
		view.messageView.setText(m.getData().getString("text"));
	}
}
