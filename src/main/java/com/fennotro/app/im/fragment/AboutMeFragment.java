/*
 * Shows the signed-in user's profile: the number from ImApp.uid and the other fields from
 * ImApp.userInfo, plus an edit button that opens MyInfoEditActivity. Each onResume fills the views
 * from those shared values, then sends FennotroRequest.requestUserInfo, and when that request
 * finishes the views are filled again from ImApp.userInfo. Errors are ignored.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.app.MyInfoEditActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.UserInfo;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

/**
 * 我的资料：头像、昵称、号码、邮箱、手机，可进入编辑
 */
public class AboutMeFragment extends Fragment implements FennotroRequest.RequestFinishListener {

	private ImageView mAvatar;
	private TextView mName;
	private TextView mNumber;
	private TextView mEmail;
	private TextView mMobile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.about_me_fragment, container, false);
		mAvatar = (ImageView) v.findViewById(R.id.avatar);
		mName = (TextView) v.findViewById(R.id.name);
		mNumber = (TextView) v.findViewById(R.id.number);
		mEmail = (TextView) v.findViewById(R.id.email);
		mMobile = (TextView) v.findViewById(R.id.mobile);
		v.findViewById(R.id.edit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), MyInfoEditActivity.class));
			}
		});
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fill at once from the values already held, so the screen is not blank while the request
		// runs.
		populateViews();
		// 编辑回来后重新取一次资料
		FennotroRequest.requestUserInfo(ImApp.uid, new ArrayList<UserInfo>(), this);
	}

	private void populateViews() {
		UserInfo info = ImApp.userInfo;
		// The number is set even before any profile has arrived; the other fields then keep
		// whatever they showed.
		mNumber.setText(ImApp.uid);
		if (info == null) {
			return;
		}
		mName.setText(info.zhName);
		mEmail.setText(info.email);
		mMobile.setText(info.mobile);
		// An empty face URL leaves the avatar as it was.
		if (!TextUtils.isEmpty(info.u_face)) {
			ImApp.imageLoader.displayImage(info.u_face, mAvatar);
		}
	}

	@Override
	public void onRequestFinished() {
		// The request can end after onDestroyView; getView() is then null and the fields point to
		// views that were thrown away.
		if (getView() != null) {
			populateViews();
		}
	}

	/**
	 * A failed request leaves the shown values as they are.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
