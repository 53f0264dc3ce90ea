/*
 * Builds a loading dialog from a themed layout and shows a caller-given title in its text view.
 * createDialog is the entry point; each call makes a new instance and stores it in the static
 * field, replacing whatever instance was kept before.
 */
package com.fennotro.paylibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.fennotro.paylibrary.R;

public class LoadingProgressDialog extends Dialog {
	
	private static LoadingProgressDialog loadingProgressDialog = null;
	
	protected LoadingProgressDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public LoadingProgressDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static LoadingProgressDialog createDialog(Context context,String title) {
		loadingProgressDialog = new LoadingProgressDialog(context,R.style.LoadingDialog);
		loadingProgressDialog.setContentView(R.layout.loadingprogress_dialog);
		// Touches outside the dialog do not close it.
		loadingProgressDialog.setCanceledOnTouchOutside(false);
		TextView load_pb_text = (TextView)loadingProgressDialog.findViewById(R.id.load_pb_text);
		load_pb_text.setText(title);
		return loadingProgressDialog;
	}
}
