/*
 * Runs a counter-ordering screen for one merchant. It loads the menu into a dish grid and a
 * category list, and lets the operator pick one dish and submit it as an order. It also keeps a
 * list of orders in state "notstart" that can be started with a tap. onCreate wires the views and
 * adapters, then requests the shop title and the menu, and starts a Timer. Every 15 s the Timer
 * posts message 1 to doActionHandler, which reloads the pending-order list on the main thread. A
 * grid tap fills jsonlist and totalprice, and DownOrder later reads them when btnok is pressed.
 */
package com.bh.biz.activity.sell;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.Down_OrderAdapter;
import com.bh.biz.adapter.MenuAlreadyAdapter;
import com.bh.biz.adapter.MenuTypeAdapter;
import com.bh.biz.domain.Line_CoolMenuBean;
import com.bh.biz.domain.MenuDetail;
import com.bh.biz.domain.MenuOrder;
import com.bh.biz.domain.MenuSelect;
import com.bh.biz.utils.AppManager;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on btnok, btnback, btn_exit, btntype and btnline_numtitle all go through onClick, because
 * each button registers this activity as its listener.
 */
public class Down_OrdersActivity extends BaseActivity {
    private GridView gv;
    /**
     * Menu categories from getMenuList, each holding its MenuDetail dishes; it feeds lv_type and
     * every rebuild of molist.
     */
    private List<MenuSelect> menuSelects;
    /**
     * Orders returned by GetOrderInit and shown in lv_menu; the field is replaced on every poll,
     * never edited in place.
     */
    private List<Line_CoolMenuBean> listAdd;
    /**
     * Dishes shown in the grid; the field is reassigned to a new list on each rebuild, so the grid
     * adapter must be recreated to see it.
     */
    private List<MenuOrder> molist;
    private TextView shopname;
    private TextView lblproductname;
    private TextView lblnumber;
    private TextView lbltotalnum;
    private Dialog dialog;
    private Button btn_exit;
    private Button btnline_numtitle;
    private Button btnok;
    private Button btnback;
    private Button btntype;
    private ListView lv_menu;
    private ListView lv_type;
    private ImageView img_product_pic;
    private LinearLayout line_ok;
    //执行定时请求类
    private Timer mTimer;
    private BaseClient client;
    private Down_OrderAdapter adapter;
    private MenuAlreadyAdapter cadapter;
    private MenuTypeAdapter tadapter;
    /**
     * Payload for DownOrder, holding exactly one object {menuId, num "1"}; it is rebuilt on every
     * grid tap.
     */
    private JSONArray jsonlist;
    /**
     * Price string of the last tapped dish; it is sent as totalOrigin, which matches the single
     * item at quantity 1.
     */
    private String totalprice;

