/*
 * Draws a hairline separator along the bottom edge of a RelativeLayout. The constructor reads the
 * line's thickness and color from resources. Each onDraw draws the line and then the layout's own
 * content.
 */
package com.fennotro.app.im.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fennotro.chat.R;

public class SeparatorRelativeLayout extends RelativeLayout {
    private final int mHalfSeparatorThickness;
    private final Paint mSeparatorPaint;

    public SeparatorRelativeLayout(Context context) {
        this(context, null);
    }

    public SeparatorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call the separator would never be drawn.
        setWillNotDraw(false);

        Resources res = context.getResources();
        int separatorThickness = res.getDimensionPixelSize(
                R.dimen.hairline_separator_thickness);
        // Half the stroke, rounded up, keeps a line centred on y inside the view. For example, a 3
        // px line gives 2, so it spans from 3.5 px to 0.5 px above the bottom.
        mHalfSeparatorThickness = (separatorThickness + 1) / 2;
        mSeparatorPaint = new Paint();
        mSeparatorPaint.setColor(res.getColor(R.color.translucent_separator_line));
        mSeparatorPaint.setStrokeWidth(separatorThickness);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int y = getHeight() - mHalfSeparatorThickness;
        canvas.drawLine(0, y, getWidth(), y, mSeparatorPaint);
        super.onDraw(canvas);
    }
}
