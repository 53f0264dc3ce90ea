/*
 * Signs and checks the files of a directory's Layout folder by storing one digest in a jar
 * manifest. SignInstalledMpk hashes those files plus the attach string through
 * getDigestsTofileList and writes the Base64 result as the Digest attribute of a jar named
 * FennotroManifest in dir. verifySign recomputes the digest and compares it with the value
 * getManifest reads back. Both calls must get the same attach string, and any added, removed or
 * changed file, or a change in their sorted name order, changes the digest.
 */
package com.fennotro.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.Deflater;

import org.bsmith.encoding.Base64;

public class SignMpk {
	private static final String CERT_MANIFEST_NAME = "FennotroManifest";

	/**
	 * Returns null for an empty dir; otherwise returns the Digest main attribute, or null if the
	 * manifest lacks it.
	 */
	private static String getManifest(String dir) throws IOException, GeneralSecurityException {
		if (dir == null || dir.length() == 0) {
			return null;
		}

		// Passing false opens the jar without checking jar signatures.
		JarFile manJarFile = new JarFile(new File(dir + "/" + CERT_MANIFEST_NAME), false);
		Manifest man = manJarFile.getManifest();
		String digest = man.getMainAttributes().getValue("Digest");

		manJarFile.close();
		return digest;
	}

	// Computes one SHA1 digest over all files of the directory (in name order) plus the attached string
	private static String getDigestsTofileList(String dir, String attach) throws NoSuchAlgorithmException,
			UnsupportedEncodingException {
		MessageDigest md = MessageDigest.getInstance("SHA1");
		byte[] buffer = new byte[4096];

		File dirFile = new File(dir);
		// listFiles returns null when the Layout folder is absent, and the resulting exception
		// makes both public methods return false.
		File[] files = dirFile.listFiles();
		// sort the file list by name
		TreeMap<String, File> sorted = new TreeMap<String, File>();
		for (int i = 0; i < files.length; i++) {
			// Subdirectories are skipped, so files in nested folders are not covered by the
			// digest.
			if (!files[i].isDirectory()) {
				// TreeMap orders names by case-sensitive String order, for example "B.xml" before
				// "a.xml". This makes the digest independent of the order listFiles returns.
				sorted.put(files[i].getName(), files[i]);
			}
		}

		for (File file : sorted.values()) {
			try {
				// Process each file
				InputStream data = new FileInputStream(file.getAbsolutePath());
				try {
					while (true) {
						final int count = data.read(buffer);
						if (count <= 0)
							break;
						md.update(buffer, 0, count);
					}
				} finally {
					data.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// add the attached string
		byte[] input = attach.getBytes("UTF-8");
		md.update(input, 0, input.length);

		return new String(Base64.encode(md.digest()));
	}

	public static boolean SignInstalledMpk(String dir, String attach) {
		if (dir == null || dir.length() == 0) {
			return false;
		}
		// An empty attach is refused, so a manifest is only written with a caller-supplied string.
		if (attach == null || attach.length() == 0) {
			return false;
		}

		FileOutputStream os = null;
		try {
			final String inputdir = dir + "/Layout";
			final String outdir = dir + "/" + CERT_MANIFEST_NAME;
			// 对所有文件生成一个数字摘要
			String theDigest = getDigestsTofileList(inputdir, attach);

			final Manifest manifest = new Manifest();
			final Attributes main = manifest.getMainAttributes();
			main.putValue("Manifest-Version", "1.0");
			main.putValue("Created-By", "1.0 (Fennotro SignMpk)");
			main.putValue("Digest", theDigest);

			// The output is a single file that replaces any existing manifest.
			os = new FileOutputStream(outdir);
			final JarOutputStream jos = new JarOutputStream(os);
			jos.setLevel(Deflater.BEST_COMPRESSION);
			// Writing the manifest under the standard META-INF/MANIFEST.MF entry lets
			// JarFile.getManifest in getManifest find it.
			JarEntry je = new JarEntry(JarFile.MANIFEST_NAME);
			jos.putNextEntry(je);
			manifest.write(jos);
			jos.close();
			os.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		// Reached only after an exception, so any failure while signing reports false.
		return false;
	}

	public static boolean verifySign(String dir, String attach) {
		boolean ret = false;
		try {
			// 对所有文件生成一个数字摘要
			final String inputdir = dir + "/Layout";
			String digest = getDigestsTofileList(inputdir, attach);
			// 获取签名文件
			String digestSigned = getManifest(dir);

			// A missing FennotroManifest throws inside getManifest and is caught below. A missing
			// Digest attribute gives null, and equals is then false.
			if (digest.equals(digestSigned)) {
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
}
