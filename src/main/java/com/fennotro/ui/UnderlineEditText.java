/*
 * An EditText that draws a black horizontal rule under each text line and keeps repeating them at
 * line-height spacing down to the bottom of the view. The rules are painted before the text, so
 * the text appears on top of them.
 */
package com.fennotro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class UnderlineEditText extends EditText{
    private Rect mRect = new Rect();

    private Paint mPaint = new Paint();
    public UnderlineEditText(Context context,AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
        
    }
    
    @Override 
    protected void onDraw(Canvas canvas)
    {
        getLineCount();
        Rect r = mRect;
        Paint paint = mPaint;
        float height = getLineHeight();
        // Only the first line's bounds are read; the rest are spaced by getLineHeight.
        getLineBounds(0, r);
        // Draw a line under every text line, down to the bottom of the view
        for ( int i = 0; r.bottom + i*height < this.getHeight(); ++i)
        {
            // The +1 puts each rule just below the line's bottom. E.g. first bottom 40, line
            // height 30, view height 130: rules at 41, 71 and 101; i = 3 stops, since 40 + 90 is
            // not below 130.
            canvas.drawLine(r.left,r.bottom + i*height + 1,r.right,r.bottom + i*height + 1, paint);           
        }
        // Called after the rules so the text is painted over them.
        super.onDraw(canvas);

    }

}
