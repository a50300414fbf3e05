/*
 * Lists the user's submitted goods for one of four approval states, chosen by tab headers, and
 * loads them from the server ten per page. The user can open, edit, relist, take down or delete
 * each item. Tabs, pull-to-refresh, the first load and a successful edit all reach onRefresh,
 * which resets the list and page before getData posts the request. Async callbacks read the shared
 * fields curpage and approval_status, and the adapter shares all_list, so changing that list and
 * notifying the adapter redraws the rows.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.rennotia.adapter.SubmitGoodsListAdapter;
import com.rennotia.bean.SubmitGoodsBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交商品列表
 */
public class SubmitGoodsListActivity extends BaseActivity implements View.OnClickListener, ScrollerListView.IXListViewListener {

    /**
     * Page number starting at 1. onRefresh sets it to 1, onLoadMore raises it, and a failed load
     * rolls it back.
     */
    private int curpage;
    /**
     * One loading dialog serves both list loads and delete requests. It is shown before a request
     * and dismissed in that request's callbacks.
     */
    private Dialog dialog;
    /**
     * These view fields are package-private so the generated binder can assign them.
     */
    RelativeLayout rl_tab1_goods_list;
    RelativeLayout rl_tab2_goods_list;
    RelativeLayout rl_tab3_goods_list;
    RelativeLayout rl_tab4_goods_list;
    TextView tv_tab1_goods_list;
    TextView tv_tab2_goods_list;
    TextView tv_tab3_goods_list;
    TextView tv_tab4_goods_list;
    View view_tab1_goods_list;
    View view_tab2_goods_list;
    View view_tab3_goods_list;
    View view_tab4_goods_list;
    LinearLayout line_head;
    ScrollerListView slv_list_goods_list;
    LinearLayout line_footer;
    LinearLayout ll_system_message_not;
    /***
     * 状态集合
     ***/
    public static final int PENDING_REVIEW = 0;
    /**
     * These four values are sent as the state request parameter. The item click handler compares
     * the same numbers as literals rather than through these constants.
     */
    public static final int EXAMINATION_PASSED = 1;
    public static final int AUDIT_FAILED = 2;
    public static final int HAS_BEEN_REMOVED = 4;

    /**
     * Filter for the current tab; 0 means the pending-review tab loads first. getData also
     * compares it against the filter captured at request time to drop stale responses.
     */
    private int approval_status = 0;

