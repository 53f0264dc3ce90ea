/*
 * Extends ListView so that a horizontal swipe on a row reports that row to an OnItemFlipListener.
 * A GestureDetector sees every touch first. Its onDown records which row was hit, and its onScroll
 * fires the flip callback once per gesture. onTouchEvent then resets the flip flag on release or
 * cancel. When a flip happened, it swallows that release so the list does not act on it.
 */
package com.fennotro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class FlipRemoveListView extends ListView {

    public static final int MISS = -1;
    private boolean mIsRemoving = false;
    
    /**
     * Row hit by the current gesture's down event, counted without header views, or MISS.
     */
    private int mFlingHitPos = MISS;
    private int mCurrX;
    private int mCurrY;
    private int[] mTempLoc = new int[2];
    private int mTouchSlop;
    /**
     * Set once a flip has been reported in the current gesture, so that further scroll events do
     * not report it again; cleared on ACTION_UP or ACTION_CANCEL.
     */
    private boolean mItemFliped = false;
    private OnItemFlipListener mOnItemFlipListener = null;

    private GestureDetector mDetector;
    
    
	public static interface OnItemFlipListener {
    	public void onItemFlipCanceled(int position);
    	public void onItemFlip(int position);
    }
    
    private GestureDetector.OnGestureListener mFlingRemoveListener =
            new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Runs before any onScroll of the same gesture, because the detector receives the down
            // event first.
            mFlingHitPos = hitPosition(e);
            mIsRemoving = false;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
        	if ( mOnItemFlipListener == null )
        		return true;
        	int x1 = (int)e1.getX();
        	int x2 = (int)e2.getX();
        	// deltaX is measured from the original down event e1 rather than the previous move, so
        	// it grows over the whole swipe.
        	int deltaX = Math.abs(x2-x1);
        	// Turns the adapter row back into an index among the visible children; e.g. hit row 5,
        	// 1 header, first visible position 3 gives 5 + 1 - 3 = 3.
        	int pos =  mFlingHitPos + getHeaderViewsCount() - getFirstVisiblePosition();
        	if ( deltaX > mTouchSlop && mFlingHitPos != MISS && !mItemFliped ) {
        		mOnItemFlipListener.onItemFlip(pos);
        		mItemFliped = true;
        	}
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }
    };
    
    public void setOnItemFlipListener(OnItemFlipListener listener) {
    	mOnItemFlipListener = listener;
    }

   
    public FlipRemoveListView(Context context) {
        this(context, null, 0);
    }

    public FlipRemoveListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public FlipRemoveListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mDetector = new GestureDetector(context, mFlingRemoveListener);
        // Six times the system slop, so a swipe must travel well past normal scroll-start
        // distance; e.g. a scaled slop of 8 px needs more than 48 px horizontally.
        mTouchSlop = 6 * ViewConfiguration.get(context).getScaledTouchSlop();
        
    }

    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Fed every event, including ACTION_DOWN, so hitPosition is computed before the list
        // handles the event.
        mDetector.onTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mCurrX = (int) ev.getX();
                mCurrY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsRemoving = false;
                // Returning true here keeps the release from reaching ListView, so a flipped row
                // is not also clicked.
                if ( mItemFliped ) {
                	mItemFliped = false;
                	return true;
                }
                mItemFliped = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Computes the list item position the user is touching, not counting header views.
     * @param ev The touch event
     * @return int The item position, or MISS(-1) if no item, a header or a footer is touched
     */
    public int hitPosition(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        int touchPos = pointToPosition(x, y);

        int numHeaders = getHeaderViewsCount();

        int numFooters = getFooterViewsCount();

        int count = getCount();

        // E.g. 2 headers, 1 footer, count 10: positions 2..8 map to 0..6, while 0, 1 (headers) and
        // 9 (footer) give MISS.
        return (touchPos != INVALID_POSITION && touchPos >= numHeaders && touchPos < (count - numFooters)
               ? touchPos - numHeaders
               : MISS);
    }
}
