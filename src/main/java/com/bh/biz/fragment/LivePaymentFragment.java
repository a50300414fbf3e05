/*
 * Shows a bottom dialog with the amount to pay, an Alipay/WeChat choice and a countdown, and
 * reports the outcome to one listener as an int code. The code is the chosen payment type on
 * confirm, -1 when the countdown reaches zero, or -2 after the user confirms cancelling. Back
 * presses and outside taps cannot close the dialog. The close icon dismisses it without telling
 * the listener. A java.util.Timer started in onCreateDialog ticks once a second on its own thread
 * and posts the text updates to the UI thread. The timer is released when the countdown expires or
 * in onDetach.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bh.biz.R;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播订单支付窗口
 */
public class LivePaymentFragment extends DialogFragment {
    /**
     * These values are sent to the listener as the payment type. ALIPAY is the default selection.
     */
    public static final int ALIPAY = 1;
    public static final int WECHAT = 2;

    private ImageView img_alipay_method, img_weixin_method;
    private LinearLayout ll_alipay_method, ll_weixin_method;
    private TextView tv_pay_method, tv_cancel_method, tv_pay_time_live;
    private Dialog tipDialog;

    private double payMoney = 0.00;
    private int payType = ALIPAY;

    /**
     * waitingTime is divided by 1000 and counted down in one-second ticks, so it is treated as
     * milliseconds.
     */
    public static LivePaymentFragment getInstance(double payMoney, long waitingTime) {
        LivePaymentFragment liveGoodsDetailFragment = new LivePaymentFragment();
        Bundle args = new Bundle();
        args.putDouble("payMoney", payMoney);
        args.putLong("waitingTime", waitingTime);
        liveGoodsDetailFragment.setArguments(args);
        return liveGoodsDetailFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_live_payment_layout);
        // 设置宽度为屏宽, 靠近屏幕底部。
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Half of the display height, for example 1920 / 2 = 960 px.
        lp.height = (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 2);
        window.setAttributes(lp);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Returning true for KEYCODE_BACK consumes that key, so back does nothing. All
                // other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        Bundle args = getArguments();
        payMoney = args.getDouble("payMoney");
        waitingTime = args.getLong("waitingTime");
        // The countdown starts as soon as the arguments are read, and its first tick is scheduled
        // with no delay.
        setTimeView();
        tv_pay_method = dialog.findViewById(R.id.tv_pay_method);
        tv_pay_time_live = dialog.findViewById(R.id.tv_pay_time_live);
        tv_cancel_method = dialog.findViewById(R.id.tv_cancel_method);
        tv_pay_method.setText("确认支付" + "¥" + StringUtil.getAmountFormat(payMoney));
        ll_alipay_method = dialog.findViewById(R.id.ll_alipay_method);
        ll_weixin_method = dialog.findViewById(R.id.ll_weixin_method);
        img_alipay_method = dialog.findViewById(R.id.img_alipay_method);
        img_weixin_method = dialog.findViewById(R.id.img_weixin_method);
        tv_pay_method.setOnClickListener(listener);
        ll_alipay_method.setOnClickListener(listener);
        ll_weixin_method.setOnClickListener(listener);
        tv_cancel_method.setOnClickListener(listener);
        dialog.findViewById(R.id.iv_close).setOnClickListener(listener);
        return dialog;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.ll_alipay_method:
                    // The check icons swap only when the choice actually changes, and payType
                    // follows the tap.
                    if (payType != ALIPAY) {
                        payType = ALIPAY;
                        img_alipay_method.setImageResource(R.mipmap.icon_select_selected);
                        img_weixin_method.setImageResource(R.mipmap.engine_option);
                    }
                    break;
                case R.id.ll_weixin_method:
                    if (payType != WECHAT) {
                        payType = WECHAT;
                        img_alipay_method.setImageResource(R.mipmap.engine_option);
                        img_weixin_method.setImageResource(R.mipmap.icon_select_selected);
                    }
                    break;
                case R.id.tv_pay_method:
                    // The current type is reported without dismissing, so the dialog stays open
                    // while the caller handles payment.
                    onMethodItemListener(payType, false);
                    break;
                case R.id.tv_cancel_method:
                    cancelOrder();
                    break;
            }
        }
    };

    /**
     * There is only one listener. If it is null, the timeout and cancel paths neither notify
     * anyone nor dismiss the dialog.
     */
    private OnMethodItemListener onMethodItemListener;

    public interface OnMethodItemListener {
        /**
         * Receives ALIPAY or WECHAT on confirm, -1 on timeout, and -2 on confirmed cancel.
         */
        void onMethodItemListener(int payType);
    }

    public void setOnItemClickListener(OnMethodItemListener onMethodItemListener) {
        this.onMethodItemListener = onMethodItemListener;
    }

    private long waitingTime;//等待时间
    /**
     * The seconds left. The timer thread reads and decrements it.
     */
    private long diffTime;
    private Timer timer;
    private TimerTask task;

    /**
     * 读秒
     */
    private void setTimeView() {
        try {
            // The null check stops a second timer from starting while one is still running.
            if (timer == null) {
                // For example, 900000 ms becomes 900 s. The first tick shows 15:00, and the value
                // then drops by one each second.
                diffTime = waitingTime / 1000;
                timer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // At zero the listener gets -1 and the dialog is dismissed, then the timer
                        // is stopped so no further ticks run.
                        if (diffTime <= 0) {
                            onMethodItemListener(-1, true);
                            releaseTimer();
                        } else {
                            setTimer(diffTime);
                            diffTime--;
                        }
                    }
                };
                timer.schedule(task, 0, 1000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * @param payType
     * @param isDismiss 是否dismiss
     */
    private void onMethodItemListener(int payType, boolean isDismiss) {
        // Dismisses first, when asked to, and then notifies. Both steps are skipped when no
        // listener is set.
        try {
            if (onMethodItemListener != null) {
                if (isDismiss) {
                    dismiss();
                }
                onMethodItemListener.onMethodItemListener(payType);
            }
        } catch (Exception e) {
        }
    }


    /**
     * 销毁定时器
     */
    private void releaseTimer() {
        try {
            if (timer != null) {
                // Clearing timer to null lets setTimeView start a fresh countdown later.
                timer.purge();
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception e) {

        }
    }

    //设置显示时间
    private void setTimer(long time) {
        try {
            // Hours are dropped, leaving minutes and seconds. For example, 905 s gives 15 and 5
            // and shows 15:05, while 3725 s shows 02:05.
            long min = time % (3600 * 24) % 3600 / 60;
            long s = time % (3600 * 24) % 3600 % 60 % 60;
            // The Timer runs on a background thread, so the TextView is updated on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        tv_pay_time_live.setText("支付剩余时间   " + (min < 10 ? "0" : "") + min + (s < 10 ? ":0" : ":") + s);
                    } catch (Exception e) {
                    }

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown once the fragment is detached, so later ticks cannot reach a
        // fragment with no activity.
        releaseTimer();
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        try {
            // Only the confirm button gets a handler here. On confirm it closes the prompt,
            // dismisses this dialog and reports -2.
            tipDialog = DialogUtil.showPromptDialog(getActivity(), "您确定要取消支付吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tipDialog.dismiss();
                        onMethodItemListener(-2, true);
                    } catch (Exception e) {
                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

}
