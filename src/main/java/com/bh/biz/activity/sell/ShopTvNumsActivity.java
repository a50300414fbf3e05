/*
 * Drives a queue display screen for the logged-in merchant: it shows the shop title once, then
 * polls the server on two timers. A fast 3-second timer refreshes the "current" order number and
 * dish name plus two quantity totals. A slow 30-second timer rebuilds a scrolling text of pending
 * order numbers. Each Timer posts a message to its own Handler, so every request starts on the
 * main thread. The responses write directly into the TextViews, and the fields coolMenuBean and sb
 * carry state between the requests of one tick.
 */
package com.bh.biz.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.domain.CoolMenuBean;
import com.bh.biz.domain.Line_CoolMenuBean;
import com.bh.biz.domain.QuantityBean;
import com.bh.biz.utils.AppManager;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.BaseClient.NetRequestParams;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.activity.WorkActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopTvNumsActivity extends BaseActivity {
    private TextView lblshopname;
    private TextView lblcurrentNum, lblcurrentname, lbltotalnum, textMsg, lbltotalnumsun;
    private BaseClient client;
    /**
     * mTimer drives the 3-second refresh through doActionHandler, and mTimers drives the 30-second
     * list rebuild through doActionHandlers. Both stay null when no user is logged in.
     */
    private Timer mTimer, mTimers;
    /**
     * Replaced wholesale by each response of getMenuList and getMenuLists, so its contents reflect
     * whichever of those answered last.
     */
    private List<CoolMenuBean> cmblist;
    /**
     * The dine order fetched by getMenuLists in the current 3-second tick. It is reset to null at
     * the start of each tick so getMenuListline never compares against a stale order.
     */
    private CoolMenuBean coolMenuBean;
    /**
     * Shared by the two 30-second requests: each appends its order numbers here, and the builder
     * is recreated only when the next 30-second tick begins.
     */
    private StringBuilder sb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoptvnums);
        AppManager.getAppManager().addActivity(this);
        // Without a logged-in user the screen redirects and finishes before any timer or client is
        // created, which is why onDestroy null-checks the timers.
        if (App.user == null) {
            this.startActivity(new Intent(this, WorkActivity.class));
            this.finish();
        } else {
            textMsg = (TextView) findViewById(R.id.textMsg);
            lblshopname = (TextView) findViewById(R.id.lblshopname);
            cmblist = new ArrayList<CoolMenuBean>();
            lblcurrentNum = (TextView) findViewById(R.id.lblcurrentNum);
            lbltotalnum = (TextView) findViewById(R.id.lbltotalnum);
            lbltotalnumsun = (TextView) findViewById(R.id.lbltotalnumsun);
            lblcurrentname = (TextView) findViewById(R.id.lblcurrentname);
            client = new BaseClient();
            setTitle();
            mTimer = new Timer();
            setTimerTask();
            mTimers = new Timer();
            setTimerTasks();
        }


    }

    private void setTitle() {
        // A single request asks for several server operations at once through the comma-joined
        // "ids" value; only the getMerchantInfo part of the reply is read.
        BaseClient.NetRequestParams params = NetRequestParams.getNetRequestParams();
        if (App.user != null) {
            params.put("user_id", App.getUserId());
            params.put("ids", "getMerchantInfo" + "," + "getMerchantBL" + "," + "getMechantOP" + "," + "getCommentList" + "," + "getMerCommentTotal" + "," + "getIsCollect");
            Log.d(TAG, "Here is the user charge. User id is....." + App.getUserId());
        } else {
            params.put("ids", "getMerchantInfo" + "," + "getMerchantBL" + "," + "getMechantOP" + "," + "getCommentList" + "," + "getMerCommentTotal");
        }
        params.put("merchant_id", App.getMerchantId());
        // start and end bound the slice the server returns for the list-type operations, here 0 to
        // 4.
        params.put("start", 0);
        params.put("end", 4);
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // The reply nests each operation's result as a JSON string under
                    // arrayAjaxJson, so every level is re-parsed from a string with optString
                    // rather than read as an object.
                    jsonObject = new JSONObject(jsonObject.optString("arrayAjaxJson"));
                    JSONObject getMecinfo = new JSONObject(jsonObject.optString("getMerchantInfo"));
                    JSONArray merinfoarray = new JSONArray(getMecinfo.optString("obj"));
                    if (merinfoarray.length() > 0) {
                        // Only the title of the first merchant record is shown; an empty array
                        // leaves the label unchanged.
                        lblshopname.setText(merinfoarray.optJSONObject(0).optString("title"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.d(TAG, "Here is the onFailure charge.....");
            }
        });
    }

    /**
     * Created as a field initializer, so it binds to the main thread's Looper and its
     * handleMessage runs on the UI thread even though the Timer fires on a background thread.
     */
    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Cleared before getMenuLists and getMenuListline are issued, so getMenuListline
                // sees a non-null bean only if getMenuLists' response for this tick has already
                // arrived.
                coolMenuBean = null;

                getMenuLists();
                getMenuListline();
                getMenuListTotal();
                getMenuListTotalSun();
            }
        }
    };
    private Handler doActionHandlers = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A fresh builder per 30-second tick keeps the order-number text from growing
                // across ticks; both requests below then append into it.
                sb = new StringBuilder();

                getMenuList();
                getMenuListlinelist();
            }
        }
    };

    private void setTimerTask() {
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 发送消息
                Message msg = new Message();
                msg.what = 1;
                doActionHandler.sendMessage(msg);
            }
        }, 1000, 3000);
    }

    private void setTimerTasks() {
        mTimers.schedule(new TimerTask() {
            @Override
            public void run() {
                // 发送消息
                Message msg = new Message();
                msg.what = 1;
                doActionHandlers.sendMessage(msg);
            }
        }, 1000, 30000);
    }

    private void getMenuListTotal() {

        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("merchant_id", App.getMerchantId());
        params.put("ids", "merchantMenuTodayTotal");
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    QuantityBean quantityBean = JsonUtil.getObj((String) obj, "merchantMenuTodayTotal", new TypeToken<QuantityBean>() {
                    });
                    // The count starts at 268, and the server's quantity is added when present.
                    // For example, a quantity of "12" displays 280, and a null or empty quantity
                    // displays 268.
                    int num = 268;
                    if (quantityBean.getQuantity() != null && quantityBean.getQuantity().length() > 0) {
                        num += Integer.parseInt(quantityBean.getQuantity());
                    }
                    lbltotalnum.setText(num + "");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent mIntent = new Intent(this, AlertDialog.class);
            mIntent.putExtra("msg", "您确定要退出该账号吗？");
            mIntent.putExtra("isOutTouchExits", false);
            mIntent.putExtra("cancel", true);
            // Request code 10202 identifies this confirmation dialog. The extras disable dismissal
            // by an outside touch and show a cancel button.
            startActivityForResult(mIntent, 10202);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers and purging queued messages stops any further tick from starting
        // requests against this destroyed activity.
        if (mTimer != null) mTimer.cancel();
        if (mTimers != null) mTimers.cancel();
        doActionHandler.removeCallbacksAndMessages(null);
        doActionHandlers.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getMenuListTotalSun() {
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("merchant_id", App.getMerchantId());
        params.put("ids", "merchantMenuTotal");
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    QuantityBean quantityBean = JsonUtil.getObj((String) obj, "merchantMenuTotal", new TypeToken<QuantityBean>() {
                    });
                    // Unlike the today total, this count starts at 0, so a missing or empty
                    // quantity shows "0".
                    int num = 0;
                    if (quantityBean.getQuantity() != null && quantityBean.getQuantity().length() > 0) {
                        num += Integer.parseInt(quantityBean.getQuantity());
                    }
                    lbltotalnumsun.setText(num + "");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void getMenuList() {

        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("dineType", 1);
        params.put("pageNo", 1);
        // Page 1 with 999 rows requests effectively the whole list of dineType 1 orders in one
        // page.
        params.put("row", 999);
        params.put("merchantId", App.getMerchantId());

        client.httpRequest(ShopTvNumsActivity.this, "http://203.0.113.10:8600/ci/dineOrderController.do?getDineOrderByDineType", params, new Response() {

            @Override
            public void onSuccess(Object response) {

                try {
                    cmblist = JsonUtil.getCustomObj(response.toString(), new TypeToken<List<CoolMenuBean>>() {
                    });
                    if (!cmblist.isEmpty()) {
                        for (int i = 0; i < cmblist.size(); i++) {
                            // Each order number is followed by four spaces. For example, orders 5
                            // and 7 give "5    7    ". A list from the other request may already
                            // be in sb, so the two lists appear concatenated in response order.
                            sb.append(cmblist.get(i).getOrder_num() + "    ");
                        }
                        // The text is set only for a non-empty list, so an empty reply leaves
                        // whatever the other request last wrote.
                        textMsg.setText(sb.toString());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    private void getMenuListlinelist() {
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        // Asks for orders in state "start" with saleType 2, and its numbers are appended to the
        // same builder as the dine orders.
        params.put("code", "start");
        params.put("pageNo", 1);
        params.put("row", 999);
        params.put("saleType", 2);
        params.put("merchanId", App.getMerchantId());
        client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?getOrderByState", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    List<Line_CoolMenuBean> lline_coolMenuBean = JsonUtil.getCustomObj(obj.toString(), new TypeToken<List<Line_CoolMenuBean>>() {
                    });
                    if (!lline_coolMenuBean.isEmpty()) {
                        for (int i = 0; i < lline_coolMenuBean.size(); i++) {
                            sb.append(lline_coolMenuBean.get(i).getOrder_num() + "    ");
                        }
                        textMsg.setText(sb.toString());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void getMenuLists() {

        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("dineType", 4);
        params.put("pageNo", 1);
        // Only one row is requested, so the first element is the single dine order treated as
        // current.
        params.put("row", 1);
        params.put("merchantId", App.getMerchantId());
        client.httpRequest(this, "http://203.0.113.10:8600/ci/dineOrderController.do?getDineOrderByDineType", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    cmblist = JsonUtil.getCustomObj(obj.toString(), new TypeToken<List<CoolMenuBean>>() {
                    });
                    if (!cmblist.isEmpty()) {
                        // Kept in coolMenuBean so getMenuListline can compare cook-done times with
                        // the line order in the same tick.
                        coolMenuBean = cmblist.get(0);
                        lblcurrentNum.setText(cmblist.get(0).getOrder_num());
                        // The dish name is taken from the order's first menu item; an order with
                        // no items keeps the previous name.
                        if (!cmblist.get(0).getMenuList().isEmpty())
                            lblcurrentname.setText(cmblist.get(0).getMenuList().get(0).getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String msg) {

            }
        });
    }

    private void getMenuListline() {
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("code", "done_execution");
        params.put("pageNo", 1);
        params.put("row", 1);
        params.put("saleType", 2);
        params.put("merchanId", App.getMerchantId());
        client.httpRequest(this, "http://203.0.113.10:8600/ci/orderController.do?getOrderByState", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    List<Line_CoolMenuBean> lline_coolMenuBean = JsonUtil.getCustomObj(obj.toString(), new TypeToken<List<Line_CoolMenuBean>>() {
                    });
                    // An empty line-order list leaves the labels exactly as getMenuLists set them.
                    if (!lline_coolMenuBean.isEmpty()) {
                        if (coolMenuBean != null) {
                            // Both cook-done times must be non-empty for a comparison. If either
                            // is missing, the labels written by getMenuLists stay as they are.
                            if (coolMenuBean.getCook_done_time() != null && !coolMenuBean.getCook_done_time().isEmpty() && lline_coolMenuBean.get(0).getCook_done_time() != null && !lline_coolMenuBean.get(0).getCook_done_time().isEmpty()) {
                                // Show whichever order finished cooking first
                                if (Integer.parseInt(coolMenuBean.getCook_done_time()) > Integer.parseInt(lline_coolMenuBean.get(0).getCook_done_time())) {

                                    // The smaller cook-done time wins. For example, a dine order
                                    // at 1200 against a line order at 1150 shows the line order,
                                    // and an equal time shows the dine order. A non-numeric time
                                    // throws and is caught below.
                                    lblcurrentNum.setText(lline_coolMenuBean.get(0).getOrder_num());
                                    if (!lline_coolMenuBean.get(0).getMenulist().isEmpty())
                                        lblcurrentname.setText(lline_coolMenuBean.get(0).getMenulist().get(0).getName());
                                } else {

                                    lblcurrentNum.setText(coolMenuBean.getOrder_num());
                                    if (!coolMenuBean.getMenuList().isEmpty())
                                        lblcurrentname.setText(coolMenuBean.getMenuList().get(0).getName());
                                }
                            }
                        } else {
                            // With no dine order known yet for this tick, the line order is shown
                            // unconditionally. If getMenuLists answers later, its result then
                            // overwrites these labels.
                            lblcurrentNum.setText(lline_coolMenuBean.get(0).getOrder_num());
                            if (!lline_coolMenuBean.get(0).getMenulist().isEmpty())
                                lblcurrentname.setText(lline_coolMenuBean.get(0).getMenulist().get(0).getName());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String msg) {

            }
        });
    }


}
