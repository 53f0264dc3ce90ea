/*
 * Shows a paged list of answer income with a header holding the total. The first page is requested
 * in onActivityCreated, pull-to-refresh requests page 1 again, and the bottom control asks for the
 * page after ImApp.AnswerIncomeListPageManager's current one while it reports more data. Each
 * response, or error, ends in onRequestFinished, which updates the total and the bottom control
 * and opens the help screen when no data has been counted.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StaticIncomeBucketAdapter;
import com.fennotro.app.im.app.HelpAnswerActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Incomes;
import com.fennotro.data.request.FennotroRequest;

public class AnswerIncomeListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {

	/** {@link StaticIncomeBucketAdapter} */
	private StaticIncomeBucketAdapter mAdapter;

	/** drop down listview */
	private DropDownListView mListView;

	/** {@link Incomes} object*/
	private Incomes incomes;
	
	/** the textview of total income */
	private TextView mAllincome;

	/** currentPage */
	private int page = 1;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

		incomes = new Incomes();
		mAdapter = new StaticIncomeBucketAdapter(getActivity(), incomes.getIncomes());
		setListAdapter(mAdapter);

		FennotroRequest.requestAnswerIncomeList(page, ImApp.uid, mAdapter, this);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		
		// This check runs on every finished request, errors included, so each load that leaves the
		// data count at 0 opens the help screen again.
		if (ImApp.AnswerIncomeListPageManager.getDataCount() == 0) {
			Intent add_intent = new Intent(getActivity(),HelpAnswerActivity.class);
			startActivity(add_intent);
		}

		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		
		try {
			// The total comes from the adapter's allincome field, so it reflects only what the
			// adapter has received so far.
			mAllincome.setText(""+mAdapter.allincome);
			
			// stop drop down background refreshing
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			// The bottom "load more" style is shown only while the page manager reports more
			// pages; this keeps it in step with the click check in onCreateView.
			if (ImApp.AnswerIncomeListPageManager.hasMoreData()) {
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
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		
		View Header = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_income_head_new, null);  
		mListView.addHeaderView(Header);
        
		mAllincome = (TextView) Header.findViewById(R.id.myincome);
		
		if (ImApp.AnswerIncomeListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		} else {
			mListView.setOnBottomStyle(false);
		}
		mListView.setOnBottomListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ImApp.AnswerIncomeListPageManager.hasMoreData()) {
					// The next page number comes from the shared page manager rather than the page
					// field, so loads continue from whatever page the last response recorded.
					FennotroRequest.requestAnswerIncomeList(ImApp.AnswerIncomeListPageManager.getCurrentPage() + 1, ImApp.uid,mAdapter,AnswerIncomeListFragment.this);
				}
			}
		});

		return v;
	}
	
	@Override
	public void onRefreshStarted(View view) {
		// The page manager is reset before page 1 is requested, so a later bottom click asks for
		// page 2.
		ImApp.AnswerIncomeListPageManager.setCurrentPage(1);
		FennotroRequest.requestAnswerIncomeList(1, ImApp.uid, mAdapter, this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	@Override
	public void onDestroyView() {
		// Clears the adapter's data before the view goes away, so a recreated view starts from an
		// empty list.
		mAdapter.clear();
		super.onDestroyView();
	}
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes any items already in the menu, leaving only the help item.
        menu.clear();
        inflater.inflate(R.menu.help_menu, menu);
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.help_menu_item:
                Intent add_intent = new Intent(getActivity(),HelpAnswerActivity.class);
                startActivity(add_intent);
            break;
		default:
            handled = super.onOptionsItemSelected(item);
            break;
		}
		return handled;
	}
	
}
