/*
 * Callbacks a screen implements for the alarm-points lookup: start first, then either one page of
 * results or the failure.
 */
package com.garbemex.monitoring.presenter.factory;

import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.FindAlarmPointsByFactoryIdResponse;

public interface FindAlarmPointsView {

    void onFindAlarmPointsStart();

    void onFindAlarmPointsSuccess(FindAlarmPointsByFactoryIdResponse result);

    void onFindAlarmPointsFailed(ProtocolException pe);
}
