/*
 * Runs a shake game screen: a box image bounces until the device is shaken. On a shake the box
 * plays a shake animation with a start sound and shake detection is stopped. Two seconds later a
 * random draw picks one of three outcomes: draws 0 and 1 open the same dialog with an end sound,
 * and draw 2 scales in the shake_nothing_l layout with another sound. Detection is started again
 * from the dialog buttons, from shake_bt, from a RESULT_ANIM_VISIBLE_END message and in onResume,
 * and is stopped in onPause and onStop. The delayed result runs on mhHandler, whose queue
 * onDestroy empties.
 */
package com.bh.biz.yaoyiyao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.biz.activity.WebViewActivity;
import com.bh.biz.R;

import java.util.Random;

public class YaoyiyaoActivity extends Activity {
    /**
     * Message codes for mhHandler's switch; only RESULT_ANIM_VISIBLE_END and the two HAND codes
     * have cases there.
     */
    public static final int RESULT_ANIM_VISIBLE_END = 100;
    public static final int RESULT_ANIM_GONE_END = 101;
    public static final int HAND_ANIM_START = 102;
    public static final int HAND_ANIM_END = 103;
    public static final int SET_IMG_SUC = 104;
    /**
     * Holds the dialog opened by the latest winning draw so that its buttons can dismiss it; each
     * win replaces it with a new MyDialog.
     */
    private MyDialog myDialog;

    private ImageView shake_box_iv;
    private RelativeLayout shake_nothing_l;
    private Button shake_bt;
    private RelativeLayout shake_middler_l;
    private ShakeListener mShakeListener = null; // 晃动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shake_root);

