// Stand-in for the Android-wheel library (kankan.wheel): only the members this app calls.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A vertical picker showing the current item between its neighbours. Dragging moves one item per
 * row height, a tap on a row reports that item to the clicking listeners. Changes of the current
 * item are not animated.
 */
public class WheelView extends LinearLayout {

    /**
     * Fixed at three rows in this stub, whereas the Android-wheel WheelView shows five by default
     * and lets setVisibleItems change the count.
     */
    private static final int VISIBLE_ITEMS = 3;

    private AbstractWheelTextAdapter viewAdapter;

    private int currentItem = 0;

    private boolean isCyclic = false;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final int touchSlop;

    private float lastTouchY;

    private float downY;

    private boolean isScrollingPerformed;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Out-of-range indexes wrap round on a cyclic wheel and are ignored otherwise. */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showItems();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        showItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Rebuilds the rows: the item before the current one, the current one, the one after. */
    private void showItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (isCyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View view = viewAdapter.getItem(index, null, this);
            if (view == null) {
                view = new TextView(getContext());
            }
            view.setAlpha(i == 0 ? 1f : 0.5f);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int getItemHeight() {
        View center = getChildAt(VISIBLE_ITEMS / 2);
        if (center != null && center.getHeight() > 0) {
            return center.getHeight();
        }
        return Math.max(getHeight() / VISIBLE_ITEMS, touchSlop * 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastTouchY = event.getY();
                isScrollingPerformed = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (isScrollingPerformed) {
                    int steps = (int) ((lastTouchY - event.getY()) / getItemHeight());
                    if (steps != 0) {
                        lastTouchY -= steps * getItemHeight();
                        setCurrentItem(currentItem + steps);
                    }
                }
                return true;
            // This stub has no fling or settling: the wheel stops where the finger lifts and
            // onScrollingFinished fires at once, while the Android-wheel WheelView lets a drag
            // fling on and snaps to an item before it reports the end of scrolling.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    isScrollingPerformed = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int row = (int) (event.getY() / getItemHeight());
                    int index = currentItem + Math.min(row, VISIBLE_ITEMS - 1) - VISIBLE_ITEMS / 2;
                    int count = viewAdapter.getItemsCount();
                    if (isCyclic && count > 0) {
                        index = ((index % count) + count) % count;
                    }
                    if (index >= 0 && index < count) {
                        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
