/*
 * Shows a list of service entries and sends the user to other screens, a payment flow or a share
 * dialog, chosen by the tapped position. When the activity is created, it loads the menu strings,
 * pairs them with icons, and starts a background thread that writes a bundled QR image to the
 * share cache. It also fires an info request whose callbacks do nothing. The share dialog reads
 * the image path that the thread stored in a static field. On each resume, a shared flag can swap
 * the saved user id and token back into the app's global state.
 */
package com.fennotro.app.im.fragment;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ServiceListAdapter;
import com.fennotro.app.im.app.AboutMeActivity;
import com.fennotro.app.im.app.IncomeGoupActivity;
import com.fennotro.app.im.app.SettingsActivity;
import com.fennotro.app.im.app.TwoBarCodeActivity;
import com.fennotro.app.im.app.VipMainListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.activity.MApplyActivity;
import com.fennotro.paylibrary.PaymentMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AboutMeServiceFragment extends ListFragment implements FennotroRequest.RequestFinishListener{

	private ServiceListAdapter mListAdapter;

	private String [] mMenus;
	/**
	 * Written by the background thread and read by showShare. It is null before the thread assigns
	 * it and after any failure while preparing the image.
	 */
	public static String TEST_IMAGE;
	private final static String FILE_NAME = "twocode.jpg";
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The order of these strings must match the icon order below and the position cases in
		// onListItemClick.
		mMenus = getResources().getStringArray(R.array.service_me_array_main);

		// Seven icons, paired by index with the menu strings; for example, index 3 is the entry
		// that starts payment.
		mListAdapter = new ServiceListAdapter(getActivity(), mMenus, new int[] {
				R.drawable.class_mgr4,
				R.drawable.m_apply,
				R.drawable.me_money,
				R.drawable.get_money,
				R.drawable.me_vip,
				R.drawable.partener_mgr,
				R.drawable.share,
				}, null);

		setListAdapter(mListAdapter);
		getListView().setDivider(null);
		// Decoding and writing the image runs off the main thread, so a share opened very early
		// can still see a null path.
		new Thread(){
			public void run(){
				initImagePath();
			}
		}.start();
        FennotroRequest.requestAnswerInfo_Reader(ImApp.uid, ImApp.token, this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Positions 0 to 6 follow the menu order. Any other position falls through to default and
		// does nothing.
		switch (position) {
			case 0:
				Intent intent_a = new Intent(getActivity(), AboutMeActivity.class);
				startActivity(intent_a);
				break;
			case 1:
				Intent intent_course = new Intent(getActivity(), MApplyActivity.class);
				startActivity(intent_course);
				break;
			case 2:
				Intent intent_b = new Intent(getActivity(), IncomeGoupActivity.class);
				startActivity(intent_b);
				break;
			case 3:
			  RequestPay();
			  break;
			case 4:
				Intent intent_d = new Intent(getActivity(), VipMainListActivity.class);
				startActivity(intent_d);
				break;
			case 5:
				Intent intent_e = new Intent(getActivity(), SettingsActivity.class);
				startActivity(intent_e);
				break;
			case 6:
				showShare();
				break;

			default:
				break;
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onRequestFinished() {
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// When the flag is set, the backed-up uid and token are restored and the flag is cleared,
		// so the restore happens only once.
		if (ImApp.isdemo)
		{
			ImApp.isdemo = false;
			ImApp.uid = ImApp.uid_bak;
			ImApp.token = ImApp.token_bak;
		}
	}

  /**
   * 发起支付请求
   */
  public void RequestPay() {
    
    int requestCodeTemp = 1234;//支付请求的标识码，结果返回中会附带此标识码

    Intent intentPayment = new Intent(getActivity(), PaymentMainActivity.class);
    try 
    {
      int uid;
      // A uid such as "42" becomes 42. A non-numeric or null uid throws, the catch below prints
      // it, and no payment screen opens.
      uid = Integer.parseInt(ImApp.uid);
      intentPayment.putExtra("uid", uid);
      startActivityForResult(intentPayment, requestCodeTemp);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Writes the drawable out once as a full-quality JPEG in the share library's cache directory and
   * records its path in TEST_IMAGE.
   */
  private void initImagePath(){
  try {
      String cachePath = com.mob.tools.utils.R.getCachePath(getActivity(), null);
      TEST_IMAGE = cachePath +FILE_NAME;
      File file = new File(TEST_IMAGE);
      // An existing file is reused as is and is not rewritten.
      if (!file.exists()) {
          file.createNewFile();
          Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.twocode);
          FileOutputStream fos = new FileOutputStream(file);
          // If compress or flush throws, the finally block deletes the partly written file, so a
          // later run recreates it instead of reusing a broken one.
          boolean written = false;
          try {
              pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
              fos.flush();
              written = true;
          } finally {
              fos.close();
              if (!written) {
                  file.delete();
              }
          }
      }
  } catch(Throwable t) {
      t.printStackTrace();
      // On any failure the share dialog receives a null image path.
      TEST_IMAGE = null;
  }
  Log.i("TEST_IMAGE path ==>>>",String.valueOf(TEST_IMAGE));
}
  
  
  private void showShare() {
	  // The SDK is initialized before the share object is built.
	  ShareSDK.initSDK(getActivity());
	  OnekeyShare oks = new OnekeyShare();
      oks.disableSSOWhenAuthorize();
     // Adds two extra entries to the dialog: copy link and QR code.
     setCustomIcon(oks);
     setCustomIcon1(oks);
      oks.setTitle(getString(R.string.share));
      oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.fennotro.chat");
      oks.setText("众讯通下载地址");
      // The same cached image serves as both the image and the file attachment.
      oks.setImagePath(TEST_IMAGE);
      oks.setFilePath(TEST_IMAGE);
      oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.fennotro.chat");
      oks.setComment("众讯通下载");
      oks.setSite(getString(com.fennotro.mpk.R.string.app_name));
      oks.setSiteUrl("http://www.app-vendor.example");
      oks.setTheme(OnekeyShareTheme.CLASSIC);
      oks.setDialogMode();
      oks.setVenueName("众讯通");
      oks.setVenueDescription("Example Tech Ltd.");
       oks.setSilent(false);
      oks.show(getActivity());
  }
  
  /**
   * The same bitmap is used for the enabled and disabled states. Clicking shows a toast and puts
   * the download link on the clipboard.
   */
  public void setCustomIcon(final OnekeyShare oks) {
      Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.copy);
      Bitmap disableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.copy);
      String label = "复制链接";
      View.OnClickListener listener = new View.OnClickListener() {
          public void onClick(View v) {
        	  Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.copy_info), Toast.LENGTH_LONG).show();
              ClipboardManager cmb = (ClipboardManager)getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE); 
              cmb.setText("http://a.app.qq.com/o/simple.jsp?pkgname=com.fennotro.chat");
          }
      };
      oks.setCustomerLogo(enableLogo, disableLogo, label, listener);
  }
  public void setCustomIcon1(OnekeyShare oks) {
	  Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.twocode_icon);
	  Bitmap disableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.twocode_icon);
	  String label = "二维码";
	  View.OnClickListener listener = new View.OnClickListener() {
		  public void onClick(View v) {
			  Intent intent = new Intent(getActivity(),TwoBarCodeActivity.class);
			  startActivity(intent);
              // Passing zero for both animations turns off the transition into the QR screen.
              getActivity().overridePendingTransition( 0, 0);
		  }
	  };
	  oks.setCustomerLogo(enableLogo, disableLogo, label, listener);
  }

  /**
   * Looks for twocode.png in the asset root and copies it into the app's files directory. It
   * returns that path, or "" if the asset is missing or listing or copying throws IOException.
   */
  public String getFilePath(){
      String filePath = "";
      try {
          String[] pics = getActivity().getAssets().list("");
          for(String filename : pics) {
              if(filename.equals("twocode.png")) {
                  filePath = getActivity().getFilesDir() + "/" + filename;
                  copy(getActivity().getAssets().open(filename),new File(filePath));
              }
          }
      } catch (IOException e) {
          e.printStackTrace();
      }
      return filePath;
  }
  
  /**
   * Copies in 1 KB chunks until read returns zero or less; a 2500-byte asset is written as 1024,
   * 1024 and 452 bytes. The output stream is closed first and then the input stream, even when the
   * copy fails.
   */
  public void copy(InputStream in, File dst) throws IOException {
      try {
          OutputStream out = new FileOutputStream(dst);
          try {
              byte[] buf = new byte[1024];
              int len;
              while ((len = in.read(buf)) > 0)
              {
                 out.write(buf, 0, len);
              }
          } finally {
              out.close();
          }
      } finally {
          in.close();
      }
}
}
