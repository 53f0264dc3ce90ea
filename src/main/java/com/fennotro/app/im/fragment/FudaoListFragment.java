/*
 * Shows a three-row service list built from two string arrays and three icons, and opens a
 * different activity for each tapped row. It also empties the options menu while this list is
 * showing.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;

import com.fennotro.app.im.adapter.ServiceListAdapter;
import com.fennotro.app.im.app.CourseBookListActivity;
import com.fennotro.app.im.app.CourseBookPublishListActivity;
import com.fennotro.app.im.app.HelpZiZhuActivity;
import com.fennotro.chat.R;

public final class FudaoListFragment extends ListFragment {

	private String[] mMenus;
	private String[] mDesc;
	private ServiceListAdapter mListAdapter;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needed so that onCreateOptionsMenu is called for this fragment. Without it, menu.clear()
		// would never run and any items from the host would stay visible.
		setHasOptionsMenu(true);
		mMenus = getResources().getStringArray(R.array.fudao_array_main);
		mDesc = getResources().getStringArray(R.array.fudao_array_desc);
		// Only three icons are given, one for each of the positions 0 to 2 that onListItemClick
		// handles.
		mListAdapter = new ServiceListAdapter(getActivity(), mMenus,
				new int[] { R.drawable.e1,R.drawable.e2,R.drawable.e3, }, mDesc);
		setListAdapter(mListAdapter);
		getListView().setDivider(null);

	}

	@Override
	public void onListItemClick(final ListView l, final View v,
			final int position, final long id) {
		// The position is the row index. Any position above 2 falls to default and does nothing.
		switch (position) {
		case 0:
			Intent intent_course_book = new Intent(getActivity(),CourseBookListActivity.class);		
			startActivity(intent_course_book);
			break;

		case 1:
			Intent intent_zizhu=new Intent(getActivity(),HelpZiZhuActivity.class);
			// This is the only row that attaches an extra: key "type" with the value "zizhu".
			intent_zizhu.putExtra("type", "zizhu");
			startActivity(intent_zizhu);
			break;
			
		case 2:
			Intent intent_publish=new Intent(getActivity(),CourseBookPublishListActivity.class);		
			startActivity(intent_publish);
			break;
		default:
			break;
		}		
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears the menu without inflating anything, so no options items show for this list.
		menu.clear();
	}
}
