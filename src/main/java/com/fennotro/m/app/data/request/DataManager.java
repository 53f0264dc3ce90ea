/*
 * Wraps Volley so each loader can issue a request with a single call. Each method builds a
 * request, attaches listeners that forward the parsed response to ResponseCallback.onSuccess and
 * the failure's message to onError, and adds the request to the shared ImApp.mRequestQueue. The
 * type parameter T fixes the class handed to GsonRequest. The JSON array and object variants
 * ignore T and pass raw org.json values back. Each method returns at once, and results arrive
 * later through the callback.
 */
package com.fennotro.m.app.data.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennotro.chat.ImApp;
import com.fennotro.data.request.GsonRequest;
import com.fennotro.data.request.FennotroJsonArrayRequest;
import com.fennotro.data.request.FennotroJsonObjectRequest;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataManager<T>
{
    private String TAG = getClass().getSimpleName();

    /**
     * Convenience form that sends a GET with no parameters.
     */
    public void loadData(String url, Class<T> clazz, final ResponseCallback callback)
    {
        loadData(url, Request.Method.GET, clazz, null, callback);

    }

    /**
     * method takes a Request.Method constant. params go to GsonRequest unchanged, and the callback
     * receives an instance of clazz.
     */
    public void loadData(String url, int method, Class<T> clazz,
                         Map<String, String> params, final ResponseCallback callback)
    {
        GsonRequest<T> request = new GsonRequest<T>(method, url, clazz, params,
                new Response.Listener<T>()
                {
                    @Override
                    public void onResponse(T response)
                    {
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Only the error message is passed on, so any status code or response body
                        // carried by the VolleyError is not forwarded.
                        callback.onError(error.getMessage());
                    }
                });
        // Adding the request to the queue starts it; nothing is sent until this line runs.
        ImApp.mRequestQueue.add(request);

    }

    /**
     * Used when the endpoint returns a top-level JSON array, as CityDataManager expects.
     */
    public void loadData_JsonArray(String url,
                                   final ResponseCallback callback)
    {
        FennotroJsonArrayRequest request =
                new FennotroJsonArrayRequest(Request.Method.GET, url, null,
                        new Response.Listener<JSONArray>()
                        {
                            @Override
                            public void onResponse(JSONArray response)
                            {
                                callback.onSuccess(response);

                            }
                        },
                        new Response.ErrorListener()
                        {
                            @Override
                            public void onErrorResponse(VolleyError error)
                            {
                                callback.onError(error.getMessage());
                            }
                        });
        ImApp.mRequestQueue.add(request);
    }

    /**
     * Used by BindWeixinDataManager with form params and by OpenidDataManager with null params. No
     * HTTP method is passed, so FennotroJsonObjectRequest decides it.
     */
    public void loadData_JsonObject(String url,
                                    Map<String, String> params,
                                    final ResponseCallback callback)
    {
        FennotroJsonObjectRequest request =
                new FennotroJsonObjectRequest(
                        url, params,
                        new Response.Listener<JSONObject>()
                        {
                            @Override
                            public void onResponse(JSONObject response)
                            {
                                callback.onSuccess(response);

                            }
                        },
                        new Response.ErrorListener()
                        {
                            @Override
                            public void onErrorResponse(VolleyError error)
                            {
                                callback.onError(error.getMessage());
                            }
                        });
        ImApp.mRequestQueue.add(request);
    }
}
