/*
 * Shows one teacher's profile, taken from the launching intent's "teacher" extra, with name, email
 * and avatar, and offers two actions. onCreate reads the teacher first, then bindViews wires the
 * views and fills the title and subtitle, then populateViews sets the screen title and avatar;
 * onResume repeats that last step. The add button opens an AddFriendDialog for the teacher, and
 * the profile button starts ChatActivity with the teacher's userId and name. Every view step reads
 * mCurrentTeacher, so it has to be set before them.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.app.im.util.Asserts;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatActivity;
import com.fennotro.data.bean.Teacher;

/**
 * A class that shows the details of a particular teacher profile.
 */
public final class TeacherDetailActivity extends BaseActionBarActivity {

    private static final String TAG = TeacherDetailActivity.class.getSimpleName();

    // models
    AddFriendDialog dialog;
    /**
     * Set once from the intent in onCreate and read by every click handler and populate step; a
     * missing extra leaves it null.
     */
    private Teacher mCurrentTeacher;
    private int mSelectedTabIndex;

    private final static String SAVED_STATE_TEACHER = "savedStateTeacher";

    // views
    private ImageView mPlayer_banner;
    private ImageView mPlayer_image;
    private TextView mCircles, mCircles_add;
    private TextView mView_profile_text;
    TextView course_title, course_subtitle;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sns_parent_detail_activity);

        // Must run before bindViews, which dereferences the teacher straight away to fill the
        // title and subtitle.
        mCurrentTeacher = getIntent().getParcelableExtra("teacher");
        bindViews();
        populateViews();
    }

    @Override
    protected void onSaveInstanceState(final Bundle savedInstanceState) {
        savedInstanceState.putParcelable(SAVED_STATE_TEACHER, mCurrentTeacher);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * A private helper to bind the views.
     */
    private void bindViews() {
        mPlayer_banner = (ImageView) findViewById(R.id.player_banner);
        mPlayer_image = (ImageView) findViewById(R.id.player_image);
        mCircles = (TextView) findViewById(R.id.circles);
        mCircles_add = (TextView) findViewById(R.id.circles_add);
        mCircles_add.setVisibility(View.VISIBLE);
        mCircles_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the field at click time, so it sends whichever teacher is
                // current then.
                showDialog(mCurrentTeacher.userId, mCurrentTeacher.u_face,
                        mCurrentTeacher.zhName);
            }
        });
        mView_profile_text = (TextView) findViewById(R.id.view_profile_text);
        course_title = (TextView) findViewById(R.id.course_title);
        course_subtitle = (TextView) findViewById(R.id.course_subtitle);
        mView_profile_text.setVisibility(View.VISIBLE);
        // A null name or email is shown as an empty string.
        course_title.setText(mCurrentTeacher.zhName != null ? mCurrentTeacher.zhName : "");
        course_subtitle.setText(mCurrentTeacher.email != null ? mCurrentTeacher.email : "");
        mView_profile_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherDetailActivity.this, ChatActivity.class);
                intent.putExtra("userId", mCurrentTeacher.userId);
                intent.putExtra("nick", mCurrentTeacher.zhName);
                startActivity(intent);
                // Passing 0 for both animations opens the chat screen with no transition;
                // onBackPressed does the same when leaving.
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * A private helper to populate the basic header views.
     */
    private void populateBasicHeaderViews() {
        Asserts.checkNotNull(mCurrentTeacher);
        setTitle(mCurrentTeacher.zhName);
        String imguri = mCurrentTeacher.u_face;
        // Both null and "" fall back to the bundled default icon, so only a non-empty URL reaches
        // the uncached image loader.
        if (imguri != null && !imguri.equals("")) {
            ImApp.imageLoaderNoCache.displayImage(imguri,
                    mPlayer_image);
        } else {
            mPlayer_image.setImageResource(R.drawable.default_header_icon);
        }
    }

    private void populateViews() {
        populateBasicHeaderViews();
    }

    Teacher getCurrentTeacher() {
        return mCurrentTeacher;
    }

    String getCurrentTeacherId() {
        // Appending "" turns a null userId into the text "null" rather than returning null.
        return mCurrentTeacher.userId + "";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-running the header fill here refreshes the title and avatar each time the screen
        // comes back to the foreground, on top of the call made in onCreate.
        populateViews();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    public void showDialog(String id, final String imgUrl, final String name) {
        // The dialog is kept in a field because both callbacks dismiss it through that field, so
        // it closes whether the add reports a result or is cancelled.
        dialog = new AddFriendDialog(TeacherDetailActivity.this, id, R.style.addFriendDialog, imgUrl, name,
                new AddFriendDialog.PriorityListener() {

                    @Override
                    public void refreshPriorityUI(String result) {
                        dialog.dismiss();
                    }

                    @Override
                    public void cancelUI() {
                        dialog.dismiss();
                    }
                });
        // 设置显示位置
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.y = 0; // 新位置Y坐标
        // 高度调节灰度透明(1.0完全不透明)
        params.dimAmount = 0f;
        // A tap outside the dialog closes it as well.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

}
