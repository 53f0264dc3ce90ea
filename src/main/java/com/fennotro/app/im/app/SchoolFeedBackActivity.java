/*
 * Collects a school name and sends it as feedback through FennotroRequest, with this activity as
 * the finish listener. Submit runs checkInput, which both validates the input and copies the text
 * into the school field. The name is then prefixed with ImApp.city_addr_space when that is
 * non-empty. The screen closes only when the request reports back through onRequestFinished; an
 * error leaves it open with no message.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

public class SchoolFeedBackActivity extends BaseActionBarActivity implements View.OnClickListener, FennotroRequest.RequestFinishListener {

	private String school;
    private Button               mButton;
    private EditText             mSchool;
    private Effectstype          effect;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_school_feedback_fragment);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mButton = (Button) findViewById(R.id.submit_button);
        mButton.setOnClickListener(this);

        mSchool = (EditText) findViewById(R.id.school);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button:
			// checkInput must run first, because it is the only place school is assigned; skipping
			// it would send null.
			if(checkInput()){
				// prefix the school name with the city address when one is known
				String feedback = school;
				// A null or empty city falls back to the bare name; city "X" with school "Y" gives
				// "X Y".
				if(!(ImApp.city_addr_space == null || ImApp.city_addr_space.isEmpty())){
				       feedback = ImApp.city_addr_space + " " + school;
				   }
	            // ImApp.uid identifies the sender; the outcome comes back through this activity's
	            // onRequestFinished or onErrorResponse.
	            FennotroRequest.requestFeedBack(ImApp.uid, feedback, "12", this);
			}
			break;
		default:
			break;
		}
		
	}
	
	 public boolean checkInput() {

	        boolean isPassCheck = true;
	        // Only the length is checked, so a name made of spaces passes and is sent as it is.
	        if (mSchool.getText().length() == 0) {
	            isPassCheck = false;
	            Toast.makeText(this, getString(R.string.modify_bankinfo_empty), Toast.LENGTH_LONG).show();
	        }else{
	        	school = mSchool.getText().toString();
	        }
	        return isPassCheck;

	    }

	    /**
	     * Both buttons only dismiss the dialog; nothing is submitted from it.
	     */
	    public void dialogShow(View v) {

	        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
	        effect = Effectstype.RotateBottom;
	        dialogBuilder.withTitle(getResources().getString(R.string.aboutme_dialog_title))
	                .withTitleColor("#FFFFFF")
	                .withDividerColor("#11000000")
	                .withMessage(getResources().getString(R.string.bankinfo_submit_tip))
	                .withMessageColor("#FFFFFFFF")
	                .withDialogColor("#FFE74C3C")
	                .withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
	                .isCancelable(true).withDuration(700)
	                .withEffect(effect)
	                .withButton1Text(getResources().getString(R.string.bankinfo_submit))
	                .withButton2Text(getResources().getString(R.string.bankinfo_back))
	                .setButton1Click(new View.OnClickListener() {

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
	                }).show();
	    }
      @Override
    public void onErrorResponse(VolleyError err) {
    }

    @Override
    public void onRequestFinished() {
            finish();
    }
}
