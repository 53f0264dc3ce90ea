/*
 * Binds a City to a text-only list row: the adapter inflates city_item from getLayoutResId,
 * onBindViews finds the title view once per row, and each onUpdateViews copies the city's text
 * field into it.
 */
package com.fennotro.m.app.item;

import android.view.View;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.m.app.data.bean.City;

import kale.adapter.AdapterItem;

public class CityItem implements AdapterItem<City> {
    @Override
    public int getLayoutResId() {
        return R.layout.city_item;
    }

    public TextView title;

    @Override
    public void onBindViews(View root) {
        title = (TextView) root.findViewById(R.id.title);

    }

    private void setViews(City data, int position) {
        title.setText(data.text);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(City model, int position) {
        setViews(model, position);
    }

}
