/*
 * A Volley request that carries one JSON call to the server and turns the answer's envelope into a
 * typed callback. parseNetworkResponse runs on Volley's worker thread, unwraps status and data,
 * and saves the session cookie. deliverResponse and deliverError then run on the main thread and
 * forward to the Callback. Server and parse failures travel inside ProtocolError so that
 * deliverError can tell them apart from network failures.
 */
package com.garbemex.monitoring.protocols;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garbemex.monitoring.module.DataManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import core.app.monitor.config.ServerConfig;

/**
 * POSTs a request bean as JSON to ServerConfig.baseUrl + "/" + name, with the session cookie once
 * logged in. The server answers {"status":0,"msg":...,"data":...}: data comes back as dataType,
 * a status other than 0 as a ProtocolException with the server's status and message. A network or
 * HTTP failure is a ProtocolException with no message and the failure as its cause.
 */
public class ProtocolRequest<T> extends Request<T> {

    /**
     * One shared Gson both serialises the request bodies and parses every answer's data.
     */
    public static final Gson GSON = new Gson();

    public final Object body;
    public final Type dataType;
    public final Callback<T> callback;
    /**
     * Written by parseNetworkResponse before delivery and passed to onSuccess; null when the
     * answer set no cookie.
     */
    public String cookie;

    public interface Callback<T> {
        void onSuccess(T data, String cookie);

        void onFailure(ProtocolException e);
    }

    public ProtocolRequest(String name, Object body, Type dataType, Callback<T> callback) {
        // No error listener is given because deliverError is overridden and reports through the
        // callback.
        super(Method.POST, ServerConfig.baseUrl + "/" + name, null);
        this.body = body;
        this.dataType = dataType;
        this.callback = callback;
        setShouldCache(false);
        // A 10-second timeout and zero retries, so Volley does not send a POST a second time.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return sessionHeaders();
    }

    /**
     * The session cookie, once logged in, for any request to the server.
     */
    public static Map<String, String> sessionHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (DataManager.getInstance().getCookie() != null) {
            headers.put("Cookie", DataManager.getInstance().getCookie());
        }
        return headers;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String setCookie = response.headers == null ? null : response.headers.get("Set-Cookie");
            // Only the name=value part before the first ';' is kept, e.g. "sid=abc; Path=/;
            // HttpOnly" gives "sid=abc".
            cookie = setCookie == null ? null : setCookie.split(";")[0];
            JsonObject json = JsonParser.parseString(new String(response.data, StandardCharsets.UTF_8)).getAsJsonObject();
            // A missing status makes get return null and this call throw, which the catch below
            // reports as code -2.
            int status = json.get("status").getAsInt();
            if (status != 0) {
                // A missing or JSON-null msg leaves the exception without a message.
                String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : null;
                return Response.error(new ProtocolError(new ProtocolException(status, msg)));
            }
            T data = GSON.fromJson(json.get("data"), dataType);
            // The null cache entry means nothing is cached.
            return Response.success(data, null);
        } catch (RuntimeException e) {
            return Response.error(new ProtocolError(new ProtocolException(-2, null, e)));
        }
    }

    @Override
    public void deliverResponse(T response) {
        callback.onSuccess(response, cookie);
    }

    @Override
    public void deliverError(VolleyError error) {
        if (error instanceof ProtocolError) {
            callback.onFailure(((ProtocolError) error).exception);
        } else {
            // The HTTP status when the server answered, and -1 for timeouts or lost connections
            // that brought no response.
            int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
            callback.onFailure(new ProtocolException(code, null, error));
        }
    }

    public static class ProtocolError extends VolleyError {
        public final ProtocolException exception;

        public ProtocolError(ProtocolException exception) {
            this.exception = exception;
        }
    }
}
