/*
 * Results that PasswordChangePresenter reports: onRetry as a request goes out, then success or the
 * failure exception.
 */
package core.framework.app.presenter.impl;

import com.garbemex.monitoring.protocols.ProtocolException;

public interface PasswordChangeView {

    void onRequestFailed(ProtocolException e);

    void onChangeSuccess();

    /**
     * A request has been sent.
     */
    void onRetry();
}
