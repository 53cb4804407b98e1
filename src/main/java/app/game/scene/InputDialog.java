/*
 * Constructing one posts an InputDialogTask to the UI thread; the entered text arrives later
 * through lastInput.
 */
package app.game.scene;

import zjq.scene.screen.EventScene;

import com.seltenor.sevn.game.GameActivity;

public final class InputDialog {
    public static String lastInput = "";

    public InputDialog(EventScene scene, int code, String hint, String value) {
        GameActivity.getInstance().runOnUiThread(new InputDialogTask(this, hint, value, scene, code));
    }
}
