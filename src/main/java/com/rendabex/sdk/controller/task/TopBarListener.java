/*
 * Callback of LoginTask: handleEvent gets the login result, and onTitleChanged is declared for the
 * top bar's title.
 */
package com.rendabex.sdk.controller.task;

import com.rendabex.sdk.controller.ActionCallback;

/** The top bar, told when the login it asked for is answered. */
public interface TopBarListener extends ActionCallback {
	void handleEvent(TopBarEvent event);

	void onTitleChanged(String title);
}
