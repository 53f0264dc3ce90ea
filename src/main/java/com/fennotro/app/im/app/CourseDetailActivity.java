/*
 * Shows one course: a header with its title and cover image, above a four-tab pager that the base
 * class builds from TAB_SPECS. onCreate reads the course from the "course" extra and copies it
 * into ImApp statics. The header is filled in onCreate and again on each onResume. The options
 * menu opens a notification screen for the course, and the selected tab index is saved with the
 * instance state and restored on recreation.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.app.im.base.DestinationMultiFragmentActivity;
import com.fennotro.app.im.base.MainFragmentPagerAdapter;
import com.fennotro.app.im.fragment.CourseAboutFragment;
import com.fennotro.app.im.fragment.ExamListFragment;
import com.fennotro.app.im.fragment.StudentListFragment;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.NotifyActivity;
import com.fennotro.chat.activity.NotifyHistoryFragment;
import com.fennotro.data.bean.Course;

/**
 * Course screen with four tabs: about, students, exams and notification history. The course
 * comes from the "course" intent extra.
 */
public final class CourseDetailActivity extends DestinationMultiFragmentActivity {
    @SuppressWarnings("unused")
    private static final String TAG = CourseDetailActivity.class.getSimpleName();
    /**
     * Tab order here is the pager order, so index 0 is the about tab and index 3 is notification
     * history; saved tab indexes refer to these positions.
     */
    private static final MainFragmentPagerAdapter.TabSpec[] TAB_SPECS = new MainFragmentPagerAdapter.TabSpec[] {
            new MainFragmentPagerAdapter.TabSpec(CourseAboutFragment.class, R.string.course_list_title1),
            new MainFragmentPagerAdapter.TabSpec(StudentListFragment.class, R.string.course_list_title2),
            new MainFragmentPagerAdapter.TabSpec(ExamListFragment.class, R.string.course_list_title3),
            new MainFragmentPagerAdapter.TabSpec(NotifyHistoryFragment.class, R.string.course_list_title5),
    };
    private static final TabConfig TAB_CONFIG = new TabConfig(TAB_SPECS, 0, false);

    private ImageView mPlayer_image;
    private ImageView mPlayer_banner;
    public View mStatistic;
    public TextView mStudentNum;
    public TextView mExNum;
    public TextView mAllTime;

    public Course mCurrentCourse;
    private int mSelectedTabIndex;

    public CourseDetailActivity() {
        // Hands the tab setup, a preference name, the layout and a menu resource to the base
        // class, which supplies the pager returned by getViewPager.
        super(TAB_CONFIG, "destination_course_detail_pref", R.layout.sns_destination_detail_activity, R.menu.main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the tab the user was on; getViewPager is called only after super.onCreate has
        // run.
        if (savedInstanceState != null) {
            mCurrentCourse = savedInstanceState.getParcelable("savedStateScourse");
            int i = savedInstanceState.getInt("savedStateSelectedTab");
            getViewPager().setCurrentItem(i);
        }
        final Intent intent = getIntent();
        // The intent extra is read on every creation, so the course shown is the one from the
        // launching intent.
        mCurrentCourse = intent.getParcelableExtra("course");
        if(mCurrentCourse!=null) {
            // Publishes the course's exam category id and title in app-wide static fields; nothing
            // is written when the extra is missing.
            ImApp.Knowledge_id = mCurrentCourse.exam_cat_id;
            ImApp.Knowledge_course_name = mCurrentCourse.title;
        }
        bindViews();
        populateViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the course and the current tab index before the base class saves its own state.
        outState.putParcelable("savedStateCourse", mCurrentCourse);
        outState.putInt("savedStateSelectedTab", getViewPager().getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    private void bindViews() {
        mPlayer_image = (ImageView)findViewById(R.id.face);
        mStatistic = findViewById(R.id.statistic);
    }

    /**
     * Does nothing without a course. Otherwise it sets the title and loads the cover from
     * face_path, falling back to the default list image when the path is null or empty.
     */
    private void populateBasicHeaderViews() {
        if(mCurrentCourse!=null){
            this.setTitle(mCurrentCourse.title);
            String imguri = mCurrentCourse.face_path;
            if(imguri!=null&&!imguri.equals("")) {
                ImApp.imageLoaderNoCache.displayImage(imguri,mPlayer_image);
            }else{
                mPlayer_image.setImageResource(R.drawable.list_default_image);
            }
        }
    }

    private void populateViews() {
        populateBasicHeaderViews();
    }

    public Course getCurrentCourse() {
        return mCurrentCourse;
    }

    public String getCurrentCourseId() {
        // Requires a course: with no "course" extra this throws NullPointerException, whereas
        // getCurrentCourse just returns null.
        return mCurrentCourse.id;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first means only the notify_menu items show, whatever the menu already held.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.notify_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_notify:
                Intent intent = new Intent(this,NotifyActivity.class);
                intent.putExtra("course",mCurrentCourse);
                // The course id, name and category id go out as separate extras only when a course
                // exists; the Parcelable course extra is sent either way and may be null.
                if(mCurrentCourse!=null) {
                    intent.putExtra("course_id", mCurrentCourse.id);
                    intent.putExtra("course_name", mCurrentCourse.title);
                    intent.putExtra("catid", mCurrentCourse.cat_id);
                }
                startActivity(intent);
                break;
        }

        // Every item, the notify item included, is still passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header each time the screen returns to the foreground.
        populateViews();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
