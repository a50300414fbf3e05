/*
 * Connects each view field of the inquiry activity to its view in the layout, and releases those
 * views again. bind looks up every id through the finder, which requires the view to be present
 * and casts it to the field's type. unbind nulls the same fields so the activity no longer holds
 * the views. bind has to run before any activity code reads these fields.
 */
package com.rennotia.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.ScrollerListView;

/**
 * The binder is typed on T, so it can fill the fields of the activity or of a subclass. It writes
 * the fields directly, so they must be visible from this package.
 */
public class PlatformProductInquiryActivity$$ViewBinder<T extends PlatformProductInquiryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup passes a description naming the field, so a missing view or a view of the wrong
    // type can be reported by that name. The cast repeats the id and the description for the same
    // reason.
    target.drawer_right_inquiry = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.drawer_right_inquiry, "field 'drawer_right_inquiry'"), R.id.drawer_right_inquiry, "field 'drawer_right_inquiry'");
    // This field is declared as a plain View, so it needs only the lookup and no cast.
    target.view_bar_drawer = (View) finder.findRequiredView(source, R.id.view_bar_drawer, "field 'view_bar_drawer'");
    target.rl_back_inquiry = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_back_inquiry, "field 'rl_back_inquiry'"), R.id.rl_back_inquiry, "field 'rl_back_inquiry'");
    target.old_search_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.old_search_layout, "field 'old_search_layout'"), R.id.old_search_layout, "field 'old_search_layout'");
    target.ll_data_inquiry = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_data_inquiry, "field 'll_data_inquiry'"), R.id.ll_data_inquiry, "field 'll_data_inquiry'");
    target.line_head = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.line_head, "field 'line_head'"), R.id.line_head, "field 'line_head'");
    target.line_footer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'"), R.id.line_footer, "field 'line_footer'");
    // Here the field name and the layout id differ: ll_system_message_not is bound to
    // view_empty_ll. Renaming either side means changing this line.
    target.ll_system_message_not = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_empty_ll, "field 'll_system_message_not'"), R.id.view_empty_ll, "field 'll_system_message_not'");
    target.slv_list_inquiry = (ScrollerListView) finder.castView((View) finder.findRequiredView(source, R.id.slv_list_inquiry, "field 'slv_list_inquiry'"), R.id.slv_list_inquiry, "field 'slv_list_inquiry'");
    target.iv_screening_inquiry = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_screening_inquiry, "field 'iv_screening_inquiry'"), R.id.iv_screening_inquiry, "field 'iv_screening_inquiry'");
    target.et_search_inquiry = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_inquiry, "field 'et_search_inquiry'"), R.id.et_search_inquiry, "field 'et_search_inquiry'");
    target.btn1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn1, "field 'btn1'"), R.id.btn1, "field 'btn1'");
    target.btn2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn2, "field 'btn2'"), R.id.btn2, "field 'btn2'");
    target.btn3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn3, "field 'btn3'"), R.id.btn3, "field 'btn3'");
    target.clearBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn'"), R.id.clearBtn, "field 'clearBtn'");
    target.tv_ok_inquiry = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ok_inquiry, "field 'tv_ok_inquiry'"), R.id.tv_ok_inquiry, "field 'tv_ok_inquiry'");
    target.tv_cancel_inquiry = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cancel_inquiry, "field 'tv_cancel_inquiry'"), R.id.tv_cancel_inquiry, "field 'tv_cancel_inquiry'");
    target.rcv_search_history = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_search_history, "field 'rcv_search_history'"), R.id.rcv_search_history, "field 'rcv_search_history'");
    target.rcv_filter_data_inquiry = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_filter_data_inquiry, "field 'rcv_filter_data_inquiry'"), R.id.rcv_filter_data_inquiry, "field 'rcv_filter_data_inquiry'");
  }

  /**
   * Clears exactly the fields that bind sets, in the same order. A field added to bind needs a
   * matching null here, or the activity keeps a reference to the old view after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.drawer_right_inquiry = null;
    target.view_bar_drawer = null;
    target.rl_back_inquiry = null;
    target.old_search_layout = null;
    target.ll_data_inquiry = null;
    target.line_head = null;
    target.line_footer = null;
    target.ll_system_message_not = null;
    target.slv_list_inquiry = null;
    target.iv_screening_inquiry = null;
    target.et_search_inquiry = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.clearBtn = null;
    target.tv_ok_inquiry = null;
    target.tv_cancel_inquiry = null;
    target.rcv_search_history = null;
    target.rcv_filter_data_inquiry = null;
  }
}
