/*
 * Binds six views of the merchant profile layout into MineFragment's package-visible fields, and
 * clears them again. bind looks up each id with findRequiredView, which fails if the layout lacks
 * that view. It then casts the result to the field's declared type with castView. unbind sets the
 * same six fields to null. The fragment must run bind before it touches any of these fields.
 */
package com.bh.biz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;

import me.grantland.widget.AutofitTextView;

public class MineFragment$$ViewBinder<T extends com.bh.biz.fragment.MineFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local View is reused for every lookup, and each find-then-cast pair fills one field.
        // A new field needs both a matching id in the layout and a new pair here.
        View view;
        view = finder.findRequiredView(source, R.id.setting_tv, "field 'setting_tv'");
        target.setting_tv = finder.castView(view, R.id.setting_tv, "field 'setting_tv'");

        view = finder.findRequiredView(source, R.id.merchant_name_tv, "field 'merchant_name_tv'");
        target.merchant_name_tv = finder.castView(view, R.id.merchant_name_tv, "field 'merchant_name_tv'");

        view = finder.findRequiredView(source, R.id.tv_mobile_mine, "field 'tv_mobile_mine'");
        target.tv_mobile_mine = finder.castView(view, R.id.tv_mobile_mine, "field 'tv_mobile_mine'");

        view = finder.findRequiredView(source, R.id.tv_left_title_mine, "field 'tv_left_title_mine'");
        target.tv_left_title_mine = finder.castView(view, R.id.tv_left_title_mine, "field 'tv_left_title_mine'");

        view = finder.findRequiredView(source, R.id.ll_blank_note, "field 'll_blank_note'");
        target.ll_blank_note = finder.castView(view, R.id.ll_blank_note, "field 'll_blank_note'");

        view = finder.findRequiredView(source, R.id.rcv_model_mine, "field 'rcv_model_mine'");
        target.rcv_model_mine = finder.castView(view, R.id.rcv_model_mine, "field 'rcv_model_mine'");

    }

    @Override
    public void unbind(T target) {
        // After this the target's view references are null, so any later use of them in the
        // fragment would throw a NullPointerException.
        target.setting_tv = null;
        target.merchant_name_tv = null;
        target.tv_mobile_mine = null;
        target.tv_left_title_mine = null;
        target.ll_blank_note = null;
        target.rcv_model_mine = null;
    }
}
