/*
 * Shows one row per StaticStudent with name, completion percent and score, striping rows by
 * position. getView inflates or reuses a row and passes the item to a ViewHolder. Its
 * populateViews turns completion_rate from a fraction into a whole percent and drops the decimal
 * part of score.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.StaticStudent;

import java.util.List;

public class StaticStudentBucketAdapter extends ArrayAdapter<StaticStudent>
{
	public boolean ishomepage = false;
	
    public StaticStudentBucketAdapter(Activity ctx, List<StaticStudent> elements)
    {
        super(ctx, 0, elements);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_exam_statics, null);
        }
        ViewHolder viewHolder;
        // A holder stored as the row's tag is reused; otherwise a new one looks up the child
        // views.
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder(convertView);
        }
        StaticStudent student = getItem(position);
        if (viewHolder != null) {
            viewHolder.populateViews(student,position);
        }
        return convertView;
    }

    private class ViewHolder {
    	private final View mContaint;
        private final TextView mTitleName;
        private final TextView mKnowledge;
        private final TextView mScore;
        private final View mConvertView;

        protected ViewHolder(View view)
        {
            mContaint = view.findViewById(R.id.containt);
            mTitleName = (TextView) view.findViewById(R.id.name);
            mKnowledge = (TextView) view.findViewById(R.id.desc);
            mScore = (TextView) view.findViewById(R.id.num);
            mConvertView = view;
        }

        public void populateViews(StaticStudent student,int pos)
        {
    		  // Even positions take item_odd and odd positions the user selector drawable, set on
    		  // every bind.
    		  if(pos % 2 == 0)
    		  {
    		  	mContaint.setBackgroundResource(R.color.item_odd);
    		  }
    		  else
    		  {
    		  	mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
    		  }
            if (student != null)
            {
            	// Stays 0 when completion_rate is null or not a number; String.valueOf(0f) is
            	// "0.0", so such rows show "0%".
            	float ratevalue = 0;
            	try
            	{
            		 ratevalue = Float.parseFloat(student.completion_rate);
                     ratevalue = 100*ratevalue;
            	}
				catch (Exception e) {
				}
            	
            	// 0.5 times 100 gives 50.0, written as "50.0" and cut to "50%"; digits after the
            	// point are dropped, not rounded.
            	String rate = String.valueOf(ratevalue);
            	int index = rate.indexOf(".");
            	if(index > 0)
            	{
            		rate = rate.substring(0, index) + "%";
            	}else
            	{
            		// Text with no point, such as "NaN" from parsing "NaN", only gets "%"
            		// appended.
            		rate = rate + "%";
            	}
            	
            	// score is read directly, so it must not be null. Everything from the point on is
            	// dropped, so "88.5" shows "88"; a score with no point, or one starting with it
            	// (index 0, as in ".5"), is shown as is.
            	index = student.score.indexOf(".");
            	
            	String score = student.score;
            	if(index > 0)
            	{
            		score = student.score.substring(0, index);
            	}
            	
                mTitleName.setText(student.name);
                mKnowledge.setText(rate);
                mScore.setText(score);
            }
        }
    }
}
