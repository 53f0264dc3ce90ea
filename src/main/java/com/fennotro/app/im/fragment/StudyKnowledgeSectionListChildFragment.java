/*
 * Shows a student's knowledge-point list in a pinned-section list, with a one-line header, for
 * three kinds of host activity. onCreateView adds the header. onActivityCreated then builds the
 * adapter and takes the knowledge id and student uid from the host or from ImApp's static fields.
 * With a knowledge id it starts up to two requests, and both report back to this fragment. Each
 * completion or error lands in onRequestFinished, which shows the content and rewrites the header
 * from ImApp.mAllSum, a field this class reads but never sets.
 */
package com.fennotro.app.im.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StaticKnowledgeSectionListAdapter;
import com.fennotro.app.im.app.ChildDetailActivity;
import com.fennotro.app.im.app.StudentDetailActivity;
import com.fennotro.app.im.app.StudyListAllSumActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.PinnedSectionListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.PinnedSectionListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AllSum;
import com.fennotro.data.bean.KnowledgeItem;
import com.fennotro.data.bean.Student;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

/**
 * Lint is silenced because of the int constructor; a fragment rebuilt by the system goes through
 * the no-argument one, leaving Id at "0".
 */
@SuppressLint("ValidFragment")
public class StudyKnowledgeSectionListChildFragment extends PinnedSectionListFragment implements FennotroRequest.RequestFinishListener {

    private PinnedSectionListView mListView;

    private TextView mHeadText;
    // 当前学生
    private Student mCurrentStudent;
    /**
     * This class never adds to this list itself; the knowledge-list request is handed mAdapter,
     * which wraps it.
     */
    ArrayList<KnowledgeItem> items = new ArrayList<KnowledgeItem>();

    private StaticKnowledgeSectionListAdapter mAdapter;
    private boolean isRefresh = false;

    /**
     * Replaced by the host's id before use when the host is StudyListAllSumActivity; no other
     * branch reads it.
     */
    private String Id = "0";

    public StudyKnowledgeSectionListChildFragment() {

    }

    public StudyKnowledgeSectionListChildFragment(int id) {
        Id = id + "";
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        setHasOptionsMenu(true);
        mAdapter = new StaticKnowledgeSectionListAdapter(getActivity(), items);
        // onCreateView has already run, so the header view is added before the adapter is set, as
        // older ListView versions require.
        setListAdapter(mAdapter);

        // Each host decides where the knowledge id and student uid come from, and both are written
        // to ImApp before any request below reads them.
        if (getActivity() instanceof StudyListAllSumActivity) {
            StudyListAllSumActivity act = (StudyListAllSumActivity) getActivity();
            Id = act.id + "";
            ImApp.Knowledge_id = Id;
            // The course name is passed as null here, while the detail hosts pass
            // ImApp.Knowledge_course_name.
            FennotroRequest.requestAllSumList(getActivity().getApplicationContext(), ImApp.Knowledge_id, ImApp.Student_uid
                    + "", null, this);
        } else if (getActivity() instanceof StudentDetailActivity) {
            StudentDetailActivity act = (StudentDetailActivity) getActivity();
            mCurrentStudent = act.getCurrentStudent();
            ImApp.Student_uid = mCurrentStudent.getUid();

            // Without a knowledge id nothing is requested, so the loading view is switched to
            // content at once, over an empty list.
            if (ImApp.Knowledge_id != null) {
                FennotroRequest.requestAllSumList(getActivity().getApplicationContext(), ImApp.Knowledge_id,
                        ImApp.Student_uid + "", ImApp.Knowledge_course_name, this);
            } else {
                mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
            }
        } else if (getActivity() instanceof ChildDetailActivity) {
            // For this host the uid comes from ImApp.children_new, not from the activity.
            ImApp.Student_uid = ImApp.children_new.uid;

            if (ImApp.Knowledge_id != null) {
                FennotroRequest.requestAllSumList(getActivity().getApplicationContext(), ImApp.Knowledge_id,
                        ImApp.Student_uid + "", ImApp.Knowledge_course_name, this);
            } else {
                mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
            }
        }

        // Runs for every host, so with a knowledge id the list request follows the summary request
        // and onRequestFinished runs once per request; a host matching no branch gets only this
        // request.
        if (ImApp.Knowledge_id != null) {
            FennotroRequest.requestStaticKnowledgeList(ImApp.Knowledge_id, ImApp.Student_uid, 1, mAdapter, this);
        } else {
            mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
        }
    }

    /**
     * Treats cavg as a fraction string and keeps the two digits after the point. "0.8567" gives
     * "85%", "0.05" gives "5%" and "0.5", padded with zeros, gives "50%". A leading "1" gives
     * "100%". Null or non-digits leave "0%".
     */
    public String formatScore(AllSum allsum) {
        // An empty cavg also lands in the catch, since substring(0, 1) throws.
        String score = "0%";
        try {
            if (!allsum.cavg.substring(0, 1).equals("1")) {
                int finish = Integer.parseInt((allsum.cavg + "00").substring(2, 4));
                score = finish + "%";
            } else {
                score = "100%";
            }
        } catch (Exception e) {
        }

        return score;
    }

    /**
     * Multiplies by 100 and keeps four characters of the decimal text: "0.8567" gives "85.6%",
     * "0.05" gives "5.0%", and "1" gives "100.0", cut to "100." and then "100%" by the
     * trailing-dot check. Null or non-numeric input is caught and leaves "0%".
     */
    public String formatScore(String cavg) {
        String score = "0%";
        try {
            double finish = Double.parseDouble(cavg);
            score = (finish * 100) + "";
            if (score.length() > 4) {
                score = score.substring(0, 4);
                score = (score.endsWith(".") ? score.substring(0, 3) : score) + "%";
            } else {
                score = score + "%";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return score;
    }

    /**
     * Shared end point for success and error of both requests. Detail hosts get only the
     * percentage from cavg, while other hosts get class, book, grade and the two-digit score. Any
     * exception, such as a null ImApp.mAllSum, is swallowed and leaves the earlier header text.
     */
    @Override
    public void onRequestFinished() {
        Asserts.checkNotNull(mLoadingDataViewManager);
        mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
        try {
            if (mPullToRefreshLayout != null) {
                mPullToRefreshLayout.setRefreshComplete();
            }
            if (getActivity() instanceof StudentDetailActivity || getActivity() instanceof ChildDetailActivity) {
                mHeadText.setText(formatScore(ImApp.mAllSum.cavg));
            } else {
                mHeadText.setText(ImApp.mAllSum.classname + " " + ImApp.mAllSum.book + " "
                        + ImApp.mAllSum.grade + "   " + formatScore(ImApp.mAllSum));
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors take the same path, so the loading state still ends and the header shows whatever
        // ImApp.mAllSum holds.
        onRequestFinished();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (PinnedSectionListView) v.findViewById(android.R.id.list);
        mListView.setEmptyView(v.findViewById(android.R.id.empty));
        // Inflated without a parent, so layout params on the header's root view are not applied.
        View Header = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_study_head1, null);
        mListView.addHeaderView(Header);
        mHeadText = (TextView) Header.findViewById(R.id.head2);

        try {
            // Shows the cavg left in ImApp.mAllSum until the requests finish; a null summary lands
            // in the catch.
            mHeadText.setText(formatScore(ImApp.mAllSum.cavg));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        // Clears the adapter's entries as the view goes; the next onActivityCreated builds a new
        // adapter over the same items list.
        mAdapter.clear();
        super.onDestroyView();
    }


}
