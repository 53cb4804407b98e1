/*
 * Immutable wrapper around the account a login reply carried; only this package can create one.
 */
package com.rendabex.sdk.controller.task;

import com.rendabex.sdk.controller.data.UserInfo;

/** A login answer: the account the server returned. */
public final class TopBarEvent {
	private final UserInfo result;

	TopBarEvent(UserInfo result) {
		this.result = result;
	}

	public UserInfo getResult() {
		return result;
	}
}
