/*
 * Builds a result that always succeeds with code 0, so its message is the text ErrorMessages keeps
 * for 0, or for 1 when none is kept for 0.
 */
package cn.uc.gamesdk.model.result;

/** The game-account check's answer: the ticket that ucid.bind.verify takes. */
public class BindResult extends Response {
	private final String ticket;

	public BindResult(String ticket) {
		super(0);
		this.ticket = ticket;
		setSuccess(true);
	}

	public String getTicket() {
		return ticket;
	}
}
