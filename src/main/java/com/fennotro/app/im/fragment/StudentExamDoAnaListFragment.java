/*
 * Shows a paged student list for the current ImApp.vdo_id, using requestSchoolStudentsListNew and
 * its own page manager, ImApp.StudentExamDoAnaListPageManager. Page 1 is requested when the
 * activity is created or refreshed. Later pages come from the list's bottom listener while that
 * manager reports more data. Every request reports back through onRequestFinished, which is also
 * the error path and the path taken when there is no vdo_id. That method sets the empty or content
 * view state and the bottom loader style.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StudentExamDoAnaAdapter;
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

public class StudentExamDoAnaListFragment extends SimpleListFragment  implements FennotroRequest.RequestFinishListener{
    private StudentExamDoAnaAdapter mAdapter;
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
        // The adapter is built on SchoolStudentList each time the activity is created, and the
        // same instance is passed to every request so results land in the displayed list.
        mAdapter = new StudentExamDoAnaAdapter(getActivity(), SchoolStudentList);
        setListAdapter(mAdapter);
        // An empty vdo_id skips the request. Going straight to onRequestFinished makes the empty
        // state appear instead of leaving the loading view up.
        if (!ImApp.vdo_id.isEmpty()) {
            // Unlike the uid-based call in the other list fragments, this request takes the page
            // first and sends no uid. The 0 passed after vdo_id stays the same for every call in
            // this class.
            FennotroRequest.requestSchoolStudentsListNew(1,ImApp.vdo_id, 0, mAdapter, this);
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
            if (!ImApp.StudentExamDoAnaListPageManager.hasMoreData()) {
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
        // ImApp.isStudentNeedRefresh is shared with StudentDoAnaListFragment. Whichever of the two
        // resumes first clears it, and only that one reloads.
        if(ImApp.isStudentNeedRefresh){
            ImApp.isStudentNeedRefresh = false;
            onRefreshStarted(null);
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);
        // This view reference is needed by onRequestFinished and the bottom listener. The
        // lifecycle sets it in onCreateView before onActivityCreated sends the first request.
        mListView = (DropDownListView) v.findViewById(android.R.id.list);
        TextView empty_view = (TextView) v.findViewById(R.id.empty_view);
        empty_view.setText(R.string.fanzhuan_no_add);
        
        mListView.setEmptyView(empty_view);

        // The initial loader style comes from the page manager in ImApp, which keeps its state
        // across view recreation.
        if (ImApp.StudentExamDoAnaListPageManager.hasMoreData()) {
            mListView.setOnBottomStyle(true);
        } else {
            mListView.setOnBottomStyle(false);
        }
        // Load the next page when the list bottom is triggered
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ImApp.StudentExamDoAnaListPageManager.hasMoreData()){
                    // The next page is getCurrentPage()+1; with current page 1 this sends page 2.
                    // No request goes out when the manager says there is no more data.
                    FennotroRequest.requestSchoolStudentsListNew(ImApp.StudentExamDoAnaListPageManager.getCurrentPage()+1,ImApp.vdo_id, 0, mAdapter, StudentExamDoAnaListFragment.this);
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
        // The page counter goes back to 1 before reloading page 1, so the next bottom load asks
        // for page 2.
        ImApp.StudentExamDoAnaListPageManager.setCurrentPage(1);
        if (!ImApp.vdo_id.isEmpty()) {
            FennotroRequest.requestSchoolStudentsListNew(1, ImApp.vdo_id, 0, mAdapter, this);
        }else {
            onRequestFinished();
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter is emptied before the base view teardown runs.
        mAdapter.clear();
        super.onDestroyView();
    }
}
