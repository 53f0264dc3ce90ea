/*
 * Full-screen gallery screen whose two images are entry points, driven by the boolean "show"
 * intent extra, which defaults to true. When it is true, the open image starts
 * ServiceRequestClassActivity and the intro image is visible. When it is false, the open image
 * clears the selection fields shared on ImApp and starts ServiceRequestClassProduceActivity, and
 * the intro image is hidden. Both paths slide to the next screen and then finish this one.
 */
package com.fennotro.app.im.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class HelpClassActivity extends Activity {
	private ImageView mOpen;
	private ImageView mIntruduce;
	/**
	 * Set from the intent in onCreate and read later by the click listener, so the value at click
	 * time is the one the activity was launched with.
	 */
	private boolean isshow = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView; the framework rejects
		// feature requests after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gallery_main_class);

		isshow = getIntent().getBooleanExtra("show", true);

		mOpen = (ImageView) findViewById(R.id.open);
		mOpen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isshow) {
					final Intent intent = new Intent(HelpClassActivity.this,
							ServiceRequestClassActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_from_right,
							R.anim.slide_out_to_left);
				} else {
					// Blanking the subject, book, level, version and class selections gives the
					// produce flow an empty start instead of values left over from an earlier
					// visit.
					ImApp.Subject_select = "";
					ImApp.Book_subject = null;
					ImApp.Lever_select = "";
					ImApp.Lever_id_select = "";
					ImApp.Ver_select = "";
					ImApp.BookClass_select = "";

					final Intent intent = new Intent(HelpClassActivity.this,
							ServiceRequestClassProduceActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_from_right,
							R.anim.slide_out_to_left);
				}
				// Finishing after the launch takes this gallery off the back stack, so pressing
				// back from the next screen skips it.
				finish();
			}
		});

		mIntruduce = (ImageView) findViewById(R.id.intruduce);
		mIntruduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent helpintent = new Intent(HelpClassActivity.this, 
						GalleryFileTeacherActivity.class);
				startActivity(helpintent);
			}
		});

		// GONE rather than INVISIBLE, so the hidden intro image also takes up no layout space.
		if (!isshow) {
			mIntruduce.setVisibility(View.GONE);
		} else {
			mIntruduce.setVisibility(View.VISIBLE);
		}
	}
}
