/*
 * Shows one row per StudentAna with name, uid text, a circular completion bar and a face image.
 * getView inflates or reuses a row and passes the item and position to a static ViewHolder. Its
 * populateViews turns tstatis from a fraction into a whole percent for the bar. The stripe here is
 * applied only when the item is not null.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.app.im.view.RateTextCircularProgressBar;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.StudentAna;

import java.util.List;

public class StudentAnaAdapter extends ArrayAdapter<StudentAna>
{

    public StudentAnaAdapter(Activity ctx, List<StudentAna> elements)
    {
        super(ctx, 0, elements);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_student_ana, null);
        }
        ViewHolder viewHolder;
        // A holder stored as the row's tag is reused; otherwise a new one looks up the child
        // views.
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder(convertView);
        }
        StudentAna studentAna = getItem(position);
        if (viewHolder != null) {
            viewHolder.populateViews(studentAna,position);
        }
        return convertView;
    }

    /**
     * Static because it reads nothing from the adapter; images go through the global
     * ImApp.imageLoader.
     */
    static class ViewHolder {
    	private final View mlayout_item_container;
        private final TextView mTitleName;
        private final TextView mText;
        private final View mConvertView;
        private final ImageView mFace;
        private final RateTextCircularProgressBar progressBar_finish;

        protected ViewHolder(View view)
        {
        	mlayout_item_container = view.findViewById(R.id.layout_content);
            mTitleName = (TextView) view.findViewById(R.id.student_name);
            mText = (TextView) view.findViewById(R.id.desc);
            progressBar_finish = (RateTextCircularProgressBar) view.findViewById(R.id.rate_progress_bar_finish);
            mFace = (ImageView) view.findViewById(R.id.face);
            mConvertView = view;
        }

        public void populateViews(StudentAna studentAna,int pos)
        {
            if (studentAna != null)
            {
                mTitleName.setText(studentAna.uname);
                mText.setText(studentAna.uid);
              	// Stays 0 when tstatis is null or not a number, so the bar shows 0.
              	float finish_rate = 0f;
                try
                {
                	finish_rate =  Float.parseFloat(studentAna.tstatis);
                	finish_rate = finish_rate*100;
				} catch (Exception e) {
				}
                
                // The cast drops the fraction: "0.756" becomes about 75.6, and the bar gets 75.
                int rate = (int)finish_rate;
              	progressBar_finish.setProgress(rate);
              	progressBar_finish.setTextSize(14);
              	
              	String imgurl = studentAna.u_face;
              	// An empty URL is passed on as null, so the loader is still called for this view
              	// in both cases.
              	if(imgurl != null && !imgurl.equals(""))
              	{
                	ImApp.imageLoader.displayImage(imgurl,mFace);
              	}
              	else
              	{
              		ImApp.imageLoader.displayImage(null, mFace);
              	}
              	
      		  	// Even positions take item_odd and odd positions the user selector drawable.
      		  	if(pos % 2 == 0)
      		  	{
      		  		mlayout_item_container.setBackgroundResource(R.color.item_odd);
      		  	}
      		    else
      		    {
      		    	mlayout_item_container.setBackgroundResource(R.drawable.bglistitem_selector_user);
      		    }
            }
        }
    }
}
