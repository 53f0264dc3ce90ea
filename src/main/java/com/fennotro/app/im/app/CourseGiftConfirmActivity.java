/*
 * Second gift step: shows the recipients, the sender uid, the message, the course title and unit
 * price, today's date and the total price, then sends the gift request on submit. When
 * FennotroRequest.requestSendCourseGift succeeds it calls onRequestFinished, which opens
 * CourseGiftFinishActivity with the same course.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AnswerCourse;
import com.fennotro.data.request.FennotroRequest;

import java.util.Calendar;

public class CourseGiftConfirmActivity extends BaseActionBarActivity implements View.OnClickListener, FennotroRequest.RequestFinishListener{
    private TextView mRecv;
    private TextView mSend;
    private TextView mAttacher;
    private TextView mSubject;
    private TextView mPrice;
    private TextView mTotal;
    private TextView mSendTime;

    private Button BuyBtn;
    public AnswerCourse answerCourse;
    
    public String fennotro_num;
    public String msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_about_gift_confirm_fragment);

        mRecv = (TextView) findViewById(R.id.rev);
        mSend = (TextView) findViewById(R.id.send);
        mAttacher = (TextView) findViewById(R.id.atach);
        mSubject = (TextView) findViewById(R.id.subject);
        mPrice = (TextView) findViewById(R.id.price);
        mSendTime = (TextView) findViewById(R.id.time);
        mTotal = (TextView) findViewById(R.id.total);
        BuyBtn = (Button) findViewById(R.id.submit_button);
        BuyBtn.setOnClickListener(this);
        // Any failure in this block, such as a missing course or a non-numeric price, silently
        // stops it there and leaves the later views unfilled.
        try {
            answerCourse = getIntent().getParcelableExtra("course");
            fennotro_num = this.getIntent().getStringExtra("fennotro_num");
            msg = this.getIntent().getStringExtra("msg");

            mRecv.setText(fennotro_num);
            mSend.setText(ImApp.uid);
            mAttacher.setText(msg);
            mSubject.setText(answerCourse.title);
            mPrice.setText(answerCourse.price);

            Calendar calendar = Calendar.getInstance();
            int 	y = calendar.get(Calendar.YEAR);
            int 	m = calendar.get(Calendar.MONTH);
			int 	d = calendar.get(Calendar.DAY_OF_MONTH);
			int h = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
		
			// Calendar.MONTH counts from zero, hence the +1; the date is written with Chinese
			// year, month and day unit characters.
			String nowtime = y+"年"+(m+1)+"月"+d+"日";
			mSendTime.setText(nowtime);

            // total price is the unit price times the number of comma-separated recipients
            String[] recvs = mRecv.getText().toString().split(",");
            Double price = Double.parseDouble(answerCourse.price);
            Double total = recvs.length*price;
            // Concatenation uses Double's text form, so a whole-number total shows with a trailing
            // ".0", for example "24.0".
            mTotal.setText(""+total);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.submit_button:
                // Sends the recipient text and message exactly as entered on the previous screen;
                // this activity receives both the finish and the error callbacks.
                FennotroRequest.requestSendCourseGift(ImApp.uid, answerCourse.id, fennotro_num, msg, this);
                break;
        }
    }

    @Override
    public void onRequestFinished() {
        Intent intent = new Intent(CourseGiftConfirmActivity.this, CourseGiftFinishActivity.class);
        intent.putExtra("course", answerCourse);
        startActivity(intent);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
