package com.bh.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SuccessActivity$$ViewBinder<T extends SuccessActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    public SuccessActivity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_tip_success = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_tip_success, "field 'tv_tip_success'"), R.id.tv_tip_success, "field 'tv_tip_success'"));
        target.title_left = (LinearLayout)((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.title_left, "field 'title_left'"), R.id.title_left, "field 'title_left'"));
        target.iv_ok_success = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_ok_success, "field 'iv_ok_success'"), R.id.iv_ok_success, "field 'iv_ok_success'"));
        target.tv_ok_success = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_ok_success, "field 'tv_ok_success'"), R.id.tv_ok_success, "field 'tv_ok_success'"));
    }

    public void unbind(T target) {
        target.tv_tip_success = null;
        target.title_left = null;
        target.iv_ok_success = null;
        target.tv_ok_success = null;
    }
}
