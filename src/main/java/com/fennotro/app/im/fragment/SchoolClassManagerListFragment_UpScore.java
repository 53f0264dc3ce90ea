/*
 * Shows a fixed menu of class-management entries as a list, and tapping a row opens the screen
 * tied to that row's position. Rows are built in onActivityCreated from two string arrays and one
 * icon array, and all three must stay in the same order as the click switch. Some rows set static
 * flags or extras on ImApp before opening their screen, so the opened screen can tell which entry
 * launched it. dialogTipShow shows an animated download prompt, and its confirm button hands off
 * to ShowUpdateProgressDialog, which starts the download and shows its progress.
 */
package com.fennotro.app.im.fragment;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.ServiceListAdapter;
import com.fennotro.app.im.app.FudaoListActivity;
import com.fennotro.app.im.app.MoniListActivity;
import com.fennotro.app.im.app.NoteStudentListActivity;
import com.fennotro.app.im.app.NotifyListActivity;
import com.fennotro.app.im.app.StudentAnaListActivity;
import com.fennotro.app.im.app.StudentDoAnaListActivity;
import com.fennotro.app.im.app.StudentExamDoAnaListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.download.FennotroProgressDialog;

public final class SchoolClassManagerListFragment_UpScore extends ListFragment {

    /**
     * Row titles from class_manager_array_main_upscore; index i is the row that onListItemClick
     * receives as position i.
     */
    private String[] mMenus;
    /**
     * Per-row subtitles, matched to mMenus by index.
     */
    private String[] mDesc;
    private ServiceListAdapter mListAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called at all; that callback only clears the menu.
        setHasOptionsMenu(true);

        mMenus = getResources().getStringArray(R.array.class_manager_array_main_upscore);
        mDesc = getResources().getStringArray(R.array.class_manager_array_desc_upscore);
        // Seven icons, one for each of positions 0 to 6 in the switch below, so adding or moving a
        // row means changing the string arrays, this array and the switch together.
        mListAdapter = new ServiceListAdapter(getActivity(), mMenus, new int[] {
                R.drawable.cc2,
                R.drawable.cc3,
                R.drawable.cc5,
                R.drawable.cc6,
                R.drawable.cc7,
                R.drawable.student_ana, R.drawable.notify },mDesc);

        setListAdapter(mListAdapter);

        // Removes the divider lines between rows.
        getListView().setDivider(null);
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        // No header view is added here, so position is the adapter index directly: case 0 is the
        // first row.
        switch (position) {
            case 0:
            {
                Intent intent_fudao = new Intent(getActivity(), FudaoListActivity.class);
                startActivity(intent_fudao);
            }
                break;
            case 1://模考报名
            {
                Intent intent_moni = new Intent(getActivity(), MoniListActivity.class);
                startActivity(intent_moni);
            }
                break;
            case 2:
                //私人笔记
            {
                Intent intent_student_note = new Intent(getActivity(), NoteStudentListActivity.class);
                startActivity(intent_student_note);
            }
                break;
            case 3: {
                // Static flag that the next screen can read: case 3 sets it true and case 4 sets
                // it false, so its value reflects whichever of the two rows was tapped last.
                ImApp.isEasyErr=true;
                Intent intent_student = new Intent(getActivity(), StudentDoAnaListActivity.class);
                startActivity(intent_student);
            }
                break;
            case 4: {
                //学生试卷分析
                ImApp.isEasyErr=false;
                Intent intent_student_do_ana = new Intent(getActivity(), StudentExamDoAnaListActivity.class);
                startActivity(intent_student_do_ana);
            }
            break;
            case 5: {
                //学生掌握情况统计
                Intent intent_student_ana = new Intent(getActivity(), StudentAnaListActivity.class);
                startActivity(intent_student_ana);
            }
                break;
            case 6: {
                //家校通知
                ImApp.isParentNotify=false;
                Intent intent_notify = new Intent(getActivity(), NotifyListActivity.class);
                // Passes the current course id and title held statically on ImApp, plus a fixed
                // category id string, under the keys NotifyListActivity is launched with.
                intent_notify.putExtra("course_id", ImApp.vdo_id);
                intent_notify.putExtra("course_name", ImApp.course_title);
                intent_notify.putExtra("catid", "11544");
                startActivity(intent_notify);
            }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the shared options menu, so none shows while this fragment
        // is active.
        menu.clear();
    }

    /**
     * The download starts as soon as the dialog is built, before it is shown, and the returned id
     * is kept so the negative button can remove that same download.
     */
    public   void ShowUpdateProgressDialog(String appname,String url,String title){

        FennotroProgressDialog mProgressDialog = new  FennotroProgressDialog(getActivity(), R.style.dialog, appname, url, title);
        final long downloadId = mProgressDialog.startDownload();
        mProgressDialog.setTitle(title);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Shows the two progress numbers as whole kilobyte counts, e.g. 512K/2048K.
        mProgressDialog.setProgressNumberFormat("%1dK/%2dK");
        mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.alert_dialog_hide),
                new DialogInterface.OnClickListener() {
                    // Empty handler: this button only closes the dialog, and the download keeps
                    // running.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.alert_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Removing the id from DownloadManager cancels the download started above.
                        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.remove(downloadId);
                    }
                });

        mProgressDialog.show();
    }


    /**
     * Assigned only inside dialogTipShow, just before it is passed to withEffect.
     */
    private Effectstype effect;
    public void  dialogTipShow(View v){
        // Kept in a final local so both button listeners can dismiss the same dialog instance.
        final   NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
        effect = Effectstype.Slidetop;

        dialogBuilder
                .withTitle(getResources().getString(R.string.iek_download_title))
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
                        // Confirm starts the package download with its progress dialog, then
                        // closes this prompt.
                        ShowUpdateProgressDialog("fennotro.apk", ImApp.IekDownloadUrl, "下载爱易课");
                        dialogBuilder.dismiss();
                    }
                })
                .show();    }


}
