/*
 * Shows a centered dialog that cannot be cancelled by the user and reports the result of a
 * lucky-bag draw in a live room. After creation it waits two seconds and then asks for the bag's
 * status, polling again on each non-"0" code and showing a not-won result after three failed
 * requests. When the status reply carries the expected message, it sends two requests at once: one
 * decides the won or not-won text and swaps the drawing panel for the result panel, and the other
 * fills in the winners' names and count. The isGetDate flag is set on init and cleared when the
 * dialog is closed, and while it is false no further poll is scheduled. One button switches the
 * result view to the winner list.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.bh.biz.R;
import com.bh.biz.bean.LiveBlessingBagUserBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONObject;

/**
 * 直播间-祝福福袋-抽奖
 */
public class LuckyBagDrawFragment extends DialogFragment {
    /**
     * numberWinners holds the size of the last non-empty winner list and is shown on the list
     * view; errorCount counts failed status requests and goes back to zero only when it reaches 3.
     */
    private int numberWinners = 0, errorCount = 0;
    private ImageView iv_close;
    private LinearLayout ll_result_draw,  ll_lucky_spectator , ll_been_drawn, ll_drawing;
    private TextView tv_know_draw, tv_lucky_spectator, tv_result_draw, tv_tip_draw;
    private NestedScrollView sl_lucky_spectator;
    private BaseClient client = new BaseClient();
    private String liveRoomDetailsId, liveBagId;
    /**
     * Gates getDate; once false, no new poll is scheduled, though a poll already posted still
     * runs.
     */
    private boolean isGetDate = false;

