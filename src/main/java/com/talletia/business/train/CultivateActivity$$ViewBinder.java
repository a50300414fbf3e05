/*
 * Connects the three view fields of CultivateActivity to the views in its layout when bound, and
 * sets them back to null when unbound. ButterKnife.bind(this) in the activity's onCreate reaches
 * this binder, so those fields hold views only between bind and unbind.
 */
package com.talletia.business.train;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.flyco.tablayout.SlidingTabLayout;

public class CultivateActivity$$ViewBinder<T extends CultivateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout, instead of returning null; castView then checks that the view has the field's type.
    view = finder.findRequiredView(source, R.id.rl_back_client, "field 'rl_back_client'");
    target.rl_back_client = (RelativeLayout) finder.castView(view, R.id.rl_back_client, "field 'rl_back_client'");
    view = finder.findRequiredView(source, R.id.vp_content_pager_client, "field 'vp_content_pager_client'");
    target.vp_content_pager_client = (ViewPager) finder.castView(view, R.id.vp_content_pager_client, "field 'vp_content_pager_client'");
    view = finder.findRequiredView(source, R.id.stl_tab_bar_client, "field 'stl_tab_bar_client'");
    target.stl_tab_bar_client = (SlidingTabLayout) finder.castView(view, R.id.stl_tab_bar_client, "field 'stl_tab_bar_client'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be released; code that uses them after unbind sees null.
    target.rl_back_client = null;
    target.vp_content_pager_client = null;
    target.stl_tab_bar_client = null;
  }
}
