// Stand-in for the ActionBar-PullToRefresh library: only the members this app calls, built on the
// support library's SwipeRefreshLayout.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh container. A pull calls the OnRefreshListener's onRefreshStarted(this) and shows the
 * indicator until {@link #setRefreshComplete()}; {@code setEnabled(false)} turns the pull off.
 */
public class PullToRefreshLayout extends SwipeRefreshLayout {

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Named in full: inside this class the simple name is SwipeRefreshLayout's own listener type.
    public void setOnRefreshListener(
            final uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefreshStarted(PullToRefreshLayout.this);
            }
        });
    }

    /** Ends the refresh: the indicator goes away. */
    public void setRefreshComplete() {
        setRefreshing(false);
    }

    /**
     * The direct child is usually a frame holding the list and its empty views, so a pull only
     * starts once the list inside (android.R.id.list) is scrolled to its top.
     */
    @Override
    public boolean canChildScrollUp() {
        View list = findViewById(android.R.id.list);
        if (list != null && list.getVisibility() == View.VISIBLE) {
            return list.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }
}
