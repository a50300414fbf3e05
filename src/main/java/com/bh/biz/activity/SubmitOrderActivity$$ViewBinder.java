/*
 * Copies views from the inflated screen into SubmitOrderActivity's package-visible fields through
 * ButterKnife's Finder, and clears them again. bind looks up each id as a required view and casts
 * it to the field's declared type. unbind sets the same fifteen fields back to null, so the two
 * methods must stay in step whenever a field is added or removed.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.TagTextView;

/**
 * The type bound T lets one binder serve SubmitOrderActivity and any subclass of it, since it only
 * touches fields declared there.
 */
@SuppressWarnings("ALL")
public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with an error naming the field when the id is missing from source,
     * and castView fails when the view is not of the field's declared type. Either failure throws,
     * so binding stops at that field and the fields after it stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The quoted "field '...'" text appears only in those error messages, so it should keep
        // matching the field name for failures to point at the right widget.
        target.add_address = (LinearLayout) finder.castView((View)finder.findRequiredView(source,R.id.add_address,"field 'add_address'"),R.id.add_address,"field 'add_address'");
        target.shou_address_layout = (LinearLayout) finder.castView((View)finder.findRequiredView(source,R.id.shou_address_layout,"field 'shou_address_layout'"),R.id.shou_address_layout,"field 'shou_address_layout'");
        target.ll_weixin = (LinearLayout) finder.castView((View)finder.findRequiredView(source,R.id.ll_weixin,"field 'll_weixin'"), R.id.ll_weixin,"field 'll_weixin'");
        target.ll_baitiao = (LinearLayout) finder.castView((View)finder.findRequiredView(source,R.id.ll_baitiao,"field 'll_baitiao'"), R.id.ll_baitiao,"field 'll_baitiao'");
        target.ll_alipay = (LinearLayout) finder.castView((View)finder.findRequiredView(source,R.id.ll_alipay,"field 'll_alipay'"), R.id.ll_alipay,"field 'll_alipay'");
        target.order_address = (TagTextView) finder.castView((View)finder.findRequiredView(source,R.id.order_address,"field 'order_address'"),R.id.order_address,"field 'order_address'");
        target.tv_detail_address = (TextView) finder.castView((View)finder.findRequiredView(source,R.id.tv_detail_address,"field 'tv_detail_address'"),R.id.tv_detail_address,"field 'tv_detail_address'");
        target.tv_order_person_submit = (TextView) finder.castView((View)finder.findRequiredView(source,R.id.tv_order_person_submit,"field 'tv_order_person_submit'"), R.id.tv_order_person_submit,"field 'tv_order_person_submit'");
        target.w_all_price = (TextView) finder.castView((View)finder.findRequiredView(source,R.id.w_all_price,"field 'w_all_price'"), R.id.w_all_price,"field 'w_all_price'");
        target.btn_commit = (TextView) finder.castView((View)finder.findRequiredView(source,R.id.btn_commit,"field 'btn_commit'"),R.id.btn_commit,"field 'btn_commit'");
        target.txt_baitiao_money = (TextView) finder.castView((View)finder.findRequiredView(source,R.id.txt_baitiao_money,"field 'txt_baitiao_money'"),R.id.txt_baitiao_money,"field 'txt_baitiao_money'");
        target.img_weixin = (ImageView) finder.castView((View)finder.findRequiredView(source,R.id.img_weixin,"field 'img_weixin'"), R.id.img_weixin,"field 'img_weixin'");
        target.img_baitiao = (ImageView) finder.castView((View)finder.findRequiredView(source,R.id.img_baitiao,"field 'img_baitiao'"), R.id.img_baitiao,"field 'img_baitiao'");
        target.img_alipay = (ImageView) finder.castView((View)finder.findRequiredView(source,R.id.img_alipay,"field 'img_alipay'"), R.id.img_alipay,"field 'img_alipay'");
        target.rcv_order_list = (RecyclerView) finder.castView((View)finder.findRequiredView(source,R.id.rcv_order_list,"field 'rcv_order_list'"),R.id.rcv_order_list,"field 'rcv_order_list'");

    }

    /**
     * Dropping the references lets the views be collected after the screen is gone. Any code in
     * SubmitOrderActivity that reads these fields afterwards sees null.
     */
    @Override
    public void unbind(T target) {

        target.add_address = null;
        target.shou_address_layout = null;
        target.ll_weixin = null;
        target.ll_baitiao = null;
        target.ll_alipay = null;
        target.order_address = null;
        target.tv_detail_address = null;
        target.tv_order_person_submit = null;
        target.w_all_price = null;
        target.btn_commit = null;
        target.txt_baitiao_money = null;
        target.img_weixin = null;
        target.img_baitiao = null;
        target.img_alipay = null;
        target.rcv_order_list = null;

    }
}
