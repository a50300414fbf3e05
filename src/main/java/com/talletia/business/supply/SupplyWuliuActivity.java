package com.talletia.business.supply;

import android.support.v7.app.AppCompatActivity;

/*
物流页面
 */
public class SupplyWuliuActivity extends AppCompatActivity {
}
