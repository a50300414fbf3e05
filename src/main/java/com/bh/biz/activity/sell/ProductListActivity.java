/*
 * Shows the merchant's menu items in a grid and lets staff take a chosen item off sale or put it
 * back on sale. getMenuList loads page 1 with a page size of 999 from "Tv/menu_list" into a new
 * ProductAdapter. Tapping a cell fills the detail panel `line_ok` and records in view tags which
 * action the confirm button will perform and which item id it applies to. onClick reads those tags
 * and calls GetDonwMenu or GetUpMenu, each of which shows the server's message in a toast and
 * reloads the list. The back key opens a confirmation activity, and the screen closes only when
 * that activity returns RESULT_OK.
 */
package com.bh.biz.activity.sell;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.bh.biz.adapter.MenuTypeAdapter;
import com.bh.biz.adapter.ProductAdapter;
import com.bh.biz.domain.Line_CoolMenuBean;
import com.bh.biz.domain.Product;
import com.bh.biz.net.BaseHttpClient;
import com.bh.biz.utils.AppManager;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListActivity extends BaseActivity {
    private ListView lv_type;
    private GridView gv;
    private ImageView img_product_pic;
    private MenuTypeAdapter tadapter;
    private ProductAdapter adapter;
    private JSONArray jsonlist;
    private TextView shopname;
    private Button btn_exit;
    private Button btnline_numtitle;
    private LinearLayout line_ok;
    private Button btnok;
    private Button btnback;
    private TextView lblproductname;
    private TextView lblnumber;
    private TextView lblsalenum;
    private TextView lbltotalnum;
    private List<Line_CoolMenuBean> listAdd;
    private List<Product> menuSelects;
    private List<Product> molist;
    private BaseClient client;
    private String totalprice;
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_type_list);
        gv = (GridView) findViewById(R.id.gv);
        client = new BaseClient();
        // Registers this screen with the app-wide AppManager.
        AppManager.getAppManager().addActivity(this);
        // The grid starts with an empty list and shows nothing until getMenuList installs an
        // adapter with the loaded items.
        this.molist = new ArrayList<Product>();
        this.menuSelects = new ArrayList<Product>();
        this.listAdd = new ArrayList<Line_CoolMenuBean>();
        lv_type = (ListView) findViewById(R.id.lv_type);
        shopname = (TextView) findViewById(R.id.shopname);
        lblproductname = (TextView) findViewById(R.id.lblproductname);
        lblnumber = (TextView) findViewById(R.id.lblnumber);
        lblsalenum = (TextView) findViewById(R.id.lblsalenum);
        lbltotalnum = (TextView) findViewById(R.id.lbltotalnum);
        btn_exit = (Button) findViewById(R.id.btn_exit);
        btn_exit.setText("返回");
        btnline_numtitle = (Button) findViewById(R.id.btnline_numtitle);
        btnline_numtitle.setText("菜品分类");
        // The activity itself handles these clicks in onClick below.
        btn_exit.setOnClickListener(this);
        btnline_numtitle.setOnClickListener(this);
        line_ok = (LinearLayout) findViewById(R.id.line_ok);
        btnok = (Button) findViewById(R.id.btnok);
        btnback = (Button) findViewById(R.id.btnback);
        img_product_pic = (ImageView) findViewById(R.id.img_product_pic);
        btnok.setOnClickListener(this);
        btnback.setOnClickListener(this);
        adapter = new ProductAdapter(this,
                molist);

        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener()

        {@Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id)

        {
            // The item is read from the grid's current adapter, so it comes from the latest loaded
            // list rather than from molist.
            Product detailBean = (Product) parent.getAdapter().getItem(position);
            ImageLoaders.display(ProductListActivity.this, img_product_pic, detailBean.getImage(), R.drawable.menu_default);

            lblproductname.setText(detailBean.getName());
            // A display value of "Y" means the item is on sale: the label shows that state, and
            // the button offers the opposite action with tag "1". Any other value gives tag "2",
            // which means the button will put the item on sale.
            if (detailBean.getDisplay().equals("Y")) {
                lblsalenum.setText("上架");
                lblsalenum.setTextColor(Color.parseColor("#d10000"));
                // Both branches store the item id on the label's tag, so onClick always acts on
                // the item tapped last.
                lblsalenum.setTag(detailBean.getId());
                btnok.setText("下架");
                btnok.setTag("1");
            } else {
                lblsalenum.setText("下架");
                btnok.setText("上架");
                lblsalenum.setTag(detailBean.getId());
                btnok.setTag("2");
                lblsalenum.setTextColor(Color.parseColor("#d10000"));
            }
            lblnumber.setText("¥" + detailBean.getPrice());
            // The panel stays visible until btnback or btnok hides it.
            line_ok.setVisibility(View.VISIBLE);
        }
        });
        //加载提示框
        dialog = DialogUtil.createLoadingDialog(this, "正在加载中...");
        getMenuList();
    }

    @Override
    public void initView() {

    }

    /**
     * The dialog's answer returns under request code 10202. The back key is consumed here; other
     * keys are passed to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键，弹出确认退出的对话框
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Opens the app's own AlertDialog activity with a message, no dismissal on an outside
            // touch, and a cancel option.
            Intent intent=new Intent(ProductListActivity.this,AlertDialog.class);
            intent.putExtra("msg", "您确定要退出该账号吗？");
            intent.putExtra("isOutTouchExits", false);
            intent.putExtra("cancel", true);
            // Request code 10202 must match the check in onActivityResult.
            startActivityForResult(intent,10202);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the dialog or any other request code leaves the screen open.
        if (requestCode == 10202 && resultCode == RESULT_OK) {
            finish();
        }
    }

    //菜品下架
    private void GetDonwMenu(String id) {
        RequestParams params=new RequestParams();
        // menu_id comes from the label's tag set when a grid item was tapped.
        params.put("menu_id",id);
        params.put("merchant_id",""+ App.getMerchantId());
        BaseHttpClient.get(this,"dine/sold_out",params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject object=new JSONObject(t);
                    // The server's "msg" is shown whatever the outcome, and the list is then
                    // reloaded so the item's sale state in the grid is refreshed.
                    Toast.makeText(ProductListActivity.this,object.optString("msg"),Toast.LENGTH_SHORT).show();
                    getMenuList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //菜品上架
    private void GetUpMenu(String id) {
        RequestParams params=new RequestParams();
        params.put("menu_id",id);
        params.put("merchant_id",""+ App.getMerchantId());
        BaseHttpClient.get(this,"dine/selling",params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject object=new JSONObject(t);
                    // The same flow as taking an item off sale: show the server message, then
                    // reload.
                    Toast.makeText(ProductListActivity.this,object.optString("msg"),Toast.LENGTH_SHORT).show();
                    getMenuList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //菜品列表
    private void getMenuList() {
        RequestParams params=new RequestParams();
        params.put("merchant_id", ""+App.getMerchantId());
        // Page 1 with a page size of 999 fetches the menu in one request; any items beyond 999 are
        // not loaded.
        params.put("page_size","999");
        params.put("page","1");
        BaseHttpClient.get(this,"Tv/menu_list",params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject object=new JSONObject(t);
                    String list = object.optString("list");
                    menuSelects= GsonUtil.fromJson(list,new TypeToken<List<Product>>(){}.getType());
                    // An empty result keeps the previous adapter, so the grid still shows the
                    // items it showed before.
                    if (!menuSelects.isEmpty()) {
                        adapter = new ProductAdapter(ProductListActivity.this, menuSelects);
                        gv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both a successful parse and a caught exception, but only inside
                // onSuccess, because no failure handler is overridden.
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置头部实现
     */
    private void setTitle() {
        BaseClient.NetRequestParams prams = BaseClient.NetRequestParams.getNetRequestParams();

        // When a user is logged in, the request adds user_id and one extra id, getIsCollect, to
        // the list of requested items.
        if (App.user!=null) {

            prams.put("user_id",App.getUserId());
            prams.put("ids", "getMerchantInfo,getMerchantBL,getMechantOP,getCommentList,getMerCommentTotal,getIsCollect");
            Log.d(TAG,"Here is the user charge. User id is....." + App.getUserId());

        } else {
            prams.put("ids", "getMerchantInfo,getMerchantBL,getMechantOP,getCommentList,getMerCommentTotal");
        }
        prams.put("merchant_id",App.getMerchantId());
        // A start of 0 and an end of 4 are sent as the range the server should return.
        prams.put("start",0);
        prams.put("end",4);
        client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", prams, new Response() {

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    // The response nests arrayAjaxJson, then getMerchantInfo, then an "obj" array;
                    // the first element's title becomes the shop name, and an empty array leaves
                    // the name unchanged.
                    JSONObject getMerchantInfoJson = new JSONObject(json.optString("arrayAjaxJson"));
                    JSONObject merJson = new JSONObject(getMerchantInfoJson.optString("getMerchantInfo"));
                    JSONArray objJson = new JSONArray(merJson.optString("obj"));
                    if (objJson.length() > 0) {
                        JSONObject jsonBean = objJson.optJSONObject(0);
                        shopname.setText(jsonBean.optString("title"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String msg) {
                // A failure is only logged, and the shop name is left as it is.
                Log.d(TAG,"Here is the onFailure charge.....");
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_exit:
                finish();
                break;
            case R.id.btnline_numtitle:
                // This button has no action.
                break;
            case R.id.btnback:
                line_ok.setVisibility(View.GONE);
                break;
            case R.id.btnok:
                //上下架类别 上架1 下架2
                line_ok.setVisibility(View.GONE);
                if (btnok.getTag() != null) {
                    if (btnok.getTag().equals("1")) {
                        //下架
                        if (lblsalenum.getTag() != null)
                            GetDonwMenu(lblsalenum.getTag().toString());
                    } else if (btnok.getTag().equals("2")) {
                        //上架
                        if (lblsalenum.getTag() != null)
                            GetUpMenu(lblsalenum.getTag().toString());
                    }
                }
                break;

            default:
                break;
        }
    }
}