    /**
     * Left empty; all view setup happens in onCreate.
     */
    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.down_order);

        //初始化View
        gv = (GridView) findViewById(R.id.gv);

        client = new BaseClient();

        AppManager.getAppManager().addActivity(this);

        molist = new ArrayList<MenuOrder>();
        menuSelects = new ArrayList<MenuSelect>();
        listAdd = new ArrayList<Line_CoolMenuBean>();

        lv_menu = (ListView) findViewById(R.id.lv_menu);
        lv_type = (ListView) findViewById(R.id.lv_type);

        shopname = (TextView) findViewById(R.id.shopname);
        lblproductname = (TextView) findViewById(R.id.lblproductname);
        lblnumber = (TextView) findViewById(R.id.lblnumber);
        lbltotalnum = (TextView) findViewById(R.id.lbltotalnum);
        btn_exit = (Button) findViewById(R.id.btn_exit);
        btnline_numtitle = (Button) findViewById(R.id.btnline_numtitle);
        btntype = (Button) findViewById(R.id.btntype);
        btnline_numtitle.setText("在线点餐排号");
        btn_exit.setOnClickListener(this);
        btnline_numtitle.setOnClickListener(this);
        btntype.setOnClickListener(this);
        line_ok = (LinearLayout) findViewById(R.id.line_ok);
        btnok = (Button) findViewById(R.id.btnok);
        btnback = (Button) findViewById(R.id.btnback);

        img_product_pic = (ImageView) findViewById(R.id.img_product_pic);
        btnok.setOnClickListener(this);
        btnback.setOnClickListener(this);

        // These adapters start on empty lists; the response callbacks later bind new adapter
        // instances, because they reassign the list fields rather than fill these lists.
        cadapter = new MenuAlreadyAdapter(this, listAdd);
        // The grid adapter is created here but attached only after the click listeners are set up.
        adapter = new Down_OrderAdapter(this, molist);
        lv_menu.setAdapter(cadapter);

        tadapter = new MenuTypeAdapter(this, menuSelects);
        lv_type.setAdapter(tadapter);

        // Picking a category narrows the grid to that category's dishes, copying each detail into
        // a MenuOrder with numbers turned into strings by concatenation.
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //改变动餐的菜品信息
                molist = new ArrayList<MenuOrder>();
                MenuSelect mms = (MenuSelect) parent.getAdapter().getItem(position);

                List<MenuDetail> lstDetail = mms.getMenuDetail();
                for (MenuDetail md : lstDetail) {
                    MenuOrder mo = new MenuOrder();
                    mo.setMenuId(md.getMenuId() + "");
                    mo.setBuy_count(md.getBuy_count() + "");
                    mo.setImage(md.getImage());
                    mo.setMenuTypeName(mms.getTypeName());
                    mo.setName(md.getName());
                    mo.setPrice(md.getPrice() + "");
                    molist.add(mo);
                }

                // A new adapter is needed because molist now points to a fresh list, while the old
                // adapter still holds the previous one.
                adapter = new Down_OrderAdapter(Down_OrdersActivity.this, molist);
                gv.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        });

        // Tapping a pending order sends its id to DownOrders, which asks the server to start
        // making it.
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Line_CoolMenuBean lcm = (Line_CoolMenuBean) parent.getAdapter().getItem(position);

                DownOrders(lcm.getId());

            }
        });

        gv.setAdapter(adapter);

        // A dish tap fills the confirm panel line_ok and prepares the order. For example, menuId
        // "7" at price "12.5" gives jsonlist [{"menuId":"7","num":"1"}] and totalprice "12.5".
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                MenuOrder mo = (MenuOrder) parent.getAdapter()
                        .getItem(position);
                ImageLoaders.display(Down_OrdersActivity.this, img_product_pic, mo.getImage(), R.drawable.menu_default);
                lblproductname.setText(mo.getName());
                lblnumber.setText("¥" + mo.getPrice());
                line_ok.setVisibility(View.VISIBLE);

                totalprice = mo.getPrice();
                // Replacing rather than appending means only the most recently tapped dish is ever
                // ordered.
                jsonlist = new JSONArray();
                JSONObject jsonorder = new JSONObject();

                try {
                    jsonorder.put("menuId", mo.getMenuId());
                    jsonorder.put("num", "1");

                    jsonlist.put(jsonorder);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // getMenuList shows this loading dialog, and the callbacks of both getMenuList and
        // DownOrder dismiss it; it must exist before getMenuList runs.
        dialog = DialogUtil.createLoadingDialog(this, "正在加载中...");
        setTitle();
        getMenuList();

        //定时获取
        mTimer = new Timer();
        // This must follow creating mTimer, since setTimerTask schedules on that instance.
        setTimerTask();

    }

    /**
     * Posts orderId to the start-execution endpoint. If the response JSON has success true, it
     * reloads the pending list at once instead of waiting for the next poll, then shows a toast; a
     * parse error is only printed.
     */
    private void DownOrders(String orderId) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);

        client.httpRequest(Down_OrdersActivity.this, "http://203.0.113.10:8600/ci/orderController.do?startExecutionOrder", params, new Response() {

            @Override
            public void onFailure(HttpException error, String message) {
                Toast.makeText(Down_OrdersActivity.this, "启动制作失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    String json = result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optBoolean("success")) {
                        GetOrderInit();
                        Toast.makeText(Down_OrdersActivity.this, "启动制作！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Down_OrdersActivity.this, "启动制作失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens the AlertDialog activity with the confirm-exit message under request code
        // 10202; the key event is still passed on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, AlertDialog.class);
            intent.putExtra("msg", "您确定要退出该账号吗？");
            intent.putExtra("isOutTouchExits", false);
            intent.putExtra("cancel", true);
            startActivityForResult(intent, 10202);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no new message arrives after the removal. Removing
        // queued what=1 messages then keeps a pending tick from calling GetOrderInit after
        // destroy.
        mTimer.cancel();
        doActionHandler.removeMessages(1);
        super.onDestroy();
    }

    private void setTimerTask() {
        // The first tick comes after 1000 ms and later ticks every 15000 ms; Timer.schedule with a
        // period measures each delay from the previous run.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                doActionHandler.sendMessage(msg);
            }
        }, 1000, 15000);
    }

    /**
     * Created during construction on the main thread, this no-argument Handler uses the main
     * Looper, so GetOrderInit and its adapter swaps run on the UI thread.
     */
    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                GetOrderInit();
            }
        }
    };

    /**
     * Fetches the merchant's menu with userId 0 and flattens every category into the grid. It also
     * rebinds the category list, and the loading dialog is closed on success or failure.
     */
    private void getMenuList() {
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchant_id", App.getMerchantId());
        params.put("userId", 0);
        client.httpRequest(Down_OrdersActivity.this, "http://203.0.113.10:8600/ci/menuController.do?getMenuList", params,
                new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            String keysJson = t.toString();
                            // If parsing throws, the assignment never happens, so the old
                            // menuSelects and grid stay as they were.
                            menuSelects = JsonUtil.getCustomObj(keysJson, new TypeToken<List<MenuSelect>>() {
                            });

                            molist = new ArrayList<MenuOrder>();
                            // For example, categories with 3 and 2 dishes give molist 5 entries in
                            // category order, each tagged with its category name.
                            for (MenuSelect mms : menuSelects) {

                                List<MenuDetail> lstDetail = mms.getMenuDetail();
                                for (MenuDetail md : lstDetail) {
                                    MenuOrder mo = new MenuOrder();
                                    mo.setMenuId(md.getMenuId() + "");
                                    mo.setBuy_count(md.getBuy_count() + "");
                                    mo.setImage(md.getImage());
                                    mo.setMenuTypeName(mms.getTypeName());
                                    mo.setName(md.getName());
                                    mo.setPrice(md.getPrice() + "");
                                    molist.add(mo);
                                }
                            }

                            adapter = new Down_OrderAdapter(Down_OrdersActivity.this, molist);
                            gv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();


                            tadapter = new MenuTypeAdapter(Down_OrdersActivity.this, menuSelects);
                            lv_type.setAdapter(tadapter);
                            tadapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Placed outside the try, so the dialog closes even when parsing fails.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException error, String message) {
                        dialog.dismiss();

                    }
                });
    }

    /**
     * Loads page 1 of the orders in state "notstart" with up to 999 rows, codeType "0" and
     * saleType 2. It is called by the timer, after a started order and from btn_exit.
     */
    private void GetOrderInit() {

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

        params.put("merchanId", App.getMerchantId());
        params.put("code", "notstart");
        params.put("codeType", "0");
        params.put("saleType", 2);
        params.put("pageNo", 1);
        params.put("row", 999);

        client.httpRequest(Down_OrdersActivity.this, "http://203.0.113.10:8600/ci/orderController.do?getOrderByState",
                params, new Response() {

                    @Override
                    public void onSuccess(Object s) {
                        try {
                            // Unlike the other callbacks this casts instead of calling toString,
                            // so a non-String result throws ClassCastException, which is caught
                            // below.
                            String keysJson = (String) s;
                            listAdd = JsonUtil.getRootList(keysJson,
                                    new TypeToken<List<Line_CoolMenuBean>>() {
                                    });

                            // On failure or a parse error the old list stays shown, and the next
                            // timer tick simply tries again.
                            cadapter = new MenuAlreadyAdapter(Down_OrdersActivity.this,
                                    listAdd);
                            lv_menu.setAdapter(cadapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String message) {
                    }
                });
    }

    /**
     * Makes one batched request whose ids name the parts wanted. When App.user is set, it adds
     * getIsCollect and user_id. Only getMerchantInfo's first obj entry is used, and its title goes
     * into shopname.
     */
    private void setTitle() {

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();

        if (App.user != null) {
            params.put("user_id", App.getUserId());
            params.put("ids", "getMerchantInfo,getMerchantBL,getMechantOP,getCommentList,getMerCommentTotal,getIsCollect");
            Log.d(TAG, "Here is the user charge. User id is....." + App.getUserId());
        } else {
            params.put("ids", "getMerchantInfo,getMerchantBL,getMechantOP,getCommentList,getMerCommentTotal");
        }
        params.put("merchant_id", App.getMerchantId());
        params.put("start", 0);
        params.put("end", 4);

        client.httpRequest(Down_OrdersActivity.this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {

            @Override
            public void onSuccess(Object result) {
                try {

                    String json = result.toString();

                    JSONObject jsonObject = new JSONObject(json);

                    // Each level comes back as a JSON string, so it is parsed again. A missing key
                    // gives "" from optString, new JSONObject("") then throws JSONException, and
                    // shopname is left unchanged.
                    jsonObject = new JSONObject(jsonObject.optString("arrayAjaxJson"));

                    JSONObject jo = new JSONObject(jsonObject.optString("getMerchantInfo"));
                    JSONArray jsonArray = new JSONArray(jo.optString("obj"));
                    // An empty obj array leaves the shop name as it was.
                    if (jsonArray.length() > 0) {
                        shopname.setText(jsonArray.optJSONObject(0).optString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String message) {
                Log.d(TAG, "Here is the onFailure charge.....");
            }
        });
    }


    /**
     * Creates a dine order from jsonlist and totalprice, both set by the most recent grid tap,
     * with an empty timeRemark.
     */
    private void DownOrder() {

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

        params.put("merchantId", App.getMerchantId());
        params.put("params", jsonlist.toString());
        params.put("timeRemark", "");
        params.put("totalOrigin", totalprice);

        client.httpRequest(Down_OrdersActivity.this, "http://203.0.113.10:8600/ci/dineOrderController.do?createDineOrder", params, new Response() {

            @Override
            public void onFailure(HttpException error, String message) {
                dialog.dismiss();

            }

            @Override
            public void onSuccess(Object result) {
                try {
                    String json = result.toString();

                    JSONObject jsonObject = new JSONObject(json);

                    if (jsonObject.optBoolean("success")) {
                        Toast.makeText(Down_OrdersActivity.this, "下单成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Down_OrdersActivity.this, "下单失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the toast whether or not the response parsed.
                dialog.dismiss();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btnok hides the confirm panel and submits the prepared order; btnback only hides it,
            // leaving jsonlist and totalprice as they are.
            case R.id.btnok:
                line_ok.setVisibility(View.GONE);
                DownOrder();
                break;
            case R.id.btnback:
                line_ok.setVisibility(View.GONE);
                break;
            // Reloads both the menu and the pending-order list.
            case R.id.btn_exit:
                getMenuList();
                GetOrderInit();
                break;
            case R.id.btntype:
                // btntype keeps its state in its view tag, "0" or "1". getTag() must be non-null
                // on the first click, and nothing in this class sets it before then.
                if (btntype.getTag().toString().equals("0")) {
                    btntype.setTag("1");
                    btnline_numtitle.setText("全部分类");
                    btntype.setText("隐藏分类");
                    lv_type.setVisibility(View.VISIBLE);
                    lv_menu.setVisibility(View.GONE);
                } else {
                    btnline_numtitle.setText("在线点餐排号");
                    btntype.setText("显示分类");
                    btntype.setTag("0");
                    lv_type.setVisibility(View.GONE);
                    lv_menu.setVisibility(View.VISIBLE);
                }
                break;
            // Undoes a category filter by flattening every category again, the same way
            // getMenuList does.
            case R.id.btnline_numtitle:
                //改变动餐的菜品信息
                molist = new ArrayList<MenuOrder>();
                for (MenuSelect mms : menuSelects) {

                    List<MenuDetail> lstDetail = mms.getMenuDetail();
                    for (MenuDetail md : lstDetail) {
                        MenuOrder mo = new MenuOrder();
                        mo.setMenuId(md.getMenuId() + "");
                        mo.setBuy_count(md.getBuy_count() + "");
                        mo.setImage(md.getImage());
                        mo.setMenuTypeName(mms.getTypeName());
                        mo.setName(md.getName());
                        mo.setPrice(md.getPrice() + "");
                        molist.add(mo);
                    }
                }

                adapter = new Down_OrderAdapter(Down_OrdersActivity.this, molist);
                gv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
