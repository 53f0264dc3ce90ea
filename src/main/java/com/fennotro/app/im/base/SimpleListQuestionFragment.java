package com.fennotro.app.im.base;

/**
 * The plain list screen (see SimpleListFragment) for the question lists; it uses the same layout.
 */
public abstract class SimpleListQuestionFragment extends SimpleListFragment {
}
