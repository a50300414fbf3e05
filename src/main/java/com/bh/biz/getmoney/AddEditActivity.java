/*
 * Lets the user type a note and hands it back to the calling screen as an activity result.
 */
package com.bh.biz.getmoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.common.ToastUtil;

public class AddEditActivity extends BaseActivity {
    private EditText add_edit_et;
    private Button add_edit_save_bu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_add_edit_layout);
        initView();
    }

    @Override
    public void onClick(View view) {
        if (view == add_edit_save_bu) {
            String noteStr = add_edit_et.getText().toString().trim();
            // The text is trimmed before counting, so leading and trailing spaces don't count; 115
            // characters or more shows a toast and keeps the screen open.
            if (noteStr.length()>114){
                ToastUtil.show(this, "备注限114字内", true);
                return;
            }
            // Returns result code 1 with the note under the extra key editStr; an empty note is
            // still returned.
            setResult(1,new Intent().putExtra("editStr",noteStr));
            this.finish();
        }
    }

    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn("备注");
        add_edit_et = (EditText) findViewById(R.id.add_edit_et);
        add_edit_save_bu = (Button) findViewById(R.id.add_edit_save_bu);
        add_edit_save_bu.setOnClickListener(this);


    }
}
