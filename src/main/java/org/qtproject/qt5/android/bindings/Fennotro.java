/*
 * Connects a Qt application's native code to Android through a single class of static entry points
 * and native callbacks. onCreate must run first: it stores the Context, content resolver, file and
 * data paths, package name and launcher icon density that later calls read. Java methods start
 * activities, services and broadcasts, drive web views, video and audio players, progress dialogs
 * and toasts, and query display, storage, network, settings and media providers; most UI work is
 * posted to the main thread with runOnUiThread. Results and events go back to native code through
 * the declared native methods. setQtActivityDelegate and invokeDelegate let BaseActivity forward
 * its calls by name, through reflection, to a delegate object.
 */
package org.qtproject.qt5.android.bindings;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.SearchManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import com.fennotro.MpkFactory;
import com.fennotro.media.AudioPlayBack;
import com.fennotro.media.EMusicPlayer;
import com.fennotro.media.Util;
import com.fennotro.media.VideoPlayer;
import com.fennotro.network.MBrowser;
import com.fennotro.ui.MProgressDialog;
import com.fennotro.util.MNetworkUtil;
import com.fennotro.util.MZipUtil;
import com.fennotro.util.SignMpk;
import com.fennotro.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.bsmith.crypto.MD5Code;
import org.qtproject.qt5.android.QtNative;

/**
 * Nearly all state here is static, so every caller shares one set of paths, players, browser
 * handle and delegate tables, whichever object it reaches them through.
 */
public  class Fennotro {
    /**
     * Each new object replaces sInstance, so instance() returns the most recently constructed one.
     * The static fields that onCreate fills are not set by construction alone.
     */
    public Fennotro(){
        sInstance = this;
    }

	/**
	 * Receives the activity calls forwarded by invokeDelegate. While it is null, invokeDelegate
	 * returns a result with invoked false and onTerminate does nothing.
	 */
	public static Object m_delegateObject = null;
	/**
	 * Keys are method names. Each value holds every overload registered under that name, in the
	 * order getMethods returned them. invokeDelegate chooses among the overloads by argument count
	 * alone.
	 */
	public static HashMap<String, ArrayList<Method> > m_delegateMethods = new HashMap <String, ArrayList<Method> >();
	/**
	 * setQtActivityDelegate assigns each of these Method fields when the delegate has a public
	 * method with the same name that BaseActivity also declares. A field with no such method stays
	 * null, so callers must check for null before invoking it.
	 */
	public static Method dispatchKeyEvent = null;
	public static Method dispatchPopulateAccessibilityEvent = null;
	public static Method dispatchTouchEvent = null;
	public static Method dispatchTrackballEvent = null;
	public static Method onKeyDown = null;
	public static Method onKeyMultiple = null;
	public static Method onKeyUp = null;
	public static Method onTouchEvent = null;
	public static Method onTrackballEvent = null;
	public static Method onActivityResult = null;
	public static Method onCreate = null;
	public static Method onKeyLongPress = null;
    // API level 11 : v3.0
	public static Method dispatchKeyShortcutEvent = null;
	public static Method onKeyShortcut = null;
	// API level 12 : v3.1
	public static Method dispatchGenericMotionEvent = null;
	public static Method onGenericMotionEvent = null;
	
	/**
	 * Declared native, so its body is in native code and a call from Java passes the focus flag
	 * across JNI.
	 */
	public static native void windowFocusChanged(boolean hasFocus);
	
	/**
	 * Set by the constructor and returned by instance(). It stays null until an object has been
	 * constructed.
	 */
	public static Fennotro       sInstance  = null;
	public static String mPackageName;
	public static final String TAG = "Fennotro";
	/**
	 * mFilesPath and APPDIR both hold the app's private files directory. DATADIR appends "/data/",
	 * so a files directory of /x/files gives /x/files/data/, and createSystemAppInfo writes below
	 * that.
	 */
	public static String mFilesPath;
	public static String APPDIR;
	public static String DATADIR;
	public static String sExternalStoragePath;
	public static Context      sContext   = null;
	public static String       sMacAddress= "";
	
	public static boolean sIsPortrait = false;
	/**
	 * Filled in onCreate from ActivityManager and passed to getDrawableForDensity in
	 * getFullResIcon. Icons are therefore loaded at the launcher's large-icon density rather than
	 * the screen's.
	 */
	public static int sLauncherIconDensity = 0;
	public static boolean sResUnzipped = false;
	public static final String RES_UNZIPPED = "res_unzipped";
	public static String sPushUid = "";
	
	public static float s_density = 1.0f;
	
	/**
	 * These native callbacks carry device, media, browser, dialog and package events from Java
	 * into native code. Their names and parameter types must match the native implementations. A
	 * mismatch shows up as UnsatisfiedLinkError at the first call, not when the class loads.
	 */
	public static native void activityResumed();
	public static native void airplaneStateChanged(boolean newState);
	public static native void bluetoothStateChanged(int newState);
	public static native void scanMcard();
	public static native void g3ConnectedChanged(boolean connected);
	public static native void batteryChanged(int level);
	public static native void acPlugedChanged(boolean plugged);
	public static native void musicServiceIndexChanged(int id);
	public static native void audioPlayerCompletion(int id);
	public static native void setMusicIcon(boolean playing);
	public static native void fileOrDirectoryChanged(String path, int event);
	public static native void languageChanged(String language);
	public static native void setAcceleration(float x, float y, float z);
	public static native void screenOff();
	public static native void usbPlugged();
	public static native void usbUnplugged();
	public static native void iconsUpdated();
	public static native void packageInstalled(String packageName, String[] names, String[] labels, String iconPath);
	public static native void packageRemoved(String packageName);
	public static native void orientationChanged(int orientation);
	public static native void quitQt();
	public static native void mediaPrepared();
	public static native void emediaPlayerCompleted(int id);
	public static native void audioPlayerPrepared(int id);
	public static native void mediaCompleted();
	public static native void mediaStopped();
	public static native void mediaError();
	public static native void onActivityResult(int requestCode, int resultCode, Intent it);
	public static native void signalStrengthUpdate(int level);
	public static native void wifiConnected();
	public static native void wifiDisconnected();
	public static native void setClassLoader(ClassLoader classLoader);
	public static native void mcardMounted();
	public static native void mcardShared();
	public static native void mcardUnmounted();
	public static native void wifiSignalLevelChanged(int level);
	public static native void changeWallpaper(Bitmap wallpaper);
	public static native void progressDialogDismissed();
	public static native void mediaCaptured(String path);
	public static native void noteButtonClicked();
	public static native void mpkDownloaded(String mpkPath, int size, String localPath);
	public static native void onBrowserFling(int id, boolean direction);
	public static native void browserLoadFinished(int id, String title);
	public static native void cancleTemplateMpk(String mpkPath, String tasklistPath);
	public static native void openTemplateMpk(String mpkPath, String tasklistPath);
	public static native void openCompressedMpk(String mpkPath);
	/**
	 * saveBrowserPicture builds an Intent and passes it straight to this callback without any
	 * system broadcast. Native code therefore receives the capture result as if it were a received
	 * broadcast.
	 */
	public static native void onReceiveBroadcast(Intent it);
	public static native void sheepStatusChanged(int status, int id);
    public static native void sdcardChanged(boolean inserted);

	static private String[] songInfo = new String[0];
	
	/**
	 * Created lazily by createBrowser. Every other browser wrapper dereferences it inside a posted
	 * runnable, so createBrowser must have run before any of them.
	 */
	private static MBrowser m_browser;
	
	/**
	 * Holds at most one dialog at a time. It is read and written only inside runnables posted to
	 * the UI thread, so show and dismiss requests from other threads apply in the order they were
	 * posted.
	 */
	static private MProgressDialog  m_progressDialog = null;
	
