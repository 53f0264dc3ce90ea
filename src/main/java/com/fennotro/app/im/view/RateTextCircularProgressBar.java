/*
 * Draws a circular progress ring: a full gray track, an arc sweeping clockwise from the top in
 * proportion to the progress, and the percentage text centered inside. The ring fills the largest
 * square that fits the padded area and is centered in it, with the stroke pulled inward so it is
 * not clipped. Both setters only change a paint or the value and request a redraw; all geometry is
 * worked out again in onDraw.
 */
package com.fennotro.app.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring filled clockwise from the top by the progress (0-100), with the percentage in the
 * middle.
 */
public class RateTextCircularProgressBar extends View {

	private static final int MAX = 100;
	private static final int RING_COLOR = 0xFFDDDDDD;
	private static final int PROGRESS_COLOR = 0xFF3498DB;

	private int mProgress;
	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public RateTextCircularProgressBar(Context context) {
		this(context, null);
	}

	public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A 4dp stroke shared by the track and the arc, for example 12px at density 3.
		float strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(strokeWidth);
		mRingPaint.setColor(RING_COLOR);
		mProgressPaint.setStyle(Paint.Style.STROKE);
		mProgressPaint.setStrokeWidth(strokeWidth);
		mProgressPaint.setColor(PROGRESS_COLOR);
		mTextPaint.setColor(PROGRESS_COLOR);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		setTextSize(14);
	}

	/** @param progress 0 to 100 */
	public void setProgress(int progress) {
		// Clamped so out-of-range input draws as 0% or 100%: 150 becomes 100 and -5 becomes 0.
		mProgress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	/** @param size the text size in sp, as TextView.setTextSize(float) */
	public void setTextSize(float size) {
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				getResources().getDisplayMetrics()));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A stroke is centered on the oval's edge, so insetting by half its width keeps the whole
		// stroke inside the square.
		float inset = mRingPaint.getStrokeWidth() / 2f;
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		// Centers the square along the longer side: in a 200x100 view with no padding, size is 100
		// and left is 50.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
		mOval.set(left + inset, top + inset, left + size - inset, top + size - inset);
		canvas.drawArc(mOval, 0, 360, false, mRingPaint);
		// -90 degrees is the top of the circle; the sweep is 360*progress/100, so 25 gives a
		// quarter, 90 degrees.
		canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
		canvas.drawText(mProgress + "%", mOval.centerX(),
				mOval.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
	}
}
