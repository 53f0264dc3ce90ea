/*
 * Lists CourseBookPublish items as rows with a title, a date formatted from add_time and an icon
 * for the kind of content behind broadcast_url. getView builds a ViewHolder around each row and
 * its item, and populateViews fills the row and sets file_type from the URL's ending. The click
 * listeners use file_type and the kept item to open the web preview or the video player. The
 * adapter implements the request listener type, but both callbacks are empty and this class sends
 * no request.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.app.WebUrlPreviewActivity;
import com.fennotro.chat.R;
import com.fennotro.chat.videoplay.VideoPlayActivity;
import com.fennotro.data.bean.CourseBookPublish;
import com.fennotro.data.request.FennotroRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourseBookPublishAdapter extends ArrayAdapter<CourseBookPublish>  implements FennotroRequest.RequestFinishListener{
    private Context mContext;
    public boolean ishomepage=false;
    public CourseBookPublishAdapter(Activity ctx, List<CourseBookPublish> elements){
        super(ctx,0,elements);
        mContext=ctx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched first because the ViewHolder constructor keeps it for its click listeners; since
        // this class never sets a tag, every bind gets a new holder and therefore the current
        // item.
        CourseBookPublish c=getItem(position);

        if (convertView == null) {
            convertView = View.inflate(getContext(),
                    R.layout.listitem_course_book_publish, null);
        }

        ViewHolder viewHolder;
        if(convertView.getTag()!=null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else{
            viewHolder = new ViewHolder(convertView,c);
        }
        if(viewHolder!=null){
            viewHolder.populateViews(c,position);

        }
        return convertView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onRequestFinished() {

    }

    private class ViewHolder{
        private final TextView mHomeworkTitle;
        private final ImageView flag_mpk;
        private final ImageView flag_video;
        private final ImageView flag_web;
        private final TextView mTime;
        private final View mConvertView;
        private final View mContaint;
        private final CourseBookPublish mCourseBook;
        /**
         * Starts as "web" and is overwritten by populateViews with "mpk", "mp4" or "web"; a null
         * URL leaves it at "web" for a new holder.
         */
        public String file_type="web";
        protected ViewHolder(View view,CourseBookPublish c) {
            mCourseBook=c;
            mContaint=view.findViewById(R.id.containt);
            flag_mpk=(ImageView)view.findViewById(R.id.flag_mpk);
            flag_video=(ImageView)view.findViewById(R.id.flag_video);
            flag_web=(ImageView)view.findViewById(R.id.flag_web);
            mHomeworkTitle=(TextView)view.findViewById(R.id.title);
            mTime=(TextView)view.findViewById(R.id.time);
            mConvertView = view;
            // A row tap opens the player for "mp4" and the preview for "web"; "mpk" does nothing.
            mConvertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(file_type.equals("mp4")){
                        playVideo();
                    }else if(file_type.equals("web"))
                    {
                        Intent intent_web = new Intent(mContext, WebUrlPreviewActivity.class);
                        intent_web.putExtra("url", mCourseBook.broadcast_url);
                        mContext.startActivity(intent_web);
                    }
                }
            });
            flag_mpk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            flag_web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_web = new Intent(mContext, WebUrlPreviewActivity.class);
                    intent_web.putExtra("url", mCourseBook.broadcast_url);
                    mContext.startActivity(intent_web);
                }
            });
            flag_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideo();
                }
            });
        }
        /**
         * Does nothing for a null URL; exceptions from starting VideoPlayActivity are printed and
         * swallowed.
         */
        private void playVideo()
        {
            try{
                if(mCourseBook.broadcast_url !=null){
                    Intent intent_myvideo = new Intent(mContext, VideoPlayActivity.class);
                    intent_myvideo.putExtra("url", mCourseBook.broadcast_url);
                    mContext.startActivity(intent_myvideo);
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        /**
         * Reads str_time as whole seconds and multiplies by 1000 for Date's milliseconds. It then
         * formats year, month and day in the device's default time zone, so "86400" gives
         * 1970年01月02日 in UTC. A null or non-numeric string makes Long.valueOf throw, and the
         * method returns an empty string.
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
         * Title and date are set on every bind so that a recycled row shows this item's values;
         * the background follows position parity, with even positions getting item_odd.
         */
        public void populateViews(CourseBookPublish c,int pos) {
            if(pos % 2 == 0){
                mContaint.setBackgroundResource(R.color.item_odd);
            }else{
                mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
            }
            if(c!=null){
                mHomeworkTitle.setText(c.title);
                mTime.setText(getFormatTime(c.add_time));
                try{
                    // Unlike CourseBookAdapter, there is no branch for a null URL, so file_type
                    // and the flag visibility stay as they were before this bind.
                    if(c.broadcast_url!=null){
                        int lenth=c.broadcast_url.length();
                        // The last three characters decide the type, case-insensitively:
                        // "clip.MP4" gives "mp4". A URL under three characters throws into the
                        // catch below, and nothing is changed.
                        String file_ext= c.broadcast_url.substring(lenth-3,lenth);
                        if(file_ext.toLowerCase().equals("mpk")){
                            file_type="mpk";
                            flag_mpk.setVisibility(View.VISIBLE);
                            flag_video.setVisibility(View.GONE);
                            flag_web.setVisibility(View.GONE);
                        }else if(file_ext.toLowerCase().equals("mp4")){
                            file_type="mp4";
                            flag_mpk.setVisibility(View.GONE);
                            flag_video.setVisibility(View.VISIBLE);
                            flag_web.setVisibility(View.GONE);
                        }else{
                            file_type="web";
                            flag_mpk.setVisibility(View.GONE);
                            flag_video.setVisibility(View.GONE);
                            flag_web.setVisibility(View.VISIBLE);
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
