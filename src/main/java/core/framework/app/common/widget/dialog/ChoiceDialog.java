/*
 * Shows the items as a single-choice AlertDialog, labelling each with String.valueOf and checking
 * the selected item in advance. When an item is tapped, it passes the tapped index to the listener
 * as a one-element set.
 */
package core.framework.app.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A list of items with the current one marked; tapping an item reports its index and closes.
 */
public class ChoiceDialog<T> {

    public final Context context;
    public final OnChoiceListener listener;
    public final List<T> items;
    public final T selected;

    public interface OnChoiceListener {
        void onChoose(Set<Integer> selectedIndexes);
    }

    public ChoiceDialog(Context context, OnChoiceListener listener, List<T> items, T selected) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.selected = selected;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // String.valueOf turns a null item into the label "null" instead of throwing.
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, items.indexOf(selected), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed first; Collections.singleton then gives the
                        // listener an immutable set holding only the tapped index.
                        dialog.dismiss();
                        listener.onChoose(Collections.singleton(which));
                    }
                })
                .show();
    }
}
