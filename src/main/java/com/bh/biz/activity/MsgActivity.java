/*
 * Shows a message center with three tabs whose content fills a single container. Clicking a tab
 * row greys all three labels, colours the chosen one and calls setCurrentView, which swaps the
 * matching fragment into fl_content_msg. Fragments are created lazily on first selection and kept
 * in fields, so switching back to a tab reuses the same instance. The first tab is loaded when
 * initView runs.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.fragment.ConversationFragment;
import com.bh.biz.fragment.LogisticsFragment;
import com.bh.biz.fragment.SystemMessageFragment;

public class MsgActivity extends BaseActivity implements View.OnClickListener{

    LinearLayout ll_conversation_msg;
    LinearLayout ll_system_message_msg;
    LinearLayout ll_transaction_logistics_msg;
    TextView tv_conversation_msg;
    TextView tv_system_message_msg;
    TextView tv_transaction_logistics_msg;
    FrameLayout fl_content_msg;
    /**
     * Null until its tab is first selected; it is set once and then reused by setCurrentView.
     */
    private ConversationFragment conversationFragment;
    private LogisticsFragment logisticsFragment;
    private SystemMessageFragment systemMessageFragment;
    @Override
    public int getContentViewId() {
        return R.layout.activity_msg;
    }

    @Override
    public void initView() {
        try{
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("消息中心");
            // Loads the first tab before the listeners are attached; this call does not change any
            // label colour.
            setCurrentView(1);

            ll_conversation_msg.setOnClickListener(this);
            ll_system_message_msg.setOnClickListener(this);
            ll_transaction_logistics_msg.setOnClickListener(this);
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three tab rows fall through with no change.
        switch (v.getId()){
            case R.id.ll_conversation_msg:
                // initBgTextColor runs before the highlight so that only the selected label
                // differs from the grey.
                initBgTextColor();
                tv_conversation_msg.setTextColor(0xff5592fe);
                setCurrentView(1);
                break;
            case R.id.ll_system_message_msg:
                initBgTextColor();
                tv_system_message_msg.setTextColor(0xfffa7731);
                setCurrentView(2);
                break;
            case R.id.ll_transaction_logistics_msg:
                initBgTextColor();
                tv_transaction_logistics_msg.setTextColor(0xfff66054);
                setCurrentView(3);
                break;



        }
    }
    /**
     * Sets all three tab labels to the same opaque grey, 0xff999999, which is the unselected state
     * that onClick builds on.
     */
    private void initBgTextColor(){
        tv_system_message_msg.setTextColor(0xff999999);
        tv_conversation_msg.setTextColor(0xff999999);
        tv_transaction_logistics_msg.setTextColor(0xff999999);
    }
    /**设置中间页面
     * tag类型
     * 1--对话框
     * 2--系统通知
     * 3--交易物流
     * */
    private void setCurrentView(int tag) {
        // replace removes whatever fragment is in fl_content_msg and adds the chosen one; a tag
        // outside 1 to 3 adds nothing and commits an empty transaction.
        FragmentManager fm = getSupportFragmentManager();
        //开启一次新的事务
        FragmentTransaction transaction = fm.beginTransaction();
        switch (tag) {
            case 1:
                if (conversationFragment == null) {
                    conversationFragment = ConversationFragment.newInstance();
                }
                transaction.replace(R.id.fl_content_msg, conversationFragment);
                break;
            case 2:
                if (systemMessageFragment == null) {
                    systemMessageFragment = SystemMessageFragment.newInstance();
                }
                transaction.replace(R.id.fl_content_msg, systemMessageFragment);
                break;
            case 3:
                if (logisticsFragment == null) {
                    logisticsFragment = LogisticsFragment.newInstance();
                }
                transaction.replace(R.id.fl_content_msg, logisticsFragment);
                break;

        }
        transaction.commit();
    }

}
