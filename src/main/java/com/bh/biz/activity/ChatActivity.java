/*
 * Shows a chat screen whose header title and receiverId come from the launching intent, with a
 * white status bar using dark icons. The back icon finishes the activity.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;

public class ChatActivity extends BaseActivity implements View.OnClickListener {

    ImageView iv_back_message_chat;
    TextView tv_title_message_chat;
    private String receiverId;

    @Override
    public void initView() {
        try {
            setColorStatusBar(R.color.white,true);
            Intent intent = getIntent();
            receiverId = intent.getStringExtra("receiverId");
            // If the intent has no title extra, getStringExtra gives null and the header shows no
            // text.
            tv_title_message_chat.setText(intent.getStringExtra("title"));
            iv_back_message_chat.setOnClickListener(this);
        }catch (Exception e){

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so a single case covers every click
        // it can get.
        switch (v.getId()) {
            case R.id.iv_back_message_chat:finish();break;
        }
    }
}
