/*
 * Lets the stock SeekBar lay out and draw as if it were horizontal, with its width and height
 * swapped in onMeasure and onSizeChanged, then turns the canvas a quarter turn in onDraw. Touches
 * skip SeekBar's own handling: onTouchEvent maps the finger's Y to a progress, and setProgress
 * places the thumb again and tells the listener. mFromUser tells a touch apart from a call from
 * code.
 */
package com.fennotro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar turned upright: the bottom is 0 and the top is getMax(). It reports to its own
 * OnSeekBarChangeListener.
 */
public class VerticalSeekBar extends SeekBar {

	public interface OnSeekBarChangeListener {
		void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(VerticalSeekBar seekBar);

		void onStopTrackingTouch(VerticalSeekBar seekBar);
	}

	private OnSeekBarChangeListener mOnSeekBarChangeListener;
	/**
	 * True only while setProgressFromTouch calls setProgress, so the listener's fromUser is false
	 * for calls from code.
	 */
	private boolean mFromUser;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mOnSeekBarChangeListener = listener;
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// The thumb is placed from the (swapped) size, so place it again for the new progress.
		if (getWidth() > 0) {
			// Before the first layout the width is 0 and there is nothing to place.
			onSizeChanged(getWidth(), getHeight(), 0, 0);
		}
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onProgressChanged(this, getProgress(), mFromUser);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		// rotate(-90) turns x to point up the screen; moving back by the height puts x = 0 at the
		// bottom edge and x = height at the top, so progress 0 draws at the bottom.
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mOnSeekBarChangeListener != null) {
				mOnSeekBarChangeListener.onStartTrackingTouch(this);
			}
			setProgressFromTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			setProgressFromTouch(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setProgressFromTouch(event);
			if (mOnSeekBarChangeListener != null) {
				mOnSeekBarChangeListener.onStopTrackingTouch(this);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void setProgressFromTouch(MotionEvent event) {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (height <= 0) {
			return;
		}
		float fromBottom = getHeight() - getPaddingBottom() - event.getY();
		// With height 200 and 10 px padding top and bottom, the track is 180. A touch at y = 110
		// is 80 from the bottom and, with max 90, gives round(90 * 80 / 180) = 40. Touches past
		// either end are clamped on the next line.
		int progress = Math.round(getMax() * fromBottom / height);
		mFromUser = true;
		setProgress(Math.max(0, Math.min(getMax(), progress)));
		mFromUser = false;
	}
}
