/*
 * Shows one level of a region hierarchy and builds up the user's chosen address as they drill
 * down. Each instance is keyed by a parent Id ("0" for the top level), requests that level's
 * locations, and keeps Id and state across recreation through the saved bundle. A tap first adds
 * the choice to the address fields on ImApp. It then either opens another LocationListActivity for
 * a "closed" region or, for a final region, navigates according to ImApp.StartSubjectActivity.
 */
package com.fennotro.app.im.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.LocationAdapter;
import com.fennotro.app.im.app.ConditionSearchActivity;
import com.fennotro.app.im.app.LocationListActivity;
import com.fennotro.app.im.app.SchoolListActivity;
import com.fennotro.app.im.app.SchoolSelectEditActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Location;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

/**
 * Suppressed because of the argument constructor. If the system recreates this fragment, it uses
 * the no-arg constructor, and Id and state are then taken back from the saved instance state.
 */
@SuppressLint("ValidFragment")
public class LocationListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener{

	private DropDownListView mListView;
	private LocationAdapter mAdapter;
	private ArrayList<Location> locations;
	private TextView mHeadText;
	
	private boolean isRefresh = false;
	/**
	 * "0" marks the top level: setCity restarts the address when Id equals it, and Id is also the
	 * parent id sent with the list request.
	 */
	private String Id = "0";
	String state = "closed";
	
	public LocationListFragment() {
	}
	
	/**
	 * The values given here live only in fields, so onSaveInstanceState stores them for the case
	 * where the system rebuilds the fragment through the no-arg constructor.
	 */
	public LocationListFragment(String id, String s) {
		Id = id;
		state = s;
	}
	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		// A saved bundle overrides the constructor values; without it, a recreated fragment would
		// fall back to Id "0" and start again at the top level.
		if (paramBundle != null && paramBundle.containsKey("location_id")) {
			Id = paramBundle.getString("location_id");
			state = paramBundle.getString("location_state");
		}
		
		locations = new ArrayList<>();
		
		mAdapter = new LocationAdapter(getActivity(),locations);
		this.setListAdapter(mAdapter);
		// mListView is already set because onCreateView runs before onActivityCreated; this list
		// has no paging, so the footer stays off.
		mListView.setOnBottomStyle(false);
		
		FennotroRequest.requestLocationList(Id, mAdapter, this);
	}
	
	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		
		try {
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			mListView.setOnBottomStyle(false);
		} catch (Exception e) {
		}
		
	}
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		onRequestFinished();
	}
	
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 View v = super.onCreateView(inflater, container, savedInstanceState);
	        // Find and hook up the underlying ListView with the empty view.
	        mListView = (DropDownListView) v.findViewById(android.R.id.list);
	        mListView.setEmptyView(v.findViewById(android.R.id.empty));
	        
			mListView.setOnBottomStyle(false);
	        
		return v;
	}
	
	@Override
	public void onRefreshStarted(View arg0) {
		// Refresh reloads the same level, keyed by Id.
		FennotroRequest.requestLocationList(Id, mAdapter, this);
	}
	@Override
	public void onListItemClick(ListView l,View v,int position,long id) {
		Location loc = (Location)l.getItemAtPosition(position);
		// The address is updated before any navigation, so city_addr_last_prefix already holds
		// loc.id when the branches below read it; loc.state must be non-null for the test that
		// follows.
		setCity(loc);
		// A "closed" region has sub-regions: open the next level
		if (loc.state.equals("closed")) {
			Intent intent_location = new Intent(getActivity(), LocationListActivity.class);
			intent_location.putExtra("id", loc.id);
			intent_location.putExtra("state", loc.state);
			// NO_HISTORY keeps this intermediate level from staying in the back stack once the
			// user moves on.
			intent_location.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent_location);
			getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			// Marks the address as unfinished while a selection started from
			// ServiceRequestClassActivity is still drilling down.
			if (ImApp.StartSubjectActivity.equals("ServiceRequestClassActivity")) {
				ImApp.city_addr_finish = false;
			}
		} else if (ImApp.StartSubjectActivity.equals("ConditionSearchActivity")) {
			Intent intent = new Intent(getActivity(), ConditionSearchActivity.class);
			// Together these flags bring an existing ConditionSearchActivity back to the front
			// instead of stacking a new one, and finish then closes this picker.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		} else if (ImApp.StartSubjectActivity.equals("ServiceRequestClassActivity")) {
			Intent intent = new Intent(getActivity(), SchoolSelectEditActivity.class);
			// city_addr_last_prefix was just set to loc.id by setCity, so this skips navigation
			// only when that id is empty.
			if (!ImApp.city_addr_last_prefix.isEmpty()) {
				String regin_id = ImApp.city_addr_last_prefix;
				intent.putExtra("id", regin_id);
				intent.putExtra("type", "3");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		} else if (ImApp.StartSubjectActivity.equals("ServicePartenerListActivity")) {
			Intent intent = new Intent(getActivity(), SchoolListActivity.class);
			// The same empty-id guard as above: with an empty id, the tap updates the address but
			// stays on this screen.
			if (!ImApp.city_addr_last_prefix.isEmpty()) {
				String regin_id = ImApp.city_addr_last_prefix;
				intent.putExtra("id", regin_id);
				intent.putExtra("type", "3");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		}
	}
	
	// Builds up the selected address; a top-level choice starts it over
	public void setCity(Location loc) {
		// Example: at the top level, picking id "11" with text "A" gives prefix "11", address "A"
		// and spaced address "A"; on the next level (Id "11"), picking id "1101" with text "B"
		// gives "11#1101", "AB" and "A B".
		ImApp.city_addr_last_prefix = loc.id;
		if (Id.equals("0")) {
			ImApp.city_addr_prefix = loc.id;
			ImApp.city_addr = loc.text;
			ImApp.city_addr_space = loc.text;
		} else {
			ImApp.city_addr = ImApp.city_addr + loc.text;
			ImApp.city_addr_space = ImApp.city_addr_space + " " + loc.text;
			ImApp.city_addr_prefix = ImApp.city_addr_prefix + "#" + loc.id;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys match those read in onActivityCreated, which is how the constructor arguments
		// survive recreation.
		outState.putString("location_id", Id);
		outState.putString("location_state", state);
	}

	@Override
	public void onDestroyView() {
		// Clears the adapter's items before the view is destroyed; a fresh list and adapter are
		// made in onActivityCreated.
		mAdapter.clear();
		super.onDestroyView();
	}
}
