/*
 * Shows homework questions as rows with a numbered type heading, the answer text, the question
 * body and optional analysis rendered as HTML, and a checkbox. Checkbox state lives in the static
 * isSelected map from list position to question id: getView sets the checkbox from the map and
 * installs a listener that writes back to it. A tap on the body WebView opens
 * HomeworkQuestionActivity with the question's body, answer and analysis, unless the tap led to a
 * link load. The ViewHolder's Handler tells these two cases apart by the order of its messages.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fennotro.app.im.app.HomeworkQuestionActivity;
import com.fennotro.chat.R;
import com.fennotro.data.bean.HomeWorkQuestion;

import java.util.HashMap;
import java.util.List;

public class HomeWorkQuestionAdapter extends ArrayAdapter<HomeWorkQuestion> {

	private class ViewHolder implements View.OnTouchListener, Handler.Callback {

		/**
		 * Handler message codes: one for a delayed tap on the body view, one for a link load
		 * inside it.
		 */
		private static final int CLICK_ON_WEBVIEW = 1;
		private static final int CLICK_ON_URL = 2;
		private final Handler handler = new Handler(this);
		public final CheckBox mCheckBox;
		private final View mContaint, mConvertView;
		private final WebView mHomeworkTitle;
		private HomeWorkQuestion mHomework;
		private final TextView mTitle;
		private final TextView mAnswer;
		private final WebView mTextAnalysis;
		private WebViewClient client;

		protected ViewHolder(View view) {

			mCheckBox = (CheckBox) view
					.findViewById(com.fennotro.chat.R.id.checkbox);
			mContaint = view
					.findViewById(com.fennotro.chat.R.id.layout_content);
			mHomeworkTitle = (WebView) view
					.findViewById(com.fennotro.chat.R.id.homework_title);
			mTitle = (TextView) view.findViewById(R.id.title);
			mAnswer = (TextView) view.findViewById(R.id.answer);

			mConvertView = view;

			mTextAnalysis = (WebView) view.findViewById(R.id.analysis);

			// Posting CLICK_ON_URL cancels any pending tap message, and returning false lets the
			// WebView load the URL itself.
			client = new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					handler.sendEmptyMessage(CLICK_ON_URL);

					return false;

				}
			};

			mHomeworkTitle.setWebViewClient(client);
			mHomeworkTitle.setOnTouchListener(this);
			mHomeworkTitle.setVerticalScrollBarEnabled(false);

		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Only the homework_title view is handled. The click is delayed so that a link load
			// can remove it first; a cancelled touch (the list taking it to scroll) removes it too.
			// Returning false leaves the touch to the view.
			if (v.getId() == com.fennotro.chat.R.id.homework_title) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					handler.sendEmptyMessageDelayed(CLICK_ON_WEBVIEW, 500);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					handler.removeMessages(CLICK_ON_WEBVIEW);
				}

			}
			return false;
		}

		@Override
		public boolean handleMessage(Message msg) {

			// Returns true for both known codes and false for any other what value, so the Handler
			// can fall back to its own handling.
			boolean ret = true;

			if (msg.what == CLICK_ON_URL) {

				// a link was followed, so the pending webview click is dropped
				handler.removeMessages(CLICK_ON_WEBVIEW);

			} else if (msg.what == CLICK_ON_WEBVIEW) {

				// mHomework is the question from the latest populateViews call; if it is null the
				// activity starts without extras.
				Intent intent = new Intent(mContext, HomeworkQuestionActivity.class);

				if (mHomework != null) {
					intent.putExtra("body", mHomework.body);
					intent.putExtra("answer", mHomework.answer);
					intent.putExtra("analysis", mHomework.analysis);

				}
				mContext.startActivity(intent);
				
			} else {

				ret = false;

			}

			return ret;
		}

		/**
		 * Returns its argument unchanged; every text shown in the row passes through it.
		 */
		public String replaceSpace(String s) {
			return s;
		}

		public void populateViews(HomeWorkQuestion homework, int pos) {

			// Stored for handleMessage, which reads it when the delayed tap fires.
			mHomework = homework;

			if (pos % 2 == 0) {
				mContaint.setBackgroundResource(R.color.item_odd);
			} else {
				mContaint
						.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}

			if (homework != null) {

				try {

					// The type label defaults to single choice, and qtype "1", "2" and "6" replace
					// it; any other code keeps the default. A null qtype throws, the catch below
					// logs it, and the rest of the row stays unbound.
					String stype = "单选";

					if (homework.qtype.equals("1")) {
						stype = "多选";
					}

					if (homework.qtype.equals("2")) {
						stype = "填空";
					}

					if (homework.qtype.equals("6")) {
						stype = "应用题";
					}

					// Positions are shown one-based, so position 2 gives "第3题(...)".
					String title = "第" + (pos + 1) + "题(" + stype + ")";

					mTitle.setText(title);

					// Checking the box here fires the listener installed by getView, which puts
					// the question's id into isSelected. When isadd is false, the state set by
					// getView stays.
					if (homework.isadd) {
						mCheckBox.setChecked(true);
					}

					mAnswer.setText(replaceSpace(homework.answer));

					mHomeworkTitle.loadDataWithBaseURL(null,
							replaceSpace(homework.body), "text/html", "utf-8",
							null);

					// The analysis WebView is hidden when there is no analysis text, so it takes
					// no space.
					if (homework.analysis == null || homework.analysis.isEmpty()) {
						mTextAnalysis.setVisibility(View.GONE);
					} else {
						mTextAnalysis.setVisibility(View.VISIBLE);
						mTextAnalysis.loadDataWithBaseURL(null,
								replaceSpace(homework.analysis), "text/html",
								"utf-8", null);
					}

				} catch (Exception e) {

					e.printStackTrace();

				}
			}
		}

	}

	/**
	 * Static, so all adapter instances share one map. Each constructor call replaces it with an
	 * empty map, dropping earlier selections.
	 */
	public static HashMap<Integer, String> isSelected;
	public boolean ishomepage = false;

	private Context mContext;

	public HomeWorkQuestionAdapter(Activity ctx, List<HomeWorkQuestion> elements) {

		super(ctx, 0, elements);

		mContext = ctx;

		// 初始化数据
		isSelected = new HashMap<Integer, String>();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		final HomeWorkQuestion question = getItem(position);

		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_homework_question, null);

		}
		if (convertView.getTag() != null) {

			viewHolder = (ViewHolder) convertView.getTag();

		} else {

			viewHolder = new ViewHolder(convertView);
		}

		// The tag carries the current position, which the listener reads at click time.
		viewHolder.mCheckBox.setTag(position);

		// Restores the checkbox from the map, since a recycled view may still show another row's
		// state.
		if (isSelected.containsKey(position)) {
			viewHolder.mCheckBox.setChecked(true);
		} else {
			viewHolder.mCheckBox.setChecked(false);
		}

		addListener(viewHolder, position);

		if (viewHolder != null) {
			viewHolder.populateViews(question, position);
		}
		return convertView;
	}

	private void addListener(ViewHolder holder, int position) {

		holder.mCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// The position comes back from the tag, so the listener acts on the row
						// the checkbox was last bound to.
						HomeWorkQuestion homework = getItem((Integer) buttonView
								.getTag());

						if (isChecked) {

							// A key that is already present is not overwritten, so the first id
							// stored for a position stays. Unchecking removes the position
							// whatever id it held.
							if (!isSelected.containsKey(buttonView.getTag())) {

								isSelected.put((Integer) buttonView.getTag(),
										homework.id);
							}

						} else {

							isSelected.remove((Integer) buttonView.getTag());

						}
					}
				});

	}

}
