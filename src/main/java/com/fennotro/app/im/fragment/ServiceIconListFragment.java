/*
 * Shows a fixed menu of service entries and starts a different activity for each row. Titles and
 * descriptions come from two string arrays and are paired by index with eight icon drawables. The
 * row position alone decides the target screen, and two rows first reset shared ImApp fields. The
 * options menu is cleared, and the request-listener callbacks do nothing, since no request is
 * started here.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ServiceIconListAdapter;
import com.fennotro.app.im.app.ChildListActivity;
import com.fennotro.app.im.app.EmailBindActivity;
import com.fennotro.app.im.app.IncomeAnswerActivity;
import com.fennotro.app.im.app.IncomeDeviceActivity;
import com.fennotro.app.im.app.MobileBindActivity;
import com.fennotro.app.im.app.SchoolClassListActivity;
import com.fennotro.app.im.app.SearchTeacherActivity;
import com.fennotro.app.im.app.ServiceCreateClassActivity;
import com.fennotro.app.im.app.ServicePartenerListActivity;
import com.fennotro.app.im.app.ServiceRequestClassProduceActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

public final class ServiceIconListFragment extends ListFragment implements FennotroRequest.RequestFinishListener {

	private ServiceIconListAdapter mListAdapter;
	/**
	 * mMenus, mDesc and the icon array are matched by index, and the same index is the row
	 * position used in onListItemClick.
	 */
	private String[] mMenus;
	private String[] mDesc;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This makes the system call onCreateOptionsMenu, where the menu is cleared so no options
		// show while this list is visible.
		setHasOptionsMenu(true);

		mMenus = getResources().getStringArray(R.array.service_icon_main);
		mDesc = getResources().getStringArray(R.array.service_icon_desc);

		// Icon order fixes the mapping: position 0 is the mobile entry through position 7 the
		// developer entry, matching the switch below.
		mListAdapter = new ServiceIconListAdapter(getActivity(), mMenus, new int[] { R.drawable.mobile_icon1, R.drawable.email_icon1, R.drawable.padspreader_icon1, R.drawable.answerteacher_icon1, R.drawable.partner_icon1, R.drawable.parent_icon1, R.drawable.tutor_icon1, R.drawable.developer_icon1 }, mDesc);
		setListAdapter(mListAdapter);

		// A null divider removes the separator lines between rows.
		getListView().setDivider(null);
	}

	/**
	 * Empty because no request is started from this class; the interface is implemented but
	 * neither callback does anything.
	 */
	@Override
	public void onRequestFinished() {

	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent_m,intent_e,intent_d,intent_a,intent_partener,intent_child,intent_class,intent_location,intent;
		// Positions 0 to 7 each open one screen; any other position falls to default and does
		// nothing.
		switch (position) {
	     	case 0:
	     		intent_m = new Intent(getActivity(), MobileBindActivity.class);
		 		startActivity(intent_m);
		 		break;
	     	case 1:
		 		intent_e = new Intent(getActivity(), EmailBindActivity.class);
		 		startActivity(intent_e);
		 		break;
	     	case 2:
		 		intent_d = new Intent(getActivity(), IncomeDeviceActivity.class);
		 		startActivity(intent_d);
		 		break;
	     	case 3:
		 		intent_a = new Intent(getActivity(), IncomeAnswerActivity.class);
		 		startActivity(intent_a);
		 		break;
	     	case 4:
		 		intent_partener = new Intent(getActivity(), ServicePartenerListActivity.class);
		 		startActivity(intent_partener);
		 		break;
	     	case 5:
	     		// Four shared ImApp flags are set to false before the child list opens.
	     		ImApp.isTeacherGroup = false;
	     		ImApp.isParentGroup = false;
	     		ImApp.isChildChat = false;
	     		ImApp.isStudentManager = false;
		 		intent_child = new Intent(getActivity(), ChildListActivity.class);
		 		startActivity(intent_child);
		 		break;
	     	case 6:
		 		intent_location = new Intent(getActivity(), SearchTeacherActivity.class);
		 		startActivity(intent_location);
		 		break;
	     	case 7:
	     		// Three paths: an empty school name opens class creation; with a school set but no
	     		// class created, the selection fields are reset and the request screen opens;
	     		// otherwise the class list opens.
	     		if (ImApp.getInstance().getSchoolName().isEmpty()) {
					intent_class = new Intent(getActivity(), ServiceCreateClassActivity.class);
			 		startActivity(intent_class);
				}else {
					if (!ImApp.isclass_created) {
						// The shared subject, book, level and version selections are cleared so
						// the request screen starts with nothing picked.
						ImApp.Subject_select = "";
						ImApp.Book_subject = null;
						ImApp.Lever_select = "";
						ImApp.Lever_id_select = "";
						ImApp.Ver_select = "";
						intent = new Intent(getActivity(), ServiceRequestClassProduceActivity.class);
						startActivity(intent); 
						//调节切换
						getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
					}else {
						intent_class = new Intent(getActivity(), SchoolClassListActivity.class);
				 		startActivity(intent_class);
					}
				}
		 		break;
		     	
		 	default:
		 		break;
		     }

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Every item, including those added by the host activity, is removed from the menu.
		menu.clear();
	}
	
}
