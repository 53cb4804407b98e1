/*
 * Handles the dialog's positive button: it stores the field's text in InputDialog.lastInput, then
 * calls onInput on the scene with the caller's code. The scene can therefore read the entered text
 * from lastInput, and it must be stored first.
 */
package app.game.scene;

import android.content.DialogInterface;
import android.widget.EditText;

import zjq.scene.screen.EventScene;

final class InputConfirmListener implements DialogInterface.OnClickListener {
    final InputDialogTask task;
    private final EditText editText;
    private final EventScene scene;
    private final int code;

    InputConfirmListener(InputDialogTask inputDialogTask, EditText editText, EventScene sceneRef, int code) {
        this.task = inputDialogTask;
        this.editText = editText;
        this.scene = sceneRef;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        InputDialog.lastInput = this.editText.getText().toString();
        this.scene.onInput(this.code);
    }
}
