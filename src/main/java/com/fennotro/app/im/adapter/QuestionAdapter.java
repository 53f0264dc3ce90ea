/*
 * Renders Question records as quiz rows with a numbered title, HTML question text, the right
 * answer, an HTML explanation and up to four HTML options labelled A to D. getView inflates
 * listitem_question when no row is recycled, and the nested ViewHolder then fills every field from
 * the item at that position. Each bind starts from a blank option state and enables only the
 * options the question supplies.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.Answer;
import com.fennotro.data.bean.Question;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends ArrayAdapter<Question> {
    public QuestionAdapter(Activity ctx,
                           List<Question> elements) {
        super(ctx, 0, elements);
    }

    /**
     * Takes the item for position from ArrayAdapter and hands both to populateViews, which needs
     * the position for the title number and background parity.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_question,
                    null);
        }

        ViewHolder viewHolder;

        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        else {
            viewHolder = new ViewHolder(convertView);
        }

        Question question = getItem(position);
        if (viewHolder != null) {
            viewHolder.populateViews(question, position);
        }
        return convertView;
    }

    static class ViewHolder {

        private final View mConvertView;
        private final TextView mTitle;
        private final WebView mTextContent;
        private final TextView mTextAnswer;
        private final WebView mTextAnalysis;
        private final WebView mWebView_A;
        private final WebView mWebView_B;
        private final WebView mWebView_C;
        private final WebView mWebView_D;
        private final TextView mTextA;
        private final TextView mTextB;
        private final TextView mTextC;
        private final TextView mTextD;
        private final View mlayout_item_container;

        protected ViewHolder(View view) {
            mTitle = (TextView) view.findViewById(R.id.title);
            mlayout_item_container = view.findViewById(R.id.layout_content);
            mTextContent = (WebView) view.findViewById(R.id.content);
            mTextAnswer = (TextView) view.findViewById(R.id.answer);
            mTextAnalysis = (WebView) view.findViewById(R.id.analysis);
            mWebView_A = (WebView) view.findViewById(R.id.a);
            mWebView_B = (WebView) view.findViewById(R.id.b);
            mWebView_C = (WebView) view.findViewById(R.id.c);
            mWebView_D = (WebView) view.findViewById(R.id.d);
            mTextA = (TextView) view.findViewById(R.id.answer_a);
            mTextB = (TextView) view.findViewById(R.id.answer_b);
            mTextC = (TextView) view.findViewById(R.id.answer_c);
            mTextD = (TextView) view.findViewById(R.id.answer_d);
            mConvertView = view;
        }

        /**
         * Returns its argument unchanged. Every piece of HTML passes through here before loading,
         * so this is the one place to transform question, explanation and option markup.
         */
        public String replaceSpace(String s) {
            return s;
        }

        public void populateViews(Question question, int pos) {

            if (null != question) {
                // The title is numbered from 1, so position 0 gives "第1题" and position 4 gives
                // "第5题".
                String title = "第" + (pos + 1) + "题";
                mTitle.setText(title);

                ArrayList<Answer> answers = question.answers;
                String question_description = replaceSpace(question.question_description);
                // The text is loaded as text/html in UTF-8 with no base URL, so relative
                // references in the markup have nothing to resolve against.
                mTextContent.loadDataWithBaseURL(null, question_description, "text/html", "utf-8", null);
                mTextAnswer.setText(question.question_right_answer);
                String explanation = replaceSpace(question.question_explanation);
                mTextAnalysis.loadDataWithBaseURL(null, explanation, "text/html", "utf-8", null);
                // All four labels are hidden and all four option WebViews get empty markup before
                // the loop, so a recycled row keeps no options from the question it showed before.
                mTextA.setVisibility(View.GONE);
                mTextB.setVisibility(View.GONE);
                mTextC.setVisibility(View.GONE);
                mTextD.setVisibility(View.GONE);
                mWebView_A.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWebView_B.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWebView_C.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWebView_D.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                // A null list leaves all four options hidden and empty. With two answers, for
                // example, A and B become visible with their markup while C and D stay hidden and
                // blank.
                if(answers != null) {
                    // Only indices 0 to 3 map to options A to D, and any further answers are
                    // skipped. Labels are hidden above and switched to VISIBLE here per answer.
                    for (int i = 0; i < answers.size(); i++) {
                        if (i == 0) {
                            mTextA.setVisibility(View.VISIBLE);
                            String desc = replaceSpace(answers.get(0).answer_description);
                            mWebView_A.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
                        } else if (i == 1) {
                            mTextB.setVisibility(View.VISIBLE);
                            String desc = replaceSpace(answers.get(1).answer_description);
                            mWebView_B.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
                        } else if (i == 2) {
                            mTextC.setVisibility(View.VISIBLE);
                            String desc = replaceSpace(answers.get(2).answer_description);
                            mWebView_C.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
                        } else if (i == 3) {
                            mTextD.setVisibility(View.VISIBLE);
                            String desc = replaceSpace(answers.get(3).answer_description);
                            mWebView_D.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
                        }
                    }
                }

                // Even positions get the item_odd colour and odd positions get the selector
                // drawable.
                if (pos % 2 == 0) {
                    mlayout_item_container.setBackgroundResource(R.color.item_odd);
                }else{
                    mlayout_item_container.setBackgroundResource(R.drawable.bglistitem_selector_user);
                }

            }
        }

    }
}
