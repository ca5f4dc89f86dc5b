/*
 * showBaseInfo stores the info and calls fillRows, which draws only once the view exists too.
 * addRows then adds one name and value row per field, followed by the contacts.
 */
package com.garbemex.core.app.page.enterprise;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.protocols.bean.response.EnterpriseInfoBean;

/**
 * The enterprise's name, type, address, position and contacts.
 */
public class BaseInfoFragment extends EnterpriseRowsFragment<EnterpriseInfoBean.BaseInfoBean> {

    public static BaseInfoFragment newInstance() {
        return new BaseInfoFragment();
    }

    @Override
    public void showBaseInfo(EnterpriseInfoBean.BaseInfoBean info) {
        this.info = info;
        fillRows();
    }

    @Override
    public void addRows() {
        addRow(getString(R.string.enterprise_name), info.getName());
        addRow(getString(R.string.enterprise_short_name), info.getShortName());
        addRow(getString(R.string.enterprise_factory_type), info.getFactoryType());
        addRow(getString(R.string.enterprise_industry_type), info.getIndustryType());
        addRow(getString(R.string.address), info.getAddress());
        // Longitude comes first, e.g. 113.2 and 23.1 show as "113.2, 23.1".
        addRow(getString(R.string.enterprise_position), info.getLongitude() + ", " + info.getLatitude());
        // A missing contact list adds no rows. Each contact gets its own row under the same label,
        // with name and number separated by two spaces.
        if (info.getLinkMan() != null) {
            for (EnterpriseInfoBean.LinkMan linkMan : info.getLinkMan()) {
                addRow(getString(R.string.enterprise_link_man), linkMan.getName() + "  " + linkMan.getContactNumber());
            }
        }
    }
}
