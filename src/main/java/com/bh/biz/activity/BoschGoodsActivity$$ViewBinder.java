/*
 * Attaches the views of the goods screen's layout to the activity's package-private fields through
 * ButterKnife and detaches them again. bind looks up each id with findRequiredView, which fails
 * with the given field description when the id is missing from the inflated layout. castView then
 * converts the view to the declared field type. unbind sets the same 23 fields back to null. The
 * activity's listeners and request callbacks read these fields, so they hold views only between a
 * bind call and the matching unbind.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.DeleteEditText;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import me.grantland.widget.AutofitTextView;

/**
 * The type parameter accepts the activity or any subclass of it, so the same binder fills the
 * inherited fields of a subclass.
 */
public class BoschGoodsActivity$$ViewBinder<T extends BoschGoodsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each lookup result is assigned to its field before
        // the next lookup overwrites it.
        View view;
        // The description string is only used to build the error message when the id cannot be
        // found, so it names the field rather than the id.
        view = finder.findRequiredView(source, R.id.ll_sort_supply, "field 'll_sort_supply'");
        // castView infers its result type from the assignment target, so the layout element must
        // really be of the field's type (here a LinearLayout) or the cast fails during binding.
        target.ll_sort_supply = finder.castView(view, R.id.ll_sort_supply, "field 'll_sort_supply'");
        view = finder.findRequiredView(source, R.id.ll_bottom_bar_supply, "field 'll_bottom_bar_supply'");
        target.ll_bottom_bar_supply = finder.castView(view, R.id.ll_bottom_bar_supply, "field 'll_bottom_bar_supply'");
        view = finder.findRequiredView(source, R.id.ll_vin_layout, "field 'll_vin_layout'");
        target.ll_vin_layout = finder.castView(view, R.id.ll_vin_layout, "field 'll_vin_layout'");
        view = finder.findRequiredView(source, R.id.et_search_bosch, "field 'et_search_bosch'");
        target.et_search_bosch = finder.castView(view, R.id.et_search_bosch, "field 'et_search_bosch'");
        view = finder.findRequiredView(source, R.id.drawer_bosch, "field 'drawer_bosch'");
        target.drawer_bosch = finder.castView(view, R.id.drawer_bosch, "field 'drawer_bosch'");
        view = finder.findRequiredView(source, R.id.tv_screen_bosch, "field 'tv_screen_bosch'");
        target.tv_screen_bosch = finder.castView(view, R.id.tv_screen_bosch, "field 'tv_screen_bosch'");
        view = finder.findRequiredView(source, R.id.tv_reset_sf, "field 'tv_reset_sf'");
        target.tv_reset_sf = finder.castView(view, R.id.tv_reset_sf, "field 'tv_reset_sf'");
        view = finder.findRequiredView(source, R.id.tv_ok_sf, "field 'tv_ok_sf'");
        target.tv_ok_sf = finder.castView(view, R.id.tv_ok_sf, "field 'tv_ok_sf'");
        view = finder.findRequiredView(source, R.id.tv_go_buy_supply, "field 'tv_go_buy_supply'");
        target.tv_go_buy_supply = finder.castView(view, R.id.tv_go_buy_supply, "field 'tv_go_buy_supply'");
        view = finder.findRequiredView(source, R.id.tv_count_supply, "field 'tv_count_supply'");
        target.tv_count_supply = finder.castView(view, R.id.tv_count_supply, "field 'tv_count_supply'");
        view = finder.findRequiredView(source, R.id.tv_price_supply, "field 'tv_price_supply'");
        target.tv_price_supply = finder.castView(view, R.id.tv_price_supply, "field 'tv_price_supply'");
        view = finder.findRequiredView(source, R.id.tv_type_bosch, "field 'tv_type_bosch'");
        target.tv_type_bosch = finder.castView(view, R.id.tv_type_bosch, "field 'tv_type_bosch'");
        view = finder.findRequiredView(source, R.id.tv_vin_result, "field 'tv_vin_result'");
        target.tv_vin_result = finder.castView(view, R.id.tv_vin_result, "field 'tv_vin_result'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
        target.rl_no_data_list = finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
        view = finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        target.rl_have_data_layout = finder.castView(view, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        view = finder.findRequiredView(source, R.id.rl_back_bar, "field 'rl_back_bar'");
        target.rl_back_bar = finder.castView(view, R.id.rl_back_bar, "field 'rl_back_bar'");
        view = finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
        target.rcv_data_list = finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
        view = finder.findRequiredView(source, R.id.rv_field_layout, "field 'rv_field_layout'");
        target.rv_field_layout = finder.castView(view, R.id.rv_field_layout, "field 'rv_field_layout'");
        view = finder.findRequiredView(source, R.id.rcv_warehouse_supply, "field 'rcv_warehouse_supply'");
        target.rcv_warehouse_supply = finder.castView(view, R.id.rcv_warehouse_supply, "field 'rcv_warehouse_supply'");
        // The last three fields are declared as plain View, so the found view is stored directly
        // with no cast.
        view = finder.findRequiredView(source, R.id.view_state_bar_bosch, "field 'view_state_bar_bosch'");
        target.view_state_bar_bosch = view;
        view = finder.findRequiredView(source, R.id.view_bar_bosch, "field 'view_bar_bosch'");
        target.view_bar_bosch = view;
        view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.view_line = view;
    }

    /**
     * Releases every bound view so the activity no longer references its layout after unbinding;
     * any code that touches these fields afterwards sees null.
     */
    @Override
    public void unbind(T target) {
        target.ll_sort_supply = null;
        target.ll_bottom_bar_supply = null;
        target.ll_vin_layout = null;
        target.et_search_bosch = null;
        target.drawer_bosch = null;
        target.tv_screen_bosch = null;
        target.tv_reset_sf = null;
        target.tv_ok_sf = null;
        target.tv_go_buy_supply = null;
        target.tv_count_supply = null;
        target.tv_price_supply = null;
        target.tv_type_bosch = null;
        target.tv_vin_result = null;
        target.refreshLayout = null;
        target.rl_no_data_list = null;
        target.rl_have_data_layout = null;
        target.rl_back_bar = null;
        target.rcv_data_list = null;
        target.rv_field_layout = null;
        target.rcv_warehouse_supply = null;
        target.view_state_bar_bosch = null;
        target.view_bar_bosch = null;
        target.view_line = null;
    }
}
