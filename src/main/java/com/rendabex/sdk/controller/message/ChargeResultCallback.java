/*
 * Callback whose three outcome methods each return a boolean. Success and refusal get the request;
 * error gets only its text.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears how a userShare request ended (UserShareAction).
 */
public interface ChargeResultCallback extends ActionCallback {

	boolean onShareSuccess(UserShareRequest request);

	boolean onShareFailure(UserShareRequest request);

	boolean onShareError(String error);
}
