/*
 * Loads the paged comments about the teacher shown by SearchTeacherDetailActivity, using the
 * signed-in user's uid and token. onCreateView sets up the list, its empty view and a bottom
 * loader that starts hidden. onActivityCreated builds the adapter and, only when hosted by that
 * activity, takes the teacher id and requests page 1. Refresh rewinds the shared
 * ImApp.CommentsListPageManager, the bottom loader asks for the page after its current one, and
 * every completion or error lands in onRequestFinished.
 */
package com.fennotro.app.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.CommentsAdapter;
import com.fennotro.app.im.app.SearchTeacherDetailActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.data.bean.Comments;
import com.fennotro.data.request.FennotroRequest;

public class CommentsListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {

    private CommentsAdapter mAdapter;

    private DropDownListView mListView;
    private boolean isRefresh = false;
    private Comments comments;
    /**
     * Teacher user id taken from the host activity; it stays null when the host is any other
     * activity.
     */
    public String comment_uid;
    public static Context context;
    private SearchTeacherDetailActivity ac;
    public int status = 3;

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // The static field holds the activity of the last instance that was created, until that
        // instance's view is destroyed. It is shared by all instances.
        context = getActivity();

        comments = new Comments();

        mAdapter = new CommentsAdapter(getActivity(), comments.getComments());
        setListAdapter(mAdapter);
        // Under any other host activity no request is made here.
        if (getActivity() instanceof SearchTeacherDetailActivity) {
            ac = (SearchTeacherDetailActivity) getActivity();
            comment_uid = ac.teacher.userId;
            FennotroRequest.requestCommentList(comment_uid, ImApp.uid, ImApp.token, 1, mAdapter, this);
        }

    }


    @Override
    public void onRequestFinished() {
        Asserts.checkNotNull(mLoadingDataViewManager);

        // The empty state follows the shared page manager's data count rather than the adapter.
        if (ImApp.CommentsListPageManager.getDataCount() == 0) {
            // 设置无提醒
            mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
        } else {
            mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
        }

        // Called without a guard, so the refresh layout and mListView must exist when a response
        // arrives.
        mPullToRefreshLayout.setRefreshComplete();

        mListView.onBottomComplete();
        // The bottom loader is shown only while the page manager reports more pages.
        if (ImApp.CommentsListPageManager.hasMoreData()) {
            mListView.setOnBottomStyle(true);
        } else {
            mListView.setOnBottomStyle(false);
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors run the same completion path, so the spinner and bottom loader are reset after a
        // failure too.
        onRequestFinished();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (DropDownListView) v.findViewById(android.R.id.list);
        mListView.setEmptyView(v.findViewById(android.R.id.empty));
        mListView.setOnBottomStyle(false);
        mListView.setOnBottomListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ImApp.CommentsListPageManager.hasMoreData()) {
                    isRefresh = false;

                    // Reads the current page at click time and requests the next one, e.g. with
                    // page 1 loaded it requests page 2.
                    FennotroRequest.requestCommentList(comment_uid, ImApp.uid, ImApp.token, ImApp.CommentsListPageManager.getCurrentPage() + 1, mAdapter, CommentsListFragment.this);
                }
            }
        });

        return v;
    }

    @Override
    public void onRefreshStarted(View arg0) {
        // 开始异步加载数据
        isRefresh = true;
        // Paging is rewound before page 1 is fetched, so later bottom loads count on from the
        // first page.
        ImApp.CommentsListPageManager.setCurrentPage(1);

        FennotroRequest.requestCommentList(comment_uid, ImApp.uid, ImApp.token, 1, mAdapter, this);

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    }


    @Override
    public void onDestroyView() {
        mAdapter.clear();
        // Cleared only while it still points to this instance's activity, so a newer instance's
        // value is kept.
        if (context == getActivity()) {
            context = null;
        }
        super.onDestroyView();
    }


}
