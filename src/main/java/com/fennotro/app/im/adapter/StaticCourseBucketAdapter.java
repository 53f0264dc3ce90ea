/*
 * Shows per-course statistics as a striped list, with each row showing a StaticCourse's category
 * name. getView inflates listitem_study_statics when no recycled view is given, takes a ViewHolder
 * from the tag or creates one, and passes the item and its position to populateViews. The position
 * decides the row background.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.StaticCourse;

import java.util.List;

public class StaticCourseBucketAdapter extends ArrayAdapter<StaticCourse> {
	public boolean ishomepage = false;
	/**
	 * Resource id 0 is passed because getView inflates listitem_study_statics itself.
	 */
	public StaticCourseBucketAdapter(Activity ctx, List<StaticCourse> elements) {
		super(ctx, 0, elements);
	}
	

	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_study_statics, null);
		}
		
		ViewHolder viewHolder = null;
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}
		StaticCourse element = getItem(position);
		if (viewHolder != null) {
			viewHolder.populateViews(element,position);
		}
		return convertView;
	}
	
	
	
	private class ViewHolder {
		private final TextView mTitleName;
		private final View mContaint;

		protected ViewHolder(View view) {
			mContaint = view.findViewById(R.id.containt);
			this.mTitleName = (TextView) view.findViewById(R.id.name);
		}
		
		
		public void populateViews( StaticCourse element,int pos) {
			// Rows alternate backgrounds: even positions (0, 2, 4…) get the color item_odd and odd
			// positions get the selector drawable. Both branches set a background, so a recycled
			// row always receives the one for its new position.
			if(pos % 2 == 0)
			{
				mContaint.setBackgroundResource(R.color.item_odd);
			}
			else {
				mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}
			if (element != null) {
				// A null element keeps the stripe but leaves the name text untouched.
				mTitleName.setText(element.cat_name);
		}
		 }
	}

}
