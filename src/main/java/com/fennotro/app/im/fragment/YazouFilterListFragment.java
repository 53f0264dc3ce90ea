/*
 * Lists filter options under the parent id passed in the intent. When one is tapped, its id and
 * tag_name go into one of ImApp's static Kemu, Ver or Special slots, chosen by that parent id;
 * then another screen is opened and the current activity finishes. The list is not paged: the
 * footer is switched off on creation and after every request, and refresh simply reloads the same
 * id. Success and error both end in onRequestFinished. The fixed id strings decide both which slot
 * is written and whether the next screen is another select list or the filter screen.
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
import com.fennotro.app.im.adapter.YazouFilterItemAdapter;
import com.fennotro.app.im.app.YazouFilterActivity;
import com.fennotro.app.im.app.YazouFilterSelectListActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.YazouFilter;
import com.fennotro.data.bean.YazouFilters;
import com.fennotro.data.request.FennotroRequest;

public class YazouFilterListFragment extends SimpleListFragment implements
		FennotroRequest.RequestFinishListener {

	private boolean isRefresh = false;
	private YazouFilters filterItems;
	private YazouFilterItemAdapter mAdapter;
	private DropDownListView mListView;
	private TextView mHeadText;
	private String Id = "0";
	private String id_type;
	private String tag_p;
	/**
	 * These are fixed parent ids compared with Id in onListItemClick. The _1, _2 and _3 ids map to
	 * the Kemu, Ver and Special slots, and id_mid is passed on as tag_p.
	 */
	private String id_high = "5841";
	private String id_mid = "10924";
	private String id_high_1 = "5904";
	private String id_high_2 = "5905";
	private String id_high_3 = "10196";
	private String id_mid_1 = "11457";
	private String id_mid_2 = "10927";
	private String id_mid_3 = "10925";

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		filterItems = new YazouFilters();
		mAdapter = new YazouFilterItemAdapter(getActivity(),
				filterItems.getFilterItems());

		setListAdapter(mAdapter);
		// Id, id_type and tag_p all come from the launching intent. Id drives the request and
		// every branch in onListItemClick.
		Id = getActivity().getIntent().getStringExtra("id");
		id_type = getActivity().getIntent().getStringExtra("id_type");
		tag_p = getActivity().getIntent().getStringExtra("tag_p");
		// Without an id_type extra, id_type falls back to Id, so the else branch in
		// onListItemClick then compares the parent id itself.
		if (id_type==null) {
			id_type = Id;
		}
		FennotroRequest.requestYazouFilterList(
				Id, mAdapter,this);
		
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		try {
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			
				// Always off, because this list is loaded in one request with no page argument.
				mListView.setOnBottomStyle(false);
			
		} catch (Exception e) {

		}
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
		
		return v;
	}

	@Override
	public void onRefreshStarted(View view) {
		FennotroRequest.requestYazouFilterList(
				Id, mAdapter,this);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		YazouFilter filterItem = (YazouFilter) l.getItemAtPosition(position);
		// Slot choice: an Id of id_high_1 or id_mid_1 writes Kemu, _2 writes Ver and _3 writes
		// Special. Any other Id writes Ver only when id_type is id_mid_2, which is the case for a
		// list opened from the id_mid_2 branch below.
		if (Id.equals(id_high_1)||Id.equals(id_mid_1)) {
			ImApp.Yazou_Kemu_Id = filterItem.id;
			ImApp.Yazou_Kemu_Tag = filterItem.tag_name;
		}else if (Id.equals(id_high_2)||Id.equals(id_mid_2)) {
			ImApp.Yazou_Ver_Id = filterItem.id;
			ImApp.Yazou_Ver_Tag = filterItem.tag_name;
		}else if (Id.equals(id_high_3)||Id.equals(id_mid_3)) {
			ImApp.Yazou_Special_Id = filterItem.id;
			ImApp.Yazou_Special_Tag = filterItem.tag_name;
		}else {
			if (id_type.equals(id_mid_2)) {
				ImApp.Yazou_Ver_Id = filterItem.id;
				ImApp.Yazou_Ver_Tag = filterItem.tag_name;
			}
		}
		
		// Example: picking item X under id_mid_2 ("10927") stores X as Ver, then opens
		// YazouFilterSelectListActivity with id X, tag_p id_mid and id_type id_mid_2. On that
		// screen, if X matches none of the fixed ids, a tap falls into the id_type check,
		// overwrites Ver with the deeper choice and returns to YazouFilterActivity with id set to
		// id_mid.
		if (Id.equals(id_mid_2)) {
			Intent intent = new Intent(getActivity(), YazouFilterSelectListActivity.class);
			intent.putExtra("id", filterItem.id);
			intent.putExtra("tag_p", id_mid);
			intent.putExtra("id_type", id_mid_2);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}else {
			// Every other case goes back to the filter screen, passing tag_p as its id.
			Intent intent = new Intent(getActivity(), YazouFilterActivity.class);
			intent.putExtra("id", tag_p);
			getActivity().startActivity(intent);
		}
		// Runs after both branches, so this picker leaves the stack once a choice is made.
		getActivity().finish();
	}
	@Override
	public void onDestroyView() {
		// Emptied here because the next onActivityCreated builds a new adapter.
		mAdapter.clear();
		super.onDestroyView();
	}

	
}
