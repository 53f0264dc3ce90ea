/*
 * Lists the report rows stored in ReportContent for the student in ImApp.Student_uid, newest id
 * first. A SimpleCursorAdapter puts the class name and the score into the two lines of a stock
 * list item, with a ViewBinder that writes class, book and grade together into the first line. A
 * click copies that row's ids and names into ImApp.Student_uid and ImApp.mAllSum, then opens
 * StudyListAllSumActivity with the grade id. The cursor is queried in onActivityCreated and closed
 * in onDestroy.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.app.im.app.StudyListAllSumActivity;
import com.fennotro.app.provider.ReportContent;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

/**
 * The study reports kept for the student in ImApp.Student_uid (FennotroRequest.insertDb stores one
 * row per class, book and grade). A row shows class, book and grade with the score; a click opens
 * that grade's statistics again.
 */
public class StudyAllSumListFragment extends ListFragment {

	private SimpleCursorAdapter mAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// ListFragment shows this text when the query returns no rows.
		setEmptyText(getString(R.string.simple_list_empty));

		// Selection arguments are strings, so the int id is turned into one, e.g. 42 becomes "42".
		Cursor cursor = getActivity().getContentResolver().query(
				ReportContent.Report.CONTENT_URI,
				ReportContent.Report.PROJECTION,
				ReportContent.Report.Columns.USERID.getName() + " = ?",
				new String[] { ImApp.Student_uid + "" },
				ReportContent.Report.Columns.ID.getName() + " DESC");

		// Flags 0 register no content observer, so rows stored later appear only when the screen
		// is built again.
		mAdapter = new SimpleCursorAdapter(getActivity(),
				android.R.layout.simple_list_item_2, cursor,
				new String[] { ReportContent.Report.Columns.CLASSNAME.getName(),
						ReportContent.Report.Columns.SCORE.getName() },
				new int[] { android.R.id.text1, android.R.id.text2 }, 0);
		mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Cursor c, int columnIndex) {
				// columnIndex is the cursor position of the bound column; comparing it with
				// getIndex() holds only while PROJECTION lists the columns in the order of those
				// indexes.
				if (columnIndex == ReportContent.Report.Columns.CLASSNAME.getIndex()) {
					// Class, book and grade in one line, e.g. "Grade 7 Maths Unit 3".
					((TextView) view).setText(c.getString(columnIndex) + " "
							+ c.getString(ReportContent.Report.Columns.BOOK.getIndex()) + " "
							+ c.getString(ReportContent.Report.Columns.GRADE.getIndex()));
					return true;
				}
				// Returning false lets the adapter bind the score into text2 itself.
				return false;
			}
		});
		setListAdapter(mAdapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// With a cursor adapter the item is the cursor, moved to the clicked row.
		Cursor c = (Cursor) l.getItemAtPosition(position);
		// These shared fields are overwritten before startActivity and replace any student and
		// class chosen earlier.
		ImApp.Student_uid = c.getInt(ReportContent.Report.Columns.USERID.getIndex());
		ImApp.mAllSum.class_id = c.getInt(ReportContent.Report.Columns.CLASSID.getIndex());
		ImApp.mAllSum.classname = c.getString(ReportContent.Report.Columns.CLASSNAME.getIndex());
		ImApp.mAllSum.book_id = c.getInt(ReportContent.Report.Columns.BOOKID.getIndex());
		ImApp.mAllSum.book = c.getString(ReportContent.Report.Columns.BOOK.getIndex());
		ImApp.mAllSum.grade_id = c.getInt(ReportContent.Report.Columns.GRADEID.getIndex());
		ImApp.mAllSum.grade = c.getString(ReportContent.Report.Columns.GRADE.getIndex());

		Intent intent = new Intent(getActivity(), StudyListAllSumActivity.class);
		intent.putExtra("id", ImApp.mAllSum.grade_id);
		intent.putExtra("type", 3);
		startActivity(intent);
		// 0, 0 switches screens with no animation.
		getActivity().overridePendingTransition(0, 0);
	}

	@Override
	public void onDestroy() {
		// The cursor belongs to the adapter; it is closed with the screen.
		if (mAdapter != null && mAdapter.getCursor() != null) {
			mAdapter.getCursor().close();
		}
		super.onDestroy();
	}
}
