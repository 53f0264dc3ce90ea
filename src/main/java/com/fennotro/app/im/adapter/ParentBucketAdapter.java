/*
 * Lists Parent contacts as striped rows with a name, an avatar and a line naming the child and the
 * parent's role. A tap on a row either opens an add-friend dialog or starts a chat, depending on
 * the global ImApp.isAddFriend flag read at tap time. The dialog is kept in a field so its
 * listener callbacks can dismiss it.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.app.im.app.AddFriendDialog;
import com.fennotro.app.im.view.CircularImage;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatActivity;
import com.fennotro.data.bean.Parent;

import java.util.List;

public class ParentBucketAdapter extends ArrayAdapter<Parent> {
	/**
	 * Holds the dialog last built by showDialog; the listeners created there dismiss whatever this
	 * field points to when they run.
	 */
	AddFriendDialog dialog;
	public ParentBucketAdapter(final Activity ctx, List<Parent> elements) {
		super(ctx, 0, elements);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (null == convertView) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_parent_teacher, null);
		}
		ViewHolder viewHolder;
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}
		Parent p = getItem(position);
		if(null!=viewHolder){
			viewHolder.populateViews(p,position);
		}	
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
					// The row's position is captured at bind time, and the item is looked up again
					// on click.
					Parent parent =getItem(position);
					if(ImApp.isAddFriend){
						showDialog(parent.getUserId(),parent.getUser_face(),parent.getZhName());
					}else{
						// userId goes in as a string extra and the display name as "nick", both
						// read from the tapped Parent.
						Intent intent=new Intent(getContext(),ChatActivity.class);
		        		intent.putExtra("userId", parent.getUserId()+"");
		        		intent.putExtra("nick", parent.getZhName());
		        		getContext().startActivity(intent); 
					}
		        
			}
		});
		return convertView;
	}
	
	/**
	 * Both listener callbacks, for a result or a cancel, just close the dialog; touching outside
	 * it also cancels it.
	 */
	public void showDialog(String id,String imgUrl,String nick) {
		dialog = new AddFriendDialog(getContext(), id, R.style.addFriendDialog,imgUrl,nick,
				new AddFriendDialog.PriorityListener() {
					public void refreshPriorityUI(String result) {
						dialog.dismiss();
					}
					@Override
					public void cancelUI() {
						dialog.dismiss();
					}
				});
		// The window attributes are changed in place before show: the vertical offset is set to 0
		// and the dim amount to 0.
		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.y = 0;
		params.dimAmount = 0.0f;
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}



	static class ViewHolder {
		/**
		 * Role labels are indexed by the numeric u_role, 0 to 5, and a new copy is made for each
		 * holder.
		 */
		final String[] role = new String[] { "爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆" };
    	private final View mConvertView;
    	/**item布局*/
        private final View mlayout_item_container;
    	/**姓名*/
        private final TextView mTitleName;
    	/**描述*/
        private final TextView mText;
    	/**头像*/
        private final CircularImage mImage;
        protected ViewHolder(View view) {
        	this.mlayout_item_container=view.findViewById(R.id.layout_item_container);
        	this.mTitleName = (TextView) view.findViewById(R.id.group_name);
        	this.mText = (TextView) view.findViewById(R.id.desc);
        	this.mImage = (CircularImage) view.findViewById(R.id.userlist_item_iv_face);
            mConvertView = view;
        }
        
        public void populateViews(Parent p,int pos){	
        	if(null!=p){
        		// If u_role is not a number, or is a number outside 0–5, role_index is 0 and the
        		// first label is used.
        		int role_index=0;
        		try{
        			role_index=Integer.parseInt(p.u_role);
        		}catch (Exception e) {
				}
        		if(role_index<0||role_index>=role.length){
        			role_index=0;
        		}
        		mTitleName.setText(p.getZhName());
        		// With u_role "1", the description is child_name, then 的, then the second label in
        		// parentheses.
        		mText.setText(p.child_name+"的"+"("+role[role_index]+")");
				String imguri=p.getUser_face();
				 if(null!=imguri&&!imguri.equals("")){
					 ImApp.imageLoader.displayImage(imguri, mImage);
				 }else{
					 ImApp.imageLoader.displayImage(null, mImage);
				 }
				// Even positions get item_odd and odd ones the selector; the background is set
				// only for non-null items.
				if (pos % 2 == 0) {
					//偶
					mlayout_item_container.setBackgroundResource(R.color.item_odd);
				} else { //奇
					mlayout_item_container.setBackgroundResource(R.drawable.bglistitem_selector_user);
				}
        	}
        }
    }
}
