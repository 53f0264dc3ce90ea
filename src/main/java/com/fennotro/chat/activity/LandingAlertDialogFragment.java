/*
 * One-button alert dialog built from two string resource ids. newInstance stores the ids in the
 * argument bundle, which the framework keeps when it recreates the fragment, and onCreateDialog
 * reads them back into an AlertDialog whose OK button has no listener and so only closes the
 * dialog.
 */
package com.fennotro.chat.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.fennotro.chat.R;

/**
 * 提示对话框：标题和消息，一个确定按钮
 */
public class LandingAlertDialogFragment extends DialogFragment {

    public static LandingAlertDialogFragment newInstance(int titleId, int messageId) {
        LandingAlertDialogFragment frag = new LandingAlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", titleId);
        args.putInt("message", messageId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt("title"))
                .setMessage(getArguments().getInt("message"))
                .setPositiveButton(R.string.alert_dialog_ok, null)
                .create();
    }
}