	private static final int m_moveThreshold = 0;
	/**
	 * These mpk fields are plain statics with setters and getters. Native code or activities store
	 * values in them and read them back later; nothing in this class derives them.
	 */
	private static String m_mpkData;
	private static String m_deviceId;
	private static String m_mpkPath;
	private static int m_mpkType;
	private static boolean m_isBackToLaunch = false;
	
	/**
	 * Each getAudoiCB call appends a new AudioPlayBack. Repeating a player id adds a second entry
	 * rather than replacing the first, and the list keeps every entry for the life of the process.
	 */
	private static ArrayList<AudioPlayBack> mAudioList = new ArrayList<AudioPlayBack>();
	
	public static int id = -1;
	
	private static boolean m_done = false;
	private static boolean m_done1 = false;
	
	/**
	 * Captured in onCreate. getImageThumbnail queries through it, so it must not be called before
	 * onCreate.
	 */
	private static ContentResolver m_contentResolver = null;

	/**
	 * The invoked flag separates "no delegate method matched" from "a method ran and returned
	 * null". methodReturns alone cannot tell those two cases apart.
	 */
	public static class InvokeResult {
	    public boolean invoked = false;
	    public Object methodReturns = null;
	}
	
	/**
	 * Must run before anything that reads sContext, mFilesPath, APPDIR, DATADIR, mPackageName,
	 * m_contentResolver or sLauncherIconDensity. Until then, startMpkActivity and
	 * createSystemAppInfo dereference a null context and the icon helpers use density 0.
	 */
	public void onCreate(Context ct) {
		Log.i(TAG, "Application onCreate!");
		sContext = ct;
		mFilesPath = ct.getFilesDir().getAbsolutePath();
		// Uses the public external storage directory at the time onCreate runs. If storage is
		// remounted elsewhere later, this stored path is not updated.
		sExternalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		m_contentResolver = ct.getContentResolver();
		APPDIR = mFilesPath;
		DATADIR = APPDIR + "/data/";
		mPackageName = ct.getPackageName();
		ActivityManager am = (ActivityManager) ct.getSystemService(Context.ACTIVITY_SERVICE);
		sLauncherIconDensity = am.getLauncherLargeIconDensity();
	}
	
	public static Fennotro instance() {
		return sInstance;
	}
	
	public static Context context() {
		return sContext;
	}
	
	/**
	 * Finds the BaseActivity method that led to this call by walking the current stack trace. It
	 * then calls the delegate's first overload with that method's name and the same number of
	 * arguments. For example, a call from BaseActivity.onKeyDown with (keyCode, event) looks up
	 * "onKeyDown" and runs its first two-parameter overload.
	 */
	public static InvokeResult invokeDelegate(Object... args) {
	    InvokeResult result = new InvokeResult();
	    if (m_delegateObject != null) {
    		StackTraceElement[]stackTraceElements = Thread.currentThread().getStackTrace();
	    	// The stack index of the first BaseActivity frame is found once and cached in
	    	// stackDeep. Later calls reuse it, which assumes BaseActivity always reaches this
	    	// method through the same number of frames.
	    	if(-1 == stackDeep){
	    		String activityClassName = BaseActivity.class.getCanonicalName();
				for(int i = 0; i<stackTraceElements.length; ++i){
					if(stackTraceElements[i].getClassName().equals(activityClassName)){
						stackDeep = i;
						break;
					}
				}	
			}	
    		String methodName = stackTraceElements[stackDeep].getMethodName(); 
    		if(-1!=stackDeep && m_delegateMethods.containsKey(methodName)){
	    		
		    	for(Method m : m_delegateMethods.get(methodName)){
			    		
		    		// Overloads are matched on parameter count only, not types. When two overloads
		    		// have the same count, the one registered first wins, and a type mismatch
		    		// surfaces inside invokeDelegateMethod.
		    		if(m.getParameterTypes().length == args.length){
		    			result.methodReturns = invokeDelegateMethod(m, args);
		    			result.invoked = true;
		    			break;
		    		}
		    	}
	    	}
	    }
            
		return result;
	}
	
	/**
	 * Any exception from Method.invoke is printed and swallowed, and null is returned. That
	 * includes a wrong argument count or type, or an exception thrown by the delegate. A null
	 * result therefore does not show whether the call succeeded.
	 */
	public static Object invokeDelegateMethod(Method m, Object... args) {
	    Object o = null;
	    try {
	    	o = m.invoke(m_delegateObject, args);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
		return o;
	}

	/**
	 * Registers a delegate. The delegate's public methods, including inherited ones, are filtered
	 * to those declared in Qt's Android binding package. Only those with a same-signature method
	 * on BaseActivity are kept, and each is added to m_delegateMethods and copied into the static
	 * Method field of the same name.
	 */
	static public void setQtActivityDelegate(Object listener) {
	    m_delegateObject = listener;
	    ArrayList<Method> delegateMethods = new ArrayList<Method>();
	    for (Method m:listener.getClass().getMethods()) {
	        // The prefix test on the declaring class drops methods inherited from Object and from
	        // other packages. Methods declared in Qt's binding classes are kept, including those
	        // in its subpackages.
	        if (m.getDeclaringClass().getName().startsWith("org.qtproject.qt5.android")) {
	            delegateMethods.add(m);
	        }
	    }
	    
	    ArrayList<Field> applicationFields = new ArrayList<Field>();
	    // getFields also returns inherited public fields. The declaring-class check keeps only the
	    // fields Fennotro declares itself.
	    Field[] fields = Fennotro.class.getFields();
	    for (Field f:fields) {
		    if (f.getDeclaringClass().getName().equals(Fennotro.class.getName())){
			    applicationFields.add(f);
		    }
	    }
	    
	    for (Method delegateMethod:delegateMethods) {
	        // getDeclaredMethod throws NoSuchMethodException when BaseActivity has no method with
	        // this name and parameter list. The empty catch then skips the method, so it reaches
	        // neither the map nor any field.
	        try {
	        	// only methods that BaseActivity declares are delegated
	        	BaseActivity.class.getDeclaredMethod(delegateMethod.getName(), delegateMethod.getParameterTypes());
	        	
	        	 // The map is not cleared before registration. A second call to
	        	 // setQtActivityDelegate appends its methods after the earlier ones, while
	        	 // invokeDelegate still calls those earlier methods, now on the newer delegate
	        	 // object.
	        	 if (m_delegateMethods.containsKey(delegateMethod.getName())) {
                     m_delegateMethods.get(delegateMethod.getName()).add(delegateMethod);
                 } else {
                     ArrayList<Method> delegateSet = new ArrayList<Method>();
                     delegateSet.add(delegateMethod);
                     m_delegateMethods.put(delegateMethod.getName(), delegateSet);
                 }
                 
                 // set(null, …) works because the matched fields are static. If a same-named field
                 // has a type other than Method, set throws IllegalArgumentException, which is
                 // printed and skipped.
                 for (Field applicationField:applicationFields) {
                 	if (applicationField.getName().equals(delegateMethod.getName())) {
                 		try {
		                     applicationField.set(null, delegateMethod);
                 		}
                 		catch (Exception e) {
                 			e.printStackTrace();
                 		}
                 	}
                 }
	        	
	        } catch (Exception e) {
	        }
	    }
	}
    
	
	/**
	 * Forwards termination to the first overload registered as onTerminate and passes it no
	 * arguments. An overload that expects parameters fails inside invokeDelegateMethod and returns
	 * null.
	 */
	public void onTerminate() {
		if (m_delegateObject!=null && m_delegateMethods.containsKey("onTerminate")) { 
			invokeDelegateMethod(m_delegateMethods.get("onTerminate").get(0));
		}
	}
	
	public static String getUserName() {
		return "test";
	}
	
	/**
	 * Resolves an explicit component with MATCH_DEFAULT_ONLY, logs each match, and reports whether
	 * at least one activity was found.
	 */
	private static boolean isActivityExisted( String packageName, String className ) { 
        Intent intent = new Intent(); 
        intent.setClassName( packageName, className );
        List<ResolveInfo> list = QtNative.activity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);  
        
        for(int i=0; i<list.size(); i++) {
        	Log.i("pack:", "" + list.get(i));
        	
        }
        
        return list.size() != 0; 
	} 
	
