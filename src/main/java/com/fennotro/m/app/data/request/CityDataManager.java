/*
 * Fetches the child nodes of a map region as a JSON array, turns each element into a City and
 * hands the finished list to the caller's callback. loadData builds the URL from the region id and
 * DataManager issues a GET. onSuccess then parses the result and keeps it in mDataList for
 * getData.
 */
package com.fennotro.m.app.data.request;

import com.fennotro.m.app.data.bean.City;
import com.fennotro.m.app.data.bean.Citys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityDataManager implements ResponseCallback
{

    public DataManager<Citys> dataManager;
    private String TAG = getClass().getSimpleName();

    public String URL = "http://maps.app.example/mapnodes/";
    public String URL1 = "/zh.json";
    public String url;
    private ResponseCallback callback;


    private List<City> mDataList;

    public CityDataManager(ResponseCallback callback)
    {
        this.callback = callback;
        dataManager = new DataManager<Citys>();
    }

    @Override
    public void onSuccess(Object object)
    {
        // 解析json
        mDataList = new ArrayList<City>();
        JSONArray sets = (JSONArray) object;
        if (sets != null)
        {
            try
            {
                // A missing key makes getString throw, so one bad element stops the parse and the
                // caller gets onError instead of a partial list.
                for (int i = 0; i < sets.length(); i++)
                {
                    JSONObject jsonobject = sets.getJSONObject(i);
                    City city = new City();

                    city.id = jsonobject.getString("id");
                    city.text = jsonobject.getString("text");
                    city.state = jsonobject.getString("state");
                    city.checked = jsonobject.getString("checked");

                    mDataList.add(city);

                }

                callback.onSuccess(mDataList);

            } catch (Exception e)
            {
                callback.onError(e.toString());
            }
        }
    }

    @Override
    public void onError(String msg)
    {
        callback.onError(msg);
    }


    /**
     * For id 42 the URL becomes URL + "42" + "/zh.json". The result is also stored in url, which
     * loadData reads.
     */
    public String setUrl(String CityId)
    {
        url = URL + CityId + URL1;
        return url;
    }


    public void loadData(String CityId)
    {
        setUrl(CityId);
        dataManager.loadData_JsonArray(url, this);
    }

    public boolean hasMoreData()
    {
        return false;
    }

    public List<City> getData()
    {
        return mDataList;
    }
}
