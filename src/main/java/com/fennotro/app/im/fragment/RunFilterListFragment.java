/*
 * Loads the options for one run filter, chosen by the "id" extra, and shows them under a header
 * whose title matches the filter. Choosing a row stores its id and tag in the ImApp fields for
 * that filter. The fragment then starts RunFilterActivity and finishes its own activity.
 * onCreateView adds the header and keeps its TextView, which onActivityCreated fills once the id
 * is known.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.RunFilterItemAdapter;
import com.fennotro.app.im.app.RunFilterActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.FilterItem;
import com.fennotro.data.bean.FilterItems;
import com.fennotro.data.request.FennotroRequest;

/**
 * Shows the options for one run filter. The "id" extra decides which ImApp fields a choice fills:
 * region (regionFilterId), class (classFilterId) or level (levelFilterId).
 */
public class RunFilterListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {

	private RunFilterItemAdapter mAdapter;
	private DropDownListView mListView;
	private boolean isRefresh = false;
	private FilterItems filterItems;
	/**
	 * Replaced from the intent in onActivityCreated; the "0" start value is only used if that
	 * never runs.
	 */
	private String Id="0";
	private String regionFilterId="80";
	private String classFilterId="79";
	private String levelFilterId="78";
	private TextView mHeadText;

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);

		filterItems = new FilterItems();
		mAdapter = new RunFilterItemAdapter(getActivity(), filterItems.getFilterItems());
		setListAdapter(mAdapter);
		
		// The extra may be null; the comparisons below call equals on the fixed ids, so a null Id
		// only leaves the header text unset here.
		Id = getActivity().getIntent().getStringExtra("id");
		if(regionFilterId.equals(Id)){
		// mHeadText exists here because onCreateView runs before onActivityCreated.
		mHeadText.setText(R.string.run_region);
		}else if(classFilterId.equals(Id)){
			mHeadText.setText(R.string.run_class);		
		}else if(levelFilterId.equals(Id)){
			mHeadText.setText(R.string.run_lever);			
		}
		// An id that matches none of the three still loads its list, but leaves the header text
		// blank.
		FennotroRequest.requestRunFilterList(Id, mAdapter, this);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);

		mLoadingDataViewManager
				.setViewState(LoadingDataViewManager.STATE_CONTENT);
		// Exceptions from these view calls are caught and ignored.
		try{
		mPullToRefreshLayout.setRefreshComplete();
		mListView.onBottomComplete();
		mListView.setOnBottomStyle(false);
		}catch(Exception e){}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);
		// The header is added before the list's adapter is set in onActivityCreated, and it takes
		// list position 0.
		View Header = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_study_head, null);
		mListView.addHeaderView(Header);
		mHeadText = (TextView) Header.findViewById(R.id.head1);

		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		FennotroRequest.requestRunFilterList(Id, mAdapter, this);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {//点击执行的操作
		// The header sits at position 0 and was added without data, so tapping it yields null
		// here, which the check below turns into an early return.
		FilterItem filterItem = (FilterItem)l.getItemAtPosition(position);
		if (filterItem == null) {
			return;
		}

		// Id.equals needs a non-null Id; a row from an unknown filter id stores nothing but still
		// leads to RunFilterActivity.
		if(Id.equals(regionFilterId)){
			ImApp.Run_Region_Id = filterItem.id;
			ImApp.Run_Region_Tag	= filterItem.tag_name;	
		}else if(Id.equals(classFilterId)){
			ImApp.Run_Class_Id = filterItem.id;
			ImApp.Run_Class_Tag	= filterItem.tag_name;			
		}else if(Id.equals(levelFilterId)){
			ImApp.Run_Lever_Id = filterItem.id;
			ImApp.Run_Lever_Tag	= filterItem.tag_name;			
		}
		// A new RunFilterActivity is started and this activity is finished, so pressing back does
		// not return to the option list.
		Intent intent = new Intent(getActivity(), RunFilterActivity.class);
		getActivity().startActivity(intent);

		getActivity().finish();
	}

	@Override
	public void onDestroyView() {
		// Clears the adapter's data before the view goes; a new adapter is made in
		// onActivityCreated.
		mAdapter.clear();
		super.onDestroyView();
	}

}
