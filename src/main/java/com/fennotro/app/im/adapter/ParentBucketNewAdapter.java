/*
 * Binds Parent records to listitem_parent rows showing the parent's name, the child's name, a role
 * label and two avatars, and makes each bound row open ChatActivity for that parent. getView
 * inflates a row when none is recycled, fills it through the nested ViewHolder and then attaches
 * the click listener. showDialog separately builds and shows an AddFriendDialog whose callbacks
 * dismiss it through the shared dialog field.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Context;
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

public class ParentBucketNewAdapter extends ArrayAdapter<Parent> {
    /**
     * The context this adapter was created with. The nested static ViewHolder takes its context
     * from its own row view instead.
     */
    private Context mContext;
    /**
     * Holds the dialog most recently built by showDialog. Its listener callbacks read this field
     * to dismiss it, which works because the field is assigned before show() lets any callback
     * run.
     */
    AddFriendDialog dialog;

    /**
     * Resource id 0 is passed because getView inflates its own layout and never uses
     * ArrayAdapter's default text binding.
     */
    public ParentBucketNewAdapter(Activity ctx, List<Parent> elements) {
        super(ctx, 0, elements);
        mContext = ctx;
    }

    /**
     * Returns the row for position and replaces any earlier click listener on a recycled row, so a
     * tap follows the item most recently bound to that view.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_parent,
                    null);
        }

        ViewHolder viewHolder;

        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder(convertView);
        }

        Parent p = getItem(position);
        if (viewHolder != null) {
            viewHolder.populateViews(p, position);
        }

        // Tapping an entry opens a chat with that parent
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is looked up again by the captured final position when the click
                // happens, not when the row is bound.
                Parent parent = getItem(position);
                Intent intent = new Intent(getContext(), ChatActivity.class);
                // Appending "" turns the numeric id into a String extra, so an id of 42 is sent as
                // "42".
                intent.putExtra("userId", parent.getUserId() + "");
                intent.putExtra("nick", parent.getZhName());
                getContext().startActivity(intent);
            }
        });

        return convertView;
    }

    public void showDialog(String id, String imgUrl, String name) {
        dialog = new AddFriendDialog(getContext(), id, R.style.addFriendDialog, imgUrl, name,
                new AddFriendDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI(String message) {
                        dialog.dismiss();
                    }

                    @Override
                    public void cancelUI() {
                        dialog.dismiss();
                    }

                });
        // The window attributes get a vertical offset of 0 and a dim amount of 0, so the screen
        // behind the dialog is not darkened; outside touches cancel it.
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.y = 0;
        params.dimAmount = 0;
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Static, so it cannot reach mContext and takes its context from the row view it wraps.
     */
    static class ViewHolder {

        private final View mConvertView;
        private final TextView mTitleName;
        private final TextView mText;
        private final TextView mChild;
        private final CircularImage mImage;
        private final CircularImage mFace;
        private final View mlayout_item_container;

        protected ViewHolder(View view) {
            mlayout_item_container = view.findViewById(R.id.layout_item_container);
            mTitleName = (TextView) view.findViewById(R.id.group_name);
            mText = (TextView) view.findViewById(R.id.desc);
            mChild = (TextView) view.findViewById(R.id.child);
            mImage = (CircularImage) view.findViewById(R.id.userlist_item_iv_face);
            mFace = (CircularImage) view.findViewById(R.id.iv_face);
            mConvertView = view;
        }

        /**
         * Role text defaults to role_0, and a u_role of "1" to "5" selects role_1 to role_5. For
         * example, "3" gives role_3 and "7" keeps role_0. u_role must be non-null because equals
         * is called on it.
         */
        public void populateViews(Parent parent, int pos) {

            if (null != parent) {
                Context context = mConvertView.getContext();
                String role = context.getResources().getString(
                        R.string.role_0);
                if (parent.u_role.equals("1"))
                    role = context.getResources().getString(R.string.role_1);
                if (parent.u_role.equals("2"))
                    role = context.getResources().getString(R.string.role_2);
                if (parent.u_role.equals("3"))
                    role = context.getResources().getString(R.string.role_3);
                if (parent.u_role.equals("4"))
                    role = context.getResources().getString(R.string.role_4);
                if (parent.u_role.equals("5"))
                    role = context.getResources().getString(R.string.role_5);
                mTitleName.setText(parent.getZhName());
                mChild.setText(parent.child_name);
                mText.setText(role);
                String imguri = parent.getUser_face();
                // A null or empty face URL clears mImage.
                if (imguri != null && !imguri.equals("")) {
                    ImApp.imageLoader.displayImage(imguri, mImage);
                } else {
                    ImApp.imageLoader.displayImage(null, mImage);
                }
                // Avatar of the parent's child
                imguri = "http://i.edu-portal.example/users/avatar/" + parent.child_id
                        + "/middle/";
                // The child's avatar address is built only from child_id with a fixed size
                // segment, with no empty check like the one used for the parent's face.
                ImApp.imageLoader.displayImage(imguri, mFace);

                // Even positions 0, 2, 4 get the item_odd colour and odd positions get the
                // selector drawable, giving alternating rows.
                if (pos % 2 == 0) {
                    mlayout_item_container.setBackgroundResource(R.color.item_odd);
                }else{
                    mlayout_item_container.setBackgroundResource(R.drawable.bglistitem_selector_user);
                }

            }
        }

    }
}
