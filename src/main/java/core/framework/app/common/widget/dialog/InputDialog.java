/*
 * Shows a dialog with the title and a single-line EditText. On OK, only a trimmed, non-empty entry
 * reaches the listener; Cancel and blank entries do nothing.
 */
package core.framework.app.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * A titled text input; OK hands a non-empty entry to the listener.
 */
public class InputDialog {

    public final Context context;
    public final String title;
    public OnInputListener listener;
    public EditText input;

    public interface OnInputListener {
        void onInput(String text);
    }

    public InputDialog(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void show() {
        // A new EditText is created on each show, so text from an earlier showing is not carried
        // over.
        input = new EditText(context);
        // A fixed id lets the EditText save and restore its typed text along with the view
        // hierarchy.
        input.setId(android.R.id.edit);
        input.setSingleLine();
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leading and trailing whitespace is dropped, so an entry of only spaces
                        // counts as empty.
                        String text = input.getText().toString().trim();
                        // The listener is read at click time, so one set after show still receives
                        // the text.
                        if (!text.isEmpty() && listener != null) {
                            listener.onInput(text);
                        }
                    }
                })
                .show();
    }
}
