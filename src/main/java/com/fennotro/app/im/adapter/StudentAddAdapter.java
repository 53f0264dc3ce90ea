/*
 * Lists pending SchoolStudent requests. Each row's accept or reject button leads to a confirmation
 * dialog and then a network request. A button click first records its row's two buttons in
 * mAcceptBtn and mRejectBtn, and dialogTipShow then captures that pair in a per-dialog listener.
 * When the request finishes, the listener copies the pair back into the fields before calling the
 * adapter's onRequestFinished, which disables them and sets ImApp.isStudentNeedRefresh. The
 * copy-back keeps the disable on the right row even if another row was clicked while the request
 * was pending.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.view.CircularImage;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.SchoolStudent;
import com.fennotro.data.request.FennotroRequest;

import java.util.List;

/**
 * Lists students waiting to join. Each row has accept and reject buttons that open a confirm
 * dialog and send the request with a listener that hands that row's buttons to this adapter.
 */
@SuppressWarnings("deprecation")
public class StudentAddAdapter extends ArrayAdapter<SchoolStudent> implements FennotroRequest.RequestFinishListener
{
	private boolean isrefresh;
	/**
	 * These hold the buttons of the row whose request finished, and onRequestFinished disables them.
	 */
	private Button mRejectBtn;
	private Button mAcceptBtn;
	private Effectstype effect;
	/**
	 * Used for the dialog builder and for string, drawable and color resources.
	 */
	public Activity mContext;
    public StudentAddAdapter(Activity ctx, List<SchoolStudent> elements)
    {
        super(ctx, 0, elements);
        this.isrefresh = false;
        mContext = ctx;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
    	// Fetched before the holder is built, because a new holder binds its button handlers to
    	// this item.
    	SchoolStudent schoolstudent = getItem(position);
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_student_add, null);
        }
        ViewHolder viewHolder;
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {

            // The holder's button handlers are bound to this student at construction time and use
            // its id, userId and zhName.
            viewHolder = new ViewHolder(convertView, schoolstudent);
        }
        if (viewHolder != null) {

        	viewHolder.populateViews(schoolstudent,position);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SchoolStudent databean = getItem(position);
			}
		});
        
        return convertView;
    }
    
    /**
     * Builds and shows a confirmation dialog for one student. isDel picks the reject form, with
     * reject texts and a custom view holding a reason field and a checkbox, over the accept form.
     * rid identifies the request when rejecting and studentId the user when accepting.
     * student_name is appended only to the accept message.
     */
    public void dialogTipShow(View v,final String rid,final boolean isDel,final String studentId,final String student_name)
    {
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(mContext);
        // Snapshot of the buttons the click handler stored just before this call, so each dialog
        // keeps its own pair even if the fields change later.
        final Button acceptBtn = mAcceptBtn;
        final Button rejectBtn = mRejectBtn;
        final FennotroRequest.RequestFinishListener listener = new FennotroRequest.RequestFinishListener() {
            @Override
            public void onRequestFinished() {
                // Restores this dialog's buttons into the shared fields, so the adapter's
                // onRequestFinished disables this row and not one clicked since.
                mAcceptBtn = acceptBtn;
                mRejectBtn = rejectBtn;
                StudentAddAdapter.this.onRequestFinished();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                StudentAddAdapter.this.onErrorResponse(error);
            }
        };
        // Inflated for each dialog, so each reject form gets its own reason field and checkbox; it
        // is attached only when isDel is true.
        final View custom_view = View.inflate(v.getContext(), R.layout.custom_view_reject, null);
        effect = Effectstype.Slidetop;
        
        String msg = mContext.getResources().getString(R.string.school_student_add_tip_data);
        String msg_resion = mContext.getResources().getString(R.string.school_student_add_tip_data) + student_name;
        
        if (isDel) {
        	msg = mContext.getResources().getString(R.string.add_student_reject_title);
        	msg_resion = mContext.getResources().getString(R.string.add_student_reject_title_resion);
		}

        NiftyDialogBuilder dialog = dialogBuilder
                .withTitle(msg)
                .withTitleColor("#ff7f7f7f")
                .withDividerColor("#11000000")
                .withMessage(msg_resion)
                .withMessageColor("#cc0099cc")
                .withButtonDrawable(R.color.holo_blue_dark)
                .withDialogColor("#FFFFFFFF")
                .withIcon(mContext.getResources().getDrawable(R.drawable.icon_setting_about))
                .isCancelable(true)
                .withDuration(700)
                .withEffect(effect)
                .withButton1Text(mContext.getResources().getString(R.string.school_student_add_tip_cancel))
                .withButton2Text(mContext.getResources().getString(R.string.school_student_add_tip_ok))
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	dialogBuilder.dismiss();
                    }
                }); 
        
        if (isDel) {
            dialog = dialog.setCustomView(custom_view, v.getContext());
		}
        else{
        	// Clears any custom view left on the builder, so the accept form shows only the
        	// message.
        	dialog = dialog.removeCustomView();
        }
        
		dialog.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if (isDel) {
							TextView mMsgtText = (TextView) custom_view.findViewById(R.id.resion);

			                CheckBox mCheckBox = (CheckBox) custom_view.findViewById(R.id.fever_check);
			                
			                // Status "-1" is sent by default, and a checked box sends "-2"
			                // instead; the reason goes along as typed.
			                String statu = "-1";
			                if(mCheckBox.isChecked()) statu = "-2";
				            String rejectmsg = mMsgtText.getText().toString(); 
				            
				            FennotroRequest.requestStudentReject(ImApp.uid, ImApp.token, rid, statu, rejectmsg,
				    				listener);

						}
						else{
							// Acceptance sends ImApp.class_id and the student's user id, along
							// with the session uid and token.
							FennotroRequest.requestStudentAdd(ImApp.uid, ImApp.token, ImApp.class_id, studentId,
									listener);
						}
						
						// Dismissed right after the request call; the listener handles the outcome
						// later.
						dialogBuilder.dismiss();
					}
				}).show();
    }
    
    private class ViewHolder {
    	private final View mContaint;
        private final TextView mStudent_name;
        private final TextView mDesc;
        private final View mConvertView;
        private final Button RejectBtn;
        private final Button AcceptBtn;
        private final CircularImage mFace_image;
        private final SchoolStudent mSchoolStudent;

        protected ViewHolder(View view,final SchoolStudent schoolstudent)
        {
            mContaint = view.findViewById(R.id.layout_content);
            mStudent_name = (TextView) view.findViewById(R.id.student_name);
            mDesc = (TextView) view.findViewById(R.id.desc);
            mFace_image = (CircularImage) view.findViewById(R.id.face);
            RejectBtn = (Button) view.findViewById(R.id.reject);
            AcceptBtn = (Button) view.findViewById(R.id.accept);
            
            RejectBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Points the shared fields at this row's buttons before opening the dialog,
					// which snapshots them.
					mAcceptBtn = AcceptBtn;
					mRejectBtn = RejectBtn;
					dialogTipShow(v,schoolstudent.id,true,schoolstudent.userId,schoolstudent.zhName);
				}
			});
            
            AcceptBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mAcceptBtn = AcceptBtn;
					mRejectBtn = RejectBtn;
					dialogTipShow(v,schoolstudent.id,false,schoolstudent.userId,schoolstudent.zhName);
				}
			});
            
            mConvertView = view;
            mSchoolStudent = schoolstudent;
        }

		public void populateViews(SchoolStudent schoolstudent,int pos)
        {
    		  if(pos % 2 == 0)
    		  {
    		  	mContaint.setBackgroundResource(R.color.item_odd);
    		  }
    		  else
    		  {
    		  	mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
    		  }

            if (schoolstudent != null)
            {
                mStudent_name.setText(schoolstudent.zhName);
                mDesc.setText(schoolstudent.remark);
                // Re-enabled on each bind, so a reused view does not keep a disabled state from a
                // finished request for another student.
                RejectBtn.setEnabled(true);
                AcceptBtn.setEnabled(true);
                String imguri = schoolstudent.u_face;
                // An empty URL is passed on as null, so both cases reach the loader for this view.
                if(imguri != null && !imguri.equals(""))
                {
                	ImApp.imageLoader.displayImage(imguri,mFace_image);
                }
                else
                {
                	ImApp.imageLoader.displayImage(null, mFace_image);
                }
            }
        }
    }

	@Override
	public void onRequestFinished() {
		// The null checks cover a finish before any button has been clicked.
		if(mRejectBtn != null) mRejectBtn.setEnabled(false);
		if(mAcceptBtn != null) mAcceptBtn.setEnabled(false);
		
		ImApp.isStudentNeedRefresh = true;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
