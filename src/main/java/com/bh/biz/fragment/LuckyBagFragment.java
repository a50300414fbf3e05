/*
 * Shows a bottom-sheet dialog for one lucky bag, built from the bean passed in through
 * getInstance. It fills the prize details, then starts a once-a-second countdown to the bag's end
 * time and dismisses itself when the countdown reaches zero. Tapping the comment button disables
 * it and posts a join request. A response code of "1" updates the participant count and status and
 * passes the bag's title to the registered listener. Any other outcome turns the button back on.
 * The timer is shared state: it is started once, and both the countdown's end and onDetach release
 * it.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bh.biz.R;
import com.bh.biz.bean.LuckyBagBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.lidroid.xutils.exception.HttpException;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LuckyBagFragment extends DialogFragment {
    private TextView tv_countdown_bag, tv_prize_name, tv_prize_count, tv_participants_number, tv_prize_price, tv_reference_value, tv_task_definition;
    private RoundedImageView riv_prize_picture;

    private Timer timer;
    private TimerTask task;
    private TextView tv_achieved, tv_comment;
    private LuckyBagBean luckyBagBean;
    /**
     * Remaining seconds until the bag's end time, counted down by the timer task on the timer's
     * background thread.
     */
    private long diffTime;


    /**
     * The bean is stored as a Serializable argument, so initView can read it back under the same
     * "luckyBagBean" key.
     */
    public static LuckyBagFragment getInstance(LuckyBagBean luckyBagBean) {
        LuckyBagFragment fragment = new LuckyBagFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("luckyBagBean", luckyBagBean);
        fragment.setArguments(bundle);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Anchored to the bottom at full width with content height; tapping outside closes it.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_lucky_bag_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // The views only exist after setContentView, so binding must follow it.
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        try {
            tv_countdown_bag = dialog.findViewById(R.id.tv_countdown_bag);
            tv_prize_name = dialog.findViewById(R.id.tv_prize_name);
            tv_prize_count = dialog.findViewById(R.id.tv_prize_count);
            tv_participants_number = dialog.findViewById(R.id.tv_participants_number);
            tv_prize_price = dialog.findViewById(R.id.tv_prize_price);
            tv_reference_value = dialog.findViewById(R.id.tv_reference_value);
            tv_task_definition = dialog.findViewById(R.id.tv_task_definition);
            tv_achieved = dialog.findViewById(R.id.tv_achieved);
            tv_comment = dialog.findViewById(R.id.tv_comment);
            riv_prize_picture = dialog.findViewById(R.id.riv_prize_picture);
            luckyBagBean = (LuckyBagBean) getArguments().getSerializable("luckyBagBean");

            // Placeholder shown until the timer's first tick, which runs at once.
            tv_countdown_bag.setText("00:00");
            tv_prize_name.setText(luckyBagBean.getName());
            tv_prize_count.setText("共" + luckyBagBean.getNum() + "份");
            tv_participants_number.setText(luckyBagBean.getUserSum() + "人已参与");
            tv_prize_price.setText(setPrice(luckyBagBean.getPrice()));
            tv_reference_value.setText("参考价值：¥" + setPrice(luckyBagBean.getOriginalPrice()));
            tv_task_definition.setText("发送评论:" + luckyBagBean.getTitle());
            // A user who has already joined sees "achieved" and gets a disabled comment button, so
            // they cannot join twice.
            boolean isBlessing = luckyBagBean.isLiveBlessingBagUserIsIn();
            tv_achieved.setText(isBlessing ? "已达成" : "未达成");
            setCommentEnabled(!isBlessing);
            ImageUtil.glide(getActivity(), luckyBagBean.getImg(), riv_prize_picture);

            setTimeView();
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The button is disabled before the request starts, so repeated taps
                        // cannot send duplicate requests; every failure path below enables it
                        // again.
                        setCommentEnabled(false);
                        saveLiveBlessingBagUser();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Whole amounts lose their decimals; for example, "12.0" parses to 12.0, which equals its int
     * 12, so it returns "12". Other amounts go through getAmountFormat. If parsing throws, the
     * input string is returned unchanged.
     */
    private String setPrice(String price) {
        try {
            double prices = StringUtil.parseDouble(price);
            int priceInt = (int) prices;
            price = prices == priceInt ? priceInt + "" : StringUtil.getAmountFormat(prices);
        } catch (Exception e) {
        }
        return price;
    }

    /**
     * 开启计时器
     */
    private void setTimeView() {
        try {
            // The null check means only one timer runs, even if this is called again.
            if (timer == null) {
                // The end time is compared with currentTimeMillis, so it is in milliseconds;
                // dividing by 1000 gives whole seconds.
                diffTime = (luckyBagBean.getEndTime() - System.currentTimeMillis()) / 1000;
                timer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // Once no time is left, the timer is stopped before the dialog closes, so
                        // the task cannot fire again on a dismissed fragment.
                        if (diffTime <= 0) {
                            releaseTimer();
                            dismissAllowingStateLoss();
                        } else {
                            setTimer(diffTime);
                            diffTime--;
                        }
                    }
                };
                // A delay of 0 shows the first value immediately; after that the task repeats
                // every 1000 ms.
                timer.schedule(task, 0, 1000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 销毁计时器
     */
    private void releaseTimer() {
        try {
            if (timer != null) {
                // Setting the fields to null lets setTimeView build a new timer later.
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


    /**
     * 倒计时刷新时间（分:秒）
     *
     * @param time 剩余秒数
     */
    private void setTimer(long time) {
        try {
            // Hours are dropped and only minutes and seconds are shown. For example, 3725 s leaves
            // 125 after % 3600, which gives min 2 and sec 5, shown as "02:05".
            long min = time % 86400 % 3600 / 60;
            long sec = time % 86400 % 3600 % 60 % 60;
            // The task runs on the Timer thread, so the text is updated on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        tv_countdown_bag.setText("" + (min < 10 ? "0" + min : min) + (sec < 10 ? ":0" : ":") + sec);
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
        // Stops the countdown when the fragment leaves its activity.
        releaseTimer();
    }

    private OnLuckyBagListener mListener;

    /**
     * Receives the bag's title after a successful join.
     */
    public interface OnLuckyBagListener {
        void onLuckyBagListener(String comment);
    }

    public void setOnLuckyBagListener(OnLuckyBagListener mListener) {
        this.mListener = mListener;
    }


    /**
     * 发送评论，参与福袋
     */
    private void saveLiveBlessingBagUser() {
        try {
            // The request carries the current user id and the bag's room id.
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(getActivity()));
            params.put("liveRoomDetailsId", luckyBagBean.getRoomId());
            new BaseClient().postHttpRequest("https://app.example/mce/live/saveLiveBlessingBagUser.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    setCommentEnabled(true);
                    try {
                        showToast("福袋参与失败");
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        // Only code "1" counts as joined; otherwise the server's msg is shown and
                        // the button is enabled again.
                        if ("1".equals(jsonObject.getString("code"))) {
                            blessingBag();
                        } else {
                            setCommentEnabled(true);
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        setCommentEnabled(true);
                    }
                }
            });

        } catch (Exception e) {
            setCommentEnabled(true);
        }
    }

    private void showToast(String msg) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(getActivity(), msg);
                }
            });
        } catch (Exception e) {
        }
    }

    private void setCommentEnabled(boolean isEnabled) {
        try {
            tv_comment.setEnabled(isEnabled);
            // A disabled button is dimmed to alpha 130 out of 255.
            tv_comment.getBackground().setAlpha(isEnabled ? 255 : 130);
        } catch (Exception e) {
        }
    }


    private void blessingBag() {
        try {
            showToast("已参与本次福袋");
            luckyBagBean.setLiveBlessingBagUserIsIn(true);
            // The count is raised by one on the screen only; the bean's userSum itself is not
            // changed.
            int user = StringUtil.parseInt(luckyBagBean.getUserSum()) + 1;
            tv_participants_number.setText(user + "人已参与");
            tv_achieved.setText("已达成");

            if (mListener != null) {
                mListener.onLuckyBagListener(luckyBagBean.getTitle());
            }
        } catch (Exception e) {
        }
    }
}
