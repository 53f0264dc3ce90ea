/*
 * Shows a four-row group list. Before each tapped row opens its screen, ImApp's static flags are
 * set: isAddFriend, isTeacherGroup, isParentGroup and isChildChat. Rows 1 to 3 all open
 * ChildListActivity, so these flags are all that tells that screen which group it is showing. The
 * options menu offers an add-friend entry.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.fennotro.app.im.adapter.GroupListAdapter;
import com.fennotro.app.im.app.AddFriendActivity;
import com.fennotro.app.im.app.ChildListActivity;
import com.fennotro.app.im.app.ContactListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public final class GroupListFragment_bak extends ListFragment {

	private String[] mMenus;
	private String[] mDesc;
	private GroupListAdapter mListAdapter;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		mMenus = getResources().getStringArray(R.array.group_array_main);
		mDesc = getResources().getStringArray(R.array.group_array_desc);
		// Four icons are paired with the title and description arrays, one per row.
		mListAdapter = new GroupListAdapter(getActivity(), mMenus,
				new int[] { R.drawable.ic_friend_group,
						R.drawable.ic_teacher_group,
						R.drawable.ic_parent_group,
						R.drawable.im_child, }, mDesc);
		setListAdapter(mListAdapter);
		getListView().setDivider(null);

	}

	@Override
	public void onListItemClick(final ListView l, final View v,
			final int position, final long id) {
		// Each case writes all four group flags, so no flag left over from an earlier tap carries
		// into the next screen. isStudentManager is written only in row 1; the other rows leave it
		// at whatever it was.
		switch (position) {
		case 0:
			ImApp.isAddFriend = false;
			ImApp.isParentGroup = false;
			ImApp.isTeacherGroup = false;
			ImApp.isChildChat=false;
			Intent intent_friend = new Intent(getActivity(),ContactListActivity.class);		
			startActivity(intent_friend);
			break;

		case 1:
			ImApp.isAddFriend = false;
			ImApp.isTeacherGroup = true;
			ImApp.isParentGroup = false;
			ImApp.isChildChat=false;
			ImApp.isStudentManager=false;
			Intent intent_child = new Intent(getActivity(),
					ChildListActivity.class);
			startActivity(intent_child);

			break;
		case 2:
			ImApp.isAddFriend = false;
			ImApp.isParentGroup = true;
			ImApp.isTeacherGroup = false;
			ImApp.isChildChat=false;
			Intent intent = new Intent(getActivity(), ChildListActivity.class);
			startActivity(intent);
			break;
		case 3:
			ImApp.isAddFriend = false;
			ImApp.isParentGroup = false;
			ImApp.isTeacherGroup = false;
			ImApp.isChildChat=true;
			Intent intent_children = new Intent(getActivity(), ChildListActivity.class);
			startActivity(intent_children);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		// Clearing the menu first means only the add-friend items are shown.
		inflater.inflate(R.menu.addfriend_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.menu_add_friend:			
			Intent add_intent = new Intent(getActivity(),AddFriendActivity.class);
			startActivity(add_intent);
			handled = true;
			break;		
		}
		// Any item that is not handled here goes to the superclass.
		return handled ? true : super.onOptionsItemSelected(item);
	}
}
