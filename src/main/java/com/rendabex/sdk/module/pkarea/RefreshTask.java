/*
 * Runs PkAreaActivity.showNextDynamicItems for the given activity when posted or scheduled.
 */
package com.rendabex.sdk.module.pkarea;

final class RefreshTask implements Runnable {
    private PkAreaActivity activity;

    RefreshTask(PkAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() 
    {
        PkAreaActivity.showNextDynamicItems(this.activity);
    }
}
