/*
 * Shows a paged list of students, either for one course or for all of the user's students. The
 * course comes from the hosting CourseDetailActivity or from a "course_id" intent extra. The
 * chosen course_id is kept in a field, and it decides which request both pull refresh and bottom
 * paging use, so every page comes from the same source. Requests report to onRequestFinished,
 * which is also the error path and sets the empty or content state and the bottom loader. Tapping
 * a student opens StudentDetailActivity with that student and the course id.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.StudentBucketAdapter;
import com.fennotro.app.im.app.CourseDetailActivity;
import com.fennotro.app.im.app.StudentDetailActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Student;
import com.fennotro.data.bean.Students;
import com.fennotro.data.request.FennotroRequest;

public class StudentListFragment extends SimpleListFragment  implements FennotroRequest.RequestFinishListener{
    private StudentBucketAdapter mAdapter;
    private Students students;
    /**
     * Null means all students. Otherwise it is the course whose students are listed. It is set
     * only in onActivityCreated.
     */
    private String course_id;
    private DropDownListView mListView;
    private boolean isRefresh = false;
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        students = new Students();
        // The adapter is built on the list from a new Students object and is passed to every
        // request so loaded rows appear in the list.
        mAdapter = new StudentBucketAdapter(getActivity(), students.getStudents());
        setListAdapter(mAdapter);
        
        // Students of a course when a course is known, otherwise all students
        if (getActivity() instanceof CourseDetailActivity) {
            CourseDetailActivity instance = (CourseDetailActivity) getActivity();
            course_id = instance.mCurrentCourse.id;
            FennotroRequest.requestCourseStudentsList(ImApp.uid, 1, course_id, mAdapter, this);
            
        }else if (getActivity().getIntent().getStringExtra("course_id") != null) {
            course_id = getActivity().getIntent().getStringExtra("course_id");
            FennotroRequest.requestCourseStudentsList(ImApp.uid, 1, course_id, mAdapter, this);
        }
        else {
            // With no course, course_id stays null, which later sends refresh and paging to
            // requestStudentList as well.
            FennotroRequest.requestStudentList(ImApp.uid, 1, mAdapter, this);
        }
    }
    
    @Override
    public void onRequestFinished() {
        Asserts.checkNotNull(mLoadingDataViewManager);
    
        // 3 = empty state, 2 = content state
        if (mAdapter.getCount() == 0) {
            mLoadingDataViewManager
                    .setViewState(LoadingDataViewManager.STATE_EMPTY);
        }else {
            mLoadingDataViewManager
                    .setViewState(LoadingDataViewManager.STATE_CONTENT);
        }
        

        try {
            mPullToRefreshLayout.setRefreshComplete();
            mListView.onBottomComplete();
            // Once the last page is reached the bottom loader stays off until a later load has
            // more pages again.
            if (!ImApp.StudentListPageManager.hasMoreData()) {
                mListView.setOnBottomStyle(false);
            } else {
                mListView.setOnBottomStyle(true);
            }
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
        // The list reference is set here, before onActivityCreated starts the first request,
        // because the callbacks depend on it.
        mListView = (DropDownListView) v.findViewById(android.R.id.list);
        TextView empty_view = (TextView) v.findViewById(R.id.empty_view);
        empty_view.setText(R.string.student_empty_title);
        
        mListView.setEmptyView(empty_view);
        // StudentListPageManager is held in ImApp, so a new view takes its initial loader style
        // from the last load.
        if (ImApp.StudentListPageManager.hasMoreData()) {
            mListView.setOnBottomStyle(true);
        } else {
            mListView.setOnBottomStyle(false);
        }
        // Load the next page when the list bottom is triggered
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImApp.StudentListPageManager.hasMoreData()) {
                    // Paging follows the same source as the first load. For example, with
                    // course_id set and current page 1, requestCourseStudentsList is sent for page
                    // 2.
                    if(course_id!=null){
                        FennotroRequest.requestCourseStudentsList(ImApp.uid, ImApp.StudentListPageManager.getCurrentPage() +1, course_id, mAdapter, StudentListFragment.this);
                    }else {
                        FennotroRequest.requestStudentList(ImApp.uid, ImApp.StudentListPageManager.getCurrentPage() +1, mAdapter,
                                StudentListFragment.this);
                    }
                }
            }
        });
        return v;
    }
    
    @Override
    public void onRefreshStarted(View view) {
        // Setting page 1 before the reload means the next bottom load computes page 2 from
        // getCurrentPage()+1.
        ImApp.StudentListPageManager.setCurrentPage(1);
        // Using the stored course_id keeps a refresh on the same course, or on all students, as
        // the initial load.
        if(course_id != null){
            FennotroRequest.requestCourseStudentsList(ImApp.uid, 1, course_id, mAdapter, this);
        }else {
            FennotroRequest.requestStudentList(ImApp.uid, 1, mAdapter, this);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The row item is read through the ListView at the clicked position and cast to Student,
        // matching the type the adapter holds.
        Student student = (Student) l.getItemAtPosition(position);

        Intent intent = new Intent(getActivity(), StudentDetailActivity.class);
        // courseId is null when the list shows all students, and the detail screen receives it as
        // is.
        intent.putExtra("courseId", course_id);
        intent.putExtra("student", student);
        getActivity().startActivity(intent); 
        
    }

    @Override
    public void onDestroyView() {
        // Empties the adapter before the base class destroys the view.
        mAdapter.clear();
        super.onDestroyView();
    }
}
