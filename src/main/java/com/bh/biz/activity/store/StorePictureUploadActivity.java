/*
 * Opens a picture-source dialog when the store photo area is tapped. For the camera option, it
 * starts the system camera, which writes its photo to temp.jpg at the external storage root.
 * PictureUploadDialog builds the dialog and wires its two options, and the capture result comes
 * back to the activity tagged with CAMERA_REQUEST_CODE.
 */
package com.bh.biz.activity.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;

import java.io.File;

public class StorePictureUploadActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout store_pi_linear;
	private Animation ani;
	private Context context;
	/**
	 * Distinct request codes let the activity tell album, camera and crop results apart.
	 */
	private static final int ALBUM_REQUEST_CODE = 1;
	private static final int CAMERA_REQUEST_CODE = 2;
	private static final int CROP_REQUEST_CODE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storephoto_upload_layout);
		context = this;
		initView();
	}

	@Override
	public void initView() {
		store_pi_linear = (LinearLayout) findViewById(R.id.store_pi_linear);
		store_pi_linear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A new dialog is built on every click, before the id check, and it is shown only for the
		// photo area.
		Dialog myDialog = PictureUploadDialog(context);
		if (v.getId() == R.id.store_pi_linear) {
			myDialog.show();
		}

	}
	
	public Dialog PictureUploadDialog(Context context) {
		//获得设备的绝对高度和宽度
		DisplayMetrics dm2 = context.getResources().getDisplayMetrics();  
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		View view = View.inflate(context, R.layout.picture_select_dialog, null);
		TextView camera=(TextView) view.findViewById(R.id.paizhao);
		TextView xiangce=(TextView) view.findViewById(R.id.xiangce);
		// Touching outside the dialog does not dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		// 设置布局位置、大小
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(dm2.widthPixels * 9 / 10,
				ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.setContentView(view, lp);
		camera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
                // EXTRA_OUTPUT tells the camera app to save the full-size photo to this file
                // instead of returning a thumbnail. Any earlier temp.jpg is overwritten.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));  
                startActivityForResult(intent, CAMERA_REQUEST_CODE); 
				
			}
		});
		xiangce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		return dialog;
	}

}
