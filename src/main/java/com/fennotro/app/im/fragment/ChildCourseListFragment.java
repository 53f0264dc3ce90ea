/*
 * Shows a paged list of courses for the currently selected child, who is identified by
 * ImApp.children_new. onCreateView sets up the bottom "load more" control, and onActivityCreated
 * then creates the adapter and requests page 1. Every request completion or error ends in
 * onRequestFinished, which picks the empty or content state and resets the pull-to-refresh and
 * bottom loader. The paging position lives in the shared ImApp.ChildCourseListPageManager: refresh
 * rewinds it to page 1, and the bottom loader reads it to ask for the next page.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StudentCourseAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.ChildCourse;
import com.fennotro.data.bean.ChildCourses;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

public class ChildCourseListFragment extends SimpleListFragment implements
        FennotroRequest.RequestFinishListener {

    /**
     * Passed to every request, which fills it; its isEmpty result later decides between the empty
     * and content states.
     */
    private StudentCourseAdapter mAdapter;

    private View mEmptyView;
    private DropDownListView mListView;

    /**
     * Backing list handed to the adapter when it is created.
     */
    private ArrayList<ChildCourse> ChildCourseList = new ArrayList<ChildCourse>();

    private boolean isRefresh = false;
    private ChildCourses childCourses;
    /**
     * Child uid as a string, captured once in onActivityCreated and reused by refresh and the
     * bottom loader.
     */
    private String Child_uid = "";

    /**
     * 完成View初始化
     */
    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        setHasOptionsMenu(true);
        childCourses = new ChildCourses();
        mAdapter = new StudentCourseAdapter(getActivity(),ChildCourseList);
        setListAdapter(mAdapter);
        // Turns the numeric uid into a string by concatenating it with an empty string, e.g. uid
        // 42 becomes "42".
        Child_uid = ImApp.children_new.uid + "";
        // In the fragment lifecycle this runs after onCreateView, so mListView is already set by
        // the time this request reports back.
        FennotroRequest.requestChildCourseList(Child_uid, 1, mAdapter, this);
    }

    /* (non-Javadoc)
     * @see com.fennotro.data.request.FennotroRequest.RequestFinishListener#onRequestFinished()
     */
    @Override
    public void onRequestFinished() {

        // Checks that the base class's loading view manager exists before its state is changed.
        Asserts.checkNotNull(mLoadingDataViewManager);

        // Decides from what the adapter holds after the request has filled it.
        if (mAdapter.isEmpty()) {
            // 设置无提醒
            mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
        } else {
            mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
        }

        // 结束刷新状态
        try {
            // Any exception thrown while ending the refresh or bottom states is caught and
            // ignored, so the view state set above still stands.
            mPullToRefreshLayout.setRefreshComplete();
            mListView.onBottomComplete();
            // The bottom loader follows the page manager after every load.
            mListView.setOnBottomStyle(ImApp.ChildCourseListPageManager.hasMoreData());
        }catch (Exception e){

        }

    }

    /* (non-Javadoc)
     * @see com.android.volley.Response.ErrorListener#onErrorResponse(com.android.volley.VolleyError)
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request takes the same path as a successful one, so the spinner and bottom
        // loader are reset either way, and the empty state shows if nothing has been loaded.
        onRequestFinished();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (DropDownListView) v.findViewById(android.R.id.list);
        // The initial bottom style follows whatever paging state the shared manager holds when the
        // view is created.
        if (ImApp.ChildCourseListPageManager.hasMoreData()) {
            mListView.setOnBottomStyle(true);
        } else {
            mListView.setOnBottomStyle(false);
        }
        mListView.setOnBottomListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ImApp.ChildCourseListPageManager.hasMoreData()) {
                    // Asks for the page after the manager's current one, e.g. with current page 2
                    // it requests page 3; nothing happens when the manager reports no more data.
                    FennotroRequest.requestChildCourseList(Child_uid, ImApp.ChildCourseListPageManager.getCurrentPage() + 1, mAdapter, ChildCourseListFragment.this);
                }
            }
        });

        return v;
    }

    @Override
    public void onRefreshStarted(View arg0) {
        // Rewinds the shared paging before fetching page 1, so later bottom loads count on from
        // the first page.
        ImApp.ChildCourseListPageManager.setCurrentPage(1);
        FennotroRequest.requestChildCourseList(Child_uid, 1, mAdapter, this);

    }

    @Override
    public void onDestroyView() {
        // Empties the adapter's data when the view is torn down.
        mAdapter.clear();
        super.onDestroyView();
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // do nothing -- Abstract callback from super

    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
