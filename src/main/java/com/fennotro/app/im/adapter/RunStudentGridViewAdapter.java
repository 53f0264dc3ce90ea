/*
 * Shows RunStudent records in a grid with the layout id given at construction. getView inflates
 * through the Activity's LayoutInflater, stores the ViewHolder as the view's tag on creation and
 * reads it back when a view is recycled. The item is read from the data list that this adapter
 * keeps.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.RunStudent;

import java.util.ArrayList;

public class RunStudentGridViewAdapter extends ArrayAdapter<RunStudent> {
    private Context context;
    private int layoutResourceId;
    private ArrayList<RunStudent> data = new ArrayList<RunStudent>();

    /**
     * context must be an Activity, because getView casts it to get the LayoutInflater. data is
     * stored here and read directly by getView.
     */
    public RunStudentGridViewAdapter(Context context, int layoutResourceId, ArrayList<RunStudent> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Inflating against parent with attachToRoot false applies the grid's layout params,
            // while the grid itself adds the view.
            convertView = inflater.inflate(layoutResourceId, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The tag is set right after creation, so a recycled view reaches the else branch with
            // its holder already attached.
            convertView.setTag(viewHolder);
        }
        else {
           viewHolder = (ViewHolder)convertView.getTag();
        }

        // position indexes the stored data list and must be below data.size().
        RunStudent runStudent  = data.get(position);
        if (viewHolder != null) {
            viewHolder.populateViews(runStudent);
        }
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
                mPrice.setText(runStudent.subscribe_price+runStudent.unit);
                String  imguri = runStudent.icon;
                // A null or empty icon skips setImageUrl, and the thumbnail keeps its current
                // image.
                if (imguri != null && !imguri.equals("")) {
                    mImageView.setImageUrl(imguri, ImApp.mImageLoader);
                }
            }
        }

    }
}
