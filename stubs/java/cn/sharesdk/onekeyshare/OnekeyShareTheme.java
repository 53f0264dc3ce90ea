// Stand-in for ShareSDK (cn.sharesdk): only the members this app calls.
package cn.sharesdk.onekeyshare;

/** Look of the share sheet; the stand-in has one. */
public enum OnekeyShareTheme {
    CLASSIC
}
