/*
 * Lists the merchant's enquiries requested with state 0 in a pull-to-refresh list, and lets each
 * one be cancelled or opened. Pull-to-refresh and onVisible reset the list's start to 0 and load
 * with "down". Reaching the last item is handled by ILstItemVisibleListener, which is given this
 * fragment. getData asks for page getStart(obj)+1 of 10 rows, then hands the rows, the adapter and
 * the empty layout to listview.notifyDataSetChange. Cancelling goes through a confirm dialog and
 * then cancelEnquiry, which removes the row from all_list on success and pushes the list to the
 * adapter.
 */
package com.rennotia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.QuotedAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.activity.InquiryOrderDetailsActivity;
import com.rennotia.bean.QuotedBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.TextParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//未报价
public class NotQuotedFragment extends BaseFragment implements BaseInitData {
    /**
     * Non-private so NotQuotedFragment$$ViewBinder can assign it.
     */
    MyPullToRefreshView listview;
    private EptyLayout eptyLayout;
    /**
     * Passed to the adapter at construction and also edited by cancelEnquiry, whose position
     * argument indexes into it.
     */
    private List<QuotedBean> all_list = new ArrayList<>();
    private BaseClient client;
    private QuotedAdapter adapter;
    /**
     * Loading dialog shown while a cancel request runs, and dismissed in both callbacks.
     */
    private Dialog dialog;

    @Override
    public void initView() {
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        adapter = new QuotedAdapter(getActivity(), all_list, 1);
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the start to 0 makes getData request page 1.
                listview.setStart(0);
                initData("down");
            }
        });
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });
        eptyLayout = new EptyLayout(getActivity(), listview, this);
        adapter.setOnItemClickListener(new QuotedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuotedBean item, int position, int tag) {
                // Tag 1 asks to stop the enquiry, tag 3 opens its details with the item passed as
                // the Serializable extra "bean", and any other tag is ignored.
                if (tag == 1) {
                    stopBuying(item.getId(), position);
                } else if (tag == 3) {
                    Intent intent = new Intent(getActivity(), InquiryOrderDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        client = new BaseClient();
    }

    /**
     * Loads one page of enquiries. On success it merges them through the list view; on HTTP
     * failure or a non-"1" code it shows the error or empty layout, passing obj so the list can
     * tell a first load from a later one.
     */
    private void getData(final Object obj) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("state", 0);
        // Pages are 1-based: a start of 0 requests page 1.
        params.put("page", listview.getStart(obj) + 1);
        params.put("row", 10);
        client.postHttpRequest("http://203.0.113.10:8088/enquiry/listMerchantEnquiry.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                eptyLayout.showError(listview, obj);
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject object = new JSONObject(t.toString());
                    // Only code "1" counts as success, with the rows under response.body; any
                    // other code shows the server's msg as the empty-layout text.
                    if ("1".equals(object.optString("code"))) {
                        List<QuotedBean> list = JsonUtil
                                .getList(object.optJSONObject("response").toString(), "body", new TypeToken<List<QuotedBean>>() {
                                });
                        listview.notifyDataSetChange(obj, list, adapter, eptyLayout);
                        // Checked after merging, so the "no enquiries" text appears only when the
                        // adapter holds no rows at all.
                        if (adapter.getCount() < 1)
                            eptyLayout.showEmptyBySupply("暂无询价单");
                    } else {
                        eptyLayout.showEmptyBySupply(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows the empty layout only on the first page; later pages
                    // keep the rows already shown.
                    if (listview.getStart(obj) == 0) eptyLayout.showEmpty();
                }
            }
        });

    }

    /**
     * Shows a confirm dialog that cannot be dismissed by touching outside or by back. Only the
     * positive button calls cancelEnquiry, with the same id and position.
     */
    private void stopBuying(final int id, final int position) {
        new CircleDialog.Builder()
                .setTitle("停止求购")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setText("是否需要取消求购")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.padding = new int[]{100, 0, 100, 50};
                    }
                })
                .setNegative("取消", null)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelEnquiry(id, position);
                    }
                })
                .show(getActivity().getSupportFragmentManager());
    }

    /**
     * Sends the cancel request for one enquiry, with the loading dialog shown while it runs; on
     * success it removes the row at position and refreshes the adapter.
     */
    private void cancelEnquiry(int id, final int position) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("enquiryId", id);
        dialog.show();
        client.postHttpRequest("http://203.0.113.10:8088/enquiry/cancelEnquiry.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ToastUtil.show(getActivity(), "停止求购失败");
            }

            @Override
            public void onSuccess(Object t) {
                // Dismissed before parsing, so the dialog closes even when the body is not valid
                // JSON.
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(t.toString());
                    // getString throws if "code" or "msg" is missing, which lands in the catch
                    // and its failure toast.
                    if ("1".equals(object.getString("code"))) {
                        ToastUtil.show(getActivity(), "已停止求购");
                        // position must still point to the clicked row when the response arrives;
                        // an out-of-range index throws IndexOutOfBoundsException, which the
                        // JSONException handler does not catch.
                        all_list.remove(position);
                        adapter.updataList(all_list);
                    } else {
                        ToastUtil.show(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(getActivity(), "停止求购失败");
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_quoted_layout;
    }

    @Override
    public void initData(Object obj) {
        getData(obj);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // With no logged-in user, no request is sent and no loading state is shown.
        if (App.user != null) {
            eptyLayout.showLoading();
            // Every visit restarts from the first page.
            listview.setStart(0);
            initData("down");
        }
    }
}
