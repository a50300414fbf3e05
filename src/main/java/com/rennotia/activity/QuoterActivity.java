/*
 * Shows the supplier quotes for one enquiry, which arrives as a QuotedBean in the intent under
 * "bean". initView fills the header with the template name, product names and image. It then wires
 * the pull-to-refresh list, its paging footer and its item clicks, and loads the first page.
 * Refresh and paging come back through initData, which calls getData. getData posts the enquiry id
 * and a page number, then hands the parsed QuoterBean list to the list view together with the
 * adapter and EptyLayout, which together show the rows or the loading, empty and error states.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.adapter.QuoterAdapter;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.bean.QuotedBean;
import com.rennotia.bean.QuoterBean;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuoterActivity extends BaseActivity implements BaseInitData{
    ImageView iv_img_quoter;
    TextView tv_name_product_quoter;
    TextView tv_brand_type_quoter;
    MyPullToRefreshView listview;

    /**
     * Every request and the detail screen depend on this enquiry, so initView closes the activity
     * when it is missing.
     */
    private QuotedBean bean=null;
    private List<QuoterBean> all_list=new ArrayList<>();
    private QuoterAdapter adapter;
    private BaseClient client;
    private EptyLayout eptyLayout;

    @Override
    public int getContentViewId() {
        return R.layout.activity_quoter;
    }

    @Override
    public void initView() {
        client=new BaseClient();
        setTraditionalTitleBar();
        setCenterTxt("报价者列表");
        setLeftBack();
        bean= (QuotedBean) getIntent().getSerializableExtra("bean");
        // Without the enquiry there is nothing to query, so the screen closes before any view is
        // filled; the return also keeps getData from reading a null bean.
        if(bean==null){
            finish();
            return;
        }
        tv_brand_type_quoter.setText(bean.getCarTemplateName());
        setImgAndName();
        adapter=new QuoterAdapter(this,all_list);
        listview.setAdapter(adapter);

        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                listview.setStart(0);// 刷新start请从0开始
                // The same tag is passed through getData to getStart and notifyDataSetChange,
                // which choose the page and the kind of update from it.
                initData("down");
            }
        });

        // End-of-list paging is delegated to ILstItemVisibleListener.onLastItemVisible2, which is
        // given this list.
        listview.setOnLastItemVisibleListener(
                new ILstItemVisibleListener(QuoterActivity.this){
                    @Override
                    public void onLastItemVisible() {
                        super.onLastItemVisible2(listview);
                    }
                });
        // EptyLayout receives this activity as its BaseInitData, along with the list it covers.
        eptyLayout=new EptyLayout(this,listview,this);
        adapter.setOnItemClickListener(new QuoterAdapter.OnItemClickListener() {
            // orientation picks the action: 0 opens the quote detail screen, 1 dials the supplier,
            // and any other value does nothing.
            @Override
            public void onItemClick(QuoterBean bean, int position, int orientation) {
                  if(orientation==0){
                      Intent intent=new Intent(QuoterActivity.this,QuoteDetailsActivity.class);
                      Bundle bundle=new Bundle();
                      // The parameter bean shadows the field, so QuoterActivity.this.bean sends
                      // the enquiry under "bean" while the clicked quote goes under "be".
                      bundle.putSerializable("bean",QuoterActivity.this.bean);
                      bundle.putSerializable("be",bean);
                      intent.putExtras(bundle);
                      startActivity(intent);
                  }else if(orientation==1){
                      // ACTION_DIAL only opens the dialer with the number filled in; it places no
                      // call itself.
                      Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+bean.getSupplierMobile()));
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      startActivity(intent);
                  }
            }
        });

        client=new BaseClient();
        // Loading shows until getData's callbacks replace it with the list, an empty message or an
        // error.
        eptyLayout.showLoading();
        getData("down");
    }

    /**
     * goodsJson is a bare JSON array, so it is wrapped as {"goodsJSON": ...} for JsonUtil.getList
     * to read by key. Names are joined with a full-width comma, so names A and B give "A，B". A
     * parse failure or an empty list leaves the name blank.
     */
    private void setImgAndName(){
        try {
            List<QuotedBean.OeBean> list=JsonUtil.getList("{\"goodsJSON\":"+bean.getGoodsJson()+"}", "goodsJSON",new TypeToken<List<QuotedBean.OeBean>>(){});
            if(list!=null&&list.size()>=1) {
                StringBuilder builder=new StringBuilder();
                for(int i=0;i<list.size();i++){
                    builder.append(list.get(i).getName());
                    builder.append("，");
                }
                if(builder.toString().length()>0){
                    // Drops the separator that was appended after the last name.
                    builder.deleteCharAt(builder.toString().length()-1);
                    tv_name_product_quoter.setText(builder.toString());
                }else{
                    tv_name_product_quoter.setText("");
                }

            }else{
                tv_name_product_quoter.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            tv_name_product_quoter.setText("");
        }

        String sourcePic = bean.getImg();
        if(sourcePic==null||"".equals(sourcePic)){
            iv_img_quoter.setVisibility(View.GONE);
            return;
        }
        // Only a single URL is shown. Several comma-separated images, or one that contains the
        // checked media address, hide the image view.
        String[] image_url=sourcePic.split(",");
        if(image_url!=null&&image_url.length==1&&!image_url[0].contains("http://media-store.example")){
            // If loading fails, Glide shows a solid color drawable in place of the image.
            Glide.with(this).load(image_url[0]).error(new ColorDrawable(0xfff0f0f0)).into(iv_img_quoter);
            iv_img_quoter.setVisibility(View.VISIBLE);
        }else{
            iv_img_quoter.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Object page) {
        getData(page);
    }

    private void getData(final Object obj) {
        BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
        params.put("enquiryId",bean.getId());
        // The page sent is one more than getStart, so start 0 set by onRefresh goes out as page 1;
        // row fixes the page size at 10.
        params.put("page",listview.getStart(obj)+1);
        params.put("row",10);
        client.postHttpRequest("http://203.0.113.10:8088/enquiry/listEnquiryCharge.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                eptyLayout.showError(listview,obj);
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json=new JSONObject(t.toString());
                    // Only code "1" counts as success; any other code shows the server's msg as
                    // the empty-state text.
                    if("1".equals(json.optString("code"))){
                        // The quotes are read from the body array inside the response object.
                        List<QuoterBean> list=JsonUtil.getList(json.optJSONObject("response").toString(), "body", new TypeToken<List<QuoterBean>>(){});
                        listview.notifyDataSetChange(obj,list,adapter,eptyLayout);
                        // After the update, an adapter with no rows shows the no-quotes message
                        // instead of a blank list.
                        if(adapter.getCount()<1){
                            eptyLayout.showEmptyBySupply("暂无商家报价");
                        }
                    }else{
                        eptyLayout.showEmptyBySupply(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply switches to the empty state only on the first page; later
                    // pages keep the rows already shown.
                    if(listview.getStart(obj)==0)
                    eptyLayout.showEmpty();
                }
            }
        });
    }
}
