package com.fennotro.m.app.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fennotro.app.im.app.BaseActionBarActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.R;

/**
 * Base of the list screens that set no layout of their own: a toolbar with a title
 * (toolbar_title), a DropDownListView in a SwipeRefreshLayout (off until setUseRefresh(true)),
 * an empty text and a loading view. mLoadingDataViewManager starts in the loading state; a
 * subclass sets 2 (content) or 3 (empty) when its data has come.
 */
public class SimpleBaseListActivity extends BaseActionBarActivity {

	protected TextView toolbar_title;
	protected DropDownListView mListView;
	protected TextView mEmptyView;
	protected LoadingDataViewManager mLoadingDataViewManager;
	protected SwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_base_list_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar_title = (TextView) findViewById(R.id.toolbar_title);
		// With a theme that has no action bar the toolbar is the action bar. Otherwise the
		// window's bar keeps the menu and the up button, and the toolbar just shows the title.
		if (getSupportActionBar() == null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		mListView = (DropDownListView) findViewById(R.id.list_view);
		mEmptyView = (TextView) findViewById(android.R.id.empty);
		mLoadingDataViewManager = new LoadingDataViewManager(findViewById(android.R.id.content));

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		// The list sits in a frame with the empty text, so the pull starts only at the list's top.
		swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
			@Override
			public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
				return mListView.getVisibility() == View.VISIBLE && mListView.canScrollVertically(-1);
			}
		});
		setUseRefresh(false);
	}

	/** Turns pull-to-refresh on or off; it is off unless a subclass turns it on. */
	protected void setUseRefresh(boolean useRefresh) {
		swipeRefreshLayout.setEnabled(useRefresh);
	}
}
