/*
 * Lists main groups for one car and lets the user search and open them. initView reads the car's
 * ids, info text and logo from the launching Intent, then posts mcid, brandcode and an optional
 * vin to the server. getData stores the parsed "mainGroups" items in all_list and renders them
 * through setDataList as one clickable row each. The search box filters that cached list by label
 * through parseList. Tapping a row starts GroupEpcActivity with the item's fields plus the shown
 * car text and image. onDestroy blanks a stored preference.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.Response;
import com.rennotia.bean.InquiryEpcBean;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/*
 * EPC 询价
 */
public class InquiryEpcActivity extends BaseActivity{
    @Bind(R.id.iv_img_logo_epc)
    ImageView iv_img_logo_epc;
    @Bind(R.id.tv_car_info_epc)
    TextView tv_car_info_epc;
    @Bind(R.id.ll_main_group_epc)
    LinearLayout ll_main_group_epc;
    @Bind(R.id.et_search_inquiry_oe)
    EditText et_search_inquiry_oe;
    /**
     * Request ids taken from the Intent in initView. They are sent unchanged to the server in
     * getData.
     */
    private String mcid="",brandcode="",vin="";
    private Dialog dialog;
    private BaseClient client;
    private LayoutInflater inflater;
    /**
     * Holds the full result of the last successful request and is what the search box filters. It
     * starts empty, so typing before a response arrives renders no rows.
     */
    private List<InquiryEpcBean> all_list=new ArrayList<>();
    /**
     * Only forwarded to GroupEpcActivity when a row is tapped.
     */
    private String carImg="";

    @Override
    public int getContentViewId() {
        return R.layout.activity_inquiry_epc;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("EPC查询");
        setLeftBack();
        // One loading dialog is shared by the whole request. It is shown just before getData and
        // dismissed in both the failure and success callbacks.
        dialog = DialogUtil.createLoadingDialog(InquiryEpcActivity.this, "请稍后...");
        client = new BaseClient();
        inflater=LayoutInflater.from(InquiryEpcActivity.this);
        Intent intent=getIntent();
        mcid=intent.getStringExtra("mcid");
        brandcode=intent.getStringExtra("brandcode");
        vin=intent.getStringExtra("vin");
        tv_car_info_epc.setText(intent.getStringExtra("car_info"));
        carImg=intent.getStringExtra("carImg");
        Glide.with(InquiryEpcActivity.this).load(intent.getStringExtra("img_logo"))
                .error(R.drawable.bg_error_img).into(iv_img_logo_epc);
        et_search_inquiry_oe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text, so input made only of spaces counts as empty and restores the full
                // unfiltered list.
                String s1=s.toString().trim();
                if("".equals(s1)){
                    setDataList(all_list);
                }else{
                    parseList(s1);
                }
            }
        });
        dialog.show();
        getData();
    }

    /**
     *查询数据
     */
    private void parseList(String s1) {
        // Keeps, in original order, items whose label contains the query or is contained in it.
        // For example, the query "Engine" matches the labels "Engine Parts" and "Eng", but not
        // "Brake".
        List<InquiryEpcBean> searchList = new ArrayList<>();
        for(int i=0;i<all_list.size();i++){
            InquiryEpcBean bean=all_list.get(i);
            String title=bean.getLabel();
            if(title.contains(s1)||s1.contains(title)){
                searchList.add(bean);
            }
        }
        setDataList(searchList);
    }

    private void getData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("mcid", mcid);
        params.put("brandcode",brandcode);
        // vin is sent only when it differs from the empty string.
        if(!"".equals(vin)){
            params.put("vin",vin);
        }
        client.postHttpRequest("http://203.0.113.1:8605/zeroZeroSteamController/api/cars/group", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(InquiryEpcActivity.this, "获取数据失败");
            }
            @Override
            public void onSuccess(Object msg) {
                dialog.dismiss();
                try {
                    // Parses the "mainGroups" array of the response. A null result is replaced
                    // with an empty list so later filtering can iterate it.
                    all_list = JsonUtil.getList(msg.toString(), "mainGroups", new TypeToken<List<InquiryEpcBean>>() {
                    });
                    if(null==all_list){
                        all_list=new ArrayList<>();
                    }
                    // With no items, setDataList is skipped and only a toast appears. Any rows
                    // already shown stay in place.
                    if(null!=all_list&&all_list.size()>0){
                        setDataList(all_list);
                    }else{
                        ToastUtil.show(InquiryEpcActivity.this,"暂无主组分组数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the container from scratch on each call, for both the full and the filtered list,
     * so old rows never remain. Each row is inflated with attachToRoot false and then added
     * explicitly, keeping the list order.
     */
    private void setDataList(List<InquiryEpcBean> list) {
        ll_main_group_epc.removeAllViews();
        for(int i=0;i<list.size();i++){
            // Declared final so the row's click listener captures this particular item.
            final InquiryEpcBean bean=list.get(i);
            View view=inflater.inflate(R.layout.item_inquiry_epc_layout,ll_main_group_epc,false);
            TextView tv_name_epc=(TextView)view.findViewById(R.id.tv_name_epc);
            LinearLayout ll_root_inquiry_epc=(LinearLayout)view.findViewById(R.id.ll_root_inquiry_epc);
            tv_name_epc.setText(bean.getLabel());
            ll_root_inquiry_epc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(InquiryEpcActivity.this,GroupEpcActivity.class);
                    intent.putExtra("title",bean.getLabel());
                    intent.putExtra("mcid",bean.getMcid());
                    intent.putExtra("brandcode",bean.getBrandcode());
                    // Brand is the car info text currently shown on screen, not a field of the
                    // item.
                    intent.putExtra("brand",tv_car_info_epc.getText().toString().trim());
                    // Concatenating with "" turns the values into strings; a null value becomes
                    // the text "null".
                    intent.putExtra("num",bean.getNum()+"");
                    intent.putExtra("vin",bean.getVin()+"");
                    intent.putExtra("carImg",carImg);
                    startActivity(intent);
                 }
            });
            ll_main_group_epc.addView(view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the "shopping_data" preference to an empty string and commits it when this screen
        // is destroyed.
        PreferencesUtil.getInstance().setStringValueAndCommit("shopping_data","");
    }
}
