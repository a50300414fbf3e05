/*
 * Binds the cart screen's widgets into the fragment's package-visible fields and clears them
 * again. bind looks up each id in the source view, casts it to the field's type and assigns it;
 * unbind sets the same eleven fields back to null. CartFragment calls ButterKnife.bind after
 * inflating its layout and ButterKnife.unbind in onDestroy, and ButterKnife dispatches those calls
 * to this class.
 */
package com.bh.biz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CartFragment$$ViewBinder<T extends com.bh.biz.fragment.CartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each field's value comes from the castView
    // call that follows it.
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so every one of
    // these eleven views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rl_back_bar, "field 'rl_back_bar'");
    // castView checks the found view against the field's type, so changing a widget type in the
    // layout without changing the field makes binding fail here.
    target.rl_back_bar = (RelativeLayout) finder.castView(view, R.id.rl_back_bar, "field 'rl_back_bar'");
    view = finder.findRequiredView(source, R.id.tv_right_menu_bar, "field 'tv_right_menu_bar'");
    target.tv_right_menu_bar = (TextView) finder.castView(view, R.id.tv_right_menu_bar, "field 'tv_right_menu_bar'");
    view = finder.findRequiredView(source, R.id.tv_no_date_tip, "field 'tv_no_date_tip'");
    target.tv_no_date_tip = (TextView) finder.castView(view, R.id.tv_no_date_tip, "field 'tv_no_date_tip'");
    view = finder.findRequiredView(source, R.id.tv_price_cart, "field 'tv_price_cart'");
    target.tv_price_cart = (TextView) finder.castView(view, R.id.tv_price_cart, "field 'tv_price_cart'");
    view = finder.findRequiredView(source, R.id.tv_go_buy_cart, "field 'tv_go_buy_cart'");
    target.tv_go_buy_cart = (TextView) finder.castView(view, R.id.tv_go_buy_cart, "field 'tv_go_buy_cart'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    target.rl_no_data_list = (RelativeLayout) finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    view = finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    target.rl_have_data_layout = (LinearLayout) finder.castView(view, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
    view = finder.findRequiredView(source, R.id.ll_all_choose_cart, "field 'll_all_choose_cart'");
    target.ll_all_choose_cart = (LinearLayout) finder.castView(view, R.id.ll_all_choose_cart, "field 'll_all_choose_cart'");
    view = finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
    target.rcv_data_list = (RecyclerView) finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
    view = finder.findRequiredView(source, R.id.iv_all_flag_cart, "field 'iv_all_flag_cart'");
    target.iv_all_flag_cart = (ImageView) finder.castView(view, R.id.iv_all_flag_cart, "field 'iv_all_flag_cart'");
  }

  @Override
  public void unbind(T target) {
    target.rl_back_bar = null;
    target.tv_right_menu_bar = null;
    target.tv_no_date_tip = null;
    target.tv_price_cart = null;
    target.tv_go_buy_cart = null;
    target.refreshLayout = null;
    target.rl_no_data_list = null;
    target.rl_have_data_layout = null;
    target.ll_all_choose_cart = null;
    target.rcv_data_list = null;
    target.iv_all_flag_cart = null;
  }
}
