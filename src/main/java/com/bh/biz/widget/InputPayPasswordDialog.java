/*
 * Shows a payment-password form and reports the result through the callback at most once per
 * instance: answer() sets answered on its first call. After a confirmed password, the null answer
 * that the dismiss listener sends is ignored. The forgot-password link is shown only when the
 * callback asks for it, and it does not close the dialog.
 */
package com.bh.biz.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.utils.ToastUtil;

/**
 * 输入支付密码的对话框：输入6位密码确定后回调 inputPassword(密码)，关闭或取消时回调 inputPassword(null)
 */
public class InputPayPasswordDialog extends Dialog implements View.OnClickListener {

    public interface InputPasswordCallBack {
        void inputPassword(String pass);

        void findPass();

        boolean showFindPass();
    }

    private final InputPasswordCallBack callBack;
    private final EditText et_pay_password;
    private final TextView tv_money_pay;
    /**
     * answered is never reset, so an instance shown a second time reports nothing more.
     */
    private boolean answered;

    public InputPayPasswordDialog(Context context, InputPasswordCallBack callBack) {
        super(context, R.style.Dialog);
        this.callBack = callBack;
        setContentView(R.layout.dialog_input_pay_password);
        et_pay_password = (EditText) findViewById(R.id.et_pay_password);
        tv_money_pay = (TextView) findViewById(R.id.tv_money_pay);
        TextView tv_forget_pay = (TextView) findViewById(R.id.tv_forget_pay);
        // callBack must be non-null, because it is already queried here in the constructor.
        tv_forget_pay.setVisibility(callBack.showFindPass() ? View.VISIBLE : View.GONE);
        tv_forget_pay.setOnClickListener(this);
        findViewById(R.id.iv_close_pay).setOnClickListener(this);
        findViewById(R.id.tv_ok_pay).setOnClickListener(this);
        // The back key, an outside touch and the close icon all end up here, which reports null.
        setOnDismissListener(d -> answer(null));
    }

    public void setShowMoney(String money) {
        tv_money_pay.setText("¥" + money);
    }

    private void answer(String pass) {
        if (!answered) {
            answered = true;
            callBack.inputPassword(pass);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ok_pay) {
            String pass = et_pay_password.getText().toString();
            // Only the length is checked, not whether the characters are digits; the dialog stays
            // open.
            if (pass.length() != 6) {
                ToastUtil.show(getContext(), "请输入6位支付密码");
                return;
            }
            // answer runs before dismiss, so the password is reported first and the listener's
            // later null is dropped.
            answer(pass);
            dismiss();
        } else if (id == R.id.tv_forget_pay) {
            callBack.findPass();
        } else if (id == R.id.iv_close_pay) {
            dismiss();
        }
    }
}
