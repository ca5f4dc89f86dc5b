package com.garbemex.core.app.page.enterprise;

import com.garbemex.monitoring.protocols.bean.response.EnterpriseInfoBean;

import java.util.List;

/**
 * A page of the enterprise screen that shows its part of the enterprise info.
 */
public interface EnterpriseInfoReceiver {

    default void showBaseInfo(EnterpriseInfoBean.BaseInfoBean info) {
    }

    default void showEnergyInfo(List<EnterpriseInfoBean.EnergyInfoBean> info) {
    }
}
