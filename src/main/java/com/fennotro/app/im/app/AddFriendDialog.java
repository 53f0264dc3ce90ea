/*
 * Dialog that asks for a verification message and sends a friend request to the user given to the
 * six-argument constructor. OK calls inviteFriends, which stops if that id is already a contact;
 * otherwise it shows a progress dialog and starts requestAddFriend with the results list and this
 * dialog as listener. onRequestFinished reads the status code from results. On "1",
 * sendInviteMessage sends a chat message marked as an invite and onContactInvite saves a local
 * invite record. PriorityListener hears OK and Cancel so the caller can update or close its UI.
 */
package com.fennotro.app.im.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.bean.InviteMessage;
import com.fennotro.chat.db.InviteMessgeDao;
import com.fennotro.chat.db.UserDao;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

/**
 * 添加好友对话框
 */
public class AddFriendDialog extends Dialog implements FennotroRequest.RequestFinishListener {

	public static interface PriorityListener {  
        public void refreshPriorityUI(String message);  
        public void cancelUI();
           
    }
 
	private PriorityListener listener;
	
	private InviteMessgeDao inviteMessgeDao;
	private UserDao userDao;
	 ImApp mApp;
	 
	 //好友信息
	 String imgUrl,name;
	 private ProgressDialog progressDialog;
	 /**
	  * Copies of the invite arguments, held across the asynchronous request because
	  * sendInviteMessage runs later from onRequestFinished.
	  */
	 private String mVerifyMessage, mNick, mUface;	 
	 private String userid;
	 
	 /**
	  * Filled by requestAddFriend; only index 0, the server's status code, is read.
	  */
	 ArrayList<String> results = new ArrayList<String>();

	final Context mContext;

	/**
	 * Leaves userid, imgUrl, name and the listener null; the flow keys on userid and calls the
	 * listener on every OK and Cancel path, so only the six-argument constructor fully prepares
	 * the dialog.
	 */
	public AddFriendDialog(Context context) {
		super(context);
		mContext = context;
	}

	public AddFriendDialog(Context context, int theme, PriorityListener listener) {
		super(context, theme);
		this.listener = listener;
		mContext = context;
	}
	
	public AddFriendDialog(Context context, PriorityListener listener) {
		super(context);
		this.listener = listener;
		mContext = context;
	}

	public AddFriendDialog(Context context,String uid,int theme,String imgUrl, String name,PriorityListener listener) {
		super(context, theme);
		this.listener = listener;
		this.imgUrl=imgUrl;
		this.name=name;
		userid=uid;
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_add_dialog);
		mApp = ImApp.getInstance();
		inviteMessgeDao = new InviteMessgeDao(mContext);
		userDao = new UserDao(mContext);

		final EditText dialog_message_edit = (EditText) findViewById(R.id.dialog_message_edit);

		TextView dialog_message = (TextView) findViewById(R.id.dialog_message);
		ImageView friend_header_icon =(ImageView)findViewById(R.id.friend_header_icon); 
		ImApp.imageLoader.displayImage(imgUrl, friend_header_icon);
		dialog_message.setText(name);

