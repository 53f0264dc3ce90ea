/*
 * List adapter for friend requests and notices that draws each InviteMessage row according to its
 * status and lets the user accept incoming requests. Clicking verify calls acceptInvitation, which
 * stores the message, button and row in fields and sends an agree request with this adapter as its
 * listener. onRequestFinished then saves the AGREED status, redraws the stored row, sends an agree
 * chat message to the requester and notifies MainActivity, while onErrorResponse only reports the
 * error.
 */
package com.fennotro.m.chat.adapter;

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
import com.bumptech.glide.Glide;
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
 * 申请与通知消息adapter
 */
public class MNewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> implements FennotroRequest.RequestFinishListener{

    private Context context;
    private InviteMessgeDao messgeDao;
    /**
     * A single dialog per adapter, shown while an accept request is pending and dismissed by
     * either request callback.
     */
    final ProgressDialog pd;
    /**
     * The row that onRequestFinished redraws; getView overwrites it for every row it binds, so the
     * click handler must set it again before the request starts.
     */
    private ViewHolder mSelectHolder;



    public MNewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        messgeDao = new InviteMessgeDao(context);
        pd = new ProgressDialog(context);

    }
    /**
     * Message and button of the acceptance in progress, set by acceptInvitation and read by the
     * request callbacks; a second accept before the reply replaces them.
     */
    InviteMessage mMsg;
    Button mButton;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.m_fmessage_contact_item, null);
            holder.avator = (ImageView) convertView.findViewById(R.id.avatar);
            holder.reason = (TextView) convertView.findViewById(R.id.message);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.addButton = (Button) convertView.findViewById(R.id.add_btn);
            holder.VerifyButton = (Button) convertView.findViewById(R.id.verify_ok_btn);
            holder.verifying = (TextView) convertView.findViewById(R.id.fmessage_contact_item_verifying_tv);
            holder.added = (TextView) convertView.findViewById(R.id.fmessage_contact_item_added_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        mSelectHolder = holder;

        final InviteMessage msg = getItem(position);
        if (msg != null) {
            holder.reason.setText(msg.getReason());
            holder.name.setText(msg.getNick() + "(" + msg.getFrom() + ")");
            String imguri = msg.getUface();
            // The avatar is loaded only for a non-null, non-empty URI; otherwise the image view is
            // left as it is.
            if(imguri!=null&&!imguri.equals("")){
                Glide.with(holder.avator.getContext()).load(imguri).fitCenter().into(holder.avator);
            }

            // 设置按钮样式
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
                // Incoming invites and applications are the only statuses that show the verify
                // button; the verifying and added labels are not changed here.
                holder.addButton.setVisibility(View.GONE);
                holder.VerifyButton.setVisibility(View.VISIBLE);
                // An invite with no reason text falls back to the say_hi string.
                if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED && msg.getReason() == null) {
                    holder.reason.setText(R.string.say_hi);
                }
                // A final copy, so the listener refers to this row's holder and not to whatever
                // mSelectHolder holds when the click happens.
                final ViewHolder holder1 = holder;
                holder.VerifyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the row that was clicked is the one to update when the request finishes
                        mSelectHolder = holder1;
                        acceptInvitation(holder1.VerifyButton, msg);
                    }
                });

            } else if (msg.getStatus() == InviteMessage.InviteMesageStatus.AGREED) {
                // Accepted requests show a disabled add button labelled accept_invite, the same
                // look onRequestFinished gives a row after acceptance.
                holder.addButton.setText(R.string.accept_invite);
                holder.addButton.setVisibility(View.VISIBLE);
                holder.addButton.setEnabled(false);
                holder.VerifyButton.setVisibility(View.GONE);
                holder.verifying.setVisibility(View.GONE);
                holder.added.setVisibility(View.GONE);

            } else if (msg.getStatus() == InviteMessage.InviteMesageStatus.REFUSED) {
                // Refused requests hide the add button and all the other status views, so the row
                // shows only the avatar, name and reason.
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
     * 接受好友请求
     *
     * @param button
     * @param msg
     */
    private void acceptInvitation(Button button, final InviteMessage msg) {
        pd.setMessage("...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        mMsg = msg;
        mButton = button;
        // Only a request without a group id is sent to the server; with a group id the dialog is
        // closed and nothing else happens.
        if (msg.getGroupId() == null) { // 同意好友请求
            FennotroRequest.requestAgreeAddContact(ImApp.uid, msg.getFrom(), this);

        } else {
            pd.dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On failure the stored message keeps its status and the row is not redrawn, so the verify
        // button stays available.
        pd.dismiss();
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestFinished() {
            pd.dismiss();
            // The database update, row redraw, agree message and MainActivity notice all run in
            // one try; an exception, such as EaseMobException from SendAgreeMessage, stops the
            // remaining steps and is shown as a toast.
            try {

                // 更新db
                mMsg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
                ContentValues values = new ContentValues();
                // The status is stored as its enum ordinal, so the order of the InviteMesageStatus
                // constants decides what the stored values mean.
                values.put("status", mMsg.getStatus().ordinal());
                messgeDao.updateMessage(mMsg.getId(), values);
                mSelectHolder.addButton.setText(R.string.accept_invite);
                mSelectHolder.addButton.setVisibility(View.VISIBLE);
                mSelectHolder.addButton.setEnabled(false);
                mSelectHolder.VerifyButton.setVisibility(View.GONE);
                mSelectHolder.verifying.setVisibility(View.GONE);
                mSelectHolder.added.setVisibility(View.GONE);
               // Runs after the database update, so a send failure leaves the status AGREED but
               // skips the MainActivity notice.
               SendAgreeMessage();
                //通知联系人列表统一更新
                MainActivity main = MainActivity.getInstance();
                // getInstance can return null; in that case the contact list is not notified.
                if(main!=null){
                	main.onContactAdded(mMsg);
                }
               
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

    }

    /**
     * Builds a text message whose body is the accept_invite string and whose attributes mark it as
     * an agree notice carrying mMsg's nick and uface. It records the message in the local
     * conversation with the requester and then sends it. It reads mMsg, so it must run after
     * acceptInvitation has set it.
     */
    void SendAgreeMessage() throws EaseMobException
    {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        TextMessageBody txtBody = new TextMessageBody(context.getResources().getString(R.string.accept_invite));
        message.addBody(txtBody);
        message.setAttribute("addContact", 1);
        message.setAttribute("type", "agree");
        message.setAttribute("nick", mMsg.getNick());
        message.setAttribute("uface", mMsg.getUface());

        message.setReceipt(mMsg.getFrom());
        EMConversation conversation =  EMChatManager.getInstance().getConversation(mMsg.getFrom());
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message);
    }

    private static class ViewHolder {
        ImageView avator;
        TextView name;
        TextView reason;
        Button addButton;
        Button VerifyButton;
        TextView added;
        TextView verifying;

    }

}
