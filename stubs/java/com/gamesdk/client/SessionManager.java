/*
 * Stand-in for the game platform SDK's session manager: resetSession() ends the signed-in
 * session of the platform stand-in (com.sdk.api.Logger), so the next landing signs in again.
 */
package com.gamesdk.client;

import com.sdk.api.Logger;

public final class SessionManager {
	public static void resetSession() {
		Logger.signOut();
	}
}
