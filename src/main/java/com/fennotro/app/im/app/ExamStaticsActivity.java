/*
 * Shows statistics for one exam on two pager tabs: a student list and an exam list. The base class
 * is given the tab setup, a preference name, a layout and a menu. The exam comes from the intent's
 * "exam" extra. onResume sets the title from it, so that exam must be present by then. The
 * selected tab is saved with the state and restored when the activity is recreated.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.widget.ImageView;

import com.fennotro.app.im.base.DestinationMultiFragmentActivity;
import com.fennotro.app.im.base.MainFragmentPagerAdapter;
import com.fennotro.app.im.fragment.StaticExamListFragment;
import com.fennotro.app.im.fragment.StaticStudentListFragment;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Exam;

public final class ExamStaticsActivity extends DestinationMultiFragmentActivity {

    private static final String TAG = ExamStaticsActivity.class.getSimpleName();


    private static final MainFragmentPagerAdapter.TabSpec[] TAB_SPECS = new MainFragmentPagerAdapter.TabSpec[]{
            new MainFragmentPagerAdapter.TabSpec(StaticStudentListFragment.class, R.string.static_student),
            new MainFragmentPagerAdapter.TabSpec(StaticExamListFragment.class, R.string.head_complete)
    };

    private static final DestinationMultiFragmentActivity.TabConfig TAB_CONFIG = new DestinationMultiFragmentActivity.TabConfig(TAB_SPECS, 0, false);


    public Exam mCurrentExam;

    private ImageView mPlayer_image;



    public ExamStaticsActivity() {
        // This passes the two-tab config, the preference name, the standard view-pager layout and
        // the main menu to the base class.
        super(TAB_CONFIG, "destination_exam_statics_pref", R.layout.sns_standard_viewpager, R.menu.main);
    }



    private int mSelectedTabIndex;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // This restores the saved exam and moves the pager to the saved tab. The intent extra is
        // read just after and replaces the restored exam whenever it runs.
        if (savedInstanceState != null) {
            mCurrentExam = savedInstanceState.getParcelable("savedStateExam");
            int i = savedInstanceState.getInt("savedStateSelectedTab");
            getViewPager().setCurrentItem(i);
        }

        mCurrentExam = getIntent().getParcelableExtra("exam");

    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        // Store the current exam
        savedInstanceState.putParcelable("savedStateExam", mCurrentExam);


        // Remember the current selected tab
        savedInstanceState.putInt("savedStateSelectedTab", getViewPager().getCurrentItem());

        // The exam and the tab index are written before the base class saves its own state.
        super.onSaveInstanceState(savedInstanceState);
    }

    private void populateBasicHeaderViews() {

        // mCurrentExam must not be null here, since a missing "exam" extra makes this call fail in
        // onResume.
        setTitle(mCurrentExam.title);

    }

    private void populateViews() {
        populateBasicHeaderViews();
    }

    Exam getCurrentExam() {
        return mCurrentExam;
    }

    String getCurrentExamId() {
        return mCurrentExam.id;
    }
    @Override
    public void onResume() {
        super.onResume();

        populateViews();

    }



    @Override
    public void onBackPressed( ) {
        finish();
    }

}
