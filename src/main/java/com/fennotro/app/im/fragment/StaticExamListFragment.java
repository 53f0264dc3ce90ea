/*
 * Shows statistics buckets for the exam selected in the host ExamStaticsActivity, with
 * pull-to-refresh and a load-more footer. Creation reads the exam id, binds an adapter over a
 * fresh StaticExams list and requests page 1, handing the adapter to the request. Success and
 * error both end in onRequestFinished, which switches the loading view to content and stops the
 * refresh and bottom indicators. Paging state lives in a static PageManager shared by every
 * instance.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StaticExamBucketAdapter;
import com.fennotro.app.im.app.ExamStaticsActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.R;
import com.fennotro.data.bean.PageManager;
import com.fennotro.data.bean.StaticExams;
import com.fennotro.data.request.FennotroRequest;

public class StaticExamListFragment extends SimpleListFragment implements
        FennotroRequest.RequestFinishListener {

    private DropDownListView mListView;
    /**
     * Static, so the page state outlives any one fragment; onCreateView reads it to choose the
     * footer style, and a refresh resets it to page 1.
     */
    private static PageManager mListPageManager = new PageManager();
    private StaticExamBucketAdapter mAdapter;
    private String Id;
    private StaticExams Exams;
    private boolean isRefresh = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be an ExamStaticsActivity whose mCurrentExam is already
        // set.
        ExamStaticsActivity instance = (ExamStaticsActivity) this.getActivity();
        Id = instance.mCurrentExam.id;
        Exams = new StaticExams();


        this.mAdapter = new StaticExamBucketAdapter(getActivity(), Exams.getStaticExams());
        setListAdapter(this.mAdapter);
        FennotroRequest.requestStaticExamList(Id, 1, mAdapter, this);
    }

    @Override
    public void onRequestFinished() {

        Asserts.checkNotNull(mLoadingDataViewManager);
        mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);

        // Exceptions from these view calls are discarded, so the content state set above stays in
        // effect.
        try {
            mPullToRefreshLayout.setRefreshComplete();
            mListView.onBottomComplete();
            // The footer is switched off once the page manager reports no further pages.
            if (!mListPageManager.hasMoreData()) {
                mListView.setOnBottomStyle(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error is handled like a finish so the loading and refresh indicators still stop.
        onRequestFinished();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (DropDownListView) v.findViewById(android.R.id.list);
        mListView.setEmptyView(v.findViewById(android.R.id.empty));
        // The header is added in onCreateView, which runs before onActivityCreated sets the
        // adapter.
        View Header = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_exam_head, null);
        mListView.addHeaderView(Header);
        // The footer style follows the static page manager, which can still hold the state left by
        // an earlier instance.
        if (mListPageManager.hasMoreData()) {
            mListView.setOnBottomStyle(true);
        } else {
            mListView.setOnBottomStyle(false);
        }
        mListView.setOnBottomListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListPageManager.hasMoreData()) {

                }
            }
        });

        return v;
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull-to-refresh returns paging to page 1 and requests that page again with the same
        // adapter and listener.
        mListPageManager.setCurrentPage(1);
        FennotroRequest.requestStaticExamList(Id, 1, mAdapter, this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    @Override
    public void onDestroyView() {
        // The adapter's data is cleared when the view goes, before the superclass tears the view
        // down.
        mAdapter.clear();
        super.onDestroyView();
    }
}
