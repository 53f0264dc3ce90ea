package com.fennotro.app.im.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The DropDownListView of the student manager list (SimpleSwipListFragment), whose rows carry a
 * context menu.
 */
public class SwipeDropDownListView extends DropDownListView {

	public SwipeDropDownListView(Context context) {
		super(context);
	}

	public SwipeDropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeDropDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
