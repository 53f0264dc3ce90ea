/*
 * Last gift step: shows the gifted course's title from the "course" extra, and its button closes
 * the screen.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.AnswerCourse;

public class CourseGiftFinishActivity extends BaseActionBarActivity implements View.OnClickListener{
    private TextView mCourseName;
    private Button FinishBtn;
    public AnswerCourse answerCourse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_about_gift_finish_fragment);

        mCourseName = (TextView) findViewById(R.id.name);
        FinishBtn = (Button) findViewById(R.id.submit_button);
        FinishBtn.setOnClickListener(this);
        // A missing course extra leaves the name blank, because the null dereference is caught.
        try {
            answerCourse = getIntent().getParcelableExtra("course");
            mCourseName.setText(answerCourse.title);

        } catch (Exception e) {
        }
    }

    private void populateView() {
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.submit_button:
                // Closes only this screen; the confirm screen that started it stays beneath it in
                // the back stack.
                finish();
                break;
        }
    }
}
