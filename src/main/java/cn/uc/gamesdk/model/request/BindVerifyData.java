/*
 * Puts the ticket into the request's data under the name ticket.
 */
package cn.uc.gamesdk.model.request;

public final class BindVerifyData extends RequestData {

	public void setTicket(String ticket) {
		put("ticket", ticket);
	}
}
