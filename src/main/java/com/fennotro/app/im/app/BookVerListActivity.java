package com.fennotro.app.im.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennotro.app.im.adapter.BookVerAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.BookSubject;
import com.fennotro.m.app.base.SimpleBaseListActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Textbook picker for the subject in ImApp.Book_subject: one row per edition and book of the
 * grade loaded by requestBookInfo. The choice goes back through ImApp.Ver_select (its name),
 * ImApp.Ver_id_select (the edition) and ImApp.Book_lever_id_select (the book), which the class
 * form reads in onResume.
 */
public class BookVerListActivity extends SimpleBaseListActivity {

	private BookVerAdapter mAdapter;
	private ArrayList<BookSubject> vers = new ArrayList<BookSubject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar_title.setText(R.string.title_book_ver);
		getVers(ImApp.Book_subject);
		mAdapter = new BookVerAdapter(this, vers);
		mListView.setAdapter(mAdapter);
		mListView.setOnBottomStyle(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BookSubject ver = (BookSubject) parent.getItemAtPosition(position);
				if (ver == null) {
					return;
				}
				ImApp.Ver_select = ver.tag_name;
				ImApp.Ver_id_select = ver.id;
				ImApp.Book_lever_id_select = ver.pid;
				finish();
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			}
		});
		if (vers.isEmpty()) {
			mListView.setEmptyView(mEmptyView);
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}
	}

	/**
	 * Rows carry the edition id in id and the book id in pid. ImApp.tag_Map relates a tag to the
	 * tags under it: the editions of the subject, then the books of each edition (or of the
	 * subject). Where it names none, every edition or book of the grade is offered.
	 */
	private void getVers(BookSubject subject) {
		vers.clear();
		String[] related = subject == null ? null : ImApp.tag_Map.get(subject.id);
		ArrayList<BookSubject> editions = pick(related, ImApp.BookSubject_Ver_Map);
		if (editions.isEmpty()) {
			editions.addAll(ImApp.BookSubject_Ver_List);
		}
		for (BookSubject edition : editions) {
			ArrayList<BookSubject> books = pick(ImApp.tag_Map.get(edition.id), ImApp.BookSubject_Lever_Map);
			if (books.isEmpty()) {
				books = pick(related, ImApp.BookSubject_Lever_Map);
			}
			if (books.isEmpty()) {
				books.addAll(ImApp.BookSubject_Lever_List);
			}
			for (BookSubject book : books) {
				vers.add(new BookSubject(edition.id, book.id, edition.grade_level, null,
						edition.tag_name + " " + book.tag_name));
			}
		}
	}

	private static ArrayList<BookSubject> pick(String[] ids, Map<String, BookSubject> map) {
		ArrayList<BookSubject> list = new ArrayList<BookSubject>();
		if (ids != null) {
			for (String id : ids) {
				BookSubject tag = map.get(id.trim());
				if (tag != null) {
					list.add(tag);
				}
			}
		}
		return list;
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
}
