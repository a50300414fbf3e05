/*
 * Shows the merchant's collection QR code with the shop name and lets the user save that block to
 * the photo album. initView wipes the image loader's memory and disk caches before loading, so the
 * code image is fetched from the server rather than reused. It then requests a 200 by 200 image
 * whose content is the merchant id, with the app logo shown as placeholder.
 */
package com.bh.biz.getmoney;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.ImageUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 二维码收款界面
 */
public class TwoCodeGetActivity extends BaseActivity {

	private LinearLayout code_get_money_save_to_local_ll;
	private ImageView get_money_two_code_iv;
	private TextView code_get_money_shop_name_tv;
	private Button save_to_local_album_bu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_two_code_get_money_layout);
		// Must follow setContentView, since initView looks up views in that layout.
		initView();
	}
	
	
	@Override
	public void onClick(View v) {
		if(v==save_to_local_album_bu){
			// The whole container layout is saved, so the shop name is captured along with the QR
			// image.
			ImageUitl.saveViewToLocalAlbum(this, code_get_money_save_to_local_ll );
			//保存到本地相册
		}
	}

	@Override
	public void initView() {
		setLeftBtn("");
		setCenterBtn("二维码收款");
		code_get_money_save_to_local_ll = (LinearLayout) findViewById(R.id.code_get_money_save_to_local_ll);
		get_money_two_code_iv = (ImageView) findViewById(R.id.get_money_two_code_iv);
		code_get_money_shop_name_tv = (TextView) findViewById(R.id.code_get_money_shop_name_tv);
		save_to_local_album_bu = (Button) findViewById(R.id.save_to_local_album_bu);
		save_to_local_album_bu.setOnClickListener(this);
		 ImageLoader imageLoader = ImageLoader.getInstance();
		 imageLoader.clearMemoryCache();
		 imageLoader.clearDiskCache();
		 String url = "http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&width=200&height=200&type=merchant_scan_code_url&content="+App.getMerchantId();
		 ImageLoaders.display(this, get_money_two_code_iv, url, R.drawable.app_logo);
		 code_get_money_shop_name_tv.setText(App.user.getMerchantName());
	}
	
	
	
	
}
