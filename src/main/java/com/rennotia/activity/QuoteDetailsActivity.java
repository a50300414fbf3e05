/*
 * Shows the header of a quote and, below it, a paged pull-to-refresh list of quoted goods loaded
 * from the server. The header holds the brand, part names parsed from a JSON array, the VIN and at
 * most one image. initView needs both the "bean" and "be" extras, and finishes if either is
 * missing. It then fills the header, attaches an adapter over all_list, and wires pull-down
 * refresh and last-item paging, both of which end in getData. Each response is handed to the list
 * widget's notifyDataSetChange together with the adapter and the empty-state layout. Tapping the
 * header image opens a full-screen preview, subject to the same single-image check that decides
 * whether the header shows the image.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.adapter.QuoteDetailAdapter;
import com.rennotia.bean.QuoteDetailBean;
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

/**
 * 报价详情页面
 */
public class QuoteDetailsActivity extends BaseActivity implements BaseInitData, View.OnClickListener {

    @Bind(R.id.iv_img_quote_detail)
    ImageView iv_img_quote_detail;
    @Bind(R.id.tv_name_product_quote_detail)
    TextView tv_name_product_quote_detail;
    @Bind(R.id.tv_brand_quote_detail)
    TextView tv_brand_quote_detail;
    @Bind(R.id.tv_vin_quote_detail)
    TextView tv_vin_quote_detail;
    @Bind(R.id.tv_merchant_quote_detail)
    TextView tv_merchant_quote_detail;
    @Bind(R.id.view_line_quote_detail)
    View view_line_quote_detail;
    @Bind(R.id.refresh_quote_detail)
    MyPullToRefreshView listview;

    /**
     * Quote record from the "bean" extra. It supplies the brand, the goods JSON, the VIN and the
     * image field.
     */
    private QuotedBean bean = null;
    /**
     * Record from the "be" extra. Its id is sent as chargeId in every list request.
     */
    private QuoterBean be = null;
    private BaseClient client;
    private EptyLayout eptyLayout;
    private QuoteDetailAdapter adapter;
    /**
     * Backing list handed to the adapter. Later pages are merged through the list widget, not
     * through direct edits here.
     */
    private List<QuoteDetailBean> all_list = new ArrayList<>();


