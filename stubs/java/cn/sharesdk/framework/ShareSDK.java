// Stand-in for ShareSDK (cn.sharesdk): only the members this app calls.
package cn.sharesdk.framework;

import android.content.Context;

/** The share service is not part of this build; OnekeyShare uses the system share sheet. */
public class ShareSDK {

    /** Nothing to set up for the system share sheet. */
    public static void initSDK(Context context) {
    }
}