    /**
     * initView reads both ids from these arguments, so the dialog must be created through this
     * method.
     */
    public static LuckyBagDrawFragment getInstance(String liveRoomDetailsId, String liveBagId) {
        LuckyBagDrawFragment luckyBagDrawFragment = new LuckyBagDrawFragment();
        Bundle args = new Bundle();
        args.putString("liveRoomDetailsId", liveRoomDetailsId);
        args.putString("liveBagId", liveBagId);
        luckyBagDrawFragment.setArguments(args);
        return luckyBagDrawFragment;
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(this.getActivity(), R.style.BottomDialog1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        /**获得window窗口*/
        Window window = dialog.getWindow();

        /**设置窗口的内容页面*/
        dialog.setContentView(R.layout.fragment_lucky_bag_draw_layout);
        /**点击Dialog外部不消失*/
        dialog.setCanceledOnTouchOutside(false);
        // Together with the key listener below, this keeps the dialog open until one of the close
        // buttons is tapped.
        dialog.setCancelable(false);
        //设置居中
        window.setGravity(Gravity.CENTER);
        /**获得window窗口的属性*/
        WindowManager.LayoutParams lp = window.getAttributes();
        /**设置窗口宽度为包裹内容*/
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**设置窗口高度为包裹内容*/
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**将属性设置给窗体*/
        window.setAttributes(lp);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode==KeyEvent.KEYCODE_BACK){
                    return true;//屏蔽返回键，不返回上一层
                }else {
                    // Every other key falls through to the dialog's normal handling.
                    return false;
                }
            }
        });

        // Views are found in the dialog's own content view, so setup happens here rather than in
        // onCreateView.
        initView(dialog);
        return dialog;
    }


    //初始化各种控件
    private void initView(Dialog dialog) {
        try {
            iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
            tv_know_draw = (TextView) dialog.findViewById(R.id.tv_know_draw);
            tv_result_draw = (TextView) dialog.findViewById(R.id.tv_result_draw);
            tv_lucky_spectator = (TextView) dialog.findViewById(R.id.tv_lucky_spectator);
            ll_result_draw = (LinearLayout) dialog.findViewById(R.id.ll_result_draw);
            ll_lucky_spectator = (LinearLayout) dialog.findViewById(R.id.ll_lucky_spectator);
            sl_lucky_spectator = (NestedScrollView) dialog.findViewById(R.id.sl_lucky_spectator);
            ll_been_drawn = (LinearLayout) dialog.findViewById(R.id.ll_been_drawn);
            tv_tip_draw = (TextView) dialog.findViewById(R.id.tv_tip_draw);
            ll_drawing = (LinearLayout) dialog.findViewById(R.id.ll_drawing);
            // The flag must be true before getDate runs, or the first poll is never scheduled.
            isGetDate = true;

            Bundle bundle = getArguments();
            liveRoomDetailsId = bundle.getString("liveRoomDetailsId");
            liveBagId = bundle.getString("liveBagId");

            getDate();
            //1.关闭窗口
            setOnClickListener(iv_close, 1);
            // Both the close icon and this text close the dialog in the same way.
            setOnClickListener(tv_know_draw, 1);
            //2.查看幸运观众名单
            setOnClickListener(tv_lucky_spectator, 2);
        } catch (Exception e) {

        }
    }

    //控件监听事件
    private void setOnClickListener(View view, int type) {
        try {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is cleared before dismissing so that responses arriving afterwards
                    // schedule no new polls.
                    if (type == 1) {
                        isGetDate = false;
                        dismiss();
                    } else if (type == 2) {
                        // If the winner list has not arrived yet this shows a count of 0;
                        // getLiveBlessingBagUser updates the count later while the list view is
                        // showing.
                        tv_result_draw.setText("幸运观众名单");
                        tv_tip_draw.setText("共" + numberWinners + "人");
                        ll_result_draw.setVisibility(View.GONE);
                        sl_lucky_spectator.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {}
    }

    //延时2秒获取数据
    private void getDate() {
        try {
            if (isGetDate) {
                // The Handler uses the calling thread's looper, so getLiveBagMsg runs on that
                // thread 2000 ms later, e.g. polls at about 2 s, 4 s and 6 s after three failures
                // in a row.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        getLiveBagMsg();
                    }
                }, 2000);
            }
        } catch (Exception e) {}
    }

    //判断当前直播间福袋的状态
    private void getLiveBagMsg() {
        try {
            BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
            netRequestParams.put("liveRoomDetailsId", liveRoomDetailsId);
            netRequestParams.put("userId", UserUtil.getUserId(getActivity()));
            client.postHttpRequest("https://app.example/mce/live/getLiveBagMsg.do", netRequestParams, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    try {
                        // The third failed request shows a not-won result and stops polling, since
                        // getDate is not called on that path.
                        errorCount += 1;
                        if (errorCount >= 3) {
                            errorCount = 0;
                            drawLottery(false);
                        } else {
                            getDate();
                        }
                    } catch (Exception e) {}
                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        String code = jsonObject.getString("code");
                        // Only code "0" with exactly this message goes on to the result; any other
                        // message under code "0" stops polling and leaves the drawing panel
                        // showing.
                        if ("0".equals(code)) {
                            if ("暂无可开启福袋".equals(jsonObject.getString("msg"))) {
                                // Removes the stored "lucyBagId" entry before the result requests
                                // are sent.
                                UserUtil.removeData(getActivity(), "lucyBagId");
                                // Both requests are sent at once, so their responses can arrive in
                                // either order.
                                getLiveBlessingBagUserIsIn();
                                getLiveBlessingBagUser();
                            }
                        } else {
                            // Any code other than "0" polls again after another two seconds, as
                            // long as isGetDate is still true.
                            getDate();
                        }
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e) {}
    }

    //获取幸运观众名单
    private void getLiveBlessingBagUser() {
        try {
            BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
            netRequestParams.put("liveBagId", liveBagId);
            client.postHttpRequest("https://app.example/mce/live/getLiveBlessingBagUser.do", netRequestParams, new Response() {
                @Override public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        String code = jsonObject.getString("code");
                        if ("1".equals(code)) {
                            // The winner list is read from the top-level "liveBlessingBagUserList"
                            // field.
                            List<LiveBlessingBagUserBean> liveBlessingBagUserList = JsonUtil.getList(jsonObject.toString(), "liveBlessingBagUserList", new TypeToken<List<LiveBlessingBagUserBean>>() {
                            });
                            // A null or empty list leaves numberWinners unchanged and adds no
                            // rows.
                            if (liveBlessingBagUserList != null && liveBlessingBagUserList.size() > 0) {
                                numberWinners = liveBlessingBagUserList.size();
                                // The count is rewritten only when the list view is open and the
                                // result panel is already showing, so the result text from
                                // drawLottery is not overwritten before then.
                                if (sl_lucky_spectator.getVisibility() == View.VISIBLE
                                        && ll_been_drawn.getVisibility() == View.VISIBLE) {
                                    tv_tip_draw.setText("共" + numberWinners + "人");
                                }

                                setLiveBlessingBagUserView(liveBlessingBagUserList);
                            }
                        }
                    } catch (Exception e) {}
                }

                // A failure is ignored, so the winner list stays empty and the count stays at 0.
                @Override public void onFailure(HttpException error, String msg) {}
            });
        } catch (Exception e) {

        }
    }

    //判断是否抽中福袋（中奖名单）
    private void getLiveBlessingBagUserIsIn() {
        try {
            BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
            netRequestParams.put("liveBagId", liveBagId);
            netRequestParams.put("userId", UserUtil.getUserId(getActivity()));
            client.postHttpRequest("https://app.example/mce/live/getLiveBlessingBagUserIsIn.do", netRequestParams, new Response() {
                @Override public void onFailure(HttpException error, String msg) {
                    try {
                        // A network failure is shown as not won.
                        drawLottery(false);
                    } catch (Exception e) {}
                }

                @Override public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        String code = jsonObject.getString("code");
                        if ("1".equals(code)) {
                            // A missing or null field, like any code other than "1", is shown as
                            // not won.
                            if (!jsonObject.isNull("liveBlessingBagUserIsIn")) {
                                boolean liveBlessingBagUserIsIn = jsonObject.getBoolean("liveBlessingBagUserIsIn");
                                drawLottery(liveBlessingBagUserIsIn);
                            } else {
                                drawLottery(false);
                            }
                        } else {
                            drawLottery(false);
                        }
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e) {}
    }

    //设置幸运名单详情
    private void setLiveBlessingBagUserView(List<LiveBlessingBagUserBean> liveBlessingBagUserList) {
        try {
            for (LiveBlessingBagUserBean liveBlessingBagUserBean : liveBlessingBagUserList) {
                // Each winner gets a newly inflated row showing the nickname, added after the rows
                // already in the container.
                View item_live_blessing_bag_user_layout = View.inflate(getActivity(), R.layout.item_live_blessing_bag_user_layout, null);
                TextView tv_name_bag_user = (TextView) item_live_blessing_bag_user_layout.findViewById(R.id.tv_name_bag_user);
                tv_name_bag_user.setText(liveBlessingBagUserBean.getNickname());
                ll_lucky_spectator.addView(item_live_blessing_bag_user_layout);
            }
        } catch (Exception e) {}
    }

    //显示抽中福袋的结果
    private void drawLottery(boolean isDraw) {
        try {
            if (isDraw) {
                tv_result_draw.setText("恭喜抽中福袋");
                tv_tip_draw.setText("再接再厉哦~");
            } else {
                tv_result_draw.setText("没抽中福袋");
                tv_tip_draw.setText("送你一个好运气~");
            }
            // Hides the waiting panel and shows the result panel; the won and not-won cases differ
            // only in the texts set above.
            ll_drawing.setVisibility(View.GONE);
            ll_been_drawn.setVisibility(View.VISIBLE);
        } catch (Exception e) {}
    }

}
