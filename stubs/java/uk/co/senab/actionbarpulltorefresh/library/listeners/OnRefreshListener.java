// Stand-in for the ActionBar-PullToRefresh library: only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

/**
 * Told when the user has pulled a {@link uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout}
 * far enough to start a refresh.
 */
public interface OnRefreshListener {

    /**
     * @param view the layout the user pulled
     */
    void onRefreshStarted(View view);
}
