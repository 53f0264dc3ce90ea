/*
 * Adds a floating note button to the Qt activity's content FrameLayout; tapping it notifies the
 * native side, and dragging it moves it. All view work is posted to the UI thread. show creates
 * the button on first call and later only makes it visible again. hide sets it GONE, and dismiss
 * removes it so the next show builds a fresh one. The touch listener starts a platform drag once
 * the finger leaves the slop circle. The layout's drag listener then converts the drop point into
 * new top and right margins, clamped to the layout's bounds.
 */
package com.fennotro.ui;

import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennotro.mpk.R;

import org.qtproject.qt5.android.QtNative;
import org.qtproject.qt5.android.bindings.Fennotro;

public class MNoteButton {

    ImageView mButton;

    FrameLayout mLayout;

    /**
     * Touch-down point in the content layout's coordinates (button left/top plus touch offset),
     * used as the reference for the drop delta.
     */
    private float mOriginX = 0;
    private float mOriginY = 0;

    /**
     * Touch-down point relative to the button, used to measure whether the finger left the slop
     * circle.
     */
    private int mPrevX = 0;
    private int mPrevY = 0;
    /**
     * True once a drag has been started in the current gesture.
     */
    private boolean mOutSlot = false;
    private int mTouchSlop = 0;
    /**
     * Squared so the distance test needs no square root.
     */
    private int mTouchSlopSquare = 0;

    public MNoteButton() {
        mLayout = (FrameLayout) QtNative.activity().findViewById(
                android.R.id.content);
        mTouchSlop = ViewConfiguration.get(QtNative.activity())
                .getScaledTouchSlop();
        mTouchSlopSquare = mTouchSlop * mTouchSlop;
    }

    public void show() {
        // Every method posts to the UI thread, so it may be called from the Qt thread; the views
        // are only touched inside these runnables.
        QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mButton == null) {
                    mButton = new ImageView(QtNative.activity());
                    mButton.setImageResource(R.drawable.mpk_note_btn);
                    mButton.setClickable(true);
                    mButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Fennotro.noteButtonClicked();
                        }
                    });
                    mButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                mOutSlot = false;
                                mOriginX = mButton.getLeft() + event.getX();
                                mOriginY = mButton.getTop() + event.getY();
                                mPrevX = (int) event.getX();
                                mPrevY = (int) event.getY();
                            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                if (!mOutSlot) {
                                    int deltaX = (int) (event.getX() - mPrevX);
                                    int deltaY = (int) (event.getY() - mPrevY);
                                    // E.g. slop 8 gives square 64; a move of (6, 6) gives 36 + 36
                                    // = 72 > 64, so the drag starts.
                                    int distance = deltaX * deltaX + deltaY
                                            * deltaY;
                                    if (distance > mTouchSlopSquare) {
                                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                                                v);
                                        // The button itself is passed as local state and the
                                        // shadow is drawn from it.
                                        v.startDrag(null, shadowBuilder, v, 0);
                                        mOutSlot = true;
                                        return false;
                                    }
                                }
                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                // If this gesture became a drag, the release is consumed so the
                                // click listener does not also fire.
                                if (mOutSlot) {
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
                    mLayout.setOnDragListener(new View.OnDragListener() {
                        @Override
                        public boolean onDrag(View v, DragEvent event) {

                            int eventX = (int) event.getX();
                            int eventY = (int) event.getY();

                            // Drag event coordinates here are relative to the content layout, the
                            // same space as the stored origin.
                            if (event.getAction() == DragEvent.ACTION_DROP) {
                                int deltaX = (int) (event.getX() - mOriginX);
                                int deltaY = (int) (event.getY() - mOriginY);
                                FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) mButton
                                        .getLayoutParams();

                                // Keeps the bottom edge inside the layout by shrinking a downward
                                // move.
                                if (lps.topMargin + deltaY + mButton.getHeight() >= v
                                        .getHeight()) {
                                    deltaY = v.getHeight() - lps.topMargin
                                            - mButton.getHeight();
                                }
                                // The button is right-aligned, so horizontal position is the right
                                // margin and moving right lowers it. This caps a leftward move at
                                // the left edge. E.g. width 1000, button 100, margin 50, deltaX
                                // -1000: the value becomes 150 - 1000 = -850, giving a margin of
                                // 900 and a left edge at 0.
                                if (-deltaX + lps.rightMargin + mButton.getWidth() > v
                                        .getWidth()) {
                                    deltaX = lps.rightMargin + mButton.getWidth() - v.getWidth();
                                } 
                                // Stops a rightward move from making the right margin negative;
                                // the new margin becomes 0.
                                if ( lps.rightMargin - deltaX < 0 ) {
                                    deltaX = lps.rightMargin;
                                }
                                
                                // Likewise keeps the top margin at zero or above.
                                if ( lps.topMargin + deltaY < 0 ) {
                                    deltaY = -lps.topMargin;
                                }
                                lps.topMargin += deltaY;
                                lps.rightMargin -= deltaX;

                                mButton.setLayoutParams(lps);
                                mButton.setVisibility(View.VISIBLE);
                                mButton.invalidate();
                            } else if (event.getAction() == DragEvent.ACTION_DRAG_EXITED) {
                                mButton.setVisibility(View.VISIBLE);
                                mButton.invalidate();
                            } else if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
                                // The real button is hidden while its shadow is dragged;
                                // ACTION_DROP or ACTION_DRAG_EXITED make it visible again.
                                mButton.setVisibility(View.INVISIBLE);
                            }
                            // Returning true, including for ACTION_DRAG_STARTED, keeps the layout
                            // receiving the rest of the drag events.
                            return true;
                        }
                    });
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    // Starts at the top-right corner; only the vertical gravity default applies,
                    // so topMargin sets its height.
                    params.gravity = Gravity.RIGHT;
                    mLayout.addView(mButton, params);
                } else {
                    Log.i("NoteButton", "enter mButton setVisible");
                    mButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void hide() {
        QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mButton != null) {
                    // GONE keeps the view and its margins attached, so a later show puts it back
                    // where it was last dropped.
                    mButton.setVisibility(View.GONE);
                }
            }
        });
    }

    public void dismiss() {
        QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mButton != null) {
                    mLayout.removeView(mButton);
                    // Clearing the reference makes the next show build a new button at the
                    // top-right with zero margins.
                    mButton = null;
                }
            }
        });
    }
}
