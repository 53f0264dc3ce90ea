/*
 * Lists Child entries as rows with name, uid and a circular avatar, and turns a tap on a row into
 * navigation. The row click handler stores the tapped child in static ImApp fields, then opens one
 * screen chosen by ImApp flags in a fixed order: teacher list, parent list, chat with that child,
 * or otherwise the child service screen. Each row's overflow icon opens a popup from the child_del
 * menu, and its item clicks go to the listener passed to the constructor. Before showing the
 * popup, the holder writes its child to mCrentChild so that listener can find which child the menu
 * belongs to.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fennotro.app.im.app.ChildServiceActivity;
import com.fennotro.app.im.app.ParentListActivity;
import com.fennotro.app.im.app.TeacherListActivity;
import com.fennotro.app.im.view.CircularImage;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatActivity;
import com.fennotro.data.bean.Child;

import java.util.List;

public class ChildBucketAdapter extends ArrayAdapter<Child> {

	public boolean ishomepage = false;
	/**
	 * One listener is shared by every row's popup; the adapter only hands it on and leaves the
	 * menu item's handling to the owner.
	 */
	private final PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener;
	/**
	 * Written only when an overflow icon is tapped, so it stays null until the first popup and
	 * then names the child of the most recent one.
	 */
	public Child mCrentChild ;
	public ChildBucketAdapter(Activity ctx, List<Child> elements,
			PopupMenu.OnMenuItemClickListener onMenuItemClickListener) {
		super(ctx,0, elements);
		mOnMenuItemClickListener = onMenuItemClickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Child child= getItem(position);
		if (convertView == null) {
			convertView= View.inflate(getContext(), R.layout.course_list_item, null);
		}
		ViewHolder  viewHolder;
		if (convertView.getTag() != null){
			viewHolder= (ViewHolder) convertView.getTag();
		} else {
			// The holder is built with this position's item and keeps that child for its overflow
			// click, while populateViews gets the item again on each bind.
			viewHolder = new ViewHolder(convertView, child);
		}

		if (viewHolder != null) {
			viewHolder.populateViews(child, position);
		}

			// A new listener is set on every bind, replacing the one from the row's previous
			// position, and it reads the item again with getItem(position) at tap time.
			convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Child tappedChild = getItem(position);
				// Both static fields are set before a screen is chosen, so every destination can
				// read the tapped child from ImApp. That includes ChildServiceActivity, which gets
				// no extras.
				ImApp.children_new = tappedChild;
				ImApp.Student_uid = tappedChild.uid;
				// The flags are tested in order, so if several are true the teacher list wins,
				// then the parent list, then chat.
				if(ImApp.isTeacherGroup)
				{
					Intent intent_teacher = new Intent(getContext(),   TeacherListActivity.class);
					getContext().startActivity(intent_teacher);
				}
				else
					if(ImApp.isParentGroup)
					{
						Intent intent_parent = new Intent(getContext(),   ParentListActivity.class);
						// The uid travels as a String extra, so uid 42 is sent as "42".
						intent_parent.putExtra("studentid", tappedChild.uid + "");
						getContext().startActivity(intent_parent);
					}
					else
					if(ImApp.isChildChat)
					{
						// Any failure while building the intent or starting ChatActivity is
						// swallowed, and the tap then does nothing visible.
						try {
							Intent intent = new Intent(getContext(),
									ChatActivity.class);
							//把学生的Id传到聊天界面
							intent.putExtra("userId", child.uid +"");
							intent.putExtra("nick", child.zhName);
							getContext().startActivity(intent);
							
						} catch (Exception e) {
						}
					}
					else
					{

						Intent intent = new Intent(getContext(),   ChildServiceActivity.class);
						getContext().startActivity(intent);
					}
			}
		});

		return convertView;
	}



	private class ViewHolder implements android.view.View.OnClickListener {

		private final TextView mTitleName;
		private final TextView mSubTitleName;
		private final TextView mUserId;
		private final CircularImage mPlayer_image;
		private final View mConvertView;
		private final View mContaint;

		private final ImageView mOverflow_menu;

		private final Child mChild;

		protected ViewHolder(View view, Child child) {
			mContaint = view.findViewById(R.id.containt);
			mTitleName = (TextView) view.findViewById(R.id.list_title_text);
			mSubTitleName = (TextView) view.findViewById(R.id.list_abstract_text1);
			mUserId = (TextView) view.findViewById(R.id.list_abstract_text2);
			mPlayer_image = (CircularImage) view.findViewById(R.id.list_item_image);
			mConvertView = view;

			mOverflow_menu = (ImageView) view.findViewById(R.id.overflow_menu);
			// A click on the overflow icon goes to this holder's onClick, not to the row's click
			// listener.
			mOverflow_menu.setOnClickListener(this);
			mOverflow_menu.setVisibility(View.VISIBLE);
			mChild = child;
		}

		public void populateViews(final Child child, final int pos) {
            if(pos % 2 == 0)
            {
            	mContaint.setBackgroundResource(R.color.item_odd);
            }
            else
            {
            	mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
            }
			if (child != null)
			{
				
					mTitleName.setText(child.zhName);
				
					mSubTitleName.setText(child.uid + "");
				
				
				 String imguri = child.user_face;
		          // A null or an empty user_face both pass null to the loader, and the call is
		          // made on every bind so the recycled image view is rebound each time.
		          if(imguri!=null&&!imguri.equals("")){
		        	  
		        	  ImApp.imageLoader.displayImage(imguri, mPlayer_image);
		          } else {
		        	  ImApp.imageLoader.displayImage(null, mPlayer_image);
		          }
            
				
			}
		}

		@Override
		public void onClick(View view) {
			mCrentChild = mChild;
			PopupMenu popup = new PopupMenu(getContext(), view);
			//Inflating the popup menu defined as XML
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.child_del, popup.getMenu());
			//Getting the action button menu item and setting the click callback listener
			popup.getMenu().findItem(R.id.child_del)
					.setActionView(view);
			popup.setOnMenuItemClickListener(mOnMenuItemClickListener);
			popup.show();
		}
	}




}
