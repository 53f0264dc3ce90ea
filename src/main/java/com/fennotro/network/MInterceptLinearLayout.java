/*
 * Lets a listener set with setOnInterceptTouchListener take touch events away from the layout's
 * children. When the listener returns true for an event, the layout intercepts it. Without a
 * listener, or when the listener returns false, LinearLayout's usual interception applies.
 */
package com.fennotro.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class MInterceptLinearLayout extends LinearLayout {
	private OnInterceptTouchListener mInterceptListener = null;
	
	public MInterceptLinearLayout(Context context) {
		super(context);
	}

	public MInterceptLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public MInterceptLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once this returns true, Android sends the rest of the gesture to this layout's
		// onTouchEvent and gives the children a cancel event.
		boolean dispatch = false;
		if(mInterceptListener != null) {
			dispatch = mInterceptListener.onInterceptTouch(this, ev);
		}
		if(dispatch) {
			return true;
		}else {
			return super.onInterceptTouchEvent(ev);
		}
	}
	
	public void setOnInterceptTouchListener(OnInterceptTouchListener onInterceptTouchListener) {
		mInterceptListener = onInterceptTouchListener;
	}
	
	public interface OnInterceptTouchListener {
		public boolean onInterceptTouch(View v, MotionEvent event);
	}
}
