/*
 * Full-screen viewer that loads the image at the "url" extra into a pinch-zoom view with Glide. It
 * closes when the image is tapped, or at once when the extra is null or empty.
 */
package com.bh.biz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bh.biz.R;
import com.bh.biz.widget.PinchImageView;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 图片详情查看
 */
public class ImageActivity extends Activity {
	private PinchImageView piv_image;
	private RelativeLayout rl_root_image;
	private String img_url = "";
	private ImmersionBar immersionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		initView();
		piv_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}

	private void initView() {
		immersionBar = ImmersionBar.with(this);
		// Hides both system bars and goes full screen so the image can use the whole display.
		immersionBar.transparentBar().hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true).init();
		piv_image = (PinchImageView) findViewById(R.id.piv_image);
		rl_root_image = (RelativeLayout) findViewById(R.id.rl_root_image);
		img_url = getIntent().getStringExtra("url");
		if (img_url != null && !"".equals(img_url)) {
			Glide.with(this).load(img_url).into(piv_image);
		} else {
			// With no URL there is nothing to show, so the activity finishes right away; onCreate
			// still sets the click listener afterwards.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ImmersionBar configured in initView.
		if (immersionBar != null) {
			immersionBar.destroy();
		}
	}
}
