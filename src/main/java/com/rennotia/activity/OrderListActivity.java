/*
 * Sets the activity_order_list layout on creation, as a plain AppCompatActivity, and has no other
 * behavior.
 */
package com.rennotia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bh.biz.R;

public class OrderListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
    }
}