		Button btnOK = (Button) findViewById(R.id.dialog_yes);
		Button btnCancel = (Button) findViewById(R.id.dialog_cancel);
		btnOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View paramView)
			{
				//取得验证消息文本
				String verifyMessage = dialog_message_edit.getText()
						.toString().trim();
				
				// Messages longer than 32 characters after trimming neither send a request nor
				// notify the listener, so the dialog just stays open; an empty message still sends
				// the request.
				if (verifyMessage.length() <= 32) {
					inviteFriends(verifyMessage,name,imgUrl);
				}

				// 验证消息文本为空时
				if (verifyMessage.equals("")) {
					// For example, blank input runs inviteFriends("") and then passes "" to the
					// listener; "hello" runs the request and passes "hello".
					listener.refreshPriorityUI("");

				} else if (verifyMessage.length() <= 32) {
					//确保用户输入字数在指定值
					listener.refreshPriorityUI(verifyMessage);
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View paramView)
			{
				listener.cancelUI();
			}
		});
	}
	
	void inviteFriends(String verifyMessage, String nickname, String uface){
		//已经是好友了		
		if (ImApp.getInstance().getContactList().containsKey(userid)) {
			Toast.makeText(mContext, R.string.isyourfriend, Toast.LENGTH_LONG).show();	
			listener.cancelUI();
		} else {
			mVerifyMessage = verifyMessage;
			mNick = nickname;
			mUface = uface;
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setMessage("...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();		
			
			FennotroRequest.requestAddFriend(ImApp.uid,userid,verifyMessage,results,this);
		}
	}
	
	
	public void sendInviteMessage(){
		
		//添加好友。透过消息实现	
		try {
			//创建一条发送的邀请消息
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			//设置消息body
			TextMessageBody txtBody = new TextMessageBody(mVerifyMessage);
			message.addBody(txtBody);
			// addContact and type mark the text message as an invite for the receiving side; uface
			// and nick fall back to ImApp.uface_url and ImApp.uid when no user profile is loaded.
			message.setAttribute("addContact", 1);
			message.setAttribute("type","invite");
			
			//添加用户自己的头像到消息属性
			if (ImApp.userInfo != null) {
				message.setAttribute("uface",ImApp.userInfo.u_face);
			} else {
				message.setAttribute("uface", ImApp.uface_url);
			}
			
			//添加用户自己昵称信息到消息属性
			if (ImApp.userInfo != null) {
				message.setAttribute("nick", ImApp.userInfo.zhName);
			} else {
				message.setAttribute("nick", ImApp.uid);
			}

			//设置接收人
			message.setReceipt(userid);
			
			//把message加到conversation中并发送
			EMConversation conversation = EMChatManager.getInstance().getConversation(userid);
			conversation.addMessage(message);
			EMChatManager.getInstance().sendMessage(message);
			
			// Saved only after sendMessage returns; if anything above throws, the catch dismisses
			// the progress dialog and shows the exception text, and no record is stored.
			onContactInvite(userid,mVerifyMessage,mNick,mUface);
			progressDialog.dismiss();
			
		} catch (Exception e) {
			progressDialog.dismiss();
			Toast.makeText(mContext,e.getMessage(), Toast.LENGTH_LONG).show();
		}		
	}
	
	public void onContactInvite(String username, String reason, String nickname, String uface){
		InviteMessage msg = new InviteMessage();
		msg.setFrom(username);//邀请对象
		msg.setTime(System.currentTimeMillis());//时间标记，毫秒
		msg.setReason(reason);//验证消息
		msg.setNick(nickname);//昵称
		msg.setUface(uface);//头像

		msg.setStatus(InviteMessage.InviteMesageStatus.INVITEED);		
		// 保存邀请消息到本地
		inviteMessgeDao.saveMessage(msg);		
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		progressDialog.dismiss();
		Toast.makeText(mContext,error.getMessage(), Toast.LENGTH_LONG).show();		
	}

	@Override
	public void onRequestFinished() {
		// Codes: -1 failed, 1 request accepted and invite sent, 2 already friends, 3 shown as
		// wait_verifying_success; any other value leaves the progress dialog up with no toast.
		String result = results.get(0);
		
		if(result.equals("-1")){		
		     progressDialog.dismiss();
		     Toast.makeText(mContext,R.string.invite_error,Toast.LENGTH_LONG).show();
		}else if(result.equals("1")){
			//请求已提交，发送邀请消息等待验证
			sendInviteMessage();
			Toast.makeText(mContext,R.string.wait_verifying,Toast.LENGTH_LONG).show();
		}else if(result.equals("2")){
			progressDialog.dismiss();		
			Toast.makeText(mContext,R.string.isyourfriend, Toast.LENGTH_LONG).show();
		}else if(result.equals("3")){
			progressDialog.dismiss();	
			Toast.makeText(mContext,R.string.wait_verifying_success, Toast.LENGTH_LONG).show();
		}		
	}
}
