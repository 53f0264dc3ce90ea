/*
 * onCreate fills a fixed image, intro text and button from resources; a click passes a file name,
 * the shared ImApp.IekDownloadUrl and a title to ShowUpdateProgressDialog. That method starts the
 * download through FennotroProgressDialog before showing it, and keeps the returned id so the
 * cancel button can remove that download from the system DownloadManager. Each click builds a new
 * dialog and starts a new download.
 */
package com.fennotro.app.im.app;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.download.FennotroProgressDialog;

/**
 * Full-screen page without a title bar that presents the IEK learning app; its button downloads
 * the app from ImApp.IekDownloadUrl, as the IEK dialogs of the homework screens do.
 */
public class GalleryFileIekActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The fullscreen flag hides the status bar as well as the title.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gallery_file);

		((ImageView) findViewById(R.id.gallery_image)).setImageResource(R.drawable.iek);
		((TextView) findViewById(R.id.gallery_text)).setText(R.string.gallery_iek_intro);
		Button button = (Button) findViewById(R.id.gallery_button);
		button.setText(R.string.label_get_iek);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowUpdateProgressDialog("fennotro.apk", ImApp.IekDownloadUrl,
						getString(R.string.iek_download_title));
			}
		});
	}

	public void ShowUpdateProgressDialog(String appname, String url, String title) {
		FennotroProgressDialog mProgressDialog =
			new FennotroProgressDialog(this, R.style.dialog, appname, url, title);
		// The download begins here, before the dialog is shown; the id is final so the cancel
		// listener can capture it.
		final long downloadId = mProgressDialog.startDownload();
		mProgressDialog.setTitle(title);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Progress and max fill the two fields in that order, each followed by K.
		mProgressDialog.setProgressNumberFormat("%1dK/%2dK");
		// Hiding the dialog leaves the download running.
		mProgressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, getText(R.string.alert_dialog_hide),
				new DialogInterface.OnClickListener() {
					// The handler is empty; the button still closes the dialog, as AlertDialog
					// buttons do.
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getText(R.string.alert_dialog_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// remove cancels the download for this id and deletes any partial file the
						// DownloadManager holds for it.
						DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
						downloadManager.remove(downloadId);
					}
				});
		// Shown only after the buttons are set, so both buttons appear in the dialog.
		mProgressDialog.show();
	}
}
