/*
 * Background thread that posts one message per second to a handler, carrying a running tick count,
 * until stopTimer clears the run flag.
 */
package cn.uc.gamesdk.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class CounterThread extends Thread {
    /**
     * Holds 1 while the loop should continue; run sets it to 1 at the start. After stopTimer sets
     * it to 0, the loop ends once the current sleep and message finish.
     */
    int runFlag;
    int tick;
    final LoginActivity activity;
    Handler handler;

    CounterThread(LoginActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public final void stopTimer() {
        this.runFlag = 0;
    }

    public final int getRunFlag() {
        return this.runFlag;
    }

    @Override
    public final void run() {
        this.runFlag = 1;
        this.tick = 0;
        while (this.runFlag == 1) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                Log.e("ERROR", "Thread Interrupted");
            }
            Message msg = this.handler.obtainMessage();
            // The first message carries 0, the next 1, and so on. An interrupted sleep still sends
            // a message, so ticks can arrive less than a second apart.
            msg.arg1 = this.tick;
            this.handler.sendMessage(msg);
            this.tick++;
        }
    }
}
