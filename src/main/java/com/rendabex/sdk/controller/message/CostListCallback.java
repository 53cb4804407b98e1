/*
 * Extends ErrorListener, so implementers also handle onUserListError and onRequestError.
 */
package com.rendabex.sdk.controller.message;

/**
 * Hears how a user-list page ended (FriendListRequest).
 */
public interface CostListCallback extends ErrorListener {

	void onUserListLoaded(UserListRequest response);

	void onUserListFailed(UserListRequest response);
}
