/*
 * Exchanges a WeChat authorization code for an access token. loadData builds the OAuth token URL
 * from the code, and DataManager fetches it as a JSON object with no params. onSuccess then passes
 * the resulting JSONObject straight to the caller.
 */
package com.fennotro.m.app.data.request;

import com.weixin.pay.Constants;

import org.json.JSONObject;

public class OpenidDataManager implements ResponseCallback
{

    public DataManager<Object> dataManager;
    private String TAG = getClass().getSimpleName();

    public String URL =  "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" ;
    public String url;
    private ResponseCallback callback;

    private String openid;
    private String access_token;
    private String scope;
    private String unionid;
    private String refresh_token;
    private String expires_in;

    public OpenidDataManager(ResponseCallback callback)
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
                // A result that is not a JSONObject throws here and is caught, and no callback is
                // made at all.
                JSONObject tokenObj = (JSONObject) object;

                callback.onSuccess(tokenObj);
            } catch (Exception e)
            {
            }
        }
    }

    @Override
    public void onError(String msg)
    {
        callback.onError(msg);
    }


    public String setUrl(String Code)
    {
        // The code is appended after the app id and the secret constant, together with
        // grant_type=authorization_code. The URL is also kept in url for loadData.
        url = URL+ "YOUR_WX_APP_ID&secret=" +Constants.WX_SECRET +"&code="+Code+"&grant_type=authorization_code";
        return url;
    }


    public void loadData(String Code)
    {
        setUrl(Code);
        dataManager.loadData_JsonObject(url,null, this);
    }

    public boolean hasMoreData()
    {
        return false;
    }
}
