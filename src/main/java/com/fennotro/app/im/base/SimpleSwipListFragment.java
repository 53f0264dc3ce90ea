package com.fennotro.app.im.base;

import android.os.Bundle;
import android.view.View;

import com.fennotro.chat.R;

/**
 * A list screen (see SimpleListFragment) whose android.R.id.list is a SwipeDropDownListView,
 * under a R.id.head row (its R.id.title3 shows a count). R.id.empty_view holds the hints shown
 * for an empty list. The rows get a context menu, filled by the subclass's onCreateContextMenu.
 */
public abstract class SimpleSwipListFragment extends SimpleListFragment {

	@Override
	protected int getLayoutResId() {
		return R.layout.simple_swip_list_fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		registerForContextMenu(getListView());
	}
}
