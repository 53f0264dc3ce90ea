/*
 * Shows one fixed picture and text full screen, with no title bar, until its single button is
 * tapped, which closes the page and returns to whatever opened it.
 */
package com.fennotro.app.im.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.R;

/**
 * Full-screen page without a title bar that tells a teacher how classes work. The button closes it.
 */
public class GalleryFileTeacherActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gallery_file);

		((ImageView) findViewById(R.id.gallery_image)).setImageResource(R.drawable.s_class);
		((TextView) findViewById(R.id.gallery_text)).setText(R.string.gallery_teacher_intro);
		Button button = (Button) findViewById(R.id.gallery_button);
		// The button label reuses the string of the class-creation success screen.
		button.setText(R.string.create_class_produce_success_ok);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
