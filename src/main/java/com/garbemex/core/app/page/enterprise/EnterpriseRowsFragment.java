package com.garbemex.core.app.page.enterprise;

import android.view.View;
import android.widget.LinearLayout;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.slide.enterprise.view.ItemView;
import com.garbemex.monitoring.ui.BaseFragment;

/**
 * A page of the enterprise screen: its part of the info as name and value rows.
 */
public abstract class EnterpriseRowsFragment<T> extends BaseFragment implements EnterpriseInfoReceiver {

    public LinearLayout rows;
    public T info;

    public abstract void addRows();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enterprise_rows;
    }

    @Override
    public void initView(View view) {
        rows = (LinearLayout) view.findViewById(R.id.layout_enterprise_rows);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        fillRows();
    }

    /**
     * Waits for both the view and the info, whichever comes last.
     */
    public final void fillRows() {
        if (rows == null || info == null) {
            return;
        }
        rows.removeAllViews();
        addRows();
    }

    public final void addRow(String name, String value) {
        ItemView item = new ItemView(rows.getContext(), null);
        item.name = name;
        item.updateName();
        item.showDivider = true;
        item.updateDivider();
        item.setValue(value);
        rows.addView(item);
    }
}
