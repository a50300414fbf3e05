/*
 * Fragment that only shows centred text saying VIN scanning is not available on this device, and
 * clears the static isFrist flag each time its view is created.
 */
package com.rennotia.vin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * VIN 扫描页（车型目录的 "VIN" 标签）。扫描靠相机和 OCR 识别，本机没有：
 * 这里只是占位页面，告诉用户扫描不可用，其余代码照常运行。
 */
public class VinsScanningActivity extends Fragment {

	/** 重新进入时是否当作第一次打开（车型页可见时置为 true） */
	public static boolean isFrist = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setGravity(Gravity.CENTER);
		view.setText("本机没有 VIN 扫描设备");
		// Static, so this value is seen by every reader of isFrist, whatever instance set it.
		isFrist = false;
		return view;
	}
}
