package com.fennotro.app.im.base;

import com.fennotro.chat.R;

/**
 * A list screen (see SimpleListFragment) whose android.R.id.list is a PinnedSectionListView: the
 * header row of the section in view stays at the top.
 */
public abstract class PinnedSectionListFragment extends SimpleListFragment {

	@Override
	protected int getLayoutResId() {
		return R.layout.pinned_section_list_fragment;
	}
}
