/*
 * Shows the specification sheet of one vehicle model. initView reads the integer "type" extra to
 * pick a lookup: 1 uses year, sale and hosts extras, 2 uses a VIN, and 3 uses an oe value. Any
 * other type, or a missing or empty required extra, finishes the screen. Before each request a
 * loading dialog is shown, and both callbacks dismiss it. On success, parseaDada copies the values
 * under a named JSON node into 36 text views and loads two images with Glide. Clicks open either
 * the structure screen, passing mkey read back from the first text view, or the full car inquiry
 * screen.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.RoundedImageView;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.Bind;

/**
 * 车型详情
 */
public class CarTypeDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The bound fields are package-private, not private, so the binder in the same package can
     * assign and clear them.
     */
    @Bind(R.id.tv_epc_structure_diagram)
    TextView tv_epc_structure_diagram;
    @Bind(R.id.tv_choose_car_type_ctd)
    TextView tv_choose_car_type_ctd;
    /**
     * This view displays the response's mkey value. onClick reads its text as the key for the
     * structure screen.
     */
    @Bind(R.id.tv_car_type_1)
    TextView tv_car_type_1;
    @Bind(R.id.tv_car_type_2)
    TextView tv_car_type_2;
    @Bind(R.id.tv_car_type_3)
    TextView tv_car_type_3;
    @Bind(R.id.tv_car_type_4)
    TextView tv_car_type_4;
    @Bind(R.id.tv_car_type_5)
    TextView tv_car_type_5;
    @Bind(R.id.tv_car_type_6)
    TextView tv_car_type_6;
    @Bind(R.id.tv_car_type_7)
    TextView tv_car_type_7;
    @Bind(R.id.tv_car_type_8)
    TextView tv_car_type_8;
    @Bind(R.id.tv_car_type_9)
    TextView tv_car_type_9;
    @Bind(R.id.tv_car_type_10)
    TextView tv_car_type_10;
    @Bind(R.id.tv_car_type_11)
    TextView tv_car_type_11;
    @Bind(R.id.tv_car_type_12)
    TextView tv_car_type_12;
    @Bind(R.id.tv_car_type_13)
    TextView tv_car_type_13;
    @Bind(R.id.tv_car_type_14)
    TextView tv_car_type_14;
    @Bind(R.id.tv_car_type_15)
    TextView tv_car_type_15;
    @Bind(R.id.tv_car_type_16)
    TextView tv_car_type_16;
    @Bind(R.id.tv_car_type_17)
    TextView tv_car_type_17;
    @Bind(R.id.tv_car_type_18)
    TextView tv_car_type_18;
    @Bind(R.id.tv_car_type_19)
    TextView tv_car_type_19;
    @Bind(R.id.tv_car_type_20)
    TextView tv_car_type_20;
    @Bind(R.id.tv_car_type_21)
    TextView tv_car_type_21;
    @Bind(R.id.tv_car_type_22)
    TextView tv_car_type_22;
    @Bind(R.id.tv_car_type_23)
    TextView tv_car_type_23;
    @Bind(R.id.tv_car_type_24)
    TextView tv_car_type_24;
    @Bind(R.id.tv_car_type_25)
    TextView tv_car_type_25;
    @Bind(R.id.tv_car_type_26)
    TextView tv_car_type_26;
    @Bind(R.id.tv_car_type_27)
    TextView tv_car_type_27;
    @Bind(R.id.tv_car_type_28)
    TextView tv_car_type_28;
    @Bind(R.id.tv_car_type_29)
    TextView tv_car_type_29;
    @Bind(R.id.tv_car_type_30)
    TextView tv_car_type_30;
    @Bind(R.id.tv_car_type_31)
    TextView tv_car_type_31;
    @Bind(R.id.tv_car_type_32)
    TextView tv_car_type_32;
    @Bind(R.id.tv_car_type_33)
    TextView tv_car_type_33;
    @Bind(R.id.tv_car_type_34)
    TextView tv_car_type_34;
    @Bind(R.id.tv_car_type_35)
    TextView tv_car_type_35;
    @Bind(R.id.tv_car_type_36)
    TextView tv_car_type_36;
    @Bind(R.id.iv_car_img_ctd)
    ImageView iv_car_img_ctd;
    @Bind(R.id.tv_vin_ctd)
    TextView tv_vin_ctd;
    @Bind(R.id.tv_car_name_ctd)
    TextView tv_car_name_ctd;
    /**
     * The field is declared as RoundedImageView, and it shows the car icon that Glide loads in
     * parseaDada.
     */
    @Bind(R.id.iv_img_icon_car_type)
    RoundedImageView iv_img_icon_car_type;

    /**
     * The dialog is created in initView, shown just before a request, and dismissed first in both
     * onFailure and onSuccess.
     */
    private Dialog dialog;
    /**
     * These start empty and are only filled from extras when type is 1. getData then sends them as
     * paragraph, salesNname and hosts.
     */
    private String year="",sale="",hosts = "";
    /**
     * The default of 0 matches the getIntExtra default, so a missing extra reaches the else branch
     * and finishes the screen.
     */
    private int type = 0;
    /**
     * The VIN is only read when type is 2. It is sent as the vin parameter and also shown in
     * tv_vin_ctd.
     */
    private String vinCode="";
    private String oe = "";
    /**
     * This is assigned from the response's brand value in parseaDada.
     */
    private String brand = "";
    /**
     * One client serves both request methods of this activity.
     */
    BaseClient client = new BaseClient();

    @Override
    public int getContentViewId() {
        return R.layout.activity_car_type_detail;
    }

    @Override
    public void initView() {
        // The dialog is created before the branch so that every lookup path can show it.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");

        setTraditionalTitleBar();
        setCenterTxt("车型详情");
        setLeftBack();

        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);

        // Each required extra is checked for both null and empty. For example, type 1 with hosts
        // present but sale missing finishes at the sale check. The early returns also skip the
        // listener registration at the end.
        if(type == 1){
            year = intent.getStringExtra("year");
            sale = intent.getStringExtra("sale");
            hosts = intent.getStringExtra("hosts");
            if (year == null || "".equals(year)) {
                finish();
                return;
            }
            if (sale == null || "".equals(sale)) {
                finish();
                return;
            }
            if (hosts == null || "".equals(hosts)) {
                finish();
                return;
            }
            // The dialog is shown before posting so it covers the whole wait, and it stays up
            // until a callback runs.
            dialog.show();
            getData();

        }else if(type == 2){
            vinCode = intent.getStringExtra("vinCode");
            if(vinCode == null || "".equals(vinCode)){
                finish();
                return;
            }
            // The VIN label is filled immediately from the extra, before the response arrives.
            tv_vin_ctd.setText("车架号："+vinCode);
            dialog.show();
            getDataByVin();

        }else if(type == 3){
            oe = intent.getStringExtra("oe");
            if(oe == null || "".equals(oe)){
                finish();
                return;
            }
            dialog.show();
            getDataByOe();

        }else {
            finish();
            return;
        }


        // Listeners are only reached on paths that passed validation and started a lookup.
        tv_epc_structure_diagram.setOnClickListener(this);
        tv_choose_car_type_ctd.setOnClickListener(this);

    }

    private void getDataByOe() {


    }

    private void getData(){
        // The params carry the three type-1 values. The response's payload is expected under the
        // modelsDetails node.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("paragraph", year);
        params.put("salesNname", sale);
        params.put("hosts", hosts);
        client.postHttpRequest("http://203.0.113.10:8605/leonBeautyController/getModelsDetails.do",params,new Response(){
            @Override
            public void onFailure(HttpException exception,String msg){
                dialog.dismiss();
                ToastUtil.show(CarTypeDetailActivity.this,"获取数据失败");
            }

            @Override
            public void onSuccess(Object object){
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.optBoolean("success",false)){
                        parseaDada(object.toString(),"modelsDetails");
                    }else {
                        ToastUtil.show(CarTypeDetailActivity.this,jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }
    /**
     * This follows the same request and callback flow as getData, but posts only the vin and reads
     * the vinDetails node on success.
     */
    private void getDataByVin(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("vin", vinCode);
        client.postHttpRequest("http://203.0.113.10:8605/leonBeautyController/getVinqMDetails.do?",params,new Response(){
            @Override
            public void onFailure(HttpException exception,String msg){
                dialog.dismiss();
                ToastUtil.show(CarTypeDetailActivity.this,"获取数据失败");
            }

            @Override
            public void onSuccess(Object object){
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.optBoolean("success",false)){
                        parseaDada(object.toString(),"vinDetails");
                    }else {
                        ToastUtil.show(CarTypeDetailActivity.this,jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Reparses the whole response, takes the object under nodeName, and fills the views in a fixed
     * order. Each getString throws on a missing key, so the first absent field aborts the rest.
     * Views after it keep their previous text, and neither image is loaded.
     */
    private void parseaDada(String responString,String nodeName) {
        try {
            JSONObject jsonObject = new JSONObject(responString);
            JSONObject json = jsonObject.getJSONObject(nodeName);
            tv_car_type_1.setText(json.getString("mkey"));

            // This local shadows the field of the same name, so the field keeps the value from the
            // intent.
            String hosts = json.getString("hosts");
            String models = json.getString("models");
            tv_car_type_2.setText(hosts);
            tv_car_type_3.setText(models);

            tv_car_type_4.setText(json.getString("cars"));

            tv_car_type_5.setText(json.getString("sales_name"));
            tv_car_type_6.setText(json.getString("sales_version"));

            tv_car_type_7.setText(json.getString("paragraph"));
            tv_car_type_8.setText(json.getString("emission_standards"));
            tv_car_type_9.setText(json.getString("vehicle_type"));
            tv_car_type_10.setText(json.getString("vehicle_level"));
            tv_car_type_11.setText(json.getString("guide_price"));
            tv_car_type_12.setText(json.getString("year_listed"));
            tv_car_type_13.setText(json.getString("listed_in"));
            tv_car_type_14.setText(json.getString("year_production"));
            tv_car_type_15.setText(json.getString("discontinued_year"));
            tv_car_type_16.setText(json.getString("production_status"));
            tv_car_type_17.setText(json.getString("sales_status"));
            tv_car_type_18.setText(json.getString("country"));
            tv_car_type_19.setText(json.getString("domestic_joint_venture_import"));

            tv_car_type_20.setText(json.getString("engine_type"));
            tv_car_type_21.setText(json.getString("cylinder_volume"));
            // The displacement is kept in a local because it is needed again for the title line
            // below.
            String displacement_liter = json.getString("displacement_liter");
            tv_car_type_22.setText(displacement_liter);
            tv_car_type_23.setText(json.getString("air_intake_form"));

            tv_car_type_24.setText(json.getString("fuel_type"));
            tv_car_type_25.setText(json.getString("fuel_label") );

            tv_car_type_26.setText(json.getString("maximum_horsepower"));
            tv_car_type_27.setText(json.getString("maximum_power"));
            tv_car_type_28.setText(json.getString("maximum_power_speed"));
            tv_car_type_29.setText(json.getString("maximum_torque"));
            tv_car_type_30.setText(json.getString("maximum_torque_speed"));
            tv_car_type_31.setText(json.getString("cylinder_arrangement"));
            tv_car_type_32.setText(json.getString("number_cylinders"));
            tv_car_type_33.setText(json.getString("number_valves_per_cylinder"));
            tv_car_type_34.setText(json.getString("compression_ratio"));
            tv_car_type_35.setText(json.getString("oil_supply_way"));
            tv_car_type_36.setText(json.getString("combined"));

            // The title joins hosts and models with no separator, then adds a space and the
            // displacement. For example, hosts "X", models "Y" and displacement "1.6" give "XY
            // 1.6".
            tv_car_name_ctd.setText(hosts+models+" "+displacement_liter);
            brand = json.getString("brand");
            //加载车型图片
            Glide.with(this).load(json.getString("car_img"))
                    .error(R.mipmap.defalt_car)
                    .into(iv_car_img_ctd);
            //加载车图标
            Glide.with(this).load(json.getString("car_icon"))
                    .error(R.drawable.home_newgoods_empty_bitmap)
                    .into(iv_img_icon_car_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the clicked view's id. Only the two views registered in initView reach this
     * method.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.tv_epc_structure_diagram:
                intent = new Intent(this,StructureActivity.class);
                // The trimmed text of tv_car_type_1 is the mkey from the last parsed response. It
                // is empty if no response has filled the view yet.
                intent.putExtra("mkey",tv_car_type_1.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.tv_choose_car_type_ctd:
                // The inquiry screen is started without extras.
                intent = new Intent(this,FullCarInquiryActivity.class);
                startActivity(intent);
                break;
        }
    }
}
