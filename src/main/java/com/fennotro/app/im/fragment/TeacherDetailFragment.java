/*
 * Shows one teacher's profile in six text fields. The teacher id comes from the host activity:
 * from its teacher object under SearchTeacherDetailActivity, or from the "teacher_uid" intent
 * extra under SearchTeacherDetailBuyActivity. With that id it requests the details, naming this
 * fragment as listener. When the request finishes, populateView copies the fields of
 * ImApp.mSchoolTeacher into the views. Under the first host type it also calls the host's
 * setVideo.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.app.SearchTeacherDetailActivity;
import com.fennotro.app.im.app.SearchTeacherDetailBuyActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

public final class TeacherDetailFragment extends Fragment implements FennotroRequest.RequestFinishListener {

	private TextView mSchool;
	private TextView mAchivement;
	private TextView  mIdea;
	private TextView  mLever;
	private TextView  mTool;
	private TextView  mIntruduce;
	private SearchTeacherDetailActivity ac;
	private String uid;
	@Override
	public void onActivityCreated(Bundle paramBundle)
	{
		super.onActivityCreated(paramBundle);
		

	}



	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.teacher_detail_fragment, container,false);
		mSchool = (TextView) v.findViewById(R.id.school);
		mAchivement = (TextView) v.findViewById(R.id.achivement);
		mIdea = (TextView) v.findViewById(R.id.idea);
		mLever = (TextView) v.findViewById(R.id.lever);
		mTool = (TextView) v.findViewById(R.id.tool);
		mIntruduce = (TextView) v.findViewById(R.id.intruduce);
			// Under any other host no request is made and the views keep their layout text. ac is
			// set only under the first host type, so only that host gets setVideo.
			if (getActivity() instanceof SearchTeacherDetailActivity) {
				//目标访问老师
				ac = (SearchTeacherDetailActivity) getActivity();
				uid = ac.teacher.userId;
				FennotroRequest.requestSearchTeacherDetail(ImApp.uid, uid, this);
			} else if (getActivity() instanceof SearchTeacherDetailBuyActivity) {

				//目标购买老师
				uid = getActivity().getIntent().getStringExtra("teacher_uid");
				FennotroRequest.requestSearchTeacherDetail(ImApp.uid, uid, this);
			}
		
		
		return v;
	}
	
	public void populateView(){

        // If no teacher has been stored, nothing is written.
        if(ImApp.mSchoolTeacher!=null){
        	mSchool.setText(ImApp.mSchoolTeacher.university);
        	mAchivement.setText((ImApp.mSchoolTeacher.achievement));
        	mIdea.setText(ImApp.mSchoolTeacher.teaching_thought);
        	mLever.setText(ImApp.mSchoolTeacher.degree);
        	mTool.setText(ImApp.mSchoolTeacher.specialty);
        	mIntruduce.setText(ImApp.mSchoolTeacher.excerpt);
			if (ac!=null){
				ac.setVideo();
			}

        }
        
	}

	/**
	 * Errors leave the views unchanged.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {

	}

	@Override
	public void onRequestFinished() {
		populateView();
	}



}
