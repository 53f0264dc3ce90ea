package com.fennotro.m.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.fennotro.app.im.app.BaseActionBarActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.m.app.fragment.GroupItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where to withdraw to, as a grid of GroupItemData's withdraw items (WeChat, Alipay, bank card).
 * The choice goes into ImApp.WithDrawType, which MWithDrawEditActivity reads once the amount and
 * the pay password are accepted: 0 confirms the bank transfer, 1 goes on to the Alipay account
 * (WithDrawZhifubaoActivity), 2 is WeChat.
 */
public class MWithDrawActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.mymoney_withdraw);

		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < GroupItemData.sWithDrawStrings.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("image", GroupItemData.iWithDrawhDrawable[i]);
			item.put("text", GroupItemData.sWithDrawStrings[i]);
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
			ImApp.WithDrawType = 2;
			break;
		case 1:
			ImApp.WithDrawType = 1;
			break;
		case 2:
			ImApp.WithDrawType = 0;
			break;
		default:
			return;
		}
		startActivity(new Intent(this, MWithDrawEditActivity.class));
	}
}
