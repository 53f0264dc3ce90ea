/*
 * Shows a header row above a two-item school menu. Tapping the first or second item sets the
 * school id and name on ImApp.mAllSum. It then opens StudyListActivity with the matching school id
 * and type 1.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennotro.app.im.adapter.ServiceListAdapter;
import com.fennotro.app.im.app.StudyListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public final class SchoolUpListFragment extends ListFragment {

	private ListView mListView;

	private ServiceListAdapter mListAdapter;

	private String[] mMenus;
	
	private int primarySchoolId = 3545;
	private int middleSchoolId = 3541;
	private int highSchoolId = 3544;
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mMenus = getResources()
				.getStringArray(R.array.school_array_main_up);

		mListAdapter = new ServiceListAdapter(getActivity(), mMenus,
				new int[] { R.drawable.im_course,R.drawable.im_schoole_course,}, null);
		setListAdapter(mListAdapter);
		getListView().setDivider(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (ListView) v.findViewById(android.R.id.list);
		
		// Header rows count as list positions, so position 0 is this header, 1 is the first menu
		// item and 2 is the second.
		View Header = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_study_head,
				null);
		
		// onCreateView runs before onActivityCreated, so the header is added before the adapter is
		// set, which older platforms require.
		mListView.addHeaderView(Header);

		return v;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		Intent intent = new Intent(getActivity(), StudyListActivity.class);
		// Taps on the header (position 0) or on any other position fall to default and do nothing.
		switch (position) {
		case 1:
			ImApp.mAllSum.school_id = 2;
			ImApp.mAllSum.school = getResources().getString(R.string.school_middle);
			intent.putExtra("id", middleSchoolId);
			 intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case 2:
			ImApp.mAllSum.school_id = 3;
			ImApp.mAllSum.school = getResources().getString(R.string.school_high);
			intent.putExtra("id", highSchoolId);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;			
				default:
			break;

		}
	}

}
