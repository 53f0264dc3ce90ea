/*
 * Draws progress in one row: a thick blue line up to the progress point, the percentage text just
 * after it, then a thin grey line to the right edge. setProgress clamps the value and redraws;
 * onMeasure asks for the height of one line of text plus padding. The bar length leaves room for
 * the text width and two gaps.
 */
package com.fennotro.app.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar (0-100) with the percentage written where the done part ends.
 */
public class NumberProgressBar extends View {

	private static final int MAX = 100;
	private static final int REACHED_COLOR = 0xFF3498DB;
	private static final int UNREACHED_COLOR = 0xFFCCCCCC;

	private int mProgress;
	private final float mDensity;
	private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		mReachedPaint.setColor(REACHED_COLOR);
		mReachedPaint.setStrokeWidth(2 * mDensity);
		mUnreachedPaint.setColor(UNREACHED_COLOR);
		mUnreachedPaint.setStrokeWidth(mDensity);
		mTextPaint.setColor(REACHED_COLOR);
		// Using scaledDensity makes the 10sp text follow the user's font size setting.
		mTextPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	/** @param progress 0 to 100 */
	public void setProgress(int progress) {
		// Out-of-range values are clamped, e.g. 130 becomes 100 and -5 becomes 0.
		mProgress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (mTextPaint.descent() - mTextPaint.ascent()) + getPaddingTop()
				+ getPaddingBottom();
		// The width comes from the parent's spec; the text height is used unless the spec sets an
		// exact or smaller height.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = mProgress + "%";
		float textWidth = mTextPaint.measureText(text);
		float gap = 2 * mDensity;
		float left = getPaddingLeft();
		// For example, width 200 px, no padding, text 30 px wide and density 2 (gap 4) give
		// barWidth 200 − 30 − 8 = 162.
		float barWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
		float centerY = getHeight() / 2f;
		// With barWidth 162 at 50%, reachedEnd is 81; the text then starts at 85 and the grey line
		// runs from 119 to 200.
		float reachedEnd = left + barWidth * mProgress / MAX;
		if (mProgress > 0) {
			canvas.drawLine(left, centerY, reachedEnd, centerY, mReachedPaint);
		}
		// At 0% no blue line is drawn and the text starts at the left edge.
		float textX = mProgress > 0 ? reachedEnd + gap : left;
		// Moving the baseline by half of descent plus ascent centres the glyphs on centerY.
		canvas.drawText(text, textX,
				centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
		float unreachedStart = textX + textWidth + gap;
		float right = getWidth() - getPaddingRight();
		// At 100% in the example the text ends at 196 and the grey line would start at 200, the
		// right edge, so it is skipped.
		if (unreachedStart < right) {
			canvas.drawLine(unreachedStart, centerY, right, centerY, mUnreachedPaint);
		}
	}
}
