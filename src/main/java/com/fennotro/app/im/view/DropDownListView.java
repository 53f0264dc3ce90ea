package com.fennotro.app.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennotro.chat.R;

/**
 * A ListView with a "load more" footer. setOnBottomStyle(true) shows the footer; a tap on it
 * shows "loading" and calls the listener given to setOnBottomListener, which loads the next
 * page; onBottomComplete() puts the footer back once that page has come.
 */
public class DropDownListView extends ListView {

	private View mFooterView;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterText;
	private boolean mIsFooterShown;
	private boolean mIsOnBottomLoading;
	private View.OnClickListener mOnBottomListener;

	public DropDownListView(Context context) {
		super(context);
		init(context);
	}

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mFooterView = LayoutInflater.from(context).inflate(R.layout.drop_down_list_footer, this,
				false);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.drop_down_list_footer_progress_bar);
		mFooterText = (TextView) mFooterView.findViewById(R.id.drop_down_list_footer_text);
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBottom();
			}
		});
	}

	/** Shows (true) or removes (false) the "load more" footer. */
	public void setOnBottomStyle(boolean isOnBottomStyle) {
		if (isOnBottomStyle && !mIsFooterShown) {
			addFooterView(mFooterView, null, false);
			mIsFooterShown = true;
		} else if (!isOnBottomStyle && mIsFooterShown) {
			removeFooterView(mFooterView);
			mIsFooterShown = false;
		}
	}

	/** Called with the footer view when the user asks for more. */
	public void setOnBottomListener(View.OnClickListener onBottomListener) {
		mOnBottomListener = onBottomListener;
	}

	/** The next page has come (or failed): the footer can be tapped again. */
	public void onBottomComplete() {
		mIsOnBottomLoading = false;
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterText.setText(R.string.drop_down_list_footer_more);
	}

	private void onBottom() {
		if (mIsOnBottomLoading || mOnBottomListener == null) {
			return;
		}
		mIsOnBottomLoading = true;
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterText.setText(R.string.drop_down_list_footer_loading);
		mOnBottomListener.onClick(mFooterView);
	}
}
