/*
 * RecyclerView adapter that keeps alarm-household beans in memory and binds each one to a row of
 * three texts. setNewData clears the list and hands over to addData, and addData appends. Both end
 * in notifyDataSetChanged, so the list redraws even when the list given is null.
 */
package com.garbemex.monitoring.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.protocols.bean.response.FindAlarmPointsByFactoryIdResponse.ListsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of alarm households: name, address, and their open alarms (count, highest level, device,
 * latest time).
 */
public class AlarmHouseHoldsAdapter extends RecyclerView.Adapter<AlarmHouseHoldsAdapter.Holder> {

    /**
     * Final and owned by the adapter: the list object is never replaced, only cleared and
     * appended, so a position indexes straight into it.
     */
    public final List<ListsBean> data = new ArrayList<>();

    /**
     * Replaces the rows; null leaves none.
     */
    public void setNewData(List<ListsBean> list) {
        data.clear();
        addData(list);
    }

    public void addData(List<ListsBean> list) {
        if (list != null) {
            data.addAll(list);
        }
        // Runs even for a null list, so setNewData(null) still redraws the emptied list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_house_holds, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ListsBean bean = data.get(position);
        holder.nameText.setText(bean.getPointName());
        holder.addressText.setText(bean.getAddress());
        // The four alarm values fill the format string's placeholders in this order: count, level
        // name, device name, last alarm time.
        holder.alarmText.setText(holder.itemView.getContext().getString(R.string.format_house_hold_alarm,
                bean.getAlarmCount(), bean.getLevelName(), bean.getDeviceName(), bean.getLastAlarmTime()));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView nameText, addressText, alarmText;

        public Holder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.text_house_hold_name);
            addressText = (TextView) itemView.findViewById(R.id.text_house_hold_address);
            alarmText = (TextView) itemView.findViewById(R.id.text_house_hold_alarm);
        }
    }
}
