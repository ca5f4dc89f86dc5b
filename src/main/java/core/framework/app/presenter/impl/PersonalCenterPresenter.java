/*
 * Loads a user's profile for a PersonalCenterView. requestPersonalInfo calls onRetry, then posts a
 * PersonalInfoRequest built from the user id through the base presenter. It passes the parsed
 * PersonalInfoResponse to onInfoLoaded, or the ProtocolException to onLoadFailed.
 */
package core.framework.app.presenter.impl;

import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.PersonalInfoRequest;
import com.garbemex.monitoring.protocols.bean.response.PersonalInfoResponse;

import lib.core.framework.app.AppDelegate;

public class PersonalCenterPresenter extends BasePresenter {

    public final PersonalCenterView view;

    public PersonalCenterPresenter(AppDelegate appDelegate, Object tag, PersonalCenterView view) {
        super(appDelegate, tag);
        this.view = view;
    }

    /**
     * Sends "personalInfo" for the user.
     */
    public void requestPersonalInfo(Number userId) {
        view.onRetry();
        // Unlike the login and password calls, the body here is a request bean rather than a map;
        // the cookie in the answer is ignored.
        post("personalInfo", new PersonalInfoRequest(userId), PersonalInfoResponse.class,
                new ProtocolRequest.Callback<PersonalInfoResponse>() {
                    @Override
                    public void onSuccess(PersonalInfoResponse data, String cookie) {
                        view.onInfoLoaded(data);
                    }

                    @Override
                    public void onFailure(ProtocolException e) {
                        view.onLoadFailed(e);
                    }
                });
    }
}
