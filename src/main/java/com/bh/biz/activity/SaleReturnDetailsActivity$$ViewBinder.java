/*
 * Wires the sale-return screen's views into the activity. bind looks up each of twelve layout ids
 * in the given source and assigns the view to the matching package-visible field of the target.
 * unbind sets the same twelve fields back to null. Code in the activity that uses these fields
 * depends on bind having run first.
 */
package com.bh.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;

/**
 * Generic over T so any subclass of the activity can be bound. Fields are assigned directly, so
 * they have to be non-private and in the same package as this binder.
 */
public class SaleReturnDetailsActivity$$ViewBinder<T extends SaleReturnDetailsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_supply_name = finder.castView((View)
                finder.findRequiredView(source, R.id.tv_supply_name, "field 'tv_supply_name'"), R.id.tv_supply_name, "field 'tv_supply_name'");

        target.tv_order_origin = finder.castView((View)
                finder.findRequiredView(source, R.id.tv_order_origin, "field 'tv_order_origin'"), R.id.tv_order_origin, "field 'tv_order_origin'");

        target.tv_sale_return_reason = finder.castView((View)
                finder.findRequiredView(source, R.id.tv_sale_return_reason, "field 'tv_sale_return_reason'"), R.id.tv_sale_return_reason, "field 'tv_sale_return_reason'");

        target.tv_sale_return_reason_info = finder.castView((View)
                finder.findRequiredView(source, R.id.tv_sale_return_reason_info, "field 'tv_sale_return_reason_info'"), R.id.tv_sale_return_reason_info, "field 'tv_sale_return_reason_info'");


        target.tv_userName = finder.castView((View)
                finder.findRequiredView(source, R.id.tv_userName, "field 'tv_userName'"), R.id.tv_userName, "field 'tv_userName'");

        target.tv_userphone = finder.castView((View)
                finder.findRequiredView(source, R.id.tv_userphone, "field 'tv_userphone'"), R.id.tv_userphone, "field 'tv_userphone'");

        target.tv_user_adder = finder.castView((View)
                finder.findRequiredView(source, R.id.tv_user_adder, "field 'tv_user_adder'"), R.id.tv_user_adder, "field 'tv_user_adder'");



        target.tv_sale_return_submit = finder.castView((View)
                finder.findRequiredView(source, R.id.tv_sale_return_submit, "field 'tv_sale_return_submit'"), R.id.tv_sale_return_submit, "field 'tv_sale_return_submit'");

        target.tv_more_reason = finder.castView((View)
                finder.findRequiredView(source, R.id.tv_more_reason, "field 'tv_more_reason'"), R.id.tv_more_reason, "field 'tv_more_reason'");

        target.items_view = finder.castView((View)
                finder.findRequiredView(source, R.id.items_view, "field 'items_view'"), R.id.items_view, "field 'items_view'");

        // The field is a plain View, so the result is assigned without castView. The layout id
        // differs from the field name, which is why the description names pop_parent rather than
        // the id.
        target.pop_parent = (View)
                finder.findRequiredView(source, R.id.sale_return_parent, "field 'pop_parent'");


        target.rcv_pic_sale_return = finder.castView((View)
                finder.findRequiredView(source, R.id.rcv_pic_sale_return, "field 'rcv_pic_sale_return'"), R.id.rcv_pic_sale_return, "field 'rcv_pic_sale_return'");



    }

    @Override
    public void unbind(T target) {
        target.tv_supply_name = null;
        target.tv_order_origin = null;
        target.tv_sale_return_reason = null;
        target.tv_sale_return_reason_info = null;

        target.tv_userName = null;
        target.tv_userphone = null;
        target.tv_user_adder = null;

        target.tv_sale_return_submit = null;
        target.tv_more_reason = null;
        target.items_view = null;
        target.pop_parent = null;
        target.rcv_pic_sale_return = null;

    }
}
