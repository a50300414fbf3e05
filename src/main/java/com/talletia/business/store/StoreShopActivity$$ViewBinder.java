/*
 * Binds and releases the view fields of StoreShopActivity. bind looks up twenty views by id in the
 * given source and assigns each to the matching field of the target. unbind sets the same twenty
 * fields back to null. The feedback row that the activity also uses is not bound here, because the
 * activity finds it itself.
 */
package com.talletia.business.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.RoundedImageView;

/**
 * The fields it assigns are package-private, so this binder must stay in the same package as
 * StoreShopActivity. The type bound lets it work on that activity or any subclass.
 */
public class StoreShopActivity$$ViewBinder<T extends StoreShopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error that quotes the given description if the id is
        // missing from the layout. castView then casts to the field's declared type
        // (RoundedImageView here, TextView for the next four) and reports a failed cast with the
        // same description.
        target.fsn_userimg = finder.castView((View) finder.findRequiredView(source, R.id.fsn_userimg, "field 'fsn_userimg'"), R.id.fsn_userimg, "field 'fsn_userimg'");
        target.bf_shopname = finder.castView((View) finder.findRequiredView(source, R.id.bf_shopname, "field 'bf_shopname'"), R.id.bf_shopname, "field 'bf_shopname'");
        target.bf_shoptype = finder.castView((View) finder.findRequiredView(source, R.id.bf_shoptype, "field 'bf_shoptype'"), R.id.bf_shoptype, "field 'bf_shoptype'");
        target.tv_deivce = finder.castView((View) finder.findRequiredView(source, R.id.tv_deivce, "field 'tv_deivce'"), R.id.tv_deivce, "field 'tv_deivce'");
        target.isOpen = finder.castView((View) finder.findRequiredView(source, R.id.isOpen, "field 'isOpen'"), R.id.isOpen, "field 'isOpen'");
        // This field and the following fields up to ll_pos_wodh are declared as plain View, so the
        // lookup result is assigned without a castView step.
        target.operating_status = (View) finder.findRequiredView(source, R.id.operating_status, "field 'operating_status'");
        target.announcement_setting = (View) finder.findRequiredView(source, R.id.announcement_setting, "field 'announcement_setting'");
        target.store_code = (View) finder.findRequiredView(source, R.id.store_code, "field 'store_code'");
        target.ll_deivce = (View) finder.findRequiredView(source, R.id.ll_deivce, "field 'll_deivce'");
        target.ll_vip = (View) finder.findRequiredView(source, R.id.ll_vip, "field 'll_vip'");
        target.ll_pos_motion_buy = (View) finder.findRequiredView(source, R.id.ll_pos_motion_buy, "field 'll_pos_motion_buy'");
        target.ll_entry = (View) finder.findRequiredView(source, R.id.ll_entry, "field 'll_entry'");
        target.tui_ll = (View) finder.findRequiredView(source, R.id.tui_ll, "field 'tui_ll'");
        target.ll_more = (View) finder.findRequiredView(source, R.id.ll_more, "field 'll_more'");
        target.title_left_img = (View) finder.findRequiredView(source, R.id.title_left_img, "field 'title_left_img'");
        target.ass_changeshop = (View) finder.findRequiredView(source, R.id.ass_changeshop, "field 'ass_changeshop'");
        target.ll_linkstore_layout = (View) finder.findRequiredView(source, R.id.ll_linkstore_layout, "field 'll_linkstore_layout'");
        target.ll_linkstore = (View) finder.findRequiredView(source, R.id.ll_linkstore, "field 'll_linkstore'");
        target.ll_pos_wodh = (View) finder.findRequiredView(source, R.id.ll_pos_wodh, "field 'll_pos_wodh'");
        // The result is cast explicitly to ImageView because the field holds the feedback badge
        // that the activity shows or hides.
        target.question_icon_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.question_icon_iv, "field 'question_icon_iv'"), R.id.question_icon_iv, "field 'question_icon_iv'");
    }

    @Override
    public void unbind(T target) {
        // unbind drops every view reference so the views can be collected, and any later use of
        // these fields sees null.
        target.fsn_userimg = null;
        target.bf_shopname = null;
        target.bf_shoptype = null;
        target.tv_deivce = null;
        target.isOpen = null;
        target.operating_status = null;
        target.announcement_setting = null;
        target.store_code = null;
        target.ll_deivce = null;
        target.ll_vip = null;
        target.ll_pos_motion_buy = null;
        target.ll_entry = null;
        target.tui_ll = null;
        target.ll_more = null;
        target.title_left_img = null;
        target.ass_changeshop = null;
        target.ll_linkstore_layout = null;
        target.ll_linkstore = null;
        target.ll_pos_wodh = null;
        target.question_icon_iv = null;
    }
}
