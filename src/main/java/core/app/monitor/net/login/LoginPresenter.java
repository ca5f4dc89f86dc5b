/*
 * Runs the login request for a LoginView. login shows the loading state, then posts the user name,
 * password and client info through the base presenter's post. It hands the parsed LoginResponse
 * and the cookie string, or the ProtocolException, back to the same view.
 */
package core.app.monitor.net.login;

import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.response.LoginResponse;

import java.util.HashMap;
import java.util.Map;

import core.app.monitor.net.ClientInfo;
import lib.core.framework.app.AppDelegate;

public class LoginPresenter extends BasePresenter {

    public final LoginView view;

    public LoginPresenter(AppDelegate appDelegate, Object tag, LoginView view) {
        super(appDelegate, tag);
        this.view = view;
    }

    /**
     * Sends "login" {userName, password, clientInfo}; the answer's Set-Cookie is the session.
     */
    public void login(String userName, String password, ClientInfo clientInfo) {
        // Loading is shown before the request is sent, and nothing here hides it, so the view's
        // success and failure callbacks must end it.
        view.showLoading();
        Map<String, Object> body = new HashMap<>();
        body.put("userName", userName);
        body.put("password", password);
        // The ClientInfo object goes into the body as it is; turning it into the request format is
        // left to post.
        body.put("clientInfo", clientInfo);
        post("login", body, LoginResponse.class, new ProtocolRequest.Callback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse data, String cookie) {
                view.onLoginSuccess(data, cookie);
            }

            @Override
            public void onFailure(ProtocolException e) {
                view.onLoginFailed(e);
            }
        });
    }
}
