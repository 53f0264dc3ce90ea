/*
 * Loads per-student exam statistics through the SimpleListFragment loading flow. onActivityCreated
 * takes the exam id from the host, binds an adapter over a new StaticStudents list and requests
 * page 1, passing mAdapter to be filled. The request calls back onRequestFinished on success and
 * on error, which picks the empty or content state and ends the pull-to-refresh. A pull sends the
 * same page-1 request again. onCreateView runs before onActivityCreated, so mListView is set
 * before any callback.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StaticStudentBucketAdapter;
import com.fennotro.app.im.app.ExamStaticsActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.data.bean.StaticStudents;
import com.fennotro.data.request.FennotroRequest;

/**
 * Per-student statistics of the current exam of ExamStaticsActivity, which must host it. The
 * request asks for all students at once, so there is no paging.
 */
public class StaticStudentListFragment extends SimpleListFragment implements
        FennotroRequest.RequestFinishListener {

    private DropDownListView mListView;
    private StaticStudentBucketAdapter mAdapter;
    private String Id;
    private StaticStudents Students;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ExamStaticsActivity instance = (ExamStaticsActivity) this.getActivity();
        // Id is kept for the refresh request; the cast throws if the host is not
        // ExamStaticsActivity.
        Id = instance.mCurrentExam.id;
        Students = new StaticStudents();

        // The adapter starts on the list of a fresh StaticStudents.
        this.mAdapter = new StaticStudentBucketAdapter(getActivity(), Students.getStaticStudents());
        setListAdapter(this.mAdapter);
        FennotroRequest.requestStaticStudentList(Id, 1, mAdapter, this);
    }

    @Override
    public void onRequestFinished() {
        // Also reached from onErrorResponse.
        Asserts.checkNotNull(mLoadingDataViewManager);
        // The state follows the adapter's row count after the request, so a failed first load with
        // no rows shows the empty view, not the loading view.
        if (mAdapter.getCount() == 0) {
            mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
        } else {
            mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
        }
        try {
            mPullToRefreshLayout.setRefreshComplete();
            // onBottomComplete resets the footer's text and spinner; setOnBottomStyle(false) keeps
            // it removed, since there is no next page.
            mListView.onBottomComplete();
            mListView.setOnBottomStyle(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error ends the load the same way as success.
        onRequestFinished();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (DropDownListView) v.findViewById(android.R.id.list);
        // Because this is the standard android.R.id.empty, SimpleListFragment.onViewCreated leaves
        // it as the list's empty view.
        mListView.setEmptyView(v.findViewById(android.R.id.empty));
        // The "load more" footer is never shown.
        mListView.setOnBottomStyle(false);
        return v;
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull reloads page 1 into the same adapter; onRequestFinished then ends the refresh.
        FennotroRequest.requestStaticStudentList(Id, 1, mAdapter, this);
    }

    @Override
    public void onDestroyView() {
        // The adapter's rows are cleared before the list view goes.
        mAdapter.clear();
        super.onDestroyView();
    }
}
