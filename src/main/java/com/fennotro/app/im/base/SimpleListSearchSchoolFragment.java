package com.fennotro.app.im.base;

import com.fennotro.chat.R;

/**
 * A list screen (see SimpleListFragment) under a search bar (R.id.rel) holding R.id.input and
 * R.id.search_btn; the subclass hides the bar where no search applies.
 */
public abstract class SimpleListSearchSchoolFragment extends SimpleListFragment {

	@Override
	protected int getLayoutResId() {
		return R.layout.simple_list_search_fragment;
	}
}
