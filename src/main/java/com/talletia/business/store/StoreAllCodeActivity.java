/*
 * Lists the merchant's payment QR codes and routes to screens that add, edit or show them.
 * initView starts getAllCode, which replaces the contents of itemList from the server and then
 * calls setAdapter. Tapping a row opens the detail screen for a result, and a returned CodeBean
 * renames the matching entry in place. The bind button opens StoreAddCodeActivity, and a
 * successful add triggers a full reload. The header's right text opens ShopEncoderActivity.
 * itemList, commonAdapter and shopName are the state these paths share.
 */
package com.talletia.business.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.bean.CodeBean;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.common.CommonAdapter;
import com.bh.biz.adapter.common.ViewHolder;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreAllCodeActivity extends BaseActivity implements View.OnClickListener{
    ListView listView;
    Button bind_bt;
    /**
     * Null until setAdapter first runs; after that, the same adapter is only notified of changes.
     */
    public CommonAdapter commonAdapter=null;
    /**
     * The list passed to the adapter; getAllCode clears and refills this same instance instead of
     * replacing it.
     */
    private List<CodeBean> itemList=new ArrayList<>();
    private Dialog dialog;
    private BaseClient client;
    /**
     * The two request codes tell detail-screen replies (10) apart from add-screen replies (11).
     */
    private final int REQUEST_CODE=10;
    private final int REQEUST_CODE_ADD=11;
    private String shopName;
    @Override
    public int getContentViewId() {
        return R.layout.activity_store_all_code;
    }

    @Override
    public void initView() {
        client=new BaseClient();
        setTranslucentStatus();
        setCenterTxt("二维码");
        setLeftBack();
        setRightTxt("店铺二维码");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(StoreAllCodeActivity.this, ShopEncoderActivity.class);
                if (!TextUtils.isEmpty(shopName)){
                    intent.putExtra("shopname",shopName);
                }
                startActivity(intent);
            }
        });
        bind_bt.setOnClickListener(this);
        dialog=DialogUtil.createLoadingDialog(this,"请稍后");
        getAllCode();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(StoreAllCodeActivity.this,ShopDetailCoderActivity.class);
                Bundle bundle=new Bundle();
                // The cast needs CodeBean to implement Serializable; otherwise it throws
                // ClassCastException.
                bundle.putSerializable("CodeBean",(Serializable)itemList.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
        // It is read after the listeners are attached, but they read shopName when clicked, so
        // they see this value.
        shopName=getIntent().getStringExtra("shopname");

    }

    public void getAllCode(){
        dialog.show();
        BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
        params.put("merchantId",App.getMerchantId());
        client.httpRequest(this, "http://203.0.113.10:8600/ci/merchantController.do?getGatheringQrCodeList",
                params, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        dialog.dismiss();
                        JSONObject result;
                        try {
                            result = new JSONObject(object.toString());
                            boolean success=result.optBoolean("success");
                            if (success){
                                // The list is cleared only on success, so a failed response keeps
                                // the previous entries.
                                itemList.clear();
                                // The "obj" string is parsed by Gson into a list of CodeBean using
                                // the TypeToken's generic type.
                                List<CodeBean> codeList=(List<CodeBean>)GsonUtil.fromJson(result.optString("obj"),new TypeToken<List<CodeBean>>() {}.getType());
                                itemList.addAll(codeList);
                            }
                            // On a first load with no codes, no adapter is created. Later empty
                            // results still refresh an existing one: with three codes shown and
                            // zero returned, the list is cleared and the empty list is displayed.
                            if (itemList.size()>0 || commonAdapter!=null){
                                setAdapter();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the list and the display stay as they
                            // were.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Appends ten entries with empty names and the same id to itemList without refreshing the
     * adapter.
     */
    public void initTest(){
        for (int i=0;i<10;i++){
            CodeBean codeBean=new CodeBean();
            codeBean.setCodeName("");
            codeBean.setCodeId("BWM077552");
            itemList.add(codeBean);
        }
    }

    public void setAdapter(){
        // The first call creates the adapter and attaches it to listView; each later call only
        // notifies it.
        if (commonAdapter==null){
            commonAdapter=new CommonAdapter<CodeBean>(this,itemList,R.layout.item_code_list,true) {
                @Override
                public void convert(ViewHolder viewHolder, CodeBean item) {
                   viewHolder.setText(R.id.item_name,item.getCodeName());
                    viewHolder.setText(R.id.item_code,item.getCodeId());
                }
            };
            listView.setAdapter(commonAdapter);
        }else commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.bind_bt){
            Intent intent=new Intent(this,StoreAddCodeActivity.class);
            if (!TextUtils.isEmpty(shopName)){
                intent.putExtra("shopname",shopName);
            }
            startActivityForResult(intent,REQEUST_CODE_ADD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies without RESULT_OK are ignored for both request codes.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE:
                    Bundle bundle=data.getExtras();
                    // Entries are matched by codeId, and only the name is copied. The break stops
                    // at the first match, so any duplicate ids after it keep their old names.
                    CodeBean codeBean=(CodeBean)bundle.get("CodeBean");
                    if (codeBean!=null){
                        for (CodeBean codeBeanItem:itemList){
                            if (codeBeanItem.getCodeId().equals(codeBean.getCodeId())){
                                codeBeanItem.setCodeName(codeBean.getCodeName());
                                break;
                            }
                        }
                        // The list is redrawn even when no entry matched.
                        setAdapter();
                    }
                    break;
               case REQEUST_CODE_ADD:
                   // A new code is shown by reloading the whole list from the server, not by
                   // inserting it locally.
                   getAllCode();
                   break;
            }

        }
    }
}
