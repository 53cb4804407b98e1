/*
 * TimerTask that toggles the soft keyboard through the input method service; InputDialogTask
 * schedules it after showing its dialog.
 */
package app.game.scene;

import android.view.inputmethod.InputMethodManager;

import com.seltenor.sevn.game.GameActivity;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    final InputDialogTask task;

    ShowKeyboardTask(InputDialogTask inputDialogTask) {
        this.task = inputDialogTask;
    }

    @Override
    public final void run() {
        // 弹出软键盘
        ((InputMethodManager) GameActivity.getInstance().getSystemService("input_method")).toggleSoftInput(0, 2);
    }
}
