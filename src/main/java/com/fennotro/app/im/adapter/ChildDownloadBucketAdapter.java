/*
 * Shows a list of AppInfo download records through FennotroBucketListAdapter; getBucketElement,
 * overriding the base hook, builds the view for one element. Each row shows the app title, its
 * size converted from a byte count to KB or MB, the download time rewritten in the "yyyy-MM-dd
 * HH:mm" pattern, and an icon loaded by Volley's NetworkImageView. getCount limits the list to one
 * bucket unless the base class has pagination enabled.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fennotro.app.im.base.FennotroBucketListAdapter;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AppInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChildDownloadBucketAdapter extends FennotroBucketListAdapter<AppInfo> {

	public boolean ishomepage = false;
	
	/**
	 * Overwritten by each getBucketElement call, so it holds the most recently bound AppInfo, not
	 * a selected one.
	 */
	public AppInfo mCrentAppInfo ;
	public ChildDownloadBucketAdapter(Activity ctx, List<AppInfo> elements,
			Integer bucketSize) {
		super(ctx,elements, bucketSize);
	}

	/**
	 * Without pagination at most one bucket is shown
	 */
	@Override
	public int getCount() {

		// Without pagination, a base count of 5 gives 1 and a base count of 0 stays 0. With
		// pagination enabled, the base count passes through unchanged.
		int count = 1;
		if(mIsPaginationEnabled) {
			count = super.getCount();
		} else if(super.getCount() <= 1) {
			count = super.getCount();
		}
		return count;
	}

	
	/**
	 * Return a element of a bucket with update convert caller
	 */
	@Override
	protected View getBucketElement(final int position,
			final AppInfo child, View convertView) {
		mCrentAppInfo= child;
		if (convertView == null) {
			convertView= View.inflate(ctx, R.layout.child_download_history_list_item, null);
		}
		ViewHolder  viewHolder;
		if (convertView.getTag() != null){
			viewHolder= (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}

		if (viewHolder != null) {
			viewHolder.populateViews(child);
		}

		return convertView;
	}
	
	/**
	 * Takes a byte count as decimal text; null or "" gives "". Counts under 1048576 are divided by
	 * 1024 and marked KB, larger ones by 1048576 and marked MB, printed with at most two decimals
	 * and no trailing zeros. For example, "1536" gives "1.5KB" and "3145728" gives "3MB". Text
	 * that is not an integer makes Integer.parseInt throw NumberFormatException, which
	 * populateViews does not catch.
	 */
	public String formatSizeBeforeByte(String sizeoriginal)
	{
		String sizeafter ="";
		if(sizeoriginal != null && !sizeoriginal.equals(""))
		{
			int size = Integer.parseInt(sizeoriginal);
			DecimalFormat df = new DecimalFormat("###.##");

			if (size < 1024 * 1024) {
				// KB
				float temp = (float) size / 1024;
				sizeafter = df.format(new Float(temp).doubleValue()) + "KB";
			} else {
				// MB
				float temp = (float) size / (1024 * 1024);
				sizeafter = df.format(new Float(temp).doubleValue()) + "MB";
			}
			
		}
		return sizeafter;	
	}

	private class ViewHolder {
		
		private final NetworkImageView  app_icon;
		private final TextView app_title;
		private final TextView app_size;
		private final TextView app_download_time;
		
		/**
		 * The same pattern is used to parse and to print, so a time that parses comes back
		 * zero-padded in that exact layout.
		 */
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		protected ViewHolder(View view) {
			app_title = (TextView) view.findViewById(R.id.app_title);
			app_size = (TextView) view.findViewById(R.id.app_size);
			app_download_time = (TextView) view.findViewById(R.id.app_download_time);
			app_icon = (NetworkImageView) view.findViewById(R.id.app_icon);
						
		}

		public void populateViews(final AppInfo child) {
			if (child != null)
			{
				app_title.setText(child.getTitle());
				app_size.setText(formatSizeBeforeByte(child.getSize()));
				try{
					// A null time, or one that does not match the pattern, throws here, and the
					// catch shows the raw value unchanged.
					Date oldTime = format1.parse(child.getDownload_time()); 
					app_download_time.setText(format1.format(oldTime));    
				}catch(Exception e){
					app_download_time.setText(child.getDownload_time());
				}
				
				 String imguri = child.getFace_path();
		          // A null or empty icon URL skips loading and clears the icon. Otherwise Volley
		          // fetches it through the shared ImApp loader.
		          if(imguri!=null&&!imguri.equals("")){
		        	  app_icon.setImageUrl(imguri, ImApp.mImageLoader);
		          } else {
		        	  app_icon.setImageUrl(null, ImApp.mImageLoader);
		          }
            
				
			}
		}
	}
	
}
