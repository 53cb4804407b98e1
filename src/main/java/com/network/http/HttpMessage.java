/*
 * Sets up an XML pull parser on the reply text and reports the outcome to the handler given at
 * construction. onReply and onFailed are final, so every outcome passes through the same handler
 * and cancellation check.
 */
package com.network.http;

import android.util.Xml;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A request whose reply is XML: parse() sets up the parser on the reply, then the handler hears.
 */
public class HttpMessage extends HttpRequest {
	protected XmlPullParser parser;
	private final MessageHandler handler;

	public HttpMessage(MessageHandler handler) {
		this.handler = handler;
	}

	public void parse(String content) throws UnsupportedEncodingException, XmlPullParserException {
		// A fresh parser on each call, so parsing again replaces the earlier input instead of
		// adding to it.
		parser = Xml.newPullParser();
		parser.setInput(new StringReader(content));
	}

	@Override
	protected final void onReply(String content) {
		try {
			parse(content);
		} catch (Exception e) {
			// Any parse error becomes an error report carrying the exception's text, and the
			// return keeps onMessage from running on a parser that was never set up.
			onFailed(String.valueOf(e));
			return;
		}
		if (handler != null && !isCancelled()) {
			handler.onMessage(this);
		}
	}

	@Override
	protected final void onFailed(String error) {
		if (handler != null && !isCancelled()) {
			handler.onMessageError(this, error);
		}
	}
}
