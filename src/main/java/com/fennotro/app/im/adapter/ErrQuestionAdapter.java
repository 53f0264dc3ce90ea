/*
 * Shows HomeWorkCheck items as rows with the question title rendered as HTML in a WebView and its
 * wrong rate on a circular progress bar. getView inflates or reuses the row, takes a ViewHolder
 * for it and calls populateViews with the item and its position. The holder converts per_wrong
 * from a fraction into a percentage for the bar and sets an alternating background.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;

import com.fennotro.app.im.view.RateTextCircularProgressBar;
import com.fennotro.chat.R;
import com.fennotro.data.bean.HomeWorkCheck;

import java.util.List;

public class ErrQuestionAdapter extends ArrayAdapter<HomeWorkCheck> {

    public ErrQuestionAdapter(Activity ctx,
            List<HomeWorkCheck> elements) {
        super(ctx, 0, elements);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated without a parent only when the list passes no recycled view.
        if (convertView == null) {
            convertView = View.inflate(getContext(),
                    R.layout.listitem_err_homework, null);
        }

        ViewHolder viewHolder;
        // A holder is reused only if the view's tag already holds one, and otherwise the WebView
        // and progress bar are looked up again.
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder(convertView);

        }

        HomeWorkCheck mHomeWorkCheck = getItem(position);

        if (viewHolder != null) {
            viewHolder.populateViews(mHomeWorkCheck, position);
        }

        return convertView;
    }

    static class ViewHolder {

        private final RateTextCircularProgressBar progressBar;


        private final WebView mTitleName;
        private final View mlayout_item_container;
        private final View mConvertView;

        protected ViewHolder(View view) {

            mlayout_item_container = view.findViewById(R.id.layout_content);
            mTitleName = (WebView) view.findViewById(R.id.question);
            progressBar = (RateTextCircularProgressBar) view.findViewById(R.id.rate_progress_bar);
            // The progress text size is set once per holder and is not changed when rows are
            // rebound.
            progressBar.setTextSize(14.0f);

            mConvertView = view;
        }

        /**
         * A null item leaves the reused row as it was, including its background, because the
         * parity choice sits inside the null check.
         */
        public void populateViews(HomeWorkCheck mHomeWorkCheck, int pos) {

            if (mHomeWorkCheck != null) {
                // The title is loaded as HTML with a null base URL, so relative links and
                // resources in it have no base to resolve against.
                mTitleName.loadDataWithBaseURL(null, mHomeWorkCheck.title,
                        "text/html", "utf-8", null);

                try {


                    // per_wrong is read as a fraction. For example, "0.5" becomes 100 * 0.5 = 50,
                    // and the cast to int drops any decimal part. If parsing fails, the bar keeps
                    // whatever progress it showed before.
                    float result = Float.parseFloat(mHomeWorkCheck.per_wrong);
                    progressBar.setProgress((int) (100 * result));

                } catch (Exception ex) {

                }

                // Even positions get item_odd and odd positions get the selector drawable.
                if (pos % 2 == 0) {
                    mlayout_item_container
                            .setBackgroundResource(R.color.item_odd);
                } else {
                    mlayout_item_container
                            .setBackgroundResource(R.drawable.bglistitem_selector_user);

                }

            }
        }
    }
}
