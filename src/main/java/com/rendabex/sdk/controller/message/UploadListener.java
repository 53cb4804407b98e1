/*
 * Callback for updateUserPic whose three outcomes carry neither request nor text.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears how an updateUserPic request ended (UpdateUserPicAction).
 */
public interface UploadListener extends ActionCallback {

	void onUpdatePicSuccess();

	void onUpdatePicFailure();

	void onUpdatePicError();
}
