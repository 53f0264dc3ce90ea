/*
 * Shows a fixed menu of three exam-related entries whose titles and descriptions come from string
 * arrays. Each tap opens its own screen with its own extras, and the options menu is emptied while
 * this fragment is shown.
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
import com.fennotro.app.im.app.CourseExamListActivity;
import com.fennotro.app.im.app.CourseExamPublishListActivity;
import com.fennotro.app.im.app.HelpZiZhuActivity;
import com.fennotro.chat.R;

public final class MoniListFragment extends ListFragment {
	private ServiceListAdapter mListAdapter;
	private String[] mDesc;
	private String[] mMenus;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		mMenus = getResources().getStringArray(R.array.moni_array_main);
		mDesc = getResources().getStringArray(R.array.moni_array_desc);

		// Titles, icons and descriptions are matched by index, so both arrays must line up with
		// these three icons.
		mListAdapter = new ServiceListAdapter(getActivity(), mMenus,
				new int[] { R.drawable.e1, R.drawable.e2, R.drawable.e3 },
				mDesc);

		setListAdapter(mListAdapter);
		// A null divider removes the lines between rows.
		getListView().setDivider(null);
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		// Positions follow the order of moni_array_main; any position other than 0 to 2 does
		// nothing.
		switch (position) {
		case 0:
			Intent intent_course_book = new Intent(getActivity(),
					CourseExamListActivity.class);
			// is_recommend is sent as the int 1, while the other two entries send a "type" string.
			intent_course_book.putExtra("is_recommend",1);
			startActivity(intent_course_book);
			break;
		case 1:
			Intent intent_zizhu = new Intent(getActivity(),
					HelpZiZhuActivity.class);
			intent_zizhu.putExtra("type", "exam");
			startActivity(intent_zizhu);
			break;
		case 2:
			Intent intent_publish = new Intent(getActivity(),
					CourseExamPublishListActivity.class);
			intent_publish.putExtra("type", "exam");
			startActivity(intent_publish);
			break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing removes the menu items already added before this call, so the action bar shows
		// none while this fragment takes part in the options menu.
		menu.clear();
	}
}
