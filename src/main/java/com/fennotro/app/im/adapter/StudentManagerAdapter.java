/*
 * Fills a list of students for the course in ImApp.vdo_id with name, school, face and either a
 * put-in or a remove button chosen by istransfer, plus a section index built from each student's
 * header. getView inflates or reuses a row and builds a ViewHolder. The holder's click listeners
 * open the student detail screen or send requestPutinStudent with this adapter as listener.
 * onRequestFinished and onErrorResponse count finishing requests down and issue one
 * requestSchoolStudentsList reload when none is left pending. getSections builds the two maps that
 * getPositionForSection and getSectionForPosition read, so it must run before either of them.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.app.StudentDetailActivity;
import com.fennotro.app.im.view.CircularImage;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.view.SidebarForStudent;
import com.fennotro.data.bean.Student;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;
import java.util.List;

public class StudentManagerAdapter extends ArrayAdapter<Student> implements SectionIndexer, FennotroRequest.RequestFinishListener{

    /**
     * Used as the launcher for StudentDetailActivity from the row click listener.
     */
    public Activity mContext;
    public Student mCrentSchoolStudent;

    /**
     * Maps a section index to the first row of that section; sectionOfPosition maps a row to its
     * section. Both stay null until getSections runs.
     */
    private SparseIntArray positionOfSection;
	private SparseIntArray sectionOfPosition;
	private SidebarForStudent sidebar;
	/**
	 * True once onRequestFinished has issued its list reload; a button press sets it back to false
	 * so the next completion can reload again.
	 */
	private boolean isrefresh = false;
	/**
	 * Number of requests started by this adapter and not yet finished, including the reload
	 * itself.
	 */
	private int pendingRequests = 0;
	
    /**
     * This constructor leaves sidebar null.
     */
    public StudentManagerAdapter(Activity context, List<Student> schoolStudentList) {
        super(context, 0, schoolStudentList);
        mContext = context;
    }
    
    public StudentManagerAdapter(Activity context, List<Student> schoolStudentList, SidebarForStudent sidebar) {
        super(context, 0, schoolStudentList);
        this.sidebar = sidebar;
        mContext = context;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Fetched before the row is bound, because the holder constructor needs it for the
        // listeners it attaches.
        final Student schoolstudent = getItem(position);
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_student_manager, null);
        }

        final ViewHolder viewHolder;
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // The student passed here is captured by the holder's click listeners, so those
            // listeners act on this student.
            viewHolder = new ViewHolder(convertView, schoolstudent);
        }

        if (viewHolder != null) {
            // Fills the row with the student and position of this call.
            viewHolder.populateViews(schoolstudent,position);
        }

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Student student = getItem(position);
			}
		});
        return convertView;
    }
    
    private class ViewHolder{
    	
    	private final View mContaint;
    	
        private final TextView mStudent_name;
        private final TextView mDesc;
        private final TextView mSchool;
        private final CircularImage mFace_image;
        private final View mConvertView;
        private final View mRelStudent_input;
        private final View mRelStudent_remove;
        private final ImageView mFace_small;

        private final Student mSchoolStudent;

        protected ViewHolder(View convertView, final Student schoolstudent) {
            mContaint = convertView.findViewById(R.id.layout_content);
            mStudent_name = (TextView) convertView.findViewById(R.id.student_name);
            mDesc = (TextView) convertView.findViewById(R.id.desc);
            mSchool = (TextView) convertView.findViewById(R.id.school);
            mFace_image = (CircularImage)convertView.findViewById(R.id.face);
            mConvertView = convertView;
            mRelStudent_input = convertView.findViewById(R.id.rel_student_input);
            mRelStudent_remove = convertView.findViewById(R.id.rel_student_remove);
            
            // Sets the shared ImApp.isStudentManager flag before starting StudentDetailActivity.
            // It passes ImApp.vdo_id as "courseId" and the student as "student", so Student must
            // be Serializable or Parcelable for putExtra to accept it.
            mContaint.setOnClickListener(new View.OnClickListener() {    			
    			@Override
    			public void onClick(View v) {
    				
    				ImApp.isStudentManager = true;
    				
    				Intent intent = new Intent(mContext, StudentDetailActivity.class);
    				intent.putExtra("courseId", ImApp.vdo_id);
    				intent.putExtra("student", schoolstudent);
    				mContext.startActivity(intent);
    			}
    		});
            
            mRelStudent_input.setOnClickListener(new View.OnClickListener() {    			
    			@Override
    			public void onClick(View v) {
    				
    				// Cleared and counted so that onRequestFinished issues one list reload once all
    				// pending requests finish. "1" is sent for the put-in button and "0" for remove.
    				isrefresh = false;
    				pendingRequests++;
    				FennotroRequest.requestPutinStudent(ImApp.uid, ImApp.token, ImApp.vdo_id, schoolstudent.getUid() + ""
								, "1", StudentManagerAdapter.this);
    			}
    		});
            
            mRelStudent_remove.setOnClickListener(new View.OnClickListener() {    			
    			@Override
    			public void onClick(View v) {
    				
    				// Same path as the put-in button, but sends "0" for the student captured at
    				// construction.
    				isrefresh = false;
    				pendingRequests++;
    				FennotroRequest.requestPutinStudent(ImApp.uid, ImApp.token, ImApp.vdo_id, schoolstudent.getUid() + ""
								, "0", StudentManagerAdapter.this);
    			}
    		});
            
            // Small face marker, shown by populateViews only for students whose istransfer is not
            // 0.
            mFace_small = (ImageView) convertView.findViewById(R.id.face_small);
            
            mSchoolStudent = schoolstudent;
            
        }

        public void populateViews(Student schoolstudent,int pos) {
        	
        	// Alternating backgrounds: position 0 gets the item_odd colour, position 1 the list
        	// selector, position 2 the colour again.
        	if(pos % 2 == 0)
        	{
        		mContaint.setBackgroundResource(R.color.item_odd);
        	}
        	else
        	{
        		mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
        	}
        	
            if (schoolstudent != null) {
            	
            	mStudent_name.setText(schoolstudent.getZhName());
            	mDesc.setText(schoolstudent.school);
            	
            	// istransfer 0 shows the put-in button and hides remove and the small face; any
            	// other value does the reverse. All three visibilities are set each time because a
            	// reused row may carry the other state.
            	if(schoolstudent.istransfer == 0)
            	{
            		mRelStudent_remove.setVisibility(View.GONE);
            		mRelStudent_input.setVisibility(View.VISIBLE);
            		mFace_small.setVisibility(View.GONE);
            	}
            	else
            	{
            		mRelStudent_input.setVisibility(View.GONE);
            		mRelStudent_remove.setVisibility(View.VISIBLE);
            		mFace_small.setVisibility(View.VISIBLE);
            	}
            	
				String imguri = schoolstudent.getU_face();
				// A null or empty URI is also passed on so the face view does not keep an old picture.
				if( imguri != null && !imguri.equals("")){
					ImApp.imageLoader.displayImage(imguri, mFace_image);
				} else {
					ImApp.imageLoader.displayImage(null, mFace_image);
				}
            }
        }
    }

	@Override
	public int getPositionForSection(int section) {
		// SparseIntArray.get returns 0 for a section with no entry, which points at the search
		// header row.
		return positionOfSection.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		// A row with no entry, such as a null item, gets section 0.
		return sectionOfPosition.get(position);
	}

	@Override
	public Object[] getSections() {

        // Both maps are rebuilt from scratch on each call, so they follow the adapter's current
        // items.
        positionOfSection = new SparseIntArray();
		sectionOfPosition = new SparseIntArray();
		int count = getCount();
		List<String> list = new ArrayList<String>();
	        // Section 0 is a fixed search header that starts at position 0.
	        list.add(getContext().getString(R.string.search_header));
	        positionOfSection.put(0, 0);
	        sectionOfPosition.put(0, 0);
		// a new section starts whenever the header letter changes
		for (int i = 0; i < count; i++) {
			Student user = getItem(i);
			// A null item gets no sectionOfPosition entry and is skipped.
			if (user == null)
			    continue;
			String letter =  getItem(i).header;
			
			System.err.println("contactadapter getsection getHeader:" + letter + " name:" + getItem(i).getZhName());
			// Example: headers A, A, B give sections [search, A, B]. sectionOfPosition becomes
			// {0:1, 1:1, 2:2} and positionOfSection becomes {0:0, 1:0, 2:2}. A null header starts
			// no section; that student stays in the current one.
			int section = list.size() - 1;
			if (letter != null && !letter.equals(list.get(section))) {
				list.add(letter);
				section++;
				positionOfSection.put(section, i);
			}
			// Every non-null row is mapped to the section open when it is reached.
			sectionOfPosition.put(i, section);
		}
		// The array index of each header equals the section number used in both maps.
		return list.toArray(new String[list.size()]);
	
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed request is finished too, so an earlier success still gets its reload.
		onRequestFinished();
	}

	@Override
	public void onRequestFinished() {
		// Once no request is pending after a button press, one reload starts with this adapter as
		// listener. The reload's own completion sees isrefresh true and stops, so requests do not
		// loop.
		if (pendingRequests > 0)
			pendingRequests--;
		if (pendingRequests == 0 && !isrefresh)
		{
			isrefresh = true;
			// The reload is counted too, so a button pressed during a reload waits for it. For
			// example, the reload leaves 1 pending and a press makes 2. The reload finishing makes
			// 1, and the press finishing makes 0 with isrefresh false, which starts a second
			// reload.
			pendingRequests++;
			FennotroRequest.requestSchoolStudentsList(ImApp.uid, 1, ImApp.vdo_id, this, this);
		}
	}
	
}
