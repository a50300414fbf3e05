/*
 * Runs a one-to-one chat screen on the NetEase NIM SDK with one peer, whose account id comes from
 * the launching intent's "receiverid" extra. initView wires the listeners, builds the list adapter
 * and fetches the peer's display name. It then either loads history at once or first gets a token
 * over HTTP and logs in, loading history when the login succeeds. Text, image and recorded audio
 * messages are built with MessageBuilder, sent through MsgService, appended to ChatAdapter, and
 * the list scrolls to the end. Incoming messages reach an observer registered in initView and
 * removed in onDestroy. Touches on the press-to-talk button drive recording, and the started,
 * cancelled and touched flags are shared between the touch handler and the AudioRecorder
 * callbacks.
 */
package com.rennotia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.Util;
import com.rennotia.adapter.ChatAdapter;
import com.rennotia.nim_custom.CustomAttachParser;
import com.rennotia.utils.SoftKeyBoardListener;
import com.lidroid.xutils.exception.HttpException;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the click, soft-keyboard, editor-action and record callback, so initView
 * and initAudioRecord pass this as the listener.
 */
public class MessageChatActivity extends BaseActivity
        implements View.OnClickListener,
        SoftKeyBoardListener.OnSoftKeyBoardChangeListener,
        TextView.OnEditorActionListener,
        IAudioRecordCallback {
    /**
     * The view fields below have no access modifier, so MessageChatActivity$$ViewBinder can assign
     * them in bind and null them in unbind.
     */
    ImageView iv_back_message_chat;
    ImageView iv_voice_message_chat;
    ImageView iv_keyboard_message_chat;
    ImageView iv_other_message_chat;
    TextView tv_title_message_chat;
    TextView audioRecordBtn;
    EditText et_message_chat;
    LinearLayout ll_photo_album_chat;
    LinearLayout ll_photograph_chat;
    LinearLayout ll_other_chat;
    RecyclerView rcv_content_chat;
    Chronometer time;
    TextView timerTip;
    LinearLayout timerTipContainer;
    FrameLayout audioAnimLayout;
    /**
     * Null until the first press of the record button with the permission granted; onPause and
     * onDestroy check for null before using it.
     */
    protected AudioRecorder audioMessageHelper;
    private Dialog dialog;
    /**
     * Mirrors whether ll_other_chat is visible; every branch that hides the panel also sets this
     * back to false.
     */
    private boolean isShowOther = false;
    /**
     * Peer account id for every message and query; initView finishes the activity when the extra
     * is null or empty.
     */
    private String receiverid = "";
    private ChatAdapter adapter;
    /**
     * 图片路径
     */
    private String img_path = "00";
    /**
     * 录音状态
     */
    private boolean started = false;
    /**
     * True while the finger is in the cancel region; cancelAudioRecord compares against it so the
     * tip only changes on a transition. started, set in onRecordStart and cleared in
     * onEndAudioRecord, gates those updates.
     */
    private boolean cancelled = false;
    /**
     * True while a finger is on the record button; onRecordStart skips its UI changes if the
     * finger was lifted before the recorder reported the start.
     */
    private boolean touched = false; // 是否被触摸
    /**
     * Token attempt counter starting at 1: the first request runs at 1, and reGetToken retries at
     * 2 and 3, so at most three requests are made before giving up.
     */
    private int count = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_chat;
    }

    /**
     * The order matters: receiverid is checked before any SDK use, and the adapter is created
     * before history loading or the observer can call adapter.addChat.
     */
    @Override
    public void initView() {
        iv_back_message_chat.setOnClickListener(this);
        iv_voice_message_chat.setOnClickListener(this);
        iv_keyboard_message_chat.setOnClickListener(this);
        ll_photo_album_chat.setOnClickListener(this);
        ll_photograph_chat.setOnClickListener(this);
        iv_other_message_chat.setOnClickListener(this);
        et_message_chat.setOnEditorActionListener(this);
        SoftKeyBoardListener.setListener(MessageChatActivity.this, this);
        // A missing or empty peer id ends the screen at once, and nothing else in this method
        // runs.
        receiverid = getIntent().getStringExtra("receiverid");
        if (receiverid == null || "".equals(receiverid)) {
            finish();
        } else {
            setChatAdapter();
            getUserName(receiverid, tv_title_message_chat);
            //登录网易云
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                getToken();
            } else {
                getHistoryMessage();
            }
            // Registered with true here and unregistered with false in onDestroy, so messages stop
            // reaching a destroyed activity.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
            initAudioRecordButton();
            getPermission();
        }
    }

    /**
     * The voice and keyboard cases are mirror images: each swaps which of the two icons is shown
     * and whether the record button or the text field is visible. Both hide the soft keyboard and
     * the extra panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_message_chat://返回
                finish();
                break;
            case R.id.iv_voice_message_chat://语音
                iv_keyboard_message_chat.setVisibility(View.VISIBLE);
                iv_voice_message_chat.setVisibility(View.GONE);
                audioRecordBtn.setVisibility(View.VISIBLE);
                et_message_chat.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                ll_other_chat.setVisibility(View.GONE);
                isShowOther = false;
                et_message_chat.clearFocus();
                break;
            case R.id.iv_keyboard_message_chat://键盘
                iv_keyboard_message_chat.setVisibility(View.GONE);
                iv_voice_message_chat.setVisibility(View.VISIBLE);
                audioRecordBtn.setVisibility(View.GONE);
                et_message_chat.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                ll_other_chat.setVisibility(View.GONE);
                isShowOther = false;
                et_message_chat.requestFocus();
                break;
            case R.id.iv_other_message_chat://其他
                // Toggles the extra panel; the keyboard is hidden only when the panel opens, so
                // the two do not overlap.
                if (isShowOther) {
                    ll_other_chat.setVisibility(View.GONE);
                    isShowOther = false;
                } else {
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    ll_other_chat.setVisibility(View.VISIBLE);
                    isShowOther = true;
                }
                // getItemCount() - 1 is the position of the newest message; scrolling there keeps
                // it in view after the input area changes height.
                rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
                break;
            case R.id.ll_photograph_chat://拍照
                // takePhoto may return without launching the camera when permission is missing,
                // but the panel is hidden either way.
                takePhoto();
                ll_other_chat.setVisibility(View.GONE);
                isShowOther = false;
                break;
            case R.id.ll_photo_album_chat://相册
                Util.showSelectPhoto1(this);
                ll_other_chat.setVisibility(View.GONE);
                isShowOther = false;
                break;
        }
    }


    /**
     * 登录网易云
     *
     * @param token
     */
    private void login(String token) {
        // The NIM account is the logged-in user's id as a string. A failure or exception is only
        // logged and does not retry.
        LoginInfo loginInfo = new LoginInfo(App.user.getUserId() + "", token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Log.e("ssss", "登录成功");
                getHistoryMessage();
            }

            @Override
            public void onFailed(int code) {
                Log.e("ssss", "登录失败" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("ssss", exception.getMessage() + " ");
            }
        };
        // Login runs asynchronously; getHistoryMessage is called only from onSuccess.
        NIMClient.getService(AuthService.class).login(loginInfo)
                .setCallback(callback);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // 检查SDK版本
        if (Build.VERSION.SDK_INT >= 23) {
            // 检测摄像头权限
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Without camera permission this requests it with code 102, shows a toast and
                // returns, so no file is created and the camera does not start on this tap.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 102);
                ToastUtil.show(this, "请先开启摄像头权限");
                return;
            } else {
                Log.e("MerchantInfoActivity", "已经获得权限");
            }
        } else {
            Log.e("MerchantInfoActivity", "已经获得权限");
        }
        // The file name is the current time in milliseconds; for example img_path "123456789"
        // gives "123456789.png" in the external cache dir. onActivityResult rebuilds the same path
        // from this field.
        img_path = System.currentTimeMillis() + "";
        File file = new File(getExternalCacheDir(), img_path + ".png");
        try {
            // Any earlier file with the same name is deleted and an empty one is created for the
            // camera to write into; an IOException is only printed and the camera still launches.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.cqjfsy.merchant.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // 启动系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 指定图片输出地址
        // Request code 2000 is matched in onActivityResult, which sends the file at the path built
        // from img_path.
        startActivityForResult(intent, 2000); // 启动意图
    }

    /**
     * 根据accid获取用户
     *
     * @param userId
     * @param name
     */
    private void getUserName(String userId, final TextView name) {
        // Only the first returned user's name is shown; an empty or null result, a failure or an
        // exception all set the title to "客服".
        List<String> accounts = new ArrayList<String>();
        accounts.add(userId);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> nimUserInfos) {
                        if (nimUserInfos != null && nimUserInfos.size() > 0) {
                            name.setText(nimUserInfos.get(0).getName());
                        } else {
                            name.setText("客服");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        name.setText("客服");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        name.setText("客服");
                    }
                });
    }

    /**
     * 获取token
     */
    private void getToken() {
        // Posts the user id as accid. A reply such as {"code":0,"obj":{"token":"..."}} leads to
        // login with that token; a non-zero code, bad JSON or an HTTP failure goes to reGetToken.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("accid", App.user.getUserId());
        new BaseClient().otherHttpRequest("http://203.0.113.10:8606/instantMessagingController/netEaseCloudLetter.do", params,
                new Response() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        reGetToken();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            if (jsonObject.getInt("code") == 0) {
                                JSONObject obj = jsonObject.getJSONObject("obj");
                                login(obj.getString("token"));
                            } else {
                                reGetToken();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            reGetToken();
                        }
                    }
                });

    }

    /**
     * 重新获取token，最多重试到第3次
     */
    private void reGetToken() {
        // count is never reset here, so once it passes 3 later failures stop retrying for the rest
        // of this activity's life.
        count++;
        if (count <= 3) {
            getToken();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action sends; the text is trimmed, so input of only spaces sends
        // nothing. The method returns true for every action.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String content = et_message_chat.getText().toString().trim();
            if (content != null && !"".equals(content) && content.length() > 0) {
                sendText(content);
                // The input is cleared only after a message was actually sent.
                et_message_chat.setText("");
            }
        }
        return true;
    }

    /**
     * 发送文本信息
     *
     * @param content
     */
    private void sendText(String content) {
        // Builds a P2P text message to receiverid, sends it and shows it at once without waiting
        // for delivery.
        IMMessage message = MessageBuilder.createTextMessage(
                receiverid, // 聊天对象的 ID，如果是单聊，为用户帐号，如果是群聊，为群组 ID
                SessionTypeEnum.P2P, // 聊天类型，单聊或群组
                content // 文本内容
        );
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        adapter.addChat(message);
        rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 发送图片
     *
     * @param path
     */
    private void sendImage(String path) {
        //path为图片文件存储变量
        File file = new File(path);
        // The display name is null; the local file path is also stored as the message content.
        IMMessage message = MessageBuilder.createImageMessage(receiverid, SessionTypeEnum.P2P, file, null);
        message.setContent(path);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        adapter.addChat(message);
            rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
    }


    /**
     * 设置聊天记录适配器
     */
    private void setChatAdapter() {
        // A vertical LinearLayoutManager shows messages top to bottom in the order addChat
        // receives them.
        adapter = new ChatAdapter(MessageChatActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MessageChatActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_content_chat.setLayoutManager(layoutManager);
        rcv_content_chat.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any recording still running ends with cancel set to true when the screen is paused.
        if (audioMessageHelper != null) {
            onEndAudioRecord(true);
        }
        // Marks the P2P session with this peer as read each time the screen is paused.
        NIMClient.getService(MsgService.class).clearUnreadCount(receiverid, SessionTypeEnum.P2P);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer added in initView and releases the recorder and the adapter if they
        // were created.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        if (audioMessageHelper != null) {
            audioMessageHelper.destroyAudioRecorder();
        }
        if (adapter != null) {
            adapter.onStop();
        }
    }

    @Override
    public void keyBoardShow(int height) {
        // Keeps the newest message visible above the keyboard and closes the extra panel so only
        // one input area is shown.
        rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
        if (isShowOther) {
            ll_other_chat.setVisibility(View.GONE);
            isShowOther = false;
        }
    }

    @Override
    public void keyBoardHide(int height) {
    }

    /**
     * 获取历史消息
     */
    private void getHistoryMessage() {
        // An empty message stamped with the current time is the anchor; QUERY_OLD with a limit of
        // 50 asks for up to 50 messages older than now in this P2P session.
        long time = System.currentTimeMillis();
        IMMessage message = MessageBuilder.createEmptyMessage(receiverid, SessionTypeEnum.P2P, time);
        NIMClient.getService(MsgService.class).queryMessageListEx(message,
                QueryDirectionEnum.QUERY_OLD, 50, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> imMessages, Throwable exception) {
                        // A null list ends the callback; the result code and exception are not
                        // checked otherwise.
                        if (imMessages == null) {
                            return;
                        }
                        for (IMMessage message : imMessages) {
                            // Messages are appended in the order the list returns them, scrolling
                            // after each one.
                            adapter.addChat(message);
                                rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                });
    }

    /**
     * 接收消息监听
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        // Only messages whose session id equals receiverid are shown; messages from other sessions
        // in the same batch are skipped.
        @Override
        public void onEvent(List<IMMessage> message) {
            for (IMMessage msg : message) {
                if (msg.getSessionId().equals(receiverid)) {
                    adapter.addChat(msg);
                        rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or picker, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column. A null intent, null cursor, empty cursor or missing column leaves
                // picturePath null, and nothing is sent.
                case 110: // 相册选图
                    if (data == null) {
                        break;
                    }
                    Uri pictrueUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(pictrueUri,
                            filePathColumn, null, null, null);
                    if (cursor == null) {
                        break;
                    }
                    String picturePath = null;
                    try {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (columnIndex >= 0) {
                                picturePath = cursor.getString(columnIndex);
                            }
                        }
                    } finally {
                        // Closed in finally so the cursor is released even if reading the row
                        // throws.
                        cursor.close();
                    }
                    if (picturePath != null) {
                        sendImage(picturePath);
                    }
                    break;
                // Rebuilds the path takePhoto wrote: with img_path "123456789" this sends
                // "<external cache dir>/123456789.png".
                case 2000: // 拍照
                    String add = getExternalCacheDir() + "/" + img_path + ".png";
                    sendImage(add);
                    break;
            }
        }
    }

    /**
     * 录音相关
     */
    /**
     * 初始化录音器
     */
    private void initAudioRecordButton() {
        // On down, with no record permission, this only requests it with code 1; with permission
        // it sets touched, makes the recorder and starts. On up or cancel it ends the recording,
        // cancelled if the finger is outside. On move it updates the cancel tip. Returning false
        // leaves the event unconsumed.
        audioRecordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 申请权限
                    if (ContextCompat.checkSelfPermission(MessageChatActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MessageChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    } else {
                        touched = true;
                        initAudioRecord();
                        onStartAudioRecord();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    touched = false;
                    if (audioMessageHelper != null) {
                        // Lifting the finger outside the button's area, as judged by isCancelled,
                        // ends the recording with cancel set to true.
                        onEndAudioRecord(isCancelled(v, event));
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touched = true;
                    cancelAudioRecord(isCancelled(v, event));
                }
                return false;
            }
        });
    }

    /**
     * Uses screen coordinates. For a view at x=100, y=1500 and 200 wide, raw x 350 is outside and
     * cancels; raw y 1450 is below 1500 - 40 = 1460 and cancels; raw y 1470 does not. Moving below
     * the button never counts as cancelling.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }

    private void getPermission() {
        // Asks for the record permission when the screen opens, so the first press can usually
        // start recording without a request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    private void initAudioRecord() {
        if (audioMessageHelper == null) {
            // Made once and reused for later presses; it records AAC with 180 as its maximum
            // duration, and reaching it calls onRecordReachedMaxTime.
            audioMessageHelper = new AudioRecorder(this, RecordType.AAC, 180, this);
        }
    }

    /**
     * 开始录音
     */
    private void onStartAudioRecord() {
        // Keeps the screen on while recording; onEndAudioRecord clears the flag. started is not
        // set here but in onRecordStart.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        audioMessageHelper.startRecord();
        cancelled = false;
    }

    /**
     * 结束录音
     */
    private void onEndAudioRecord(boolean cancel) {
        // setFlags(0, FLAG_KEEP_SCREEN_ON) clears only that flag. The button text, background and
        // timer go back to their idle state whether or not the recording is cancelled.
        started = false;
        getWindow().setFlags(
                0,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        audioMessageHelper.completeRecord(cancel);
        audioRecordBtn.setText(R.string.record_audio);
        audioRecordBtn.setBackgroundResource(R.drawable.bg_message_chat_tv);
        stopAudioRecordAnim();
    }

    /**
     * 取消录音
     */
    private void cancelAudioRecord(boolean cancel) {
        // Ignored until the recorder has reported a start, and when the state is unchanged, so
        // repeated move events do not redraw the tip.
        if (!started) {
            return;
        }
        if (this.cancelled == cancel) {
            return;
        }
        this.cancelled = cancel;
        updateTimerTip(cancel);
    }

    /**
     * 更新时长提示
     */
    private void updateTimerTip(boolean cancel) {
        // The cancel state shows the cancel tip on a red background; the normal state shows the
        // other text and removes the background with resource 0.
        if (cancel) {
            timerTip.setText(R.string.recording_cancel_tip);
            timerTipContainer.setBackgroundResource(R.drawable.nim_cancel_record_red_bg);
        } else {
            timerTip.setText(R.string.recording_cancel);
            timerTipContainer.setBackgroundResource(0);
        }
    }

    /**
     * 播放录音动画
     */
    private void playAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.VISIBLE);
        // Resetting the base to now makes the chronometer count from zero for each recording.
        time.setBase(SystemClock.elapsedRealtime());
        time.start();
    }

    /**
     * 停止录音动画
     */
    private void stopAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.GONE);
        time.stop();
        // The base is reset after stopping so the hidden chronometer shows zero the next time it
        // appears.
        time.setBase(SystemClock.elapsedRealtime());
    }

    @Override
    public void onRecordReady() {
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // started is set even if the finger has already lifted, so cancelAudioRecord and
        // onRecordFail can respond after this point.
        started = true;
        if (!touched)
            return;

        audioRecordBtn.setText(R.string.record_audio_end);
        audioRecordBtn.setBackgroundResource(R.drawable.bg_message_chat_tv2);
        updateTimerTip(false);
        // 播放动画
        playAudioRecordAnim();
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        // The recorded file and its length become a P2P audio message that is sent and shown the
        // same way as text.
        IMMessage message = MessageBuilder.createAudioMessage(receiverid, SessionTypeEnum.P2P, audioFile, audioLength);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        adapter.addChat(message);
        rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onRecordFail() {
        // The error toast shows only if the recorder had reported a start.
        if (started) {
            ToastUtil.showToast(this, R.string.recording_error);
        }
    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        // Stops the timer display and asks whether to send. The "取消" button only dismisses the
        // dialog; the "发送" button dismisses it and calls handleEndRecord(true, maxTime). The
        // dialog is kept in a field so both listeners can dismiss it.
        stopAudioRecordAnim();
        dialog = DialogUtil.createTiDialog(this, "提示", "录音达到最大时间，是否发送？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                audioMessageHelper.handleEndRecord(true, maxTime);
            }
        }, "发送");
        dialog.show();
    }
}
