/*
 * Shows a five-row service menu and, besides opening screens, switches the app-wide identity
 * between the real user and a demo account. Rows 1 and 3 set the static uid and token (real or
 * demo), set remark to 1 and request the child list with this fragment as listener.
 * onRequestFinished then opens ServiceListActivity only while remark is 1 and clears it;
 * onErrorResponse clears it and shows a toast. The other rows restore the real credentials and
 * start an activity directly. dialogTipShow and ShowUpdateProgressDialog form a separate path:
 * confirm in an animated dialog, then start a download and show its progress with a cancel button
 * that removes it from the system DownloadManager.
 */
package com.fennotro.app.im.fragment;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.ServiceChildListAdapter;
import com.fennotro.app.im.app.GalleryFileIekActivity;
import com.fennotro.app.im.app.MyPublicNumListActivity;
import com.fennotro.app.im.app.ServiceListActivity;
import com.fennotro.app.im.app.ServiceWarpUpListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.download.FennotroProgressDialog;
import com.fennotro.chat.utils.CommonUtils;
import com.fennotro.data.request.FennotroRequest;

public final class ServiceListWrapFragment extends ListFragment implements
        FennotroRequest.RequestFinishListener {

    /**
     * Holds the entrance animation for the confirmation dialog; dialogTipShow assigns it on every
     * call before building the dialog.
     */
    private Effectstype effect;
    private String[] mMenus;
    private ListView mListView;
    public ServiceChildListAdapter mListAdapter;
    private boolean isdemo = false;
    /**
     * Set to 1 only by the row clicks that request the child list, and reset to 0 on finish or
     * error. It is the only thing that tells a click-triggered finish apart from any other finish
     * delivered to this fragment.
     */
    private int remark = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        mMenus = getResources().getStringArray(R.array.service_array_wrap);
        // Five icons map to rows 0 to 4, with jao2 used for both rows 1 and 3; the description
        // array is null for this menu.
        mListAdapter = new ServiceChildListAdapter(
                getActivity(),
                mMenus,
                new int[] { R.drawable.jao1, R.drawable.jao2,
                        R.drawable.jao3, R.drawable.jao2,R.drawable.jao6},null);
        setListAdapter(mListAdapter);
        getListView().setDivider(null);

        if (!CommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(getActivity(),
                    R.string.network_isnot_available, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Restores the real identity before the startup requests, in case a demo-row click
            // left the demo credentials in place.
            if (ImApp.isdemo) {
                ImApp.isdemo = false;
                ImApp.uid = ImApp.uid_bak;
                ImApp.token = ImApp.token_bak;
            }
            // requestAnswerInfo reports to its own listener, so its finish opens nothing.
            FennotroRequest.requestAnswerInfo(ImApp.uid, ImApp.token,
                    new FennotroRequest.RequestFinishListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }

                        @Override
                        public void onRequestFinished() {
                        }
                    });
            FennotroRequest.requestMyClassInfo(ImApp.uid, ImApp.token, null, null);
            FennotroRequest.requestCourseList(ImApp.uid, 1, null, null);
            FennotroRequest.requestSubject(ImApp.uid, ImApp.token, null);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (ListView) v.findViewById(android.R.id.list);
        mListView.setEmptyView(v.findViewById(android.R.id.empty));
        return v;
    }

    public static ServiceListWrapFragment newInstance() {
        return new ServiceListWrapFragment();

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        if (ImApp.isdemo) {
            ImApp.isdemo = false;
            ImApp.uid = ImApp.uid_bak;
            ImApp.token = ImApp.token_bak;
        }

        switch (position) {

            case 0:
                Intent intent_up = new Intent(getActivity(),
                        ServiceWarpUpListActivity.class);
                startActivity(intent_up);
                break;

            case 1:
                // Row 1 forces the real identity even when demo mode is already off. It defers
                // navigation to onRequestFinished, so ServiceListActivity opens only after the
                // child-list request has answered.
                isdemo = false;

                ImApp.isdemo = false;
                ImApp.uid = ImApp.uid_bak;
                ImApp.token = ImApp.token_bak;
                remark = 1;


                FennotroRequest.requestChildList(ImApp.uid, null, this);

                break;


            case 2:
                if (ImApp.isdemo) {
                    ImApp.isdemo = false;
                    ImApp.uid = ImApp.uid_bak;
                    ImApp.token = ImApp.token_bak;

                }
                startActivity(new Intent(getActivity(),
                        MyPublicNumListActivity.class));
                break;

            case 3:
                // Row 3 switches the whole app to the demo account. Example: tap row 3, uid
                // becomes demo_userid and remark 1; when the request finishes, remark returns to 0
                // and ServiceListActivity opens under the demo credentials. Demo mode lasts until
                // another click or a fragment's creation resets it.
                ImApp.isdemo = true;
                ImApp.uid = ImApp.demo_userid;
                ImApp.token = ImApp.demo_token;
                remark = 1;

                FennotroRequest.requestChildList(ImApp.uid, null, this);

                break;

            case 4:
                if (ImApp.isdemo) {
                    ImApp.isdemo = false;
                    ImApp.uid = ImApp.uid_bak;
                    ImApp.token = ImApp.token_bak;

                }
                Intent intent_iek = new Intent(getActivity(),
                        GalleryFileIekActivity.class);
                startActivity(intent_iek);
                break;
            default:
                break;

        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Clearing the flag here stops a later, unrelated finish from opening ServiceListActivity.
        remark = 0;
        Toast.makeText(ImApp.applicationContext,
                R.string.network_isnot_available, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Runs for every request that passes this fragment as listener.
     * The remark flag limits opening ServiceListActivity to a finish that follows a child-list
     * click.
     */
    @Override
    public void onRequestFinished() {

        if (remark == 1){

            // Cleared before startActivity, so a second finish for the same click cannot open the
            // screen twice.
            remark = 0;
            Intent intent_service = new Intent(getActivity(), ServiceListActivity.class);
            startActivity(intent_service);
        }

    }

    public void ShowUpdateProgressDialog(String appname, String url, String title) {
        FennotroProgressDialog mProgressDialog = new FennotroProgressDialog(getActivity(),R.style.dialog,appname,url,title);
        // The download starts before the dialog is configured or shown. The returned id is
        // captured by the cancel listener below, which needs it to remove this exact download.
        long downloadId = mProgressDialog.startDownload();
        mProgressDialog.setTitle(title);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // ProgressDialog fills the first placeholder with the current progress and the second with
        // the maximum.
        mProgressDialog.setProgressNumberFormat("%1dK/%2dK"); //进度显示实际值，而非百分比

        // The listener is empty, so this button only closes the dialog as AlertDialog buttons do;
        // nothing here stops the download.
        mProgressDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getText(R.string.alert_dialog_hide),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                    }
                }

        );

        mProgressDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                getText(R.string.alert_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // DownloadManager.remove cancels the download by id and deletes any partly
                        // downloaded file.
                        DownloadManager downloadManager =  (DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.remove(downloadId);
                    }
                }

        );
        mProgressDialog.show();
    }

    /**
     * Confirmation dialog shown before downloading. The OK button starts the download from
     * ImApp.IekDownloadUrl, passing fennotro.apk as the app name.
     */
    public void dialogTipShow(View v) {
        // The builder is configured in one fluent chain and shown at its end; both buttons dismiss
        // it.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());

        effect = Effectstype.Slidetop;
        dialogBuilder.withTitle(getResources().getString(R.string.iek_download_title))
                .withTitleColor("#ff7f7f7f")
                .withDividerColor("#11000000")
                .withMessage(getResources().getString(R.string.iek_download_desc))
                .withMessageColor("#cc0099cc")
                .withButtonDrawable(R.color.holo_blue_dark)
                .withDialogColor("#FFFFFFFF")
                .withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
                .isCancelable(true)
                .withDuration(700)
                .withEffect(effect)
                .withButton1Text(getResources().getString(R.string.iek_download_cancel))
                .withButton2Text(getResources().getString(R.string.iek_download_ok))
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowUpdateProgressDialog("fennotro.apk",ImApp.IekDownloadUrl,"下载爱易课");

                        // Dismissed after the progress dialog is started, so the download is
                        // already running when the confirmation disappears.
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }

}
