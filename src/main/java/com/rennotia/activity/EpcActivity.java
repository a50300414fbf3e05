/*
 * Shows the parts of one vehicle group and keeps a simple parts cart. It posts the ids from the
 * launching Intent to a parts endpoint, then shows the returned group names, diagram image and
 * part list. Tapping a part either adds it to the cart or opens its detail screen. The cart
 * (shopping_list) and its badge counter (count) are shared state: initView restores them from
 * preferences, addOeGoods grows them, back() saves them, and onActivityResult empties them after a
 * successful purchase.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.EPCAdapter;
import com.rennotia.bean.EpcBean;
import com.rennotia.bean.PurchaseBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EpcActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.iv_img_epc)
    ImageView iv_img_epc;
    @Bind(R.id.tv_main_group_epc)
    TextView tv_main_group_epc;
    @Bind(R.id.tv_points_group_epc)
    TextView tv_points_group_epc;
    @Bind(R.id.ll_oe_list_epc)
    LinearLayout ll_oe_list_epc;
    @Bind(R.id.rl_shopping_car_epc)
    RelativeLayout rl_shopping_car_epc;
    @Bind(R.id.title_left_img)
    RelativeLayout title_left_img;
    @Bind(R.id.tv_title_epc)
    TextView tv_title_epc;
    @Bind(R.id.tv_num_car_epc)
    TextView tv_num_car_epc;
    @Bind(R.id.rcv_list_data_epc)
    RecyclerView rcv_list_data_epc;

    private Dialog dialog;
    private BaseClient client;
    private LayoutInflater inflater;
    /**
     * These "" defaults are replaced in initView by getStringExtra, which returns null for any
     * extra the Intent lacks.
     */
    private String mcid = "";
    private String brandcode = "";
    private String vin = "";
    private String num = "";
    private String subgroup = "";
    private String mid = "";
    private String carImg = "";
    private List<EpcBean> all_list = new ArrayList<>();
    /**
     * One entry per distinct oe, with num holding its quantity.
     */
    private List<PurchaseBean> shopping_list = new ArrayList<>();
    private String img_url = "";
    private String brand = "";
    /**
     * Set only when a part is added to the cart, so the detail and purchase screens get "" until
     * the first add.
     */
    private String img_logo = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_epc;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        // Created before getData() runs because both network callbacks dismiss it.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        client = new BaseClient();
        inflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        mcid = intent.getStringExtra("mcid");
        brandcode = intent.getStringExtra("brandcode");
        num = intent.getStringExtra("num");
        mid = intent.getStringExtra("mid");
        subgroup = intent.getStringExtra("subgroup");
        vin = intent.getStringExtra("vin");
        brand = intent.getStringExtra("brand");
        tv_title_epc.setText(intent.getStringExtra("name"));
        carImg = intent.getStringExtra("carImg");
        dialog.show();
        getData();
        /**
         * 读取已保存的购物车数据
         */
        try {
            // The stored value is what back() writes: ArrayList.toString of the per-item JSON
            // strings, e.g. "[{...}, {...}]", which is itself a JSON array, so wrapping it as
            // {"obj":...} lets getRootList read it under the key "obj".
            String shopping_data = PreferencesUtil.getInstance().getStringValue("shopping_data", "");
            if(shopping_data != null && !"".equals(shopping_data)){
                shopping_list = JsonUtil.getRootList("{\"obj\":"+shopping_data+"}", "obj",
                        new TypeToken<List<PurchaseBean>>() {});
                // The badge is seeded with the total quantity, not the entry count, e.g. saved
                // nums 2 and 3 give 5.
                for(int i=0;i<shopping_list.size();i++){
                    count += shopping_list.get(i).getNum();
                }
                if(count > 0){
                    tv_num_car_epc.setText(""+count);
                    tv_num_car_epc.setVisibility(View.VISIBLE);
                }else{
                    tv_num_car_epc.setVisibility(View.GONE);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        iv_img_epc.setOnClickListener(this);
        title_left_img.setOnClickListener(this);
        rl_shopping_car_epc.setOnClickListener(this);
    }

    private void getData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("mcid", mcid);
        params.put("brandcode", brandcode);
        params.put("mid", mid);
        params.put("subgroup", subgroup);
        params.put("num", num);
        // Skips null, empty and the literal "null", which is what vin+"" produces for a null vin
        // when this screen passes it on.
        if (vin != null && !"".equals(vin) && !"null".equals(vin)) {
            params.put("vin", vin);
        }
        client.postHttpRequest("http://203.0.113.10:8605/zeroZeroSteamController/api/cars/part", params, new Response() {

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(EpcActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object obj) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // getBoolean throws JSONException when the key is missing or not a boolean,
                    // which reaches the catch below and shows the same toast.
                    if(jsonObject.getBoolean("success")){
                        tv_main_group_epc.setText(jsonObject.getString("mainGroupName"));
                        tv_points_group_epc.setText(jsonObject.getString("pointsName"));
                        // The list is parsed again from the raw text under "list"; an empty or
                        // null list still leaves the group names set and still loads the image
                        // below.
                        all_list = JsonUtil.getList(obj.toString(), "list",
                                new TypeToken<List<EpcBean>>() {});
                        if(all_list != null && all_list.size() >0){
                            setDataList();
                        }else{
                            ToastUtil.show(EpcActivity.this,"暂无数据");
                        }
                        // Read after the list is shown, so a missing "imageLarge" throws only
                        // after the rows are already on screen, and img_url stays "".
                        img_url = jsonObject.getString("imageLarge");
                        // If the image fails to load, a solid color fills the view instead.
                        Glide.with(EpcActivity.this)
                                .load(img_url)
                                .error(new ColorDrawable(0xfff0f0f0))
                                .into(iv_img_epc);
                    }else{
                        ToastUtil.show(EpcActivity.this, "暂无数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(EpcActivity.this, "暂无数据");
                }
            }
        });
    }

    private void setDataList(){
        //创建适配器
        EPCAdapter mAdapter = new EPCAdapter(this, all_list);
        //设置管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_list_data_epc.setLayoutManager(layoutManager);
        rcv_list_data_epc.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EPCAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(EpcBean itemBean, int position, int clickType) {
                /**
                 * clickType == 0,点击的是购物车item，clickType == 1,点击的是其他文字区域
                 */
                if(clickType == 0){
                    img_logo = itemBean.getBrandImg();
                    PurchaseBean purchase = new PurchaseBean();
                    purchase.setOe(itemBean.getPid());
                    // A part starts in the cart with quantity 1; if its oe is already there,
                    // addOeGoods raises that entry's quantity instead of adding this object.
                    purchase.setNum(1);
                    purchase.setName(itemBean.getLabel());
                    addOeGoods(purchase);
                }else if(clickType == 1){
                    Intent intent = new Intent(EpcActivity.this, EpcDetailActivity.class);
                    // Concatenating with "" turns a null value into the text "null".
                    intent.putExtra("mcid", itemBean.getMcid() + "");
                    intent.putExtra("pid", itemBean.getPid() + "");
                    intent.putExtra("brandcode", itemBean.getBrandcode() + "");
                    intent.putExtra("num", itemBean.getNum() + "");
                    intent.putExtra("mid", itemBean.getMid() + "");
                    intent.putExtra("subgroup", itemBean.getSubgroup() + "");
                    intent.putExtra("vin", vin+"");
                    intent.putExtra("brand", brand);
                    intent.putExtra("img_logo", img_logo);
                    intent.putExtra("carImg", carImg);
                    intent.putExtra("name", itemBean.getLabel());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Badge total: seeded from the saved quantities, raised by one on each add, and reset to 0
     * after a successful purchase.
     */
    private int count = 0;
    private void addOeGoods(PurchaseBean purchaseBean) {
        boolean flag = false;
        // Raised on every add, whether the oe is new or repeated, so it stays equal to the summed
        // quantities.
        count++;
        int index = 0, num = 0;
        /**
         * 将该OE加入购物车中
         */
        if (shopping_list != null && shopping_list.size() > 0) {
            // Linear search by oe, stopping at the first match.
            for (int i = 0; i < shopping_list.size(); i++) {
                PurchaseBean bean = shopping_list.get(i);
                /**同一个oe，数量累加*/
                if (purchaseBean.getOe().equals(bean.getOe())) {
                    flag = true;
                    index = i;
                    break;
                }
            }
        }

        // E.g. the cart holds oe A with num 2; adding A again sets it to 3 and adds no entry.
        if (flag) {
            num = shopping_list.get(index).getNum();
            num++;
            shopping_list.get(index).setNum(num);
        } else {
            /**新加的oe*/
            shopping_list.add(purchaseBean);
        }

        // The badge shows the number up to 99 and "99+" from 100 on.
        if (count < 100) {
            //小于100,显示数字，大于等于100,显示99+
            tv_num_car_epc.setText(count + "");
        } else {
            tv_num_car_epc.setText("99+");
        }
        tv_num_car_epc.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img:
                back();
                break;
            case R.id.rl_shopping_car_epc:
                // The purchase screen opens only if the cart has at least one entry.
                if (shopping_list == null || shopping_list.size() <= 0) {
                    ToastUtil.show(this,"您未选择任何零部件");
                }else{
                    Intent intent = new Intent(EpcActivity.this, PurchaseEpcActivity.class);
                    intent.putExtra("brand", brand);
                    intent.putExtra("img_logo", img_logo);
                    intent.putExtra("img", img_url);
                    intent.putExtra("carImg", carImg);
                    // Each cart entry goes as its own JSON string, in cart order.
                    intent.putStringArrayListExtra("data", changeData());
                    // Request code 50 is matched in onActivityResult to clear the cart after a
                    // purchase.
                    startActivityForResult(intent, 50);
                }
                break;
            case R.id.iv_img_epc:
                if(img_url != null && !"".equals(img_url)){
                    seeBigImage();
                }
                break;
        }
    }

    /**
     * Serializes each cart entry with Gson; an empty cart gives an empty list, whose toString "[]"
     * restores as a zero count.
     */
    private ArrayList<String> changeData(){
        Gson gson = new Gson();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < shopping_list.size(); i++) {
            list.add(gson.toJson(shopping_list.get(i)));
        }
        return list;
    }

    private void seeBigImage(){
        List<ImageInfo> imageInfo = new ArrayList<>();
        // Runs once, so the preview gets one image whose original and thumbnail are both img_url.
        for(int i=0; i< 1; i++){
            ImageInfo image = new ImageInfo();
            image.setOriginUrl(img_url);
            image.setThumbnailUrl(img_url);
            imageInfo.add(image);
        }
        // Opens at index 0, the only image, with zoom levels 1, 3 and 8 and a 300 ms zoom
        // transition.
        ImagePreview.getInstance()
                .setContext(this)
                .setIndex(0)//当前位置
                .setImageInfoList(imageInfo)
                .setShowDownButton(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)
                .setFolderName("bh")
                .setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(300)
                .setShowCloseButton(true)
                .setEnableDragClose(true)
                .setEnableClickClose(true)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data leave the cart as it is.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 50:
                    // A missing "success" extra reads as false, so the cart is kept.
                    boolean flag = data.getBooleanExtra("success", false);
                    if (flag) {
                        /**
                         * 清空购物车中的数据
                         */
                        shopping_list.clear();
                        count = 0;
                        tv_num_car_epc.setVisibility(View.GONE);
                        // Saving "" makes the next initView skip the restore step, because it
                        // checks for an empty value.
                        PreferencesUtil.getInstance().setStringValueAndCommit("shopping_data","");
                    }
                    break;

                default:
                    break;

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first key-down of a press triggers back(), not
        // auto-repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            back();
        }
        return false;
    }

    private void back(){
        // Both the title back button and the hardware back key come here, so the cart is saved
        // before every exit they trigger.
        PreferencesUtil.getInstance().setStringValueAndCommit("shopping_data", changeData().toString());
        finish();
    }
}
