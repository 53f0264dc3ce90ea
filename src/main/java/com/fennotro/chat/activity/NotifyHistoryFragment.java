/*
 * Lists the notices the current user saved for one course and lets one be opened again in
 * NotifyActivity. onActivityCreated resolves the course id, name and catid from the host
 * activity's intent. onResume queries NotifyMessageDao with ImApp.uid and that course id and
 * replaces the adapter, and a tap passes the chosen notice and the same course fields on.
 */
package com.fennotro.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.bean.NotifyMessage;
import com.fennotro.chat.db.NotifyMessageDao;
import com.fennotro.data.bean.Course;

import java.util.List;

/**
 * 一门课发过的通知（本机 notify_msgs 表）。课程取自宿主的 "course_id" 参数，没有时取 "course"。
 * 点一条通知，带着它打开 NotifyActivity 再发一次。
 */
public class NotifyHistoryFragment extends ListFragment {

	/**
	 * Both start empty, so the query and the extras passed on never carry null when neither source
	 * gives a course.
	 */
	private String course_id = "";
	private String course_name = "";
	private String catid;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Intent intent = getActivity().getIntent();
		Course course = intent.getParcelableExtra("course");
		// An explicit extra wins over the Course object: with course_id "12" and a Course whose id
		// is "34", the list is for course "12".
		if (intent.getStringExtra("course_id") != null) {
			course_id = intent.getStringExtra("course_id");
		} else if (course != null && course.id != null) {
			course_id = course.id;
		}
		if (intent.getStringExtra("course_name") != null) {
			course_name = intent.getStringExtra("course_name");
		} else if (course != null && course.title != null) {
			course_name = course.title;
		}
		catid = intent.getStringExtra("catid");
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从发送页回来时重新读取
		List<NotifyMessage> msgs = new NotifyMessageDao(getActivity()).getMessagesList(ImApp.uid, course_id);
		// A new adapter on each resume shows notices saved while another screen was in front.
		setListAdapter(new NotifyAdapter(getActivity(), msgs));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		NotifyMessage msg = (NotifyMessage) getListAdapter().getItem(position);
		Intent intent = new Intent(getActivity(), NotifyActivity.class);
		// NotifyMessage is Parcelable, so the whole notice travels in the intent.
		intent.putExtra("msg", msg);
		intent.putExtra("course_id", course_id);
		intent.putExtra("course_name", course_name);
		intent.putExtra("catid", catid);
		startActivity(intent);
	}

	private static class NotifyAdapter extends ArrayAdapter<NotifyMessage> {

		NotifyAdapter(Context context, List<NotifyMessage> objects) {
			super(context, android.R.layout.simple_list_item_2, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			// time is in milliseconds, as DateFormat.format expects, so the second line shows the
			// full date and minute, two spaces, then the notice text.
			NotifyMessage msg = getItem(position);
			((TextView) convertView.findViewById(android.R.id.text1)).setText(msg.title);
			((TextView) convertView.findViewById(android.R.id.text2)).setText(
					DateFormat.format("yyyy-MM-dd HH:mm", msg.time) + "  " + msg.msg);
			return convertView;
		}
	}
}
