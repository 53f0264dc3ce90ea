/*
 * Collects teacher-search criteria and opens the result list. The subject and location boxes are
 * not typed into. Tapping one clears the matching ImApp static fields and opens a picker screen,
 * and onResume copies whatever that picker left in ImApp.Answer_School_Subject and ImApp.city_addr
 * back into the boxes. Submit takes the picked subject id and region prefix from those shared
 * statics, adds the typed school, and sends all three to SearchTeacherListActivity.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class ConditionSearchActivity extends BaseActionBarActivity implements View.OnClickListener {
    private EditText mClass;
    private EditText mLocation;
    private EditText mSchool;

    private Button mButton;
    public static final int REQUEST_CODE = 9163;
    public String subject_id = "";
    public String region = "";
    public String university = "";
    public int is_recommend = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_search_new);
        mClass = (EditText) findViewById(R.id.classname);
        mClass.setOnClickListener(this);
        // Made non-focusable so a tap reaches onClick and opens the subject picker instead of the
        // keyboard; the location box below is set up the same way.
        mClass.setFocusable(false);
        mButton = (Button) findViewById(R.id.submit_button);
        mButton.setOnClickListener(this);

        mLocation = (EditText) findViewById(R.id.location);
        mLocation.setOnClickListener(this);
        mLocation.setFocusable(false);
        // Only the school box is typed into; its text becomes the university extra on submit.
        mSchool = (EditText) findViewById(R.id.school);

        // A subject preselected in ImApp.Subject_select fills the box at creation; onResume
        // replaces it whenever Answer_School_Subject is non-null.
        if(ImApp.Subject_select!=null&&!ImApp.Subject_select.isEmpty()){
            mClass.setText(ImApp.Subject_select);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and again on return from a picker, so picker results written to ImApp
        // appear here without an activity result. A non-null empty string still overwrites the box
        // with blank text.
        if(ImApp.Answer_School_Subject != null) {
            mClass.setText(ImApp.Answer_School_Subject);
        }
        if(ImApp.city_addr != null) {
            mLocation.setText(ImApp.city_addr);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Marks the search flow in shared state on every click, including clicks on views that
        // have no case below.
        ImApp.SelectActivity = "search_teacher";
        switch (id) {
            case R.id.submit_button: {
                ImApp.StartSubjectActivity = "ConditionSearchActivity";
                Intent intent_search = new Intent(this, SearchTeacherListActivity.class);
                // Must run before the university extra is read, because it refreshes that field
                // from the school box; subject and region are taken from ImApp instead of the
                // boxes.
                checkInput();
                intent_search.putExtra("subject_id", ImApp.Answer_School_Subject_Id);
                intent_search.putExtra("region", ImApp.city_addr_prefix);
                intent_search.putExtra("university", university);
                startActivity(intent_search);
                overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
            }
            break;
            case R.id.classname: {
                ImApp.StartSubjectActivity = "ConditionSearchActivity";
                // Cleared before picking, so a cancelled subject pick leaves both the shown name
                // and the submitted id empty on resume.
                ImApp.Answer_School_Subject = "";
                ImApp.Answer_School_Subject_Id = "";
                Intent intent_subject = new Intent(this, SchoolSubjectListActivity.class);
                startActivity(intent_subject);
                overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
            }
            break;
            case R.id.location: {
                ImApp.StartSubjectActivity = "ConditionSearchActivity";
                // Cleared before picking, so a cancelled pick shows an empty location on resume (an
                // empty string is not null).
                ImApp.city_addr_prefix = "";
                ImApp.city_addr = "";
                Intent intent_location = new Intent(this, LocationListActivity.class);
                intent_location.putExtra("id", "0");
                startActivity(intent_location);
                overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Copies the current text of all three boxes into the public fields; it performs no checks and
     * returns true in every case.
     */
    public boolean checkInput(){
        subject_id = mClass.getText().toString();
        region = mLocation.getText().toString();
        university = mSchool.getText().toString();
        return true;
    }

    /**
     * Closes with the reverse of the slide animation used when this screen opens its pickers and
     * the result list.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right);
    }

}
