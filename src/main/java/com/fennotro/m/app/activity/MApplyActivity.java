package com.fennotro.m.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.fennotro.app.im.app.BaseActionBarActivity;
import com.fennotro.app.im.app.HelpAnswerActivity;
import com.fennotro.chat.R;
import com.fennotro.m.app.fragment.GroupItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The applications a user can make, as a grid of GroupItemData's apply items: become a reader
 * (ReaderIncomeActivity, which opens the page for the state of the application) or an answer
 * tutor (the answer tutor's help page, which leads to the application).
 */
public class MApplyActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.label_apply);

		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < GroupItemData.sApplyStrings.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("image", GroupItemData.iApplyDrawable[i]);
			item.put("text", GroupItemData.sApplyStrings[i]);
			items.add(item);
		}
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(new SimpleAdapter(this, items, R.layout.grid_image_text_item,
				new String[] {"image", "text"}, new int[] {R.id.itemImage, R.id.itemText}));
		grid.setOnItemClickListener(this);
		setContentView(grid);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			startActivity(new Intent(this, ReaderIncomeActivity.class));
			break;
		case 1:
			startActivity(new Intent(this, HelpAnswerActivity.class));
			break;
		default:
			break;
		}
	}
}