    /**
     * The adapter is built over all_list itself, so rows follow whatever is added to or cleared
     * from that list.
     */
    private SubmitGoodsListAdapter cAdapter;
    private List<SubmitGoodsBean> all_list = new ArrayList<>();
    private BaseClient client;

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("提交商品列表");
        setLeftBack();
        client = new BaseClient();
        // Created once and reused by every request on this screen.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        cAdapter = new SubmitGoodsListAdapter(SubmitGoodsListActivity.this, all_list);
        slv_list_goods_list.setAdapter(cAdapter);
        // Enables pulling at the bottom, which calls onLoadMore on this activity as the registered
        // listener.
        slv_list_goods_list.setPullLoadEnable(true);
        slv_list_goods_list.setXListViewListener(this);
        // kind 0 opens details, kind 2 opens the edit screen, and kind 1 depends on the item
        // state. State 1 asks to take the item down, 0 or 2 asks to delete it, and 4 opens the
        // submit screen in "shelf" mode. Any other kind or state does nothing.
        cAdapter.setOnItemClickListener(new SubmitGoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SubmitGoodsBean bean, int position, int kind, int state) {

                if (kind == 0) {
                    Intent intent = new Intent(SubmitGoodsListActivity.this, ProductDetailsActivity.class);
                    intent.putExtra("bean", bean);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else if (kind == 1) {
                    if (state == 1) {
                        // The id is turned into a String because delete sends it as the shelfId
                        // parameter.
                        showObtainedDialog(position, "下架", bean.getId() + "");
                    } else if (state == 0 || state == 2) {
                        showObtainedDialog(position, "删除", bean.getId() + "");
                    } else if (state == 4) {
                        Intent intent = new Intent(SubmitGoodsListActivity.this, SubmitGoodsActivity.class);
                        intent.putExtra("type", "shelf");
                        intent.putExtra("bean", bean);
                        // Request code 0x77 is the one onActivityResult checks before reloading.
                        startActivityForResult(intent, 0x77);
                    }
                } else if (kind == 2) {
                    Intent intent = new Intent(SubmitGoodsListActivity.this, SubmitGoodsActivity.class);
                    intent.putExtra("type", "edit");
                    intent.putExtra("bean", bean);
                    startActivityForResult(intent, 0x77);
                }
            }
        });
        rl_tab1_goods_list.setOnClickListener(this);
        rl_tab2_goods_list.setOnClickListener(this);
        rl_tab3_goods_list.setOnClickListener(this);
        rl_tab4_goods_list.setOnClickListener(this);
        // Shows the loading dialog before the first load; getData's callbacks dismiss it.
        dialog.show();
        onRefresh();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_submit_goods_list;
    }

    @Override
    public void onClick(View view) {
        // Each tab first resets all headers, then highlights its own label and underline, sets the
        // filter and reloads from page 1. Resetting after highlighting would undo the highlight.
        switch (view.getId()) {
            case R.id.rl_tab1_goods_list://待审核
                initbgTitleStatus();
                tv_tab1_goods_list.setTextColor(0xff1a81c7);
                view_tab1_goods_list.setVisibility(View.VISIBLE);
                approval_status = PENDING_REVIEW;
                dialog.show();
                onRefresh();
                break;
            case R.id.rl_tab2_goods_list://审核通过
                initbgTitleStatus();
                tv_tab2_goods_list.setTextColor(0xff1a81c7);
                view_tab2_goods_list.setVisibility(View.VISIBLE);
                approval_status = EXAMINATION_PASSED;
                dialog.show();
                onRefresh();
                break;
            case R.id.rl_tab3_goods_list://审核失败
                initbgTitleStatus();
                tv_tab3_goods_list.setTextColor(0xff1a81c7);
                view_tab3_goods_list.setVisibility(View.VISIBLE);
                approval_status = AUDIT_FAILED;
                dialog.show();
                onRefresh();
                break;
            case R.id.rl_tab4_goods_list://下架商品
                initbgTitleStatus();
                tv_tab4_goods_list.setTextColor(0xff1a81c7);
                view_tab4_goods_list.setVisibility(View.VISIBLE);
                approval_status = HAS_BEEN_REMOVED;
                dialog.show();
                onRefresh();
                break;
        }
    }

    /**
     * Puts all four tab labels back to the normal text color and hides all four underlines.
     */
    private void initbgTitleStatus() {
        tv_tab1_goods_list.setTextColor(0xff3c3c3c);
        tv_tab2_goods_list.setTextColor(0xff3c3c3c);
        tv_tab3_goods_list.setTextColor(0xff3c3c3c);
        tv_tab4_goods_list.setTextColor(0xff3c3c3c);

        view_tab1_goods_list.setVisibility(View.GONE);
        view_tab2_goods_list.setVisibility(View.GONE);
        view_tab3_goods_list.setVisibility(View.GONE);
        view_tab4_goods_list.setVisibility(View.GONE);
    }

    private void getData() {
        // Sends the user id, current state filter, page and a page size of 10. The size must match
        // the < 10 last-page test in onSuccess.
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("userId", App.user.getUserId());
        netRequestParams.put("state", approval_status);
        netRequestParams.put("page", curpage);
        netRequestParams.put("row", 10);
        String url = "http://203.0.113.10:8606/backlogStockController/getShelf.do";
        // Captures the filter used for this request. Example: a pending-review request (0) is
        // still in flight when the user taps the passed tab, setting approval_status to 1. When
        // the old response arrives, 0 != 1, so it is ignored and the newer request's callback
        // handles the dialog.
        final int requestStatus = approval_status;
        client.postHttpRequest(url, netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                slv_list_goods_list.stopRefresh();
                slv_list_goods_list.stopLoadMore();
                // Undoes the page step so the next load-more asks for the same page again. For
                // example, curpage 3 fails and goes back to 2, and the next onLoadMore requests 3
                // again. Page 1 is never lowered.
                if (curpage > 1) {
                    curpage--;
                }
                ToastUtil.show(SubmitGoodsListActivity.this, "获取商品列表失败");
            }

            @Override
            public void onSuccess(Object result) {
                if (requestStatus != approval_status) {
                    return;
                }
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result.toString());
                    int code = object.getInt("code");
                    if (code == 0) {
                        object = object.getJSONObject("response");
                        // Items come from the body array inside the response object.
                        List<SubmitGoodsBean> list = JsonUtil.getList(object.toString(), "body", new TypeToken<List<SubmitGoodsBean>>() {
                        });
                        // Empty page: the empty view appears only if nothing has been loaded yet.
                        // On page 1 the list is also cleared and the footer hidden; on later pages
                        // the footer is hidden because there is no more data.
                        if (list == null || list.size() == 0) {
                            int size = all_list.size();
                            if (size == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            if (curpage == 1) {
                                slv_list_goods_list.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_goods_list.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            // Non-empty page: append it. Fewer than 10 items marks the last page
                            // and hides the footer; exactly 10 shows it so another page can be
                            // requested. For example, 23 items arrive as 10, 10 and then 3, and
                            // the third page hides the footer.
                            ll_system_message_not.setVisibility(View.GONE);
                            all_list.addAll(list);
                            cAdapter.notifyDataSetChanged();
                            if (list.size() < 10) {
                                slv_list_goods_list.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_goods_list.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        // Ends both indicators, since the request may have come from either
                        // pull-to-refresh or load-more.
                        slv_list_goods_list.stopRefresh();
                        slv_list_goods_list.stopLoadMore();

                    } else {
                        // A non-zero code carries a server message, which is shown as-is.
                        String msg = object.getString("msg");
                        ToastUtil.show(SubmitGoodsListActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(SubmitGoodsListActivity.this, "获取商品列表失败");
                }
            }
        });

    }

    /***
     * 下架/删除提示
     **/
    private void showObtainedDialog(int position, String str, String active_id) {
        // Confirmation dialog for both take-down and delete. str is inserted into the prompt and
        // later into the result toast. Back and outside taps are disabled, so the user must press
        // a button; the negative button has no listener and only closes the dialog.
        new CircleDialog.Builder()
                .setTitle("提示")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setText("是否需要" + str + "该商品？")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.padding = new int[]{100, 0, 100, 50};
                    }
                })
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = 0xff666666;
                        params.textSize = 50;
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = 0xff2989de;
                    }
                })
                .setNegative("取消", null)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialog here is the activity's loading dialog field, not the confirmation
                        // dialog.
                        dialog.show();
                        delete(position, active_id, str);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /***
     * 下架/删除
     ***/
    private void delete(int position, String shelfId, final String actionName) {
        // Take-down and delete post to the same endpoint with the item id; actionName only changes
        // the toast text.
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("userId", App.user.getUserId());
        netRequestParams.put("shelfId", shelfId);
        String url = "http://203.0.113.10:8606/backlogStockController/lowerShelf.do";
        client.postHttpRequest(url, netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(SubmitGoodsListActivity.this, actionName + "失败");
            }

            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result.toString());
                    int code = object.getInt("code");
                    if (code == 0) {
                        ToastUtil.show(SubmitGoodsListActivity.this, actionName + "成功");
                        dialog.dismiss();
                        // Removes the row at the index captured when the item was tapped, then
                        // shows the empty view if the adapter has no rows left.
                        cAdapter.removeItem(position);
                        int czie = cAdapter.getSize();
                        if (czie == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String msg = object.getString("msg");
                        ToastUtil.show(SubmitGoodsListActivity.this, msg);
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Clears the rows, resets to page 1 and passes the current state to the adapter before
     * requesting. Every reload path goes through here.
     */
    @Override
    public void onRefresh() {
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage = 1;
        cAdapter.updataState(approval_status);
        getData();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before requesting; getData's failure path steps it back.
        curpage++;
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the result is OK, carries data, matches request code 0x77 and has the
        // success extra set to true.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 0x77) {
                if (data.getBooleanExtra("success", false)) {
                    dialog.show();
                    onRefresh();
                }
            }
        }
    }
}
