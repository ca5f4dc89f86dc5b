package lib.core.framework.app;

import com.android.volley.Request;

/**
 * What activities, fragments and presenters reach through the application: the shared request
 * queue. Requests are tagged so a screen can cancel its own when it goes away.
 */
public interface AppDelegate {

    <T> void addToRequestQueue(Request<T> request);

    void cancelPendingRequests(Object tag);

    void onSyncStart();

    void onSyncStop();
}
