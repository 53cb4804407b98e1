/*
 * Only success carries the request; refusal and error carry nothing, not even error text.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears how an uploadUserSingleScore request ended (UploadScoreAction).
 */
public interface PayErrorCallback extends ActionCallback {

	void onUploadScoreSuccess(UploadUserSingleScoreRequest request);

	void onUploadScoreFailure();

	void onUploadScoreError();
}
