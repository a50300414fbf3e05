/*
 * Shows a message screen with three tabs, each swapping a different fragment into the
 * fl_content_msg container. initView reads the title and summary intent extras, loads the first
 * tab and registers the activity as click listener on the three tab rows. onClick resets all tab
 * label colours, highlights the chosen one and calls setCurrentView. Each fragment is created on
 * first use and kept in a field, so later switches reuse the same instance.
 */
package com.rennotia.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.rennotia.fragment.ConversationFragment;
import com.rennotia.fragment.LogisticsFragment;
import com.rennotia.fragment.SystemMessageFragment;

public class MsgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The view fields below are assigned by MsgActivity$$ViewBinder and hold views only between
     * bind and unbind.
     */
    LinearLayout ll_conversation_msg;
    LinearLayout ll_system_message_msg;
    LinearLayout ll_transaction_logistics_msg;
    TextView tv_conversation_msg;
    TextView tv_system_message_msg;
    TextView tv_transaction_logistics_msg;
    FrameLayout fl_content_msg;
    private ConversationFragment conversationFragment;
    private SystemMessageFragment systemMessageFragment;
    private LogisticsFragment logisticsFragment;
    String title,summary;
    @Override
    public int getContentViewId() {
        return R.layout.activity_msg_old;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("消息中心");
        setLeftBack();
        // The extras are read before setCurrentView(1) because the conversation fragment is built
        // from title and summary when it is first created; reading them later would pass null into
        // it.
        title = getIntent().getStringExtra("title");
        summary = getIntent().getStringExtra("summary");
        // The first tab is shown without a colour change, so its starting label colour comes from
        // the layout.
        setCurrentView(1);
        ll_conversation_msg.setOnClickListener(this);
        ll_system_message_msg.setOnClickListener(this);
        ll_transaction_logistics_msg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_conversation_msg:
                initBgTextColor();
                tv_conversation_msg.setTextColor(0xFF5592FE);
                setCurrentView(1);
                break;
            case R.id.ll_system_message_msg:
                initBgTextColor();
                tv_system_message_msg.setTextColor(0xFFFA7731);
                setCurrentView(2);
                break;
            case R.id.ll_transaction_logistics_msg:
                initBgTextColor();
                tv_transaction_logistics_msg.setTextColor(0xFFF66054);
                setCurrentView(3);
                break;
        }
    }
    /**
     * Puts all three labels back to the shared 0xFF999999 colour, so only the label set right
     * after this call stands out.
     */
    private void initBgTextColor() {
        int cor = 0xFF999999;
        tv_system_message_msg.setTextColor(cor);
        tv_conversation_msg.setTextColor(cor);
        tv_transaction_logistics_msg.setTextColor(cor);
    }

    /**
     * Maps index 1, 2 and 3 to the conversation, system message and logistics fragments; any other
     * index commits an empty transaction. replace removes whatever fragment the container held
     * before adding the chosen one.
     */
    private void setCurrentView(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 1:
                if (conversationFragment == null)
                    conversationFragment = ConversationFragment.newInstance(title,summary);
                transaction.replace(R.id.fl_content_msg, conversationFragment);

                break;
            case 2:
                if (systemMessageFragment == null)
                    systemMessageFragment = SystemMessageFragment.newInstance();
                transaction.replace(R.id.fl_content_msg, systemMessageFragment);

                break;
            case 3:
                if (logisticsFragment == null)
                    logisticsFragment = LogisticsFragment.newInstance();
                transaction.replace(R.id.fl_content_msg, logisticsFragment);
                break;
        }
        transaction.commit();
    }
}
