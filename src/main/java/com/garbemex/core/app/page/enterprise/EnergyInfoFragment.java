package com.garbemex.core.app.page.enterprise;

import android.view.View;
import android.widget.LinearLayout;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.protocols.bean.response.EnterpriseInfoBean;
import com.garbemex.monitoring.ui.BaseFragment;

import java.util.List;

/**
 * The enterprise's tariffs: capacity, billing, the four time-of-use fees with their hours, and
 * the demand and capacity prices, one block per tariff.
 */
public class EnergyInfoFragment extends BaseFragment implements EnterpriseInfoReceiver {

    public LinearLayout rows;
    public List<EnterpriseInfoBean.EnergyInfoBean> info;

    public static EnergyInfoFragment newInstance() {
        return new EnergyInfoFragment();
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
    public void showEnergyInfo(List<EnterpriseInfoBean.EnergyInfoBean> info) {
        this.info = info;
        fillRows();
    }

    public final void fillRows() {
        if (rows == null || info == null) {
            return;
        }
        rows.removeAllViews();
        for (EnterpriseInfoBean.EnergyInfoBean energy : info) {
            BaseInfoFragment.addRow(rows, getString(R.string.energy_total_capacity), energy.getTotalCapacityWithUnit());
            BaseInfoFragment.addRow(rows, getString(R.string.energy_counting_fee_type), energy.getCountingFeeTypeText());
            BaseInfoFragment.addRow(rows, getString(R.string.energy_fee_type), energy.getFeeType());
            BaseInfoFragment.addRow(rows, getString(R.string.energy_tip_fee), energy.getTipFeeWithUnit() + "  " + energy.getTipSchedule());
            BaseInfoFragment.addRow(rows, getString(R.string.energy_peak_fee), energy.getPeakFeeWithUnit() + "  " + energy.getPeakSchedule());
            BaseInfoFragment.addRow(rows, getString(R.string.energy_flat_fee), energy.getFlatFeeWithUnit() + "  " + energy.getFlatSchedule());
            BaseInfoFragment.addRow(rows, getString(R.string.energy_valley_fee), energy.getValleyFeeWithUnit() + "  " + energy.getValleySchedule());
            BaseInfoFragment.addRow(rows, getString(R.string.energy_require_price), energy.getRequirePriceWithUnit());
            BaseInfoFragment.addRow(rows, getString(R.string.energy_capacity_price), energy.getCapacityPriceWithUnit());
            BaseInfoFragment.addRow(rows, getString(R.string.energy_install_type), energy.getInstallType());
        }
    }
}
