/*
 * Connects InquiryOEActivity's view fields to its inflated layout. bind looks up fourteen views by
 * resource id in the given source through the Butter Knife Finder, casts each one to the type of
 * the matching field, and assigns it to the target. unbind clears the same fields again. Because
 * the fields are assigned directly, they must stay non-private and keep these names in
 * InquiryOEActivity, and an id removed from the layout fails at bind time. bind has to run before
 * the activity touches any of these fields.
 */
package com.rennotia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * The type parameter lets the same binder fill any subclass of InquiryOEActivity, since it writes
 * only fields declared there.
 */
public class InquiryOEActivity$$ViewBinder<T extends InquiryOEActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup and holds the untyped view between the required lookup
    // and the cast.
    View view;
    // The quoted text only names the field in the error Butter Knife raises when the id is missing
    // from source.
    view = finder.findRequiredView(source, R.id.ll_price_layout_inquiry_oe, "field 'll_price_layout_inquiry_oe'");
    // castView takes its return type from the assigned field, so the LinearLayout, EditText,
    // TextView and RecyclerView fields all go through the same call.
    target.ll_price_layout_inquiry_oe = finder.castView(view, R.id.ll_price_layout_inquiry_oe, "field 'll_price_layout_inquiry_oe'");
    view = finder.findRequiredView(source, R.id.ll_oe_data_layout, "field 'll_oe_data_layout'");
    target.ll_oe_data_layout = finder.castView(view, R.id.ll_oe_data_layout, "field 'll_oe_data_layout'");
    view = finder.findRequiredView(source, R.id.ll_choose_oe_type_layout, "field 'll_choose_oe_type_layout'");
    target.ll_choose_oe_type_layout = finder.castView(view, R.id.ll_choose_oe_type_layout, "field 'll_choose_oe_type_layout'");
    view = finder.findRequiredView(source, R.id.ll_oe_type, "field 'll_oe_type'");
    target.ll_oe_type = finder.castView(view, R.id.ll_oe_type, "field 'll_oe_type'");
    view = finder.findRequiredView(source, R.id.ll_see_epc_oe, "field 'll_see_epc_oe'");
    target.ll_see_epc_oe = finder.castView(view, R.id.ll_see_epc_oe, "field 'll_see_epc_oe'");
    view = finder.findRequiredView(source, R.id.ll_search_data_inquiry_oe, "field 'll_search_data_inquiry_oe'");
    target.ll_search_data_inquiry_oe = finder.castView(view, R.id.ll_search_data_inquiry_oe, "field 'll_search_data_inquiry_oe'");
    view = finder.findRequiredView(source, R.id.ll_history_inquiry_oe, "field 'll_history_inquiry_oe'");
    target.ll_history_inquiry_oe = finder.castView(view, R.id.ll_history_inquiry_oe, "field 'll_history_inquiry_oe'");
    view = finder.findRequiredView(source, R.id.et_search_inquiry_oe, "field 'et_search_inquiry_oe'");
    target.et_search_inquiry_oe = finder.castView(view, R.id.et_search_inquiry_oe, "field 'et_search_inquiry_oe'");
    view = finder.findRequiredView(source, R.id.tv_ok_inquiry_oe, "field 'tv_ok_inquiry_oe'");
    target.tv_ok_inquiry_oe = finder.castView(view, R.id.tv_ok_inquiry_oe, "field 'tv_ok_inquiry_oe'");
    view = finder.findRequiredView(source, R.id.tv_oe_num_inquiry, "field 'tv_oe_num_inquiry'");
    target.tv_oe_num_inquiry = finder.castView(view, R.id.tv_oe_num_inquiry, "field 'tv_oe_num_inquiry'");
    view = finder.findRequiredView(source, R.id.tv_epc_name_oe, "field 'tv_epc_name_oe'");
    target.tv_epc_name_oe = finder.castView(view, R.id.tv_epc_name_oe, "field 'tv_epc_name_oe'");
    view = finder.findRequiredView(source, R.id.tv_epc_oe_oe, "field 'tv_epc_oe_oe'");
    target.tv_epc_oe_oe = finder.castView(view, R.id.tv_epc_oe_oe, "field 'tv_epc_oe_oe'");
    view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn'");
    target.clearBtn = finder.castView(view, R.id.clearBtn, "field 'clearBtn'");
    view = finder.findRequiredView(source, R.id.rcv_search_history, "field 'rcv_search_history'");
    target.rcv_search_history = finder.castView(view, R.id.rcv_search_history, "field 'rcv_search_history'");
  }

  /**
   * Dropping the references lets the views be collected once the layout is gone; any use of these
   * fields after unbind sees null.
   */
  @Override
  public void unbind(T target) {
    target.ll_price_layout_inquiry_oe = null;
    target.ll_oe_data_layout = null;
    target.ll_choose_oe_type_layout = null;
    target.ll_oe_type = null;
    target.ll_see_epc_oe = null;
    target.ll_search_data_inquiry_oe = null;
    target.ll_history_inquiry_oe = null;
    target.et_search_inquiry_oe = null;
    target.tv_ok_inquiry_oe = null;
    target.tv_oe_num_inquiry = null;
    target.tv_epc_name_oe = null;
    target.tv_epc_oe_oe = null;
    target.clearBtn = null;
    target.rcv_search_history = null;
  }
}
