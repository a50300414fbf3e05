/*
 * Binds ShopAlertCoderActivity's name field and clear icon by id, casting each one to its field
 * type, and nulls both on unbind. A missing id fails in findRequiredView.
 */
package com.talletia.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class ShopAlertCoderActivity$$ViewBinder<T extends ShopAlertCoderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name_et, "field 'name_et'");
        target.name_et = finder.castView(view, R.id.name_et, "field 'name_et'");
        view = finder.findRequiredView(source, R.id.delete_iv, "field 'delete_iv'");
        target.delete_iv = finder.castView(view, R.id.delete_iv, "field 'delete_iv'");
    }

    @Override
    public void unbind(T target) {
        target.name_et = null;
        target.delete_iv = null;
    }
}
