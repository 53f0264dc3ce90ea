/*
 * Lists subjects from a string array resource. Tapping one stores its text and a 1-based id in
 * ImApp. When StartSubjectActivity is "ConditionSearchActivity" it also returns to that screen,
 * and the host activity finishes either way.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennotro.app.im.adapter.AnswerSubjectListAdapter;
import com.fennotro.app.im.app.ConditionSearchActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public final class SchoolSubjectListFragment extends ListFragment {

	private ListView mListView;

	private AnswerSubjectListAdapter mListAdapter;

	private String[] mMenus;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mMenus = getResources().getStringArray(
				R.array.answer_request_subject_array_main);
		mListAdapter = new AnswerSubjectListAdapter(getActivity(), mMenus, null, null);
		setListAdapter(mListAdapter);
		getListView().setDivider(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (ListView) v.findViewById(android.R.id.list);

		return v;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		String subject = (String) l.getItemAtPosition(position);
		ImApp.Answer_School_Subject = subject;
		// The id is the 1-based row number, so the third row gives "3"; this holds only while the
		// list has no header rows.
		ImApp.Answer_School_Subject_Id = "" + (position + 1);
		
		if(ImApp.StartSubjectActivity.equals("ConditionSearchActivity")){
			Intent intent_subject = new Intent(getActivity(),
					ConditionSearchActivity.class);
			// With CLEAR_TOP plus SINGLE_TOP, an existing ConditionSearchActivity instance
			// receives the intent instead of being recreated, and activities above it are cleared.
			intent_subject.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
			intent_subject.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			// Brings an existing ConditionSearchActivity to the front
			intent_subject.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent_subject);
			getActivity().overridePendingTransition(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
		}
		
		// Runs for every tap, so the picker closes even when no screen is started.
		getActivity().finish();
		
	}

}
