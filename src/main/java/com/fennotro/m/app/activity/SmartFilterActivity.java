/*
 * Filter screen with three tag grids for school, level and class; the choices are written to ImApp
 * only when OK is pressed. The school list is fixed in code. The level and class lists are the
 * children of entries found in ImApp.ReaderFilter_c or ImApp.ReaderFilter_g, chosen by school id.
 * Tapping a school clears the level and class choices and reloads both lists. OK copies the three
 * ids and the school title into ImApp, sets ImApp.isSmartNeedRefresh and closes; Cancel just
 * closes.
 */
package com.fennotro.m.app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.YazouFilter;
import com.fennotro.m.app.item.TagItem;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.AdapterItem;
import kale.layoutmanager.ExStaggeredGridLayoutManager;
import kale.recycler.ExCommonRcvAdapter;
import kale.recycler.ExRecyclerView;

public class SmartFilterActivity extends AppCompatActivity {
	private final String TAG = getClass().getSimpleName();
	private ExRecyclerView exRcv_school;
	private ExRecyclerView exRcv_lever;
	private ExRecyclerView exRcv_class;
	private List<YazouFilter> mSchoolDataList,mLeverDataList,mClassDataList;
	private CityAdapter adapter_school,adapter_lever,adapter_class;
	private Toolbar toolbar;
	private TextView title_school,title_lever,title_class;
	/**
	 * Pending choices. "0" is both the id given to the "全部" entries and the value kept when
	 * nothing is chosen.
	 */
	private String School_id = "0",Level_id = "0",Class_id="0";
	private Button button_ok,button_cancel;
	private boolean isLoadingData = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_smart_filter);
		// initViews must come first: its setRcv call builds the adapters that the Load methods
		// call updateData on, and it finds toolbar before setSupportActionBar uses it.
		initViews();
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setTitle(R.string.smart_filter_lever);

		LoadSchoolData();
		// "12689" is the id paired with 初中 in LoadSchoolData; its lists are shown even though no
		// school tag is highlighted yet.
		LoadLeverData("12689");//默认载入初中的年级
		LoadClassData("12689");//默认载入初中的班级


	}

	
	
	protected void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		exRcv_school = (ExRecyclerView) findViewById(R.id.recyclerView_school);
		exRcv_lever = (ExRecyclerView) findViewById(R.id.recyclerView_lever);
		exRcv_class = (ExRecyclerView) findViewById(R.id.recyclerView_class);
		// The shared filter is cleared when the screen opens, so Cancel leaves all three ImApp ids
		// at "0" rather than restoring the filter that was in use before.
		ImApp.ReaderFilter_school_id = "0";
		ImApp.ReaderFilter_lever_id = "0";
		ImApp.ReaderFilter_class_id = "0";

		button_ok = (Button)findViewById(R.id.ok);
		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImApp.ReaderFilter_school_id = School_id;
				ImApp.ReaderFilter_lever_id = Level_id;
				ImApp.ReaderFilter_class_id = Class_id;
				// title_school stays null until a school is tapped; in that case Smart_school
				// keeps its previous value.
				if (title_school != null) {
					ImApp.Smart_school = title_school.getText().toString();
				}
				ImApp.isSmartNeedRefresh = true;
				finish();
			}
		});
		button_cancel =  (Button)findViewById(R.id.cancel);
		button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		setRcv();
	}

	/**
	 * The view type is ignored, so every row uses TagItem.
	 */
	private AdapterItem<YazouFilter> initItem(Object type) {
		return new TagItem();
	}
	/**
	 * Each school tap reads an id from this list by position, so the order here must match the
	 * order shown in the grid.
	 */
	public void LoadSchoolData() {
		mSchoolDataList = new ArrayList<>();
		YazouFilter school = new YazouFilter();
		school.tag_name = "小学";
		school.id = "12734";
		mSchoolDataList.add(school);

		school = new YazouFilter();
		school.tag_name = "初中";
		school.id = "12689";
		mSchoolDataList.add(school);

		school = new YazouFilter();
		school.tag_name = "高中";
		school.id = "12735";
		mSchoolDataList.add(school);


		adapter_school.updateData(mSchoolDataList);
	}
	/**
	 * Only "12689" (from ReaderFilter_c) and "12735" (from ReaderFilter_g) have level lists. Any
	 * other id, such as "12734" from the school list, leaves the list empty. Only the "12735"
	 * branch appends a "全部" entry.
	 */
	public void LoadLeverData(String id) {
		mLeverDataList = new ArrayList<>();
		if(id.equals("12689")) {//初中
			for (YazouFilter y : ImApp.ReaderFilter_c) {
				if (y.id.equals("12746")) {
					mLeverDataList = y.children;
					break;
				}
			}
		}else if(id.equals("12735")){//高中
			for (YazouFilter y : ImApp.ReaderFilter_g) {
				if (y.id.equals("12732")) {
					mLeverDataList = y.children;
					break;
				}
			}

			// mLeverDataList now refers to the child list held in ImApp, so an appended "全部" entry
			// stays there. The id "0" check stops later loads from adding a second one. If no
			// parent matched, the empty list ends up holding just the "全部" entry.
			boolean isfirst = true;
			for(YazouFilter x : mLeverDataList){
				if(x.id.equals("0")){
					isfirst = false;
					break;
				}

			}
			if(isfirst) {
				YazouFilter all = new YazouFilter();
				all.tag_name = "全部";
				all.id = "0";
				mLeverDataList.add(all);
			}
		}

		adapter_lever.updateData(mLeverDataList);
	}

	/**
	 * This uses the same lookup as LoadLeverData but with other parent ids. Here both branches
	 * append "全部" when it is absent, so loading "12689" or "12735" always yields at least that one
	 * entry.
	 */
	public void LoadClassData(String id) {
		mClassDataList = new ArrayList<>();
		if(id.equals("12689")) {//初中
			for (YazouFilter y : ImApp.ReaderFilter_c) {
				if (y.id.equals("12745")) {
					mClassDataList = y.children;
					break;
				}
			}
			boolean isfirst = true;
			for(YazouFilter x : mClassDataList){
				if(x.id.equals("0")){
					isfirst = false;
					break;
				}

			}
			if(isfirst) {
				YazouFilter all = new YazouFilter();
				all.tag_name = "全部";
				all.id = "0";
				mClassDataList.add(all);
			}
		}else if(id.equals("12735")){//高中
			for (YazouFilter y : ImApp.ReaderFilter_g) {
				if (y.id.equals("12733")) {
					mClassDataList = y.children;
					break;
				}
			}

			boolean isfirst = true;
			for(YazouFilter x : mClassDataList){
				if(x.id.equals("0")){
					isfirst = false;
					break;
				}

			}
			if(isfirst) {
				YazouFilter all = new YazouFilter();
				all.tag_name = "全部";
				all.id = "0";
				mClassDataList.add(all);
			}
		}


		adapter_class.updateData(mClassDataList);
	}

	private void setRcv() {
		// The school grid has 3 columns; the level and class grids have 4 each.
		StaggeredGridLayoutManager gridLayoutManager1 = new ExStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
		StaggeredGridLayoutManager gridLayoutManager2 = new ExStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
		StaggeredGridLayoutManager gridLayoutManager3 = new ExStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
		
		exRcv_school.setLayoutManager(gridLayoutManager1);
		exRcv_lever.setLayoutManager(gridLayoutManager2);
		exRcv_class.setLayoutManager(gridLayoutManager3);
		
		// All three adapters start on the same empty list until the Load methods pass them their
		// own data.
		List<YazouFilter> list = new ArrayList<>();
		adapter_school = new CityAdapter(list);
		adapter_lever = new CityAdapter(list);
		adapter_class = new CityAdapter(list);
		
		exRcv_school.setOverScrollMode(View.OVER_SCROLL_NEVER);
		exRcv_lever.setOverScrollMode(View.OVER_SCROLL_NEVER);
		exRcv_class.setOverScrollMode(View.OVER_SCROLL_NEVER);
		

		exRcv_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView title = (TextView) view.findViewById(R.id.title);
				title.setTextColor(getResources().getColor(R.color.red));
				// The tapped tag turns red and the previously chosen school turns black. The
				// previous level tag is also turned black, because the level choice is reset
				// below.
				if(title_school != null && title_school != title) {
					title_school.setTextColor(getResources().getColor(R.color.black));
				}
				title_school = title;
				if(title_lever != null && title_lever != title) {
					title_lever.setTextColor(getResources().getColor(R.color.black));
				}
				// The position indexes mSchoolDataList, so it relies on that list being the data
				// last given to adapter_school.
				School_id = mSchoolDataList.get(position).id;
				// Level and class go back to "0" because both lists are about to be replaced for
				// the new school.
				Level_id = "0";
				Class_id = "0";
				LoadLeverData(School_id);
				LoadClassData(School_id);


			}
		});
		exRcv_school.setAdapter(adapter_school);

		exRcv_lever.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView title = (TextView) view.findViewById(R.id.title);
				title.setTextColor(getResources().getColor(R.color.red));
				if(title_lever != null && title_lever != title) {
					title_lever.setTextColor(getResources().getColor(R.color.black));
				}
				title_lever = title;
				// This changes only the level; the class choice is kept.
				Level_id= mLeverDataList.get(position).id;
			}
		});
		exRcv_lever.setAdapter(adapter_lever);


		exRcv_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView title = (TextView) view.findViewById(R.id.title);
				title.setTextColor(getResources().getColor(R.color.red));
				if(title_class != null && title_class != title) {
					title_class.setTextColor(getResources().getColor(R.color.black));
				}
				title_class = title;
				Class_id= mClassDataList.get(position).id;
			}
		});
		exRcv_class.setAdapter(adapter_class);
	}

	
	class CityAdapter extends ExCommonRcvAdapter<YazouFilter> {
		
		protected CityAdapter(List<YazouFilter> data) {
			super(data);
		}
		
		@Override
		public Object getItemViewType(YazouFilter item) {
			return item.getDataType();
		}
		
		@NonNull
		@Override
		public AdapterItem<YazouFilter> getItemView(Object type) {
			return initItem(type);
		}
	}

}
