/*
 * Shows a student's course detail as two pager tabs, study statistics and a wrong-answer list,
 * with a header showing the course title and image. The student, course, course image path and
 * course id come from the launching Intent. The course id and the student's uid are written into
 * static fields of WrongListFragment, which is how that fragment receives them. The header is
 * filled again on each resume. The student and selected tab are saved in the instance state.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.app.im.base.DestinationMultiFragmentActivity;
import com.fennotro.app.im.base.MainFragmentPagerAdapter;
import com.fennotro.app.im.fragment.StudyKnowledgeSectionListChildFragment;
import com.fennotro.app.im.fragment.WrongListFragment;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Course;
import com.fennotro.data.bean.Student;

public final class ChildDetailActivity extends
        DestinationMultiFragmentActivity {
     
    private static final String TAG = ChildDetailActivity.class.getSimpleName();
    
    /**
     * Array order sets the pager indices: study statistics is tab 0 and the wrong list is tab 1.
     */
    private static final MainFragmentPagerAdapter.TabSpec[] TAB_SPECS = new MainFragmentPagerAdapter.TabSpec[] {
    	new MainFragmentPagerAdapter.TabSpec(StudyKnowledgeSectionListChildFragment.class, R.string.study_statistic),
    	new MainFragmentPagerAdapter.TabSpec(WrongListFragment.class, R.string.wrong_list),
    		
    };

    /**
     * Built once from TAB_SPECS and handed to the base class by every instance through the
     * constructor.
     */
    private static final DestinationMultiFragmentActivity.TabConfig TAB_CONFIG = new DestinationMultiFragmentActivity.TabConfig(TAB_SPECS, 0, false);

    private Student mCurrentStudent;

    public  TextView mName;

    private ImageView mPlayer_image;

    private Course mCourse;
    
    private int mSelectedTabIndex;
    private String courseId = "0";

 
	public ChildDetailActivity() {
        super(TAB_CONFIG, "destination_student_detail_pref", R.layout.sns_destination_detail_course_activity, R.menu.main);
    }
	
	
    
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	// On recreation this restores the pager position. The student restored here is replaced below
	// by the Intent's "student" extra.
	if (savedInstanceState != null) {
		mCurrentStudent = savedInstanceState.getParcelable("savedStateStudent");
		int i = savedInstanceState.getInt("savedStateSelectedTab");
		getViewPager().setCurrentItem(i);
	}
	final Intent intent = getIntent();
	
	courseId = intent.getStringExtra("courseId");
	  
	  mCurrentStudent = intent.getParcelableExtra("student");
	  mCourse = intent.getParcelableExtra("course");
	  // Needs a "course" extra, since face_path is set on it directly. The separate "facepath"
	  // extra replaces whatever path the parcel carried.
	  mCourse.face_path = intent.getStringExtra("facepath");
	  // WrongListFragment.wid is static, so without a courseId extra it keeps the value left by an
	  // earlier screen.
	  if(courseId != null){
			WrongListFragment.wid  = courseId;
		}
	  
	  // Needs a "student" extra; the uid is stored as a string for the fragment to read.
	  WrongListFragment.studentId = "" + mCurrentStudent.getUid();
	   bindViews();
	}
	
    
    @Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putParcelable("savedStateStudent", mCurrentStudent);
	    savedInstanceState.putInt("savedStateSelectedTab", getViewPager().getCurrentItem());
		super.onSaveInstanceState(savedInstanceState);
	}

	private void bindViews() {
            
            mName = (TextView)findViewById(R.id.name);
            mPlayer_image = (ImageView)findViewById(R.id.face);
    }
    
    /**
     * Any exception while filling the header, such as a missing view, is only printed and leaves
     * the header partly filled.
     */
    private void populateBasicHeaderViews() {
    	try {
           setTitle(mCourse.title);
    	mName.setText(mCourse.title);
        final String imguri = mCourse.face_path;
        // A null or empty path shows the bundled default image instead of loading from a URI.
        if (imguri != null && !imguri.equals("")) {
            ImApp.imageLoaderNoCache.displayImage(imguri, mPlayer_image);
        } else {
            mPlayer_image.setImageResource(R.drawable.list_default_image);
        }
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    private void populateViews() {
    	populateBasicHeaderViews();
    }
    
    Student getCurrentStudent() {
        return mCurrentStudent;
    }
    
    String getCurrentStudentId() {
        return "" + mCurrentStudent.getUid();
    }
    
    public String getCourseId() {
        return courseId;
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The header is refreshed on every resume, not only on first creation.
        populateViews();
    }
    
    
    
    @Override
    public void onBackPressed() {
        // Finishes with no exit animation.
        finish();
        overridePendingTransition(0,0);
    }
}
