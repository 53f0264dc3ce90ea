/*
 * Binds a list of Comment beans to rows of the listitem_student_star layout. Each row shows the
 * comment text, the poster's face image, a zero-to-five star rating and an alternating background.
 * getView supplies or inflates the row, gets a ViewHolder for it and passes the item and its
 * position to populateViews, which calls setStar for the rating. Face images go through the shared
 * ImApp.imageLoader, and star drawables come from the application context's resources.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Comment;

import java.util.List;

public class CommentsAdapter extends ArrayAdapter<Comment> {
    public CommentsAdapter(Activity ctx, List<Comment> elements){
        // The resource id 0 is never used to inflate anything, because getView inflates
        // listitem_student_star itself.
        super(ctx,0,elements);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row offered by the list is reused as it is; only when none is offered is a
        // new row inflated, with no parent, so it is not attached here.
        if (convertView == null) {
            convertView = View.inflate(getContext(),
                    R.layout.listitem_student_star, null);
         }

        ViewHolder viewHolder;
        // A holder stored as the view's tag would be reused, but nothing in this class sets the
        // tag, so each call builds a new holder and repeats the findViewById lookups.
        if(convertView.getTag()!=null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else{
            viewHolder = new ViewHolder(convertView);
        }

        Comment c=getItem(position);
        if(viewHolder!=null)
            viewHolder.populateViews(c,position);

        return convertView;
    }

    /**
     * Caches one row's child views so that populateViews and setStar can update them without
     * searching the row again.
     */
    static class ViewHolder{

        private final TextView mText;
        private final TextView mTitleName;
        private final ImageView star1;
        private final ImageView star2;
        private final ImageView star3;
        private final ImageView star4;
        private final ImageView star5;
        private final ImageView mFace;
        private final View mConvertView;
        /**
         * Receives the alternating background; it is looked up as R.id.layout_content, not the row
         * root.
         */
        private final View mlayout_item_container;

        protected ViewHolder(View view) {
            mlayout_item_container=view.findViewById(R.id.layout_content);
            mTitleName=(TextView)view.findViewById(R.id.username);
            mText=(TextView)view.findViewById(R.id.desc);

            star1=(ImageView)view.findViewById(R.id.star1);
            star2=(ImageView)view.findViewById(R.id.star2);
            star3=(ImageView)view.findViewById(R.id.star3);
            star4=(ImageView)view.findViewById(R.id.star4);
            star5=(ImageView)view.findViewById(R.id.star5);
            mFace=(ImageView)view.findViewById(R.id.face);

            mConvertView = view;
        }

        /**
         * Does nothing for a null item, so a recycled row keeps what it last showed. pos only
         * picks the background: even positions (0, 2, ...) get the item_odd colour and odd ones
         * the bglistitem_selector_user drawable.
         */
        public void populateViews(Comment c,int pos) {
            if(c!=null){
                mText.setText(c.content);
                String imgurl=c.u_face;
                // A null or empty u_face skips the load and clears the image mFace already held.
                if(imgurl!=null&&!imgurl.equals("")){
                    ImApp.imageLoader.displayImage(imgurl,mFace);
                }else{
                    ImApp.imageLoader.displayImage(null, mFace);
                }
                // c.star must be non-null, because setStar calls equals on it.
                setStar(c.star);

                if(pos % 2 == 0){
                    mlayout_item_container.setBackgroundResource(R.color.item_odd);
                }else{
                    mlayout_item_container.setBackgroundResource(R.drawable.bglistitem_selector_user);
                }

            }
        }
        /**
         * Fills the first N of the five icons with teacher_xin and greys the rest with
         * teacher_xin_gray, where N is the rating string "0" to "5". For "3", star1 to star3 are
         * filled and star4 and star5 are grey. The six checks are separate exact string matches,
         * so at most one applies, and any other value, such as "6" or " 3", changes no icon.
         */
        public void setStar(String star){
            Resources rs= ImApp.applicationContext.getResources();
            if(star.equals("0")){
                star1.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
                star2.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
                star3.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
                star4.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
                star5.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
            }
            if(star.equals("1")){
                star1.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
                star2.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
                star3.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
                star4.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
                star5.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
            }
            if(star.equals("2")){
                star1.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
                star2.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
                star3.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
                star4.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
                star5.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
            }
            if(star.equals("3")){
                star1.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
                star2.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
                star3.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
                star4.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
                star5.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
            }
            if(star.equals("4")){
                star1.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
                star2.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
                star3.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
                star4.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
                star5.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin_gray));
            }
            if(star.equals("5")){
                star1.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
                star2.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
                star3.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
                star4.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
                star5.setImageDrawable(rs.getDrawable(R.drawable.teacher_xin));
            }

        }

    }
}
