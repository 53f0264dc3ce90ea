/*
 * Shows a themed dialog with a message and a left and a right text button, and a touch outside the
 * dialog cancels it. Android runs onCreate on the first show(), and only then are the layout
 * inflated and the three text views bound. That is why the setters must be called after show() or
 * createInstance(), and why most of them return this for chaining. Left clicks reach onClick
 * through this dialog as the view's listener. onClick forwards the click to the stored listener,
 * stamps the view with tag or mTitle, then dismisses.
 */
package com.fennotro.camera.ui.record.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennotro.chat.R;

public class AlertDialogYX extends AlertDialog implements
		android.view.View.OnClickListener {
	/**
	 * The left, message and right views all stay null until onCreate runs, so any setter that
	 * touches them earlier throws a NullPointerException.
	 */
	private TextView mLeftTextView;
	
	private String[] strs;
	private Integer[] ids;
	
	private TextView mMessageTextView;
	
	private TextView mRightTextView;
	private View.OnClickListener onLeftClickListener;
	private View.OnClickListener onRightClickListener;
	/**
	 * Stamped onto the clicked view by onClick; when it is null, mTitle is stamped instead.
	 */
	private Object tag;
	private String mTitle;
	private Context mContext;
	
	/**
	 * Pairs a title resource id with an icon resource id; type starts as TYPE_ITEM, and TYPE_LINE
	 * is the other value it can take.
	 */
	public static class ListMenuItem {
		public static final int TYPE_ITEM = 0;
		public static final int TYPE_LINE = 1;
		public int icon;
		public int title;
		public int type = TYPE_ITEM;

		public ListMenuItem(int titleId, int imageId) {
			this.title = titleId;
			this.icon = imageId;
		}

	}
	
	/**
	 * Each constructor sets a touch outside the dialog to cancel it; this one and the array
	 * constructors use the AlertDialogYX style.
	 */
	public AlertDialogYX(Context context) {
		super(context, R.style.AlertDialogYX);
		this.setCanceledOnTouchOutside(true);
		this.mContext = context;
	}

	public AlertDialogYX(Context context,int resid) {
		super(context, resid);
		this.setCanceledOnTouchOutside(true);
		this.mContext = context;
	}
	
	public AlertDialogYX(Context context,Integer[] ids) {
		super(context, R.style.AlertDialogYX);
		this.setCanceledOnTouchOutside(true);
		this.mContext = context;
		this.ids = ids;
	}
	public AlertDialogYX(Context context,String[] strs) {
		super(context, R.style.AlertDialogYX);
		this.setCanceledOnTouchOutside(true);
		this.mContext = context;
		this.strs = strs;
	}
	
	/**
	 * show() triggers onCreate on first use, so the returned dialog already has its views bound
	 * and the setters can be chained on it.
	 */
	public AlertDialogYX createInstance() {
		show();

		return this;
	}
	
	public Object getTag() {
		return tag;
	}

	/**
	 * The left and right ids have cases. Every click that reaches here is tagged with tag, or with
	 * mTitle when tag is null, and then dismisses the dialog.
	 */
	public void onClick(View view) {
		// The left case breaks and the right case is last, so at most one user listener runs
		// before the shared tagging and dismissal below.
		switch (view.getId()) {
		
		case R.id.alert_dialog_left_textview:
			if (onLeftClickListener != null) {
				onLeftClickListener.onClick(view);
			}
			break;
		case R.id.alert_dialog_right_textview:
			if (onRightClickListener != null) {
				onRightClickListener.onClick(view);
			}
		}
		// The stamp is applied after the user listener has returned, so that listener still sees
		// the view's earlier tag.
		if (tag != null) {
			view.setTag(tag);
		} else {
			view.setTag(mTitle);
		}
		dismiss();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout has to be set before the findViewById calls, which would otherwise find
		// nothing to bind.
		setContentView(R.layout.alert_dialog_view);
		mMessageTextView = (TextView) findViewById(R.id.alert_dialog_message);
		mLeftTextView = (TextView) findViewById(R.id.alert_dialog_left_textview);
		mRightTextView = (TextView) findViewById(R.id.alert_dialog_right_textview);
		// The dialog itself listens to both buttons, so every click is routed through onClick.
		mLeftTextView.setOnClickListener(this);
		mRightTextView.setOnClickListener(this);
		
	}

	public void resize() {
		
	}

	/**
	 * A null listener leaves any earlier left listener in place instead of clearing it, and a
	 * click still dismisses the dialog through onClick.
	 */
	public AlertDialogYX setLeftButton(int resid,
			View.OnClickListener listener) {
		mLeftTextView.setText(resid);
		if (listener != null) {
			setLeftOnClickListener(listener);
		}
		return this;
	}
	
	public AlertDialogYX setLeftButton(CharSequence text,
			View.OnClickListener listener) {
		mLeftTextView.setText(text);
		if (listener != null) {
			setLeftOnClickListener(listener);
		}
		return this;
	}
	
	public AlertDialogYX setMessage(int resid) {
		mMessageTextView.setText(resid);
		return this;
	}
	public void setLeftOnClickListener(View.OnClickListener listener) {
		this.onLeftClickListener = listener;
	}

	public void setOnRightClickListener(
			View.OnClickListener listener) {
		this.onRightClickListener = listener;
	}

	/**
	 * A non-null listener is set straight on the view, replacing this dialog as its listener.
	 * Right clicks then skip onClick, so this class neither tags the view nor dismisses the
	 * dialog.
	 */
	public AlertDialogYX setRightButton(int resid,
			View.OnClickListener listener) {
		mRightTextView.setText(resid);
		if (listener != null) {
			mRightTextView.setOnClickListener(listener);
		}
		return this;
	}

	public AlertDialogYX setRightButton(CharSequence text,
			View.OnClickListener listener) {
		mRightTextView.setText(text);
		if (listener != null) {
			mRightTextView.setOnClickListener(listener);
		}
		return this;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void show(int resid) {
		show();
	}

	public void show(String message, int resid1, boolean flag1,
			int resid2, boolean flag2) {
		show(resid1);
	}
}
