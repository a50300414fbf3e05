/*
 * Shows a bottom-sheet dialog for choosing a payment method before paying a given amount. The
 * amount comes in as an argument and is shown on the pay button. Tapping a method row records
 * ALIPAY or WECHAT in payType and swaps the check icons. Tapping pay dismisses the dialog and
 * passes payType to the registered listener. The close icon only dismisses.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bh.biz.R;
import com.bh.biz.utils.StringUtil;

public class MethodPaymentFragment extends DialogFragment {

    private OnMethodItemListener onMethodItemListener;
    private TextView tv_pay_method;
    private LinearLayout ll_alipay_method, ll_weixin_method;
    private ImageView img_alipay_method, img_weixin_method;

    /**
     * Values passed to OnMethodItemListener to name the chosen method.
     */
    public static final int ALIPAY = 1;
    public static final int WECHAT = 2;


    private double payMoney = 0;
    /**
     * Defaults to ALIPAY, so paying without choosing a method reports ALIPAY.
     */
    private int payType = ALIPAY;

    public static MethodPaymentFragment getInstance(double payMoney) {
        MethodPaymentFragment fragment = new MethodPaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("payMoney", payMoney);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_method_payment_layout);
        // Tapping outside does not close this dialog; the close icon or pay is needed.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet takes half the screen height.
        layoutParams.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 2;
        window.setAttributes(layoutParams);
        // Read back under the same "payMoney" key set in getInstance.
        payMoney = getArguments().getDouble("payMoney");

        tv_pay_method = dialog.findViewById(R.id.tv_pay_method);
        tv_pay_method.setText("确认支付¥" + StringUtil.getAmountFormat(payMoney));
        ll_alipay_method = dialog.findViewById(R.id.ll_alipay_method);
        ll_weixin_method = dialog.findViewById(R.id.ll_weixin_method);
        img_alipay_method = dialog.findViewById(R.id.img_alipay_method);
        img_weixin_method = dialog.findViewById(R.id.img_weixin_method);

        tv_pay_method.setOnClickListener(listener);
        ll_alipay_method.setOnClickListener(listener);
        ll_weixin_method.setOnClickListener(listener);
        dialog.findViewById(R.id.iv_close).setOnClickListener(listener);
        return dialog;
    }

    /**
     * One listener serves all four views and tells them apart by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //支付宝选择
                case R.id.ll_alipay_method:
                    // Selecting the method that is already chosen does nothing, so the icons are
                    // only swapped on a real change.
                    if (payType != ALIPAY) {
                        payType = ALIPAY;
                        img_alipay_method.setImageResource(R.mipmap.icon_select_selected);
                        img_weixin_method.setImageResource(R.mipmap.engine_option);
                    }
                    break;

                //微信选择
                case R.id.ll_weixin_method:
                    if (payType != WECHAT) {
                        payType = WECHAT;
                        img_alipay_method.setImageResource(R.mipmap.engine_option);
                        img_weixin_method.setImageResource(R.mipmap.icon_select_selected);
                    }
                    break;
                //支付
                case R.id.tv_pay_method:
                    // With no listener set, tapping pay neither dismisses nor reports anything.
                    if (onMethodItemListener != null) {
                        dismiss();
                        onMethodItemListener.onMethodItemListener(payType);
                    }
                    break;
                //关闭
                case R.id.iv_close:
                    dismiss();
                    break;
            }
        }
    };


    public interface OnMethodItemListener {
        void onMethodItemListener(int type);
    }

    /**
     * Must be called before the user taps pay, or the choice is not delivered.
     */
    public void setOnItemClickListener(OnMethodItemListener onMethodItemListener) {

        this.onMethodItemListener = onMethodItemListener;
    }
}
