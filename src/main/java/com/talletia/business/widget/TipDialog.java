/*
 * Dialog with a title, an edit field and cancel/confirm buttons. Either button dismisses the
 * dialog and then calls the listener with true for cancel and false for confirm. getEtMessage
 * still returns the typed text after that.
 */
package com.talletia.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.R;

/**
 * 带输入框的提示框（如收款备注）：标题、输入框、取消/确定，点击结果交给 TipClickListener
 */
public class TipDialog extends Dialog implements View.OnClickListener {

    private TextView titleTv;
    private EditText messageEt;
    private TipClickListener listener;

    public TipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tip_edit);
        titleTv = (TextView) findViewById(R.id.tip_title);
        messageEt = (EditText) findViewById(R.id.tip_message_et);
        findViewById(R.id.tip_cancel).setOnClickListener(this);
        findViewById(R.id.tip_ok).setOnClickListener(this);
    }

    public void setTipClickListener(TipClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setEtMessage(String message, String hint) {
        messageEt.setText(message);
        messageEt.setHint(hint);
    }

    public String getEtMessage() {
        return messageEt.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // The dialog is already closed by the time the listener runs.
        dismiss();
        if (listener != null) {
            // Any clicked view other than the cancel button counts as confirm.
            listener.onClick(v.getId() == R.id.tip_cancel);
        }
    }
}
