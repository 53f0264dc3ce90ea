package com.fennotro.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * File, stream and clipboard helpers of the Qt side, the browser and the video player.
 */
public class Utils {

	/** Makes each directory (with its parents) that does not exist yet. */
	public static void createDirIfNotExist(String[] dirs) {
		for (String dir : dirs) {
			File f = new File(dir);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
	}

	/** Writes the lines to the file, one a line, in the given charset; the file is replaced. */
	public static void writeFileFromString(String path, List<String> lines, String charset) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), charset);
		try {
			for (String line : lines) {
				writer.write(line);
				writer.write("\n");
			}
		} finally {
			writer.close();
		}
	}

	/** The free space of the external storage in MB; 0 when it is not mounted. */
	public static float externalStorageAvaiableSpace() {
		float size = 0;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSizeLong();
			long availableBlocks = stat.getAvailableBlocksLong();
			size = (availableBlocks * blockSize) / (1024 * 1024);
		}
		return size;
	}

	/** Reads the whole stream as text in the given charset. The stream is not closed. */
	public static String inputStreamToString(InputStream is, String charset) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = is.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toString(charset);
	}

	/** Saves the bitmap as a PNG file. */
	public static void saveBitmap(Bitmap bitmap, String filePath) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(filePath));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/** Puts the text on the clipboard. */
	public static void copy(Activity activity, CharSequence text) {
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
