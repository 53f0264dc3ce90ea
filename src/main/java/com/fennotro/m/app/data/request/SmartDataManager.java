/*
 * Loads paged lists of supply items, either for a tag path or for a search key, and keeps one
 * growing list across pages. loadNewData and loadNewKeyData reset paging to page 1 and fetch it.
 * loadData and loadKeyData fetch the next page only while hasMoreData holds. DataManager parses
 * each reply into SmartSupplys, and onSuccess copies the paging fields, then replaces the list on
 * page 1 or appends to it otherwise, passing the whole list to the caller. Tag loads and search
 * loads share the same page counters and list.
 */
package com.fennotro.m.app.data.request;

import com.fennotro.chat.ImApp;
import com.fennotro.m.app.data.bean.SmartSupply;
import com.fennotro.m.app.data.bean.SmartSupplys;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载数据 call back上来
 * 设置对象 get Data loadData调用url相关设置
 */
public class SmartDataManager implements ResponseCallback
{

    public DataManager<SmartSupplys> dataManager;

    private String TAG = getClass().getSimpleName();
    public String URL1 = "https://market.app.example/cloud/video/tagapp/";
    public String URL2 = "/lan:zh/version:0/page:";

    public String url;
    private ResponseCallback callback;


    private List<SmartSupply> mDataList;

    public SmartDataManager(ResponseCallback callback)
    {
        this.callback = callback;
        dataManager = new DataManager<SmartSupplys>();
    }

    @Override
    public void onSuccess(Object object)
    {
        // page is taken from the reply's paging rather than from the request, so the reply decides
        // whether the list is replaced or extended.
        SmartSupplys smartSupplys = (SmartSupplys) object;
        if (smartSupplys != null)
        {
            try
            {
                // SmartSupplys.paging starts null, so a reply without paging throws here and is
                // reported as an error before the list is touched.
                page = smartSupplys.paging.page;
                count = smartSupplys.paging.count;
                current = smartSupplys.paging.current;
                pageCount = smartSupplys.paging.pageCount;
            } catch (Exception e)
            {
                callback.onError(e.toString());
                return;
            }
            try
            {
                if (page == 1)
                {

                    ArrayList<SmartSupply> mArraySmartSupply = new ArrayList<SmartSupply>();
                    // Only the first item of each non-empty group is kept: for groups [a,b], []
                    // and [c], the list becomes [a, c].
                    for (ArrayList<SmartSupply> data : smartSupplys.getSmartSupplys())
                    {
                        if (data != null && data.size() > 0)
                            mArraySmartSupply.add(data.get(0));

                    }

                    mDataList = mArraySmartSupply;
                }
                else
                {
                    for (ArrayList<SmartSupply> data : smartSupplys.getSmartSupplys())
                        if (data != null && data.size() > 0)
                            mDataList.add(data.get(0));
                }

                // The caller gets the same list object that getData returns, not a copy of this
                // page.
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
     * A tag equal to "0" is left out of the path. With Tag1 "7", Tag2 "0" and Tag3 "9" the path is
     * 7/9, and with both later tags "0" it is just 7. Pages hold 24 items, and the URL is also
     * stored in url.
     */
    public String setUrl(String Cityid, int Page, String Tag1, String Tag2, String Tag3, String uid, String openid)
    {
        url = URL1 + Tag1+ URL2 + Page +
                "/limit:24/local:0/ispromotions:0.json?" +
                "&uid=" + uid +
                "&openid=" + openid +
                "&city_id=" + Cityid +
                "&order=" +
                "&module=803";
        if(Tag2.equals("0") && Tag3.equals("0"))
            return url;
        if(Tag2.equals("0") || Tag3.equals("0"))
        {
            if(Tag2.equals("0"))
            {
                 url =   URL1 + Tag1 +"/"+Tag3+ URL2 + Page +
                        "/limit:24/local:0/ispromotions:0.json?" +
                        "&uid=" + uid +
                        "&openid=" + openid +
                        "&city_id=" + Cityid +
                        "&order=" +
                        "&module=803";
            }
            else
            {
                url =   URL1 + Tag1 +"/"+Tag2+ URL2 + Page +
                        "/limit:24/local:0/ispromotions:0.json?" +
                        "&uid=" + uid +
                        "&openid=" + openid +
                        "&city_id=" + Cityid +
                        "&order=" +
                        "&module=803";
            }
        }
        else
        {
            url =
                    URL1+Tag1+"/"+Tag2+"/"+Tag3+URL2 + Page +
                            "/limit:24/local:0/ispromotions:0.json?" +
                            "&uid=" + uid +
                            "&openid=" + openid +
                            "&city_id=" + Cityid +
                            "&order=" +
                            "&module=803";
        }
        return url;
    }

    //新loaddata，pull to refresh
    public void loadNewData(String Cityid, String Tag1, String Tag2, String Tag3)
    {
        resetPage();
        // ImApp.token is sent in the openid query parameter.
        loadData(Cityid, page, Tag1, Tag2, Tag3, ImApp.uid, ImApp.token);
    }

    //旧loaddata，pull to load
    public void loadData(String Cityid, String Tag1, String Tag2, String Tag3)
    {
        // While pageCount is still 0 after resetPage this does nothing, so a next-page request
        // made before the first reply arrives is ignored.
        if (hasMoreData())
        {
            page++;
            loadData(Cityid, page, Tag1, Tag2, Tag3, ImApp.uid, ImApp.token);
        }
    }

    private void loadData(String Cityid, int Page, String Tag1, String Tag2, String Tag3, String uid, String openid)
    {
        setUrl(Cityid, Page, Tag1, Tag2, Tag3, uid, openid);
        dataManager.loadData(url, SmartSupplys.class, this);
    }

    public boolean hasMoreData()
    {
        // With pageCount 3, pages 1 and 2 allow another load, and page 3 stops it.
        return pageCount > page;
    }


    //用于pulltorefresh进首页，存放分页相关的属性
    public int page;
    public int count;
    public int current;
    public int pageCount;

    /**
     * 新数据分页相关
     */
    public void resetPage()
    {
        page = 1;
        count = 0;
        current = 0;
        pageCount = 0;
    }

    public List<SmartSupply> getData()
    {
        return mDataList;
    }


    //=================================================
    //SmartSupply search

    //SearchUrl
    public String setKeyUrl(String Key, int Page, String uid, String openid)
    {
        // URLEncoder form-encodes the search key because it becomes part of the path. Search pages
        // hold 4 items and carry no city id.
        String encodeKey = URLEncoder.encode(Key);

        url =
                URL1 + "key:" + encodeKey + URL2 + Page +
                        "/limit:4/local:0/ispromotions:0.json?" +
                        "&uid=" + uid +
                        "&openid=" + openid +
                        "&module=803";


        return url;
    }


    //searchData  search按键
    private void loadKeyData(String Key, int Page, String uid, String openid)
    {
        setKeyUrl(Key, Page, uid, openid);
        dataManager.loadData(url, SmartSupplys.class, this);
    }

    //searchNextData  search下拉
    public void loadKeyData(String Key)
    {
        // Search paging uses the same page and pageCount as tag loads, so switching between the
        // two needs loadNewKeyData or loadNewData first.
        if (hasMoreData())
        {
            page++;
            loadKeyData(Key, page, ImApp.uid, ImApp.token);
        }
    }

    //新searchData  pull to refresh
    public void loadNewKeyData(String Key)
    {
        resetPage();
        loadKeyData(Key, page, ImApp.uid, ImApp.token);
    }

}
