/*
 * Binds the six view fields of IssueGoodsFragment to views found by resource id in the given
 * source, and clears them again on unbind. bind has to run before the fragment reads any of these
 * fields. findRequiredView fails when an id is missing from the inflated layout.
 */
package com.bh.biz.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;

public class IssueGoodsFragment$$ViewBinder<T extends IssueGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. castView converts each found view to the field's
    // declared type, and the quoted text names the field in the error raised when the lookup or
    // cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.rcv_type_goods_issue, "field 'rcv_type_goods_issue'");
    target.rcv_type_goods_issue = finder.castView(view, R.id.rcv_type_goods_issue, "field 'rcv_type_goods_issue'");
    view = finder.findRequiredView(source, R.id.rcv_pic_issue_goods, "field 'rcv_pic_issue_goods'");
    target.rcv_pic_issue_goods = finder.castView(view, R.id.rcv_pic_issue_goods, "field 'rcv_pic_issue_goods'");
    view = finder.findRequiredView(source, R.id.et_complaints_issue_goods, "field 'et_complaints_issue_goods'");
    target.et_complaints_issue_goods = finder.castView(view, R.id.et_complaints_issue_goods, "field 'et_complaints_issue_goods'");
    view = finder.findRequiredView(source, R.id.tv_tip_issue_goods, "field 'tv_tip_issue_goods'");
    target.tv_tip_issue_goods = finder.castView(view, R.id.tv_tip_issue_goods, "field 'tv_tip_issue_goods'");
    view = finder.findRequiredView(source, R.id.tv_num_issue_goods, "field 'tv_num_issue_goods'");
    target.tv_num_issue_goods = finder.castView(view, R.id.tv_num_issue_goods, "field 'tv_num_issue_goods'");
    view = finder.findRequiredView(source, R.id.tv_submit_issue_goods, "field 'tv_submit_issue_goods'");
    target.tv_submit_issue_goods = finder.castView(view, R.id.tv_submit_issue_goods, "field 'tv_submit_issue_goods'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released once the fragment's onDestroy calls
    // ButterKnife.unbind. Later code in the fragment then sees null, which is why its handler
    // checks tv_num_issue_goods.
    target.rcv_type_goods_issue = null;
    target.rcv_pic_issue_goods = null;
    target.et_complaints_issue_goods = null;
    target.tv_tip_issue_goods = null;
    target.tv_num_issue_goods = null;
    target.tv_submit_issue_goods = null;
  }
}
