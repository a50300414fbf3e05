/*
 * Thin abstract subclass of CountDownTimer: subclasses supply onTick and onFinish, and start()
 * runs it as usual.
 */
package com.webank.wbcloudfaceverify2.tools;

import android.os.CountDownTimer;

/**
 * 倒计时：每隔 interval 毫秒回调 onTick(剩余毫秒)，到时回调 onFinish
 */
public abstract class TickCountdown extends CountDownTimer {

    public TickCountdown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
