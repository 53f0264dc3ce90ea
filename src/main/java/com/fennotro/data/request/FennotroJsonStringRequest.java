/*
 * A Volley StringRequest that also hands a form map to Volley, which encodes it as the body for
 * methods that send one; the response string reaches the listener unparsed.
 */
package com.fennotro.data.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Volley string request that sends its params as the POST form.
 */
public class FennotroJsonStringRequest extends StringRequest {

    private final Map<String, String> params;

    public FennotroJsonStringRequest(int method, String url, Map<String, String> params,
                                     Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A null map means Volley sends no body.
        return params;
    }
}
