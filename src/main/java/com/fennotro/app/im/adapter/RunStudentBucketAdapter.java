/*
 * Draws RunStudent records as elements of FennotroBucketListAdapter, which receives the list and
 * bucketSize in the constructor. This subclass supplies getBucketElement to build one element from
 * the run_student layout, and it limits getCount when pagination is off. The ViewHolder fills in
 * the category name, the price with its unit, and the icon through Volley's NetworkImageView and
 * ImApp.mImageLoader.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fennotro.app.im.base.FennotroBucketListAdapter;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.RunStudent;

import java.util.List;

public class RunStudentBucketAdapter extends FennotroBucketListAdapter<RunStudent> {

    public boolean ishomepage = false;

    public RunStudentBucketAdapter(Activity ctx, List<RunStudent> elements, Integer bucketSize) {
        super(ctx, elements, bucketSize);
    }

    // Without pagination at most one bucket is shown
    @Override
    public int getCount() {
        // mIsPaginationEnabled is inherited. When it is true, the parent count is returned
        // unchanged. When it is false, the count is capped at 1, so a parent count of 3 gives 1
        // and a parent count of 0 stays 0.
        int size;
        if (mIsPaginationEnabled) {
            size = super.getCount();
        } else {
            if (super.getCount() > 1) {
                size = 1;
            } else {
                size = super.getCount();
            }
        }
        return size;
    }

    /**
     * Builds one element inside a bucket. ctx comes from FennotroBucketListAdapter.
     */
    protected View getBucketElement(final int position, RunStudent runStudent, View convertView) {
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.run_student,
                    null);
        }

        ViewHolder viewHolder;

        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        else {
            viewHolder = new ViewHolder(convertView);
        }

        if (viewHolder != null) {
            viewHolder.populateViews(runStudent);
        }

        // The listener does nothing, so the element becomes clickable but a tap performs no
        // action.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }
    

    private class ViewHolder {

        private final TextView mTitleName;
        private final TextView mPrice;
        private final TextView mDeveloperName;
        private final NetworkImageView mImageView;
        private final ImageView mInstalled;
        private final View mConvertView;
        private final ImageView mBean;
        private final ImageView mCloud;
        protected ViewHolder(View view) {
            mTitleName = (TextView) view.findViewById(R.id.li_title);
            mDeveloperName = (TextView) view.findViewById(R.id.li_subtitle);
            mPrice = (TextView) view.findViewById(R.id.li_price);
            mImageView = (NetworkImageView) view.findViewById(R.id.li_thumbnail);
            mConvertView = view;
            mBean = (ImageView) view.findViewById(R.id.bean);
            mCloud = (ImageView) view.findViewById(R.id.cloud);
            mInstalled = (ImageView) view.findViewById(R.id.installed);
        }

        public void populateViews(RunStudent runStudent) {
            if (null != runStudent) {
                mTitleName.setText(runStudent.cat_name);
                // Price and unit are shown in one text. If both are strings, "30" and "/mo" give
                // "30/mo".
                mPrice.setText(runStudent.subscribe_price+runStudent.unit);
                String  imguri = runStudent.icon;
                // A null or empty icon skips setImageUrl, and the thumbnail keeps whatever image
                // it already holds.
                if (imguri != null && !imguri.equals("")) {
                    mImageView.setImageUrl(imguri, ImApp.mImageLoader);
                }
            }
        }

    }
}
