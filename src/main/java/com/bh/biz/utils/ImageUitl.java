/*
 * Launches the album picker, the camera and the crop screen from a host Activity, and saves a
 * View's rendering to the system image gallery. The camera, and the crop when its flag is true,
 * write to urlPath followed by the file name stored under "name" in the given SharedPreferences;
 * any old file at that path is deleted and the folder is created first. The start methods cast
 * mContext to Activity, so the context must be an Activity. Its onActivityResult tells the results
 * apart by these request codes.
 */
package com.bh.biz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class ImageUitl {
	/**
	 * Request codes passed to startActivityForResult; each launcher uses its own, so the host
	 * Activity can tell which screen returned.
	 */
	public final static int ALIBUM_REQUEST_CODE = 2;
	public final static int CAMERA_REQUEST_CODE = 1;
	public final static int CROP_REQUEST_CODE = 3;
	public final static int UPDATE_REQUEST_CODE = 4;
	private final String TAG = "ImageUtil >>";
	private Context mContext;
	/**
	 * Base folder for captured and cropped images; file names are appended to it with no separator
	 * inserted.
	 */
	private String urlPath = Contonts.getUrl();
	public final static String IMAGE_UNSPECIFIED = "image/*";

	private SharedPreferences sp;

	/**
	 * Copies the view's drawing cache into a bitmap and inserts it into MediaStore, titled with
	 * the current time in milliseconds and with an empty description. The toast reports success
	 * only when insertImage returns a URI; an exception is only printed and shows no toast.
	 */
	public static void saveViewToLocalAlbum(Context context, View vFile) {
		if (getSdCardState()) {
			vFile.buildDrawingCache();
			Bitmap bm = createViewBitmap(vFile);
			if (null != bm) {
				try {
					String uri = MediaStore.Images.Media.insertImage(
							context.getContentResolver(), bm, System
									.currentTimeMillis()
									+ "", "");
					Toast.makeText(context,uri != null ? "保存成功" : "保存失败",Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(context,"保存失败",Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context,"保存失败",Toast.LENGTH_SHORT).show();
		}
	}

	public static Bitmap createViewBitmap(View vFile) {

		// Copies the drawing cache, so it relies on buildDrawingCache having been called first, as
		// saveViewToLocalAlbum does.
		return Bitmap.createBitmap(vFile.getDrawingCache());

	}

	public static boolean getSdCardState() {
		// True only for MEDIA_MOUNTED, so a read-only mount also counts as unavailable.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			return true;
		} else {
			return false;
		}
	}

	public ImageUitl(Context context, SharedPreferences sp) {
		if (this.sp == null) {
			this.sp = sp;
		}
		mContext = context;

	}

	/**
	 * Picks any image from the external images collection; the result comes back with
	 * ALIBUM_REQUEST_CODE.
	 */
	public void startAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_UNSPECIFIED);
		((Activity) mContext).startActivityForResult(intent, ALIBUM_REQUEST_CODE);
	}
	
	public void startTakePicture() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(mContext, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
			return;
		}
		String fileName = sp.getString("name", "");
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		File file = new File(urlPath + fileName);
		// Deletes a leftover image first, so the file read after the camera returns is the new
		// shot and not an older one.
		if (file.exists()) {
			Log.e(TAG, "存在图片:" + urlPath + fileName);
			file.delete();
		}
		File file2 = new File(urlPath);
		if (!file2.exists()) {
			file2.mkdirs();
		}

		// EXTRA_OUTPUT makes the camera write the full image to this file, rather than returning a
		// thumbnail in the result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(urlPath + fileName)));

		((Activity) mContext).startActivityForResult(intent, CAMERA_REQUEST_CODE);
	}

	/**
	 * Asks the system crop activity for a 1000:1585 crop scaled to 850x1200 JPEG. With return-data
	 * false the image is written to the "output" URI instead of being returned in the Intent. When
	 * flag is true, the output is the same preferences-named file the camera uses, cleared first.
	 * Otherwise the crop overwrites the source URI.
	 */
	public void startCrop(Uri uri, boolean flag) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1000);
		intent.putExtra("aspectY", 1585);
		intent.putExtra("outputX", 850);
		intent.putExtra("outputY", 1200);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		if (flag) {
			String fileName = sp.getString("name", "");
			File file = new File(urlPath + fileName);
			if (file.exists()) {
				Log.e(TAG, "存在图片:" + urlPath + fileName);
				file.delete();
			}
			File file2 = new File(urlPath);
			if (!file2.exists()) {
				file2.mkdirs();
			}
			intent.putExtra("output", Uri.fromFile(file));
		} else {
			intent.putExtra("output", uri);
		}

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);

		((Activity) mContext).startActivityForResult(intent, CROP_REQUEST_CODE);
	}
}
