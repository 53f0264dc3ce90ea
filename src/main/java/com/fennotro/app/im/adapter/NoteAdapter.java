/*
 * Shows each Note as a striped row with its description, a year label, a month-and-day label and
 * counts of useful and useless votes. Voice and mpk icons appear only when the matching md5 is
 * non-empty. getView reuses or inflates the row and hands the note and position to the holder's
 * populateViews, which derives the date labels from the note's created string through the holder's
 * parse helpers.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.Note;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteAdapter extends ArrayAdapter<Note> {
	public NoteAdapter(Activity ctx, List<Note> elements) {
		super(ctx, 0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_note_item, null);
		}
		ViewHolder viewHolder;
		// A holder in the tag is reused; otherwise one is built by looking up the child views.
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}
		Note note = getItem(position);
		if(null!=viewHolder){
			viewHolder.populateViews(note,position);
		}
		return convertView;
	}

	static class ViewHolder {
    	private final View mConvertView;
    	/**item布局*/
        private final View mlayout_item_container;
    	/**笔记内容*/
        private final TextView mText;
        /**年*/
        private final TextView mYear;
        /**月份和日期*/
        private final TextView mDay;
        /**语音图标*/
        private final ImageView mNote_voice;
        /**mpk图标*/
        private final ImageView mNote_mpk;
        /**有用*/
        private final TextView mNote_up;
        /**无用*/
        private final TextView mNote_down;
        protected ViewHolder(View view) {
        	this.mlayout_item_container=view.findViewById(R.id.layout_content);
        	this.mText=(TextView) view.findViewById(R.id.title);
        	this.mYear=(TextView) view.findViewById(R.id.month);
        	this.mDay=(TextView) view.findViewById(R.id.day);
        	this.mNote_voice = (ImageView) view.findViewById(R.id.note_voice);
        	this.mNote_mpk = (ImageView) view.findViewById(R.id.note_mpk);
        	this.mNote_up = (TextView) view.findViewById(R.id.note_up);
        	this.mNote_down = (TextView) view.findViewById(R.id.note_down);
            mConvertView = view;
        }
        
        public void populateViews(Note note,int pos){	
        	// A null note leaves the whole recycled row as it was, background included.
        	if(null!=note){
        		mText.setText(note.description);
        		// Each of these calls parses created again; an unparseable value leaves both
        		// labels empty.
        		mYear.setText(getYear(note.created));
        		// The month text and day text are joined directly, so month 3 and day 5 show as
        		// "3月5".
        		mDay.setText(getMonth(note.created)+getDay(note.created));
        		// Both branches set visibility, so a recycled row never keeps an icon from its
        		// previous note.
        		if (note.voice_md5!=null&&!note.voice_md5.isEmpty()) {
					mNote_voice.setVisibility(View.VISIBLE);
				}else {
					mNote_voice.setVisibility(View.GONE);
				}
				if (note.mpk_md5!=null&&!note.mpk_md5.isEmpty()) {
					mNote_mpk.setVisibility(View.VISIBLE);
				}else {
					mNote_mpk.setVisibility(View.GONE);
				}
        		// Counts are wrapped in parentheses with their labels; for example, a useful count
        		// of 4 shows as "(4有用)".
        		mNote_up.setText("("+note.useful+"有用)");
        		mNote_down.setText("("+note.useless+"无用)");
    			// Position parity picks the stripe: positions 0, 2 and 4 get the item_odd colour.
    			if (pos % 2 == 0) {
    				//偶
    				mlayout_item_container.setBackgroundResource(R.color.item_odd);
    			} else { //奇
    				mlayout_item_container.setBackgroundResource(R.drawable.bglistitem_selector_user);
    			}
        	}
        }
        
        /**
         * Returns the year of a "yyyy-MM-dd HH:mm:ss" string as text, or "" if parsing throws.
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
         * Adds the 月 suffix to the one-based month; a parse failure gives "" with no suffix.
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
        public int getYear(Date date){
          	Calendar c = Calendar.getInstance();
          	c.setTime(date);
          	return c.get(Calendar.YEAR);
        }
          public int getMonth(Date date){
          	Calendar c = Calendar.getInstance();
          	c.setTime(date);
          	// Calendar.MONTH counts from 0, so January becomes 1.
          	return c.get(Calendar.MONTH)+1;
          }
          public int getDay(Date date){
          	Calendar c = Calendar.getInstance();
          	c.setTime(date);
          	return c.get(Calendar.DAY_OF_MONTH);
          }
    }
}
