package com.garbemex.core.app.page.enterprise;

import android.view.View;
import android.widget.LinearLayout;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.slide.enterprise.view.ItemView;
import com.garbemex.monitoring.protocols.bean.response.EnterpriseInfoBean;
import com.garbemex.monitoring.ui.BaseFragment;

/**
 * The enterprise's name, type, address, position and contacts.
 */
public class BaseInfoFragment extends BaseFragment implements EnterpriseInfoReceiver {

    public LinearLayout rows;
    public EnterpriseInfoBean.BaseInfoBean info;

    public static BaseInfoFragment newInstance() {
        return new BaseInfoFragment();
    }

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

    @Override
    public void showBaseInfo(EnterpriseInfoBean.BaseInfoBean info) {
        this.info = info;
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
        addRow(rows, getString(R.string.enterprise_name), info.getName());
        addRow(rows, getString(R.string.enterprise_short_name), info.getShortName());
        addRow(rows, getString(R.string.enterprise_factory_type), info.getFactoryType());
        addRow(rows, getString(R.string.enterprise_industry_type), info.getIndustryType());
        addRow(rows, getString(R.string.address), info.getAddress());
        addRow(rows, getString(R.string.enterprise_position), info.getLongitude() + ", " + info.getLatitude());
        if (info.getLinkMan() != null) {
            for (EnterpriseInfoBean.LinkMan linkMan : info.getLinkMan()) {
                addRow(rows, getString(R.string.enterprise_link_man), linkMan.getName() + "  " + linkMan.getContactNumber());
            }
        }
    }

    public static void addRow(LinearLayout rows, String name, String value) {
        ItemView item = new ItemView(rows.getContext(), null);
        item.name = name;
        item.updateName();
        item.showDivider = true;
        item.updateDivider();
        item.setValue(value);
        rows.addView(item);
    }
}
