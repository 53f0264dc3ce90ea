/*
 * Streams each entry of the archive to its own file through one 8 KB buffer, checking the entry's
 * path before anything is written or created for it.
 */
package com.fennotro.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip files.
 */
public class MZipUtil {

	/**
	 * Unpacks every entry of zipFile under destDir, making the directories it needs. An entry
	 * whose path would lead outside destDir is refused.
	 */
	public static void unZip(String zipFile, String destDir) throws Exception {
		File dest = new File(destDir);
		// The trailing separator makes the prefix check below match whole directory names, so
		// /data/out2/x does not pass for /data/out.
		String destPath = dest.getCanonicalPath() + File.separator;
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
		try {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = zis.getNextEntry()) != null) {
				File target = new File(dest, entry.getName());
				// Canonical paths resolve .. and links. An entry named ../a.txt lands beside
				// destDir, fails here and stops the whole unpack, with the entries before it
				// already written.
				if (!target.getCanonicalPath().startsWith(destPath)) {
					throw new IOException("zip entry outside the target: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				File parent = target.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				OutputStream out = new FileOutputStream(target);
				try {
					int count;
					while ((count = zis.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			zis.close();
		}
	}
}
