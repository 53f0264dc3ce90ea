/*
 * Waiting screen reached from the answer request screen when the application is approved but no
 * courses exist yet; its submit button just closes it. It also builds a CourseBucketAdapter over
 * the list of a newly created Courses, and the two request callbacks do nothing.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.CourseBucketAdapter;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Courses;
import com.fennotro.data.request.FennotroRequest;

public class AnswerRequestFinishActivity extends BaseActionBarActivity implements
		View.OnClickListener, FennotroRequest.RequestFinishListener {

	private Button NextStepBtn;
	private CourseBucketAdapter mAdapter;
	private Courses courses;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_mobile_answer_request_finish_fragment);
		
		NextStepBtn =(Button)findViewById(R.id.submit_button);
		NextStepBtn.setOnClickListener(this);		
		
		courses = new Courses();
		// The adapter wraps the list returned by a fresh Courses object and is kept only in
		// mAdapter.
		mAdapter = new CourseBucketAdapter(this, courses.getCourses());
	
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit_button) {	       
	       finish();
		} 
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}

	@Override
	public void onRequestFinished() {
		
	}
	
	
}
