package lib.core.framework.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Drawer menu rows: each item's icon left of its title, in a layout whose root is a TextView.
 */
public class MenuAdapter extends ArrayAdapter<DrawMenuItem> {

    public MenuAdapter(Context context, int resource, List<DrawMenuItem> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        DrawMenuItem item = getItem(position);
        view.setText(item.getTitle());
        view.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
        return view;
    }
}
