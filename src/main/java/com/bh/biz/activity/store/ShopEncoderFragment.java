/*
 * Shows the merchant's shop QR code and lets the user save it as a JPEG on external storage.
 * onCreateView inflates the layout and calls initView, which sets the texts and loads the code
 * image from a server URL built from App.getMerchantId(). getStoreCode is a second route: it
 * fetches a URL and draws the QR bitmap on the device at 40% of the screen height. saveToPhone
 * writes whatever the ImageView currently shows, so an image must be loaded first.
 */
package com.bh.biz.activity.store;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.CreateQRImage;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopEncoderFragment extends Fragment implements View.OnClickListener {

	private ImageView iv_store_code;
	private BaseClient client;
	private String url = "";
	private DisplayMetrics dm;
	private CreateQRImage cq;
	private Button savaToPhone;
	private BufferedOutputStream os = null;
	private File file;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_encoder, null, false);
		initView();
		return view;
	}

	@SuppressWarnings("deprecation")
	public void initView() {
		dm = new DisplayMetrics();
		cq = new CreateQRImage();
		// dm has to be filled before getStoreCode runs, because the QR size is taken from
		// dm.heightPixels.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		client = new BaseClient();
		iv_store_code = (ImageView) view.findViewById(R.id.iv_store_code);
		savaToPhone = (Button) view.findViewById(R.id.savaToPhone);
		savaToPhone.setOnClickListener(this);
		TextView title = (TextView) view.findViewById(R.id.iv_store_name);
		title.setText("店铺二维码");
		TextView tv = (TextView) view.findViewById(R.id.iv_store_info);
		tv.setText("保存二维码到相册，可以打印成传单，让更多人快速找到您的餐厅");
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Both ImageLoader caches are cleared so the QR image is fetched again rather than shown
		// from an earlier copy. This empties every image the shared loader holds, not only this
		// one.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		String uri="http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200&type=merchant&content="+App.getMerchantId();

		ImageLoaders.display(getActivity(),iv_store_code,uri,R.drawable.app_logo);
	}

	public void getStoreCode() {
		BaseClient.NetRequestParams requestParams = new BaseClient.NetRequestParams();
		requestParams.put("merchantId", App.getMerchantId());
		requestParams.put("type", "");
		client.httpRequest(getActivity(),
				"http://203.0.113.10:8600/ci/merchantController.do?getTwoDimensionalCodeUrl", requestParams,
				new Response() {

					@Override
					public void onSuccess(Object obj) {
						try {
							JSONObject jsonObject = new JSONObject(obj
									.toString());
							// getJSONObject throws JSONException when "obj" is absent. That
							// exception lands in the catch below and leaves the image unchanged,
							// whatever the success flag says.
							JSONObject jsonObj = jsonObject
									.getJSONObject("obj");
							if (jsonObject.optBoolean("success")) {
								url = jsonObj.optString("url");
								// The bitmap side is 40% of the screen height. For example, a
								// height of 1920 px gives (int)768.0, a 768 px square.
								iv_store_code
										.setImageBitmap(CreateQRImage
												.createQRImage(
														url,
														(int) (dm.heightPixels * 0.4),
														(int) (dm.heightPixels * 0.4)));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String string) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v == savaToPhone) {
			saveToPhone("店铺二维码");
		}
	}

	public void saveToPhone(String file_name) {
		iv_store_code.buildDrawingCache();
		Bitmap PhotoBmp = iv_store_code.getDrawingCache();
		// mkdir creates only the final bh level. It returns false without throwing when the folder
		// already exists.
		File file = new File(Environment.getExternalStorageDirectory() + "/bh/");
		try {
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				file.mkdir();
				// this.file is set only on the first save. Later calls reuse that first path and
				// overwrite the file, even when file_name differs.
				if (this.file == null) {
					this.file = new File(file.getAbsoluteFile() + "/"
							+ file_name + ".jpg");
				}
				os = new BufferedOutputStream(new FileOutputStream(this.file));
			} else {
				// When external storage is not mounted, the code still tries a fixed /sdcard/bh
				// path. If opening it throws FileNotFoundException, which is an IOException, the
				// failure toast is shown.
				if (this.file == null) {
					this.file = new File("/sdcard/bh/" + file_name + ".jpg");
				}
				os = new BufferedOutputStream(new FileOutputStream(this.file));
			}
			// Quality 100 is the highest JPEG setting that compress accepts.
			PhotoBmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
			// flush the buffered bytes so the file is complete
			os.close();
			ToastManager.makeToast(getActivity(), "已保存至手机!");
		} catch (IOException e) {
			ToastManager.makeToast(getActivity(), "保存至手机失败!");
			e.printStackTrace();
		}
	}

}
