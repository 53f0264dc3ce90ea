/*
 * The same one-button alert as LandingAlertDialogFragment, but on the support-library
 * DialogFragment, for hosts that use the support fragment manager. newInstance keeps the title and
 * message resource ids in the arguments so they survive recreation, and onCreateDialog builds a
 * framework AlertDialog from them with an OK button that has no listener.
 */
package com.fennotro.chat.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.fennotro.chat.R;

/**
 * 提示对话框（support-v4 版）：标题和消息，一个确定按钮
 */
public class LandingAlertDialogV4Fragment extends DialogFragment {

    public static LandingAlertDialogV4Fragment newInstance(int titleId, int messageId) {
        LandingAlertDialogV4Fragment frag = new LandingAlertDialogV4Fragment();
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
