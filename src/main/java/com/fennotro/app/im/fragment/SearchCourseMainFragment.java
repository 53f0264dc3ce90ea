/*
 * Shows a fixed three-row menu of school levels. A tap records the chosen level in ImApp, opens
 * SearchCourseActivity with that level's category id and then finishes the host activity. On
 * creation it warns when there is no network. When online and ImApp.mCourseTagClass has no level
 * tags yet, it requests each tag group listed in ImApp.tags.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.fennotro.app.im.adapter.ServiceListAdapter;
import com.fennotro.app.im.app.SearchCourseActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.utils.CommonUtils;
import com.fennotro.data.request.FennotroRequest;

public final class SearchCourseMainFragment extends ListFragment {
	private ServiceListAdapter mListAdapter;
	private String[] mMenus;
	/**
	 * Category ids sent as the "id" extra for rows 0, 1 and 2 respectively.
	 */
	private String primarySchoolId = "1434";
	private String middleSchoolId = "1457";
	private String highSchoolId = "1458";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setHasOptionsMenu(true);// 有创建 选项菜单的需求
		// Row titles come from this array; the icon array below is matched to rows by position.
		mMenus = getResources().getStringArray(R.array.school_array_main);
		mListAdapter = new ServiceListAdapter(
				getActivity(),
				mMenus,
				new int[] { R.drawable.im_online, R.drawable.im_course,
						R.drawable.im_schoole_course }, null);
		setListAdapter(mListAdapter);
		getListView().setDivider(null);
		
		if (!CommonUtils.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
		}else {//有网络时，加载课程分类标签
			// Tags are requested only while the level list is empty, so once it has entries,
			// returning here requests nothing.
			if (ImApp.mCourseTagClass.levers_g.size() == 0) {
				requestTags();
			}
			
		}

	}
	
	/**
	 * 按 ImApp.tags 逐个请求课程分类标签
	 */
	public void requestTags() {
		for (int i = 0; i < ImApp.tags.length; i++) {
			// Passes null as the listener, so no finish callback comes back to this fragment.
			FennotroRequest.requestCourseTagList(ImApp.tags[i], null);
		}
	}
	
	/**
	 * list点击
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(getActivity(), SearchCourseActivity.class);
		// Each row sets the spinner index to the position, school_id to position + 1 and the
		// school name, e.g. row 1 gives 1, 2 and the middle-school string.
		switch (position) {
		case 0:
			ImApp.school_spin_id = 0;
			ImApp.mAllSum.school_id = 1;
			ImApp.mAllSum.school = getResources().getString(R.string.school_small);
			intent.putExtra("id", primarySchoolId);
			startActivity(intent);
			break;

		case 1:
			ImApp.school_spin_id = 1;
			ImApp.mAllSum.school_id = 2;
			ImApp.mAllSum.school =getResources().getString( R.string.school_middle);
			intent.putExtra("id", middleSchoolId);
			startActivity(intent);
			break;
		case 2:
			ImApp.school_spin_id = 2;
			ImApp.mAllSum.school_id = 3;
			ImApp.mAllSum.school = getResources().getString(R.string.school_high);
			intent.putExtra("id", highSchoolId);
			startActivity(intent);
			break;

		default:
			break;
		}
		
		// The host activity is finished after any click, including positions outside 0–2, which
		// open nothing.
		getActivity().finish();
	}
	

	
}
