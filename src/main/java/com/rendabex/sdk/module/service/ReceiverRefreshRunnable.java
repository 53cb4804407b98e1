/*
 * Runnable that calls onQueueFull on the ServiceReceiver's listener, doing nothing when no
 * listener is set at run time.
 */
package com.rendabex.sdk.module.service;

final class ReceiverRefreshRunnable
        implements Runnable {
    private ServiceReceiver receiver;

    ReceiverRefreshRunnable(ServiceReceiver serviceReceiver) {
        this.receiver = serviceReceiver;
    }

    @Override
    public final void run() {
        if (this.receiver.listener != null) {
            this.receiver.listener.onQueueFull();
        }
    }
}
