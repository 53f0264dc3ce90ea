/*
 * Lets the user pick three filter values (region, class and level) and joins their stored ids into
 * one category path. Each of the three read-only fields opens RunFilterSelectListActivity with a
 * fixed id. The texts shown come from the ImApp tag fields on create and again on every resume.
 * Submit combines ImApp.Run_Region_Id, Run_Class_Id and Run_Lever_Id into ImApp.Run_cat_Id and
 * raises ImApp.RunNeedRefresh. Every handled click, whether submit or picker, ends this screen.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class RunFilterActivity extends BaseActionBarActivity implements View.OnClickListener {

	private EditText mClass, mRegion, mLever;
	private Button mButton;
	/**
	 * Sent as the "id" extra when the matching field is tapped; which constant goes with which
	 * view id is decided in onClick.
	 */
	private String id_region = "80";
	private String id_class = "79";
	private String id_lever = "78";
	public static final int REQUEST_CODE = 0x23ca;
	public int mark = 0;
	private Effectstype effect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_run_filter);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mButton = (Button) findViewById(R.id.submit_button);
		mButton.setOnClickListener(this);

		mClass = (EditText) findViewById(R.id.name_edit);
		mClass.setOnClickListener(this);
		// Not focusable, so a tap acts as a click that opens the picker instead of bringing up the
		// keyboard.
		mClass.setFocusable(false);

		mRegion = (EditText) findViewById(R.id.lever_edit);
		mRegion.setOnClickListener(this);
		mRegion.setFocusable(false);

		mLever = (EditText) findViewById(R.id.class_edit);
		mLever.setOnClickListener(this);
		mLever.setFocusable(false);
		
		// The fields show the ImApp tags rather than their own saved state; onResume repeats the
		// same three assignments.
		mRegion.setText(ImApp.Run_Region_Tag);
		mClass.setText(ImApp.Run_Class_Tag);
		mLever.setText(ImApp.Run_Lever_Tag);

	}
	
	@Override
	public void onResume(){
        super.onResume();
        // Re-read on every resume, so a tag changed while another screen was in front is shown on
        // return.
        mRegion.setText(ImApp.Run_Region_Tag);
		mClass.setText(ImApp.Run_Class_Tag);
		mLever.setText(ImApp.Run_Lever_Tag);
	}

	@Override
	public void onClick(View v) {
		   final int id = v.getId();
		   // One intent serves all three picker branches; only its "id" extra differs.
		   Intent intent = new Intent(this, RunFilterSelectListActivity.class);
		   switch(id){
		   case R.id.name_edit:
			    intent.putExtra("id", id_class);
				startActivity(intent);
				// Must come right after startActivity so the slide applies to that transition.
				this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				break;
		   case R.id.lever_edit:
			    intent.putExtra("id", id_region);
			    startActivity(intent);
				this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				break;
		   case R.id.class_edit:
			    intent.putExtra("id", id_lever);
			    startActivity(intent);
				this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				break;
		   case R.id.submit_button:
			   // build the category path from the selected region, class and level
			   if(!ImApp.Run_Region_Id.isEmpty()){
				   // A set region replaces whatever Run_cat_Id held; if it is empty, the earlier
				   // Run_cat_Id stays as the start of the path. The three Id fields must be
				   // non-null, because isEmpty is called on them directly.
				   ImApp.Run_cat_Id = ImApp.Run_Region_Id;
			    }
				if(!ImApp.Run_Class_Id.isEmpty()){
					// A current value of "69" is replaced rather than extended. For example, an
					// empty region with Run_cat_Id "69" and class "7" gives "7", while region "5"
					// with class "7" gives "5/7".
					if(ImApp.Run_cat_Id.equals("69")){
						ImApp.Run_cat_Id = ImApp.Run_Class_Id;
					}else{
						ImApp.Run_cat_Id = ImApp.Run_cat_Id + "/" + ImApp.Run_Class_Id;
					}
				 }
				if(!ImApp.Run_Lever_Id.isEmpty()){
					// The level follows the same rule: region "5", class "7" and level "9" give
					// "5/7/9".
					if(ImApp.Run_cat_Id.equals("69")){
						ImApp.Run_cat_Id = ImApp.Run_Lever_Id;
					}else{
						ImApp.Run_cat_Id = ImApp.Run_cat_Id + "/" + ImApp.Run_Lever_Id;
					}
				 }
				// Marks that the category changed; the path itself is not checked here.
				ImApp.RunNeedRefresh = true;
				break;
		   default:
			    break;
		   }
		   // Runs after every branch, so opening a picker also closes this screen. The picker is
		   // started first, so it takes this screen's place.
		   finish();
	}
	
	/**
	 * Returns false and shows a single toast for the first empty field, checked in the order class,
	 * region, level.
	 */
	public boolean checkInput() {

		boolean isPassCheck = true;
		if (mClass.getText().length() == 0) {
			isPassCheck = false;
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty), Toast.LENGTH_LONG).show();
		} else if (mRegion.getText().length() == 0) {
			isPassCheck = false;
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty), Toast.LENGTH_LONG).show();
		} else if (mLever.getText().length() == 0) {
			isPassCheck = false;
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty), Toast.LENGTH_LONG).show();
		} else {
			isPassCheck = true;
		}
		return isPassCheck;

	}
	
	public void dialogTipShow(View v ) {
		
		// The dialog is built on this activity; its texts and custom view come from resources, and
		// both buttons only dismiss it.
		final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(this);
		 effect=Effectstype.Slidetop;
		dialogBuilder
		.withTitle(getResources().getString(R.string.hint))
		.withTitleColor("#ff7f7f7f")
		.withDividerColor("#11000000")
		.withMessage(getResources().getString(R.string.create_class_produce_desc1))
		.withMessageColor("#cc0099cc")
		.withButtonDrawable(R.color.holo_blue_dark)
		.withDialogColor("#FFFFFFFF")
		.withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
		.isCancelable(true)
		.withDuration(700)
		.withEffect(effect)
		.withButton1Text(getResources().getString(R.string.create_class_produce_cancel))
	    .withButton2Text(getResources().getString(R.string.create_class_produce_ok))
		.setCustomView(R.layout.custom_view_class,v.getContext())
		.setButton1Click(new View.OnClickListener() {//取消按钮
		@Override
		public void onClick(View v) {
        dialogBuilder.dismiss();
		}
		})
		.setButton2Click(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
        dialogBuilder.dismiss();
        }	
		})
		.show();
	}
	
	public void dialogSubmitShow() {
		
		final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(this);
		 effect=Effectstype.Slidetop;
		 String StringHead = getResources().getString(R.string.create_class_produce_success1);
		 String StringFoot  = getResources().getString(R.string.create_class_produce_success2);
         // The message wraps ImApp.ClazzId in two resource strings, e.g. head + "12" + foot.
         String StringSuccess = StringHead + ImApp.ClazzId + StringFoot;
		dialogBuilder
		.withTitle(getResources().getString(R.string.create_class_produce_success_title))
		.withTitleColor("#ff7f7f7f")
		.withDividerColor("#11000000")
		.withMessage(StringSuccess)
		.withMessageColor("#cc0099cc")
		.withButtonDrawable(R.color.holo_blue_dark)
		.withDialogColor("#FFFFFFFF")
		.withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
		.isCancelable(true)
		.withDuration(700)
		.withEffect(effect)
		.withButton2Text(getResources().getString(R.string.create_class_produce_success_ok))          
		.removeCustomView()
		.setButton2Click(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
        dialogBuilder.dismiss();
        }	
		})
		.show();
	}
	
	
	@Override
	public void onBackPressed() {
		finish();
		// Uses the reverse slide, mirroring the forward one used when pickers open.
		this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

}
