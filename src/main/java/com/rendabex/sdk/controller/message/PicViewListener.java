/*
 * onPicListLoaded gets the parsed catalogue; onPicSaved gets a local file path.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;

/** The avatar picker, told the server's catalogue of avatars. */
public interface PicViewListener extends ActionCallback {
	void onPicListLoaded(PicListData picList);

	void onPicSaved(String localPath);
}
