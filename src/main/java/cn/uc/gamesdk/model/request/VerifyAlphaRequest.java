/*
 * Puts sid and the alpha code into the request's data under sid and alphaCode.
 */
package cn.uc.gamesdk.model.request;

public final class VerifyAlphaRequest extends RequestData {

	public void setSid(String sid) {
		put("sid", sid);
	}

	public void setAlphaCode(String alphaCode) {
		put("alphaCode", alphaCode);
	}
}
