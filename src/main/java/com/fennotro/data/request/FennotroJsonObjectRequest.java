/*
 * Sends a Volley request whose params, when present, become the form body, and turns the response
 * bytes into a JSONObject. Volley calls parseNetworkResponse with the raw response and then
 * deliverResponse with its result, which goes to the listener given at construction. A failed
 * parse becomes a ParseError for the error listener instead.
 */
package com.fennotro.data.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley request that sends its params as the POST form and parses the answer as a JSONObject.
 */
public class FennotroJsonObjectRequest extends Request<JSONObject> {

    private final Map<String, String> params;
    private final Response.Listener<JSONObject> listener;

    public FennotroJsonObjectRequest(int method, String url, Map<String, String> params,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    /** POST when there are params, else GET. */
    public FennotroJsonObjectRequest(String url, Map<String, String> params,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The method follows from params alone: a null map gives GET, and any non-null map, even
        // an empty one, gives POST.
        this(params == null ? Method.GET : Method.POST, url, params, listener, errorListener);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; without one, the body is read as
            // UTF-8.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // The cache entry built from the response headers goes with the result, so Volley can
            // cache it.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
