package com.fennotro.app.im.base;

import com.fennotro.chat.R;

/**
 * A list screen (see SimpleListFragment) under a search bar: R.id.input, R.id.search_btn and the
 * R.id.layout_search_condition / R.id.layout_search_location buttons.
 */
public abstract class SimpleListSearchTeacherFragment extends SimpleListFragment {

	@Override
	protected int getLayoutResId() {
		return R.layout.simple_list_search_condition_fragment;
	}
}
