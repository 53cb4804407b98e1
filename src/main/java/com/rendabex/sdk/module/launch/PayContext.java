/*
 * Pairs the SDK entry with one query: start runs OrderQueryThread with a PaySuccessHandler built
 * on this same context, and every call starts a new thread.
 */
package com.rendabex.sdk.module.launch;

/**
 * One order query of the payment started last (RendaBexInterface.queryOrder): asks the payment
 * service on its own thread and answers on the main thread through PaySuccessHandler.
 */
final class PayContext {
	final RendaBexInterface gameInterface;

	PayContext(RendaBexInterface gameInterface) {
		this.gameInterface = gameInterface;
	}

	void start() {
		new OrderQueryThread(this, new PaySuccessHandler(this)).start();
	}
}
