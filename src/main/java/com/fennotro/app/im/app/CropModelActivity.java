/*
 * Lets the user pick a gallery image or take a photo, crops it to the x:y aspect passed in, and
 * uploads the crop through the upload service. Menu items start the pick or the camera,
 * onActivityResult chains into a crop, and handleCrop stores the crop's path in uploadfilepath for
 * the later button click. The upload receiver is registered only while the screen is resumed. When
 * an upload completes it hands the "filename" extra and the local path to WebModelActivity, stores
 * the returned URL in ImApp.mTemplet_json under that name on HTTP 200, and closes the screen.
 */
package com.fennotro.app.im.app;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.alexbbb.uploadservice.UploadRequest;
import com.alexbbb.uploadservice.UploadService;
import com.android.volley.VolleyError;
import com.fennotro.app.im.util.InternalStorageContentProvider;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

public class CropModelActivity extends BaseActionBarActivity implements View.OnClickListener, FennotroRequest.RequestFinishListener{	
	private final String TAG = "Crop";
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public static final String TEMP_NAME = "temp_model_photo.";
	/**
	 * Static, so the extension set by one instance's onCreate stays for later instances until it
	 * is replaced.
	 */
	public static String TEMP_PHOTO_FILE_NAME = TEMP_NAME+"jpg";
	private String FileName;
	private String FileExt = "jpg";
	private File mFileTemp;
	private ImageView resultView;
	/**
	 * Crop aspect ratio comes from the "x" and "y" extras, and is 0 when they are absent.
	 */
	private int x;
	private int y;
	public String uploadfilepath = "";
	public ProgressDialog mProgressDialog;
	/**
	 * The current uid is appended when each upload starts.
	 */
	private String serverUrl = "http://upload.example/online/uploadfile.json?uid=";
    private final String paramName = "upload";
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.crop_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_main);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		FileName = this.getIntent().getStringExtra("filename");
		x = this.getIntent().getIntExtra("x",0);
		y = this.getIntent().getIntExtra("y",0);
		try {
			// Takes everything after the first dot as the extension: "banner.png" gives "png",
			// "a.b.png" gives "b.png", and a name with no dot gives the whole name. A null
			// filename throws here, which keeps FileExt at "jpg" and leaves the temp name
			// unchanged.
			int k = FileName.indexOf(".");
			FileExt = FileName.substring(k+1);
			TEMP_PHOTO_FILE_NAME = TEMP_NAME+FileExt;
		} catch (Exception e) {
		}
		resultView = (ImageView) findViewById(R.id.result_image);
		String state = Environment.getExternalStorageState();
		
		// The camera's output file goes to shared external storage when it is mounted, and to the
		// app's private files directory otherwise.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(this.getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
		mProgressDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Dialog);
		mProgressDialog.setMessage(getResources().getString(R.string.face_dialog_upload_tip));
	}

    @Override
    public void onResume() {
        super.onResume();
        // Upload callbacks reach this screen only between onResume and onPause, so dismissing the
        // dialog and finishing depend on the screen being in front when the upload ends.
        uploadReceiver.register(this);
	}
	
    @Override
    public void onPause() {
        super.onPause();
        uploadReceiver.unregister(this);
    }   
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.face_gallery_item) {
        	// Clears the preview for the new choice; uploadfilepath still points at the last crop
        	// until a new crop succeeds.
        	resultView.setImageDrawable(null);
        	Crop.pickImage(this);
        } else if (item.getItemId() == R.id.face_camera_item) {
        	resultView.setImageDrawable(null);
        	takePicture();
        } else {
        	// Other items, such as home-up, fall through to the base class.
        	return super.onOptionsItemSelected(item);
        }
        return true;
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		 // Gallery picks are cropped only when OK with data. The camera branch starts a crop of
		 // mFileTemp only when the resultCode is OK.
		 if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
			if(result!=null)
	            beginCrop(result.getData());
		} else if(requestCode==REQUEST_CODE_TAKE_PICTURE && resultCode == RESULT_OK){
			beginCropOfTakenPicture();
		} else if (requestCode == Crop.REQUEST_CROP) {
			handleCrop(resultCode, result);
		}
	}
	
	private void beginCrop(Uri source) {
        // Both crop paths write to the same cache file, so each crop replaces the previous one;
        // the output is limited to 300 by 500.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        new Crop(source).output(outputUri).withAspect(x,y).withExt(FileExt).withMaxSize(300, 500).start(this);
    }
	
	private void beginCropOfTakenPicture() {
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
		Uri source = Uri.fromFile(mFileTemp);
        new Crop(source).output(outputUri).withAspect(x,y).withExt(FileExt).withMaxSize(300, 500).start(this);
    }
	
	/**
	 * A cancelled crop matches neither branch and leaves the preview and uploadfilepath as they
	 * were.
	 */
	private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
        	resultView.setImageURI(Crop.getOutput(result));
        	Uri fileuri = Crop.getOutput(result);
        	uploadfilepath = fileuri.getPath();
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
	
	/**
	 * With external storage mounted, the camera writes straight to mFileTemp, which
	 * beginCropOfTakenPicture later reads; otherwise it targets InternalStorageContentProvider's
	 * URI.
	 */
	private void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			String state = Environment.getExternalStorageState();
			Uri mImageCaptureUri = null;
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mImageCaptureUri = Uri.fromFile(mFileTemp);
			}
			else {
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					mImageCaptureUri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
		} catch (ActivityNotFoundException e) {
			Log.d("tag", "cannot take picture", e);
		}
	}

	@Override
	public void onClick(View arg0) {
		// Uploads the last cropped file. The delayed finish is scheduled only when validation
		// passes.
		uploadfile(uploadfilepath);
		// When the file is missing, DataIsValid inside uploadfile has already shown the toast;
		// this check only skips the timer.
		if (!new File(uploadfilepath).exists()) {
			return;
		}
		// close the screen after one minute even if the upload has not reported back
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 60000);
	}

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onRequestFinished() {
    	
    }
    
    /**
     * Returns true only when the file exists; otherwise it shows the no-file toast.
     */
    private boolean DataIsValid(String fileToUploadPath){
		boolean datavalid = true;
		
		File file = new File(fileToUploadPath);
		if(!file.exists()){
			Toast.makeText(this, getString(R.string.nofile_error), Toast.LENGTH_LONG).show();
			datavalid = false;
		}
					
		return datavalid;
	}
    
    /**
     * Receives callbacks for uploads started by uploadfile. onError only dismisses the dialog and
     * logs, which leaves the screen open for another try.
     */
    private final AbstractUploadServiceReceiver uploadReceiver = new AbstractUploadServiceReceiver() {
		
		@Override
		public void onProgress(String uploadId, int progress) {
			Log.i(TAG, "The progress of the upload with ID " + uploadId + " is: " + progress);
		}
		
		@Override
		public void onError(String uploadId, Exception exception) {
			mProgressDialog.dismiss();
			String message = "Error in upload with ID: " + uploadId + ". " + exception.getLocalizedMessage();
            Log.e(TAG, message, exception);
		}
		
		@Override
		public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
			mProgressDialog.dismiss();
			// Runs before the response code is checked, so WebModelActivity gets the name and
			// local path even when the upload was refused.
			WebModelActivity.getInstance().setData(FileName,uploadfilepath);
			String message = "Upload with ID " + uploadId + " is completed: " + serverResponseCode + ", " + serverResponseMessage;
            Log.i(TAG, message);
  
            // Only a 200 response is parsed; for any code the screen is still closed below.
            if(serverResponseCode==200){
            	try {
            		JSONObject json = new JSONObject(serverResponseMessage);
					JSONObject data = json.getJSONObject("data");
					String md5 = data.getString("md5");
					String url = data.getString("url");
					try {
						// getString throws when the key is absent, and the inner catch absorbs
						// that so the put below still runs; when the key is present, the old value
						// is removed and replaced by the new URL.
						if(ImApp.mTemplet_json.getString(FileName)!=null){
							ImApp.mTemplet_json.remove(FileName);
						}
					} catch (Exception e) {
		            	e.printStackTrace();
		            }
					ImApp.mTemplet_json.put(FileName, url);
				} catch (Exception e) {
					// A response lacking data, md5 or url throws before the put, leaving
					// mTemplet_json unchanged.
					e.printStackTrace();
				}
  
            }
			finish();
		}
	};
    private void uploadfile(String fileToUploadPath) {
    	if(DataIsValid(fileToUploadPath)) {
        	mProgressDialog.show();
        	
	        // Each upload gets a random id, which the receiver callbacks report back.
	        final UploadRequest request = new UploadRequest(this, UUID.randomUUID().toString(), serverUrl+ImApp.uid);
	        // The file is sent as the "upload" form field, named after the "filename" extra, as
	        // generic binary data.
	        request.addFileToUpload(fileToUploadPath, paramName, FileName, "application/octet-stream");
	        
	        request.setNotificationConfig(android.R.drawable.ic_menu_upload,
	        		getString(com.fennotro.mpk.R.string.app_name),
	        		getString(R.string.uploading),
	        		getString(R.string.upload_success),
	        		getString(R.string.upload_error),
	                false);
	        
	        // A request the service rejects is reported with a toast.
	        try {
	            UploadService.startUpload(request);
	            
	        } catch (Exception exc) {        	
	            Toast.makeText(this, "Malformed upload request. " + exc.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
	        }
    	}
    }
}
