/*
 * Drives a vehicle-model lookup screen. It loads a brand list from a server and shows it as a
 * ListView with a grid of hot brands as its header and a side letter index, and it lets the user
 * pick a search mode. initView shows a loading dialog and starts the request; the response
 * callback fills car_list, hot_list and indexString, which setAdapter and initHeadView then wire
 * into the list. Tapping a brand in the list or in the hot grid opens ModelInquiryActivity with
 * that brand's code, logo and name. The mode tabs set the type field that inquiry reads, and VIN
 * mode can fill the search box from a scanner activity after a camera permission check on Android
 * 6.0 and up.
 */
package com.rennotia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.rennotia.adapter.HotCarInquiryAdapter;
import com.rennotia.adapter.InquiryCarAdapter;
import com.rennotia.bean.InquiryBean;
import com.rennotia.car.view.PinyinComparator1;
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
 * 车型查询
 */
public class InquiryActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
        return R.layout.activity_inquiry;
    }

    /**
     * The five rl_ rows are the mode tabs. Each has a tv_ label and a view_ marker that
     * initBgTypeClick and onClick restyle together.
     */
    @Bind(R.id.rl_brand_inquiry)
    RelativeLayout rl_brand_inquiry;
    @Bind(R.id.rl_vin_inquiry)
    RelativeLayout rl_vin_inquiry;
    @Bind(R.id.rl_oe_inquiry)
    RelativeLayout rl_oe_inquiry;
    @Bind(R.id.rl_number_inquiry)
    RelativeLayout rl_number_inquiry;
    @Bind(R.id.rl_engine_inquiry)
    RelativeLayout rl_engine_inquiry;
    @Bind(R.id.tv_brand_inquiry)
    TextView tv_brand_inquiry;
    @Bind(R.id.tv_vin_inquiry)
    TextView tv_vin_inquiry;
    @Bind(R.id.tv_oe_inquiry)
    TextView tv_oe_inquiry;
    @Bind(R.id.tv_number_inquiry)
    TextView tv_number_inquiry;
    @Bind(R.id.tv_engine_inquiry)
    TextView tv_engine_inquiry;
    @Bind(R.id.tv_ok_inquiry)
    TextView tv_ok_inquiry;
    @Bind(R.id.tv_dialog_inquiry)
    TextView tv_dialog_inquiry;
    @Bind(R.id.view_brand_inquiry)
    View view_brand_inquiry;
    @Bind(R.id.view_vin_inquiry)
    View view_vin_inquiry;
    @Bind(R.id.view_oe_inquiry)
    View view_oe_inquiry;
    @Bind(R.id.view_number_inquiry)
    View view_number_inquiry;
    @Bind(R.id.view_engine_inquiry)
    View view_engine_inquiry;
    @Bind(R.id.et_search_inquiry)
    EditText et_search_inquiry;
    @Bind(R.id.iv_vin_scan_inquiry)
    ImageView iv_vin_scan_inquiry;

    @Bind(R.id.lv_car_brand_inquiry)
    ListView lv_car_brand_inquiry;
    @Bind(R.id.sb_index_inquiry)
    SideBar sb_index_inquiry;

    /**
     * Grid inside the list header, assigned when initHeadView inflates the header.
     */
    private GridView mGvCity;
    private Dialog dialog;

    //判断当前查询类型
    private int type = 1;//1,品牌查询,2,VIN码查询,4,编号查询,5,发动机查询

    /**
     * Created only in setAdapter, after brand data has arrived. The sidebar listener and the list
     * click handler both read it.
     */
    private InquiryCarAdapter adapter;
    /**
     * car_list holds every brand from the allBrand array, sorted by PinyinComparator1. hot_list is
     * replaced outright by the hotBrand array, and indexString holds the sidebar's letters,
     * starting with 热 for the header.
     */
    private List<InquiryBean> car_list = new ArrayList<>();
    private List<InquiryBean> hot_list = new ArrayList<>();
    private ArrayList<String> indexString = new ArrayList<String>();

    @Override
    public void initView() {
        dialog = DialogUtil.createLoadingDialog(InquiryActivity.this, "请稍后...");
        setTraditionalTitleBar();
        setCenterTxt("车型匹配");
        setLeftBack();
        sb_index_inquiry.setTextView(tv_dialog_inquiry);

        // Shown before the request starts, because both onFailure and onSuccess dismiss it.
        dialog.show();
        getCarData();

        setListener();
        initEvents();

    }

    /**
     * Routes every tab, the scan icon and the confirm button to onClick, which tells them apart by
     * view id.
     */
    private void setListener() {
        //品牌查询
        rl_brand_inquiry.setOnClickListener(this);
        //VIN码查询
        rl_vin_inquiry.setOnClickListener(this);
        //OE码查询
        rl_oe_inquiry.setOnClickListener(this);
        //编号查询
        rl_number_inquiry.setOnClickListener(this);
        //发动机查询
        rl_engine_inquiry.setOnClickListener(this);
        iv_vin_scan_inquiry.setOnClickListener(this);
        tv_ok_inquiry.setOnClickListener(this);


    }
    /**
     * 联网获取车型信息
     */
    private void getCarData() {
        // The callback runs after the response arrives, so the list stays empty until onSuccess
        // fills it.
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();

        BaseClient baseClient = new BaseClient();
        String url = "http://203.0.113.10:8605/zeroZeroSteamController/getBrand.do";
        baseClient.postHttpRequest(url, netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(InquiryActivity.this, "获取车型数据失败");
            }

            @Override
            public void onSuccess(Object results) {
                dialog.dismiss();
                try {
                    // 校验返回内容是否为JSON
                    new JSONObject(results.toString());
                    // hot_list must be assigned before filledData runs, because filledData leads
                    // to initHeadView, which builds the hot grid from hot_list at that moment.
                    hot_list = JsonUtil.getList(results.toString(),"hotBrand",new TypeToken<List<InquiryBean>>(){});
                    List<InquiryBean> list = JsonUtil.getList(results.toString(), "allBrand", new TypeToken<List<InquiryBean>>() {
                    });

                    filledData(list);

                } catch (JSONException e) {
                    // A body that is not a JSON object lands here and gets the same toast as a
                    // network failure. The list then stays empty.
                    e.printStackTrace();
                    ToastUtil.show(InquiryActivity.this, "获取车型数据失败");
                }

            }
        });
    }

    //为车型列表填充数据
    private void filledData(List<InquiryBean> list) {
        // A null or empty allBrand list never makes the sidebar visible and never sets an adapter.
        if (list == null || list.size() == 0) {
        } else {

            // 热 goes first so the top sidebar entry matches the hot-brand header that sits above
            // the brand rows.
            indexString.add("热");
            ArrayList<String> indexStr = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                InquiryBean sortModel = list.get(i);
                car_list.add(sortModel);
                // Index keys are the whole trimmed acronym in upper case, each kept once. For
                // example, acronyms "b", "A" and "b " give keys B and A, which sort to A, B, so
                // the sidebar shows 热, A, B.
                String name = sortModel.getAcronym().trim();

                String index = name.toUpperCase();
                if (!indexStr.contains(index)) {
                    indexStr.add(index);

                }

            }

            // Rows are ordered by PinyinComparator1, while the letters use plain String order. A
            // letter reaches its first row through getPositionForSection.
            Collections.sort(car_list, new PinyinComparator1());

            Collections.sort(indexStr);

            indexString.addAll(indexStr);

            sb_index_inquiry.setIndexText(indexString);
            sb_index_inquiry.setVisibility(View.VISIBLE);
            setAdapter();
        }
    }

    //为车型列表适配
    private void setAdapter() {
        adapter = new InquiryCarAdapter(this,car_list);

        // The header is added before setAdapter because older Android versions throw if it is
        // added afterwards. It occupies list position 0, which shifts every brand row down by one.
        lv_car_brand_inquiry.addHeaderView(initHeadView());
        lv_car_brand_inquiry.setAdapter(adapter);
        lv_car_brand_inquiry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header grid, whose taps are handled by the grid itself. A
                // brand row at list position 3 reads adapter item 2.
                if (position < 1) {
                    return;
                }
                Intent intent = new Intent(InquiryActivity.this, ModelInquiryActivity.class);
                intent.putExtra("brandcode", ((InquiryBean) adapter.getItem(position-1)).getBrandcode());
                intent.putExtra("img_logo", ((InquiryBean) adapter.getItem(position-1)).getBrandImg());
                intent.putExtra("brand", ((InquiryBean) adapter.getItem(position-1)).getBrand());
                startActivity(intent);
            }
        });
    }
    private View initHeadView(){
        View headView = getLayoutInflater().inflate(R.layout.carheadview, null);
        mGvCity = (GridView) headView.findViewById(R.id.gv_hot_city);
        // The grid shows hot_list in four columns, as it stands when this header is built.
        mGvCity.setNumColumns(4);

        final HotCarInquiryAdapter adapterGvCity = new HotCarInquiryAdapter(this,R.layout.gridview_item,hot_list);
        mGvCity.setAdapter(adapterGvCity);
        mGvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map straight to hot_list items, with no header offset.
                Intent intent = new Intent(InquiryActivity.this, ModelInquiryActivity.class);
                intent.putExtra("brandcode", adapterGvCity.getItem(position).getBrandcode());
                intent.putExtra("img_logo", adapterGvCity.getItem(position).getBrandImg());
                intent.putExtra("brand", adapterGvCity.getItem(position).getBrand());
                startActivity(intent);
            }
        });
        return headView;
    }

    //为车型列表添加监听
    private void initEvents() {
        // 设置右方触摸监听
        sb_index_inquiry.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            // Only the first character of the touched text is looked up. A result of -1 means no
            // row matches, and the list stays where it is. A match at adapter index 4 scrolls to
            // list row 5, past the header.
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_car_brand_inquiry.setSelection(position+1);//加上headerView时，应该加1才能滚动
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        // Colors are opaque ARGB: 0xff1a81c7 marks the selected tab label and 0xff3c3c3c is the
        // normal one. Each tab case first resets all tabs, then highlights its own and sets type.
        switch (view.getId()) {
            case R.id.rl_brand_inquiry://车型品牌查询
                initBgTypeClick();
                tv_brand_inquiry.setTextColor(0xff1a81c7);
                view_brand_inquiry.setVisibility(View.VISIBLE);
                // 搜索编辑框的显示
                et_search_inquiry.setHint("请输入车型品牌查询");
                type = 1;
                break;
            case R.id.rl_engine_inquiry://车型发动机号查询
                initBgTypeClick();
                tv_engine_inquiry.setTextColor(0xff1a81c7);
                view_engine_inquiry.setVisibility(View.VISIBLE);
                // 搜索编辑框的显示
                et_search_inquiry.setHint("请输入发动机型号查询");
                type = 5;
                break;
            case R.id.rl_number_inquiry://车型编号查询
                initBgTypeClick();
                tv_number_inquiry.setTextColor(0xff1a81c7);
                view_number_inquiry.setVisibility(View.VISIBLE);
                // 搜索编辑框的显示
                et_search_inquiry.setHint("请输入编号查询");
                type = 4;
                break;
            case R.id.rl_oe_inquiry://车型OE号查询
                // The OE tab opens InquiryOEActivity instead, leaving the current tab, hint and
                // type unchanged.
                Intent intent = new Intent(InquiryActivity.this, InquiryOEActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_vin_inquiry://车型vin码查询
                initBgTypeClick();
                tv_vin_inquiry.setTextColor(0xff1a81c7);
                view_vin_inquiry.setVisibility(View.VISIBLE);
                // Only the VIN tab shows the scan icon. initBgTypeClick hides it again whenever
                // another tab is chosen.
                iv_vin_scan_inquiry.setVisibility(View.VISIBLE);
                // 搜索编辑框的显示
                et_search_inquiry.setHint("请输入或扫描VIN码查询");
                type = 2;
                break;
            case R.id.iv_vin_scan_inquiry://vin启动扫描
                // From Android 6.0 on, the camera permission is checked at run time first. Older
                // versions start the scanner directly with request code 0x11, which
                // onActivityResult matches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getPermission();
                } else {
                    Intent intentVin = new Intent();
                    intentVin.setClass(InquiryActivity.this, EtScanActivity.class);
                    intentVin.putExtra("entrance", "4");
                    startActivityForResult(intentVin, 0x11);
                }
                break;
            case R.id.tv_ok_inquiry://确定按钮
                inquiry();
                break;
            default:
                break;
        }
    }

    /**
     * 车型按条件查询
     */
    private void inquiry() {
        //获取文本框内容
        String str = et_search_inquiry.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty. Past that
        // check, only type 2 starts a screen, passing the text as "vin" together with type 2.
        if (str == null || "".equals(str)) {
            ToastUtil.show(this, "输入不能为空");
        } else {
            if (type == 2) {
                Intent intent = new Intent(InquiryActivity.this, InquiryVinDetailActivity.class);

                intent.putExtra("type", 2);
                intent.putExtra("vin", str);
                startActivity(intent);
            }
        }
    }
    //初始化控件点击状态
    private void initBgTypeClick() {
        // Returns every tab to its unselected look: grey label, hidden marker and hidden scan
        // icon. The calling onClick case then styles only its own tab.
        tv_brand_inquiry.setTextColor(0xff3c3c3c);
        tv_vin_inquiry.setTextColor(0xff3c3c3c);
        tv_oe_inquiry.setTextColor(0xff3c3c3c);
        tv_number_inquiry.setTextColor(0xff3c3c3c);
        tv_engine_inquiry.setTextColor(0xff3c3c3c);

        view_brand_inquiry.setVisibility(View.GONE);
        view_vin_inquiry.setVisibility(View.GONE);
        view_oe_inquiry.setVisibility(View.GONE);
        view_number_inquiry.setVisibility(View.GONE);
        view_engine_inquiry.setVisibility(View.GONE);

        iv_vin_scan_inquiry.setVisibility(View.GONE);
    }



    /**
     * 6.0以上获取相机权限
     */
    private void getPermission() {
        // Request code 0x70 ties the permission prompt to onRequestPermissionsResult. When the
        // permission is already held, the scanner starts at once with the same intent as the
        // pre-6.0 path.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0x70);
        } else {
            Intent intentVin = new Intent();
            intentVin.setClass(InquiryActivity.this, EtScanActivity.class);
            intentVin.putExtra("entrance", "4");
            startActivityForResult(intentVin, 0x11);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the scanner only for code 0x70 with the first result granted. A denied prompt, or
        // an empty result array from a cancelled one, shows the failure toast instead.
        if (requestCode == 0x70 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intentVin = new Intent();
            intentVin.setClass(InquiryActivity.this, EtScanActivity.class);
            intentVin.putExtra("entrance", "4");
            startActivityForResult(intentVin, 0x11);
        } else {
            ToastManager.showShortText(InquiryActivity.this, "获取相机权限失败，无法调用扫描功能");
        }
    }
    //扫描返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断是否为启动扫描返回
        if (resultCode == RESULT_OK && requestCode == 0x11) {
            et_search_inquiry.setText(data.getStringExtra("vinCode"));
        }

    }
}
