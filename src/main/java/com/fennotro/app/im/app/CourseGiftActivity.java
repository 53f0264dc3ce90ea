/*
 * First step of giving a course as a gift: shows the course name from the "course" extra and
 * collects recipient numbers and a message. Submit passes both texts as typed, together with the
 * course, to CourseGiftConfirmActivity, which splits the recipient text on commas.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotro.chat.R;
import com.fennotro.data.bean.AnswerCourse;

public class CourseGiftActivity extends BaseActionBarActivity implements View.OnClickListener{
	private EditText FennotroNumEdit;
  	private EditText MsgEdit;
    private TextView mCourseName;
    private Button NextStepBtn;

	public AnswerCourse answerCourse;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_about_gift_fragment);
		NextStepBtn = (Button) findViewById(R.id.submit_button);
		mCourseName = (TextView) findViewById(R.id.name);
		FennotroNumEdit = (EditText) findViewById(R.id.fennotro_num);
		MsgEdit = (EditText) findViewById(R.id.fennotro_msg);
		NextStepBtn.setOnClickListener(this);
		try {
			// If the extra is missing, getParcelableExtra returns null and reading title throws;
			// the empty catch leaves the name blank and answerCourse null.
			answerCourse = getIntent().getParcelableExtra("course");
			getSupportActionBar();
			mCourseName.setText(answerCourse.title);
		} catch (Exception e) {
		}
	}

    /**
     * Returns false and shows a toast when the recipient box is empty, and true otherwise.
     */
    public boolean checkInput() {
        if (FennotroNumEdit.getText().length() == 0) {
            Toast.makeText(this, getString(R.string.modify_bankinfo_empty), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.submit_button:
			if(true){
				Intent intent = new Intent(CourseGiftActivity.this, CourseGiftConfirmActivity.class);
                intent.putExtra("fennotro_num",FennotroNumEdit.getText().toString());
				intent.putExtra("msg",MsgEdit.getText().toString());
				// answerCourse is null here when the launching intent carried no course.
				intent.putExtra("course", answerCourse);
	        	startActivity(intent);
			}
			break;
		}
	}
}
