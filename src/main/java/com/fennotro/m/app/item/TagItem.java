/*
 * Binds a YazouFilter to a text-only row by writing its tag_name into the title view that
 * onBindViews looks up.
 */
package com.fennotro.m.app.item;

import android.view.View;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.YazouFilter;

import kale.adapter.AdapterItem;

public class TagItem implements AdapterItem<YazouFilter> {
    @Override
    public int getLayoutResId() {
        // Reuses the city_item layout, so that layout must keep a TextView with id title for both
        // this item and CityItem.
        return R.layout.city_item;
    }

    public TextView title;

    @Override
    public void onBindViews(View root) {
        title = (TextView) root.findViewById(R.id.title);

    }

    private void setViews(YazouFilter data, int position) {
        title.setText(data.tag_name);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(YazouFilter model, int position) {
        setViews(model, position);
    }

}
