package com.velnono.ring.release.util;

import android.content.Context;

import java.io.File;

/**
 * File helpers for the compressed image copies made before an upload. The copies live in the
 * app's image cache folder.
 */
public class FileUtils {

	/**
	 * Size of the file in bytes, 0 when it does not exist.
	 */
	public static int getFileSize(File file) {
		return (int) file.length();
	}

	/**
	 * The image cache folder, created when missing. The path ends with '/', so a file name can be
	 * appended directly.
	 */
	public static String getImageCatch(Context context) {
		File dir = new File(context.getCacheDir(), "imageCatch");
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}

	/**
	 * Deletes every file in the image cache folder.
	 */
	public static void clearImageCatch(Context context) {
		File[] files = new File(getImageCatch(context)).listFiles();
		for (File file : files) {
			file.delete();
		}
	}
}
