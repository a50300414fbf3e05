/*
 * Binds the views of IndexMerchantFragment's layout to its fields and later clears them. bind
 * looks up each id in the root passed as source, checks that it is present, casts it to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null.
 * bind must run after the layout is inflated and before the fragment uses any of these fields, and
 * unbind ends that period.
 */
package com.rennotia.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.youth.banner.Banner;

// Generated code from Butter Knife. Do not modify!
public class IndexMerchantFragment$$ViewBinder<T extends com.rennotia.fragment.IndexMerchantFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first fetches the view by id and then casts it to the field's type. The
   * string argument only names the field in the error raised when the id is absent from source, so
   * a layout that lacks any of these ids fails here rather than later with a null field. Because T
   * is the concrete fragment type, each cast infers its field's type, so a layout view of an
   * incompatible class fails in castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_home_newgoods, "field 'rv_home_newgoods'");
    target.rv_home_newgoods = finder.castView(view, R.id.rv_home_newgoods, "field 'rv_home_newgoods'");
    view = finder.findRequiredView(source, R.id.home_banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.home_banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.img_index_scan, "field 'img_index_scan'");
    target.img_index_scan = finder.castView(view, R.id.img_index_scan, "field 'img_index_scan'");
    view = finder.findRequiredView(source, R.id.ll_index_search_car_name, "field 'll_index_search_car_name'");
    target.ll_index_search_car_name = finder.castView(view, R.id.ll_index_search_car_name, "field 'll_index_search_car_name'");
    view = finder.findRequiredView(source, R.id.ll_home_model_catalogues, "field 'll_home_model_catalogues'");
    target.ll_home_model_catalogues = finder.castView(view, R.id.ll_home_model_catalogues, "field 'll_home_model_catalogues'");
    view = finder.findRequiredView(source, R.id.ll_return_after_sale, "field 'll_return_after_sale'");
    target.ll_return_after_sale = finder.castView(view, R.id.ll_return_after_sale, "field 'll_return_after_sale'");
    view = finder.findRequiredView(source, R.id.ll_index_customer_service_phone, "field 'll_index_customer_service_phone'");
    target.ll_index_customer_service_phone = finder.castView(view, R.id.ll_index_customer_service_phone, "field 'll_index_customer_service_phone'");
    view = finder.findRequiredView(source, R.id.personnel_management_ll, "field 'personnel_management_ll'");
    target.personnel_management_ll = finder.castView(view, R.id.personnel_management_ll, "field 'personnel_management_ll'");
    view = finder.findRequiredView(source, R.id.ll_quanchejian_query, "field 'll_quanchejian_query'");
    target.ll_quanchejian_query = finder.castView(view, R.id.ll_quanchejian_query, "field 'll_quanchejian_query'");
    view = finder.findRequiredView(source, R.id.after_sale_ll, "field 'after_sale_ll'");
    target.after_sale_ll = finder.castView(view, R.id.after_sale_ll, "field 'after_sale_ll'");
    view = finder.findRequiredView(source, R.id.training_ll, "field 'training_ll'");
    target.training_ll = finder.castView(view, R.id.training_ll, "field 'training_ll'");
    view = finder.findRequiredView(source, R.id.problem_feedback_ll, "field 'problem_feedback_ll'");
    target.problem_feedback_ll = finder.castView(view, R.id.problem_feedback_ll, "field 'problem_feedback_ll'");
    view = finder.findRequiredView(source, R.id.rl_index_msg, "field 'rl_index_msg'");
    target.rl_index_msg = finder.castView(view, R.id.rl_index_msg, "field 'rl_index_msg'");
    view = finder.findRequiredView(source, R.id.ll_title_bar_home, "field 'll_title_bar_home'");
    target.ll_title_bar_home = finder.castView(view, R.id.ll_title_bar_home, "field 'll_title_bar_home'");
    view = finder.findRequiredView(source, R.id.rcv_help_tutorials_home, "field 'rcv_help_tutorials_home'");
    target.rcv_help_tutorials_home = finder.castView(view, R.id.rcv_help_tutorials_home, "field 'rcv_help_tutorials_home'");
    // view_height_main is declared as a plain View, so the found view is assigned directly with no
    // cast.
    view = finder.findRequiredView(source, R.id.view_height_main, "field 'view_height_main'");
    target.view_height_main = view;
  }

  /**
   * Clears every field that bind set, in the same order, so the target no longer holds the views
   * after unbinding; any later use of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.rv_home_newgoods = null;
    target.banner = null;
    target.img_index_scan = null;
    target.ll_index_search_car_name = null;
    target.ll_home_model_catalogues = null;
    target.ll_return_after_sale = null;
    target.ll_index_customer_service_phone = null;
    target.personnel_management_ll = null;
    target.ll_quanchejian_query = null;
    target.after_sale_ll = null;
    target.training_ll = null;
    target.problem_feedback_ll = null;
    target.rl_index_msg = null;
    target.ll_title_bar_home = null;
    target.rcv_help_tutorials_home = null;
    target.view_height_main = null;
  }
}