        TextView tvLeft = (TextView) findViewById(R.id.title_back);
        tvLeft.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        drawable.setBounds(0, 0, 10, 10);
        tvLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);

        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvCenter = (TextView) findViewById(R.id.title_center);
        tvCenter.setText("摇一摇");
        tvCenter.setVisibility(View.VISIBLE);

        // Keeps the display on while this window is showing, so the screen does not sleep while
        // the user waits to shake.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        shake_box_iv = (ImageView) findViewById(R.id.shake_box_iv);
        shake_nothing_l = (RelativeLayout) findViewById(R.id.shake_nothing_l);
        shake_middler_l = (RelativeLayout) findViewById(R.id.shake_middler_l);
        shake_bt = (Button) findViewById(R.id.shake_bt);


        // The handler runs only after onCreate has returned, and by then mShakeListener has been
        // assigned further down. It hides the nothing layout, restarts the bouncing box and starts
        // detection again, which is how the user plays again after a draw of 2.
        shake_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                shake_nothing_l.setVisibility(View.GONE);
                startScaleSmallAnimation(shake_nothing_l);
                startJumpAnimation();
                mShakeListener.start();
            }
        });
        setHandLineVisible(false);

        NeedForSound.getInstance().addSound(this);
        // The listener is built here but not started; onResume, which follows onCreate, calls
        // start.
        mShakeListener = new ShakeListener(this);
        mShakeListener.setOnShakeListener(shakeListener);

        startJumpAnimation();
    }

    /**
     * Moves the box from 150 pixels above its place down to rest with a bounce over 1000 ms.
     * REVERSE then plays it back up, and this repeats until clearnAnimation stops it.
     */
    public void startJumpAnimation() {
        clearnAnimation();
        TranslateAnimation animation = new TranslateAnimation(0, 0, -150, 0);
        animation.setFillAfter(true);
        animation.setInterpolator(new BounceInterpolator());
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        shake_box_iv.startAnimation(animation);
    }

    public void clearnAnimation() {
        shake_box_iv.clearAnimation();
    }


    private void initShake() {
    }

    /**
     * Clears the bounce, plays the shake animation from R.anim.delete and posts the result on
     * mhHandler. The result is not tied to the end of the animation: it runs after 2 * 1000 = 2000
     * ms whatever the animation's length.
     */
    public void startShakeAnimation() {
        clearnAnimation();

        Animation mShakeAnimation = AnimationUtils.loadAnimation(
                this, R.anim.delete);
        shake_box_iv.startAnimation(mShakeAnimation);

        mhHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearnAnimation();

                // Example: a draw of 1 plays the end sound and shows the dialog, while a draw of 2
                // shows shake_nothing_l and leaves detection stopped until shake_bt is tapped or
                // the screen resumes.
                int resultNumber = getRandomNumber();

                switch (resultNumber) {
                    case 0:
                        NeedForSound.getInstance().playEndSound();
                        View dialogRoot = LayoutInflater.from(YaoyiyaoActivity.this).inflate(R.layout.dialog_hongbao, null);
                        dialogRoot.findViewById(R.id.dialog_bt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing the dialog restarts the bounce and the shake detection
                                // that onShake stopped.
                                if(myDialog!=null)
                                    myDialog.dismiss();

                                startJumpAnimation();
                                mShakeListener.start();
                            }
                        });

                        dialogRoot.findViewById(R.id.shake_money_open).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(myDialog!=null)
                                    myDialog.dismiss();

                                startJumpAnimation();
                                mShakeListener.start();

                                // This button also opens WebViewActivity with a fixed title and
                                // page address in the "title" and "url" extras. Detection is
                                // started first, and onPause stops it again once the web page
                                // covers this screen.
                                Intent intent = new Intent(YaoyiyaoActivity.this, WebViewActivity.class);
                                intent.putExtra("title", "摇一摇");
                                intent.putExtra("url", "http://union.rong360.com/c.php?id=989");
                                startActivity(intent);
                            }
                        });
                        myDialog = new MyDialog(YaoyiyaoActivity.this);
                        myDialog.showDialog(dialogRoot, 0, 0);
                        break;
                    // Same dialog and button handling as case 0, so two of the three draws show
                    // it.
                    case 1:
                        NeedForSound.getInstance().playEndSound();
                        View dialogRoot1 = LayoutInflater.from(YaoyiyaoActivity.this).inflate(R.layout.dialog_hongbao, null);
                        dialogRoot1.findViewById(R.id.dialog_bt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(myDialog!=null)
                                    myDialog.dismiss();

                                startJumpAnimation();
                                mShakeListener.start();
                            }
                        });

                        dialogRoot1.findViewById(R.id.shake_money_open).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(myDialog!=null)
                                    myDialog.dismiss();

                                startJumpAnimation();
                                mShakeListener.start();

                                Intent intent = new Intent(YaoyiyaoActivity.this, WebViewActivity.class);
                                intent.putExtra("title", "摇一摇");
                                intent.putExtra("url", "http://union.rong360.com/c.php?id=989");
                                startActivity(intent);
                            }
                        });
                        myDialog = new MyDialog(YaoyiyaoActivity.this);
                        myDialog.showDialog(dialogRoot1, 0, 0);
                        break;
                    case 2:
                        NeedForSound.getInstance().playNothingSound();
                        // The layout is made visible before the scale-up, so the 0-to-1 animation
                        // is seen growing from its centre.
                        shake_nothing_l.setVisibility(View.VISIBLE);
                        startScaleBigAnimation(shake_nothing_l);
                        break;
                }
            }
        }, 2 * 1000);
    }


    /**
     * Shrinks the view from full size to nothing about its own centre (0.5, 0.5) over 500 ms. With
     * no fillAfter the view returns to its normal scale when the animation ends, so callers set
     * visibility themselves.
     */
    public void startScaleSmallAnimation(View view) {
        view.clearAnimation();

        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * Grows the view from zero to full size about its centre over 500 ms, the reverse of
     * startScaleSmallAnimation.
     */
    public void startScaleBigAnimation(View view) {
        view.clearAnimation();

        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        view.startAnimation(animation);
    }


    /**
     * Returns 0, 1 or 2 with equal chance from a new Random on each call, so each shake has a
     * two-in-three chance of the dialog. The draw is written to the log.
     */
    public int getRandomNumber() {
        Random random = new Random();
        int resultNumber = random.nextInt(3);

        Log.e("MainActivity", "resultNumber:" + resultNumber);
        return resultNumber;
    }

    /**
     * 处理摇晃后的业务逻辑
     */
    ShakeListener.OnShakeListenerCallBack shakeListener = new ShakeListener.OnShakeListenerCallBack() {
        @Override
        public void onShake() {
            // The result is scheduled first and detection is stopped right after, so further
            // shaking during the two-second wait cannot schedule a second result.
            startShakeAnimation();
            mShakeListener.stop();

            NeedForSound.getInstance().playStartSound();
        }
    };


    /**
     * 设置手在动画是否可见
     *
     * @param visible
     */
    private void setHandLineVisible(boolean visible) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts detection each time the screen comes to the front, including the first time after
        // onCreate and on return from WebViewActivity.
        mShakeListener.start();
    }

    @Override
    public void onPause() {
        // Stops detection whenever the screen leaves the front; onStop repeats the stop.
        mShakeListener.stop();
        super.onPause();
    }

    @Override
    public void onStop() {
        mShakeListener.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending result runnable, so a draw posted less than two seconds before
        // destruction never opens its dialog on a finished screen.
        mhHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Created as a field on the main thread, so it posts to the main looper and the delayed result
     * can touch views. RESULT_ANIM_VISIBLE_END restarts detection, and the HAND codes call
     * setHandLineVisible.
     */
    private Handler mhHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case RESULT_ANIM_VISIBLE_END:
                    mShakeListener.start();
                    break;
                case HAND_ANIM_START:
                    setHandLineVisible(true);
                    break;
                case HAND_ANIM_END:
                    setHandLineVisible(false);
                    break;
            }

        }
    };
}
