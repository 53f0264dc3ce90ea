/*
 * Shows the same knowledge-point list as the child fragment, plus an options menu and a hook that
 * colors menu text. onActivityCreated first swaps the host's layout inflater factory so menu item
 * views get white text. It then builds the adapter and starts the summary and list requests, keyed
 * by the ImApp knowledge id and student uid. Every completion or error goes through
 * onRequestFinished, which shows the content and sets the header: the course name on detail hosts,
 * otherwise class, book, grade and score. The report menu item opens AllSumActivity.
 */
package com.fennotro.app.im.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StaticKnowledgeSectionListAdapter;
import com.fennotro.app.im.app.AllSumActivity;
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

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Lint is silenced because of the int constructor; a system-rebuilt fragment uses the no-argument
 * one and keeps Id at "0".
 */
@SuppressLint("ValidFragment")
public class StudyKnowledgeSectionListFragment extends PinnedSectionListFragment implements FennotroRequest.RequestFinishListener {

    private PinnedSectionListView mListView;

    private TextView mHeadText;
    // 当前学生
    private Student mCurrentStudent;
    /**
     * Filled only by way of mAdapter, which the list request receives; this class never adds to
     * it.
     */
    ArrayList<KnowledgeItem> items = new ArrayList<KnowledgeItem>();

    private StaticKnowledgeSectionListAdapter mAdapter;
    private boolean isRefresh = false;

    /**
     * Overwritten with the host's id when the host is StudyListAllSumActivity, and read nowhere
     * else.
     */
    private String Id = "0";

    public StudyKnowledgeSectionListFragment() {

    }

    public StudyKnowledgeSectionListFragment(int id) {
        Id = id + "";
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below are not called for
        // this fragment.
        setHasOptionsMenu(true);
        // Installs the factory on the host's inflater; only menu item views inflated after this
        // call get the white text.
        setFragmentActivityMenuColor(getActivity());
        mAdapter = new StaticKnowledgeSectionListAdapter(getActivity(), items);
        setListAdapter(mAdapter);

        // Each host supplies the knowledge id or student uid, and both are stored in ImApp before
        // any request reads them.
        if (getActivity() instanceof StudyListAllSumActivity) {
            StudyListAllSumActivity act = (StudyListAllSumActivity) getActivity();
            Id = act.id + "";
            ImApp.Knowledge_id = Id;
            FennotroRequest.requestAllSumList(getActivity().getApplicationContext(), ImApp.Knowledge_id, ImApp.Student_uid
                    + "", null, this);
        } else if (getActivity() instanceof StudentDetailActivity) {
            StudentDetailActivity act = (StudentDetailActivity) getActivity();
            mCurrentStudent = act.getCurrentStudent();
            ImApp.Student_uid = mCurrentStudent.getUid();

            // Without a knowledge id nothing is requested and the loading view goes straight to
            // content.
            if (ImApp.Knowledge_id != null) {
                FennotroRequest.requestAllSumList(getActivity().getApplicationContext(), ImApp.Knowledge_id,
                        ImApp.Student_uid + "", ImApp.Knowledge_course_name, this);
            } else {
                mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
            }
        } else if (getActivity() instanceof ChildDetailActivity) {
            // For this host the uid comes from ImApp.children_new rather than from the activity.
            ImApp.Student_uid = ImApp.children_new.uid;

            if (ImApp.Knowledge_id != null) {
                FennotroRequest.requestAllSumList(getActivity().getApplicationContext(), ImApp.Knowledge_id,
                        ImApp.Student_uid + "", ImApp.Knowledge_course_name, this);
            } else {
                mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
            }
        }

        // Runs for every host, so with a knowledge id the list request follows the summary
        // request, and onRequestFinished runs once for each.
        if (ImApp.Knowledge_id != null) {
            FennotroRequest.requestStaticKnowledgeList(ImApp.Knowledge_id, ImApp.Student_uid, 1, mAdapter, this);
        } else {
            mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
        }
    }

