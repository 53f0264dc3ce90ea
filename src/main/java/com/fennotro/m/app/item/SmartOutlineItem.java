/*
 * Binds an MOutline to a list row with an image, a title and an excerpt. The adapter inflates
 * smart_outline_item, onBindViews caches the three views, and each onUpdateViews loads face_path
 * into the avatar through Glide and sets both texts.
 */
package com.fennotro.m.app.item;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennotro.chat.R;
import com.fennotro.m.app.data.bean.MOutline;

import kale.adapter.AdapterItem;

public class SmartOutlineItem implements AdapterItem<MOutline> {
    @Override
    public int getLayoutResId() {
        return R.layout.smart_outline_item;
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

    private void setViews(MOutline data, int position) {
        Glide.with(avatar.getContext()).load(data.face_path).fitCenter().into(avatar);
        title.setText(data.title);
        // The excerpt is parsed as HTML, so tags such as <b> show as styling rather than as
        // literal text.
        subtitle.setText(Html.fromHtml(data.excerpt));
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(MOutline model, int position) {
      setViews(model,position);
    }

}
