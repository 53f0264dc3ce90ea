/*
 * Shows a grid of the device's launcher activities and saves the one the user taps as a row of
 * package and activity name in the MBrowserProvider web tools table. The ActivityAdapter
 * constructor fills mResolveInfoList, and the click listener reads it by grid position. A new pick
 * is inserted and the screen finishes with RESULT_OK. The cancel button and the back key finish
 * with RESULT_CANCELED.
 */
package com.fennotro.network;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.mpk.R;

import java.util.List;

public class MActivityChooseActivity extends Activity {
	private GridView mActivityGridView = null;
	private Button mCancelBtn = null;
	public ActivityAdapter mActivityAdapter = null;
	public PackageManager mPackageManager = null;
	/**
	 * Set when ActivityAdapter is constructed, so it is null until then; grid position N maps to
	 * element N.
	 */
	public List<ResolveInfo> mResolveInfoList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the system wallpaper show through behind this window.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		mPackageManager = getPackageManager();
		
		setContentView(R.layout.activity_choose_layout);
		mActivityGridView = (GridView)findViewById(R.id.activity_gridview);
		mCancelBtn = (Button)findViewById(R.id.cancel_btn);
		
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// Constructing the adapter runs the launcher query, so mResolveInfoList is filled before
		// the listener below can use it.
		mActivityAdapter = new ActivityAdapter();
		mActivityGridView.setAdapter(mActivityAdapter);
		mActivityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ResolveInfo ri = mResolveInfoList.get(position);
				Cursor cursor = null;
				ContentResolver cr = getContentResolver();
				try {
					// Selects rows matching both package and activity name, so the same app with a
					// different activity counts as a new entry.
					cursor = cr.query(MBrowserProvider.WebTools.CONTENT_URI, new String[] {"package", "activity"}, "package=? AND activity=?", new String[] {ri.activityInfo.packageName, ri.activityInfo.name}, null);
					// Only a pick not already stored is inserted and closes the screen; a
					// duplicate just sets RESULT_CANCELED and leaves the grid open for another
					// choice.
					if(cursor.getCount() == 0) {
						ContentValues values = new ContentValues();
						values.put("package", ri.activityInfo.packageName);
						values.put("activity", ri.activityInfo.name);
						cr.insert(MBrowserProvider.WebTools.CONTENT_URI, values);
						
						setResult(Activity.RESULT_OK);
						finish();
					}else {
						setResult(Activity.RESULT_CANCELED);
					}
					
				} catch (Exception e) {
					// Any failure, including a null cursor from the provider, also leaves the
					// screen open with RESULT_CANCELED.
					e.printStackTrace();
					setResult(Activity.RESULT_CANCELED);
				} finally {
					if(cursor != null) {
						cursor.close();
					}
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	public class ActivityAdapter extends BaseAdapter {
		public ActivityAdapter() {
			PackageManager pm = getPackageManager();
			// MAIN plus LAUNCHER matches the activities that have a home-screen icon.
			Intent it = new Intent("android.intent.action.MAIN");
			it.addCategory("android.intent.category.LAUNCHER");
			mResolveInfoList = pm.queryIntentActivities(it, 0);
		}
		
		@Override
		public int getCount() {
			return mResolveInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the ResolveInfo; callers look up mResolveInfoList
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and caches child views only for a new row; recycled rows reuse the holder
			// stored in the tag.
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.grid_image_text_item, null);
				holder.image = (ImageView)convertView.findViewById(R.id.itemImage);
				holder.label = (TextView)convertView.findViewById(R.id.itemText);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			try {
				ResolveInfo ri = mResolveInfoList.get(position);
				holder.label.setText(ri.activityInfo.loadLabel(mPackageManager));
				holder.image.setImageDrawable(ri.activityInfo.loadIcon(mPackageManager));
			} catch (Exception e) {
				// If the label or icon fails to load, the row keeps whatever a recycled view last
				// showed.
				e.printStackTrace();
			}
			return convertView;
		}

		public class ViewHolder {
			ImageView image;
			TextView label;
		}
	}
}
