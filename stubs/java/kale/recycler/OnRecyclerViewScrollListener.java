// Stand-in for the kale CommonAdapter library: only the members this app calls.
package kale.recycler;

import android.support.v7.widget.RecyclerView;

/**
 * Turns RecyclerView scrolls into up/down/moved events, and onBottom when the list can scroll no
 * further down (used to load the next page).
 */
public abstract class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    public abstract void onBottom();

    public abstract void onMoved(int distanceX, int distanceY);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        onMoved(dx, dy);
        if (dy < 0) {
            onScrollUp();
        } else if (dy > 0) {
            onScrollDown();
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0 && !recyclerView.canScrollVertically(1)) {
            onBottom();
        }
    }
}
