/*
 * Shows a paged course search list whose filters come from the starting intent, and loads pages
 * through FennotroRequest with this fragment as the finish listener. The "type" extra picks one of
 * two request forms. "finale" searches by category, user id and key, and turns on a filter menu.
 * Every other type adds three tags, the type and the shared ImApp.SearchCourseListPageManager.
 * Pull-down refresh restarts at page 1, the footer asks for the next page, and onResume reloads
 * after the filter screen sets ImApp.YazouNeedRefresh.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.SearchCourseAdapter;
import com.fennotro.app.im.app.SearchTeacherDetailBuyActivity;
import com.fennotro.app.im.app.YazouFilterActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AnswerCourse;
import com.fennotro.data.bean.SearchCourse;
import com.fennotro.data.bean.SearchCourses;
import com.fennotro.data.request.FennotroRequest;

/**  课程列表页面
 */
public class SearchCourseListFragment extends SimpleListFragment
		implements FennotroRequest.RequestFinishListener {

	/**
	 * Bottom "load more" footer of the pull-down list. Paging state is read from
	 * ImApp.SearchCourseListPageManager.
	 */
	private DropDownListView mListView;// 下拉刷新列表
	/**
	 * Built over the list of a fresh SearchCourses and passed to every request together with this
	 * fragment as the finish listener.
	 */
	private SearchCourseAdapter mAdapter;// 列表适配器
	private boolean isRefresh = false;//加载更多，上拉
	
	private SearchCourses courses ;
	
	/**
	 * Parent category id and three tag ids sent with the non-"finale" requests; a missing extra
	 * becomes "", so they are never null when passed.
	 */
	private String tag_p = "";//父级分类
	private String tag_1 = "";
	private String tag_2 = "";
	private String tag_3 = "";
	
	/**
	 * Replaced by the "type" extra in onActivityCreated; the value "finale" selects the user-id
	 * request form everywhere in this class.
	 */
	private String type = "local";
	/**
	 * Search keyword from the "key" extra, sent with every request.
	 */
	private String key = "";
	
	/**
	 * 初始化分类和用户id
	 * 
	 */
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		
		courses = new SearchCourses();
		mAdapter = new SearchCourseAdapter(
				getActivity(),
				courses.getCourses());
		setListAdapter(mAdapter);
		
		try {
			tag_p = getActivity().getIntent().getStringExtra("id");
			type = getActivity().getIntent().getStringExtra("type");
			key = getActivity().getIntent().getStringExtra("key");
			tag_1 = getActivity().getIntent().getStringExtra("tag1");
			tag_2 = getActivity().getIntent().getStringExtra("tag2");
			tag_3 = getActivity().getIntent().getStringExtra("tag3");
			
			// Only the four tags get a "" default here; type and key keep whatever the intent
			// held.
			if (tag_p == null) {
				tag_p = "";
			}
			if (tag_1 == null) {
				tag_1 = "";
			}
			if (tag_2 == null) {
				tag_2 = "";
			}
			if (tag_3 == null) {
				tag_3 = "";
			}
			setListAdapter(mAdapter);
			// Only in "finale" mode is the filter options menu enabled, and page 1 is asked for
			// with the user id in place of the three tags.
			if (type.equals("finale")) {
				setHasOptionsMenu(true);// 有创建 选项菜单的需求
	        	FennotroRequest.requestSearchCourseList(tag_p, ImApp.uid,key,  1, mAdapter,
						this);
				
			}else {
				// Other types request page 1 with all tags, the shared page manager, the type and
				// the key.
				FennotroRequest.requestSearchCourseList(tag_p, tag_1, tag_2,tag_3,  1, ImApp.SearchCourseListPageManager, type,key, mAdapter,
						this);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		// 可以显示了，当然要把等待的转圈去掉
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		// Runs after both success and failure, since onErrorResponse calls this method, so the
		// spinner and footer are always reset.
		try {
			mPullToRefreshLayout.setRefreshComplete();// 刷新完成
			mListView.onBottomComplete();// 底部加载更多完成
			// The footer shows "load more" only while the shared page manager reports more data.
			if (!ImApp.SearchCourseListPageManager.hasMoreData()) {
				// 已没有更多数据了，所以底部不再显示加载更多
				mListView.setOnBottomStyle(false);
			} else {
				mListView.setOnBottomStyle(true);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors end the loading state the same way as a finished request, so the refresh spinner
		// does not stay on.
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The cast requires the layout's android.R.id.list to be a DropDownListView.
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		
		// The footer starts from the shared ImApp page manager, which lives on ImApp and is not
		// reset by this fragment before this check.
		if (ImApp.SearchCourseListPageManager.hasMoreData()) {//显示上拉加载更多
			mListView.setOnBottomStyle(true);
			
		} else {//没有更多
			mListView.setOnBottomStyle(false);
			
		}
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ImApp.SearchCourseListPageManager.hasMoreData()) {
					// Asks for current page + 1 with the same request form chosen in
					// onActivityCreated, e.g. after page 2 has loaded, page 3 is requested.
					if (type.equals("finale")) {
						
						FennotroRequest.requestSearchCourseList(tag_p, ImApp.uid,key, 
								ImApp.SearchCourseListPageManager.getCurrentPage() + 1, mAdapter,
								SearchCourseListFragment.this);
					}else {
						FennotroRequest.requestSearchCourseList(tag_p,tag_1,tag_2,tag_3, 
								ImApp.SearchCourseListPageManager.getCurrentPage() + 1, ImApp.SearchCourseListPageManager, type,key, mAdapter,
								SearchCourseListFragment.this);
					}

				}
			}
		});
		return v;
	}

	
	// 下拉刷新，从第一页重新加载
	@Override
	public void onRefreshStarted(View arg0) {
		// The page is reset to 1 before requesting, so the next footer tap asks for page 2.
		ImApp.SearchCourseListPageManager.setCurrentPage(1);
		if (type.equals("finale")) {
		FennotroRequest.requestSearchCourseList(
				tag_p, ImApp.uid,key, 
				1,mAdapter,
				SearchCourseListFragment.this);
		}else {
			FennotroRequest.requestSearchCourseList(
					tag_p, tag_1,tag_2,tag_3, 
					1, ImApp.SearchCourseListPageManager, type,key,mAdapter,
					SearchCourseListFragment.this);
		}
	}

	/**
	 * 筛选条件变化后返回页面时刷新
	 */
	@Override
	public void onResume() {
		super.onResume();
		// When the filter screen set the flag, take its category id, reload from page 1, then
		// clear the flag so later resumes do not reload again.
		if (ImApp.YazouNeedRefresh) {
			tag_p = ImApp.Yazou_cat_Id;
			onRefreshStarted(null);
			ImApp.YazouNeedRefresh = false;
		}
	}

	/**
	 *  列表里的项目被点击时，参数3有用，即哪一个
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Rows open the detail screen only outside "finale" mode.
		if (!type.equals("finale")) {
			
			SearchCourse searchCourse  = ((SearchCourse)l.getItemAtPosition(position));
		
			// Copies the row into an AnswerCourse for the purchase screen; star defaults to "0".
			AnswerCourse answerCourse = new AnswerCourse();
			answerCourse.title = searchCourse.title;
			answerCourse.star = "0";
			answerCourse.price = searchCourse.price;
			answerCourse.id = (searchCourse.id);
			answerCourse.subscribe_count = (searchCourse.subscribe_count) ;
			answerCourse.face_path = (searchCourse.face_path);
			
			try {
				// The float is cast to int before the integer division by 20, e.g. "87.5" gives 87
				// and then 4; an unparsable star leaves "0".
				float i = Float.parseFloat(searchCourse.star);
				int k = (int) i / 20;
				answerCourse.star = k+"";
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Intent intent = new Intent(getActivity(),
					SearchTeacherDetailBuyActivity.class);
			intent.putExtra("course", answerCourse);
			intent.putExtra("teacher_uid", searchCourse.answer_uid);
			getActivity().startActivity(intent);
			
		}
	}

	@Override
	public void onDestroyView() {
		// Empties the adapter's data when the view is torn down.
		mAdapter.clear();
		super.onDestroyView();

	}
	
	//选项菜单，需要自己创建并在下面处理
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the items of run_filter_menu in the menu.
        menu.clear();
        inflater.inflate(R.menu.run_filter_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		Intent intent;
        switch (item.getItemId()) {
            case R.id.filter_menu_item:
            	// Shared filter choices are reset before the filter screen opens, and that screen
            	// receives the current category id as "id".
            	reSet();
            	intent = new Intent(getActivity(), YazouFilterActivity.class);
            	intent.putExtra("id", tag_p);
            	getActivity().startActivity(intent);
                        
                break;
                
                
            default:
                // Any other item is handled by the superclass, whose result is returned.
                retValue = super.onOptionsItemSelected(item);
        }
        
        return retValue;
	}
	//重置
	public void reSet() {
		// Resets the shared filter state on ImApp: category to a fixed id, and the subject,
		// version and special ids and tags to "".
		ImApp.Yazou_cat_Id = "769";
		ImApp.Yazou_Kemu_Id = "";
		ImApp.Yazou_Kemu_Tag= "";
		ImApp.Yazou_Ver_Id = "";
		ImApp.Yazou_Ver_Tag = "";
		ImApp.Yazou_Special_Id = "";
		ImApp.Yazou_Special_Tag = "";
	}
}
