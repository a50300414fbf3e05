/*
 * Connects each view field of the supply index fragment to its view in the inflated layout, and
 * releases those fields again. bind looks up every id with findRequiredView, whose description
 * string names the field in its failure message, then casts the view to the field's declared type
 * with castView. unbind nulls the same fields so the fragment keeps no references to a view
 * hierarchy it no longer owns. The fragment's view code uses these fields only after bind has run.
 */
package com.talletia.business.supply.newui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.ui.ScrollTextView;
import com.youth.banner.Banner;

public class SupplyIndexFragment2$$ViewBinder<T extends SupplyIndexFragment2> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches, and target is the fragment whose fields receive the
   * views. Every lookup uses findRequiredView, so a layout missing any of these 21 ids stops
   * binding with an error that names the field, instead of leaving that field null. The single
   * local view holds each result between the lookup and the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadview, "field 'loadview'");
    target.loadview = finder.castView(view, R.id.loadview, "field 'loadview'");
    view = finder.findRequiredView(source, R.id.errview, "field 'mErrorView'");
    target.mErrorView = finder.castView(view, R.id.errview, "field 'mErrorView'");
    view = finder.findRequiredView(source, R.id.error_txtmsg, "field 'error_txtmsg'");
    target.error_txtmsg = finder.castView(view, R.id.error_txtmsg, "field 'error_txtmsg'");
    // resetBtn is declared as a plain View, so the found view is stored without a castView step.
    // initView later replaces it with a lookup of the same id inside mErrorView.
    view = finder.findRequiredView(source, R.id.buttonError, "field 'resetBtn'");
    target.resetBtn = view;
    view = finder.findRequiredView(source, R.id.supply_fragment_index2, "field 'supply_fragment_index2'");
    target.supply_fragment_index2 = finder.castView(view, R.id.supply_fragment_index2, "field 'supply_fragment_index2'");
    view = finder.findRequiredView(source, R.id.marqueeTxt, "field 'marqueeTxt'");
    target.marqueeTxt = finder.castView(view, R.id.marqueeTxt, "field 'marqueeTxt'");
    view = finder.findRequiredView(source, R.id.news_goods_ll, "field 'news_goods_ll'");
    target.news_goods_ll = finder.castView(view, R.id.news_goods_ll, "field 'news_goods_ll'");
    // banner1 is bound here, but the banner that loadDatas fills is a separate field that initView
    // looks up under another id.
    view = finder.findRequiredView(source, R.id.banner1, "field 'banner1'");
    target.banner1 = finder.castView(view, R.id.banner1, "field 'banner1'");
    view = finder.findRequiredView(source, R.id.index_img_ll, "field 'index_img_ll'");
    target.index_img_ll = finder.castView(view, R.id.index_img_ll, "field 'index_img_ll'");
    view = finder.findRequiredView(source, R.id.customer_service_phone_ll, "field 'customer_service_phone_ll'");
    target.customer_service_phone_ll = finder.castView(view, R.id.customer_service_phone_ll, "field 'customer_service_phone_ll'");
    view = finder.findRequiredView(source, R.id.my_order_ll, "field 'my_order_ll'");
    target.my_order_ll = finder.castView(view, R.id.my_order_ll, "field 'my_order_ll'");
    view = finder.findRequiredView(source, R.id.my_address_ll, "field 'my_address_ll'");
    target.my_address_ll = finder.castView(view, R.id.my_address_ll, "field 'my_address_ll'");
    view = finder.findRequiredView(source, R.id.after_sale_ll, "field 'after_sale_ll'");
    target.after_sale_ll = finder.castView(view, R.id.after_sale_ll, "field 'after_sale_ll'");
    view = finder.findRequiredView(source, R.id.problem_feedback_ll, "field 'problem_feedback_ll'");
    target.problem_feedback_ll = finder.castView(view, R.id.problem_feedback_ll, "field 'problem_feedback_ll'");
    view = finder.findRequiredView(source, R.id.models_directory_ll, "field 'models_directory_ll'");
    target.models_directory_ll = finder.castView(view, R.id.models_directory_ll, "field 'models_directory_ll'");
    view = finder.findRequiredView(source, R.id.cooperation_ll, "field 'cooperation_ll'");
    target.cooperation_ll = finder.castView(view, R.id.cooperation_ll, "field 'cooperation_ll'");
    view = finder.findRequiredView(source, R.id.industry_ll, "field 'industry_ll'");
    target.industry_ll = finder.castView(view, R.id.industry_ll, "field 'industry_ll'");
    view = finder.findRequiredView(source, R.id.index_img_1, "field 'index_img_1'");
    target.index_img_1 = finder.castView(view, R.id.index_img_1, "field 'index_img_1'");
    view = finder.findRequiredView(source, R.id.index_img_2, "field 'index_img_2'");
    target.index_img_2 = finder.castView(view, R.id.index_img_2, "field 'index_img_2'");
    view = finder.findRequiredView(source, R.id.index_img_3, "field 'index_img_3'");
    target.index_img_3 = finder.castView(view, R.id.index_img_3, "field 'index_img_3'");
    // personnel_management_ll is declared apart from the other fields in the fragment, but it is
    // bound the same way and is the last field set.
    view = finder.findRequiredView(source, R.id.personnel_management_ll, "field 'personnel_management_ll'");
    target.personnel_management_ll = finder.castView(view, R.id.personnel_management_ll, "field 'personnel_management_ll'");
  }

  /**
   * Clears exactly the 21 fields that bind assigns, in the same order. After this runs, any
   * fragment code that touches one of them before the next bind would hit a null reference.
   */
  @Override public void unbind(T target) {
    target.loadview = null;
    target.mErrorView = null;
    target.error_txtmsg = null;
    target.resetBtn = null;
    target.supply_fragment_index2 = null;
    target.marqueeTxt = null;
    target.news_goods_ll = null;
    target.banner1 = null;
    target.index_img_ll = null;
    target.customer_service_phone_ll = null;
    target.my_order_ll = null;
    target.my_address_ll = null;
    target.after_sale_ll = null;
    target.problem_feedback_ll = null;
    target.models_directory_ll = null;
    target.cooperation_ll = null;
    target.industry_ll = null;
    target.index_img_1 = null;
    target.index_img_2 = null;
    target.index_img_3 = null;
    target.personnel_management_ll = null;
  }
}
