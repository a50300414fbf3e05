/*
 * Shows one EPC structure diagram and the OE parts list that belongs to it. initView copies the
 * diagram URL, both category ids, mkey, parameters and eid from the launching intent and loads the
 * image with Glide. It then posts those five values in one request, whose "epcOE" array fills a
 * non-scrolling RecyclerView. Tapping the image opens a zoomable full-screen preview of the same
 * URL. Scrolling the YScrollView shows or hides a second top bar, depending on whether the scroll
 * offset has reached the first bar's top.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.StructureOeAdapter;
import com.rennotia.bean.EpcOeBean;
import com.bh.biz.widget.YScrollView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StructureDetailActivity extends BaseActivity implements View.OnClickListener, YScrollView.ScrollViewListener {
    ImageView iv_img_asd;
    RecyclerView rcv_oe_list_sd;
    YScrollView ysc_scroll_asd;
    LinearLayout rl_top_bar_asd;
    LinearLayout rl_top_bar_1_asd;
    private String url = "";
    /**
     * Top of rl_top_bar_asd as last measured; it is recomputed on every scroll event.
     */
    private int location = 0;
    private Dialog dialog;
    private String categoryId1 = "", categoryId2 = "";
    private String mkey = "";
    private String parameters = "";
    private String eid = "";
    BaseClient client = new BaseClient();

    @Override
    public int getContentViewId() {
        return R.layout.activity_structure_detail;
    }

    @Override
    public void initView() {
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        Intent intent = getIntent();
        // Each extra is null when the launching intent lacks it, which replaces the empty-string
        // defaults above.
        url = intent.getStringExtra("url");
        categoryId1 = intent.getStringExtra("categoryId1");
        categoryId2 = intent.getStringExtra("categoryId2");
        mkey = intent.getStringExtra("mkey");
        parameters = intent.getStringExtra("parameters");
        eid = intent.getStringExtra("eid");
        setTraditionalTitleBar();
        setCenterTxt(intent.getStringExtra("title"));
        setLeftBack();
        Glide.with(this).load(url).into(iv_img_asd);
        // The dialog is dismissed in both request callbacks.
        dialog.show();
        getData();
        iv_img_asd.setOnClickListener(this);
        ysc_scroll_asd.setScrollViewListener(this);
    }

    private void getData() {
        final BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("categoryId1", categoryId1);
        params.put("categoryId2", categoryId2);
        params.put("mkey", mkey);
        params.put("parameters", parameters);
        params.put("eid", eid);
        client.postHttpRequest("http://203.0.113.1:8605/leonBeautyController/getEpcOElist.do?", params, new Response() {
            @Override
            public void onFailure(HttpException error, String message) {
                dialog.dismiss();
                ToastUtil.show(StructureDetailActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object t) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(t.toString());
                    // A response without "success" counts as failure; in that case a missing
                    // "message" throws JSONException, which is only printed.
                    if (object.optBoolean("success", false)) {
                        List<EpcOeBean> list = JsonUtil.getList(t.toString(), "epcOE", new TypeToken<List<EpcOeBean>>() {
                        });
                        // Only a non-empty list builds the adapter; an empty or unparsed list
                        // leaves the parts list blank and shows a toast.
                        if (list != null && list.size() > 0) {
                            setOeAdapter(list);
                        } else {
                            ToastUtil.show(StructureDetailActivity.this, "暂无数据");
                        }
                    } else {
                        ToastUtil.show(StructureDetailActivity.this, object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void setOeAdapter(List<EpcOeBean> data) {
        StructureOeAdapter adapter = new StructureOeAdapter(this, data);
        // Returning false keeps this RecyclerView from scrolling vertically by itself.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_oe_list_sd.setLayoutManager(manager);
        rcv_oe_list_sd.setAdapter(adapter);
        adapter.setOnItemClickListener(new StructureOeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EpcOeBean bean, int position) {
                // Tapping a part only logs it.
                Log.e("bean", bean.toString() + " ");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The preview gets a single image at index 0, with the diagram URL as both origin and
        // thumbnail. Zoom levels are 1, 3 and 8 with a 300 ms zoom transition. The download and
        // close buttons, drag-to-close and tap-to-close are all enabled.
        if (v.getId() == R.id.iv_img_asd) {
            List<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
            ImageInfo info = new ImageInfo();
            info.setOriginUrl(url);
            info.setThumbnailUrl(url);
            imageInfo.add(info);
            ImagePreview.getInstance()
                    .setContext(this)
                    .setIndex(0)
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
    }

    @Override
    public void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The second bar appears once the scroll offset reaches the first bar's top within its
        // parent. For example, with a top of 400, y = 400 shows it and y = 399 hides it.
        location = rl_top_bar_asd.getTop();
        if (location <= y) {
            rl_top_bar_1_asd.setVisibility(View.VISIBLE);
        } else {
            rl_top_bar_1_asd.setVisibility(View.GONE);
        }
    }
}
