/*
 * Lists exam completion statistics as striped rows, each with an exam title and a whole-number
 * completion percentage. getView inflates listitem_exam_statics_new when needed, obtains a
 * ViewHolder from the tag or builds one, and hands over the item and position. populateViews sets
 * the background by parity and formats completion_rate for display.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.StaticExam;

import java.util.List;

/**
 * 考试完成率统计的adapter
 */
public class StaticExamBucketAdapter extends ArrayAdapter<StaticExam> {
	public boolean ishomepage = false;
	public StaticExamBucketAdapter(Activity ctx, List<StaticExam> elements) {
		super(ctx, 0, elements);
	}
	

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_exam_statics_new, null);
		}
		
		ViewHolder viewHolder = null;
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}
		StaticExam element = getItem(position);
		if (viewHolder != null) {
			viewHolder.populateViews(element, position);
		}
		return convertView;
	}
	
	
	
	private class ViewHolder {
		private final View mConvertView;

		private final TextView mTitleName;
		private final TextView mScore;
		private final View mContaint;
		protected ViewHolder(View view) {
			this.mContaint = view.findViewById(R.id.containt);
			this.mTitleName = (TextView) view.findViewById(R.id.name);
			this.mScore = (TextView) view.findViewById(R.id.num);
			this.mConvertView = view;
		}
		
		
		public void populateViews(StaticExam element,int pos) {
			
			// Even positions get the color item_odd and odd positions get the selector drawable,
			// giving alternating stripes from row 0.
			if(pos % 2 == 0)
			{
				mContaint.setBackgroundResource(R.color.item_odd);
			}
			else {
				mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}
			
			if (element != null) {
				// completion_rate is read as a fraction and scaled by 100. A null or unparsable
				// value is caught, leaving 0.0, which is shown as "0%".
				float ratevalue = 0.0f;
				try{
					ratevalue = Float.parseFloat(element.completion_rate)*100;
				}
				catch(Exception ex)
				{
					
				}
				String rate = ""+ratevalue;
				// drop the fractional part of the percentage
				int index = rate.indexOf(".");
				// The digits after the dot are cut off rather than rounded: "0.856" gives 85.6,
				// shown as "85%". A string without a dot just has "%" appended.
				if(index>0)
				{
					rate = rate.substring(0, index) + "%";
				}
				else {
					rate = rate + "%";
				}
				
				mTitleName.setText(element.title);
				mScore.setText(rate);
		}
		 }
	}

}
