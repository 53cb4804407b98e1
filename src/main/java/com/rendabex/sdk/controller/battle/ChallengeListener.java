/*
 * Callback of ChallengeRequest: a started battle, a refusal with the server's reply, or a
 * transport error text.
 */
package com.rendabex.sdk.controller.battle;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears the answer to sending a challenge letter (ChallengeRequest).
 */
public interface ChallengeListener extends ActionCallback {

	void onChallengeSuccess(ChallengeResponse response);

	void onChallengeFailed(ChallengeResponse response);

	void onCheckFailed(String error);
}
