/*
 * Lists Outline chapters as striped rows that show only the title, because the holder hides the
 * visit-count text and the eye icon when it is created. getView takes the item before building the
 * holder, so each new holder also keeps the outline of the position it was first made for.
 * populateViews always binds the outline passed in.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.Outline;

import java.util.List;

public class OutlineAdapter extends ArrayAdapter<Outline> {
	public Activity mContext;
	public Outline mCrentOutline;
	public OutlineAdapter(Activity ctx, List<Outline> elements) {
		super(ctx, 0, elements);
		mContext = ctx;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The item is read first because the holder constructor takes it.
		final Outline outline = getItem(position);
		if (null == convertView) {
			convertView = View.inflate(getContext(),
					R.layout.myclass_list_item, null);
		}
		ViewHolder viewHolder;
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView,outline);
		}
		
		if(null!=viewHolder){
			viewHolder.populateViews(outline,position);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					final Outline chapter=getItem(position);
			}
		});
		return convertView;
	}
	/**
	 * This is an inner, non-static class, so each holder keeps a reference to the adapter.
	 */
	private class ViewHolder {
		private final Outline mOutline;
    	private final View mConvertView;
    	/**item布局*/
        private final View mContaint;
    	/**chapter名称*/
        private final TextView mClass_name;
        /**visit_count*/
        private final TextView mClass_txt;
    	private final ImageView mEye;
		
        protected ViewHolder(View view,Outline outline) {
        	this.mContaint = view.findViewById(R.id.containt);
        	this.mClass_name = (TextView) view.findViewById(R.id.class_name);
        	this.mClass_txt = (TextView) view.findViewById(R.id.class_txt);
        	this.mEye=(ImageView) view.findViewById(R.id.icon_class);
        	// These views are hidden once per holder and populateViews never makes them visible
        	// again, so visit_count is set but not shown.
        	this.mEye.setVisibility(View.GONE);
        	this.mClass_txt.setVisibility(View.GONE);
            mConvertView = view;
            mOutline=outline;
        }
        
        /**
         * The stripe follows position parity as in the other list adapters here: even rows get
         * item_odd.
         */
        public void populateViews(Outline outline,int pos){	
			if (pos % 2 == 0) {
				//偶
				mContaint.setBackgroundResource(R.color.item_odd);
			} else { //奇
				mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}
        	if(null!=outline){
        		mClass_name.setText(outline.title);
        		mClass_txt.setText(outline.visit_count);
        	}
        }
    }
}
