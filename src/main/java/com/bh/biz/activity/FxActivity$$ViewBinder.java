/*
 * Binds the six view fields of FxActivity to views found in the given source, and clears them all
 * on unbind. bind must run before the activity touches any of these fields.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class FxActivity$$ViewBinder<T extends FxActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
      target.fx_btn1= (View) finder.findRequiredView(source,R.id.fx_btn1,"field 'fx_btn1'");
        target.fx_btn2= (View) finder.findRequiredView(source,R.id.fx_btn2,"field 'fx_btn2'");
        // findRequiredView throws when the id is absent from the source, so each of these ids must
        // exist in the layout; castView then checks that the view really is an ImageView.
        target.bg_img= (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bg_img, "field 'bg_img'"), R.id.bg_img, "field 'bg_img'");
        target.t_view = (View) finder.findRequiredView(source,R.id.t_view,"field 't_view'");
        target.code_img= (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.code_img, "field 'code_img'"), R.id.code_img, "field 'code_img'");
        target.error_txt= (TextView) finder.castView((View) finder.findRequiredView(source, R.id.error_txt, "field 'error_txt'"), R.id.error_txt, "field 'error_txt'");

    }

    @Override
    public void unbind(T target) {
        // After unbind every field is null, so any later access in the activity throws
        // NullPointerException; unbind has to come after the last use of the views.
        target.fx_btn1 = null;
        target.fx_btn2 = null;
        target.bg_img = null;
        target.t_view = null;
        target.code_img = null;
        target.error_txt = null;
    }
}
