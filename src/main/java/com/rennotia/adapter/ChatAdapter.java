/*
 * Shows instant-messaging messages as chat rows, with received and sent messages each in text,
 * image or audio form. Every row inflates one layout that holds both a received block and a sent
 * block, and binding shows one of them by the message direction and then one content view by the
 * message type. Messages only enter through addChat, which appends and inserts a single row. Taps
 * on image or audio views go to MyOnClickListener, which opens a one-image full-screen preview or
 * plays the audio through one AudioPlayer field shared by all rows. The host can call onStop to
 * stop that player.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.emoji.MoonUtil;
import com.rennotia.utils.TimeUtil;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty and is only appended to by addChat, so list order is display order and nothing
     * is ever removed.
     */
    private List<IMMessage> list = new ArrayList<>();

    public ChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // Holders are recycled, so every view whose visibility can change below is set again on
        // each bind rather than relying on the layout defaults.
        IMMessage iMMessage = list.get(i);

        MsgDirectionEnum direct = iMMessage.getDirect();
        // The timestamp is made visible first because an earlier bind of this recycled holder may
        // have hidden it for an unsupported message type.
        viewHolder.tv_time_chat_layout.setText(TimeUtil.getdataString(iMMessage.getTime()));
        viewHolder.tv_time_chat_layout.setVisibility(View.VISIBLE);
        if (direct == MsgDirectionEnum.In) {
            //收到的消息
            viewHolder.rl_send_chat_layout.setVisibility(View.GONE);
            viewHolder.rl_received_chat_layout.setVisibility(View.VISIBLE);

            //通过消息自带的msgType判断时那种类型的消息 比如文字 图片 音频 邮件等等。
            MsgTypeEnum msgType = iMMessage.getMsgType();
            Log.e("msgType", msgType.toString());
            // Each type branch sets all three content views, because one of them may have been
            // left visible by the message this holder showed before.
            if (msgType == MsgTypeEnum.text) {
                //如果是文字消息 就把文字内容显示处理
                viewHolder.tv_msg_received_chat_layout.setVisibility(View.VISIBLE);
                viewHolder.iv_img_received_chat.setVisibility(View.GONE);
                viewHolder.ll_audio_received_chat.setVisibility(View.GONE);

                //判断里面是否有表情包 有的话处理表情包
                MoonUtil.identifyRecentVHFaceExpressionAndTags(context, viewHolder.tv_msg_received_chat_layout, iMMessage.getContent(), -1, 0.45f);
            } else if (msgType == MsgTypeEnum.image) {
                //显示图片消息的控件 先隐藏文字消息 音频消息等等。
                //如果是图片消息 就进行图片相关处理
                viewHolder.tv_msg_received_chat_layout.setVisibility(View.GONE);
                viewHolder.iv_img_received_chat.setVisibility(View.VISIBLE);
                viewHolder.ll_audio_received_chat.setVisibility(View.GONE);
                // The cast relies on the image type carrying an ImageAttachment; the URL is loaded
                // by Glide, which shows the error drawable if loading fails.
                ImageAttachment imgattachment = (ImageAttachment) iMMessage.getAttachment();
                String url = imgattachment.getUrl();
                //显示图片消息 用Glide图片加载库
                Glide.with(context).load(url).error(R.drawable.umeng_socialize_oauth_check_off).into(viewHolder.iv_img_received_chat);

            } else if (msgType == MsgTypeEnum.audio) {

                //如果是音频消息 就进行音频相关处理
                viewHolder.tv_msg_received_chat_layout.setVisibility(View.GONE);
                viewHolder.iv_img_received_chat.setVisibility(View.GONE);
                viewHolder.ll_audio_received_chat.setVisibility(View.VISIBLE);
                AudioAttachment audiattachment = (AudioAttachment) iMMessage.getAttachment();
                // Integer division drops the remainder, so a duration of 3500 shows as "3s" and
                // 999 shows as "0s".
                viewHolder.tv_audio_time_received_chat.setText(audiattachment.getDuration() / 1000 + "s");
            } else {
                //其他类型的消息不显示，连同时间一起隐藏
                viewHolder.rl_received_chat_layout.setVisibility(View.GONE);
                // Any other type hides both the received block and the timestamp, so the row shows
                // nothing for that message.
                viewHolder.tv_time_chat_layout.setVisibility(View.GONE);
            }
        } else if (direct == MsgDirectionEnum.Out) {
            //这个判断是如果是自己发送的消息才做一样的处理
            //这块写法已自己收到的消息的处理差不多，只是界面效果是自己发的消息是右边显示的（Gone是隐藏）。

            viewHolder.rl_send_chat_layout.setVisibility(View.VISIBLE);
            viewHolder.rl_received_chat_layout.setVisibility(View.GONE);
            MsgTypeEnum msgType = iMMessage.getMsgType();
            if (msgType == MsgTypeEnum.text) {
                //如果是文字消息 就把文字内容显示处理
                viewHolder.tv_msg_send_chat_layout.setVisibility(View.VISIBLE);
                viewHolder.iv_img_send_chat.setVisibility(View.GONE);
                viewHolder.ll_audio_send_chat.setVisibility(View.GONE);
                // Plain text with no emoji handling, unlike the received side.
                viewHolder.tv_msg_send_chat_layout.setText(iMMessage.getContent());
            } else if (msgType == MsgTypeEnum.image) {
                //如果是图片消息 就进行图片相关处理
                viewHolder.tv_msg_send_chat_layout.setVisibility(View.GONE);
                viewHolder.iv_img_send_chat.setVisibility(View.VISIBLE);
                viewHolder.ll_audio_send_chat.setVisibility(View.GONE);
                ImageAttachment imgattachment = (ImageAttachment) iMMessage.getAttachment();
                String url = imgattachment.getUrl();
                Glide.with(context).load(url).error(R.drawable.umeng_socialize_oauth_check_off).into(viewHolder.iv_img_send_chat);
            } else if (msgType == MsgTypeEnum.audio) {
                //如果是音频消息 就进行音频相关处理
                viewHolder.tv_msg_send_chat_layout.setVisibility(View.GONE);
                viewHolder.iv_img_send_chat.setVisibility(View.GONE);
                viewHolder.ll_audio_send_chat.setVisibility(View.VISIBLE);
                AudioAttachment audiattachment = (AudioAttachment) iMMessage.getAttachment();
                // Same integer division as the received side, e.g. 12800 becomes "12s".
                viewHolder.tv_audio_time_send_chat.setText(audiattachment.getDuration() / 1000 + "s");
            } else {
                // Unsupported sent types collapse the row the same way as received ones.
                viewHolder.rl_send_chat_layout.setVisibility(View.GONE);
                viewHolder.tv_time_chat_layout.setVisibility(View.GONE);
            }
        }


        /*更简洁的用法是直接设置监听器，在监听器的方法里面做点击事件的处理*/
        viewHolder.iv_img_received_chat.setOnClickListener(new MyOnClickListener(iMMessage));
        viewHolder.iv_img_send_chat.setOnClickListener(new MyOnClickListener(iMMessage));
        viewHolder.ll_audio_received_chat.setOnClickListener(new MyOnClickListener(iMMessage));
        viewHolder.ll_audio_send_chat.setOnClickListener(new MyOnClickListener(iMMessage));


    }

    /**
     * One listener class serves all four views, so onClick picks the action by the id of the
     * clicked view.
     */
    class MyOnClickListener implements View.OnClickListener {
        IMMessage iMMessage;

        /*监听的时候需要将该参数设置为全局*/
        public MyOnClickListener(IMMessage iMMessage) {
            this.iMMessage = iMMessage;
        }

        @Override
        public void onClick(View v) {
            /*点击事用 监听有相关联的view的id做判断 下面是设置音频的点击和图片的点击实现*/
            switch (v.getId()) {
                /*语音点击事件 先判断是否正在播放语音 是的话就停止*/
                case R.id.ll_audio_received_chat: /*代表收到的语音消息的点击事件*/
                // Received and sent audio share one case, since both play the same way.
                case R.id.ll_audio_send_chat:/*代表发送的语音消息的点击事件*/
                    AudioAttachment aa = (AudioAttachment) iMMessage.getAttachment();
                    // Any audio still playing is stopped first, so tapping a second message never
                    // leaves two playing at once; the player field is shared across all rows.
                    if (player != null && player.isPlaying()) {
                        player.stop();
                    }
                    // Plays from the attachment's path, not its URL, and reports through the
                    // shared playListener.
                    player = new AudioPlayer(context, aa.getPath(), playListener);
                    player.start(AudioManager.STREAM_MUSIC);
                    break;
                case R.id.iv_img_received_chat:/*代表收到的图片消息的点击事件*/
                // Received and sent images share one case and both preview the attachment URL.
                case R.id.iv_img_send_chat:/*代表发送的图片消息的点击事件*/
                    ImageAttachment imgattachment = (ImageAttachment) iMMessage.getAttachment();
                    String url = imgattachment.getUrl();
                    seeBigImage(url);
                    break;
            }

        }
    }


    /*利用第三方预览的时候写的一个点击事件*/
    private void seeBigImage(String picurl) {
        // Builds a one-item list with the same URL as origin and thumbnail, so the preview opens
        // at index 0.
        List<ImageInfo> bb = new ArrayList<>();
        ImageInfo iii = new ImageInfo();
        iii.setOriginUrl(picurl);
        iii.setThumbnailUrl(picurl);
        bb.add(iii);

        // AlwaysThumb loads the thumbnail URL, which here is the same as the origin URL; zoom
        // levels are 1, 3 and 8 with a 300 ms zoom transition.
        ImagePreview.getInstance()
                .setContext(context)
                .setIndex(0)
                .setImageInfoList(bb)
                .setShowDownButton(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb).setFolderName("bh")
                .setScaleLevel(1, 3, 8)
                // 设置瞬时动画的时长
                .setZoomTransitionDuration(300)
                .setShowCloseButton(true)
                .setEnableDragClose(true)
                .setEnableClickClose(true)
                .start();
    }

    /*OnPlayListener是SDK的一个接口方法 有5个方法分别代表 ：播放前准备开始，开始播放。正在播放时回调,播放到哪个时间。完成播放
        出错，拦截结果等等。。。这里只做了个出错的回调，后期自己可以在这里设置部分代码*/
    private AudioPlayer player;
    /**
     * One listener is shared by every AudioPlayer made in onClick; only onError does anything.
     */
    OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onPlaying(long l) {
        }

        @Override
        public void onInterrupt() {
        }

        @Override
        public void onError(String s) {
            // The SDK's reason is appended only when non-empty: "timeout" gives "播放出错,timeout",
            // while null or "" gives just "播放出错".
            ToastUtil.show(context, "播放出错" + ((s == null || "".equals(s)) ? "" : "," + s));
        }
    };


    /**
     * Stops the current player if one was ever created; the field is kept, so a later tap makes a
     * new player anyway.
     */
    public void onStop() {
        if (player != null) {
            player.stop();
        }
    }

    public void addChat(IMMessage iMMessage) {
        list.add(iMMessage);
        // After appending to a list of 4 the size is 5, so position 4 is inserted and only that
        // row is bound, not the whole list.
        notifyItemInserted(list.size() - 1);//主要使用了notifyItemInserted（）这个方法而不是notifyDataChange()方法
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the row's views, found once when the row is created, for both the received and the
     * sent blocks.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time_chat_layout;
        /*接收到的消息提示语*/
        TextView tv_msg_received_chat_layout;
        /*发送的消息提示语*/
        TextView tv_msg_send_chat_layout;
        RelativeLayout rl_send_chat_layout, rl_received_chat_layout;
        RoundedImageView iv_img_send_chat, iv_img_received_chat;

        LinearLayout ll_audio_received_chat;
        TextView tv_audio_time_received_chat;
        LinearLayout ll_audio_send_chat;
        TextView tv_audio_time_send_chat;

        public ViewHolder(View hoder) {
            super(hoder);
            tv_time_chat_layout = (TextView) hoder.findViewById(R.id.tv_time_chat_layout);
            tv_msg_received_chat_layout = (TextView) hoder.findViewById(R.id.tv_msg_received_chat_layout);
            tv_msg_send_chat_layout = (TextView) hoder.findViewById(R.id.tv_msg_send_chat_layout);
            rl_send_chat_layout = (RelativeLayout) hoder.findViewById(R.id.rl_send_chat_layout);
            rl_received_chat_layout = (RelativeLayout) hoder.findViewById(R.id.rl_received_chat_layout);
            iv_img_send_chat = (RoundedImageView) hoder.findViewById(R.id.iv_img_send_chat);
            iv_img_received_chat = (RoundedImageView) hoder.findViewById(R.id.iv_img_received_chat);

            ll_audio_received_chat = (LinearLayout) hoder.findViewById(R.id.ll_audio_received_chat);
            tv_audio_time_received_chat = (TextView) hoder.findViewById(R.id.tv_audio_time_received_chat);
            ll_audio_send_chat = (LinearLayout) hoder.findViewById(R.id.ll_audio_send_chat);
            tv_audio_time_send_chat = (TextView) hoder.findViewById(R.id.tv_audio_time_send_chat);


        }
    }


}
