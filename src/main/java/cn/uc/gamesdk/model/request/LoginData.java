/*
 * Puts the user name and password into the request's data under userName and password.
 */
package cn.uc.gamesdk.model.request;

public final class LoginData extends RequestData {

	public void setUserName(String userName) {
		put("userName", userName);
	}

	public void setPassword(String password) {
		put("password", password);
	}
}
