/*
 * Shows each VipData as a sns_vip_item row with title, excerpt and image. getView inflates a row
 * when none is recycled and builds a ViewHolder. populateViews strips paragraph tags from the
 * excerpt before showing it and loads the image through ImApp.imageLoader.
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
import com.fennotro.data.bean.VipData;

import java.util.List;

public class VipDataAdapter extends ArrayAdapter<VipData> {

    public VipDataAdapter(Activity context, List<VipData> vipDataList) {
        super(context, 0, vipDataList);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(),
                    R.layout.sns_vip_item, null);
        }

        final ViewHolder viewHolder;
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder(convertView);
        }

        final VipData vipData = getItem(position);
        if (viewHolder != null) {
            viewHolder.populateViews(vipData,position);
        }

        return convertView;
    }

    private class ViewHolder {
        private final TextView vip_title;
        private final TextView vip_subtitle;
        private final ImageView vip_img;
        private final View mConvertView;

        protected ViewHolder(View convertView) {
            vip_title = (TextView) convertView.findViewById(R.id.vip_title);
            vip_subtitle = (TextView) convertView.findViewById(R.id.vip_subtitle);
            vip_img = (ImageView) convertView.findViewById(R.id.vip_img);
            mConvertView = convertView;
        }
        
        /**
         * Despite its name, removes only the literal "<p>" and "</p>" tags. For example,
         * "<p>Hi</p>" becomes "Hi"; str must not be null.
         */
        public String replaceSpace(String str){
        	return str.replaceAll("<p>", "").replaceAll("</p>", "");
        }

        public void populateViews(VipData vipData,int pos) {
            // For a null item the reused row keeps whatever it showed before.
            if (vipData != null) {
                vip_title.setText(vipData.title);
                // The excerpt goes through replaceSpace, so it must be non-null here.
                vip_subtitle.setText(replaceSpace(vipData.excerpt));
                
				String imguri = vipData.face_path;
				// The image is loaded only for a non-empty path; otherwise the view is cleared.
				if( imguri != null && !imguri.equals("")){
					ImApp.imageLoader.displayImage(imguri, vip_img);
				} else {
					ImApp.imageLoader.displayImage(null, vip_img);
				}
            }
        }
    }
}
