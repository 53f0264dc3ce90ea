/*
 * Displays one homework question taken from Intent extras. The answer text goes into a TextView,
 * and the question body and its analysis, both HTML strings, are rendered in two WebViews.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennotro.chat.R;

public class HomeworkQuestionActivity extends BaseActionBarActivity {
	private TextView title;
	private TextView answer;
	private WebView homework_title;
	private WebView homework_desc;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listitem_homework_question_answer);
		title = (TextView) this.findViewById(R.id.title);
		answer = (TextView) this.findViewById(R.id.answer);
		homework_title = (WebView) this.findViewById(R.id.homework_title);
		homework_desc = (WebView) this.findViewById(R.id.homework_desc);
		String body_str = getIntent().getStringExtra("body");
		String answer_str = getIntent().getStringExtra("answer");
		String analysis_str = getIntent().getStringExtra("analysis");
		
		answer.setText(answer_str);
		
        // A null base URL means relative links or images in the HTML are not resolved against any
        // site. The string is loaded as UTF-8 text/html.
        homework_title.loadDataWithBaseURL(null, body_str, "text/html", "utf-8", null);
        
        homework_desc.loadDataWithBaseURL(null, analysis_str, "text/html", "utf-8", null);
	}
	

}
