/*
 * Runnable that calls refreshView on the ServiceReceiver's listener. The listener is read when run
 * executes, so a listener set or cleared after posting decides the outcome, and a null listener
 * makes run do nothing.
 */
package com.rendabex.sdk.module.service;

final class ReceiverCallbackRunnable
        implements Runnable {
    private ServiceReceiver receiver;
    private final int runType;
    private final int groupIndex;

    ReceiverCallbackRunnable(ServiceReceiver serviceReceiver, int runType, int groupIndex) {
        this.receiver = serviceReceiver;
        this.runType = runType;
        this.groupIndex = groupIndex;
    }

    @Override
    public final void run() {
        if (this.receiver.listener != null) {
            this.receiver.listener.refreshView();
        }
    }
}
