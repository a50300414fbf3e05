/*
 * Connects SearchProductsActivity's view fields to the views in its layout and releases them
 * again. bind looks up each required id in the given source through ButterKnife's Finder and casts
 * it to the field's type; unbind sets the same seven fields back to null.
 */
package com.talletia.business.supply.products;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class SearchProductsActivity$$ViewBinder<T extends SearchProductsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup passes a field label that ButterKnife uses in its error when the id is
        // missing or the view has another type. The activity's initView uses these fields at once,
        // so bind must run before it.
        target.iv_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
        target.et_l = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.et_l, "field 'et_l'"), R.id.et_l, "field 'et_l'");
        target.et_search = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'et_search'"), R.id.et_search, "field 'et_search'");
        target.et_x = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.et_x, "field 'et_x'"), R.id.et_x, "field 'et_x'");
        target.tv_search = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'"), R.id.tv_search, "field 'tv_search'");
        target.listview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
        target.content_ll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.content_ll, "field 'content_ll'"), R.id.content_ll, "field 'content_ll'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be released once the target is finished with
        // them. Any use of these fields after unbind meets null.
        target.iv_back = null;
        target.et_l = null;
        target.et_search = null;
        target.et_x = null;
        target.tv_search = null;
        target.listview = null;
        target.content_ll = null;
    }
}
