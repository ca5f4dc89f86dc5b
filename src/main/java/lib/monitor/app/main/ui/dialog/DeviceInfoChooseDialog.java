/*
 * Builds all of its content in the constructor. Device texts go into a single-choice ListView in
 * list order, so a row's position is an index into list, and the click uses it to hand back the
 * device object. The caller keeps the selection; the dialog only reports the tap and closes.
 */
package lib.monitor.app.main.ui.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.protocols.bean.response.DeviceInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice list of devices (by their text) with the selected one ticked; a tap
 * reports the entry and closes the dialog.
 */
public class DeviceInfoChooseDialog extends AlertDialog {

    public interface OnDeviceInfoSelectListener {
        void onSelected(DeviceInfoResponse bean);
    }

    public DeviceInfoChooseDialog(Context context, final List<DeviceInfoResponse> list, final OnDeviceInfoSelectListener listener,
                                  DeviceInfoResponse selected) {
        super(context, R.style.DialogCompat);
        List<String> names = new ArrayList<>();
        for (DeviceInfoResponse bean : list) {
            names.add(bean.getDesc());
        }
        ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        // indexOf compares with equals; a selected device that is null or not in the list gives
        // -1, and no row shows ticked.
        listView.setItemChecked(list.indexOf(selected), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                listener.onSelected(list.get(position));
            }
        });
        setTitle(R.string.choose_device);
        setView(listView);
    }
}
