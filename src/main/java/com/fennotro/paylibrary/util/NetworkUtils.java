/*
 * Reports whether the device has a usable network connection and, in checkNetwork, prompts the
 * user to open Wi-Fi or mobile network settings when it does not. isNetworkConnected is the quiet
 * form: it tolerates a null context and swallows errors. checkNetwork queries the
 * ConnectivityManager directly and shows an AlertDialog when the check fails. Both methods treat a
 * network as usable only when the active NetworkInfo exists and reports itself both available and
 * connected.
 */
package com.fennotro.paylibrary.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkUtils {
    private static String sAppUserAgent = null;

    /**
     * Checks whether an active network is available and connected.
     * 
     * @param context Android Context
     * @return true if connected, otherwise false
     */
    public static boolean isNetworkConnected(Context context) {
        // Stays false for a null context or if any exception is thrown while querying, so callers
        // never see an error.
        boolean isConnected = false;
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when there is no default network, and the null
                // test turns that into false.
                isConnected = activeInfo != null && activeInfo.isAvailable()
                        && activeInfo.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isConnected;
    }

    /**
     * Checks the network and, if it is unavailable, shows a dialog
     * offering to open the network settings.
     * 
     * @param context
     *            Android Context
     * @return true if connected, otherwise false
     */
    public static boolean checkNetwork(final Context context) {
        boolean result = false;
        // Unlike isNetworkConnected, this needs a non-null context and does not catch exceptions
        // from the lookup.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable()
                && activeNetwork.isConnected()) {
            // In the other branch the dialog is shown without waiting for the user, so the method
            // returns false right away, whatever button is chosen later.
            result = true;
        } else {
            /** Opens the Wi-Fi settings */
            DialogInterface.OnClickListener wifiListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // A failure to launch, such as no activity handling the action, is caught
                        // and printed, so a button press cannot crash the caller.
                        context.startActivity(new Intent(
                                Settings.ACTION_WIFI_SETTINGS));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            /** Opens the mobile network settings */
            DialogInterface.OnClickListener dataListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent = new Intent(
                                Settings.ACTION_DATA_ROAMING_SETTINGS);
                        // Targets the phone app's settings screen explicitly; on a device without
                        // that component, startActivity throws and the catch below prints the
                        // error.
                        intent.setClassName("com.android.phone",
                                "com.android.phone.Settings");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Reuses the variable to look up the mobile network type; if it is present and
            // available, the dialog adds a third button for mobile settings.
            activeNetwork = manager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                new AlertDialog.Builder(context)
                        .setMessage(
                                "Network is unavailable! Please configure network!")
                        .setPositiveButton("Configure wifi", wifiListener)
                        .setNeutralButton("Configure mobile network",
                                dataListener)
                        .setNegativeButton("Cancel", null).show();
            } else {
                // Without an available mobile network only Wi-Fi configuration is offered; Cancel
                // has no listener and simply closes the dialog.
                new AlertDialog.Builder(context)
                        .setMessage(
                                "Network is unavailable! Please configure network!")
                        .setPositiveButton("Configure wifi", wifiListener)
                        .setNegativeButton("Cancel", null).show();
            }
        }

        return result;
    }
}
