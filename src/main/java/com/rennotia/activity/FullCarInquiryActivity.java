/*
 * Lets the user pick a car by brand, then by manufacturer (host), then by model series, or look
 * one up directly by VIN or OE code. initView shows a loading dialog and requests the brand list.
 * filledData gives each brand an index letter, sorts the brands and fills the brand list and the
 * letter side bar. Tapping a brand fetches its hosts and shows them in place of the brand list.
 * Tapping a host fills the right drawer with its models, and tapping a model opens
 * ChoiceSeriesActivity. The back key and the title's back button undo these levels in reverse
 * order through setGoBack.
 */
package com.rennotia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.BrandFullAdapter;
import com.rennotia.adapter.HostsAdapter;
import com.rennotia.bean.HostBean;
import com.rennotia.car.view.CarSortModel;
import com.rennotia.car.view.PinyinComparator;
import com.rennotia.car.view.PinyinUtils;
import com.rennotia.car.view.SideBar;
import com.etop.vincode.EtScanActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全车系选择类型查询
 */

public class FullCarInquiryActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * These ten package-visible views are filled by FullCarInquiryActivity$$ViewBinder, not by
     * findViewById.
     */
    TextView tv_vin_full;  //vin码查询
    TextView tv_oe_full;  //oe码查询

    RecyclerView rcv_brand_car_full;
    private BrandFullAdapter adapter;
    SideBar sb_index_inquiry;
    TextView tv_dialog_full;

    LinearLayout rcv_hosts_side_full;  //右侧型号选择布局
    RelativeLayout rl_main_engine_factory_full;
    ImageView iv_dismiss_full;  //右侧布局关闭按钮
    LinearLayout ll_brand_full;  //左侧品牌列表布局
    RecyclerView rcv_main_engine_full; //主机厂列表
    LinearLayoutManager manager;  //品牌列表布局管理器
    private DrawerLayout drawer_full_car;  //侧滑布局
    private EditText et_vin_search_full;  //VIN码输入
    private ImageView iv_scan_vin_full;  //扫描

    /**
     * type holds one of these two values, and onEditorAction uses it to choose how to check the
     * input and which extras to send.
     */
    private final int TYPE_VIN = 1; //查询类型
    private final int TYPE_OE = 2;

    private LayoutInflater mInflater;

    /**
     * Starts in VIN mode. It changes only through the two tab clicks and a successful scan result.
     */
    private int type = TYPE_VIN;

    /**
     * One loading dialog is shared by both requests. It is shown before each request and dismissed
     * on every success, empty, error and failure path.
     */
    private Dialog dialog;
    BaseClient client = new BaseClient();
    /**
     * The brand and host code chosen so far. Each model row's click passes them on to
     * ChoiceSeriesActivity.
     */
    private String hosts = "", brand = "";

    /**
     * isShowTwo is true while the host list replaces the brand list. isSHowThree follows the
     * drawer's open state through the drawer listener. setGoBack reads both flags to decide what
     * back does.
     */
    private boolean isShowTwo = false;  //是否显示第二个页面
    private boolean isSHowThree = false;  //是否显示第三个页面


    @Override
    public int getContentViewId() {
        return R.layout.activity_full_car_inquiry;
    }

    @Override
    public void initView() {
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        mInflater = LayoutInflater.from(this);
        setTraditionalTitleBar();
        setCenterTxt("选择车型");
        setLeftIco(R.drawable.back);
        setLeftListener(this);

        et_vin_search_full = (EditText) findViewById(R.id.et_vin_search_full);
        iv_scan_vin_full = (ImageView) findViewById(R.id.iv_scan_vin_full);
        drawer_full_car = (DrawerLayout) findViewById(R.id.drawer_full_car);
        // Locked closed, so a swipe cannot open the drawer. It opens only through openDrawer in
        // setHostLayout and closes through closeDrawer in setGoBack.
        drawer_full_car.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The loading dialog is dismissed in onFailure, on an unreadable or empty brand list, or at
        // the end of setBrandAdapter.
        dialog.show();
        getData();
        initEvents();
        // While a letter on the side bar is touched, tv_dialog_full is used to show that letter.
        sb_index_inquiry.setTextView(tv_dialog_full);
        iv_scan_vin_full.setOnClickListener(this);
        et_vin_search_full.setOnEditorActionListener(this);
        tv_vin_full.setOnClickListener(this);
        tv_oe_full.setOnClickListener(this);
        iv_dismiss_full.setOnClickListener(this);
        // Only the open and closed callbacks matter. They keep isSHowThree matching the drawer,
        // including when it is closed by openDrawer/closeDrawer calls.
        drawer_full_car.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                isSHowThree = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isSHowThree = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }


    /**
     * Filled once by filledData and given to BrandFullAdapter. initEvents also uses it to
     * bounds-check scroll positions.
     */
    private List<CarSortModel> sortModelList = new ArrayList<>();  //品牌字母排序使用
    private ArrayList<String> indexString = new ArrayList<>();  //存放首字母

    /**
     * Requests every brand name. The answer's "brand" array reaches filledData, which ends by
     * dismissing the dialog that initView showed.
     */
    private void getData() {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        client.postHttpRequest("http://203.0.113.10:8605/leonBeautyController/getAllBrand.do?", netRequestParams, new com.bh.biz.utils.Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(FullCarInquiryActivity.this, "数据获取失败");
            }

            @Override
            public void onSuccess(Object data) {
                Log.e("ss", data.toString() + " ");
                try {
                    // The "brand" key is read as a list of plain strings. If parsing fails, the
                    // dialog is dismissed with no toast and the brand list stays empty.
                    List list = JsonUtil.getList(data.toString(), "brand", new TypeToken<List<String>>() {
                    });
                    filledData(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 品牌首字母排序
     */
    private void filledData(List<String> bb) {
        // For a null or empty list, only the dialog is dismissed. The side bar is made visible
        // only on the non-empty path.
        if (bb != null && bb.size() != 0) {
            String SortString;
            CarSortModel model;
            for (int i = 0; i < bb.size(); i++) {
                String name = bb.get(i).trim();
                model = new CarSortModel();
                model.setName(name);

                // These three names get a fixed index letter instead of one taken from
                // PinyinUtils.
                if ("长城".equals(name) || "长安".equals(name)) {
                    SortString = "C";
                } else if ("蔚来".equals(name)) {
                    SortString = "W";
                } else {
                    // The letter is the first character of the pinyin, in upper case. For example,
                    // if getPingYin returns "aodi", the letter is "A".
                    SortString = PinyinUtils.getPingYin(name).substring(0, 1).toUpperCase();
                }
                model.setSortLetters(SortString);
                sortModelList.add(model);
                // Each letter goes into indexString only once. For example, two brands under "B"
                // give a single "B" entry on the side bar.
                if (!indexString.contains(SortString)) {
                    indexString.add(SortString);
                }
            }
            // The brands are ordered by PinyinComparator, and the letters alphabetically, before
            // either one is shown.
            Collections.sort(sortModelList, new PinyinComparator());
            Collections.sort(indexString);
            sb_index_inquiry.setIndexText(indexString);
            setBrandAdapter();
            sb_index_inquiry.setVisibility(View.VISIBLE);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Sets up the brand list over the shared sortModelList. Tapping a brand shows the dialog
     * again, remembers the brand and fetches its hosts.
     */
    private void setBrandAdapter() {
        adapter = new BrandFullAdapter(this, sortModelList);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_brand_car_full.setLayoutManager(manager);
        rcv_brand_car_full.setAdapter(adapter);

        adapter.setOnItemClickListener(new BrandFullAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CarSortModel data, int pos) {
                dialog.show();
                brand = data.getName();
                getHostData(data.getName());
            }
        });
        // This closes the dialog that initView opened before the brand request.
        dialog.dismiss();
    }

    private void initEvents() {
        sb_index_inquiry.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // adapter and manager are set only in setBrandAdapter, once brands have loaded. A
                // result outside the list, such as a negative value, leaves the scroll where it
                // is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position >= 0 && position < sortModelList.size()) {
                    // An offset of 0 puts the first brand with that letter at the top of the list.
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both tabs are first reset to grey by initBack, then the chosen tab is highlighted.
            // The same steps are used for OE below.
            case R.id.tv_vin_full:
                initBack();
                tv_vin_full.setBackgroundColor(0xFFFFFFFF);
                tv_vin_full.setTextColor(0xFF333333);
                et_vin_search_full.setHint("请输入17位车架号");
                type = TYPE_VIN;
                break;
            case R.id.tv_oe_full:
                initBack();
                tv_oe_full.setBackgroundColor(0xFFFFFFFF);
                tv_oe_full.setTextColor(0xFF333333);
                et_vin_search_full.setHint("请输入OE号");
                type = TYPE_OE;
                break;
            case R.id.title_left:  //返回
                setGoBack();
                break;
            case R.id.iv_scan_vin_full:  //扫描
                // Android 6.0 (API 23) and above need the camera permission checked at run time.
                // Below that, the scanner starts directly. Request code 0x0077 is matched in
                // onActivityResult.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    //权限检查
                    getPermission();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FullCarInquiryActivity.this, EtScanActivity.class);
                    intent.putExtra("entrance", "3");
                    startActivityForResult(intent, 0x0077);
                }
                break;
            // Closes the host list and shows the brand list again. The drawer is not touched here.
            case R.id.iv_dismiss_full:  //取消显示型号布局
                ll_brand_full.setVisibility(View.VISIBLE);
                rl_main_engine_factory_full.setVisibility(View.GONE);
                isShowTwo = false;
                break;
        }
    }

    /**
     * Undoes the innermost open level first: the drawer, then the host list, and only then closes
     * the activity. For example, with the drawer open, three presses close the drawer, restore the
     * brands, then finish.
     */
    private void setGoBack() {
        if (isSHowThree) {
            drawer_full_car.closeDrawer(Gravity.END);
        } else {
            if (isShowTwo) {
                ll_brand_full.setVisibility(View.VISIBLE);
                rl_main_engine_factory_full.setVisibility(View.GONE);
                isShowTwo = false;
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled. Every other key passes through with nothing done.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setGoBack();
        }
        return false;
    }

    /**
     * Makes both tabs grey with dark grey text. Callers then highlight the chosen tab themselves.
     */
    private void initBack() {
        tv_vin_full.setBackgroundColor(0xFFF1F0F0);
        tv_vin_full.setTextColor(0xFF666666);
        tv_oe_full.setBackgroundColor(0xFFF1F0F0);
        tv_oe_full.setTextColor(0xFF666666);
    }

    /**
     * 主机厂数据查询  *
     */
    private void getHostData(String brand) {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("brand", brand);
        client.postHttpRequest("http://203.0.113.10:8605/leonBeautyController/getHosts.do?", netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(FullCarInquiryActivity.this, "数据获取失败");
            }

            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject object = new JSONObject(data.toString());
                    if (object.optBoolean("success", false)) {
                        List<HostBean> list = JsonUtil.getList(data.toString(), "hosts", new TypeToken<List<HostBean>>() {
                        });
                        if (list != null && list.size() > 0) {
                            setHostAdapter(list);
                            // Set only after the host list is on screen, so back then returns to
                            // the brand list.
                            isShowTwo = true;
                        } else {
                            ToastUtil.show(FullCarInquiryActivity.this, "暂无数据");
                            dialog.dismiss();
                        }
                    } else {
                        // If "message" is missing, getString throws a JSONException, which the
                        // catch below handles by dismissing the dialog.
                        ToastUtil.show(FullCarInquiryActivity.this, object.getString("message"));
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 设置主机厂adapter *
     */
    private void setHostAdapter(final List<HostBean> list) {
        // A new adapter and layout manager are made on every call, replacing the previous host
        // list.
        HostsAdapter adapter = new HostsAdapter(FullCarInquiryActivity.this, list);
        // This local manager shadows the field, so the field stays tied to the brand list for
        // side-bar scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(FullCarInquiryActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_main_engine_full.setLayoutManager(manager);
        rcv_main_engine_full.setAdapter(adapter);
        dialog.dismiss();
        rl_main_engine_factory_full.setVisibility(View.VISIBLE);
        ll_brand_full.setVisibility(View.GONE);

        adapter.setOnItemClickListener(new HostsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HostBean data, int pos) {
                //获取主机厂code
                hosts = data.getHosts();
                // The host code is stored before the rows are built, so model clicks send the host
                // that was tapped last.
                setHostLayout(data.getModels());
            }
        });
    }

    /**
     * 设置型号布局 *
     */
    private void setHostLayout(List<String> list) {
        // Rows from the host tapped earlier are removed first, so models do not pile up. An empty
        // list opens an empty drawer.
        rcv_hosts_side_full.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Inflating with attachToRoot false applies the container's layout params. addView
            // below then attaches the row once.
            View view = mInflater.inflate(R.layout.item_right_series_layout, rcv_hosts_side_full, false);
            TextView tv = (TextView) view.findViewById(R.id.tv_right_series);
            final String key = list.get(i);
            tv.setText(key);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hosts and brand are read from the fields when the row is clicked. key is the
                    // model captured for this row.
                    Intent intent = new Intent(FullCarInquiryActivity.this, ChoiceSeriesActivity.class);
                    intent.putExtra("series", key);
                    intent.putExtra("hosts", hosts);
                    intent.putExtra("brand", brand);
                    startActivity(intent);
                }
            });
            rcv_hosts_side_full.addView(view);
        }
        drawer_full_car.openDrawer(Gravity.END);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a lookup. In every case true is returned, so
        // the editor action is consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String code = et_vin_search_full.getText().toString().trim();
            if (type == TYPE_VIN) {
                // The trimmed text must be exactly 17 characters long. For example, 16 characters
                // shows the hint as a toast and nothing opens.
                if (code == null || code.length() != 17) {
                    ToastUtil.show(FullCarInquiryActivity.this, "请输入17位车架号");
                    return true;
                }
                Intent intent = new Intent(FullCarInquiryActivity.this, CarTypeDetailActivity.class);
                intent.putExtra("type", 2);  //vin码查询
                intent.putExtra("vinCode", code);
                startActivity(intent);
            } else if (type == TYPE_OE) {
                if (code == null || "".equals(code)) {
                    ToastUtil.show(FullCarInquiryActivity.this, "请输入OE号");
                    return true;
                }
                Intent intent = new Intent(FullCarInquiryActivity.this, CarTypeDetailActivity.class);
                intent.putExtra("type", 3); //oe码查询
                intent.putExtra("oe", code);
                startActivity(intent);
            }
        }
        return true;
    }

    private void getPermission() {
        // If the permission is missing, it is requested with code 0x0070 and the scanner waits for
        // onRequestPermissionsResult. Otherwise the scanner opens with entrance "3".
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0x0070);
        } else {
            Intent intent = new Intent(FullCarInquiryActivity.this, EtScanActivity.class);
            intent.putExtra("entrance", "3");
            startActivityForResult(intent, 0x0077);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the permission is granted, getPermission is called again. It now finds the
        // permission and opens the scanner. When it is denied, nothing further happens.
        if (requestCode == 0x0070 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getPermission();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that returns data is used. It switches to VIN mode the same way
        // the VIN tab does and fills the field with "vinCode". The user must still press search.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 0x0077) {
                initBack();
                tv_vin_full.setBackgroundColor(0xFFFFFFFF);
                tv_vin_full.setTextColor(0xFF333333);
                et_vin_search_full.setHint("请输入17位车架号");
                type = TYPE_VIN;
                et_vin_search_full.setText(data.getStringExtra("vinCode"));
            }
        }
    }
}
