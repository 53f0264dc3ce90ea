/*
 * Shows a teacher's header (name, avatar, badge) above three tabs for details, classes and
 * comments; the static block configures the tabs and the constructor passes them to
 * DestinationMultiFragmentActivity. onCreate takes the teacher from the "teacher" Parcelable extra
 * and runs init, which binds views and the ask and add handlers. populateView then refills the
 * header on every resume. The video icon and playVideo read the shared ImApp.mSchoolTeacher rather
 * than the teacher extra, so they depend on that field.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.base.DestinationMultiFragmentActivity;
import com.fennotro.app.im.base.MainFragmentPagerAdapter;
import com.fennotro.app.im.fragment.CommentsListFragment;
import com.fennotro.app.im.fragment.SchoolClassForTeacherDetailListFragment;
import com.fennotro.app.im.fragment.TeacherDetailFragment;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatActivity;
import com.fennotro.chat.videoplay.VideoPlayActivity;
import com.fennotro.data.bean.SchoolTeacher;
import com.fennotro.data.request.FennotroRequest;

public final class SearchTeacherDetailActivity extends DestinationMultiFragmentActivity implements
		FennotroRequest.RequestFinishListener {

	private static final String TAG = SearchTeacherDetailActivity.class
			.getSimpleName();

	/**
	 * Tab order follows array index. The static block fills all three slots before TAB_CONFIG is
	 * built from them.
	 */
	private static final MainFragmentPagerAdapter.TabSpec TAB_SPECS[] = new MainFragmentPagerAdapter.TabSpec[3];

	private static final DestinationMultiFragmentActivity.TabConfig TAB_CONFIG;

	private TextView mTeacher_name;

	private ImageView mFace;
	private ImageView mV_icon;

	private ImageView mVideo_play;
	
	private ImageView mAsk;
	private ImageView mAdd;
	/**
	 * Kept as a field so the listener callbacks created in showDialog can dismiss the same dialog
	 * they belong to.
	 */
	AddFriendDialog dialog;
	
	static {
		TAB_SPECS[0] = new MainFragmentPagerAdapter.TabSpec(TeacherDetailFragment.class,
				R.string.search_teacher_detail_title);
		TAB_SPECS[1] = new MainFragmentPagerAdapter.TabSpec(SchoolClassForTeacherDetailListFragment.class,
				R.string.search_teacher_class_title);
		TAB_SPECS[2] = new MainFragmentPagerAdapter.TabSpec(CommentsListFragment.class,
				R.string.search_teacher_comment_title);

		TAB_CONFIG = new DestinationMultiFragmentActivity.TabConfig(TAB_SPECS, 0, false);
	}

	public SearchTeacherDetailActivity() {
		super(TAB_CONFIG, "sns_destination_teacher_detail_activity_pref",
				R.layout.sns_destination_teacher_detail_activity,
				R.menu.main);
	}

	public SchoolTeacher teacher;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing or wrongly typed extra leaves teacher null, and populateView then leaves the
		// header as laid out.
		try {			
			teacher = (SchoolTeacher) getIntent().getParcelableExtra("teacher");
		} catch (Exception e) {
		}
		init();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The header is refilled on each resume, not only after creation.
		populateView();
	}
	
	public void setVideo()
	{
		this.mVideo_play = (ImageView) findViewById(R.id.video_play);
		// The icon is visible only when the shared teacher has a non-empty broadcast_url.
		// INVISIBLE hides it but keeps its layout space.
		if(ImApp.mSchoolTeacher!=null && ImApp.mSchoolTeacher.broadcast_url!=null && !ImApp.mSchoolTeacher.broadcast_url.isEmpty())mVideo_play.setVisibility(View.VISIBLE);
		else mVideo_play.setVisibility(View.INVISIBLE);
	}

	public void init() {
		mTeacher_name = (TextView) findViewById(R.id.teacher_name);
		mFace = (ImageView) findViewById(R.id.face);
		mVideo_play = (ImageView) findViewById(R.id.video_play);
		mV_icon = (ImageView) findViewById(R.id.v_icon);
		
		// setVideo looks up video_play again on its own, so it works even if called apart from
		// init.
		setVideo();
		
		mAsk = (ImageView) findViewById(R.id.ask);
		mAsk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					Intent intent = new Intent(SearchTeacherDetailActivity.this, ChatActivity.class);
					// The chat is keyed by the teacher's userId, and the teacher's name is shown
					// as the nick.
					intent.putExtra("userId", teacher.userId);
					intent.putExtra("nick",  teacher.name);
					SearchTeacherDetailActivity.this.startActivity(intent);
			}
		});
		
		mAdd = (ImageView) findViewById(R.id.add_teacher);
		mAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					showDialog(teacher.userId,teacher.avatar,teacher.name);
			}
		});
	}

	public void populateView() {
		try{
			if (teacher != null) {
				mTeacher_name.setText(teacher.name);
				// A null bro_state hides the badge, and the avatar is still loaded.
				if("1".equals(teacher.bro_state))mV_icon.setVisibility(View.VISIBLE);
				else mV_icon.setVisibility(View.INVISIBLE);
				String imgurl = teacher.avatar;
				// A null or empty avatar skips loading, so the face view keeps whatever image it
				// already had.
				if (imgurl != null && !imgurl.equals("")) {
					ImApp.imageLoaderNoCache.displayImage(imgurl, mFace);
				}
			}
		}catch(Exception e)
		{
			
		}
	}

	@Override
	public void onRequestFinished() {
		
	}

	@Override
	public void onErrorResponse(VolleyError error) {
			
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public void playVideo(View v) {
		try {
			String DemoUrl = ImApp.mSchoolTeacher.broadcast_url;
			// Only a non-empty URL starts the player. A null shared teacher or null URL throws
			// inside the try, and the tap then does nothing.
			if (!DemoUrl.isEmpty()) {
				Intent intent_myvideo = new Intent(this,VideoPlayActivity.class);
				intent_myvideo.putExtra("url", DemoUrl);
				startActivity(intent_myvideo);
				// Passing 0 for both animations turns off the transition for the player.
				overridePendingTransition(0, 0);
			}
		} catch (Exception e) {
		}
	}
	
	public void showDialog(String id,String imgUrl,String name) {
		
		dialog = new AddFriendDialog(this, id,R.style.addFriendDialog, imgUrl,name,
				new AddFriendDialog.PriorityListener() {		
					// Both callbacks only dismiss the dialog; the priority string passed in is not
					// used.
					@Override
					public void refreshPriorityUI(String priority) {
						dialog.dismiss();
					}
					
					@Override
					public void cancelUI() {
						dialog.dismiss();
					}
				});
		
		// The window attributes are adjusted after the dialog is built and before show, so the
		// position and dimming apply to its first display.
		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.y = 0; // 设置Dialog距离底部的距离
		params.dimAmount = 0.0f;//黑暗度 
		dialog.setCanceledOnTouchOutside(true); // 外部点击取消
		dialog.show();
	}
	
}
