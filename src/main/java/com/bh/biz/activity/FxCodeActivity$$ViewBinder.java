/*
 * Binds FxCodeActivity's save and share buttons, its QR ImageView and the saveImg view from the
 * source, and nulls all four on unbind. A missing id makes findRequiredView throw, so the layout
 * must define each one.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class FxCodeActivity$$ViewBinder<T extends FxCodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
      target.saveBtn= (View) finder.findRequiredView(source,R.id.saveBtn,"field 'saveBtn'");
        target.codeBtn= (View) finder.findRequiredView(source, R.id.codeBtn, "field 'codeBtn'");
        target.codeImg= (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.codeImg, "field 'codeImg'"), R.id.codeImg, "field 'codeImg'");
        target.saveImg= (View) finder.findRequiredView(source,R.id.saveImg,"field 'saveImg'");

    }

    @Override
    public void unbind(T target) {
        target.saveBtn = null;
        target.codeBtn = null;
        target.codeImg = null;
        target.saveImg = null;
    }
}
