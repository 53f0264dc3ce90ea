// Stand-in for the kale CommonAdapter library: only the members this app calls.
package kale.layoutmanager;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A StaggeredGridLayoutManager for ExRecyclerView, which lays its footer views across all
 * spans.
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
