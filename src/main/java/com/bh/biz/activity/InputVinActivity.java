/*
 * Manual VIN entry: the field is prefilled from a "vin" extra, and the input is upper-cased and
 * checked against the VIN pattern. A valid value opens BoschGoodsActivity with it, and this screen
 * then closes.
 */
package com.bh.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;

import java.util.Locale;

/**
 * 手动输入VIN码（17位车架号），查询匹配的商品
 */
public class InputVinActivity extends BaseActivity implements View.OnClickListener {

    EditText et_vin_input;

    @Override
    public int getContentViewId() {
        return R.layout.activity_input_vin;
    }

    @Override
    public void initView() {
        setBack();
        setColorStatusBar(R.color.white, true);
        setTitle("输入VIN码");
        et_vin_input = (EditText) findViewById(R.id.et_vin_input);
        String vin = getIntent().getStringExtra("vin");
        if (!TextUtils.isEmpty(vin)) {
            et_vin_input.setText(vin);
        }
        findViewById(R.id.tv_query_vin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_query_vin) {
            // Locale.ROOT keeps upper-casing free of locale-specific rules, so lower-case input is
            // accepted the same way on every device.
            String vin = et_vin_input.getText().toString().trim().toUpperCase(Locale.ROOT);
            // VIN：17位字母数字，不含 I、O、Q
            if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
                ToastUtil.show(this, "请输入17位车架号");
                return;
            }
            KeyboardUtil.hideSoftkeyboard(this);
            Tool.startActivity(this, BoschGoodsActivity.class, "vin", vin);
            // Closing here means back from the goods list skips this input screen.
            finish();
        }
    }
}
