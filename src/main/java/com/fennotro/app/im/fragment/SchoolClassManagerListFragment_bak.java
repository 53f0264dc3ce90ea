/*
 * Shows the full class-management menu as a list, and tapping a row opens the screen chosen by its
 * position. Titles, subtitles and the nine icons are index-aligned arrays set up in
 * onActivityCreated, and the switch in onListItemClick relies on that same order. Some rows set
 * static ImApp flags or pass the current course id before launching. One row checks whether a
 * companion app is installed: if it is, that app is opened, and if not, dialogTipShow offers to
 * download it. Confirming the offer calls ShowUpdateProgressDialog, which starts the download and
 * shows its progress with a button that cancels it.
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
import com.fennotro.app.im.app.HomeworkManagerListActivity;
import com.fennotro.app.im.app.NoteStudentListActivity;
import com.fennotro.app.im.app.NotifyListActivity;
import com.fennotro.app.im.app.ParentListActivity;
import com.fennotro.app.im.app.StudentAnaListActivity;
import com.fennotro.app.im.app.StudentButieListActivity;
import com.fennotro.app.im.app.StudentDoAnaListActivity;
import com.fennotro.app.im.app.StudentManagerListActivity;
import com.fennotro.app.im.util.SystemUtils;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.download.FennotroProgressDialog;

public final class SchoolClassManagerListFragment_bak extends ListFragment {

    /**
     * Row titles from class_manager_array_main; position i in the click switch is row i here.
     */
    private String[] mMenus;
    /**
     * Row subtitles, matched to mMenus by index.
     */
    private String[] mDesc;
    private ServiceListAdapter mListAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets onCreateOptionsMenu run, which empties the menu while this list shows.
        setHasOptionsMenu(true);

        mMenus = getResources().getStringArray(R.array.class_manager_array_main);
        mDesc = getResources().getStringArray(R.array.class_manager_array_desc);
        // Nine icons for positions 0 to 8; a row added to the string arrays needs an icon here and
        // a case in onListItemClick at the same index.
        mListAdapter = new ServiceListAdapter(getActivity(), mMenus, new int[] {

                R.drawable.class_mgr1,
                R.drawable.class_mgr4,
                R.drawable.biji,
                R.drawable.student_ana,
                R.drawable.student_do_ana,
                R.drawable.student_mgr_new,
                R.drawable.butie_title_img,
                R.drawable.iek,
                R.drawable.ic_parent_group},mDesc);

        setListAdapter(mListAdapter);

        // Removes the divider lines between rows.
        getListView().setDivider(null);
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        // With no header view, position maps straight to the arrays' index.
        switch (position) {
            case 0: {
                Intent intent_homework = new Intent(getActivity(), HomeworkManagerListActivity.class);
                startActivity(intent_homework);
            }
                break;
            case 1: {
                Intent intent_student_manager = new Intent(getActivity(), StudentManagerListActivity.class);
                startActivity(intent_student_manager);
            }//学生管理
                break;
            case 2: {
                Intent intent_student_note = new Intent(getActivity(), NoteStudentListActivity.class);
                startActivity(intent_student_note);
            }
                break;
            case 3: {
                //学生掌握情况统计
                Intent intent_student_ana = new Intent(getActivity(), StudentAnaListActivity.class);
                startActivity(intent_student_ana);
            }
                break;
            case 4: {
                //学生试卷分析
                Intent intent_student_do_ana = new Intent(getActivity(), StudentDoAnaListActivity.class);
                startActivity(intent_student_do_ana);
            }
            break;
            case 5: {
                //家校通知
                ImApp.isParentNotify=false;
                Intent intent_notify = new Intent(getActivity(), NotifyListActivity.class);
                // The course id and title come from static ImApp fields, and the category id is a
                // fixed string.
                intent_notify.putExtra("course_id", ImApp.vdo_id);
                intent_notify.putExtra("course_name", ImApp.course_title);
                intent_notify.putExtra("catid", "11544");
                startActivity(intent_notify);
            }
                break;
            case 6: {
                Intent intent_butie = new Intent(getActivity(), StudentButieListActivity.class);
                startActivity(intent_butie);
            }//补贴申请
                break;
            case 7:{
                    // If the companion app is installed it is opened directly; otherwise the
                    // download prompt is shown, passing null because dialogTipShow never reads its
                    // view argument.
                    if(SystemUtils.isInstallFennotro(getActivity()))
                       SystemUtils.loginFennotro(getActivity());
                    else
                      dialogTipShow(null);

            }
                break;
            case 8: {
                    //家校通知
                    ImApp.isParentNotify=true;
                    Intent intent_parent  = new Intent(getActivity(), ParentListActivity.class);
                    // The key here is "courseId", while case 5 passes the same value to
                    // NotifyListActivity as "course_id".
                    intent_parent.putExtra("courseId", ImApp.vdo_id);
                    getActivity().startActivity(intent_parent);


            }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Empties the shared options menu, so items added earlier are not shown while this
        // fragment is visible.
        menu.clear();
    }

    /**
     * The download is started while the dialog is built, and its id is captured so the cancel
     * button can remove exactly this download.
     */
    public   void ShowUpdateProgressDialog(String appname,String url,String title){

        FennotroProgressDialog mProgressDialog = new  FennotroProgressDialog(getActivity(), R.style.dialog, appname, url, title);
        final long downloadId = mProgressDialog.startDownload();
        mProgressDialog.setTitle(title);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Shows progress as two kilobyte counts, e.g. 300K/1500K.
        mProgressDialog.setProgressNumberFormat("%1dK/%2dK");
        mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.alert_dialog_hide),
                new DialogInterface.OnClickListener() {
                    // Does nothing, so this button only dismisses the dialog and the download
                    // continues.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.alert_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancelling removes the download by the id returned from startDownload.
                        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.remove(downloadId);
                    }
                });

        mProgressDialog.show();
    }


    /**
     * Set only in dialogTipShow, right before it is passed to the builder.
     */
    private Effectstype effect;
    public void  dialogTipShow(View v){
        // The final local lets both button listeners dismiss this same dialog.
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
                        // Starts the download of the package with a progress dialog, then closes
                        // the prompt.
                        ShowUpdateProgressDialog("fennotro.apk", ImApp.IekDownloadUrl, "下载爱易课");
                        dialogBuilder.dismiss();
                    }
                })
                .show();    }


}
