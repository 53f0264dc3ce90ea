/*
 * Loads paged outline lists for a share id through DataManager, which parses each reply into
 * MOutlines. New loads reset paging to page 1, and next-page loads run only while pageCount
 * exceeds page. There are two URL forms, a standard one and a reader one, and they share the page
 * counters, the list and onSuccess. On page 1 the reply's own list becomes mDataList. Later pages
 * append their non-null items, and the caller gets the whole list.
 */
package com.fennotro.m.app.data.request;

import com.fennotro.chat.ImApp;
import com.fennotro.m.app.data.bean.MOutline;
import com.fennotro.m.app.data.bean.MOutlines;

import java.util.List;

/**
 * 加载数据 call back上来
 * 设置对象 get Data loadData调用url相关设置
 */
public class SmartOutLineDataManager implements ResponseCallback
{

    public DataManager<MOutlines> dataManager;
    private String TAG = getClass().getSimpleName();
    public String URL = "https://market.app.example/cloud/video/index/";
    public String url;
    private ResponseCallback callback;


    private List<MOutline> mDataList;

    public SmartOutLineDataManager(ResponseCallback callback)
    {
        this.callback = callback;
        dataManager = new DataManager<MOutlines>();
    }

    @Override
    public void onSuccess(Object object)
    {
        MOutlines sets = (MOutlines) object;
        if (sets != null)
        {
            try
            {
                // Unlike SmartDataManager, this does not read page from the reply, so page keeps
                // whatever value this class last set.
                count = sets.paging.count;
                current = sets.paging.current;
                pageCount = sets.paging.pageCount;
            } catch (Exception e)
            {
                callback.onError(e.toString());
                return;
            }

            try
            {
                if (page == 1)
                {
                    // The list from the reply is kept as it is, so later pages append into the
                    // MOutlines object's own list.
                    mDataList = sets.getOutlines();
                }
                else
                {
                    for (MOutline data : sets.getOutlines())
                        if (data != null)
                            mDataList.add(data);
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


    public String setUrl(String ShareId,int Page, String uid, String openid)
    {
        // Pages hold 20 items, and ImApp.token arrives here as openid. For ShareId "5" and page 2,
        // the path is 5/12909/page:2/limit:20/lan:zh/1.json.
        url = URL + ShareId +"/12909/" + "page:"+ Page+ "/limit:20/lan:zh/1.json?uid=" + uid + "&module=803&openid=" + openid + "&tag_id=0&android=1";
        return url;
    }

    //新loaddata，pull to refresh
    public void loadNewData(String ShareId)
    {
        resetPage();
        loadData(ShareId,page, ImApp.uid, ImApp.token);
    }
    //旧loaddata，pull to load
    public void loadData(String ShareId)
    {
        // While pageCount is still 0 after resetPage, nothing is requested. Otherwise page is
        // raised first, so the URL names the next page.
        if (hasMoreData())
        {
            page++;
            loadData(ShareId,page, ImApp.uid, ImApp.token);
        }
    }

    private void loadData(String ShareId,int Page, String uid, String openid)
    {
        setUrl(ShareId,Page, uid, openid);
        dataManager.loadData(url, MOutlines.class, this);
    }

    public boolean hasMoreData()
    {
        return  pageCount > page;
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
        current = 0;
        count = 0;
        pageCount = 0;
    }
    public List<MOutline> getData()
    {
        return mDataList;
    }

//=========================================================================
    //READER

    public String setReaderUrl(String ShareId,int Page, String uid, String openid)
    {
        // Differs from setUrl only in ending with lan:zh.json, without the /1 segment.
        url = URL + ShareId +"/12909/" + "page:"+ Page+ "/limit:20/lan:zh.json?uid=" + uid + "&module=803&openid=" + openid + "&tag_id=0&android=1";
        return url;
    }

    //新loaddata，pull to refresh
    public void loadReaderNewData(String ShareId)
    {
        resetPage();
        loadReaderData(ShareId,page, ImApp.uid, ImApp.token);
    }
    //旧loaddata，pull to load
    public void loadReaderData(String ShareId)
    {
        // Shares page and pageCount with loadData, so mixing reader loads and standard loads
        // without a reset carries on from the other's count.
        if (hasMoreData())
        {
            page++;
            loadReaderData(ShareId,page, ImApp.uid, ImApp.token);
        }
    }

    private void loadReaderData(String ShareId,int Page, String uid, String openid)
    {
        setReaderUrl(ShareId,Page, uid, openid);
        dataManager.loadData(url, MOutlines.class, this);
    }


}
