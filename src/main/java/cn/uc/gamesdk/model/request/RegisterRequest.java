/*
 * Puts the nickname and password into the request's data under nickName and password.
 */
package cn.uc.gamesdk.model.request;

public final class RegisterRequest extends RequestData {

	public void setNickName(String nickName) {
		put("nickName", nickName);
	}

	public void setPassword(String password) {
		put("password", password);
	}
}
