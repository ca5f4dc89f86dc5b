/*
 * Sends a password change for a PasswordChangeView. changePassword calls onRetry, then posts the
 * user id and the old and new passwords through the base presenter, and finally reports
 * onChangeSuccess, or onRequestFailed with the ProtocolException.
 */
package core.framework.app.presenter.impl;

import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;

import java.util.HashMap;
import java.util.Map;

import lib.core.framework.app.AppDelegate;

public class PasswordChangePresenter extends BasePresenter {

    public final PasswordChangeView view;

    public PasswordChangePresenter(AppDelegate appDelegate, Object tag, PasswordChangeView view) {
        super(appDelegate, tag);
        this.view = view;
    }

    /**
     * Sends "changePassword" {userId, oldPassword, newPassword}; the server refuses a wrong old
     * password with its message.
     */
    public void changePassword(Number userId, String oldPassword, String newPassword) {
        // onRetry is called before every send, including the first one.
        view.onRetry();
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("oldPassword", oldPassword);
        body.put("newPassword", newPassword);
        // The answer is parsed as a plain Object and ignored, along with the cookie; only success
        // or failure reaches the view.
        post("changePassword", body, Object.class, new ProtocolRequest.Callback<Object>() {
            @Override
            public void onSuccess(Object data, String cookie) {
                view.onChangeSuccess();
            }

            @Override
            public void onFailure(ProtocolException e) {
                view.onRequestFailed(e);
            }
        });
    }
}
