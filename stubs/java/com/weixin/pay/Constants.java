// Stand-in for the WeChat pay sample's Constants: only the members this app calls.
package com.weixin.pay;

public class Constants {

    /** Placeholder: the real WeChat app secret belongs to the app's WeChat account and is not in this build. */
    public static final String WX_SECRET = "YOUR_WX_SECRET";
}
