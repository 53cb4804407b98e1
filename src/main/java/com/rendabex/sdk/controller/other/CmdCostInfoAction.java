/*
 * Asks the server for the cost of a command, given its type and a count, with a getCmdCostInfo
 * request. execute builds the message from the stored type, the count and the inherited from
 * value, then sends it. On success and on failure the reply is cast to CmdCostInfoMessage and
 * passed to the callback. The error hook passes the error text.
 */
package com.rendabex.sdk.controller.other;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public final class CmdCostInfoAction extends BaseAction {

	private CmdCostInfoMessage costInfoMessage;

	private CmdCostInfoCallback callback;

	private String cmdType;

	/**
	 * The "0" default is always replaced by the constructor argument, even when that argument is
	 * null.
	 */
	private String num = "0";

	public CmdCostInfoAction(CmdCostInfoCallback callback, String cmdType,
			String num) {
		super(callback);
		this.callback = callback;
		this.cmdType = cmdType;
		this.num = num;
	}

	@Override
	public final void execute() {
		CSLog.debug(CmdCostInfoAction.class, "exceute >> ");
		costInfoMessage = new CmdCostInfoMessage(this, cmdType, num, from);
		requestMessage = costInfoMessage;
		send((HttpRequest) costInfoMessage);
	}

	@Override
	protected final void onSuccess(GameMessage responseMessage) {
		callback.onGameListLoaded((CmdCostInfoMessage) responseMessage);
	}

	@Override
	protected final void onFailure(GameMessage game) {
		callback.onGameListRefreshed((CmdCostInfoMessage) game);
	}

	@Override
	protected final void onError(String errStr) {
		callback.onError(errStr);
	}
}
