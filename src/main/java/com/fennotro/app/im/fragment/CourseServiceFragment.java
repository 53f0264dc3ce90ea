/*
 * Inflates the course_service_fragment layout and keeps references to its six text views. It
 * implements the request listener, but both callbacks are empty, and nothing here issues a request
 * or sets text on the views, so what they show comes from the layout alone.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

public final class CourseServiceFragment extends Fragment implements FennotroRequest.RequestFinishListener {
	
	private TextView mSchool;
	private TextView mAchivement;
	private TextView mIdea;
	private TextView mLever;
	private TextView mTool;
	private TextView mIntruduce;

	@Override
	public void onErrorResponse(VolleyError arg0) {
		
	}
	
	@Override
	public void onRequestFinished() {
	}
	
	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);		
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with attachToRoot false lets the fragment manager add the view to the
		// container itself.
		View v = inflater.inflate(R.layout.course_service_fragment, container, false);
		mSchool = (TextView) v.findViewById(R.id.school);
		mAchivement = (TextView) v.findViewById(R.id.achivement);
		mIdea = (TextView) v.findViewById(R.id.idea);
		mLever = (TextView) v.findViewById(R.id.lever);
		mTool = (TextView) v.findViewById(R.id.tool);
		mIntruduce = (TextView) v.findViewById(R.id.intruduce);
		
		return v;
	}
}
