/*
 * Binds the chat screen's views to the fields of a MessageChatActivity, using ButterKnife's Finder
 * to look each one up by layout id. bind runs the same two steps for every field: findRequiredView
 * finds the view in source, then castView gives it the field's declared type, and the quoted text
 * names that field in any error message. unbind sets every field it bound back to null, so the
 * activity stops holding its views. Some fields have names unlike their ids: audioRecordBtn uses
 * tv_text_message_chat, time uses timer and audioAnimLayout uses layoutPlayAudio.
 */
package com.rennotia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * Type-bound to MessageChatActivity so it can write that class's package-private view fields
 * straight from this same package.
 */
public class MessageChatActivity$$ViewBinder<T extends MessageChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks any one of these ids makes the binding fail at
   * that field rather than leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_message_chat, "field 'iv_back_message_chat'");
    target.iv_back_message_chat = finder.castView(view, R.id.iv_back_message_chat, "field 'iv_back_message_chat'");
    view = finder.findRequiredView(source, R.id.iv_voice_message_chat, "field 'iv_voice_message_chat'");
    target.iv_voice_message_chat = finder.castView(view, R.id.iv_voice_message_chat, "field 'iv_voice_message_chat'");
    view = finder.findRequiredView(source, R.id.iv_keyboard_message_chat, "field 'iv_keyboard_message_chat'");
    target.iv_keyboard_message_chat = finder.castView(view, R.id.iv_keyboard_message_chat, "field 'iv_keyboard_message_chat'");
    view = finder.findRequiredView(source, R.id.iv_other_message_chat, "field 'iv_other_message_chat'");
    target.iv_other_message_chat = finder.castView(view, R.id.iv_other_message_chat, "field 'iv_other_message_chat'");
    view = finder.findRequiredView(source, R.id.tv_title_message_chat, "field 'tv_title_message_chat'");
    target.tv_title_message_chat = finder.castView(view, R.id.tv_title_message_chat, "field 'tv_title_message_chat'");
    // The press-to-talk button field is filled from the tv_text_message_chat id, not from an id
    // named after the field.
    view = finder.findRequiredView(source, R.id.tv_text_message_chat, "field 'audioRecordBtn'");
    target.audioRecordBtn = finder.castView(view, R.id.tv_text_message_chat, "field 'audioRecordBtn'");
    view = finder.findRequiredView(source, R.id.et_message_chat, "field 'et_message_chat'");
    target.et_message_chat = finder.castView(view, R.id.et_message_chat, "field 'et_message_chat'");
    view = finder.findRequiredView(source, R.id.ll_photo_album_chat, "field 'll_photo_album_chat'");
    target.ll_photo_album_chat = finder.castView(view, R.id.ll_photo_album_chat, "field 'll_photo_album_chat'");
    view = finder.findRequiredView(source, R.id.ll_photograph_chat, "field 'll_photograph_chat'");
    target.ll_photograph_chat = finder.castView(view, R.id.ll_photograph_chat, "field 'll_photograph_chat'");
    view = finder.findRequiredView(source, R.id.ll_other_chat, "field 'll_other_chat'");
    target.ll_other_chat = finder.castView(view, R.id.ll_other_chat, "field 'll_other_chat'");
    view = finder.findRequiredView(source, R.id.rcv_content_chat, "field 'rcv_content_chat'");
    target.rcv_content_chat = finder.castView(view, R.id.rcv_content_chat, "field 'rcv_content_chat'");
    // The Chronometer field time is filled from the timer id, and timerTip from timer_tip.
    view = finder.findRequiredView(source, R.id.timer, "field 'time'");
    target.time = finder.castView(view, R.id.timer, "field 'time'");
    view = finder.findRequiredView(source, R.id.timer_tip, "field 'timerTip'");
    target.timerTip = finder.castView(view, R.id.timer_tip, "field 'timerTip'");
    view = finder.findRequiredView(source, R.id.timer_tip_container, "field 'timerTipContainer'");
    target.timerTipContainer = finder.castView(view, R.id.timer_tip_container, "field 'timerTipContainer'");
    view = finder.findRequiredView(source, R.id.layoutPlayAudio, "field 'audioAnimLayout'");
    target.audioAnimLayout = finder.castView(view, R.id.layoutPlayAudio, "field 'audioAnimLayout'");
  }

  /**
   * Clears the same fields that bind set, so the activity drops its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.iv_back_message_chat = null;
    target.iv_voice_message_chat = null;
    target.iv_keyboard_message_chat = null;
    target.iv_other_message_chat = null;
    target.tv_title_message_chat = null;
    target.audioRecordBtn = null;
    target.et_message_chat = null;
    target.ll_photo_album_chat = null;
    target.ll_photograph_chat = null;
    target.ll_other_chat = null;
    target.rcv_content_chat = null;
    target.time = null;
    target.timerTip = null;
    target.timerTipContainer = null;
    target.audioAnimLayout = null;
  }
}
