/*
 * Lists notes written by students, one row each, with the writer's name, user id, avatar, the note
 * text, its created string shown as is, and an attachments line. getView reuses or inflates the
 * row and hands the item to the holder. The holder shows the voice and mpk icons only for
 * non-empty md5 values, and marks the attachments line as none when both are missing.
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
import com.fennotro.data.bean.NoteStudent;

import java.util.List;

public class NoteStudentAdapter extends ArrayAdapter<NoteStudent> {

	public NoteStudentAdapter(Activity ctx, List<NoteStudent> elements) {
		super(ctx, 0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_note_student, null);
		}
		ViewHolder viewHolder;
		// Reuses a holder stored in the tag, or else finds the child views again.
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}
		NoteStudent note = getItem(position);
		if(null!=viewHolder){
			viewHolder.populateViews(note,position);
		}
		return convertView;
	}

	static class ViewHolder {
    	private final View mConvertView;
    	/**item布局*/
        private final View mlayout_item_container;
        /**姓名*/
        private final TextView mTitleName;
    	/**笔记内容*/
        private final TextView mText;
        /**用户id*/
        private final TextView mFennotro_num;
        /**时间*/
        private final TextView mTime;
        /**头像*/
        private final ImageView mFace;
        /**语音图标*/
        private final ImageView mNote_voice;
        /**mpk图标*/
        private final ImageView mNote_mpk;
        /**附件*/
        private final TextView mAtache;
        protected ViewHolder(View view) {
        	this.mlayout_item_container=view.findViewById(R.id.layout_content);
        	this.mTitleName = (TextView) view.findViewById(R.id.name);
        	this.mText= (TextView) view.findViewById(R.id.desc);
        	this.mFennotro_num=(TextView) view.findViewById(R.id.fennotro_num);
        	this.mTime=(TextView) view.findViewById(R.id.time);
        	this.mFace=(ImageView) view.findViewById(R.id.face);
        	this.mNote_voice = (ImageView) view.findViewById(R.id.note_voice);
        	this.mNote_mpk = (ImageView) view.findViewById(R.id.note_mpk);
        	this.mAtache = (TextView) view.findViewById(R.id.atache);
            mConvertView = view;
        }
        
        /**
         * A null note leaves every view of the recycled row unchanged.
         */
        public void populateViews(NoteStudent note,int pos){	
        	if(null!=note){
        		mTitleName.setText(note.uname);
        		mText.setText(note.description);
        		mFennotro_num.setText(note.uid);
        		// created is shown unparsed, unlike the date labels in NoteAdapter.
        		mTime.setText(note.created);
        		// Counts how many of the two attachment kinds are absent; a count of 2 means the
        		// note has none.
        		int num=0;
        		// A null md5 and an empty md5 both count as absent.
        		if (note.voice_md5!=null&&!note.voice_md5.isEmpty()) {
					mNote_voice.setVisibility(View.VISIBLE);
				}else {
					mNote_voice.setVisibility(View.GONE);
					num++;
				}
				if (note.mpk_md5!=null&&!note.mpk_md5.isEmpty()) {
					mNote_mpk.setVisibility(View.VISIBLE);
				}else {
					mNote_mpk.setVisibility(View.GONE);
					num++;
				}
				// Only when both are absent does the label read "附件:无"; with a voice note but no
				// mpk, num is 1 and the label reads "附件:".
				if (num==2) {
					mAtache.setText("附件:无");
				}else {
					mAtache.setText("附件:");
				}
				
        		// With a null or empty face URL no image is loaded, and the image view is
        		// cleared.
        		String imgurl=note.u_face;
			    if(null!=imgurl&&!imgurl.equals("")){
			    	ImApp.imageLoader.displayImage(imgurl, mFace);
			    }else {
			    	ImApp.imageLoader.displayImage(null, mFace);
			    }
        	}
        }
    }
}
