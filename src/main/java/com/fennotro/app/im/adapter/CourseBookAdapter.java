/*
 * Shows CourseBook items as rows with a title, an icon for the kind of content behind
 * broadcast_url, and either a publish button or a published status. getView gives each row a
 * ViewHolder that keeps the item it was built with. populateViews sets file_type from the URL's
 * last three characters, and the click listeners read file_type and the kept item to open the web
 * preview or the video player. The publish button sends a request with this adapter as listener,
 * and onRequestFinished answers with the success dialog from dialogTipResultShow.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.app.WebUrlPreviewActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.videoplay.VideoPlayActivity;
import com.fennotro.data.bean.CourseBook;
import com.fennotro.data.request.FennotroRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourseBookAdapter extends ArrayAdapter<CourseBook>  implements FennotroRequest.RequestFinishListener{
    /**
     * The Activity passed to the constructor; the holders use it to start activities, and the
     * dialog uses it to read resources.
     */
    private Context mContext;
    public boolean ishomepage=false;
    private Effectstype effect;
    public CourseBookAdapter(Activity ctx, List<CourseBook> elements){
        super(ctx,0,elements);
        mContext=ctx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is fetched before the holder is built, because the ViewHolder constructor
        // captures it for its click listeners.
        CourseBook c=getItem(position);

        if (convertView == null) {
            convertView = View.inflate(getContext(),
                    R.layout.listitem_course_book, null);
         }

        ViewHolder viewHolder;
        // No setTag call appears in this class, so each call builds a new holder bound to the
        // current item. If holders were stored in the tag and reused, mCourseBook and the
        // listeners would keep pointing at the first item the view showed.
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

    /**
     * Request errors are ignored, so a failed publish shows nothing from this adapter.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onRequestFinished() {
        dialogTipResultShow(null);
    }

    /**
     * Non-static, so its listeners can reach mContext and can pass CourseBookAdapter.this as the
     * request listener.
     */
    private class ViewHolder{
        private final TextView mHomeworkTitle;
        private final ImageView flag_mpk;
        private final ImageView flag_video;
        private final ImageView flag_web;
        private final TextView preview_lable;
        private final TextView publish_status;
        private final View mConvertView;
        private final View mContaint;
        private final CourseBook mCourseBook;
        /**
         * Set by populateViews from the URL's ending and read by the row click listener; it starts
         * as "web" and becomes "mpk", "mp4", "web", or "" for a null URL.
         */
        public String file_type="web";
        private final Button button;
        protected ViewHolder(View view,CourseBook c) {
            mCourseBook=c;
            mContaint=view.findViewById(R.id.containt);
            flag_mpk=(ImageView)view.findViewById(R.id.flag_mpk);
            flag_video=(ImageView)view.findViewById(R.id.flag_video);
            flag_web=(ImageView)view.findViewById(R.id.flag_web);
            mHomeworkTitle=(TextView)view.findViewById(R.id.title);
            preview_lable=(TextView)view.findViewById(R.id.preview_lable);
            button=(Button)view.findViewById(R.id.publish);
            publish_status=(TextView)view.findViewById(R.id.publish_status);
            mConvertView = view;
            // A row tap opens the video player for "mp4" and the web preview for "web"; "mpk" and
            // "" match neither check and do nothing.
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
            // Sends the publish request for this row's course book id together with ImApp.uid,
            // ImApp.token and ImApp.vdo_id; the adapter itself receives the result callbacks.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // do request publish
                    FennotroRequest.requestPublishCourseBooks(ImApp.uid,ImApp.token,mCourseBook.id, ImApp.vdo_id,CourseBookAdapter.this);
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
         * Starts VideoPlayActivity with the URL as the "url" extra only when broadcast_url is
         * non-null; any exception while building or starting the intent is printed and swallowed,
         * so a tap may do nothing visible.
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
         * Resets every part of the row on each bind because views are recycled. The background
         * follows position parity (even positions get item_odd), the button or the status follows
         * c.checked (only 1 counts as published), and the flags and file_type follow the URL.
         */
        public void populateViews(CourseBook c,int pos) {
            if(pos % 2 == 0){
                mContaint.setBackgroundResource(R.color.item_odd);
            }else{
                mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
            }
            if(c!=null){
                if(c.checked==1){
                    button.setVisibility(View.GONE);
                    publish_status.setVisibility(View.VISIBLE);
                }else{
                    button.setVisibility(View.VISIBLE);
                    publish_status.setVisibility(View.GONE);
                }
                mHomeworkTitle.setText(c.title);
                try{
                    // A null URL hides the flag icons and clears file_type, so a row click does
                    // nothing.
                    if(c.broadcast_url!=null){
                        int lenth=c.broadcast_url.length();
                        // Takes the last three characters, so "lesson.MP4" yields "MP4",
                        // lowercased to "mp4". A URL shorter than three characters makes substring
                        // throw, and the catch leaves file_type and the flags as they were.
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
                    }else{
                        file_type="";
                        flag_mpk.setVisibility(View.GONE);
                        flag_video.setVisibility(View.GONE);
                        flag_web.setVisibility(View.GONE);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds and shows a cancelable dialog that slides in from the top over 700 ms. It has the
     * partener_tip1 title, the publish_course_book_success message and a single homework_title_ok
     * button that dismisses it.
     */
    public void dialogTipResultShow(View v)
    {
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(mContext);
        effect=Effectstype.Slidetop;
            dialogBuilder.withTitle(mContext.getResources().getString(R.string.partener_tip1)).withTitleColor("#ff7f7f7f")
                    .withDividerColor("#11000000")
                    .withMessage(mContext.getResources().getString(R.string.publish_course_book_success)).withMessageColor("#cc0099cc")
                    .withDialogColor("#FFFFFFFF").withIcon(mContext.getResources().getDrawable(R.drawable.icon_setting_about)).isCancelable(true)
                    .withDuration(700).withEffect(effect).withButton2Text(mContext.getResources().getString(R.string.homework_title_ok)).setButton2Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                }
            }).show();
    }
}
