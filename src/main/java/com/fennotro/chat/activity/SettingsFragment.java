/*
 * Two-row settings list. The position handled in onListItemClick follows the order of the items
 * array built in onActivityCreated, so both must change together.
 */
package com.fennotro.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fennotro.app.im.app.AboutActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

/**
 * 设置：关于、退出登录
 */
public class SettingsFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String[] items = new String[] { getString(R.string.about_title), getString(R.string.label_logout) };
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		switch (position) {
		case 0:
			startActivity(new Intent(getActivity(), AboutActivity.class));
			break;
		case 1:
			// 退出登录，回到登录页
			ImApp.getInstance().logout();
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			getActivity().finish();
			break;
		default:
			break;
		}
	}
}
