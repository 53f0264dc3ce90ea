/*
 * Shows a paged list of students for the current ImApp.vdo_id. It loads page 1 when the activity
 * is created, and asks for the next page each time the list bottom is triggered while the shared
 * page manager in ImApp reports more data. Each request gets the adapter and this fragment as its
 * listener. onRequestFinished, which is also reached on error or when vdo_id is empty, picks the
 * empty or content view state and turns the bottom loader on or off. A pull refresh, or the global
 * isStudentNeedRefresh flag seen in onResume, restarts the list from page 1.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StudentDoAnaAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Student;
import com.fennotro.data.bean.Students;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

public class StudentDoAnaListFragment extends SimpleListFragment  implements FennotroRequest.RequestFinishListener{
    private StudentDoAnaAdapter mAdapter;
    private Students students;
    private View headView;
    private View mEmptyView;
    private DropDownListView mListView;
    private ArrayList<Student> SchoolStudentList = new ArrayList<Student>();
    private boolean isRefresh = false;
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        students = new Students();
        // The adapter wraps SchoolStudentList and is created again each time the activity is
        // created, so callbacks always work on the adapter bound to the current list view.
        mAdapter = new StudentDoAnaAdapter(getActivity(), SchoolStudentList);
        setListAdapter(mAdapter);
        // With no vdo_id nothing is requested. Calling onRequestFinished directly still moves the
        // loading view out of its loading state, and it shows the empty state because the adapter
        // has no rows yet.
        if (!ImApp.vdo_id.isEmpty()) {
            FennotroRequest.requestSchoolStudentsList1(ImApp.uid, 1,ImApp.vdo_id, mAdapter, this);
        }else {
            onRequestFinished();
        }
    }
    
    @Override
    public void onRequestFinished() {
        Asserts.checkNotNull(mLoadingDataViewManager);
    
        // 3 = empty state, 2 = content state
        if (mAdapter.isEmpty()) {
            mLoadingDataViewManager
                    .setViewState(LoadingDataViewManager.STATE_EMPTY);
        }else {
            mLoadingDataViewManager
                    .setViewState(LoadingDataViewManager.STATE_CONTENT);
        }

        try {
            mPullToRefreshLayout.setRefreshComplete();
            mListView.onBottomComplete();
            // The bottom loader follows whether the page manager reports more data.
            if (!ImApp.StudentDoAnaListPageManager.hasMoreData()) {
                mListView.setOnBottomStyle(false);
            } else {
                mListView.setOnBottomStyle(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onRequestFinished();
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The flag lives in ImApp and StudentExamDoAnaListFragment reads it too, so clearing it
        // here means only the first of those fragments to resume does the refresh.
        if(ImApp.isStudentNeedRefresh){
            ImApp.isStudentNeedRefresh = false;
            onRefreshStarted(null);
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);
        // mListView is set here, and the fragment lifecycle runs onCreateView before
        // onActivityCreated, so it exists before any request callback uses it.
        mListView = (DropDownListView) v.findViewById(android.R.id.list);
        TextView empty_view = (TextView) v.findViewById(R.id.empty_view);
        empty_view.setText(R.string.fanzhuan_no_add);
        
        mListView.setEmptyView(empty_view);

        // The page manager is held in ImApp and outlives this view, so a recreated view starts
        // with the bottom loader matching the last load.
        if (ImApp.StudentDoAnaListPageManager.hasMoreData()) {
            mListView.setOnBottomStyle(true);
        } else {
            mListView.setOnBottomStyle(false);
        }
        // Load the next page when the list bottom is triggered
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ImApp.StudentDoAnaListPageManager.hasMoreData()){
                    // Asks for the page after the current one; for example, a current page of 2
                    // requests page 3. Nothing is sent once hasMoreData is false.
                    FennotroRequest.requestSchoolStudentsList1(ImApp.uid, ImApp.StudentDoAnaListPageManager.getCurrentPage()+1,ImApp.vdo_id, mAdapter, StudentDoAnaListFragment.this);
                }
            }
        });
        return v;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {


    }
    
    @Override
    public void onRefreshStarted(View view) {
        // Resetting to 1 before the request means a bottom load right after the refresh computes
        // page 2 from getCurrentPage()+1.
        ImApp.StudentDoAnaListPageManager.setCurrentPage(1);
        if (!ImApp.vdo_id.isEmpty()) {
            FennotroRequest.requestSchoolStudentsList1(ImApp.uid, 1, ImApp.vdo_id, mAdapter, this);
        }else {
            onRequestFinished();
        }
    }

    @Override
    public void onDestroyView() {
        // Empties the adapter before the base class tears the view down.
        mAdapter.clear();
        super.onDestroyView();
    }
}
