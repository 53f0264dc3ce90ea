/*
 * Fetches the market's record for a package with Volley through the shared ImApp queue, then
 * either offers it in a MaterialDialog or shows a toast and closes. The request is kept in
 * mRequest so onDestroy can cancel it. The dialog's positive button hands the record to
 * startDownload, which opens a FennotroProgressDialog whose dismissal finishes the activity.
 */
package com.fennotro.network;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.download.FennotroProgressDialog;
import com.fennotro.data.bean.App;
import com.fennotro.data.bean.SingleApps;
import com.fennotro.data.request.GsonRequest;

/**
 * Offers a package the browser needs but the device lacks. The "json_url" extra is the market's
 * description of that package (SingleApps: title, excerpt, download_path); the user may download
 * it, with the download dialog that installs it when done, or leave.
 */
public class MUpdateJumpActivity extends AppCompatActivity {

	/**
	 * Set at the end of onCreate and null when the extra was missing, which is why onDestroy
	 * checks it.
	 */
	private GsonRequest<SingleApps> mRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("json_url");
		if (url == null) {
			finish();
			return;
		}
		GsonRequest<SingleApps> request = new GsonRequest<SingleApps>(url, SingleApps.class, null,
				new Response.Listener<SingleApps>() {
					@Override
					public void onResponse(SingleApps response) {
						if (response != null && response.data != null
								&& response.data.download_path != null) {
							showJumpDialog(response.data);
						} else {
							failed();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						failed();
					}
				});
		// The first timeout is 4 s, with two retries and backoff 2. Volley grows the timeout by
		// itself times 2 on each retry, so the attempts wait 4000, 12000 and 36000 ms before the
		// error listener runs.
		request.setRetryPolicy(new DefaultRetryPolicy(4000, 2, 2.0f));
		ImApp.mRequestQueue.add(request);
		mRequest = request;
	}

	@Override
	protected void onDestroy() {
		if (mRequest != null) {
			// Cancelling keeps Volley from delivering onResponse or onErrorResponse to a destroyed
			// activity, which would otherwise open a dialog or a toast on it.
			mRequest.cancel();
		}
		super.onDestroy();
	}

	private void failed() {
		Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
		finish();
	}

	private void showJumpDialog(final App app) {
		new MaterialDialog.Builder(this).iconRes(R.drawable.icon_setting_about)
				.title(app.title == null ? "" : app.title)
				.content(app.excerpt == null ? "" : app.excerpt)
				.positiveText(R.string.iek_download_ok).negativeText(R.string.iek_download_cancel)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						startDownload(app);
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						finish();
					}
				}).show();
	}

	private void startDownload(App app) {
		// The saved file is named after the package, or after the id when there is no
		// package_name: a record with no package_name and id 42 gives 42.apk.
		String appname = (app.package_name != null ? app.package_name : app.id) + ".apk";
		FennotroProgressDialog progressDialog = new FennotroProgressDialog(this, R.style.dialog,
				appname, app.download_path, app.title);
		progressDialog.startDownload();
		progressDialog.setTitle(app.title);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The two %d are filled with the dialog's progress and max, so 120 of 800 shows as
		// 120K/800K.
		progressDialog.setProgressNumberFormat("%1dK/%2dK");
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		progressDialog.show();
	}
}
