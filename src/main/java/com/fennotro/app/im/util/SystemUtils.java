/*
 * Offers helpers for the app's screens and startup. It formats download counts and package sizes
 * into display text and checks whether packages are installed. It also reports free external
 * storage, reads the Wi-Fi MAC address, and stores a first-open flag. The last helper launches a
 * companion app by an explicit package and class name. The MAC lookup keeps a process-wide cache
 * in sRawMac and also writes a hashed copy into ImApp.sMacAddress.
 */
package com.fennotro.app.im.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class SystemUtils {
	public final static String FENNOTRO_LOGIN_REGISTER_ACTIVITY = "com.fennotro.login.MWelcomeActivity";
	public final static String FENNOTRO = "org.qtproject.qt5.android.bindings.QtActivity";
	public final static String FENNOTRO_PACKAGE_NAME = "com.fennotro";
	public final static int FENNOTRO_LOGIN_RQ = 4369;
	/**
	 * Set only once a non-empty address has been read, so later calls skip the Wi-Fi query.
	 */
	private static String sRawMac;
	
	/**
	 * Rounds up to the next bucket, so "1500" shows as 2000+ and "1000" as 2000+. Values of 50000
	 * or more show unchanged: "73000" gives 73000+. Null, "null", "0", negatives and unparseable
	 * text all show 1000+.
	 */
	public static String formatDownloadCount(String dcount){
		Context ct = ImApp.getInstance().getApplicationContext();
		String lable = ct.getResources().getString(R.string.download_count);
		String showcount = "";
		if(dcount == null || "null".equals(dcount) || "0".equals(dcount)){
			showcount = lable + ": 1000+";
		}else{
			int count = 1000;
			try{
				count = Integer.parseInt(dcount);
				if(count < 1000){
					count = 1000;
				}else if(count < 2000){
					count = 2000;
				}else if(count < 5000){
					count = 5000;
				}else if(count < 10000){
					count = 10000;
				}else if(count < 20000){
					count = 20000;
				}else if(count < 30000){
					count = 30000;
				}else if(count < 40000){
					count = 40000;
				}else if(count < 50000){
					count = 50000;
				}
				showcount = lable + ": " +  count + "+";	
				
			}catch (Exception e) {
				showcount = lable + ": 1000+";
			}
			
		}
		
		return showcount;
	}
	
	/**
	 * Converts a byte count to KB below 1 MiB and to MB otherwise: "1536" gives "1.5KB", and
	 * "3145728" gives "3MB". Null, "null", "0" and non-integer text give "".
	 */
	public static String formatAppSize(String sizeoriginal){
		String size = "";
		if(sizeoriginal == null || "null".equals(sizeoriginal) || "0".equals(sizeoriginal)){
			size = "";
		}else{
			try{
				int sizeint = Integer.parseInt(sizeoriginal);
				
				// The pattern keeps at most two decimals and drops trailing zeros, so 2.50 prints
				// as "2.5".
				DecimalFormat df = new DecimalFormat("###.##");
				if(sizeint < 1024*1024){
					float f = sizeint/1024f;
					size = df.format(new Float(f).doubleValue()) + "KB";
				}else{
					float f = sizeint/(1024*1024f);
					size = df.format(new Float(f).doubleValue()) + "MB";
				}
				
			}catch (Exception e) {
				size = "";
			}
		}
		
		return size;
	}
	
	public static boolean isPackageInstalled(String packagename)
	{
		try
		{
			// A NameNotFoundException means the package is not installed, so the method falls
			// through to false.
			PackageInfo info = ImApp.getInstance().getPackageManager().getPackageInfo(packagename,
					0);

			if (info != null)
				return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		return false;
	}
	
	public static PackageInfo getPackageInfo() {
		PackageInfo packageInfo = null;
		try {
			Context con = ImApp.getInstance();
			packageInfo = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// Never returns null; on failure the caller gets an empty PackageInfo with default field
		// values.
		if (packageInfo == null)
			packageInfo = new PackageInfo();
		return packageInfo;
	}
	
	/**
	 * Returns free megabytes on primary external storage, or 0 when it is not mounted. The
	 * division is on longs, so fractions are dropped before conversion: 1.5 MB free reports 1.0.
	 */
	public static float externalStorageAvaiableSpace(){
		float size = 0;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){ 
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath()); 
            long blockSize = stat.getBlockSize(); 
            long availableBlocks = stat.getAvailableBlocks(); 
            // The product is computed as long so large volumes do not overflow an int.
            size = (availableBlocks * blockSize)/(1024 * 1024);
        } 
		
		return size;
	}
	
	/**
	 * Returns the cached address when present. Otherwise, if the current connection reports no
	 * MAC, it turns Wi-Fi on and polls every 200 ms for up to 4 seconds. It then switches Wi-Fi
	 * back off if it had been off, so the caller can block for several seconds.
	 */
	public static String getWifiMac(Context ct) {  
        if(!TextUtils.isEmpty(sRawMac)){
        	return sRawMac;
        }
        
        String mac = "";  
        try {  
        	WifiManager wifiManager = (WifiManager) ct  
                    .getSystemService(Context.WIFI_SERVICE);  
  
            // 获取mac地址  
            WifiInfo info = wifiManager.getConnectionInfo();  
  
            mac = info.getMacAddress();  
            if (TextUtils.isEmpty(mac)) {  
            	// 未打开wifi
            	boolean bnotopen = false;  
  
                // Records whether Wi-Fi was off or turning off, so it can be restored after
                // polling.
                if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED  
                        || wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {  
                    bnotopen = true;  
                }  
                wifiManager.setWifiEnabled(true);  
                  
                long time = System.currentTimeMillis();  
                do {  
                    Thread.sleep(200);  
                    info = wifiManager.getConnectionInfo();  
                    if (info != null) {  
                        mac = info.getMacAddress();  
                    }  
  
                } while (TextUtils.isEmpty(mac)  
                        && System.currentTimeMillis() - time < 4000);  
  
                if (bnotopen)  
                    wifiManager.setWifiEnabled(false);  
            }  
  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
      
        // Only a non-empty address is cached, so a failed lookup is retried on the next call.
        if (!TextUtils.isEmpty(mac)) {
        	sRawMac = mac;
        }
        // The hash is stored even when the address is empty.
        ImApp.sMacAddress = MD5Util.MD5(mac);

        Log.d("TeacherApplication.sMacAddress", "TeacherApplication.sMacAddress = " + mac);
        return mac;  
    }
	/*
	 * 保存用户已经打开过应用的标记
	 * 
	 * */
	public static void saveOpenState(Context con){

		SharedPreferences sp = con.getSharedPreferences("openfirst", Context.MODE_PRIVATE);

		// Any non-empty value marks the app as opened, because isFirstOpen tests only for
		// emptiness.
		sp.edit().putString("isfirst", "false").commit();
	}
	/*
	 * 判读用户是否是首次打开应用
	 * */
	public static boolean isFirstOpen(Context con){
		SharedPreferences sp = con.getSharedPreferences("openfirst", Context.MODE_PRIVATE);
		if(sp == null)
		{
			return true;
		}
		else
		{
			// A missing key yields "", so every check reports a first open until saveOpenState
			// runs.
			String param = sp.getString("isfirst", "");
			return param.isEmpty();
		}
		
	}
	
	/**
	 * Scans every installed package for an exact name match, using the given context rather than
	 * the app instance.
	 */
	public static boolean isInstallFennotro(Context con) {
		boolean isInstallFennotro = false;
		List<PackageInfo> packs = con.getPackageManager().getInstalledPackages(
				0);
		int length = packs.size();
		for (int i = 0; i < length; i++) {
			PackageInfo p = packs.get(i);
			if (p.applicationInfo.packageName.equals(FENNOTRO_PACKAGE_NAME)) {
				isInstallFennotro = true;
				break;
			}
		}
		
		return isInstallFennotro;
	}
	
	/**
	 * Starts the companion package's activity by explicit class name; if it is missing, the
	 * exception is swallowed and nothing happens.
	 */
	public static void loginFennotro(Activity activity) {
		try {
			Intent it = new Intent();
			it.setClassName(FENNOTRO_PACKAGE_NAME, FENNOTRO);
			it.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			activity.startActivity(it);
		} catch (ActivityNotFoundException e) {
		}
	}
}
