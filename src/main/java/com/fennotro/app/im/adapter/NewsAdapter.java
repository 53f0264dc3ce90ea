/*
 * Binds grouped news into list rows: each adapter item is a list of New records, and the string at
 * the same index in timeList is the row's time label. The first record of a group fills the row's
 * fixed headline and large image, and each later record becomes a smaller sub-row appended to the
 * content container. Tapping the image, the headline or a sub-row starts WebNewsActivity with that
 * record's broadcast_url in the "url" extra. The holder also has helpers that split a "yyyy-MM-dd
 * HH:mm:ss" timestamp into year, month and day text.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotro.app.im.app.WebNewsActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.New;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NewsAdapter extends ArrayAdapter<ArrayList<New>> {
	/**
	 * The caller fills this list and each bind reads it by position. It needs at least as many
	 * entries as the adapter has items, or timeList.get throws IndexOutOfBoundsException.
	 */
	public ArrayList<String> timeList=new ArrayList<String>();
	/**
	 * Held per instance; the rows start WebNewsActivity from the context of their own views.
	 */
	private Context mContext;
	public NewsAdapter(Activity ctx, ArrayList<ArrayList<New>> elements) {
		super(ctx, 0, elements);
		mContext=ctx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_news, null);
		}
		ViewHolder viewHolder;
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}
		// The item is the whole group of records shown in this one row.
		ArrayList<New> NewList = getItem(position);
		if(null!=viewHolder){
			viewHolder.populateViews(NewList,timeList,position);
		}
		return convertView;
	}

	/**
	 * The holder is static, so it has no adapter reference and starts activities through the
	 * Context of the clicked view.
	 */
	static class ViewHolder {
    	private final View mConvertView;
    	private LinearLayout mContent;
    	private final ImageView bigimg;
    	private final TextView title;
    	private final TextView Text_time;
        protected ViewHolder(View view) {
        	mContent=(LinearLayout)view.findViewById(R.id.content);
        	Text_time=(TextView) view.findViewById(R.id.Text_time);
        	this.title = (TextView) view.findViewById(R.id.title);
        	this.bigimg=(ImageView) view.findViewById(R.id.bigimg);
            mConvertView = view;
        }
        
        public void populateViews(ArrayList<New> NewList,ArrayList<String> timeList,int pos){	
        	// A layout without the Text_time view gets nothing bound.
        	if(null==Text_time){
        		return;
        	}
        	Text_time.setText(timeList.get(pos));
        	// Rows appended by an earlier bind are removed first, so the container starts empty.
        	// Binding the same view again therefore does not keep or add a second set of rows.
        	mContent.removeAllViews();
        	if(null!=NewList&&mContent.getChildCount()<=1){
            	for(int i=0;i<NewList.size();i++){
            		// Index 0 uses the fixed views of the row layout; only the later indexes
            		// create new views.
            		if(i==0){
		            	title.setText(NewList.get(i).title);
					    String imgurl=NewList.get(i).face_path;
					    // With no face_path the loader is still called, with null, rather than
					    // skipped, because this image view is reused across groups.
					    if(null!=imgurl&&!imgurl.equals("")){
					    	ImApp.imageLoader.displayImage(imgurl, bigimg);
					    }else{
					    	ImApp.imageLoader.displayImage(null, bigimg);
					    }
					    // Both listeners capture this one final url, so the image and the headline
					    // open the same page.
					    final String url=NewList.get(i).broadcast_url;
					    bigimg.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(v.getContext(),WebNewsActivity.class);
								intent.putExtra("url", url);
								v.getContext().startActivity(intent);
							}
						});
					    title.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(v.getContext(),WebNewsActivity.class);
								intent.putExtra("url", url);
								v.getContext().startActivity(intent);
							}
						});
					}
            		else{
            	
	            		// The sub-row is inflated without a parent, so its layout params are set
	            		// below; the margins of 25 are in pixels, not dp.
	            		LinearLayout view = (LinearLayout) LayoutInflater.from(mConvertView.getContext()).inflate(R.layout.listitem_news_item_right, null);
	    			    	LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    			    	p.leftMargin =25;
	    			    	p.rightMargin=25;
	    			    	view.setLayoutParams(p); 
	    			    	ImageView face = (ImageView) view.findViewById(R.id.face);  	
	    			    	// This local title shadows the holder field, so sub-rows never change
	    			    	// the headline.
	    			    	TextView title=(TextView) view.findViewById(R.id.title); 	    			    	  			    	
	    			    	title.setText(NewList.get(i).title);
	    			    	String imguri=NewList.get(i).face_path;
	    			    	 // There is no else branch because the sub-row view is new on every
	    			    	 // bind and has no old image to clear.
	    			    	 if(null!=imguri&&!imguri.equals("")){
	    			    		 ImApp.imageLoader.displayImage(imguri, face);
	    			    	 }
	    			    	final String url=NewList.get(i).broadcast_url;
	    			    	view.setOnClickListener(new View.OnClickListener() {
	    							
	    							@Override
	    							public void onClick(View v) {
	    								Intent intent=new Intent(v.getContext(),WebNewsActivity.class);
	    								intent.putExtra("url", url);
	    								v.getContext().startActivity(intent);
	    							}
	    						});
	    				  	// Sub-rows are added in list order, from index 1 onward.
	    				  	mContent.addView(view);
            			}
            		}
            }
        }
        
        /**
         * Returns the year number as text, or "" when the string does not parse in this pattern.
         */
        public String getYear(String dateStr){
        	String resultTime="";
        	try{
		          SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		    	  Date date = sim.parse(dateStr);
		    	  resultTime=getYear(date)+"";
        	}catch (Exception e) {
			}
        	return resultTime;
          	
        }
        /**
         * Calendar months start at 0, so getMonth(Date) adds 1; a March timestamp yields "3月"
         * here, with no leading zero.
         */
        public String getMonth(String dateStr){
        	String resultTime="";
        	try{
   		          SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
   		    	  Date date = sim.parse(dateStr);
   		    	  resultTime=getMonth(date)+"月";
        	}catch (Exception e) {
			}
        	return resultTime;
          	
        }
        /**
         * Returns the day of the month without padding, for example "5" rather than "05", and ""
         * on a parse failure.
         */
        public String getDay(String dateStr){
        	String resultTime="";
        	try{
   		          SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
   		    	  Date date = sim.parse(dateStr);
   		    	  resultTime=getDay(date)+"";
        	}catch (Exception e) {
			}
        	return resultTime;
          	
        }
        /**
         * Calendar.getInstance and SimpleDateFormat both use the default time zone, so the fields
         * match the parsed text.
         */
        public int getYear(Date date){
          	Calendar c = Calendar.getInstance();
          	c.setTime(date);
          	return c.get(Calendar.YEAR);
        }
          public int getMonth(Date date){
          	Calendar c = Calendar.getInstance();
          	c.setTime(date);
          	return c.get(Calendar.MONTH)+1;
          }
          public int getDay(Date date){
          	Calendar c = Calendar.getInstance();
          	c.setTime(date);
          	return c.get(Calendar.DAY_OF_MONTH);
          }
       
        


    }

}
