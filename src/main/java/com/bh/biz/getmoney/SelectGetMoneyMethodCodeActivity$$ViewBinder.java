/*
 * Copies the views of the inflated layout into the activity's package-level fields by resource id,
 * and clears those fields again on unbind. bind finds each view with the supplied Finder and casts
 * it to the field's declared type. unbind nulls the same eight fields, so the activity no longer
 * holds the views after unbinding.
 */
package com.bh.biz.getmoney;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class SelectGetMoneyMethodCodeActivity$$ViewBinder<T extends SelectGetMoneyMethodCodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout, and the description string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.will_pay_value_tv, "field 'will_pay_value_tv'");
        target.will_pay_value_tv = finder.castView(view, R.id.will_pay_value_tv, "field 'will_pay_value_tv'");
        view = finder.findRequiredView(source, R.id.code_img, "field 'code_img'");
        target.code_img = finder.castView(view, R.id.code_img, "field 'code_img'");
        view = finder.findRequiredView(source, R.id.code_img2, "field 'code_img2'");
        target.code_img2 = finder.castView(view, R.id.code_img2, "field 'code_img2'");
        view = finder.findRequiredView(source, R.id.save_ll, "field 'save_ll'");
        // No cast here, because save_ll is declared as a plain View.
        target.save_ll = view;
        view = finder.findRequiredView(source, R.id.ti_info, "field 'ti_info'");
        target.ti_info = finder.castView(view, R.id.ti_info, "field 'ti_info'");
        view = finder.findRequiredView(source, R.id.pb_update, "field 'pb_update'");
        target.pb_update = finder.castView(view, R.id.pb_update, "field 'pb_update'");
        view = finder.findRequiredView(source, R.id.ptrsv_main, "field 'ptrsv_main'");
        target.ptrsv_main = finder.castView(view, R.id.ptrsv_main, "field 'ptrsv_main'");
        view = finder.findRequiredView(source, R.id.tv_bg, "field 'tv_bg'");
        target.tv_bg = finder.castView(view, R.id.tv_bg, "field 'tv_bg'");
    }

    @Override
    public void unbind(T target) {
        // These are the same eight fields that bind sets, so a bind and unbind pair leaves none of
        // them pointing at a view.
        target.will_pay_value_tv = null;
        target.code_img = null;
        target.code_img2 = null;
        target.save_ll = null;
        target.ti_info = null;
        target.pb_update = null;
        target.ptrsv_main = null;
        target.tv_bg = null;
    }
}
