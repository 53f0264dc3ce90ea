// Stand-in for the kale CommonAdapter library: only the members this app calls.
package kale.adapter;

import android.view.View;

/**
 * One kind of list row: the adapter inflates getLayoutResId(), hands the root to onBindViews
 * once, calls onSetViews once, then onUpdateViews for every model shown in that row.
 */
public interface AdapterItem<T> {

    int getLayoutResId();

    void onBindViews(View root);

    void onSetViews();

    void onUpdateViews(T model, int position);
}
