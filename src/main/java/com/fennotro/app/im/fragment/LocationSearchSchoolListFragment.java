/*
 * Shows one level of a location hierarchy as a list, fetched by parent Id through
 * FennotroRequest.requestLocationList, which fills the adapter and then calls onRequestFinished or
 * onErrorResponse. A tap first writes the chosen location into the shared ImApp address fields
 * through setCity. If the location's state is "closed", the tap opens another
 * LocationSearchSchoolListActivity one level deeper; otherwise it opens a screen picked by
 * ImApp.StartSubjectActivity. A search bar, shown only for some Ids and levels, sends a keyword
 * and the last picked region id to SchoolListActivity.
 */
package com.fennotro.app.im.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.LocationAdapter;
import com.fennotro.app.im.app.ConditionSearchActivity;
import com.fennotro.app.im.app.LocationSearchSchoolListActivity;
import com.fennotro.app.im.app.SchoolListActivity;
import com.fennotro.app.im.app.SchoolSelectEditActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListSearchSchoolFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Location;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

/**
 * The lint suppression allows this non-default constructor. A fragment the system recreates goes
 * through the no-arg constructor instead, and reads Id, state and level back in onCreateView from
 * its arguments, the host's extras "id", "state" and "level" (if it has any).
 */
@SuppressLint("ValidFragment")
public class LocationSearchSchoolListFragment extends SimpleListSearchSchoolFragment implements
		FennotroRequest.RequestFinishListener {
	private TextView mHeadText;
	private LocationAdapter mAdapter;
	private ArrayList<Location> locations;
	private DropDownListView mListView;
	private boolean isRefresh = false;
	private int level = 0;
	/**
	 * Id "0" marks the top of the hierarchy: it hides the search bar and makes setCity start a new
	 * address instead of appending to it.
	 */
	private String Id = "0";
	String state = "closed";
	View search_bar;

	public LocationSearchSchoolListFragment() {
	}

	/**
	 * Values set here are replaced in onCreateView whenever the arguments carry the same keys.
	 */
	public LocationSearchSchoolListFragment(String id, String newState,
			int newLevel) {
		Id = id;
		state = newState;
		level = newLevel;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A new list and adapter are made each time the activity is created, and the request fills
		// that adapter.
		locations = new ArrayList<Location>();
		mAdapter = new LocationAdapter(getActivity(), locations);
		setListAdapter(mAdapter);
		mListView.setOnBottomStyle(false);
		// Only Id selects what is fetched; level and state play no part in the request.
		FennotroRequest.requestLocationList(Id, mAdapter, this);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);

		// The content state is set even when the list comes back empty; the empty view set in
		// onCreateView covers that case.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);

		try {
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			// This list has no paging, so the bottom "more" style is switched off after every
			// response.
			mListView.setOnBottomStyle(false);

		} catch (Exception e) {
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors take the same path as success, so the loading view is cleared either way.
		onRequestFinished();
	}
	
    public String key = "";
    ImageView Search_btn;
    EditText search_edit ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Each default is the field's current value, so a missing key keeps what the constructor
		// set.
		if (getArguments() != null) {
			Id = getArguments().getString("id", Id);
			state = getArguments().getString("state", state);
			level = getArguments().getInt("level", level);
		}

		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);
		
		search_bar = v.findViewById(R.id.rel);

		// 顶级列表不显示搜索栏，第二级及直辖市、港台显示
		if(Id.equals("0")){
			search_bar.setVisibility(View.GONE);
		}else if(level == 2){
			search_bar.setVisibility(View.VISIBLE);
		 }else if(Id.equals("310000")||Id.equals("110000")||Id.equals("120000")||Id.equals("500000")||Id.equals("710000")||Id.equals("810000")){
			 search_bar.setVisibility(View.VISIBLE);
		}else{
			search_bar.setVisibility(View.GONE);
		}
		
		search_edit = (EditText)v.findViewById(R.id.input);
		Search_btn = (ImageView)v.findViewById(R.id.search_btn);

		Search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				key = search_edit.getText().toString();
				// Nothing happens when the text is empty or when no location has been picked yet,
				// because city_addr_last_prefix is then empty.
				if (!key.isEmpty()){
					Intent intent = new Intent(getActivity(), SchoolListActivity.class);
					if(!ImApp.city_addr_last_prefix.isEmpty()){
						String regin_id = ImApp.city_addr_last_prefix;
						intent.putExtra("id", regin_id);
						intent.putExtra("type", "3");
						intent.putExtra("key", key);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
					}
				}
			}
		});
		
		return v;
	}

	@Override
	public void onRefreshStarted(View view) {

		FennotroRequest.requestLocationList(Id, mAdapter, this);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		final Location loc = (Location) l.getItemAtPosition(position);
		// setCity runs before the branch, so the shared address is updated even when the tap only
		// goes one level deeper.
		setCity(loc);
		if (loc.state.equals("closed")) {
			Intent intent_location = new Intent(getActivity(),
					LocationSearchSchoolListActivity.class);
			intent_location.putExtra("id", loc.id);
			intent_location.putExtra("state", loc.state);
			// The next screen reads this back through its "level" extra, so the search bar rule
			// above sees the deeper level.
			int nextLevel = level + 1;
			intent_location.putExtra("level", nextLevel);
			startActivity(intent_location);
			getActivity().overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
		} else {
			// A tap that does not go deeper opens a screen chosen by the string in
			// ImApp.StartSubjectActivity. Any other value makes the tap do nothing beyond setCity.
			if(ImApp.StartSubjectActivity.equals("ConditionSearchActivity")){// 如果是条件选择
		        Intent intent = new Intent(getActivity(),ConditionSearchActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
			}else if(ImApp.StartSubjectActivity.equals("ServiceRequestClassActivity")){
				Intent intent = new Intent(getActivity(), SchoolSelectEditActivity.class);
				// setCity has just set this to loc.id, so the check fails only when the location's
				// id is empty.
				if(!ImApp.city_addr_last_prefix.isEmpty()){
					String regin_id = ImApp.city_addr_last_prefix;
					intent.putExtra("id", regin_id);
					intent.putExtra("type", "3");
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
				}
			}else if(ImApp.StartSubjectActivity.equals("ServicePartenerListActivity")){
				Intent intent = new Intent(getActivity(), SchoolListActivity.class);
				if(!ImApp.city_addr_last_prefix.isEmpty()){
					String regin_id = ImApp.city_addr_last_prefix;
					intent.putExtra("id", regin_id);
					intent.putExtra("type", "3");
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
				}
			}
		}

	}
	
	/**
	 * Example: at Id "0", picking id "A" with text "X" sets city_addr to "X" and city_addr_prefix
	 * to "A". One level deeper, picking id "B" with text "Y" gives "XY", "X Y" and "A#B", and sets
	 * city_addr_last_prefix to "B". Each tap below the top level appends one more part.
	 */
	public void setCity(Location loc) {

		ImApp.city_addr_last_prefix = loc.id;
		if (Id.equals("0")) {// 初始地址
			ImApp.city_addr_prefix = loc.id;
			ImApp.city_addr = loc.text;
			ImApp.city_addr_space = loc.text;
		} else {
			ImApp.city_addr = ImApp.city_addr + loc.text;
			ImApp.city_addr_space = ImApp.city_addr_space + " " + loc.text;
			ImApp.city_addr_prefix = ImApp.city_addr_prefix + "#" + loc.id;
		}
	}

	public void onDestroyView() {
		// The adapter is emptied before the view goes away; onActivityCreated builds a new list
		// and adapter the next time.
		mAdapter.clear();
		super.onDestroyView();
	}

}
