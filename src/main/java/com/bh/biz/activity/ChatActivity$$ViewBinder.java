/*
 * Binds the chat header's back icon and title views to their fields by id, failing with the quoted
 * field name when one is missing.
 */
package com.bh.biz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.iv_back_message_chat = finder.castView((View) finder.findRequiredView(source, R.id.iv_back_message_chat, "field 'iv_back_message_chat'"), R.id.iv_back_message_chat, "field 'iv_back_message_chat'");
        target.tv_title_message_chat = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_message_chat, "field 'tv_title_message_chat'"), R.id.tv_title_message_chat, "field 'tv_title_message_chat'");
    }

    /**
     * Nulls both header fields so the activity stops holding the views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.iv_back_message_chat = null;
        target.tv_title_message_chat = null;
    }
}
