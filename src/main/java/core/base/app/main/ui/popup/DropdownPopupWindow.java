/*
 * Wraps a white ListView in a PopupWindow of the given size. The caller supplies the rows with
 * setAdapter and a position callback with setOnItemClickListener, then shows it with PopupWindow's
 * own show methods.
 */
package core.base.app.main.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A list that drops down below its anchor. Tapping a row reports its position and closes the
 * list; tapping outside only closes it.
 */
public class DropdownPopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ListView listView;
    public OnItemClickListener itemClickListener;

    public DropdownPopupWindow(Context context, int width, int height) {
        super(width, height);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs, and with no listener set a tap still
                // closes it.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        setContentView(listView);
        // Together, focusable, outside-touchable and a background drawable let a touch outside the
        // popup or the Back key dismiss it; the white drawable also fills behind the list.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
