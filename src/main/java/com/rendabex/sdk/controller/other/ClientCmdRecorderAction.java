/*
 * Reports a client command to the server with a "clientCmdRecorder" request. The first constructor
 * carries a callback for the three outcome hooks. The second carries no callback but adds a
 * third-party URL, id, price and code info. execute picks the message form by command code and
 * sends it.
 */
package com.rendabex.sdk.controller.other;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public class ClientCmdRecorderAction extends BaseAction {

	private ClientCmdRecorderCallback callback;
	private ClientCmdRecorderMessage message;
	private String cmdCode;
	private String cmdInfo;
	private String thirdUrl;
	private String thirdId;
	private String thirdPrice;
	private String codeInfo;
	
	public ClientCmdRecorderAction(ClientCmdRecorderCallback callback,
			String cmdCode, String cmdInfo) {
		super(callback);
		
		this.cmdCode = cmdCode;
		this.cmdInfo = cmdInfo;
		this.callback = callback;
	}
	
	public ClientCmdRecorderAction(String cmdCode,
			String cmdInfo,String thirdUrl,String thirdId,String thirdPrice,String codeInfo) {
		// BaseAction gets null and callback stays null; the four third-party fields are read by
		// execute only when cmdCode is c43.
		super(null);
		
		this.cmdCode = cmdCode;
		this.cmdInfo = cmdInfo;
		this.callback = null;
		
		this.thirdUrl = thirdUrl;
		this.thirdId = thirdId;
		this.thirdPrice = thirdPrice;
		this.codeInfo = codeInfo;
	}
	

	@Override
	public final void execute() {
		CSLog.debug(ClientCmdRecorderAction.class, "exceute >> ");
		// Command c43 also sends the third-party fields
		if("c43".equals(cmdCode)){
			message = new ClientCmdRecorderMessage(this, cmdCode, cmdInfo, from,thirdUrl,thirdId,thirdPrice,codeInfo);
		}else {
			// Any other code, including null, takes the short form, and the third-party fields are
			// not sent.
			message = new ClientCmdRecorderMessage(this, cmdCode, cmdInfo, from);
		} 
		this.requestMessage = message;
		send((HttpRequest) message);
	}

	@Override
	protected final void onSuccess(GameMessage responseMessage) {
		// Each hook drops the reply or error text and calls the matching no-argument callback
		// method.
		callback.onSuccess();
	}

	@Override
	protected final void onFailure(GameMessage game) {
		callback.onFailure();		
	}

	@Override
	protected final void onError(String message) {
		callback.onError();
	}
	
	

}