    @Override
    public int getContentViewId() {
        return R.layout.activity_quote_details;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("报价详情");
        setLeftBack();

        Intent intent = getIntent();
        bean = (QuotedBean) intent.getSerializableExtra("bean");
        be = (QuoterBean) intent.getSerializableExtra("be");
        // Both extras are required. Returning right after finish keeps setImgAndName and getData
        // from dereferencing a null field.
        if(bean == null || be == null) {
            finish();
            return;
        }

        setImgAndName();

        adapter = new QuoteDetailAdapter(this,all_list);
        listview.setAdapter(adapter);
        // A footer is added to the list, and paging through onLastItemVisible2 works with it.
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the start to 0 before the "down" load makes getData request page 1
                // again.
                listview.setStart(0);
                initData("down");
            }
        });

        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
            @Override
            public void onLastItemVisible() {
                // Paging is delegated to the listener's helper, which works from the list widget's
                // state.
                super.onLastItemVisible2(listview);
            }
        });

        // This activity is passed in as BaseInitData, whose initData forwards to getData, so the
        // empty layout has a way to trigger a reload.
        eptyLayout = new EptyLayout(this, listview,this);
        client = new BaseClient();
        eptyLayout.showLoading();
        // The first load uses "down", like a refresh, while the loading state is shown.
        getData("down");

        iv_img_quote_detail.setOnClickListener(this);

    }


    private void setImgAndName() {

        tv_brand_quote_detail.setText(bean.getCarTemplateName());
        try {
            // The raw goods JSON is wrapped as the value of a goodsJSON key, so that getList can
            // pull the array out. For example, [{"name":"A"},{"name":"B"}] becomes the text "A，B".
            List<QuotedBean.OeBean> list = JsonUtil.getList("{\"goodsJSON\":"+bean.getGoodsJson()+"}","goodsJSON",new TypeToken<List<QuotedBean.OeBean>>(){});
            if(list != null && list.size() >= 1) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    builder.append(list.get(i).getName());
                    builder.append("，");
                }
                if(builder.toString().length() > 0) {
                    // Removes the full-width comma left after the last name.
                    builder.deleteCharAt(builder.toString().length() - 1);
                    tv_name_product_quote_detail.setText(builder.toString());
                }else {
                    tv_name_product_quote_detail.setText("");
                }
            }else {
                tv_name_product_quote_detail.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            tv_name_product_quote_detail.setText("");
        }

        String vin = bean.getVin();
        // The VIN line is hidden when the VIN is null or empty, and shown with its label
        // otherwise.
        if(vin == null || "".equals(vin)) {
            tv_vin_quote_detail.setVisibility(View.GONE);
        }else {
            tv_vin_quote_detail.setVisibility(View.VISIBLE);
            tv_vin_quote_detail.setText("车架号(VIN)：" + vin);
        }

        String img = bean.getImg();
        if(img == null || "".equals(img)) {
            iv_img_quote_detail.setVisibility(View.GONE);
        }else {
            String[] imgs = img.split(",");
            // The image is shown only when the field holds exactly one comma-separated entry and
            // that entry does not contain the bucket host. For example, "a.jpg,b.jpg" splits into
            // 2 entries, so the image is hidden.
            if (imgs.length == 1 && !imgs[0].contains("http://img-bucket.example")) {
                Glide.with(this)
                        .load(imgs[0])
                        .error(new ColorDrawable(-986896))
                        .into(iv_img_quote_detail);
                iv_img_quote_detail.setVisibility(View.VISIBLE);
            } else {
                iv_img_quote_detail.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Entry point named by BaseInitData. It forwards the load mode unchanged.
     */
    @Override
    public void initData(Object obj) {
        getData(obj);
    }

    private void getData(final Object obj) {

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("chargeId", be.getId());
        // The page number is the widget's start for this mode plus one. For example, a start of 0
        // requests page 1. Each page asks for 10 rows.
        params.put("page",listview.getStart(obj) + 1);
        params.put("row",10);

        client.postHttpRequest("http://203.0.113.10:8088/enquiry/listChargeGoods.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure, error handling goes to the empty layout, which also
                // receives the list and the load mode.
                eptyLayout.showError(listview,obj);
            }

            @Override
            public void onSuccess(Object result) {

                try {
                    JSONObject object = new JSONObject(result.toString());
                    // Success is code "1" compared as a string. optString turns a numeric 1 into
                    // "1", so either form of the value matches.
                    if("1".equals(object.optString("code"))) {
                        // The rows come from the "body" array inside the "response" object. They
                        // are merged by the list widget according to the load mode.
                        List<QuoteDetailBean> list = JsonUtil.getList(object.optJSONObject("response").toString(),"body",new TypeToken<List<QuoteDetailBean>>(){});
                        listview.notifyDataSetChange(obj, list,adapter,eptyLayout);
                        // Checked after merging, so the empty message appears only when the
                        // adapter holds no rows at all.
                        if (adapter.getCount() < 1) {
                            eptyLayout.showEmptyBySupply("暂无数据");
                        }
                    }else {
                        // Any other code shows the server's msg text as the empty message.
                        eptyLayout.showEmptyBySupply(object.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // When parsing fails, the empty view is shown only for the first page. A
                    // failed later page leaves the rows already loaded in place.
                    if(listview.getStart(obj) == 0) {
                        eptyLayout.showEmpty();
                    }
                }


            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_img_quote_detail:
                seeBigImage();
                break;


        }

    }

    /**
     * Uses the same single-entry, non-bucket-host check as setImgAndName, so a preview opens only
     * for an image that the header could show. The one URL is used both as the original and as the
     * thumbnail.
     */
    private void seeBigImage() {

        String img = bean.getImg();
        if(img == null || "".equals(img)) return;
        String[] imgs = img.split(",");
        if (imgs.length == 1 && !imgs[0].contains("http://img-bucket.example")) {
            List<ImageInfo> list = new ArrayList<ImageInfo>();
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(imgs[0]);
            imageInfo.setThumbnailUrl(imgs[0]);
            list.add(imageInfo);
            ImagePreview.getInstance()
                    .setContext(this)
                    .setIndex(0) // Start position.
                    .setImageInfoList(list)// Data to be previewed.
                    .setShowDownButton(true)// Display the download button.
                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)// Always load thumbnails.
                    .setFolderName("bh")// Save folder name.
                    .setScaleLevel(1, 3, 8)// Zoom levels.
                    .setZoomTransitionDuration(300)// Zoom time in ms.
                    .setShowCloseButton(true)// Show the close button.
                    .setEnableDragClose(true)// Finger slide closes the preview.
                    .setEnableClickClose(true)// Click any area to close the preview.
                    .start();


        }

    }

}
