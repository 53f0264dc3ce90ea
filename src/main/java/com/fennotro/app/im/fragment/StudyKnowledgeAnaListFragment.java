/*
 * Shows a student's knowledge points in a pinned-section list whose header holds an overall score.
 * onActivityCreated parses the "uid" intent extra into ImApp.Student_uid. If ImApp.Knowledge_id is
 * set, it sends two requests: requestAllSumList, then requestStaticKnowledgeList for page 1. Each
 * completion or error calls onRequestFinished, which shows the content and rewrites the header
 * from ImApp.mAllSum through formatScore.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StaticKnowledgeSectionListAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.PinnedSectionListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.PinnedSectionListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AllSum;
import com.fennotro.data.bean.KnowledgeItem;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

public class StudyKnowledgeAnaListFragment extends PinnedSectionListFragment
		implements FennotroRequest.RequestFinishListener {

	ArrayList<KnowledgeItem> items = new ArrayList<KnowledgeItem>();

	private StaticKnowledgeSectionListAdapter mAdapter;

	private PinnedSectionListView mListView;

	private TextView mHeadText;

	private boolean isRefresh = false;

	private String id;

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		setHasOptionsMenu(true);
		mAdapter = new StaticKnowledgeSectionListAdapter(getActivity(), items);
		setListAdapter(mAdapter);

		// A missing or non-numeric extra makes parseInt throw; the catch then sends no request and
		// leaves the view state unchanged.
		id = getActivity().getIntent().getStringExtra("uid");
		try {
			ImApp.Student_uid = Integer.parseInt(id);
			if (ImApp.Knowledge_id != null) {
				FennotroRequest.requestAllSumList(getActivity()
						.getApplicationContext(), ImApp.Knowledge_id, ""
						+ ImApp.Student_uid, ImApp.Knowledge_course_name, this);
			} else {

				// Without a Knowledge_id nothing is fetched and the screen goes straight to
				// content.
				mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
			}

			if (ImApp.Knowledge_id != null) {
				FennotroRequest.requestStaticKnowledgeList(
						ImApp.Knowledge_id, ImApp.Student_uid, 1, mAdapter,
						this);
			} else {
				mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * cavg is read as a fraction string, and a leading "1" gives "100%". Otherwise characters 2–3
	 * are the whole percent, e.g. "0.8567" gives "85%". "0.5" is padded with zeros, so the
	 * result is "50%".
	 */
	public String formatScore(AllSum allsum) {
		// A null or empty cavg throws inside the try and gives "0%". Padding makes "0.05" read as
		// "0.0500", so characters 2–3 are "05" and the result is "5%".
		String score = "0%";
		try {
			// 取小数点后两位
			if (!allsum.cavg.substring(0, 1).equals("1")) {
				int finish = Integer.parseInt((allsum.cavg + "00").substring(2, 4));
				score = finish + "%";
			} else
				score = "100%";
		} catch (Exception e) {

		}
		return score;
	}

	/**
	 * Scales the fraction to a percent: "0.25" gives 25.0, "25.0" fits in four characters, so the
	 * result is "25.0%". Unparsable or null text gives "0%".
	 */
	public String formatScore(String cavg) {
		String score = "0%";
		try {
			// percentage text cut to its first four characters
			double finish = Double.parseDouble(cavg);
			score = "" + finish * 100;
			if (score.length() > 4)
				score = score.substring(0, 4) + "%";
			else
				score = score + "%";

		} catch (Exception e) {
			e.printStackTrace();
		}
		return score;
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		try {
			// Guarded, since the pull-to-refresh layout may be absent here.
			if(mPullToRefreshLayout!=null)
				mPullToRefreshLayout.setRefreshComplete();
			// Each of the two requests ends here, so the header is rewritten from the shared
			// mAllSum after each one.
			mHeadText.setText(formatScore(ImApp.mAllSum));
		} catch (Exception e) {
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (PinnedSectionListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));

		// The score header takes list position 0, ahead of the knowledge items.
		final View Header = LayoutInflater.from(getActivity()).inflate(
				R.layout.listitem_study_head1, null);
		mListView.addHeaderView(Header);
		mHeadText = (TextView) Header.findViewById(R.id.head2);
		return v;
	}

	@Override
	public void onDestroyView() {
		mAdapter.clear();
		super.onDestroyView();
	}

}
