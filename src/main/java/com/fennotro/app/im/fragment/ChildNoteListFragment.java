/*
 * Shows one child's notes for one course under a header naming the child and the course, and opens
 * a note in NoteActivity when it is tapped. The course id and name arrive as extras on the hosting
 * activity's intent; without a course id nothing is fetched and refresh just ends. onCreateView
 * adds the header view, and onActivityCreated then fills it through populateView and requests page
 * 1 for ImApp.children_new. Every completion or error ends in onRequestFinished; no further pages
 * are requested, so the bottom loader stays off.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.NoteAdapter;
import com.fennotro.app.im.app.NoteActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Note;
import com.fennotro.data.bean.Notes;
import com.fennotro.data.request.FennotroRequest;

public class ChildNoteListFragment extends SimpleListFragment implements
        FennotroRequest.RequestFinishListener {

    private NoteAdapter mAdapter;

    private DropDownListView mListView;
    /**
     * Notes container whose list backs the adapter.
     */
    private Notes notes;
    private String course_id="";
    private String course_name="";
    /**
     * Set only when a course id was supplied, and reused by refresh.
     */
    private String student_id="";


    private View Header;

    /**
     * 完成View初始化
     */
    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        notes = new Notes();
        mAdapter = new NoteAdapter(getActivity(), notes.getNotes());
        setListAdapter(mAdapter);
        // Either extra is null when the host intent does not carry it.
        course_id = getActivity().getIntent().getStringExtra("course_id");
        course_name = getActivity().getIntent().getStringExtra("course_name");
        // The header was inflated in onCreateView, which runs before this, so populateView finds
        // it.
        populateView();
        if(course_id!=null){
            // Turns the numeric uid into a string by concatenating it with an empty string.
            student_id=ImApp.children_new.uid+"";
            FennotroRequest.requestChildNoteList(student_id,1,course_id,mAdapter,this);
        }
    }

    /* (non-Javadoc)
     * @see com.fennotro.data.request.FennotroRequest.RequestFinishListener#onRequestFinished()
     */
    @Override
    public void onRequestFinished() {

        Asserts.checkNotNull(mLoadingDataViewManager);

        // Decides from what the adapter holds after the request has filled it.
        if (mAdapter.isEmpty()) {
            // 设置无提醒
            mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
        } else {
            mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
        }

        // 结束刷新状态
        try {
            // Any exception thrown while ending the refresh or bottom states is caught and
            // ignored.
            mPullToRefreshLayout.setRefreshComplete();
            mListView.onBottomComplete();
            mListView.setOnBottomStyle(false);
        }catch (Exception e){

        }

    }

    /* (non-Javadoc)
     * @see com.android.volley.Response.ErrorListener#onErrorResponse(com.android.volley.VolleyError)
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        onRequestFinished();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (DropDownListView) v.findViewById(android.R.id.list);
        mListView.setEmptyView(v.findViewById(android.R.id.empty));
        Header=LayoutInflater.from(getActivity()).inflate(R.layout.listitem_note_head, null);
        // The header is added here, before onActivityCreated sets the adapter; older platform
        // versions reject headers added after the adapter is set.
        mListView.addHeaderView(Header);
        mListView.setOnBottomStyle(false);

        return v ;
    }

    public void populateView(){
        // Does nothing if called before the header exists or while no child is selected.
        if(Header!=null){
            TextView mHeadName=(TextView)Header.findViewById(R.id.head_name);
            ImageView mFace=(ImageView)Header.findViewById(R.id.face);
            if (ImApp.children_new!=null){
                // The title joins the child's name and the course name taken from the intent.
                mHeadName.setText(ImApp.children_new.zhName+"的"+course_name+"笔记");
                String imgurl=ImApp.children_new.user_face;
                // An image is loaded only for a non-empty URL; otherwise the layout's own image
                // stays.
                if(imgurl != null && !imgurl.equals("")){
                    ImApp.imageLoader.displayImage(imgurl, mFace);
                }
            }
        }

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        // Positions count the header: position 0 is the header, whose item is null and is ignored,
        // and position 1 is the first note.
        Note note = (Note) l.getItemAtPosition(position);
        if (note != null) {
            Intent intent = new Intent(getActivity(), NoteActivity.class);
            intent.putExtra("note", note);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onRefreshStarted(View arg0) {
        // Without a course id, refresh only runs the completion path, which stops the spinner.
        if(course_id!=null){
            FennotroRequest.requestChildNoteList(student_id,1,course_id,mAdapter,this);
        }else{
            onRequestFinished();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
