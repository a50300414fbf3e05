/*
 * Shows the merchant's shop QR code and the shop name, and lets the user save the card layout to
 * the device. The image is loaded from a server URL built from the merchant id. A separate request
 * method, getStoreCode, can instead fetch a scan URL and draw the QR code locally. It uses the
 * screen metrics captured in initView, so it must run after initView.
 */
package com.talletia.business.store;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.util.ImageUtil;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.CreateQRImage;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺二维码
 */
public class ShopEncoderActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_store_code;
	private Button savaToPhone;
	private BaseClient client;
	private DisplayMetrics dm;
	private CreateQRImage cq;
	private String url = "";
	TextView shop_name;
	private String shopName;
	LinearLayout code_get_money_save_to_local_ll;

	@Override
	public void initView() {
		setTranslucentStatus();
		setCenterTxt("店铺二维码");
		setLeftBack();
		dm = new DisplayMetrics();
		cq = new CreateQRImage();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		client = new BaseClient();
		iv_store_code = (ImageView) findViewById(R.id.iv_store_code);
		savaToPhone = (Button) findViewById(R.id.savaToPhone);
		savaToPhone.setOnClickListener(this);
		ImageLoader imageLoader = App.getImageLoader();
		// Clears both the memory and disk caches first, so the QR image is fetched from the server
		// again instead of being served from a cached copy.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		// The merchant id is appended as the code content, and the server is asked for a 200 × 200
		// image.
		String codeUrl = "http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200&type=merchant&content="
				+ App.getMerchantId();

		ImageLoaders.display(this, iv_store_code, codeUrl, R.drawable.app_logo);
		// The name label is set only when the "shopname" extra is non-empty, so the layout's
		// default text stays otherwise.
		shopName = getIntent().getStringExtra("shopname");
		if (!TextUtils.isEmpty(shopName))
			shop_name.setText(shopName);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_shop_encoder;
	}

	/**
	 * 获取二维码扫描URL
	 */
	public void getStoreCode() {

		// Fetches the QR scan URL for the merchant and draws the code locally. It needs dm to be
		// filled by initView, and a failed request leaves the current image unchanged.
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();

		params.put("merchantId", App.getMerchantId());

		params.put("type", "");

		client.httpRequest(this, "http://203.0.113.10:8600/ci/merchantController.do?getTwoDimensionalCodeUrl", params,
				new Response() {
			@Override
			public void onSuccess(Object response) {
				try {
					JSONObject json = new JSONObject(response.toString());
					// Reading "obj" happens before the success flag is checked, so a response with
					// no obj object ends in the caught JSONException even when success is false.
					JSONObject temp = json.getJSONObject("obj");
					boolean success = json.optBoolean("success");
					if (success) {
						url = temp.optString("url");

						// Draws a square code at 40% of the screen height; a 1920 px tall screen
						// gives 768 × 768 px.
						iv_store_code.setImageBitmap(CreateQRImage.createQRImage(url,
								(int) (dm.heightPixels * 0.4), (int) (dm.heightPixels * 0.4)));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Saves the card layout under a fixed title rather than the shop name.
		if (v == savaToPhone) {

			ImageUtil.saveToPhone(this, code_get_money_save_to_local_ll, "店铺二维码");

		}
	}
}
