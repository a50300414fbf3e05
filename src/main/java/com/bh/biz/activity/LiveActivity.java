/*
 * Live room viewer. It reads a LiveBean extra, joins the Agora channel with the bean's token, and
 * renders a remote user's video once onUserJoined fires. It also fetches the room's lucky bag: if
 * one exists, the entry icon appears and drawRunnable is scheduled for the bag's end time, when it
 * hides the icon and shows the draw result if the user took part. Joining through LuckyBagFragment
 * sets the local participation flag and appends the comment. onDestroy cancels the pending draw
 * and leaves and destroys the engine.
 */
package com.bh.biz.activity;

import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.LiveBean;
import com.bh.biz.bean.LuckyBagBean;
import com.bh.biz.fragment.LiveGoodsFragment;
import com.bh.biz.fragment.LuckyBagDrawFragment;
import com.bh.biz.fragment.LuckyBagFragment;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import org.json.JSONObject;

/**
 * 直播间：观看主播的声网直播，直播套餐抢购，福袋
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout fl_video_live;//直播画面
    private TextView tv_title_live, tv_owner_live;
    private View iv_lucky_bag_live;//福袋入口
    private LinearLayout ll_comment_live;//评论

    private LiveBean bean;
    private LuckyBagBean luckyBagBean;
    private RtcEngine rtcEngine;
    private BaseClient client = new BaseClient();
    private Handler handler = new Handler();

    @Override
    public int getContentViewId() {
        return R.layout.activity_live;
    }

    @Override
    public void initView() {
        bean = (LiveBean) getIntent().getSerializableExtra("bean");
        // Without the bean there is nothing to join or fetch; onDestroy still runs and copes with
        // rtcEngine being null.
        if (bean == null) {
            finish();
            return;
        }
        fl_video_live = findViewById(R.id.fl_video_live);
        tv_title_live = findViewById(R.id.tv_title_live);
        tv_owner_live = findViewById(R.id.tv_owner_live);
        iv_lucky_bag_live = findViewById(R.id.iv_lucky_bag_live);
        ll_comment_live = findViewById(R.id.ll_comment_live);
        tv_title_live.setText(bean.getName());
        tv_owner_live.setText(bean.getOwnerName());
        findViewById(R.id.iv_close_live).setOnClickListener(this);
        findViewById(R.id.tv_goods_live).setOnClickListener(this);
        iv_lucky_bag_live.setOnClickListener(this);
        joinChannel();
        getLiveBagMsg();
    }

    /**
     * 用声网token加入直播频道，主播的画面到达后显示
     */
    private void joinChannel() {
        try {
            // The engine's event callbacks arrive off the main thread, so the view work is posted
            // with runOnUiThread.
            rtcEngine = RtcEngine.create(this, "YOUR_AGORA_APP_ID", new IRtcEngineEventHandler() {
                @Override
                public void onUserJoined(final int uid, int elapsed) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SurfaceView surfaceView = RtcEngine.CreateRendererView(LiveActivity.this);
                            // Clearing first means a later join replaces the shown video instead
                            // of stacking another view; only one remote stream is displayed.
                            fl_video_live.removeAllViews();
                            fl_video_live.addView(surfaceView);
                            rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                        }
                    });
                }
            });
            // Uid 0 lets the SDK assign one, and a non-zero return means the join request was
            // rejected.
            if (rtcEngine.joinChannel(bean.getToken(), bean.getChannelName(), "", 0) != 0) {
                ToastUtil.show(this, "加入直播间失败");
            }
        } catch (Exception e) {
            ToastUtil.show(this, "加入直播间失败");
        }
    }

    /**
     * 当前直播间可参与的福袋，到开奖时间显示开奖结果
     */
    private void getLiveBagMsg() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("liveRoomDetailsId", bean.getId());
        params.put("userId", UserUtil.getUserId(this));
        client.postHttpRequest("https://app.example/mce/live/getLiveBagMsg.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject object = new JSONObject(result.toString());
                    // Any code other than "1", or any parse failure, leaves the entry icon hidden
                    // and schedules no draw.
                    if ("1".equals(object.getString("code"))) {
                        luckyBagBean = JsonUtil.getObj(object, "liveBag", new TypeToken<LuckyBagBean>() {
                        });
                        UserUtil.saveData(LiveActivity.this, "lucyBagId", luckyBagBean.getId());
                        iv_lucky_bag_live.setVisibility(View.VISIBLE);
                        // The delay is endTime minus now, clamped at 0; an end time 30000 ms away
                        // fires in 30 s, and a past end time fires at once.
                        handler.postDelayed(drawRunnable, Math.max(0, luckyBagBean.getEndTime() - System.currentTimeMillis()));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 开奖：参与了福袋的用户看抽奖结果
     */
    private Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            iv_lucky_bag_live.setVisibility(View.GONE);
            // The flag comes from the server response or is set when the user joins during this
            // session.
            if (luckyBagBean.isLiveBlessingBagUserIsIn()) {
                // commitAllowingStateLoss is used because the timer may fire after the activity
                // has saved its state.
                getSupportFragmentManager().beginTransaction().add(LuckyBagDrawFragment.getInstance(bean.getId(), luckyBagBean.getId()), "luckyBagDrawFragment").commitAllowingStateLoss();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_live:
                finish();
                break;
            case R.id.tv_goods_live:
                LiveGoodsFragment.getInstance(bean.getName(), bean.getOwner(), bean.getId()).show(getSupportFragmentManager(), "liveGoodsFragment");
                break;
            case R.id.iv_lucky_bag_live:
                // The entry icon becomes visible only after a successful fetch, so luckyBagBean is
                // set whenever this click can happen.
                LuckyBagFragment fragment = LuckyBagFragment.getInstance(luckyBagBean);
                fragment.setOnLuckyBagListener(new LuckyBagFragment.OnLuckyBagListener() {
                    @Override
                    public void onLuckyBagListener(String comment) {
                        // Setting the flag locally lets drawRunnable show the result without
                        // fetching again.
                        luckyBagBean.setLiveBlessingBagUserIsIn(true);
                        TextView tv = new TextView(LiveActivity.this);
                        tv.setText(UserUtil.getData(LiveActivity.this, "nickname") + "：" + comment);
                        ll_comment_live.addView(tv);
                    }
                });
                fragment.show(getSupportFragmentManager(), "luckyBagFragment");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending drawRunnable so it cannot touch views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
        }
    }
}
