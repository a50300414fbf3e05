/*
 * Screen for writing a post. It only sets its layout and title bar, with a left label and a right
 * text button whose clicks go to this activity.
 */
package com.bh.biz.activity.found;

import android.os.Bundle;
import android.view.View;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;

public class PostingActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.posting_activity);
		setLeftBtn("发帖");
		setRightBtn("添加图片",this);
	}
	@Override
	public void initView() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
