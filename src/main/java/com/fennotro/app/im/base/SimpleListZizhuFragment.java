package com.fennotro.app.im.base;

import com.fennotro.chat.R;

/**
 * A list screen (see SimpleListFragment) whose layout has R.id.empty_view for an empty list and
 * R.id.empty_view_zizhu, the hint the subclass shows while no questions of its own exist.
 */
public abstract class SimpleListZizhuFragment extends SimpleListFragment {

	@Override
	protected int getLayoutResId() {
		return R.layout.simple_list_zizhu_fragment;
	}
}
