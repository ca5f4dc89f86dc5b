/*
 * showEnergyInfo stores the tariff list and calls fillRows, which clears the rows and, once the
 * view is also ready, calls addRows. Each tariff appends its own block after the previous one.
 */
package com.garbemex.core.app.page.enterprise;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.protocols.bean.response.EnterpriseInfoBean;

import java.util.List;

/**
 * The enterprise's tariffs: capacity, billing, the four time-of-use fees with their hours, and
 * the demand and capacity prices, one block per tariff.
 */
public class EnergyInfoFragment extends EnterpriseRowsFragment<List<EnterpriseInfoBean.EnergyInfoBean>> {

    public static EnergyInfoFragment newInstance() {
        return new EnergyInfoFragment();
    }

    @Override
    public void showEnergyInfo(List<EnterpriseInfoBean.EnergyInfoBean> info) {
        this.info = info;
        fillRows();
    }

    @Override
    public void addRows() {
        // Ten rows per tariff in a fixed order, so two tariffs give twenty rows with repeated
        // labels. An empty list leaves the page empty, because fillRows has already removed the
        // old rows.
        for (EnterpriseInfoBean.EnergyInfoBean energy : info) {
            addRow(getString(R.string.energy_total_capacity), energy.getTotalCapacityWithUnit());
            addRow(getString(R.string.energy_counting_fee_type), energy.getCountingFeeTypeText());
            addRow(getString(R.string.energy_fee_type), energy.getFeeType());
            // Each time-of-use row shows the fee with its unit, two spaces, then the hours it
            // applies to.
            addRow(getString(R.string.energy_tip_fee), energy.getTipFeeWithUnit() + "  " + energy.getTipSchedule());
            addRow(getString(R.string.energy_peak_fee), energy.getPeakFeeWithUnit() + "  " + energy.getPeakSchedule());
            addRow(getString(R.string.energy_flat_fee), energy.getFlatFeeWithUnit() + "  " + energy.getFlatSchedule());
            addRow(getString(R.string.energy_valley_fee), energy.getValleyFeeWithUnit() + "  " + energy.getValleySchedule());
            addRow(getString(R.string.energy_require_price), energy.getRequirePriceWithUnit());
            addRow(getString(R.string.energy_capacity_price), energy.getCapacityPriceWithUnit());
            addRow(getString(R.string.energy_install_type), energy.getInstallType());
        }
    }
}
