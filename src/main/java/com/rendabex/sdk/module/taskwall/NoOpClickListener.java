/*
 * Click listener whose onClick does nothing, for buttons that must ignore taps.
 */
package com.rendabex.sdk.module.taskwall;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    NoOpClickListener() {
    }

    public final void onClick(View v) {
    }
}
