/*
 * Runs a takeout counter screen that polls two order feeds and lets staff mark a finished order as
 * delivered. The grid shows dine orders from getDineOrderByDineType, and the list shows orders
 * from getOrderByState. A Timer posts message 1 to doActionHandler, which re-runs both requests
 * and swaps in fresh adapters. Tapping a ready item fills the shared line_ok panel with its
 * number, first dish, price and image, tags the panel "1" (list) or "2" (grid), and stores the id
 * in orderIds or orderId. The send button then calls DownOrders or DownOrder according to that
 * tag, and on success re-fetches the matching feed.
 */
package com.bh.biz.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.bh.biz.adapter.Line_ShopCoolAdapter;
import com.bh.biz.adapter.ShopOutAdapter;
import com.bh.biz.domain.CoolMenuBean;
import com.bh.biz.domain.Line_CoolMenuBean;
import com.bh.biz.utils.AppManager;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.activity.WorkActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 *  外卖
 */
public class ShopOutActivity extends BaseActivity {

    private GridView gv;
    private BaseClient client;
    /**
     * Backs the grid; each getMenuList response replaces this reference with a newly parsed list.
     */
    private List<CoolMenuBean> cmblist;
    private ShopOutAdapter adapter;
    private TextView lblproductname;
    private TextView lblsalenum;
    private TextView lbltotalnum;
    private ImageView img_product_pic;
    /**
     * Id of the grid order shown in the panel, sent by DownOrder; set to "0" after a successful
     * send.
     */
    private String orderId;
    private ListView lv;
    private List<Line_CoolMenuBean> cmblistslist;
    private Line_ShopCoolAdapter adapters;
    private Timer mTimer;
    private LinearLayout line_ok;
    private Button btnok,btnsendok,btnback;
    /**
     * Id of the list order shown in the panel, sent by DownOrders.
     */
    private String orderIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopout);
        AppManager.getAppManager().addActivity(this) ;
        // Without a logged-in user the screen goes to WorkActivity and finishes, so init is
        // skipped, no timer exists, and onDestroy's null check on mTimer matters.
        if (App.user==null) {
            startActivity(new Intent(ShopOutActivity.this,WorkActivity.class));
            finish();
        }else{
            init();
        }
    }

    private void init() {
        gv = (GridView) findViewById(R.id.gv);
        client=new BaseClient();
        lblproductname=(TextView) findViewById(R.id.lblproductname);
        img_product_pic=(ImageView) findViewById(R.id.img_product_pic);
        lblsalenum=(TextView) findViewById(R.id.lblsalenum);
        lv=(ListView) findViewById(R.id.lv);
        // An empty list is bound first so the list view has an adapter before the first poll;
        // polls bind new adapters rather than filling this list.
        cmblistslist=new ArrayList<>();
        adapters=new Line_ShopCoolAdapter(ShopOutActivity.this, cmblistslist);
        lv.setAdapter(adapters);
        lbltotalnum=(TextView) findViewById(R.id.lbltotalnum);
        line_ok=(LinearLayout) findViewById(R.id.line_ok);
        btnok=(Button) findViewById(R.id.btnok);
        btnsendok=(Button) findViewById(R.id.btnsendok);
        btnback=(Button) findViewById(R.id.btnback);
        btnok.setOnClickListener(this);
        // btnok is hidden here and nothing in this class shows it again, so btnsendok and btnback
        // are the panel's usable buttons.
        btnok.setVisibility(View.GONE);
        btnsendok.setOnClickListener(this);
        btnback.setOnClickListener(this);
        cmblist=new ArrayList<>();
        adapter=new ShopOutAdapter(ShopOutActivity.this, cmblist);
        gv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Line_CoolMenuBean item=(Line_CoolMenuBean) parent.getAdapter().getItem(position);
                // Only items whose cook_done_code is "done_execution" open the panel; any other
                // value shows the wait toast.
                if (item.getCook_done_code().equals("done_execution")) {
                    line_ok.setVisibility(View.VISIBLE);
                    // Tag "1" makes btnsendok route to DownOrders with orderIds.
                    line_ok.setTag("1");
                    // parseInt drops leading zeros, so an order_num of "007" is shown as "7号".
                    lblproductname.setText(Integer.parseInt(item.getOrder_num())+"号");
                    orderIds=item.getId();
                    // Only the first menu entry is shown, labelled as one portion, so the item
                    // needs at least one menu entry.
                    lblsalenum.setText(item.getMenulist().get(0).getName()+"1份");
                    lbltotalnum.setText("¥"+item.getMenulist().get(0).getPrice());
                    ImageLoaders.display(ShopOutActivity.this, img_product_pic, item.getMenulist().get(0).getImage(), R.drawable.menu_default);

                }else{
                    Toast.makeText(ShopOutActivity.this, "没有制作完成，稍等一会...", Toast.LENGTH_SHORT).show();
                }

            }
        });
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While the panel is open, a grid tap only closes it; a second tap is needed to
                // open another item.
                if (line_ok.getVisibility()==View.VISIBLE) {
                    line_ok.setVisibility(View.GONE);
                }else{
                    CoolMenuBean item=(CoolMenuBean) parent.getAdapter().getItem(position);
                    // Grid items open the panel only when dine_type parses to 2; other values get
                    // the same wait toast.
                    if (Integer.parseInt(item.getDine_type())==2) {
                        line_ok.setVisibility(View.VISIBLE);
                        // Tag "2" makes btnsendok route to DownOrder with orderId.
                        line_ok.setTag("2");
                        lblproductname.setText(Integer.parseInt(item.getOrder_num())+"号");
                        orderId=item.getId();
                        lblsalenum.setText(item.getMenuList().get(0).getName()+"1份");
                        lbltotalnum.setText("¥"+item.getMenuList().get(0).getPrice());
                        ImageLoaders.display(ShopOutActivity.this, img_product_pic, item.getMenuList().get(0).getImage(), R.drawable.menu_default);

                    }else{
                        Toast.makeText(ShopOutActivity.this, "没有制作完成，稍等一会...", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
        // Started last, after every view and adapter exists, because each tick's callbacks use
        // them.
        mTimer=new Timer();
        setTimerTask();
    }

    /**
     * 定时器
     */
    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1) {
                getMenuList();
                GetOrderInit();
            }

        };
    };
    private void setTimerTask() {
        // The TimerTask runs on the Timer's own thread, so it only posts message 1; the first tick
        // comes after 1000 ms, then one every 5000 ms.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                doActionHandler.sendMessage(message);
            }
        }, 1000, 5000);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens AlertDialog with request code 10202 to confirm logging out; the key event
            // is still passed on to super afterwards.
            Intent i = new Intent(ShopOutActivity.this, AlertDialog.class);
            i.putExtra("msg", "您确定要退出该账号吗？");
            i.putExtra("isOutTouchExits", false);
            i.putExtra("cancel", true);
            startActivityForResult(i, 10202);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the first page of up to 18 orders with saleType 2 and codeType 1; a failed request
     * or parse error leaves the current list on screen.
     */
    private void GetOrderInit(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("merchanId", App.getMerchantId());
        params.put("pageNo", 1);
        params.put("row", 18);
        params.put("codeType", 1);
        params.put("saleType", 2);
        client.httpRequest(this,
                "http://203.0.113.10:8600/ci/orderController.do?getOrderByState", params,
                new Response() {

                    @Override
                    public void onSuccess(Object t) {
                        try {
                            String str = (String) t;
                            cmblistslist=JsonUtil.getRootList(str, new TypeToken<List<Line_CoolMenuBean>>() {});

                            // The old adapter still holds the previous list object, so a new
                            // adapter is bound to show the reassigned cmblistslist.
                            adapters=new Line_ShopCoolAdapter(ShopOutActivity.this, cmblistslist);
                            lv.setAdapter(adapters);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException he, String msg) {
                    }
                });
    }
    /**
     * 菜单数据初始化
     */
    private void getMenuList(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("dineType", 4);
        params.put("pageNo",1);
        params.put("row", 36);
        params.put("merchantId", App.getMerchantId());
        client.httpRequest(ShopOutActivity.this, "http://203.0.113.10:8600/ci/dineOrderController.do?getDineOrderByDineType", params, new Response() {

            @Override
            public void onSuccess(Object t) {
                try {
                    cmblist=JsonUtil.getCustomObj(t.toString(), new TypeToken<List<CoolMenuBean>>() {});
                    adapter=new ShopOutAdapter(ShopOutActivity.this, cmblist);
                    gv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
    @Override
    public void initView() {

    }
    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The timer is cancelled first so no new message can be queued, then any queued poll is
        // removed so no request starts after destroy.
        doActionHandler.removeMessages(1);
        super.onDestroy();
    }
    @Override
    public void onClick(View view) {
        // btnok and btnback only hide the panel. btnsendok hands over the order the panel shows:
        // tag "1" from the list (orderIds), tag "2" from the grid (orderId).
        switch (view.getId()) {
            case R.id.btnok:
                line_ok.setVisibility(View.GONE);

                break;
            case R.id.btnsendok:
                line_ok.setVisibility(View.GONE);
                // The tag is compared through the literal, so a panel never tagged sends nothing.
                if ("1".equals(line_ok.getTag())) {
                    DownOrders();
                } else if ("2".equals(line_ok.getTag())) {
                    DownOrder();
                }
                break;
            case R.id.btnback:
                line_ok.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }
    /**
     * Marks the list order orderIds complete; on success the list is re-fetched at once rather
     * than waiting for the next tick.
     */
    private void DownOrders(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("orderId", orderIds);
        client.httpRequest(ShopOutActivity.this,
                "http://203.0.113.10:8600/ci/orderController.do?completeOrder", params, new Response() {

            @Override
            public void onSuccess(Object t) {
                try {
                    String n=t.toString();
                    JSONObject js=new JSONObject(n);

                    // optBoolean yields false when "success" is missing or not a boolean, so such
                    // replies show the failure toast.
                    boolean buol=js.optBoolean("success");
                    if (buol) {
                        GetOrderInit();
                        orderId="0";
                        Toast.makeText(ShopOutActivity.this, "配送成功！", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(ShopOutActivity.this, "配送失败！", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    /**
     * Sends orderId with dineType 3 to dineOrderDone; on success the grid is re-fetched and
     * orderId is reset.
     */
    private void DownOrder(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("dineType",  3);
        params.put("orderId", orderId);
        client.httpRequest(ShopOutActivity.this, "http://203.0.113.10:8600/ci/dineOrderController.do?dineOrderDone", params, new Response() {

            @Override
            public void onSuccess(Object t) {
                try {
                    String n=t.toString();
                    JSONObject js=new JSONObject(n);

                    boolean buol=js.optBoolean("success");
                    if(buol){
                        getMenuList();
                        orderId="0";
                        Toast.makeText(ShopOutActivity.this, "配送成功！", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(ShopOutActivity.this, "配送失败！", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


}
