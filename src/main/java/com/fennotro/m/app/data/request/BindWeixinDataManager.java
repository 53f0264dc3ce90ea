/*
 * Sends two kinds of account requests through DataManager as JSON objects and relays the results
 * to the caller's ResponseCallback. loadData() posts the WeChat login fields stored by setParam to
 * the bind endpoint, while loadData(amount, openid, appid) posts a payment application. The remark
 * field records which of the two was issued last: 1 for the application and 0 for the bind. Only
 * responses that arrive while remark is 1 reach the caller, so bind results are consumed here
 * without notice.
 */
package com.fennotro.m.app.data.request;

import com.fennotro.chat.ImApp;

import java.util.HashMap;

import org.json.JSONObject;

public class BindWeixinDataManager implements ResponseCallback
{


    public DataManager<Object> dataManager;
    private String TAG = getClass().getSimpleName();
    /**
     * Both URLs are built from ImApp.uid and ImApp.token when this object is constructed, so a
     * later change to either is not seen until a new instance is made.
     */
    public String URL = "https://account.app.example/bindweixin.json?uid=" + ImApp.uid + "&token=" + ImApp.token;
    public String URL_Apply = "https://account.app.example/applyuserappcpay.json?uid=" + ImApp.uid + "&token=" + ImApp.token;

    private ResponseCallback callback;

    private String openid;
    private String access_token;
    private String scope;
    private String unionid;
    private String refresh_token;
    private String expires_in;
    HashMap<String, String> params;

    public int remark = 0;

    public BindWeixinDataManager(ResponseCallback callback)
    {
        this.callback = callback;
        dataManager = new DataManager<Object>();
    }

    @Override
    public void onSuccess(Object object)
    {
        if (object != null)
        {
            try
            {
                JSONObject tokenObj = (JSONObject) object;
                if (remark == 1)
                    callback.onSuccess(tokenObj);

            } catch (Exception e)
            {
            }
        }
    }

    @Override
    public void onError(String msg)
    {
        if (remark == 1)
            callback.onError(msg);
    }

    public void setParam(String openid,
                         String access_token,
                         String scope,
                         String unionid,
                         String refresh_token ,
                         String expires_in)
    {
        params = new HashMap<String, String>();
        params.put("openid", openid);
        params.put("access_token", access_token);
        params.put("scope", scope);
        params.put("unionid", unionid);

        params.put("refresh_token", refresh_token);
        params.put("expires_in", expires_in);

    }



    public void loadData()
    {
        // With remark at 0, neither onSuccess nor onError notifies the callback.
        remark = 0;
        dataManager.loadData_JsonObject(URL, params, this);
    }

    public void loadData(Double amount, String openid, String appid)
    {
        remark = 1;
        HashMap<String, String> params_ = new HashMap<String, String>();
        params_.put("amount", amount + "");
        params_.put("openid", openid);
        params_.put("appid", appid);

        dataManager.loadData_JsonObject(URL_Apply, params_, this);
    }

    public boolean hasMoreData()
    {
        return false;
    }


}
