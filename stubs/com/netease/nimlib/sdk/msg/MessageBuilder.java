/*
 * Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk): the SDK runs its
 * own process with native libraries that cannot run on a JVM. See NIMClient.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/** Builds outgoing messages of the signed-in account. */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    /**
     * The session type argument is ignored and the built message keeps no session type, unlike the
     * NIM SDK, whose messages report the session type they were created with.
     */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return new Message(sessionId, MsgTypeEnum.text, text, null, System.currentTimeMillis());
    }

    /**
     * The name argument is ignored here, while the NIM SDK keeps it as the image's display name.
     */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String name) {
        ImageAttachment a = new ImageAttachment();
        a.setPath(file.getPath());
        return new Message(sessionId, MsgTypeEnum.image, "[图片]", a, System.currentTimeMillis());
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long duration) {
        AudioAttachment a = new AudioAttachment();
        a.setPath(file.getPath());
        a.setDuration(duration);
        return new Message(sessionId, MsgTypeEnum.audio, "[语音]", a, System.currentTimeMillis());
    }

    /** An anchor for history queries: a message of the session at the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        return new Message(sessionId, MsgTypeEnum.undef, "", null, time);
    }

    private static final class Message implements IMMessage {
        private final String sessionId;
        private final MsgTypeEnum msgType;
        private final long time;
        private String content;
        private MsgAttachment attachment;

        Message(String sessionId, MsgTypeEnum msgType, String content, MsgAttachment attachment, long time) {
            this.sessionId = sessionId;
            this.msgType = msgType;
            this.content = content;
            this.attachment = attachment;
            this.time = time;
        }

        public String getSessionId() {
            return sessionId;
        }

        public MsgDirectionEnum getDirect() {
            return MsgDirectionEnum.Out;
        }

        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getTime() {
            return time;
        }

        public MsgAttachment getAttachment() {
            return attachment;
        }

        public void setAttachment(MsgAttachment attachment) {
            this.attachment = attachment;
        }
    }
}
