/*
 * Shows one image full screen, loaded from the "url" extra through the app's image loader. Unless
 * the caller passes "isdelete" as false, a title-bar button returns that same url as the result
 * with RESULT_OK and closes the screen.
 */
package com.bh.biz.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.LogUtils;

public class FeedBigImageActivity extends BaseActivity {
	private String imageUrl;
	private ImageView imageView;
	/**
	 * Starts true and is read with a true default, so the delete button appears unless the caller
	 * explicitly disables it.
	 */
	private boolean isDelete = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_bigimage);
		initView();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initView() {
		setColorTitleBar(R.color.blue_color, false);
		setCenterBtn("");
		setLeftBtn("返回");
		imageView = (ImageView) findViewById(R.id.image_iv);
		if (getIntent() != null) {
			imageUrl = getIntent().getStringExtra("url");
			isDelete = getIntent().getBooleanExtra("isdelete",true);
			LogUtils.setLog("url:" + imageUrl);
			// Only runs when an intent exists; otherwise imageUrl stays null and the delete button
			// below has nothing to return.
			App.getImageLoader().displayImage(imageUrl, imageView);
		}
		if (isDelete) {
			setRightBtn(R.drawable.fee_delete_iv, new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// With an empty or null url, the tap does nothing: no result is set and the
					// screen stays open.
					if (!TextUtils.isEmpty(imageUrl)) {
						Intent intent = new Intent();
						intent.putExtra("url", imageUrl);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			});
		}
	}
}
