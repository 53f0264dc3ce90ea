/*
 * Shows recommended courses for the category in the "id" extra. Above the list sit a search box, a
 * condition button and a location button, and each opens another screen. Unlike
 * SearchCourseListFragment, it pages through its own private PageManager, so its paging state is
 * not shared through ImApp. The first request uses type "recommend" with empty tags and key.
 * Refresh restarts at page 1, the footer asks for the next page, and each finish or error callback
 * updates the loading view and footer.
 */
package com.fennotro.app.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.SearchCourseAdapter;
import com.fennotro.app.im.app.SearchCourseConditionActivity;
import com.fennotro.app.im.app.SearchCourseListActivity;
import com.fennotro.app.im.app.SearchTeacherDetailBuyActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListSearchCourseFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AnswerCourse;
import com.fennotro.data.bean.PageManager;
import com.fennotro.data.bean.SearchCourse;
import com.fennotro.data.bean.SearchCourses;
import com.fennotro.data.request.FennotroRequest;

/**  推荐课程列表页面
 */
public class SearchRecommendCourseListFragment extends SimpleListSearchCourseFragment
		implements FennotroRequest.RequestFinishListener {

	/**
	 * Set to the host activity in every onActivityCreated. Being static, it is shared by all
	 * instances; it is cleared in onDestroyView if it still holds this fragment's activity.
	 */
	public static Context context = null;
	
	private DropDownListView mListView;// 下拉刷新列表
	private SearchCourseAdapter mAdapter;// 列表适配器
	private boolean isRefresh = false;//加载更多，上拉
	
	public String subject_id = "";
	public String region = "";
	public String university = "";
	
	public int is_recommend = 1;
	
	private SearchCourses searchCourses;
	
	/**
	 * Only tag_p is set, from the "id" extra; tag_1 to tag_3 stay "" for every request from this
	 * fragment.
	 */
	private String tag_p = "";//父级分类-科目id
	private String tag_1 = "";
	private String tag_2 = "";
	private String tag_3 = "";
	
	private String type = "recommend";
	/**
	 * Changed by each search-button click and then reused by later refresh and next-page requests
	 * and by the location button.
	 */
	private String key = "";
	/**
	 * Paging state owned by this fragment; it is passed to each request and read for the data
	 * count and hasMoreData.
	 */
	private PageManager mPageManager = new PageManager();
	
	EditText search_edit;
	ImageView Search_btn;
	
	View  ConditionView;
	View  LocationView;
	
	private Effectstype effect;
	/**
	 * 初始化分类和用户id
	 * 
	 */
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		
		context = getActivity();
		
		searchCourses = new SearchCourses();
		mAdapter = new SearchCourseAdapter(
				getActivity(),
				searchCourses.getCourses());
		
		try {
			tag_p = getActivity().getIntent().getStringExtra("id");
			
			setListAdapter(mAdapter);
			
				// The first page is requested with type "recommend" and the still-empty tags and
				// key.
				FennotroRequest.requestSearchCourseList(tag_p, tag_1, tag_2,tag_3,  1, mPageManager, type,key, mAdapter,
						this);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestFinished() {
		// View state 3 when this fragment's page manager holds no items, otherwise state 2 shows the
		// list.
		Asserts.checkNotNull(mLoadingDataViewManager);
		// 根据当前数据量决定显示无数据还是数据
		if (mPageManager.getDataCount() == 0)
			mLoadingDataViewManager
					.setViewState(LoadingDataViewManager.STATE_EMPTY);
		else
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		
		
		mPullToRefreshLayout.setRefreshComplete();// 刷新完成
		mListView.onBottomComplete();// 底部加载更多完成
		
		// The footer is only turned on here; it starts hidden in onCreateView.
		if (mPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);// 还有更多数据，再显示
		}

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors take the same path as a finished request, so the spinner and footer are reset
		// either way.
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		search_edit = (EditText) v.findViewById(R.id.input);
		Search_btn = (ImageView) v.findViewById(R.id.search_btn);
		Search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The key is stored on every click, even when empty.
				key = search_edit.getText().toString();
				
				// Empty text opens nothing; otherwise the list screen opens in "key" mode for the
				// current category.
				if (!key.isEmpty()) {//有内容再执行
					Intent intent_search = new Intent(getActivity(), SearchCourseListActivity.class);
					intent_search.putExtra("id", tag_p);
					intent_search.putExtra("key", key);
					intent_search.putExtra("type", "key");
					startActivity(intent_search);
				}
				
			}
		});
		
		//定位和条件
		ConditionView = v.findViewById(R.id.layout_search_condition);
		LocationView = v.findViewById(R.id.layout_search_location);
		
		ConditionView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The selected subject, version and level tags are cleared so the condition screen
				// starts with no selection.
				ImApp.CourseTag_Subject = null;// 清空选中的标签对象
				ImApp.CourseTag_Ver = null;
				ImApp.CourseTag_Lever = null;
				Intent intent_condition = new Intent(getActivity(), SearchCourseConditionActivity.class);
				intent_condition.putExtra("id", tag_p);
				startActivity(intent_condition);
				getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		
		LocationView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the list in "local" mode, passing the key stored by the last search click,
				// or "" if there was none.
				Intent intent_search = new Intent(getActivity(), SearchCourseListActivity.class);
				intent_search.putExtra("id", tag_p);
				intent_search.putExtra("key", key);
				intent_search.putExtra("type", "local");
				startActivity(intent_search);
				
			}
		});
		
		search_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
					
			}
		});
		
		
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		// The footer stays hidden until a finished request reports more data.
		mListView.setOnBottomStyle(false);
				
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPageManager.hasMoreData()) {
					isRefresh = false;
					// Requests the page after this fragment's page manager's current one, with the same
					// tags, type and key as the first request.
					FennotroRequest.requestSearchCourseList(tag_p,tag_1,tag_2,tag_3, 
							mPageManager.getCurrentPage() + 1, mPageManager, type,key, mAdapter,
							SearchRecommendCourseListFragment.this);
				}
			}
		});
		
		return v;
	}

	
	@Override
	public void onRefreshStarted(View arg0) {
		isRefresh = true;
		// The page is reset to 1 so that the next footer tap asks for page 2.
		mPageManager.setCurrentPage(1);
				FennotroRequest.requestSearchCourseList(
						tag_p, tag_1,tag_2,tag_3, 
						1, mPageManager, type,key, mAdapter,
						SearchRecommendCourseListFragment.this);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
			// Unlike SearchCourseListFragment there is no mode check; the star uses the same
			// conversion, e.g. "59" gives 59 / 20 = 2.
			SearchCourse searchCourse  = ((SearchCourse)l.getItemAtPosition(position));
			
			AnswerCourse answerCourse = new AnswerCourse();
			answerCourse.title = searchCourse.title;
			answerCourse.star = "0";
			answerCourse.price = searchCourse.price;
			answerCourse.id = (searchCourse.id);
			answerCourse.subscribe_count = (searchCourse.subscribe_count) ;
			answerCourse.face_path = (searchCourse.face_path);
			try {
				float i = Float.parseFloat(searchCourse.star);
				int k = (int) i / 20;
				answerCourse.star =k+"";
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Intent intent = new Intent(getActivity(),
					SearchTeacherDetailBuyActivity.class);
			intent.putExtra("course", answerCourse);
			intent.putExtra("teacher_uid", searchCourse.answer_uid);
			getActivity().startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		mAdapter.clear();
		// The static context is cleared only if it still holds this fragment's activity, so a
		// value set by a newer instance is kept.
		if (context == getActivity()) {
			context = null;
		}
		super.onDestroyView();

	}

	/**
	 *  显示位置为空的提示对话框
	 */
	public void dialogTipShow() {
			// Builds a one-button dialog with the location-empty message, slide-from-top effect
			// and 700 ms duration; the button only dismisses it.
			final NiftyDialogBuilder niftyDialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
			effect = Effectstype.Slidetop;//从顶部滑入效果
			String msg = getResources().getString(R.string.myinfo_location_empty);
			niftyDialogBuilder
			.withTitle(getResources().getString(R.string.aboutme_dialog_title))
			.withTitleColor("#ff7f7f7f")
			.withDividerColor("#11000000")
			.withMessage(msg)
			.withMessageColor("#cc0099cc")
			.withButtonDrawable(R.color.holo_blue_dark)
			.withDialogColor("#FFFFFFFF")
			.withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
			.isCancelable(true)
			.withDuration(700)
			.withEffect(effect)
			.withButton1Text(getResources().getString(R.string.alert_dialog_ok))

			.setButton1Click(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					niftyDialogBuilder.dismiss();
				}
			})
			.show();
	
	}

}
