/*
 * Click listener that resolves a class name through ClassInfo.findClass and starts that activity
 * from the PKTip's context.
 */
package com.rendabex.sdk.controller.view;

import android.content.Intent;
import android.view.View;

import com.rendabex.sdk.controller.data.ClassInfo;

/**
 * PKTip中，当点击PKTip时,执行的打开Activity
 * 引用：PKTip
 */
final class OpenActivityClickListener implements View.OnClickListener {
    private PKTip tip;
    private final String className;

    OpenActivityClickListener(PKTip view, String str) {
        tip = view;
        className = str;
    }

    @Override
    public final void onClick(View v) {
        // A null or empty name makes the click a no-op.
        if (className != null && !className.equals("")) {
            Class cls = ClassInfo.findClass(className);
            Intent intent = new Intent(tip.getContext(), cls);
            // REORDER_TO_FRONT brings an existing instance of the activity forward instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            tip.getContext().startActivity(intent);
        }
    }

}
