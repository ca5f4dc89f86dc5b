/*
 * Callbacks that LoginPresenter drives: showLoading before sending, then success with the session
 * cookie or failure.
 */
package core.app.monitor.net.login;

import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.LoginResponse;

public interface LoginView {

    void showLoading();

    void onLoginSuccess(LoginResponse response, String cookie);

    void onLoginFailed(ProtocolException exception);
}
