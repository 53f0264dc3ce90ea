/*
 * Shows each YazouFilter's tag name in a listitem_run_filter row with alternating backgrounds.
 * getView inflates a row when none is recycled and builds a ViewHolder. The holder finds the
 * container and name views and fills them from the item at that position.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.YazouFilter;

import java.util.List;

public class YazouFilterItemAdapter extends ArrayAdapter<YazouFilter> {

    public boolean ishomepage = false;

    public YazouFilterItemAdapter(Activity context, List<YazouFilter> yazouFilterList) {
        super(context, 0, yazouFilterList);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(),
                    R.layout.listitem_run_filter, null);
        }

        final ViewHolder viewHolder;
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder(convertView);
        }

        final YazouFilter filter = getItem(position);
        if (viewHolder != null) {
            viewHolder.populateViews(filter,position);
        }

        return convertView;
    }

    private class ViewHolder {

    	private final View mContaint;
        private final TextView mTitleName;

        protected ViewHolder(View convertView) {
        	mContaint = convertView.findViewById(R.id.containt);
            mTitleName = (TextView) convertView.findViewById(R.id.name);
        }

        public void populateViews(YazouFilter filter,int pos) {
        	
        	// Position 0 gets the item_odd colour, position 1 the list selector, position 2 the
        	// colour again.
        	if(pos % 2 == 0)
        	{
        		mContaint.setBackgroundResource(R.color.item_odd);
        	}
        	else
        	{
        		mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
        	}
        	
            // The background is set even for a null filter, but the name is left unchanged then.
            if (filter != null) {
                mTitleName.setText(filter.tag_name);

            }
        }
    }

}