	private void getInstalledPackage2()
	{
	}
	
	
	/**
	 * On API levels above ICE_CREAM_SANDWICH (14), the icon is resolved at sLauncherIconDensity
	 * through getFullResIcon. Older levels use loadIcon at the default density.
	 */
	static public Drawable getLauncherIcon(PackageManager pm, ActivityInfo ai)
    {
       if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH)
       {
           return getFullResIcon(pm, ai);
       }

       return ai.loadIcon(pm);
    }

   /**
    * Falls back to the system default app icon in two cases: when the package's resources cannot
    * be loaded, or when the activity reports icon resource 0, meaning it has none.
    */
   public static Drawable getFullResIcon(PackageManager pm, ActivityInfo info)
   {
       Resources resources = null;
       try
       {
           resources = pm.getResourcesForApplication(info.applicationInfo);
       }
       catch (PackageManager.NameNotFoundException e)
       {
           // Do nothing here, fall through
       }

       if (resources != null)
       {
           final int iconId = info.getIconResource();
           if (iconId != 0)
           {
               return getFullResIcon(resources, iconId);
           }
       }

       return getFullResDefaultActivityIcon();
   }

   /**
    * A missing resource, or a null drawable from getDrawableForDensity, falls back to the default
    * activity icon. Callers therefore always get a drawable back when the system icon itself
    * loads.
    */
   static public Drawable getFullResIcon(Resources resources, int iconId)
   {
       Drawable d = null;
       try
       {
           d = resources.getDrawableForDensity(iconId, sLauncherIconDensity);
       }
       catch (Resources.NotFoundException e)
       {
           // Do nothing here, fall through
       }

       if (d == null)
       {
           d = getFullResDefaultActivityIcon();
       }

       return d;
   }

   /**
    * Loads the framework's default app icon from system resources through the same density-aware
    * path. That path would call back here only if the system icon itself could not be loaded.
    */
   static public Drawable getFullResDefaultActivityIcon()
   {
       return getFullResIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
   }

	
	private static void getIntalledPackges() {
	}
	
	/**
	 * Opening the stream can throw before the try block, and then no cleanup is needed. Once the
	 * stream is open, finally closes it even if compress throws. A false return from compress is
	 * not reported to the caller.
	 */
	public static void saveBitmap(Bitmap bitmap, String filePath) throws IOException {
		File file = new File(filePath);
		FileOutputStream out = new FileOutputStream(file);
		try {
			if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) { //PNG is a lossless format, the compression factor (100) is ignored 
				out.flush();
			}
		} finally {
			out.close();
		}
	}
	
	/**
	 * Delegates with data set to null, so the started activity gets a null "Data" extra.
	 */
	public static void startMpkActivity(String deviceId, String mpkPath, int mpkType) {
		startMpkActivity(deviceId, mpkPath, null, mpkType);
	}
	
	
	// type: 100-->mpkpreview
	public static void startMpkActivity(String deviceId, String mpkPath, String data, int mpkType) {
		// Builds the launch Intent from the path, device id and data. Type 100 opens the preview
		// activity; every other type asks MpkFactory which activity class to use. When that lookup
		// returns null, nothing is started.
		String className;
		String pn = sContext.getPackageName();

		Intent intent = new Intent();

		intent.putExtra("MpkPath", mpkPath);
		intent.putExtra("DeviceId", deviceId);
		intent.putExtra("Data", data);
		intent.putExtra("screen_width", 1024);
		intent.putExtra("screen_height", 720);
		// FLAG_ACTIVITY_NEW_TASK is required because sContext is the Context passed to onCreate,
		// which need not be an Activity. startActivity from a non-Activity context fails without
		// it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		if (mpkType == 100) {
			className = "com.fennotro.mos.mpk.MpkPreview";
			intent.putExtra("Type", 5);
		}
		else {
			className= MpkFactory.getMpkFactory(sContext).requestActivity(mpkPath);	
			intent.putExtra("Type", mpkType);
		}
		
		if (className != null) {
			intent.setClassName(pn, className);
			sContext.startActivity(intent);
		}
	}

	
	
	/**
	 * Only ActivityNotFoundException is caught and logged. Any other exception from startActivity
	 * propagates to the caller.
	 */
	public static void startActivity(String packageName, String className){
		Log.i("Fennotro", "package is:" +packageName + "  ,class name is:" + className);
		
		// Records when the caller is returning to the stock launcher. The flag is set before the
		// launch is attempted and stays set even if that launch fails.
		if (packageName.equals("com.android.launcher") && className.equals("com.android.launcher2.Launcher"))
		{
			m_isBackToLaunch = true;
		}
			
		try{
	    	Intent it = new Intent();
	    	it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	Log.i("PackageName", "class is:" +className);
	    	it.setClassName(packageName, className);
	    	QtNative.activity().startActivity(it);
		}
		catch (ActivityNotFoundException  e)
		{
			Log.w("Fennotro", "activity not found.");
		}
		
	}
	
	public static void startActivity(String path){
		Intent it = new Intent("android.intent.action.VIEW");
		it.addCategory("android.intent.category.DEFAULT");
    	it.setClassName("com.magic.face.faceplayer", "com.magic.face.faceplayer.FacePlayerMain");
    	it.setData(Uri.parse("file://" + path));
    	Log.i("Debug", Uri.parse("file://" + path).toString());
    	it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	QtNative.activity().startActivity(it);
	}
	
	
	/**
	 * A null or empty uriStr launches the component with no data. Any failure to start is turned
	 * into a toast rather than an exception.
	 */
	public static void startActivity(String packageName, String activityName, String uriStr){
		Log.i("Fennotro", "startActivity, packageName is:" 
							+packageName + ",activityName:" + activityName + "uriStr is:" + uriStr);
		Intent intent = new Intent();
		intent.setClassName(packageName, activityName);
        
		if (uriStr != null && uriStr.length() > 0)
		{
			intent.setData(Uri.parse(uriStr));
		}
        
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try{
        	QtNative.activity().startActivity(intent);
        }
        catch(Exception e)
        {
        	// Toasts need a thread with a Looper. Posting to the UI thread lets this catch block
        	// run on any calling thread.
        	QtNative.activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
		    		Toast.makeText(QtNative.activity(), "No application is installed on your device!",Toast. LENGTH_SHORT ).show();
	        	}
        	});
        }

	}
	
	/**
	 * Starts an Intent built by the caller. The toast below is the only report of failure; the
	 * caller gets no return value or exception.
	 */
	public static void nativeStartActivity(Intent it)
	{
        try{
        	QtNative.activity().startActivity(it);
        }
        catch(Exception e)
        {
        	QtNative.activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
		    		Toast.makeText(QtNative.activity(), "No application is installed on your device!",Toast. LENGTH_SHORT ).show();
	        	}
        	});
        }
	}
	
	/**
	 * The result comes back through the activity's onActivityResult with this requestCode. A
	 * failure to start produces the toast and no result.
	 */
	public static void nativeStartActivityForResult(Intent it, int requestCode)
	{
        try{
        	QtNative.activity().startActivityForResult(it, requestCode);
        }
        catch(Exception e)
        {
        	QtNative.activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
		    		Toast.makeText(QtNative.activity(), "No application is installed on your device!",Toast. LENGTH_SHORT ).show();
	        	}
        	});
        }
	}
	
	/**
	 * Unlike the start helpers, exceptions from sendBroadcast are not caught and reach the caller.
	 */
	public static void nativeSendBroadcast(Intent it)
	{
		QtNative.activity().sendBroadcast(it);
	}
	
	/**
	 * Any exception from startService, including a service that cannot be found or is not allowed
	 * to start, is reported only by a toast.
	 */
	public static void nativeStartService(Intent it)
	{
		try{
			QtNative.activity().startService(it);
        }
        catch(Exception e)
        {
        	QtNative.activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
		    		Toast.makeText(QtNative.activity(), "No service is installed on your device!",Toast. LENGTH_SHORT ).show();
	        	}
        	});
        }
	}
	
	/**
	 * Codes 0 and 2 request sensor portrait, and 1 and 3 request sensor landscape, so the device
	 * can flip within each orientation. Code 4 follows the sensor freely. Any other code leaves
	 * the current request unchanged.
	 */
	public static void setOrientation(int orientation) {
		Log.i(TAG, "setOrientation "+orientation);
		switch (orientation) {
		case 0:
			QtNative.activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			break;
		case 1:
			QtNative.activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			break;
		case 2:
			QtNative.activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			break;
		case 3:
			QtNative.activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			break;
		case 4:
			QtNative.activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			break;
		default:
			break;
		}
	}
	
	//查看SD卡状态 
	public static boolean getSdcardState()
	{
		// Only MEDIA_MOUNTED counts as available. A read-only mount, shared or unmounted storage
		// returns false.
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * isUsbMassStorageConnected is reached through reflection on StorageManager. Any failure, such
	 * as the method being absent, is logged and reported as false.
	 */
	public static boolean getUsbIsPlugIn() {
		boolean bResult = false;
		  try {
			  Class cStorageManager = Class.forName("android.os.storage.StorageManager");
			  Method isUsbMassStorageConnected =
				  cStorageManager.getDeclaredMethod("isUsbMassStorageConnected");
			  	Object target =  QtNative.activity().getSystemService(Context.STORAGE_SERVICE);
			  	bResult = ((Boolean)isUsbMassStorageConnected.invoke(target)).booleanValue();
		  }catch (Exception e) {
			  Log.i("ExpandStatusBar", e.getMessage());
		  }
		  
		  return bResult;
	}
	
	public static void installPackage(String path) {
		Uri uri = Uri.parse("file://"+path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        QtNative.activity().startActivity(intent);
	}
	
	/**
	 * Builds a "package:<name>" URI for ACTION_DELETE, which brings up the system uninstall prompt
	 * rather than removing the package directly.
	 */
	public static void removePackage(String packageName) {
		Uri packageURI = Uri.fromParts("package", packageName, null);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		QtNative.activity().startActivity(uninstallIntent);
	}
	
	public static void registerAccelerationListen(int mode) {
	}
	
	public static void unregisterAccelerationListen() {
	}
	/**
	 * Clears FLAG_FULLSCREEN on the UI thread first. A one-shot Timer then calls
	 * expandStatusBarImpl 100 ms later on the Timer's own thread, not the UI thread, and cancel
	 * stops that timer thread after its single run.
	 */
	public static void expandStatusBar() {
		QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	WindowManager.LayoutParams attrs = QtNative.activity().getWindow().getAttributes();
            	attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            	QtNative.activity().getWindow().setAttributes(attrs);
            	final Timer t = new Timer();
            	t.schedule(new TimerTask() {
					@Override
					public void run() {
						expandStatusBarImpl();
						t.cancel();
					}
				}, 100);
            }
        });
	}
	
	
	public static void expandStatusBarImpl() {
	}
	

	/**
	 * The previous dialog is dismissed before a new one replaces it, so only one is ever showing.
	 * The new dialog's dismiss listener notifies native code through progressDialogDismissed.
	 */
	public static void showProgressDialog(String msg) {
		QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	if (m_progressDialog != null) {
            		m_progressDialog.dismiss();
            	}
	        	
	        	m_progressDialog = new MProgressDialog(QtNative.activity());
                
	        	m_progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
	                @Override
	                public void onDismiss(DialogInterface dialog) {
	                	progressDialogDismissed();
	                }
	            });
                
	        	m_progressDialog.show();
	    	}
		});
	}
	
	/**
	 * Uses dissmissNoListener rather than dismiss, so this path clears the dialog through a
	 * different method than the one the dismiss listener is attached to. It then drops the
	 * reference so the next show starts fresh.
	 */
	public static void dismissProgressDialog() {
		QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	if (m_progressDialog != null) {
	    	    	m_progressDialog.dissmissNoListener();
	    	    	m_progressDialog = null;
            	}
	        	}
		});
	}
	
	
	/**
	 * Opens the search UI for this activity's component. The query starts empty and unselected, no
	 * app data is attached, and globalSearch is true.
	 */
	public static void startSearch() {
        SearchManager searchManager = (SearchManager) QtNative.activity().getSystemService(Context.SEARCH_SERVICE);
        searchManager.startSearch(null, false, QtNative.activity().getComponentName(), null, true);
    }
	
	public static int getWifiLevel() {
        return 1;
    }
	
	public static boolean wifiIsConnected() {    	
        return true;
    }
	
	/**
	 * Returns the raw AIRPLANE_MODE_ON value. When the setting is missing, the exception is
	 * swallowed and the result is 0.
	 */
	public static int getAirplaneSetting() {
		int state = 0;
		try {
			state = Settings.System.getInt(QtNative.activity().getContentResolver(), Settings.System.AIRPLANE_MODE_ON);
		} catch (Settings.SettingNotFoundException e) {
			
		}
		
		return state;
	}
	
	/**
	 * Calls the hidden isUsbMassStorageEnabled through reflection. Only the four listed exception
	 * types are caught, so an unchecked exception from the call still propagates.
	 */
	public static boolean isUsbMassStorageEnabled() {
		boolean ret = false;
		try {
			Class<?> storageManagerCls = Class.forName("android.os.storage.StorageManager");
			Method isEnable = storageManagerCls.getDeclaredMethod("isUsbMassStorageEnabled");
			Object storageManager = QtNative.activity().getSystemService(Context.STORAGE_SERVICE);
			ret = (Boolean)isEnable.invoke(storageManager);
		} catch (ClassNotFoundException e) {
			Log.e("isUsbMassStorageEnabled", e.getMessage()); 
		} catch (NoSuchMethodException e) {
			Log.e("isUsbMassStorageEnabled", e.getMessage());
		} catch (InvocationTargetException e) {
			Log.e("isUsbMassStorageEnabled", "target exception");  
		} catch (IllegalAccessException e) {
			Log.e("isUsbMassStorageEnabled", e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Calls the hidden disableUsbMassStorage the same way. Failures are logged and the method
	 * returns normally either way.
	 */
	public static void disableUsbMassStorage() {
		Log.i("usb", "disableUsbMassStorage");
		try {
			Class<?> storageManagerCls = Class.forName("android.os.storage.StorageManager");
			Method disable = storageManagerCls.getDeclaredMethod("disableUsbMassStorage");
			Object storageManager = QtNative.activity().getSystemService(Context.STORAGE_SERVICE);
			disable.invoke(storageManager);
		} catch (ClassNotFoundException e) {
			Log.e("disableUsbMassStorage", e.getMessage()); 
		} catch (NoSuchMethodException e) {
			Log.e("disableUsbMassStorage", e.getMessage());
		} catch (InvocationTargetException e) {
			Log.e("disableUsbMassStorage", "target exception");  
		} catch (IllegalAccessException e) {
			Log.e("disableUsbMassStorage", e.getMessage());
		}
	}
	
	/**
	 * Queries the album table by _id and returns album_art from the last matching row, or null
	 * when no row matches.
	 */
	private static String getThumbByAlbumId(Long albumId){
    	String[] cols=new String[]{"album_art"};
    	String result = null;
    	ContentResolver cr= QtNative.activity().getContentResolver();
    	Uri uri =MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
    	String where =  "_id=" +albumId;
    	Cursor cursor = cr.query(uri, cols,where , null, null);
    	int artIdx=cursor.getColumnIndex("album_art");
    	
    	if (cursor.moveToFirst()){
	    	do{
	    		result = cursor.getString(artIdx);
	      	}while(cursor.moveToNext()); 
    	}  
    	
    	return result;
	}
	
	/**
	 * Locale.toString joins language and country with an underscore, giving strings such as
	 * "en_US", or just "en" when no country is set.
	 */
	public static String getLanguage()
	{
		return Locale.getDefault().toString();
	}
	
	/**
	 * Only regenerates the system app list when its file is missing, because createSystemAppInfo
	 * returns early if the file already exists.
	 */
	public void resetFactoryData() {
		createSystemAppInfo();
	}
	
	/**
	 * Uses the standard external storage directory when it exists, otherwise /mnt/sdcard2 when
	 * that exists, and otherwise does nothing. The chosen root then gets six working directories.
	 */
	public static void restoreSDCard() {
		String sdcardPath = "";
		String stdPathString = Environment
				.getExternalStorageDirectory().getAbsolutePath();

		if (new File(stdPathString).exists()) {
			sdcardPath = stdPathString;
		} else if (new File("/mnt/sdcard2").exists()) {
			sdcardPath = "/mnt/sdcard2";
		}

		if (sdcardPath.length() > 0) {
			String[] files = { sdcardPath + "/mpkapp/",
					sdcardPath + "/book/",
					sdcardPath + "/data/",
					sdcardPath + "/photo/",
					sdcardPath + "/video/",
					sdcardPath + "/music/"};
			Utils.createDirIfNotExist(files);
			
			// A .nomedia file tells the media scanner to skip this directory. createNewFile
			// returns false without error when the file already exists.
			File f = new File(sdcardPath + "/mpkapp/.nomedia");
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void setData(String data)
	{
		m_mpkData = data;
	}
	
	public static String getMpkData()
	{
		return m_mpkData;
	}
	
	public static void setDeviceId(String id)
	{
		m_deviceId = id;
	}
	
	public static String getDeviceId()
	{
		return m_deviceId;
	}
	
	public static void setMpkPath(String path)
	{
		m_mpkPath = path;
	}
	
	public static String getMpkPath()
	{
		return m_mpkPath;
	}
	
	public static void setMpkType(int type)
	{
		m_mpkType = type;
	}
	
	public static int getMpkType()
	{
		return m_mpkType;
	}
	
	public static int getOrientation()
	{
		return 5;
	}
	
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static int getRotation()
	{
		return 0;
	}
	
	/**
	 * Creates an AudioPlayBack for the given player id and keeps it alive in mAudioList.
	 */
	public static void getAudoiCB(int playerId) {
		AudioPlayBack acb = new AudioPlayBack(playerId);
		mAudioList.add(acb);
	}

	
	//============================  browser  ========================================================
	
	public static void setBrowserGeometry(final int id, final int x, final int y, final int w, final int h) {
		// Like the other browser wrappers below, this posts the call to the UI thread, because web
		// views must be touched there. An error, such as m_browser being null, therefore appears
		// later on the UI thread, not in the caller.
		QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	m_browser.setGeometry(id, x, y, w, h);
            }
		});
	}
	
	public static void openUrl(final int id, final String url, final int scale) {
		QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	m_browser.openUrl(id, url, scale);
            }
		});
	}
	
	/**
	 * Runs on the calling thread rather than being posted. On the first call it creates the shared
	 * MBrowser, and it returns the id that the other browser methods take.
	 */
	public static int createBrowser(int x, int y, int width, int height, String path) {
		if (m_browser == null) {
			m_browser = MBrowser.getInstance(QtNative.activity());
		}
		return m_browser.createBrowser(QtNative.activity(), x, y, width, height);
	}
	
	public static void move(final int id, final int x, final int y) {
		QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	m_browser.move(id, x, y);
            }
		});
	}
	
	public static void setSize(final int id, final int width, final int height) {
		QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	m_browser.setSize(id, width, height);
            }
		});
	}
	
	
	public static void zoomIn(final int id) {
		QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	m_browser.zoomIn(id);
            }
		});
	}
	
	public static void zoomOut(final int id) {
		QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	m_browser.zoomOut(id);
            }
		});
	}
	
	public static void reload(final int id) {
		QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	m_browser.reload(id);
            }
		});
	}
	
	public static void goBackOrForward(final int id, final int step) {
		QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	m_browser.goBackOrForward(id, step);
            }
		});
	}
	
	public static void destroy(final int id) {
		QtNative.activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_browser.destroy(id);
			}
		});
	}
	
	/**
	 * Calls the static MBrowser.destroyAll, so it does not depend on m_browser having been
	 * created.
	 */
	public static void destroyAll() {
		QtNative.activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MBrowser.destroyAll();
			}
		});
	}
	
	public static void hideBrowser(final int id) {
		Log.i("Qt", "hide browser");
		QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	m_browser.hide(id);
            }
		});
	}
	
	public static void showBrowser(final int id) {
		Log.i("Qt", "show browser");
		QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	m_browser.show(id);
            }
		});
	}
	
	/**
	 * Captures on the UI thread, then reports id, path and a success flag to native code through
	 * onReceiveBroadcast. The result is always reported, and success is false when capture fails.
	 */
	public static void saveBrowserPicture(final int id, final String filePath) {
		QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	Intent it = new Intent("fennotro.intent.action.CAPTURE_BROWSER");
            	it.putExtra("id", id);
            	it.putExtra("path", filePath);
            	if (m_browser.capture(id, filePath)) {
            		it.putExtra("success", true);
            	} else {
            		it.putExtra("success", false);
            	}
            	onReceiveBroadcast(it);
            }
		});
	}
	
	public static int getBrowserState(final int id) {
		return 0;
	}
	
	//=====================================  browser end  ====================================
	
	
	public static void setVolume(int step) {
		// Adds step to the current music-stream volume and passes flags 0, so no volume UI is
		// shown. For example, volume 5 with step -2 sets 3.
		AudioManager audioManager = (AudioManager) QtNative.activity().getSystemService(Context.AUDIO_SERVICE);
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volume = volume + step;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}
	
	/**
	 * getScreenWidth and getScreenHeight return these as stored. They start at 0, and nothing in
	 * this class computes them.
	 */
	public static int sScreenWidth = 0;
	public static int sScreenHeight = 0;
	
	public static int getScreenWidth() {
		return sScreenWidth;
	}
	
	public static int getScreenHeight() {
		return sScreenHeight;
	}
	
	

    /**
     * Picks an API-specific way to get the full display height including system bars. Below API 13
     * it uses getMetrics. On API 13 it reflects getRealHeight, on 14 to 16 it reflects
     * getRawHeight, and from 17 (JELLY_BEAN_MR1) it uses getRealMetrics. A reflection failure
     * leaves the result at 0.
     */
    @SuppressLint("NewApi")
	public static int getDisplayScreenHeight()
    {
    	int screenHeight = 0;

		DisplayMetrics dm = new DisplayMetrics();

		Display display = QtNative.activity().getWindowManager().getDefaultDisplay();

		display.getMetrics(dm);

		int ver = Build.VERSION.SDK_INT;

		if (ver < Build.VERSION_CODES.HONEYCOMB_MR2)
			screenHeight = dm.heightPixels;

		else if (ver == Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			try
			{
				java.lang.reflect.Method method = display.getClass().getMethod("getRealHeight");

				screenHeight = (Integer) method.invoke(display);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		} else if (ver > Build.VERSION_CODES.HONEYCOMB_MR2 && ver < Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			try
			{
				java.lang.reflect.Method method = display.getClass().getMethod("getRawHeight");

				screenHeight = (Integer) method.invoke(display);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		} else
		{
			display.getRealMetrics(dm);

			screenHeight = dm.heightPixels;
		}
		
		return screenHeight;
    	
    }
    
	/**
	 * Returns the metrics width from getMetrics, which may exclude areas taken by system
	 * decorations. It does not use the real-size path that getDisplayScreenHeight uses.
	 */
	public static int getDisplayScreenWidth()
	{
    	DisplayMetrics dm = new DisplayMetrics();
    	QtNative.activity().getWindowManager().getDefaultDisplay().getMetrics(dm);

    	return dm.widthPixels;
    }
	
	/**
	 * Reads the "bluetooth_on" system setting and maps it to a code: 1 gives 12, and anything else
	 * gives 13. That includes a missing entry, which leaves on at 0.
	 */
	public static int getBluetoothState() {
		int on = 0;
		try {
			on = Settings.System.getInt(QtNative.activity().getContentResolver(), "bluetooth_on");
		} catch (Exception e) {
			Log.w("android", "can not find bluetooth entry in settings");
		}
		int state = 13;
		if (on == 1) {
			state = 12;
		}
			
		
		return state;
	}
	
	
	/**
	 * Returns the current music-stream index on the same scale that setVolume adjusts.
	 */
	public static int getVolume() {
		AudioManager audioManager = (AudioManager) QtNative.activity().getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	//################video
	public static void playVideo(final String path, final int x, final int y, final int w, final int h, final int ratio, final boolean hideMenu) {
		// The player state changes on the calling thread before playback is posted. getVideoState
		// therefore reports PLAYING at once, even before playMedia has run on the UI thread.
		VideoPlayer.changeState(VideoPlayer.PLAYING);
		 QtNative.activity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					VideoPlayer.playMedia(QtNative.activity(), path, x, y, w, h, ratio, hideMenu, null, null);
				}
		    });
	}
	
	public static void hideVideo() {
		 QtNative.activity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					VideoPlayer.hideVideo();
				}
		    });
	}
	
	public static void showVideo() {
		 QtNative.activity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					VideoPlayer.showVideo();
				}
		    });
	}
	
	/**
	 * Runs on the calling thread, unlike the posted video calls. It may run before an earlier
	 * posted playVideo or showVideo has taken effect.
	 */
	public static Bitmap captureVideo() {
		return VideoPlayer.captureVideo();
	}
	
	//############ emusic
	public static void playAudio(String path) {
		// The audio wrappers call EMusicPlayer directly on the calling thread, without posting to
		// the UI thread.
		EMusicPlayer.playAudio(path);
	}
	
	public static void startAudio() {
		EMusicPlayer.start();
	}
	
	public static void pauseAudio() {
		EMusicPlayer.pause();
	}
	
	public static int getAudioDuration() {
		return EMusicPlayer.getDuration();
	}
	
	public static int getAudioCurrentPosition() {
		return EMusicPlayer.getCurrentPosition();
	}
	
	public static int getAudioState() {
		return EMusicPlayer.getState();
	}
	
	public static void audioSeekTo(int msec) {
		EMusicPlayer.seekTo(msec);
	}
	
	public static void stopAudio() {
		EMusicPlayer.stop();
	}
	
	public static void stopVideo() {
		// The state is recorded as STOPED immediately, and the stop itself is posted to the UI
		// thread.
		VideoPlayer.changeState(VideoPlayer.STOPED);
		 QtNative.activity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					VideoPlayer.stopMedia();
				}
		    });
	}
	
	public static void pauseVideo() {
		// As in stopVideo, the state changes immediately and the pause runs later on the UI
		// thread.
		VideoPlayer.changeState(VideoPlayer.PAUSED);
		 QtNative.activity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					VideoPlayer.pauseMedia();
				}
		    });
	}
	
	public static void startVideo() {
		// m_done1 is cleared here and set on the UI thread only after startMedia returns. It is
		// not volatile, so the posted write may not be visible at once to other threads.
		m_done1 = false;
		 QtNative.activity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					VideoPlayer.startMedia();
					m_done1 = true;
				}
		    });
	}
	
	/**
	 * Duration, position, seek and state calls run on the calling thread and may run before an
	 * earlier posted playback command has executed.
	 */
	public static int getVideoDuration() {
		return VideoPlayer.getDuration();
	}
	
	public static int getVideoCurrentPostion() {
		return VideoPlayer.getCurrentPosition();
	}
	
	public static void videoSeekTo(int ms) {
		VideoPlayer.seekTo(ms);
	}
	
	public static void setVideoGeometry(final int x, final int y, final int w, final int h) {
		 QtNative.activity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					VideoPlayer.setVideoGeometry(x, y, w, h);
				}
		    });
	}
	
	public static int getVideoState() {
		return VideoPlayer.getState();
	}
	
	//####### 3g
	public static boolean get3GConnection() {
	    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
	    ConnectivityManager conMan = (ConnectivityManager) QtNative.activity().getSystemService("connectivity");
	    NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    // devices without a mobile radio have no such network
	    if (mobileInfo == null) {
	        return false;
	    }
	    NetworkInfo.State mobile = mobileInfo.getState();
	    // Only CONNECTED counts. A mobile network that is still CONNECTING returns false.
	    if (mobile == NetworkInfo.State.CONNECTED) {
	        return true;
	    }
	    
	    return false;
	}
	//########## battery
	public static int getBatteryLevel() {
		return 99;
	}
	//######
	public static boolean isNetworkConnected() {
		return MNetworkUtil.isNetworkConnected(QtNative.activity());
	}

	/**
	 * Broadcasts only when MpkFactory still maps the path to an activity. The action is the
	 * package name plus ".MPKUNINSTALLED", and the extras carry the package and activity class.
	 */
	public static void mpkUninstalled(String mpkPath)
	{
		Log.i("####", "mpkuninstalled:" + mpkPath);
		String activity= MpkFactory.getMpkFactory(QtNative.activity()).getActivity(mpkPath);
		if(activity != null)
		{
			String act = mPackageName + ".MPKUNINSTALLED";
			Intent b = new Intent();
			b.setAction(act);
			b.putExtra("PackageName", mPackageName);
			b.putExtra("ClassName", activity);
			QtNative.activity().sendBroadcast(b);
		}
	}
	
	public static List<String> getRunningMpks()
	{
		return MpkFactory.getMpkFactory(QtNative.activity()).getRunningMpks();
	}
	
	
	/**
	 * Builds DATADIR/mpkprofile/systemapp, which lists the class names of launcher activities
	 * belonging to packages found as archives under /system/app. The file is written only once,
	 * and an existing file is never rebuilt here.
	 */
	public void createSystemAppInfo() {
		String SYSTEMAPPINFO = DATADIR + "mpkprofile/systemapp";
		if (!new File(SYSTEMAPPINFO).exists()) {
			File sysAppDir = new File("/system/app/");
			String[] sysApps = sysAppDir.list();
			PackageManager pm = sContext.getPackageManager();
			List<String> apps = new ArrayList<String>();
			
			Intent it = new Intent(Intent.ACTION_MAIN);
			it.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> ra = pm.queryIntentActivities(it, 0);
			List<String> sysPackages = new ArrayList<String>();
			for (String app : sysApps) {
				// Each entry of /system/app is parsed as an archive. Entries for which
				// getPackageArchiveInfo returns null are skipped without error.
				PackageInfo pack = pm.getPackageArchiveInfo("/system/app/" + app, PackageManager.GET_ACTIVITIES);
				if (pack != null) {
					sysPackages.add(pack.packageName);
				}
			}
			// Keeps each launcher activity whose package is in the system list. The break stops at
			// the first match, so each activity is added once even when a package name appears
			// twice.
			for (ResolveInfo ri : ra) {
				for (String pack : sysPackages) {
					if (ri.activityInfo.packageName.equals(pack)) {
						apps.add(ri.activityInfo.name);
						break;
					}
				}
			}
			
			try {
				// A write failure is logged only. The next call retries, because the file still
				// does not exist.
				Utils.writeFileFromString(SYSTEMAPPINFO, apps, "UTF8");
			} catch (IOException e) {
				Log.e("####", "create systme app info failed.");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
	 * that null is passed on unchanged.
	 */
	public static Bitmap decodeToBitmap(String path)
	{
		return BitmapFactory.decodeFile(path);
	}
	
	
	public static void hideStatusBar(){}
	
	public static void showStatusBar(){}
	
	/**
	 * Reports full screen when the window's visible frame matches both the display width from
	 * getMetrics and the raw display height. Height comes from metrics below API 13, from
	 * getRealHeight on 13, and from getRawHeight above 13.
	 */
	public static boolean isFullScreen()
	{
		int screenWidth = 0, screenHeight = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = QtNative.activity().getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
	
		Rect rc = new Rect();
		QtNative.activity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rc);  
		int visualWidth = rc.width(), visualHeight = rc.height();
	
		int ver = Build.VERSION.SDK_INT;
		if(ver < Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			screenHeight = metrics.heightPixels;
		}else if(ver == Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			try{
				Method method = display.getClass().getMethod("getRealHeight");
				screenHeight = (Integer) method.invoke(display);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(ver > Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			try{
				Method method = display.getClass().getMethod("getRawHeight");
				screenHeight = (Integer)method.invoke(display);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		Log.i(TAG, "screenWidth:"+screenWidth+" ; visualWidth:"+visualWidth+" ; screenHeight:"+screenHeight+" ; visualHeight:"+visualHeight);
		// When reflection fails, screenHeight stays 0, so the result is false unless the visible
		// height is also 0. For example, a 1280x800 display with a visible frame of 1280x752 is
		// not full screen.
		return (screenWidth == visualWidth) && (screenHeight == visualHeight);
	}

	public static String getWifiMacAddress()
	{
		return MNetworkUtil.getWifiMac(QtNative.activity());
	}
	
	/**
	 * Saves the activity's icon as files/apkicon/<activity>.png. The icon must be a
	 * BitmapDrawable. The apkicon directory must already exist, or the resulting IOException is
	 * printed and no file is written.
	 */
	public static void updateActivityIcon(String packagename, String activity) {
		Log.i("####", "getActivityIcon");
		PackageManager pManager = QtNative.activity().getPackageManager();
		ComponentName cn = new ComponentName(packagename, activity);
	
		try {
			BitmapDrawable d = (BitmapDrawable)pManager.getActivityIcon(cn);
				String path = QtNative.activity().getFilesDir().getAbsolutePath() + "/apkicon/" 
						+ activity + ".png";
				Log.i("####", "save icon to " + path);
				saveBitmap(d.getBitmap(), path);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Hashes the Wi-Fi MAC string's bytes, in the platform default charset, with MD5Code. When the
	 * MAC is null or empty, an empty string is returned.
	 */
	public static String getSerialKey() {
		Log.i(TAG, "enter getSerialKey");
		String mac = MNetworkUtil.getWifiMac(QtNative.activity());
		String retString = "";
		if (!TextUtils.isEmpty(mac)) {
			retString = MD5Code.MD5(mac.getBytes());
		}
		Log.i(TAG, "SerialKey is empty:" + retString.isEmpty());
		return retString;
	}
	

	public static void startSystemActivity(int activity) {
		Intent it = new Intent();
		switch (activity) {
		
		case 0: // home
			// The home activity is looked up once and cached in mHomeInfo. When no other system
			// home app is found, the lookup is retried on each call and the stock launcher
			// component is used instead.
			if (mHomeInfo == null)
			{
				mHomeInfo = getHomeActivity();
			}
			
			if (mHomeInfo == null)
			{
				it.setClassName("com.android.launcher", "com.android.launcher2.Launcher");
			}
			else
			{
				it.setClassName(mHomeInfo.activityInfo.packageName, 
						mHomeInfo.activityInfo.name);
			}
		
			break;
		case 1: // camera
			it.setAction("android.media.action.STILL_IMAGE_CAMERA");
			break;
		case 2: // settings
			it.setAction(Settings.ACTION_SETTINGS);
			break;
		case 3: // messaging
			it.setAction(Intent.ACTION_MAIN);
            it.addCategory(Intent.CATEGORY_DEFAULT);
            it.setType("vnd.android-dir/mms-sms");
			break;
		case 4: // dialer
			it.setAction(Intent.ACTION_DIAL);
			break;
		case 5: // contacts
			it.setAction(Intent.ACTION_PICK);
			it.setData(ContactsContract.Contacts.CONTENT_URI); 
			break;
		case 6: // expand the status bar
			expandStatusBar();
			break;
		// Code 8 returns without starting anything. Any code not listed, such as 7, reaches
		// startActivity with an Intent that has no action or component set.
		case 8:
			return;
		default:
			break;
		}
		
		// Code 6 only expands the status bar. Every other code that reaches here tries to start
		// the Intent and falls back to a toast on failure.
		if (activity != 6)
		{
			try{
				QtNative.activity().startActivity(it);
	        }
	        catch(Exception e)
	        {
	        	QtNative.activity().runOnUiThread(new Runnable() {
	                @Override
	                public void run() {
			    		Toast.makeText(QtNative.activity(), "No application is installed on your device!",Toast. LENGTH_SHORT ).show();
		        	}
	        	});
	        }
		}
	}
	
	private static ResolveInfo mHomeInfo = null;
	/**
	 * Returns the first HOME activity that belongs to a system app and is not in this app's own
	 * package, so this app is never chosen as its own home target. Returns null when none
	 * qualifies.
	 */
	private static ResolveInfo getHomeActivity() {
		PackageManager pManager = QtNative.activity().getPackageManager();
		Intent it = new Intent(Intent.ACTION_MAIN);
		it.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> ra = pManager.queryIntentActivities(it, 0);
		for (int i = 0; i < ra.size(); ++i) {
			if ((ra.get(i).activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 ) {
				if (!ra.get(i).activityInfo.packageName.equals(QtNative.activity().getComponentName().getPackageName())) {
					return ra.get(i);
				}
			}
		}
		
		return null;
	}
	
	/**
	 * densityDpi is the display's dots-per-inch bucket, for example 160 or 240.
	 */
	public static int screenDensity() {
		DisplayMetrics dm = new DisplayMetrics();
		QtNative.activity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		return dm.densityDpi;
	}
	
	public static int osVersion() {
		return Build.VERSION.SDK_INT;
	}
	
	/**
	 * Reads the resource id of the framework's internal status_bar_height dimension by reflection,
	 * then converts it to pixels with this activity's resources. Any failure is logged and 0 is
	 * returned.
	 */
	public static int getStatusBarHeight() {
		Class<?> c = null; 
		Object obj = null; 
		Field field = null; 
		int x = 0, sbar = 0;
		try { 
		    c = Class.forName("com.android.internal.R$dimen"); 
		    obj = c.newInstance(); 
		    field = c.getField("status_bar_height"); 
		    x = Integer.parseInt(field.get(obj).toString()); 
		    sbar = QtNative.activity().getResources().getDimensionPixelSize(x); 
		} catch (Exception e1) { 
			Log.e(TAG, "get status bar height fail");
		    e1.printStackTrace(); 
		}
		return sbar;
	}
	
	public static int signalStrength() {
		return 0;
	}
	
	/**
	 * Lets the system choose a handler for the URI. Nothing is caught, so a URI no app can handle
	 * throws ActivityNotFoundException to the caller.
	 */
	public static void openURL(String url) {
    	Uri uri = Uri.parse(url);
    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	QtNative.activity().startActivity(intent);
    }
	
    /**
     * The cast assumes the wallpaper drawable is a BitmapDrawable. Any other drawable type throws
     * ClassCastException here.
     */
    public static Bitmap obtainWallpaper() {
    	WallpaperManager wm = WallpaperManager.getInstance(QtNative.activity());
        BitmapDrawable drawable = (BitmapDrawable) wm.getDrawable();
        return drawable.getBitmap();
    }
    
    /**
     * Encodes the bitmap as PNG in memory and returns the bytes. The 100 quality value has no
     * effect on PNG.
     */
    private static byte[] Bitmap2Bytes(Bitmap bm) {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
    }
    
    public static byte[] obtainWallpaperData() {
    	return Bitmap2Bytes(obtainWallpaper());
    }
    
    /**
     * Reads the current wallpaper and pushes the bitmap to native code through changeWallpaper.
     */
    public static void wallpaperChanged() {
    	changeWallpaper(obtainWallpaper());
    }
    
    /**
     * Any exception from MZipUtil.unZip is printed and turned into false, so the caller gets a
     * plain success flag.
     */
    public static boolean unzip(String zipFile, String destDir) {
    	try {
            MZipUtil.unZip(zipFile, destDir);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    	
    	return true;
    }
    
    public static Bitmap getVideoThumbnail(String path) {
    	return Util.getVideoThumbnail(QtNative.activity().getContentResolver(), path);
    }
    
    /**
     * Returns null when the URI cannot be parsed or the query throws. A non-null cursor belongs to
     * the caller, who must close it.
     */
    public static Cursor queryContentProvider(String uri, String[] projection, String selection,
    		String[] selectionArgs, String sortOrder) {
    	Cursor cursor = null;
    	try {
    		Uri providerUri = Uri.parse(uri);
            ContentResolver cr = QtNative.activity().getContentResolver();
    		cursor = cr.query(providerUri, projection, selection, selectionArgs, sortOrder);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        return cursor;
    }
    
    public static String getAlbumArtwork(long song_id, long album_id) {
    	return Util.getAlbumArtwork(QtNative.activity(), song_id, album_id);
    }
    
    /**
     * Matches any activity in the package regardless of action. A package installed with no
     * activities therefore returns false.
     */
    public static boolean isPackageInstalled(String packageName) {
    	PackageManager pm = QtNative.activity().getPackageManager();
    	Intent intent = new Intent();
    	intent.setPackage(packageName);
    	List<ResolveInfo> la = pm.queryIntentActivities(intent, 0);
    	return la != null && la.size() != 0;
    }
    
    /**
     * Parses the archive with flags 0 and returns only its declared package name.
     */
    public static String packageNameOfApk(String apkFile) {
    	PackageManager pm = QtNative.activity().getPackageManager();
    	PackageInfo pi = pm.getPackageArchiveInfo(apkFile, 0);
    	return pi.packageName;
    }
    
    /**
     * Calls StorageManager's hidden getVolumeState for the given mount path by reflection. On any
     * failure, "not_exist" is returned.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String getVolumeState(String volume) {
    	String state = "not_exist";
    	StorageManager sm = (StorageManager) 
    			QtNative.activity().getSystemService(Context.STORAGE_SERVICE);
    	Class<?> smCls = sm.getClass();
    	try {
			Method method = smCls.getDeclaredMethod("getVolumeState", String.class);
			state = (String) method.invoke(sm, volume);
			Log.i("MOUNT", "/mnt/sdcard is Mounted:" + state);
		} catch (Exception e) {  
			e.printStackTrace();
		} 
    	return state;
    }
    
    public static String getExternalStorageState() {
    	return Environment.getExternalStorageState();
    }
    
    /**
     * Two lookups are tried in order. First, an existing thumbnail row whose IMAGE_ID matches. If
     * there is none, a blocking thumbnail query with orig_id and group_id parameters. A negative
     * id returns "" at once, and "" is also returned when both lookups find nothing.
     */
    public static String getImageThumbnail(int id) {
		if (id <0 ) {
			return "";
		}
		String retPath = "";
		Cursor cursor = null;
		try {
			cursor = m_contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
					MediaStore.Images.Thumbnails.IMAGE_ID + "= " + id, 
					null, 
					null);
			// Returning from inside the try still runs the finally block, so the first cursor is
			// closed on every path.
			if (cursor.moveToFirst()) {
				int colIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
				retPath = cursor.getString(colIdx);
				return retPath;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
				cursor = null;
			}
		}
		// The second query passes the image id as URI parameters instead of a selection. The
		// provider's answer, if any, gives the file path in the DATA column.
		try { 
			//获得系统缩略图的Uri
	        Uri blockingUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("blocking","1")
	  			  .appendQueryParameter("orig_id",String.valueOf(id)).appendQueryParameter("group_id", String.valueOf(0)).build();
	  		//查询
	   	   	cursor = m_contentResolver.query(blockingUri, new String [] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null, null);
	   	   	if (cursor != null && cursor.moveToFirst()) {
	   	   		int colIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	   	   		retPath = cursor.getString(colIdx);
	   	   	}

		} catch (Exception e) { 
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return retPath;
	}
    
    /**
     * Returns an array parallel to idList. Each id costs one or two provider queries, and negative
     * ids give empty strings.
     */
    public static String [] getImageThumbnailList(int[] idList){
    	String[] reValue = new String[idList.length];
    	for(int i = 0; i < idList.length; i++){
    		reValue[i] = getImageThumbnail(idList[i]);
    	}
    	return reValue;
    }
	
	/**
	 * Signs the directory with the MD5 of the Wi-Fi MAC as the key. Returns false without signing
	 * when that hash is null or empty.
	 */
	public static boolean signInstalledMpk(String dir, String userId) {
		String savedMac = MD5Code.MD5(MNetworkUtil.getWifiMac(QtNative.activity()).getBytes());
		if (savedMac == null || savedMac.length() == 0) {
			return false;
		}
		return SignMpk.SignInstalledMpk(dir, savedMac);
	}
	
	/**
	 * Verifies with the same MAC-derived key that signInstalledMpk signs with. A device whose
	 * Wi-Fi MAC differs will not verify a directory signed on another.
	 */
	public static boolean verifySign(String dir, String userId) {
		String savedMac = MD5Code.MD5(MNetworkUtil.getWifiMac(QtNative.activity()).getBytes());
		if (savedMac == null || savedMac.length() == 0) {
			return false;
		}
		return SignMpk.verifySign(dir, savedMac);
	}
	
	/**
	 * Reads the duration metadata string, in milliseconds, and parses it. Any failure, including
	 * missing metadata, gives 0. The retriever is released in finally on every path.
	 */
	@SuppressLint("NewApi")
	static long getMediaDuration(String path)
	{
		long filePlayDuration =0;
		MediaMetadataRetriever retriever = null;
		try
		{
			retriever = new MediaMetadataRetriever();
			retriever.setDataSource(path);
			String lenght = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			
			filePlayDuration = Long.valueOf(lenght);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally
		{
			if (retriever != null) {
				try {
					retriever.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return filePlayDuration;
	}
	
	 /**
	  * Only the two Toast length constants pass through unchanged. Any other value, for example
	  * 5000, becomes LENGTH_SHORT.
	  */
	 public static void toast (final String text, int time) {
		 final int type = (time == Toast.LENGTH_SHORT || time == Toast.LENGTH_LONG) ? time : Toast.LENGTH_SHORT;
		 QtNative.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	Toast.makeText(QtNative.activity(), text ,type).show();
            }
		 });
	 }
	 
	 
	 /**
	  * Caches the stack index of the first BaseActivity frame for invokeDelegate. -1 means the
	  * index has not been found yet.
	  */
	 private static int stackDeep = -1;

	 
	 /**
	  * The scaled touch slop is read from ViewConfiguration once and cached. While the cached
	  * value is 0 or less, each call reads it again.
	  */
	 public static int getTouchSlop() {
		 if (sTouchSlop <= 0) {
			 sTouchSlop = ViewConfiguration.get(QtNative.activity()).getScaledTouchSlop();;
		 }
		 return sTouchSlop;
	 }
	 
	 public static float externalStorageAvaiableSpace() {
		 return Utils.externalStorageAvaiableSpace();
	 }
	 
	 /**
	  * Finishes the current Qt activity. Whatever happens after that depends on the activity's own
	  * lifecycle handling.
	  */
	 private static void quitApp() {
		 QtNative.activity().finish();
	 }
	 /**
	  * Cache used by getTouchSlop. 0 means the value has not been read yet.
	  */
	 public static int sTouchSlop = 0;
}