    /**
     * Keeps the two digits after the point of cavg. "0.8567" gives "85%" and a leading "1" gives
     * "100%"; "0.5" is padded with zeros and gives "50%". Null leaves "0%".
     */
    public String formatScore(AllSum allsum) {
        // An empty cavg throws in substring and is caught too, and "0.05" gives "5%".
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
     * Multiplies by 100 and keeps the first four characters of the decimal text: "0.8567" gives
     * "85.6%" and "0.05" gives "5.0%". An exact 1 is caught first as "100%"; otherwise "100.0"
     * would be cut to "100.%". Null or non-numeric input leaves "0%".
     */
    public String formatScore(String cavg) {
        String score = "0%";
        try {
            double finish = Double.parseDouble(cavg);
            score = (finish * 100) + "";
            if (finish == 1) {
                score = "100%";
            } else if (score.length() > 4) {
                score = score.substring(0, 4) + "%";
            } else {
                score = score + "%";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return score;
    }

    /**
     * Shared end point for success and error. Detail hosts show the course name, while others show
     * class, book, grade and the two-digit score. The pull-to-refresh layout is not null-checked
     * here, so if it is null the catch skips the header update as well.
     */
    @Override
    public void onRequestFinished() {
        Asserts.checkNotNull(mLoadingDataViewManager);
        mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
        try {
            mPullToRefreshLayout.setRefreshComplete();
            if (getActivity() instanceof StudentDetailActivity || getActivity() instanceof ChildDetailActivity) {
                mHeadText.setText(ImApp.Knowledge_course_name);
            } else {
                mHeadText.setText(ImApp.mAllSum.classname + " " + ImApp.mAllSum.book + " "
                        + ImApp.mAllSum.grade + "   " + formatScore(ImApp.mAllSum));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors take the same path, so the loading state always ends and the header uses whatever
        // ImApp holds.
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
            // Starts with the percentage from the leftover ImApp.mAllSum; on detail hosts
            // onRequestFinished later replaces it with the course name.
            mHeadText.setText(formatScore(ImApp.mAllSum.cavg));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the report menu, whose action_report item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.report_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // Opens the summary screen and marks the item handled; any other item falls through to
            // the superclass, whose result is returned.
            case R.id.action_report:
                Intent intent = new Intent(getActivity(), AllSumActivity.class);
                startActivity(intent);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onDestroyView() {
        // Clears the adapter's entries as the view goes; onActivityCreated builds a new adapter
        // over the same items list.
        mAdapter.clear();
        super.onDestroyView();
    }

    // 通过反射重置 mFactorySet，替换 Factory，把菜单项文字设为白色
    public static void setFragmentActivityMenuColor(final FragmentActivity context) {

        // Holds the current factory; the replacement hands menu items to it first.
        final LayoutInflater mInflater = context.getLayoutInflater();
        final LayoutInflater.Factory mOriginalFactory = mInflater.getFactory();
        try {
            // LayoutInflater.setFactory throws once a factory is set, so the private mFactorySet
            // flag is cleared first; a missing field is logged and the inflater is left unchanged.
            Field factorySetField = LayoutInflater.class.getDeclaredField("mFactorySet");
            factorySetField.setAccessible(true);
            factorySetField.setBoolean(mInflater, false);
            // The replacement handles only the two internal menu item view classes and returns
            // null for every other tag, so the inflater builds those views as usual.
            context.getLayoutInflater().setFactory(new LayoutInflater.Factory() {
                @Override
                public View onCreateView(String name, final Context context, AttributeSet attrs) {
                    View view = null;
                    if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")
                            || name.equalsIgnoreCase("com.android.internal.view.menu.ActionMenuItemView")) {
                        // With no original factory, menu items also fall back to default inflation
                        // and keep their color.
                        if (mOriginalFactory != null) {
                            view = mOriginalFactory.onCreateView(name, context, attrs);
                            // If the original factory makes no view, the view is built from the
                            // full class name, and a TextView result gets white text.
                            if (view == null) {
                                try {
                                    view = mInflater.createView(name, null, attrs);
                                    if (view instanceof TextView) {
                                        final View menuView = view;
                                        // Posted to the calling thread's looper, so the color is
                                        // set after this inflation call returns rather than during
                                        // it.
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((TextView) menuView)
                                                        .setTextColor(context.getResources().getColor(R.color.white));
                                            }
                                        });
                                    }
                                } catch (ClassNotFoundException e) {
                                    // On a missing class the view stays null and the inflater
                                    // falls back to its own handling.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    return view;
                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
