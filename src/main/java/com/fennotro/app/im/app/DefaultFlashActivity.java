/*
 * Shows a full-screen splash layout, then checks whether an update is on offer before going to the
 * login screen. CheckUpdate sends the version name from getVerName to the server along with the
 * shared apps list, and this activity is the listener for the reply. An error reply, an empty
 * list, or a first entry that is null or has id "-1" all lead straight to LoginActivity. Otherwise
 * a dialog offers the update: accepting starts a download through UpdateFennotroChat, and
 * declining goes to login. A 6-second timer also goes to login if neither callback has arrived by
 * then.
 */
package com.fennotro.app.im.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.LoginActivity;
import com.fennotro.chat.download.UpdateFennotroChat;
import com.fennotro.data.bean.App;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

public class DefaultFlashActivity extends AppCompatActivity implements FennotroRequest.RequestFinishListener{

    private UpdateFennotroChat updateFennotroChat;
    /**
     * Stays 0 until a request callback arrives. The 6-second fallback navigates only while it is
     * still 0, and a callback that comes after this screen finished (by the fallback or by back)
     * does nothing, so login is never started twice.
     */
    private int requestAnswered = 0;


    /**
     * The request is given this list to fill, and onRequestFinished reads only its first entry.
     */
    public ArrayList<App> apps = new ArrayList<App>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 在 Activity 的 onCreate 中调用 -- 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.default_flash);

        // The Handler is created on the main thread, so CheckUpdate runs there 50 ms after
        // onCreate, once setContentView has run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CheckUpdate();
            }
        }, 50);

    }


    public void CheckUpdate( ) {



        // Resetting the flag here lets the fallback timer for this call fire if no callback
        // arrives in time.
        requestAnswered = 0;
        String version = getVerName(this);
        // If the package is not found, version is "" and is still sent.
        FennotroRequest.requestDetailByIdForUpdate(version,apps, this);
        // This is the fallback timer. For example, if the error callback arrives at 2 s, it sets
        // the flag and finishes, so at 6 s the check fails and nothing is started a second time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (requestAnswered == 0 && !isFinishing()) {
                    Intent loginIntent = new Intent(DefaultFlashActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                    // Passing 0 for both animations switches off the transition animation to the
                    // login screen.
                    overridePendingTransition(0, 0);
                    finish();
                }

            }
        }, 6000);
    }


    /**
     * Returns the versionName of package "com.fennotro.chat", or "" if that package is not found.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo("com.fennotro.chat", 0 ).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("update", e.getMessage());
        }
        System.out.println("-------------------version " + verName);

        return verName;
    }



    @Override
    public void onBackPressed() {
        // Back only finishes this screen and starts no login. Because isFinishing is then true,
        // any pending fallback or later callback returns without doing anything.
        finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (isFinishing()) {
            return;
        }

        requestAnswered = 1;
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
        overridePendingTransition(0,0);
        finish();
    }


    @Override
    public void onRequestFinished() {
        if (isFinishing()) {
            return;
        }
        requestAnswered = 1;
        // If the list is null or has no entries, there is nothing to offer, so the app goes
        // straight to login.
        if (apps ==null || apps.size()<=0) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            overridePendingTransition(0, 0);
            finish();
        }
        else {
            final App app = apps.get(0);
            // The server marks "no update" with a first entry whose id is "-1". That case, or a
            // null first entry, also goes straight to login.
            if ((app==null) || (app.id.equals("-1"))){
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivity(loginIntent);
                overridePendingTransition(0, 0);
                finish();
            } else {
                showUpdate(app);
            }
        }
    }

    public void showUpdate(final App app) {
        // Choosing the positive button keeps this screen open while the download starts. Choosing
        // the negative button opens login and finishes this screen.
        new MaterialDialog.Builder(this)
                .title(R.string.update_mofingchat_title)
                .content(R.string.update_mofingchat)
                .positiveText(R.string.alert_dialog_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction which ) {
                        showProgressDeterminateDialog(app);
                    }
                })
                .negativeText(R.string.update_mofingchat_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction which ) {
                        Intent loginIntent = new Intent(DefaultFlashActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                })
                .show();
    }

    public void showProgressDeterminateDialog(App app) {
        // The updater is kept in a field, so this activity holds a reference to it for as long as
        // the activity lives.
        updateFennotroChat = new UpdateFennotroChat(this,app);
        updateFennotroChat.startDownload();
    }
}
