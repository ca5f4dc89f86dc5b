/*
 * Builds all of its content in the constructor. Entry texts go into a single-choice ListView in
 * list order, so a row's position is an index into list, and the click uses it to hand back the
 * entry object. The caller keeps the selection; the dialog only reports the tap and closes.
 */
package lib.monitor.app.main.ui.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.protocols.bean.response.StaticInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice list of static entries (by their text) with the selected one ticked; a tap
 * reports the entry and closes the dialog.
 */
public class StaticInfoChooseDialog extends AlertDialog {

    public interface OnStaticInfoSelectListener {
        void onSelected(StaticInfoResponse bean);
    }

    public StaticInfoChooseDialog(Context context, final List<StaticInfoResponse> list, final OnStaticInfoSelectListener listener,
                                  StaticInfoResponse selected) {
        super(context, R.style.DialogCompat);
        List<String> names = new ArrayList<>();
        for (StaticInfoResponse bean : list) {
            names.add(bean.getDesc());
        }
        ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        // indexOf compares with equals; a selected entry that is null or not in the list gives -1,
        // and no row shows ticked.
        listView.setItemChecked(list.indexOf(selected), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                listener.onSelected(list.get(position));
            }
        });
        setTitle(R.string.alarm_level);
        setView(listView);
    }
}
