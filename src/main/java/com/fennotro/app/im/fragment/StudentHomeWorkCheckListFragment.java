/*
 * Shows the homework check list for ImApp.homework_id and ImApp.vdo_id, fetched with the user's
 * uid and token. Page 1 is requested on activity creation and again on pull refresh. The list has
 * no bottom loading: the bottom style is switched off when the view is created and after every
 * finished or failed request. The view state is always set to content, and the list's own empty
 * view covers a list with no rows.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StudentHomeWorkCheckAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.HomeWorkChecks;
import com.fennotro.data.request.FennotroRequest;

public class StudentHomeWorkCheckListFragment extends SimpleListFragment  implements FennotroRequest.RequestFinishListener{
    private StudentHomeWorkCheckAdapter mAdapter;
    private HomeWorkChecks homeWorkChecks;
    private DropDownListView mListView;
    private boolean isRefresh = false;
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        homeWorkChecks = new HomeWorkChecks();
        // The adapter shows the list held by a fresh HomeWorkChecks, and the request fills it
        // through the adapter it is given.
        mAdapter = new StudentHomeWorkCheckAdapter(getActivity(), homeWorkChecks.getHomeWorkChecks());
        setListAdapter(mAdapter);
        FennotroRequest.requestHomeWorkCheckList(ImApp.uid, ImApp.token, ImApp.homework_id, ImApp.vdo_id, 1, mAdapter,
                this);
    }
    
    @Override
    public void onRequestFinished() {
        Asserts.checkNotNull(mLoadingDataViewManager);
    
        // 2 = content state
        mLoadingDataViewManager
                .setViewState(LoadingDataViewManager.STATE_CONTENT);

        try {
            mPullToRefreshLayout.setRefreshComplete();
            mListView.onBottomComplete();
            // The loader stays off after each load because this fragment never requests a page
            // beyond 1.
            mListView.setOnBottomStyle(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onRequestFinished();
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (DropDownListView) v.findViewById(android.R.id.list);

        mListView.setEmptyView(v.findViewById(android.R.id.empty));
        mListView.setOnBottomStyle(false);
        return v;
    }
    
    @Override
    public void onRefreshStarted(View view) {
        // Resets the shared HomeworkCheckListPageManager to page 1 to match the page 1 request
        // below.
        ImApp.HomeworkCheckListPageManager.setCurrentPage(1);
        FennotroRequest.requestHomeWorkCheckList(ImApp.uid, ImApp.token, ImApp.homework_id, ImApp.vdo_id, 1, mAdapter,
                this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        
    }

    @Override
    public void onDestroyView() {
        mAdapter.clear();
        super.onDestroyView();
    }


}
