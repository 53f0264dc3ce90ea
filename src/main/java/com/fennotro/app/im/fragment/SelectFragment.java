package com.fennotro.app.im.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fennotro.chat.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The question filter of HomeWorkQuestionListFragment: question type, difficulty and year, each
 * "0" for all. OK hands the codes to the list (onRefreshStarted(type, level, year)) and the
 * chosen labels to its title, and closes the panel; a tap beside the panel closes it unchanged.
 * The panel drops down from location (left and top of the filter bar).
 */
public class SelectFragment extends Fragment {
	private static final int YEARS = 5;
	private int[] location = {0, 0};
	private HomeWorkQuestionListFragment mListFragment;

	public static SelectFragment newInstance(int[] location, HomeWorkQuestionListFragment listFragment) {
		SelectFragment sf = new SelectFragment();
		sf.location = location;
		sf.mListFragment = listFragment;
		return sf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_select_subject, container, false);
		final Spinner type = (Spinner) v.findViewById(R.id.select_type);
		final Spinner level = (Spinner) v.findViewById(R.id.select_level);
		final Spinner year = (Spinner) v.findViewById(R.id.select_year);

		// "All" first, then this year and the years before it.
		final List<String> years = new ArrayList<String>();
		years.add(getString(R.string.homework_filter_all_years));
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = 0; i < YEARS; i++) {
			years.add(String.valueOf(thisYear - i));
		}
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, years);
		yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(yearAdapter);

		v.findViewById(R.id.select_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String[] types = getResources().getStringArray(R.array.homework_filter_type_values);
				String[] levels = getResources().getStringArray(R.array.homework_filter_level_values);
				int y = year.getSelectedItemPosition();
				String q_type = types[type.getSelectedItemPosition()];
				String q_level = levels[level.getSelectedItemPosition()];
				String q_year = y == 0 ? "0" : years.get(y);
				if (mListFragment != null) {
					mListFragment.setTitle(type.getSelectedItem() + " / " + level.getSelectedItem()
							+ " / " + years.get(y));
					mListFragment.onRefreshStarted(q_type, q_level, q_year);
				}
				close();
			}
		});
		v.findViewById(R.id.select_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				close();
			}
		});

		Animation drop = new ScaleAnimation(1f, 1f, 0f, 1f, location[0], location[1]);
		drop.setDuration(200);
		v.findViewById(R.id.select_panel).startAnimation(drop);
		return v;
	}

	private void close() {
		getFragmentManager().popBackStack();
	}
}
