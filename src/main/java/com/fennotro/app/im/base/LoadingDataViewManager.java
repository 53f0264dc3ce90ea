package com.fennotro.app.im.base;

import android.view.View;

import com.fennotro.chat.R;

/**
 * Switches a list screen between its loading, error and content views. The layout holds them as
 * R.id.loading_view, R.id.error_view and R.id.content_view (the frame around the list and its
 * empty views). State 3 shows the content frame too: there the list, having no rows, shows the
 * empty view it was given.
 */
public class LoadingDataViewManager {
	public static final int STATE_LOADING = 0;
	public static final int STATE_ERROR = 1;
	public static final int STATE_CONTENT = 2;
	public static final int STATE_EMPTY = 3;

	private final View mLoadingView;
	private final View mErrorView;
	private final View mContentView;
	private int mViewState = -1;

	/**
	 * Finds the three views in root and starts in the loading state.
	 */
	public LoadingDataViewManager(View root) {
		mLoadingView = root.findViewById(R.id.loading_view);
		mErrorView = root.findViewById(R.id.error_view);
		mContentView = root.findViewById(R.id.content_view);
		setViewState(STATE_LOADING);
	}

	public void setViewState(int state) {
		if (state == mViewState) {
			return;
		}
		mViewState = state;
		mLoadingView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		mErrorView.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
		mContentView.setVisibility(state == STATE_CONTENT || state == STATE_EMPTY ? View.VISIBLE
				: View.GONE);
	}
}
