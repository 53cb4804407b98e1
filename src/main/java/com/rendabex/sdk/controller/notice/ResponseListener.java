/*
 * Receives the outcome of a RequestBuilder: a parsed Response on success or refusal, or an error
 * text; onNoticeError does nothing unless it is overridden.
 */
package com.rendabex.sdk.controller.notice;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears the notices and banners a page asked for (RequestBuilder): loaded (st 0), refused, or
 * not reached (a page that shows nothing then keeps the default).
 */
public interface ResponseListener extends ActionCallback {

	void onNoticeLoaded(Response response);

	void onNoticeFailed(Response response);

	default void onNoticeError(String error) {
	}
}
