/*
 * Shows one course with its title, price, id, subscriber count, optional school, five-star rating
 * and cover image, above service, outline and teacher-info tabs. onCreate reads the "course",
 * "school" and "teacher_uid" extras, and init binds views and listeners. populateView redraws
 * everything from answerCourse on each resume. The gift button opens SubscribeActivity, the chat
 * button opens ChatActivity with teacher_uid, and the video text plays the broadcast URL of the
 * shared ImApp.mSchoolTeacher. A finished request only raises the shared
 * ImApp.isTeacherDetailNeedRefresh flag.
 */
package com.fennotro.app.im.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.base.DestinationMultiFragmentActivity;
import com.fennotro.app.im.base.MainFragmentPagerAdapter;
import com.fennotro.app.im.fragment.CourseServiceFragment;
import com.fennotro.app.im.fragment.OutlineListFragment;
import com.fennotro.app.im.fragment.TeacherDetailFragment;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatActivity;
import com.fennotro.chat.videoplay.VideoPlayActivity;
import com.fennotro.data.bean.AnswerCourse;
import com.fennotro.data.request.FennotroRequest;

public final class SearchTeacherDetailBuyActivity extends DestinationMultiFragmentActivity
		implements View.OnClickListener, FennotroRequest.RequestFinishListener {

	private static final String TAG = SearchTeacherDetailBuyActivity.class
			.getSimpleName();

	/**
	 * Built like SearchTeacherDetailActivity's tabs but with different fragments. The constructor
	 * reuses that activity's preference name with a different layout.
	 */
	private static final MainFragmentPagerAdapter.TabSpec TAB_SPECS[] = new MainFragmentPagerAdapter.TabSpec[3];

	private static final DestinationMultiFragmentActivity.TabConfig TAB_CONFIG;
	public AnswerCourse answerCourse;
	
	private TextView mTeacher_name;
	private TextView mCourseId;
	private TextView mCourseNum;
	private TextView mPrice;
	private TextView mVideo;
	private TextView mSchool;
	/**
	 * Starts empty, but getStringExtra can replace it with null, and populateView checks for both.
	 */
	private String school="";
	private ImageView mFace;
	private Button mSendButton;
	private Button mChatButton;
	/**
	 * Taken from "teacher_uid" and used only as the chat partner's userId.
	 */
	private String teacher_id;
	
	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	private ImageView star4;
	private ImageView star5;
	
	static {
		TAB_SPECS[0] = new MainFragmentPagerAdapter.TabSpec(CourseServiceFragment.class,
				R.string.about_teacher_service);
		TAB_SPECS[1] = new MainFragmentPagerAdapter.TabSpec(OutlineListFragment.class,
				R.string.about_teacher_outline);
		TAB_SPECS[2] = new MainFragmentPagerAdapter.TabSpec(TeacherDetailFragment.class,
				R.string.about_teacher_info);

		TAB_CONFIG = new DestinationMultiFragmentActivity.TabConfig(TAB_SPECS, 0, false);
	}

	public SearchTeacherDetailBuyActivity() {
		super(TAB_CONFIG, "sns_destination_teacher_detail_activity_pref",
				R.layout.sns_destination_search_teacher_detail_activity,
				R.menu.main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All three reads share one try. If the course cast throws, the school and teacher_id
		// reads are skipped and keep their defaults.
		try {			
			answerCourse = (AnswerCourse) getIntent().getParcelableExtra("course");	
			school = getIntent().getStringExtra("school");
			teacher_id = getIntent().getStringExtra("teacher_uid");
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
		populateView();
	}

	@SuppressLint("ResourceAsColor")
	public void init() {
		mTeacher_name = (TextView) findViewById(R.id.teacher_name);
		mFace = (ImageView) findViewById(R.id.face);	
		mPrice = (TextView) findViewById(R.id.price);
		mCourseId = (TextView) findViewById(R.id.course_id);		
		mCourseNum = (TextView) findViewById(R.id.course_num);
		mSchool = (TextView) findViewById(R.id.school);
		
		star1 = (ImageView) findViewById(R.id.star1);
		star2 = (ImageView) findViewById(R.id.star2);
		star3 = (ImageView) findViewById(R.id.star3);
		star4 = (ImageView) findViewById(R.id.star4);
		star5 = (ImageView) findViewById(R.id.star5);

		
		mSendButton = (Button) findViewById(R.id.gift_button);
		mChatButton = (Button) findViewById(R.id.chat_button);
		mSendButton.setOnClickListener(this);
		mChatButton.setOnClickListener(this);

		
		mVideo= (TextView)findViewById(R.id.teacher_video);
		mVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null shared teacher makes the tap do nothing. The URL is passed on even when
				// it is empty.
				if(ImApp.mSchoolTeacher!=null)
				{
					Intent intent_myvideo = new Intent(SearchTeacherDetailBuyActivity.this,VideoPlayActivity.class);
					intent_myvideo.putExtra("url", ImApp.mSchoolTeacher.broadcast_url);
					startActivity(intent_myvideo);
				}
			}
		});
	}

	public void populateView() {
		if (answerCourse != null) {
			mTeacher_name.setText(answerCourse.title);
			mPrice.setText(answerCourse.price);
			mCourseId.setText(answerCourse.id);
			
			mCourseNum.setText(answerCourse.subscribe_count);
			
			// The school row is shown only for a non-empty school; otherwise it keeps the
			// visibility set in the layout.
			if(school!=null && !school.isEmpty())
			{
				mSchool.setText(school);
				mSchool.setVisibility(View.VISIBLE);
			}
			
			// setStar calls equals on its argument, so answerCourse.star must be non-null here.
			setStar(answerCourse.star);
			
			String imgurl = answerCourse.face_path;			
			if (imgurl != null && !imgurl.equals("")) {
				ImApp.imageLoaderNoCache.displayImage(imgurl, mFace);
			}
		}
	}

	/**
	 * Turns "0" to "5" into that many blue stars, with the rest gray. For example, "3" makes star1
	 * to star3 blue and star4 and star5 gray. The checks are separate ifs, but at most one string
	 * can match. Any other value, such as "6" or "3.5", matches none and leaves the stars
	 * unchanged.
	 */
	public void setStar(String starLevel){		
		// Drawables are loaded through the application context's resources, not this activity's.
		Resources rs = ImApp.applicationContext.getResources();
		  if(starLevel.equals("0")){
			  star1.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
			  star2.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
			  star3.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
			  star4.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
			  star5.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
		  }
		  if(starLevel.equals("1")){
			  star1.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
			  star2.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
			  star3.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
			  star4.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
			  star5.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
		  }
		  if(starLevel.equals("2")){
			  star1.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
			  star2.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
			  star3.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
			  star4.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
			  star5.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
		  }
		  if(starLevel.equals("3")){
			  star1.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
			  star2.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
			  star3.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
			  star4.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
			  star5.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
		  }
		  if(starLevel.equals("4")){
			  star1.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
			  star2.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
			  star3.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
			  star4.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
			  star5.setImageDrawable(rs.getDrawable(R.drawable.gray_star));
		  }
		  if(starLevel.equals("5")){
			  star1.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
			  star2.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
			  star3.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
			  star4.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
			  star5.setImageDrawable(rs.getDrawable(R.drawable.blue_star));
		  }			
			  
		}
		
	
	@Override
	public void onRequestFinished() {
		// The only reaction to a finished request is to raise the shared refresh flag; the views
		// here are not redrawn.
		ImApp.isTeacherDetailNeedRefresh=true;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.gift_button)
		{	 
			 // SubscribeActivity is started with no extras, so nothing about this course is passed
			 // to it.
			 Intent intent_d = new Intent(this,SubscribeActivity.class);
			 startActivity(intent_d);
		}
		else if(v.getId()==R.id.chat_button)
		{	 
			 {
				 // A null answerCourse throws when the title is read, and the catch then drops the
				 // tap without opening a chat.
				 try{
					 	Intent intent = new Intent(SearchTeacherDetailBuyActivity.this, ChatActivity.class);
						intent.putExtra("userId", teacher_id);
						intent.putExtra("nick", answerCourse.title);
						startActivity(intent);
				 } catch (Exception e) {
			     }
			 }
		}
	}
	
}
