/*
 * Builds the clientCmdRecorder request body in one of two forms. The short form sends from, uid,
 * command code and command info. The long form also sends the third-party fields and a signed key.
 * Reply fields are only logged, and none are kept.
 */
package com.rendabex.sdk.controller.other;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Encript;
import com.rendabex.sdk.util.Utility;

import java.net.URLEncoder;

public class ClientCmdRecorderMessage extends GameMessage {

	public ClientCmdRecorderMessage(MessageHandler handler, String cmdCode,
			String cmdInfo, String from) {
		super(handler);
		beginMessage("clientCmdRecorder");

		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addTextTag("cmdcode", cmdCode);
		addTextTag("cmdinfo", cmdInfo);

		body = this.endMessage();
		setContentLength();
	}
	
	public ClientCmdRecorderMessage(MessageHandler handler, String cmdCode,
			String cmdInfo, String from,String thirdUrl,String thirdId,
			String thirdPrice,String codeInfo) {
		super(handler);
		
		// The one-argument URLEncoder.encode uses the platform default charset; the encoded text
		// is both sent and hashed, so the key covers the encoded form, not the raw URL.
		String encodeUrl = URLEncoder.encode(thirdUrl);
		beginMessage("clientCmdRecorder");

		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addTextTag("cmdcode", cmdCode);
		addTextTag("cmdinfo", cmdInfo);
		addTextTag("thirdurl",encodeUrl);
		addTextTag("thirdid", thirdId);
		addTextTag("thirdprice", thirdPrice);
		addTextTag("codeinfo", codeInfo);
		
		// Key input order: uid, command code, sign key, command info, encoded URL, third id, third
		// price, fixed suffix. codeInfo is sent but not covered by the key.
		String key = Encript.md5(Utility.getUid()+cmdCode+Utility.getSignKey()+cmdInfo+encodeUrl+thirdId+thirdPrice+"YOUR_TRANS_SALT");
		addTextTag("key", key);

		body = this.endMessage();
		setContentLength();
	}

	@Override
	protected final void onField(String tagName, String tagValue) {
		CSLog.debug(ClientCmdRecorderMessage.class, tagName+"|"+tagValue);
	}

}
