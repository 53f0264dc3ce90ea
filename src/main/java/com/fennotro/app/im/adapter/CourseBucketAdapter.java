/*
 * Shows Course items in rows of the course_list_item_new layout with a title, a date taken from
 * add_time and a cover image loaded from face_path through ImApp.imageLoader. getView gets a
 * ViewHolder for each row and calls populateViews, which alternates the background by position and
 * fills the views.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Course;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourseBucketAdapter extends ArrayAdapter<Course> {
    public boolean ishomepage=false;
    public CourseBucketAdapter(Activity ctx, List<Course> elements){
        super(ctx,0,elements);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Course c=getItem(position);

        if (convertView == null) {
            convertView = View.inflate(getContext(),
                    R.layout.course_list_item_new, null);
        }

        ViewHolder viewHolder;
        if(convertView.getTag()!=null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else{
            viewHolder = new ViewHolder(convertView);
        }
        if(viewHolder!=null){
            viewHolder.populateViews(c,position);

        }
        return convertView;
    }

    /**
     * Holds the row's child views; a new one is built on each getView call, because no tag is set
     * in this class.
     */
    private class ViewHolder{
        private final View mConvertView;
        private final View mContaint;

        private final TextView mTitleName;
        private final TextView mSubTitleName;
        private final ImageView mPlayer_image;

        protected ViewHolder(View view) {
            mContaint=view.findViewById(R.id.containt);
            mTitleName=(TextView)view.findViewById(R.id.list_title_text);

            mSubTitleName=(TextView)view.findViewById(R.id.list_abstract_text1);
            mPlayer_image=(ImageView)view.findViewById(R.id.list_item_image);
            mConvertView = view;
        }
        /**
         * Treats str_time as seconds since the epoch: "0" shows as 1970年01月01日 in UTC, and any
         * value that cannot be parsed yields an empty date.
         */
        private String getFormatTime(String str_time)
        {
            String s = "";
            try{
                long t = Long.valueOf(str_time);
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy年MM月dd日");
                s = sdf.format(new Date(t * 1000));
            }catch(Exception e)
            {

            }
            return s;
        }

        /**
         * Even positions get the item_odd colour and odd ones the selector drawable; a null item
         * leaves the text and image from the row's previous use.
         */
        public void populateViews(Course c,int pos) {
            if(pos % 2 == 0){
                mContaint.setBackgroundResource(R.color.item_odd);
            }else{
                mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
            }
            if(c!=null){
                mTitleName.setText(c.title);

                mSubTitleName.setText(getFormatTime(c.add_time));
                String imguri=c.face_path;
                // A null or empty face_path skips the load and clears the image view.
                if(imguri!=null&&!imguri.equals("")){
                    ImApp.imageLoader.displayImage(imguri,mPlayer_image);
                }else{
                    ImApp.imageLoader.displayImage(null, mPlayer_image);
                }
            }
        }
    }
}
