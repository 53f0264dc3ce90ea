package com.fennotro.mos.mpk;

import org.qtproject.qt5.android.bindings.MpkActivity;

/**
 * The mpk preview screen that Fennotro.startMpkActivity opens for type 100 (with "Type" 5). It
 * runs the mpk as MpkActivity does.
 */
public class MpkPreview extends MpkActivity {
}
