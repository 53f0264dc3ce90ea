// Stand-in for the android-crop library (com.soundcloud.android.crop): only the members this app calls.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * Builds a crop request for the system crop screen (com.android.camera.action.CROP): the source
 * image, where to write the result, the aspect ratio, the largest size and the file format.
 * Results come back to the calling activity's onActivityResult under REQUEST_CROP.
 */
public class Crop {

    public static final int REQUEST_CROP = 0x3e1;
    public static final int REQUEST_PICK = 0x3e2;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    private static final String EXTRA_ERROR = "error";

    private final Intent cropIntent;

    public Crop(Uri source) {
        cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(source, "image/*");
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("return-data", false);
    }

    public Crop output(Uri output) {
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    /** A zero in either side leaves the aspect ratio free. */
    public Crop withAspect(int x, int y) {
        if (x > 0 && y > 0) {
            cropIntent.putExtra("aspectX", x);
            cropIntent.putExtra("aspectY", y);
        }
        return this;
    }

    /** "png" writes a PNG file; any other extension writes a JPEG. */
    public Crop withExt(String ext) {
        boolean png = ext != null && ext.equalsIgnoreCase("png");
        cropIntent.putExtra("outputFormat", png ? "PNG" : "JPEG");
        return this;
    }

    public Crop withMaxSize(int width, int height) {
        cropIntent.putExtra("outputX", width);
        cropIntent.putExtra("outputY", height);
        return this;
    }

    /** Opens the crop screen; when the device has none, says so in a toast. */
    public void start(Activity activity) {
        try {
            activity.startActivityForResult(cropIntent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** The cropped image: the output the crop screen reports, or the data it returned. */
    public static Uri getOutput(Intent result) {
        if (result == null) {
            return null;
        }
        Uri output = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return output != null ? output : result.getData();
    }

    /** The error the crop screen reported with RESULT_ERROR. */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** Opens the gallery to choose an image; the choice comes back under REQUEST_PICK. */
    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }
}
