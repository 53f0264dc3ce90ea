/*
 * Draws a pill-shaped on/off switch, sized 50 by 30 dp unless the parent's measure specs say
 * otherwise. mChecked picks both the track color and the end the knob sits at.
 */
package com.fennotro.app.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap flips it and tells the OnChangedListener; setCheck sets it without
 * telling.
 */
public class SlipButton extends View {

	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}

	private static final int ON_COLOR = 0xFF4CD964;
	private static final int OFF_COLOR = 0xFFCCCCCC;
	private static final int KNOB_COLOR = 0xFFFFFFFF;

	private boolean mChecked;
	private OnChangedListener mOnChangedListener;
	private final float mDensity;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mTrack = new RectF();

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		// A plain View does not handle taps on its own; making it clickable routes taps to
		// performClick.
		setClickable(true);
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		mOnChangedListener = listener;
	}

	public void setCheck(boolean isChecked) {
		mChecked = isChecked;
		invalidate();
	}

	@Override
	public boolean performClick() {
		// The state flips before the listener runs, so the listener receives the new value, and
		// the normal click handling follows after it.
		mChecked = !mChecked;
		invalidate();
		if (mOnChangedListener != null) {
			mOnChangedListener.OnChanged(mChecked);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize((int) (50 * mDensity), widthMeasureSpec),
				resolveSize((int) (30 * mDensity), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float height = getHeight();
		// Half the height gives both the track's round ends and the knob's center line; the knob
		// sits one radius in from the left or right edge.
		float radius = height / 2f;
		mTrack.set(0, 0, getWidth(), height);
		mPaint.setColor(mChecked ? ON_COLOR : OFF_COLOR);
		canvas.drawRoundRect(mTrack, radius, radius, mPaint);
		float inset = 2 * mDensity;
		float knobX = mChecked ? getWidth() - radius : radius;
		mPaint.setColor(KNOB_COLOR);
		// The knob radius is 2dp less than half the track height, leaving a ring of track color
		// around the knob.
		canvas.drawCircle(knobX, radius, radius - inset, mPaint);
	}
}
