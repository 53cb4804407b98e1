/*
 * Action that sends one getUserList page through BaseAction and forwards each outcome to its
 * CostListCallback. execute builds the UserListRequest with this action as its handler, records it
 * in requestMessage and sends it. The success and refusal hooks get that message back, cast to
 * UserListRequest.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

/**
 * Fetches one page of a user list (getUserList) of a given type and user.
 */
public final class FriendListRequest extends BaseAction {
	private final CostListCallback listener;
	private final String type;
	private final String userId;
	private final int page;
	private final int pageSize;
	private final boolean hasMore;

	public FriendListRequest(CostListCallback listener, String type, String userId, int page, int pageSize, boolean hasMore) {
		super(listener);
		this.listener = listener;
		this.type = type;
		this.userId = userId;
		this.page = page;
		this.pageSize = pageSize;
		this.hasMore = hasMore;
	}

	@Override
	public void execute() {
		CSLog.debug(FriendListRequest.class, "exceute >> ");
		UserListRequest request = new UserListRequest(this, type, userId, page, pageSize, from);
		// The flag set on the request is the same one handed to onUserListError, so both the reply
		// path and the error path carry the page's has-more state.
		request.setHasMore(hasMore);
		requestMessage = request;
		send(request);
	}

	@Override
	protected void onSuccess(GameMessage message) {
		listener.onUserListLoaded((UserListRequest) message);
	}

	@Override
	protected void onFailure(GameMessage message) {
		listener.onUserListFailed((UserListRequest) message);
	}

	@Override
	protected void onError(String error) {
		listener.onUserListError(error, hasMore);
	}
}
