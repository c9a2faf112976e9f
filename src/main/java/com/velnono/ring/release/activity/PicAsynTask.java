package com.velnono.ring.release.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses files[index] into the target file as a JPEG below maxBytes, off the main thread.
 * The picture is first decoded at a reduced size when the file is much larger than maxBytes, then
 * the JPEG quality is lowered, and the picture shrunk further, until the result fits. dealOk runs
 * on the main thread with the target, or with the original file when it could not be read as a
 * picture.
 */
public class PicAsynTask extends AsyncTask<Void, Void, Boolean> {

	private File[] files;
	private File target;
	private int maxBytes;
	private int fileSize;
	private int index;
	private PicCompressCallback picCompressCallback;

	public PicAsynTask(File[] files, File target, int maxBytes, int fileSize, int index) {
		this.files = files;
		this.target = target;
		this.maxBytes = maxBytes;
		this.fileSize = fileSize;
		this.index = index;
	}

	public void setPicCompressCallback(PicCompressCallback picCompressCallback) {
		this.picCompressCallback = picCompressCallback;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Each halving of the sides quarters the pixels, and the file size roughly with them.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (fileSize / (options.inSampleSize * options.inSampleSize) > maxBytes) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(files[index].getAbsolutePath(), options);
		if (bitmap == null) {
			return false;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > maxBytes) {
			if (quality > 30) {
				quality -= 10;
			} else {
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 3 / 4, bitmap.getHeight() * 3 / 4, true);
			}
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		try {
			FileOutputStream fos = new FileOutputStream(target);
			out.writeTo(fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		picCompressCallback.dealOk(files, index, ok ? target : files[index]);
	}

	public interface PicCompressCallback {
		void dealOk(File[] files, int index, File file);
	}
}
