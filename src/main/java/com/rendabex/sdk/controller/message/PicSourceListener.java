/*
 * Picture-upload callback whose three outcomes carry no data.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears how an uploadUserPic request ended (UploadUserPicAction).
 */
public interface PicSourceListener extends ActionCallback {

	void onUploadPicSuccess();

	void onUploadPicFailure();

	void onUploadPicError();
}
