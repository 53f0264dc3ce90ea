/*
 * Shows an app list through a bucket adapter with load-more paging, plus an options menu for
 * search, clearing search history, payment and about. onCreateView sets up the list and its
 * bottom-click listener, and onActivityCreated binds AppBucketAdapter and requests page 1. Later
 * pages use ImApp.AppListAllManager's current page plus one. onRequestFinished ends the refresh UI
 * and sets the footer style, and onErrorResponse calls it, then switches to the empty state if no
 * rows exist. updateStatus re-measures and rebinds the adapter after a configuration change while
 * keeping the scroll position.
 */
package com.fennotro.app.im.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.AppBucketAdapter;
import com.fennotro.app.im.app.AboutActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.app.provider.SearchSuggestionProvider;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Apps;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.paylibrary.PaymentMainActivity;

public class AppListAllFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {
	private AppBucketAdapter mAdapter;
	private Apps apps;
	private DropDownListView mListView;
	public SearchView mSearchView;
	private boolean isRefresh = false;
	/**
	 * Passed as the category argument to both list requests in this fragment.
	 */
	private int catPid = 49;

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		setHasOptionsMenu(true);
		apps = new Apps();
		// rmd_wide is an instance field initialised to 100 during construction, before this method
		// runs, so the adapter receives 100 here even though the field is declared further down.
		mAdapter = new AppBucketAdapter(getActivity(), apps.getApps(), rmd_wide);
		mAdapter.ishomepage = true;
		setListAdapter(mAdapter);
		setItemClick();

		// mListView is already set, because onCreateView runs before onActivityCreated. The footer
		// stays hidden until the first response decides the style.
		mListView.setOnBottomStyle(false);
		// The first-page request uses the same fixed arguments as the bottom listener; only the
		// page number differs between the two calls.
		FennotroRequest.requestNewTopAppList("id", 1, 2, catPid, 0, 1, 0,
				mAdapter, this);

	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// Always sets 2. onErrorResponse relies on this running first and then overrides it when
		// no rows are loaded.
		mLoadingDataViewManager
				.setViewState(LoadingDataViewManager.STATE_CONTENT);
		try {

			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();

			// The bottom style follows whether the manager reports more data.
			if (ImApp.AppListAllManager.hasMoreData()) {
				mListView.setOnBottomStyle(true);
			} else {
				mListView.setOnBottomStyle(false);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onErrorResponse(VolleyError error) {

		onRequestFinished();
		// Because onRequestFinished has already set the content state, this check is the only path
		// to the empty state.
		if (mAdapter.getCount() == 0) {
			mLoadingDataViewManager
					.setViewState(LoadingDataViewManager.STATE_EMPTY);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = super.onCreateView(inflater, container, savedInstanceState);

		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		// This is turned off again in onActivityCreated before the first request.
		mListView.setOnBottomStyle(true);
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ImApp.AppListAllManager.hasMoreData()) {
					FennotroRequest
							.requestNewTopAppList(
									"id",
									ImApp.AppListAllManager
											.getCurrentPage() + 1, 2, catPid,
									0, 1, 0, mAdapter,
									AppListAllFragment.this);
				}
			}
		});
		return v;
	}

	/**
	 * Handed to the adapter at construction and again through enableAutoMeasure on each
	 * configuration change.
	 */
	int rmd_wide = 100;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// Each configuration change re-measures the adapter and restores the scroll row through
		// updateStatus.
		updateStatus();
	}

	public void updateStatus() {

		// Treats each list row as holding getBucketSize() items. Example: with row 5 first visible
		// and 4 items per row, index is 20; if re-measuring gives 6 per row, item becomes 20 / 6 =
		// 3.
		int item_first = mListView.getFirstVisiblePosition();
		int count = mAdapter.getBucketSize();
		int index = item_first * count;

		mAdapter.enableAutoMeasure(rmd_wide);
		mAdapter.ishomepage = true;
		// Setting the adapter again makes the list rebuild its rows with the new bucket size.
		setListAdapter(mAdapter);

		int item = index / mAdapter.getBucketSize();
		// An offset of 0 puts the restored row at the top edge.
		mListView.setSelectionFromTop(item, 0);

	}

	public void setItemClick() {

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}

		});

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is cleared first so that it holds only the items from appmenu.
		menu.clear();
		inflater.inflate(R.menu.appmenu, menu);
		/*
		 * 对搜索栏进行相应的配置。
		 */
		final MenuItem searchItem = menu.findItem(R.id.action_search_app);// 在菜单中找到对应控件的item

		// The search view, not the item, receives the search listeners. A reference is kept in
		// mSearchView for use inside those listeners.
		SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(searchItem);

		mSearchView = searchView;
		SearchManager searchManager = (SearchManager) getActivity()
				.getSystemService(Context.SEARCH_SERVICE);
		// 获得该activity的组件名，其中包括包名和类名。通过类名就可以找到相关联的searchable.xml文件。
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getActivity().getComponentName()));

		searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH
				| EditorInfo.IME_ACTION_UNSPECIFIED);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextChange(String newText) {
				// Returning false leaves query changes to the SearchView's default handling.
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// The view is hidden, shown again and collapsed. Returning false below lets the
				// SearchView still run its default submit action.
				if (mSearchView != null) {
					mSearchView.setVisibility(View.INVISIBLE);
					mSearchView.setVisibility(View.VISIBLE);
					mSearchView.onActionViewCollapsed();

				}
				if (searchItem != null)
					searchItem.collapseActionView();// 当按下搜索键时，变回未展开状态

				return false;
			}
		});

		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When focus is lost, the item collapses and the query text is cleared without
				// being submitted.
				if (!hasFocus) {
					if (searchItem != null)
						searchItem.collapseActionView();
					if (mSearchView != null) {
						mSearchView.setQuery("", false);
					}
				}
			}
		});

		super.onCreateOptionsMenu(menu, inflater);
	}

	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		switch (item.getItemId()) {

		case R.id.action_reset:
			// The authority string must match the one declared by the suggestion provider;
			// clearHistory removes the saved recent queries.
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
					getActivity(), "com.fennotro.chat.SearchSuggestionProvider",
					SearchSuggestionProvider.MODE);
			suggestions.clearHistory();
			Toast.makeText(getActivity(),
					getResources().getString(R.string.clear_finish),
					Toast.LENGTH_SHORT).show();

			return true;
		case R.id.action_buy_modou:
			RequestPay();
			return true;
		case R.id.action_about:
			Intent about_intent = new Intent(getActivity(),
					AboutActivity.class);
			startActivity(about_intent);
			getActivity().overridePendingTransition(0, 0);
			return true;
		case R.id.action_search_app:

			// The soft keyboard is hidden and the item collapsed here; returning true marks the
			// click as handled.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			item.collapseActionView();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public void RequestPay() {
		// The result of the payment screen comes back under this request code.
		int requestCodeTemp = 1234;
		Intent intentPayment = new Intent(getActivity(),
				PaymentMainActivity.class);
		try {
			// ImApp.uid is a String. parseInt throws for a non-numeric or null value, and the
			// catch then skips starting the payment screen.
			int uid = Integer.parseInt(ImApp.uid);
			intentPayment.putExtra("uid", uid);

			startActivityForResult(intentPayment, requestCodeTemp);
		} catch (Exception E) {
		}

	}
}
