/*
 * Shows the activity_buy_item layout and does nothing else.
 */
package com.bh.biz.activity.store;

import android.app.Activity;
import android.os.Bundle;

import com.bh.biz.R;

public class BuyItemActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_item);
	}
}
