package app.game.scene;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import zjq.scene.screen.EventScene;

import com.seltenor.sevn.game.GameActivity;

import java.util.Timer;

final class InputDialogTask implements Runnable {
    private final String hint;
    private final String text;
    private final int code;
    private final int inputType;
    private final EventScene scene;
    final InputDialog dialog;

    /**
     * Arguments arrive hint first and initial text second, despite the parameter names;
     * InputDialog passes them in that order.
     */
    InputDialogTask(InputDialog inputDialog, String value, String hint, EventScene sceneRef, int code) {
        this.dialog = inputDialog;
        this.hint = value;
        this.text = hint;
        this.inputType = 0;
        this.scene = sceneRef;
        this.code = code;
    }

    @Override
    public final void run() {
        EditText editText = new EditText(GameActivity.getInstance());
        // an id for the field, so that the start's "type edit TEXT" reaches it
        editText.setId(android.R.id.edit);
        editText.setHint(this.hint);
        editText.setText(this.text);
        editText.setInputType(this.inputType | InputType.TYPE_CLASS_TEXT);

        AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.getInstance());
        builder.setTitle(this.hint);
        builder.setView(editText);

        TileMap mBitmapUtil = AppConfig.session.tileMap;
        mBitmapUtil = AppConfig.session.tileMap;
        builder.setPositiveButton(TileMap.getLine(TileMap.resourceNames[1], 0),
                                         new InputConfirmListener(this, editText, this.scene, this.code));

        TileMap mBitmapUtil2 = AppConfig.session.tileMap;
        TileMap mBitmapUtil3 = AppConfig.session.tileMap;
        builder.setNegativeButton(TileMap.getLine(TileMap.resourceNames[1], 1), null);
        builder.create().show();
        new Timer().schedule(new ShowKeyboardTask(this), 200);
    }
}
