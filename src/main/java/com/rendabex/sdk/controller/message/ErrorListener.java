/*
 * Error-only callback that CostListCallback builds on.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears that a request could not be carried out: a user-list page (FriendListRequest, with the
 * request's "has more" flag), or another request (with its error text).
 */
public interface ErrorListener extends ActionCallback {

	/**
	 * hasMore comes back unchanged from the FriendListRequest that failed.
	 */
	void onUserListError(String error, boolean hasMore);

	void onRequestError(ErrorResponse response);
}
