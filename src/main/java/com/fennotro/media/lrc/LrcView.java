/*
 * Draws the lyric rows centred horizontally, with the highlighted row at the vertical middle and
 * every other row offset by whole row heights. The player moves the highlight through
 * seekLrcToTime. During a drag, mSeeking makes seekLrcToTime ignore play-time updates, and on
 * release the listener hears the new row if it differs from the one at touch down. setLrc resets
 * the highlight to the first row.
 */
package com.fennotro.media.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Shows the lyrics around the row being sung: that row highlighted in the middle, the rows before
 * and after above and below it. Dragging up or down moves to another row, and the listener is
 * told so that the player can seek there.
 */
public class LrcView extends View implements ILrcView {

	private List<LrcRow> mLrcRows;
	private int mHighlightRow = 0;
	private LrcViewListener mListener;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mHighlightColor = Color.YELLOW;
	private int mNormalColor = Color.WHITE;
	private float mTextSize;
	private float mRowPadding;

	private float mLastY;
	private boolean mSeeking = false;
	/**
	 * The highlight at touch down, used on release to tell whether the drag moved it.
	 */
	private int mDownRow = 0;

	public LrcView(Context context) {
		this(context, null);
	}

	public LrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mTextSize = 16 * density;
		mRowPadding = 10 * density;
		mPaint.setTextSize(mTextSize);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void setLrc(List<LrcRow> lrcRows) {
		mLrcRows = lrcRows;
		mHighlightRow = 0;
		invalidate();
	}

	@Override
	public void setListener(LrcViewListener l) {
		mListener = l;
	}

	/** The index of the row being shown highlighted. */
	public int getHighlightRow() {
		return mHighlightRow;
	}

	@Override
	public void seekLrcToTime(long time) {
		if (mLrcRows == null || mLrcRows.isEmpty() || mSeeking) {
			return;
		}
		// Picks the last row whose start is at or before time, stopping at the first later row
		// because rows are sorted by time. E.g. starts of 0, 5000 and 9000 ms with time 7000 give
		// row 1; a time before the first row keeps row 0.
		int row = 0;
		for (int i = 0; i < mLrcRows.size(); i++) {
			if (mLrcRows.get(i).time <= time) {
				row = i;
			} else {
				break;
			}
		}
		if (row != mHighlightRow) {
			mHighlightRow = row;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mLrcRows == null || mLrcRows.isEmpty()) {
			return;
		}
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float rowHeight = mTextSize + mRowPadding;
		for (int i = 0; i < mLrcRows.size(); i++) {
			float y = centerY + (i - mHighlightRow) * rowHeight;
			// Rows lying more than one row height outside the view are skipped.
			if (y < -rowHeight || y > getHeight() + rowHeight) {
				continue;
			}
			mPaint.setColor(i == mHighlightRow ? mHighlightColor : mNormalColor);
			String content = mLrcRows.get(i).content;
			canvas.drawText(content == null ? "" : content, centerX, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mLrcRows == null || mLrcRows.isEmpty()) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			mDownRow = mHighlightRow;
			mSeeking = true;
			return true;
		case MotionEvent.ACTION_MOVE:
			float rowHeight = mTextSize + mRowPadding;
			// Counts whole rows dragged since the last step; dragging up gives a positive count.
			// E.g. a 60 px move with 52 px rows (26 dp at density 2) gives 1. mLastY is reset only
			// when the row changes, so smaller moves add up.
			int rows = (int) ((mLastY - event.getY()) / rowHeight);
			if (rows != 0) {
				mHighlightRow = Math.max(0, Math.min(mLrcRows.size() - 1, mHighlightRow + rows));
				mLastY = event.getY();
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mSeeking = false;
			if (mListener != null && mHighlightRow != mDownRow) {
				mListener.onLrcSeeked(mHighlightRow, mLrcRows.get(mHighlightRow));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
