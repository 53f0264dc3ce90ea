/*
 * Extends SeekBar with a list of note positions and a flag drawable. Every setter or list change
 * calls invalidate to request a redraw. A private helper places a flag's bounds along the track in
 * proportion to its position over the bar's max. Drawing and measuring are passed straight to
 * SeekBar.
 */
package com.fennotro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

public class NoteSeekBar extends SeekBar {

    Drawable mNoteFlagDrawable;
    int mNoteOffset; 
    /**
     * Positions are kept in insertion order, and duplicates are allowed.
     */
    List<Long> mNoteList = new ArrayList<Long>();
    

    public NoteSeekBar(Context context) {
        this(context, null);
    }

    public NoteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public NoteSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    

    
    private void setNoteFlagPos(int w ,Drawable noteFlag, long progress, int top) {
        int max = getMax();
        // A max of zero gives scale 0, which avoids dividing by zero and puts the flag at offset
        // 0.
        float scale = max > 0 ? (float) progress / (float) max : 0;
        
        int trackWidth = w - getPaddingLeft() - getPaddingRight();
        int noteMarkWidth = noteFlag.getIntrinsicWidth();
        int noteMarkHeight = noteFlag.getIntrinsicHeight();
        
        // E.g. max 200, progress 50, track width 400: scale 0.25, offset 100, and the bounds span
        // from 100 to 100 plus the flag's width.
        int offset = (int)(trackWidth * scale);
        noteFlag.setBounds(offset, top, offset + noteMarkWidth, top + noteMarkHeight);
    }
    
    public void setNoteFlagDrawable(Drawable drawable) {
        mNoteFlagDrawable = drawable;
        invalidate();
    }
    
    public void addNoteFlag(ArrayList<Long> flagList) {
        // Appends to the existing flags; setNoteFlag below replaces them instead.
        mNoteList.addAll(flagList);
        invalidate();
    }
    
    public void addNoteFlag(long flag) {
        mNoteList.add(flag);
        invalidate();
    }
    
    public void setNoteFlag(ArrayList<Long> flagList) {
        mNoteList.clear();
        mNoteList.addAll(flagList);
        invalidate();
    }
    
    public void removeNoteFlag(Long flag) {
        // The parameter is a Long, so this calls remove(Object) and drops the first equal entry,
        // not the entry at an index.
        mNoteList.remove(flag);
        invalidate();
    }
    
    public void clearNoteFlag() {
        mNoteList.clear();
        invalidate();
    }
}
