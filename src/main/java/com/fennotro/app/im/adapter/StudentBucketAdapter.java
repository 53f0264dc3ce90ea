/*
 * Shows one row per Student in the course list item layout, with getZhName, the uid and a circular
 * face image, striping rows by position. getView inflates or reuses a row and passes the item and
 * position to a ViewHolder, whose populateViews fills the views from the Student getters.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.app.im.view.CircularImage;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Student;

import java.util.List;

public class StudentBucketAdapter extends ArrayAdapter<Student>
{
	public boolean ishomepage = false;
	
    public StudentBucketAdapter(Activity ctx, List<Student> elements)
    {
        super(ctx, 0, elements);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.course_list_item, null);
        }
        ViewHolder viewHolder;
        // A holder stored as the row's tag is reused; otherwise a new one looks up the title,
        // subtitle and image views.
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder(convertView);
        }
        Student studentChat = getItem(position);
        if (viewHolder != null) {
            viewHolder.populateViews(studentChat,position);
        }
        return convertView;
    }

    private class ViewHolder {
    	private final View mContaint;
        private final TextView mTitleName;
        private final TextView mSubTitleName;
        private final View mConvertView;
        private final CircularImage mPlayer_image;

        protected ViewHolder(View view)
        {
            mContaint = view.findViewById(R.id.containt);
            mTitleName = (TextView) view.findViewById(R.id.list_title_text);
            mSubTitleName = (TextView) view.findViewById(R.id.list_abstract_text1);
            mPlayer_image = (CircularImage) view.findViewById(R.id.list_item_image);
            mConvertView = view;
        }

        public void populateViews(Student student,int pos)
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
                mTitleName.setText(student.getZhName());
                // Concatenating with "" always yields a String, so setText takes the CharSequence
                // overload and not the int one, which would treat a number as a resource id.
                mSubTitleName.setText(""+student.getUid());
                
                String imguri = student.getU_face();
                // An empty URL is passed on as null, so the loader is still called for this view
                // and replaces what a reused row showed.
                if(imguri != null && !imguri.equals(""))
                {
                	ImApp.imageLoader.displayImage(imguri,mPlayer_image);
                }
                else
                {
                	ImApp.imageLoader.displayImage(null, mPlayer_image);
                }
            }
        }
    }
}
