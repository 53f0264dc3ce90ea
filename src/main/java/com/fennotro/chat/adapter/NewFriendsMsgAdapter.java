/*
 * Shows invitation messages as list rows whose visible controls depend on each message's status,
 * and lets the user accept a pending invitation. A click on the verify button stores that row's
 * holder and message in fields, shows the shared progress dialog and sends an agree request with
 * this adapter as its listener. The success callback saves the AGREED status through the invite
 * DAO, redraws the stored row, sends an agree text message to the inviter and tells the main
 * activity, if there is one. The pending message, button and holder are single fields, so when a
 * callback runs they describe the row clicked most recently.
 */
package com.fennotro.chat.adapter;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.bean.InviteMessage;
import com.fennotro.chat.db.InviteMessgeDao;
import com.fennotro.data.request.FennotroRequest;

import java.util.List;

/**
 * 申请与通知
 * 
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> implements FennotroRequest.RequestFinishListener{

	/**
	 * Used to inflate rows, read string resources and show toasts.
	 */
	private Context context;
	/**
	 * Used only by onRequestFinished to save the accepted message's new status.
	 */
	private InviteMessgeDao messgeDao;
	/**
	 * One dialog is shared by all rows. It is shown when an invitation is accepted and dismissed
	 * by either request callback, or at once when no request is sent.
	 */
	final ProgressDialog pd;

	/**
	 * The progress dialog is built from the same context that is passed in, so that context must
	 * be able to host a dialog.
	 */
	public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		messgeDao = new InviteMessgeDao(context);
		pd = new ProgressDialog(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its holder in its tag, so the findViewById lookups run only once
		// for each inflated view.
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.fmessage_contact_item, null);
			holder.avator = (ImageView) convertView.findViewById(R.id.avatar);
			holder.reason = (TextView) convertView.findViewById(R.id.message);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.addButton = (Button) convertView.findViewById(R.id.add_btn);
			holder.VerifyButton = (Button)convertView.findViewById(R.id.verify_ok_btn);
			holder.verifying = (TextView) convertView.findViewById(R.id.fmessage_contact_item_verifying_tv);
			holder.added = (TextView) convertView.findViewById(R.id.fmessage_contact_item_added_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InviteMessage msg = getItem(position);

		if (msg != null) {
			// 设置昵称
			holder.reason.setText(msg.getReason());
			// For example, nick "Ann" and sender "u42" are shown as "Ann(u42)".
			holder.name.setText(msg.getNick()+"("+msg.getFrom()+")");
			String imguri = msg.getUface();
			// A null or empty uri cancels the row's earlier load and clears the image view.
			ImApp.imageLoader.displayImage(imguri, holder.avator);
			
			// Each status branch sets the visibility of all four controls, because a recycled row
			// may still show the state of another message.
			if (msg.getStatus() == InviteMessage.InviteMesageStatus.INVITEED) {
				holder.addButton.setVisibility(View.GONE);
				holder.VerifyButton.setVisibility(View.GONE);
				holder.verifying.setVisibility(View.VISIBLE);
				holder.added.setVisibility(View.GONE);

			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEAGREED) {
				holder.addButton.setVisibility(View.GONE);
				holder.VerifyButton.setVisibility(View.GONE);
				holder.verifying.setVisibility(View.GONE);
				holder.added.setVisibility(View.VISIBLE);

			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED || msg.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED) {
				holder.addButton.setVisibility(View.GONE);
				holder.VerifyButton.setVisibility(View.VISIBLE);
				holder.verifying.setVisibility(View.GONE);
				holder.added.setVisibility(View.GONE);

				// Replaces the reason set above only for invitations from others that carry no
				// reason text.
				if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED && msg.getReason() == null) {
					//如果是对方发来的请求，就显示打招呼信息
					holder.reason.setText(R.string.say_hi);
				} 
				
				// The listener is set again on every bind, so a click always acts on the message
				// the row currently shows, through the captured holder and msg.
				holder.VerifyButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Stored so that the asynchronous success callback can update this row's
                        // views.
                        mSelectHolder = holder;
                        acceptInvitation(holder.VerifyButton, msg); //accept invitation 
                        
                    }
                });
			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.AGREED) {// 已经add成功        
				// An accepted invitation shows a disabled button with the accept label, which
				// serves as a status marker and not as an action.
				holder.addButton.setText(R.string.accept_invite);
				holder.addButton.setVisibility(View.VISIBLE);
				holder.addButton.setEnabled(false);

				holder.VerifyButton.setVisibility(View.GONE);
				holder.verifying.setVisibility(View.GONE);
				holder.added.setVisibility(View.GONE);

			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.REFUSED) {
				holder.addButton.setText(R.string.reject_invite);
				holder.addButton.setVisibility(View.GONE);
				holder.addButton.setEnabled(false);

				holder.VerifyButton.setVisibility(View.GONE);
				holder.verifying.setVisibility(View.GONE);
				holder.added.setVisibility(View.GONE);

			}
		}

		return convertView;
	}

    /**
     * The message being accepted; both callbacks and SendAgreeMessage read it.
     */
    InviteMessage mMsg;
    
    /**
     * The dialog is shown before the request so that it stays up during the network round trip. A
     * message with a group id sends no request and closes the dialog at once, so no callback runs
     * and its status does not change.
     */
    private void acceptInvitation(Button button,final InviteMessage msg) {
        pd.setMessage("...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        
        mMsg = msg;
        mButton = button;
        if (msg.getGroupId() == null) { // 同意别人发的好友请求
            FennotroRequest.requestAgreeAddContact(ImApp.uid, msg.getFrom(), this);
        } else {
            pd.dismiss();
        }
    }
    /**
     * Builds a text message with the accept string, tags it with addContact=1, type "agree" and
     * the inviter's nick and avatar, and addresses it to the inviter. It depends on mMsg having
     * been set by acceptInvitation, and any EaseMobException passes up to the catch in
     * onRequestFinished.
     */
    void SendAgreeMessage() throws EaseMobException{
    
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);  
        String s = context.getResources().getString(R.string.accept_invite);  
        TextMessageBody txtBody = new TextMessageBody(s);  
        //设置消息body  
        message.addBody(txtBody);  
        message.setAttribute("addContact", 1);
        message.setAttribute("type", "agree");
        message.setAttribute("nick", mMsg.getNick());
        message.setAttribute("uface", mMsg.getUface());  
        //把messgage加到conversation中  
        message.setReceipt(mMsg.getFrom());
        // The conversation is keyed by the inviter's username. The message is added to it before
        // sending, so it appears in the local history.
        EMConversation conversation = EMChatManager.getInstance().getConversation(mMsg.getFrom());  
        conversation.addMessage(message);  
        //发送消息  
        EMChatManager.getInstance().sendMessage(message);    
    
    }

	/**
	 * Holds a row's views so that rebinding a recycled row skips the view lookups.
	 */
	private static class ViewHolder {
		ImageView avator;
		TextView name;
		TextView reason;
		Button addButton;
		Button VerifyButton;
		TextView verifying;
		TextView added;
	}
	/**
	 * The button of the invitation accepted last, set in acceptInvitation.
	 */
	Button mButton;
	private ViewHolder mSelectHolder;
    /**
     * Closes the dialog and shows the Volley error text. The status stays as it was, so the row
     * keeps its verify button.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        pd.dismiss();
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
        
    }
    /**
     * The steps run in order: database, then row views, then the sent message, then the main
     * activity. If sending throws, the saved status and the redrawn row have already changed, and
     * only the exception text is shown.
     */
    @Override
    public void onRequestFinished() {
        pd.dismiss();
        try {
            //修改db中存的信息 和 显示界面状态
            mMsg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
            // 更新db
            ContentValues values = new ContentValues();
            // The status is stored as the enum ordinal, so reordering the InviteMesageStatus
            // constants would change what existing rows mean.
            values.put("status", mMsg.getStatus().ordinal());
            messgeDao.updateMessage(mMsg.getId(), values);
          // 修改界面显示
            mSelectHolder.addButton.setText(R.string.accept_invite);
            mSelectHolder.addButton.setVisibility(View.VISIBLE);
            mSelectHolder.addButton.setEnabled(false);

            mSelectHolder.VerifyButton.setVisibility(View.GONE);
            mSelectHolder.verifying.setVisibility(View.GONE);
            mSelectHolder.added.setVisibility(View.GONE);
            
            //给对方发同意消息
            SendAgreeMessage();
            // The instance is checked for null, so the notification is skipped when there is no
            // main activity.
            MainActivity main = MainActivity.getInstance();
            if (main != null) {
                main.onContactAdded(mMsg);
            }
        
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    
    
    }  
}
