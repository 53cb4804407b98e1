/*
 * Background thread that plays a linked list of timed frames for its host d. Each step publishes
 * the frame's a value into the host's b field and asks the host's view f_3 to redraw through
 * postInvalidate, which may be called off the UI thread. It then sleeps for the frame's b
 * milliseconds. The host's c flag keeps the loop running and its d flag pauses it.
 */
package cn.domob.android.ads.b;

import android.os.SystemClock;

final class g extends Thread {

    g(d host) {
        super();
        this.a = host;
    }

    @Override
    public final void run() {
        if (this.a.a == null) {
            return;
        }
        while (this.a.c) {
            if (this.a.d) {
                // Polls every 50 ms while paused instead of waiting for a signal, so clearing d
                // resumes playback within about that delay.
                SystemClock.sleep(50);
                continue;
            }

            // the first pass starts at the head frame; after that, step forward,
            // wrapping back to the head only when sequence.a is non-zero
            b_2 sequence = this.a.a;
            c frame;
            if (!sequence.e) {
                sequence.e = true;
                frame = sequence.f;
            } else {
                // With a zero, playback stops advancing at the last frame and shows it again on
                // every pass until c is cleared.
                if (sequence.a == 0) {
                    if (sequence.d.c != null) {
                        sequence.d = sequence.d.c;
                    }
                } else {
                    sequence.d = sequence.d.c;
                    if (sequence.d == null) {
                        sequence.d = sequence.f;
                    }
                }
                frame = sequence.d;
            }

            if (frame != null) {
                this.a.b = frame.a;
                long duration = frame.b;
                if (this.a.f_3 != null) {
                    this.a.f_3.postInvalidate();
                    SystemClock.sleep(duration);
                } else {
                    break;
                }
            } else {
                break;
            }
        }
    }
    private d a;
}
