/*
 * Draws a copy of the current section header over the top of the list. The scroll listener
 * installed by each constructor finds, on every scroll, the nearest header row at or above the
 * first visible row. It has the adapter build and measure a view for that header and works out how
 * far the next visible header pushes it up. dispatchDraw then paints that view after the rows.
 * Adapter changes and replacements drop the cached header so the next scroll rebuilds it, and a
 * listener set from outside is called before the pinned state is updated.
 */
package com.fennotro.app.im.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose adapter marks some view types as section headers: the header of the section
 * at the top of the list stays drawn there while its rows scroll under it, and the next header
 * pushes it up.
 */
public class PinnedSectionListView extends ListView {

	/**
	 * The adapter passed to setAdapter, or the one a HeaderViewListAdapter wraps, must implement
	 * this; otherwise no row counts as a header and nothing is pinned.
	 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		/** Whether rows of this view type are section headers. */
		boolean isItemViewTypePinned(int viewType);
	}

	/**
	 * Holds the listener given to setOnScrollListener; the list's own listener slot keeps holding
	 * mOnScrollListener, which forwards both callbacks here.
	 */
	private OnScrollListener mDelegateOnScrollListener;
	/** The header drawn at the top, its list position, and how far the next header pushes it up. */
	private View mPinnedView;
	/**
	 * -1 means no header is pinned; updatePinnedSection compares it with the newly found section
	 * to reuse the built view while the same section stays on top.
	 */
	private int mPinnedPosition = -1;
	/**
	 * Zero or negative. For example, a 40px header with the next header's top 25px below the top
	 * padding gives 25 - 40 = -15, so the pinned view is drawn 15px higher.
	 */
	private int mPinnedOffset;

	private final OnScrollListener mOnScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (mDelegateOnScrollListener != null) {
				mDelegateOnScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			if (mDelegateOnScrollListener != null) {
				mDelegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
			updatePinnedSection(firstVisibleItem, visibleItemCount);
		}
	};

	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			clearPinnedSection();
		}

		@Override
		public void onInvalidated() {
			clearPinnedSection();
		}
	};

	public PinnedSectionListView(Context context) {
		super(context);
		// Calls the superclass directly because this class's own setOnScrollListener only stores a
		// delegate.
		super.setOnScrollListener(mOnScrollListener);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(mOnScrollListener);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(mOnScrollListener);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Stored rather than passed on, so the internal listener stays installed in the list.
		mDelegateOnScrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// When header or footer views exist, getAdapter may return a wrapper around the adapter
		// passed in, so the observer goes on the object getAdapter returns, the same one it is
		// later removed from.
		ListAdapter old = getAdapter();
		if (old != null) {
			old.unregisterDataSetObserver(mDataSetObserver);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			getAdapter().registerDataSetObserver(mDataSetObserver);
		}
		// The cached header view came from the old adapter; dropping it makes the next scroll
		// build one from the new adapter.
		clearPinnedSection();
	}

	private void clearPinnedSection() {
		mPinnedView = null;
		mPinnedPosition = -1;
	}

	private boolean isPinned(ListAdapter adapter, int position) {
		int viewType = adapter.getItemViewType(position);
		if (viewType < 0) {
			return false; // list header or footer views
		}
		// Which types are headers is declared by the wrapped adapter, so the wrapper is looked
		// through before asking isItemViewTypePinned.
		ListAdapter sections = adapter instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
		return sections instanceof PinnedSectionListAdapter
				&& ((PinnedSectionListAdapter) sections).isItemViewTypePinned(viewType);
	}

	private void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
		ListAdapter adapter = getAdapter();
		// With no adapter or no visible rows there is nothing to pin.
		if (adapter == null || visibleItemCount == 0) {
			clearPinnedSection();
			return;
		}
		int section = -1;
		// Walks back from the first visible row to the nearest header at or above it, which is the
		// header of the section that row belongs to.
		for (int position = firstVisibleItem; position >= 0; position--) {
			if (isPinned(adapter, position)) {
				section = position;
				break;
			}
		}
		// Nothing to pin before the first header, or while the header is fully in its place.
		if (section < 0 || (section == firstVisibleItem && getChildAt(0).getTop() >= getPaddingTop())) {
			clearPinnedSection();
			invalidate();
			return;
		}
		// Built only when the section changes or after a clear, with no view passed for recycling,
		// so the list's own row views are not reused for the pinned copy.
		if (section != mPinnedPosition || mPinnedView == null) {
			mPinnedView = adapter.getView(section, null, this);
			measurePinnedView(mPinnedView);
			mPinnedPosition = section;
		}
		mPinnedOffset = 0;
		// Looks for the next visible header starting at the second visible row. If its top is
		// closer to the top padding than one header height, the pinned view is shifted up by the
		// overlap. Only the first header found counts.
		for (int i = 1; i < visibleItemCount; i++) {
			if (isPinned(adapter, firstVisibleItem + i)) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				if (top < mPinnedView.getHeight()) {
					mPinnedOffset = top - mPinnedView.getHeight();
				}
				break;
			}
		}
		invalidate();
	}

	private void measurePinnedView(View view) {
		// Measured to the list's inner width. The height is exact when the layout params give a
		// positive height, and otherwise the view's own wanted height. It is laid out at 0,0
		// because dispatchDraw translates the canvas to place it.
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int heightSpec = lp != null && lp.height > 0
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The rows are drawn first so the header covers them; save and restore keep the
		// translation from affecting later drawing.
		super.dispatchDraw(canvas);
		if (mPinnedView != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + mPinnedOffset);
			mPinnedView.draw(canvas);
			canvas.restore();
		}
	}
}
