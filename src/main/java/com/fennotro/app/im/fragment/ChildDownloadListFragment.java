/*
 * Lists the apps recorded for the currently selected child, page by page, or sends the user to
 * pick a child when none is selected. onCreateView prepares the list with its empty view and a
 * bottom loader that starts hidden. onActivityCreated then either opens ChildListActivity, or
 * rewinds ImApp.ChildAppListPageManager and requests page 1. Requests report back through
 * onRequestFinished, which shows the content state and sets the bottom loader from the shared page
 * manager; errors take the same path.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ChildDownloadBucketAdapter;
import com.fennotro.app.im.app.ChildListActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.AppInfos;
import com.fennotro.data.request.FennotroRequest;

public class ChildDownloadListFragment extends SimpleListFragment implements  FennotroRequest.RequestFinishListener{


    /**
     * Its data list is handed to the adapter, which requests then fill.
     */
    private AppInfos infos=new AppInfos();
    private ChildDownloadBucketAdapter mAdapter;
    private DropDownListView mListView;


    private boolean isRefresh=false;
    /**
     * 完成View初始化
     */
    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // The adapter is built over the data list of a fresh, empty AppInfos.
        mAdapter = new ChildDownloadBucketAdapter(getActivity(),infos.getData(),800);
        setListAdapter(mAdapter);
        // A null child or a uid of 0 counts as no child selected. In that case the user is sent to
        // ChildListActivity, no request is made, and the loading state is not changed here.
        if(ImApp.children_new == null||ImApp.children_new.uid==0){
        Intent intent = new Intent(getActivity(), ChildListActivity.class);
            startActivity(intent);
        }else{
            if (ImApp.children_new != null && ImApp.children_new.uid !=0){
                // Paging is rewound before page 1 is requested, so the bottom loader counts on
                // from the first page.
                ImApp.ChildAppListPageManager.setCurrentPage(1);
                FennotroRequest.requestAppListByChildId(ImApp.children_new.uid,1,mAdapter,this);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.fennotro.data.request.FennotroRequest.RequestFinishListener#onRequestFinished()
     */
        @Override
        public void onRequestFinished() {

            Asserts.checkNotNull(mLoadingDataViewManager);


            // The content state is set whatever the item count; an empty result shows instead
            // through the list's empty view, which onCreateView sets.
            mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);

            // 结束刷新状态
            try {
                // Any exception thrown while ending the refresh or bottom states is caught and
                // ignored, so the content state set above stands.
                mPullToRefreshLayout.setRefreshComplete();
                mListView.onBottomComplete();
                // The bottom loader is switched on or off here. onCreateView starts it off.
                if (ImApp.ChildAppListPageManager.hasMoreData()){
                    mListView.setOnBottomStyle(true);
                } else {
                    mListView.setOnBottomStyle(false);
                }
            }  catch (Exception e){

            }

        }

    /* (non-Javadoc)
     * @see com.android.volley.Response.ErrorListener#onErrorResponse(com.android.volley.VolleyError)
     */
        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors run the same completion path, so the spinner and bottom loader are reset
            // after a failure too.
            onRequestFinished();

        }


        /* (non-Javadoc)
         * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = super.onCreateView(inflater, container, savedInstanceState);
            mListView = (DropDownListView) v.findViewById(android.R.id.list);
            // The list itself shows this view whenever the adapter has no items.
            mListView.setEmptyView(v.findViewById(android.R.id.empty));
            mListView.setOnBottomStyle(false);
            mListView.setOnBottomListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ImApp.ChildAppListPageManager.hasMoreData()){
                        // Reads the child uid at click time and asks for the page after the
                        // current one, e.g. with page 1 loaded it requests page 2.
                        FennotroRequest.requestAppListByChildId(ImApp.children_new.uid,ImApp.ChildAppListPageManager.getCurrentPage()+1,mAdapter,ChildDownloadListFragment.this);
                    }
                }
            });

            return v ;
        }


        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {

        }

        @Override
        public void onRefreshStarted(View arg0) {
            // Without a selected child the spinner is stopped at once and nothing is fetched.
            if (ImApp.children_new == null) {
                mPullToRefreshLayout.setRefreshComplete();
                return;
            }
            ImApp.ChildAppListPageManager.setCurrentPage(1);
            // Refresh also reads ImApp.children_new.uid directly, so no request is made without a child.
            FennotroRequest.requestAppListByChildId(ImApp.children_new.uid,1,mAdapter,this);

        }

        @Override
        public void onDestroyView() {
            // Empties the adapter's data when the view is torn down.
            mAdapter.clear();
            super.onDestroyView();
        }


    }
