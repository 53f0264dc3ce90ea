/*
 * Screen for applying to become an answering teacher; what it shows depends on the static
 * ImApp.Answer_State. CheckState, run at the end of onCreate, either shows a failed or pending
 * state or, when the application is approved, forwards to the course list or to the waiting screen
 * and closes itself. Before submitting, the user must keep a checkbox-style image ticked; it
 * starts ticked, and the submit button opens AnswerRequestEditActivity only while it is. The
 * condition text links to a web page whose URL carries ImApp.uid and ImApp.token.
 */
package com.fennotro.app.im.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

@SuppressLint("ResourceAsColor")
public class AnswerRequestActivity extends  BaseActionBarActivity implements View.OnClickListener,
		FennotroRequest.RequestFinishListener  {

	private TextView mTip;
	private Button NextStepBtn;
	/**
	 * Starts true, so the agreement image is ticked until the user taps it.
	 */
	private boolean isChecked=true;
	private ImageView mPhone_check;	
	private TextView mdisclaimer;
	private TextView mCondition;// 带检测标志的提示消息
	private View condition_ley;//条件布局

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_mobile_answer_request_fragment);
        
		mdisclaimer =(TextView)findViewById(R.id.disclaimer);
		mCondition =(TextView)findViewById(R.id.condition); 
		condition_ley=(View)findViewById(R.id.condition_ley); 
		// Needs mdisclaimer, found just above, before it runs.
		setDisclaimer();
		
		mPhone_check=(ImageView)findViewById(R.id.phone_check);
		mPhone_check.setOnClickListener(this);
		
		mTip =(TextView)findViewById(R.id.tip);		
		NextStepBtn =(Button)findViewById(R.id.submit_button);
		NextStepBtn.setOnClickListener(this);		
		CheckState();		
	}
	
	/**
	 * 解答申请条件链接
	 */
	public void setDisclaimer(){
		String str = getResources().getString(R.string.answer_request_condition2);
		String url = "http://szxy.app-vendor.example/szschoolapi/answerteachercontent.html?uid="+ImApp.uid+"&token="+ImApp.token;
		String linkstr = String.format(str, "<a href=\""+url+"\">",
				"</a>");

		mdisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
		mdisclaimer.setText(Html.fromHtml(linkstr));	
		mdisclaimer.setLinkTextColor(getResources().getColor(R.color.actionbar_bg_green));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit_button) {
			if (!isChecked) {
				Toast.makeText(this, getString(R.string.answer_request_condition3), Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, AnswerRequestEditActivity.class);
				startActivity(intent);
			}
		}else if (v.getId() == R.id.phone_check) {
			if (isChecked) {
				isChecked = false;
				mPhone_check.setImageResource(R.drawable.phone_check_disable);
			} else {
				isChecked = true;
				mPhone_check.setImageResource(R.drawable.phone_check);
			}
		}
	}	

	/**
	 * 检测状态
	 */
	public void CheckState(){		
		// Any value other than -1, 0 or 1 leaves the layout as inflated, with the conditions
		// shown.
		if(ImApp.Answer_State.equals("-1")){// 申请失败	
			mTip.setText( R.string.answer_request_tip3);
			NextStepBtn.setEnabled(true);
			NextStepBtn.setText(R.string.answer_request_resend);
			condition_ley.setVisibility(View.GONE);
		}else if(ImApp.Answer_State.equals("0")){// 申请中
			mTip.setText(R.string.answer_request_tip2);		
			// Pending: the button is disabled and grayed so no second application can be started.
			NextStepBtn.setEnabled(false);
			NextStepBtn.setTextColor(getResources().getColor(R.color.darkgray));			
			NextStepBtn.setText(R.string.create_class_desc_ing);
			condition_ley.setVisibility(View.GONE);
		}else if(ImApp.Answer_State.equals("1")){// 申请成功
			// For example, a count of 3 opens CourseListActivity and a count of 0 opens
			// AnswerRequestFinishActivity.
			if(ImApp.Answer_Course_Count>0){
				//有课程，进入课程列表
				Intent intent_school_class = new Intent(this, CourseListActivity.class);
				startActivity(intent_school_class);
			}else{
			    //无课程显示等待页面
				Intent intent= new Intent(this, AnswerRequestFinishActivity.class);
				startActivity(intent);
			}
			// Finishing after the forward keeps this screen out of the back stack, so Back from
			// the next screen does not return here.
			finish();
	       }	
	}
		

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onRequestFinished() {

	}

	

}
