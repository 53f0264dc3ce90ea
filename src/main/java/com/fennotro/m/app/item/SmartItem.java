/*
 * Binds a SmartSupply to a list row with an image and two lines of text. The adapter inflates
 * smart_item, onBindViews caches the three views, and each onUpdateViews loads face_path into the
 * avatar through Glide and fills in the title and price.
 */
package com.fennotro.m.app.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennotro.chat.R;
import com.fennotro.m.app.data.bean.SmartSupply;

import kale.adapter.AdapterItem;

public class SmartItem implements AdapterItem<SmartSupply> {
    @Override
    public int getLayoutResId() {
        return R.layout.smart_item;
    }

    public ImageView avatar;
    public TextView title;
    public TextView subtitle;

    @Override
    public void onBindViews(View root) {
        avatar = (ImageView) root.findViewById(R.id.avatar);
        title = (TextView) root.findViewById(R.id.title);
        subtitle = (TextView) root.findViewById(R.id.subtitle);
    }

    private void setViews(SmartSupply data, int position) {
        Glide.with(avatar.getContext()).load(data.face_path).fitCenter().into(avatar);
        title.setText(data.title);
        // The price gets a currency-sign prefix, so a price of 25 is shown as ￥25.
        subtitle.setText("￥"+data.price);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(SmartSupply model, int position) {
      setViews(model,position);
    }

}
