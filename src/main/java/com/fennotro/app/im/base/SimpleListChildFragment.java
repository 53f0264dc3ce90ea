package com.fennotro.app.im.base;

/**
 * The plain list screen (see SimpleListFragment) for the child lists; it uses the same layout.
 */
public abstract class SimpleListChildFragment extends SimpleListFragment {
}
