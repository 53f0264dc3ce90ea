/*
 * Same loading flow as the plain smart list, but it uses the manager's reader calls.
 * loadReaderNewData is used for the initial load and for pull-to-refresh, and loadReaderData is
 * used for scroll-to-bottom paging. Requests are keyed by the intent's "vid" extra. A single
 * isLoadingData flag, set before each request and cleared by onSuccess or onError, keeps the three
 * triggers from overlapping. The first success displays the returned list, and later ones display
 * the manager's getData(). Failures only stop the spinner and hide the footer.
 */
package com.fennotro.m.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.fennotro.chat.R;
import com.fennotro.m.app.data.bean.MOutline;
import com.fennotro.m.app.data.request.ResponseCallback;
import com.fennotro.m.app.data.request.SmartOutLineDataManager;
import com.fennotro.m.app.item.SmartOutlineItem;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.AdapterItem;
import kale.recycler.ExCommonRcvAdapter;
import kale.recycler.ExRecyclerView;
import kale.recycler.OnRecyclerViewScrollListener;

public class SmartReaderListFragment extends Fragment implements ResponseCallback {

    /**
     * Taken from the host intent in onCreateView and passed unchanged to every reader request.
     */
    public String vid;
    private ExRecyclerView exRcv;
    private SmartOutLineDataManager mDataManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * isFirstLoadData selects the data source in onSuccess. isLoadingData blocks overlapping
     * requests.
     */
    private boolean isFirstLoadData, isLoadingData;

    /**
     * Built in setFooterView and attached as the footer in setRcv. Both callbacks set it back to
     * GONE.
     */
    private Button footerBtn;  // 可以将其定义到xml中，这里省略了

    public SmartReaderListFragment() {
        // Built with this fragment as the ResponseCallback, so results arrive in onSuccess and
        // onError below.
        mDataManager = new SmartOutLineDataManager(this);
        isFirstLoadData = true;
        isLoadingData = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_smart_detail, container, false);
        // The footer button has to exist before setRcv attaches it.
        setFooterView();
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        exRcv = (ExRecyclerView) v.findViewById(R.id.recyclerView);
        exRcv.scrollToPosition(0);

        setSwipeRefreshLayout();
        setRcv();
        vid = getActivity().getIntent().getStringExtra("vid");
        // Raised before the first reader request so that refresh and paging wait for it to finish.
        isLoadingData = true;
        mDataManager.loadReaderNewData(vid);

        return v;
    }

    private void setFooterView() {
        footerBtn = new Button(getActivity());
        footerBtn.setVisibility(View.GONE);
        footerBtn.setText("正在加载...");
        // Alpha 80 of 255 leaves the button background faint.
        footerBtn.getBackground().setAlpha(80);
    }

    class SmartAdapter extends ExCommonRcvAdapter<MOutline> {

        protected SmartAdapter(List<MOutline> data) {
            super(data);
        }

        @Override
        public Object getItemViewType(MOutline item) {
            // Whatever getDataType returns, initItem builds a SmartOutlineItem, so all rows share
            // one layout.
            return item.getDataType();
        }

        @NonNull
        @Override
        public AdapterItem<MOutline> getItemView(Object type) {
            return initItem(type);
        }
    }

    private AdapterItem<MOutline> initItem(Object type) {
        return new SmartOutlineItem();
    }

    @Override
    public void onSuccess(Object object) {
        // Skips the spinner reset if onCreateView has not yet assigned the layout.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        isLoadingData = false;
        footerBtn.setVisibility(View.GONE);

        // the first load shows the returned list, later loads the manager's accumulated data
        if (isFirstLoadData) {
            // The unchecked cast relies on the first reader response being a List<MOutline>.
            adapter.updateData((List<MOutline>) object);
            isFirstLoadData = false;
        } else {
            // After the first load, the adapter is given the manager's full accumulated list
            // rather than only the latest batch.
            adapter.updateData(mDataManager.getData());
        }
    }

    @Override
    public void onError(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        isLoadingData = false;
        footerBtn.setVisibility(View.GONE);
    }

    //额外定制的swipeLayout
    private void setSwipeRefreshLayout() {
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Ignored while a load is in flight. The spinner then stays until the running load
                // calls back.
                if (!isLoadingData) {
                    mDataManager.loadReaderNewData(vid);
                    isLoadingData = true;
                }
            }
        });
    }

    private SmartAdapter adapter;

    @SuppressWarnings("unchecked")
    private void setRcv() {

        // Attached before the adapter is set on the list.
        exRcv.addFooterView(footerBtn);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        exRcv.setLayoutManager(linearLayoutManager);

        List<MOutline> list = new ArrayList<>();
        // Empty at first and replaced through updateData on each success.
        adapter = new SmartAdapter(list);
        exRcv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        exRcv.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onBottom() {
                // Pages only when idle and when hasMoreData reports more. The result arrives in
                // onSuccess, which reads getData().
                if (!isLoadingData && mDataManager.hasMoreData()) {
                    isLoadingData = true;
                    mDataManager.loadReaderData(vid);
                }
            }

            @Override
            public void onMoved(int distanceX, int distanceY) {

            }
        });

        exRcv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Returns true, so long presses are consumed with no action.
        exRcv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return true;
            }
        });

        exRcv.setAdapter(adapter);
    }


}
