/*
 * Moves the payment flow to an earlier step on click. It relaunches PayActivity with a
 * SelectionState and the same payment info, or ends with result 1 when no earlier step exists.
 */
package cn.uc.gamesdk.activity;

import android.content.Intent;
import android.view.View;

import cn.uc.gamesdk.model.SelectionState;

/**
 * click this button, go back to the previous charge step,
 * or finish when there is none
 * 
 */
final class NextStepClickListener implements View.OnClickListener {
    final PayActivity activity;

    NextStepClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The target is the previous step, except that steps 3, 4 and 5 jump straight back to step
        // 0. For example, step 2 gives 1, step 4 gives 0, and step 0 gives -1.
        int index = activity.chargeStep.getIndex() - 1;
        if (activity.chargeStep.getIndex() == 3
                || activity.chargeStep.getIndex() == 4
                || activity.chargeStep.getIndex() == 5) {
            index = 0;
        }
        if (index >= 0) {
            SelectionState s = new SelectionState();
            s.setAnchor(activity.chargeStep.getIndex());
            s.setIndex(index);
            Intent it = new Intent(activity,PayActivity.class);
            it.putExtra("cn.uc.gamesdk.chargestep", s);
            it.putExtra("cn.uc.gamesdk.paymentinfo", activity.paymentInfo);
            activity.startActivity(it);
        } else {
            activity.setResult(1);
        }
        // This runs on both paths, so the current screen is always closed.
        activity.finish();
    }
}
