/*
 * Shows one feedback record together with its pictures. initView reads feedbackId from the intent,
 * builds the picture row, shows the loading dialog and calls getFeedbackDetail. On success, only
 * the first body item is used: its content is shown, its reply is shown when the state is "3", and
 * its img string goes to setImageView. setImageView turns that string into a list of URLs for
 * PictureAdapter, and tapping a picture opens the large-image viewer at that position.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.PictureAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsIssueDetailActivity extends BaseActivity {
    RecyclerView rcv_pic_goods_issue_detail;
    TextView tv_specific_description_goods_issue;
    TextView tv_processing_status_issue_goods;
    LinearLayout ll_processing_status_issue_goods;
    private Dialog dialog;
    private BaseClient client;
    private PictureAdapter pictureAdapter;
    private List<String> pic_list = new ArrayList<>();
    /**
     * 反馈id
     */
    private String feedbackId = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_issue_detail;
    }

    @Override
    public void initView() {
        try {
            dialog = DialogUtil.createLoadingDialog(this);
            client = new BaseClient();
            setBack();
            setTitle("反馈详情");
            setColorStatusBar(R.color.app_color, false);
            // If the extra is absent this is null, and it is sent as is.
            feedbackId = getIntent().getStringExtra("feedbackId");
            // The adapter is attached before the request, so the response callback can refresh it.
            setAdapter();
            dialog.show();
            getFeedbackDetail();
        } catch (Exception e) {
        }
    }

    private void setAdapter() {
        float dp_12 = getResources().getDimension(R.dimen.dp_12);
        float dp_5 = getResources().getDimension(R.dimen.dp_5);
        // Fits three thumbnails across the screen after two side margins and two gaps. For
        // example, with a 1080 px screen, dp_12 of 36 px and dp_5 of 15 px: (1080 - 72 - 30) / 3 =
        // 326.
        int screenWidth = (int) ((DensityUtil.getScreenWidth(GoodsIssueDetailActivity.this) - 2 * dp_12 - 2 * dp_5) / 3);
        pictureAdapter = new PictureAdapter(GoodsIssueDetailActivity.this, 3, screenWidth, false);
        // Horizontal scrolling is turned off, so the row stays fixed.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_pic_goods_issue_detail.setLayoutManager(manager);
        rcv_pic_goods_issue_detail.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<String> pic_list, int postion, int type) {
                // Only type 1 opens the viewer; other click types are ignored here.
                if (type == 1) {
                    ImageUtil.seeBigImage(GoodsIssueDetailActivity.this, pic_list, postion);
                }
            }
        });
    }

    /**
     * 获取反馈详情
     */
    private void getFeedbackDetail() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("feedbackId", feedbackId);
            client.postHttpRequest("http://203.0.113.10:8604/feedback/getFeedbackLogDetail.do",
                    params, new Response() {
                        @Override
                        public void onFailure(HttpException exception, String errormessage) {
                            dialog.dismiss();
                            ToastUtil.show(GoodsIssueDetailActivity.this, "获取反馈详情失败");
                        }

                        @Override
                        public void onSuccess(Object t) {
                            // The loading dialog is dismissed before parsing, so it closes even
                            // when parsing fails.
                            dialog.dismiss();
                            try {
                                JSONObject json = new JSONObject(t.toString());
                                String code = json.optString("code");
                                // Success is the string code "1".
                                if ("1".equals(code)) {
                                    JSONObject response = json.getJSONObject("response");
                                    JSONArray body = response.getJSONArray("body");
                                    if (body != null && body.length() > 0) {
                                        JSONObject item = body.getJSONObject(0);
                                        tv_specific_description_goods_issue.setText(item.getString("content"));
                                        String feedbackState = item.getString("feedbackState");
                                        // The handling reply is shown only for state "3"; for any
                                        // other state its section keeps the visibility set in the
                                        // layout.
                                        if ("3".equals(feedbackState)) {
                                            tv_processing_status_issue_goods.setText(item.getString("c_content"));
                                            ll_processing_status_issue_goods.setVisibility(View.VISIBLE);
                                        }
                                        String pic = item.getString("img");
                                        // Newlines are removed before the image string is parsed.
                                        pic = pic.replace("\n", "");
                                        setImageView(pic);
                                    } else {
                                        ToastUtil.show(GoodsIssueDetailActivity.this, "未查询到反馈详情");
                                    }
                                } else {
                                    ToastUtil.show(GoodsIssueDetailActivity.this, json.getString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show(GoodsIssueDetailActivity.this, "获取反馈详情失败");
                            }
                        }
                    });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(GoodsIssueDetailActivity.this, "获取反馈详情失败");
        }
    }

    /**
     * 显示要晒图片
     */
    private void setImageView(String url) {
        // The exact text "[]" means there are no pictures.
        if ("[]".equals(url)) {
            return;
        }
        // Strips brackets, backslashes, quotes and spaces, then splits on commas. For example,
        // ["x\/1.jpg","x\/2.jpg"] becomes x/1.jpg and x/2.jpg. Any space inside a URL is removed
        // as well.
        url = url.replace("[", "");
        url = url.replace("]", "");
        url = url.replace("\\", "");
        url = url.replace("\"", "");
        url = url.replace(" ", "");
        String list[] = url.split(",");
        for (int i = 0; i < list.length; i++) {
            String imageUrl = list[i];
            // Skips empty pieces, such as the one left after a trailing comma.
            if (!StringUtil.isEmpty(imageUrl)) {
                pic_list.add(imageUrl);
            }
        }
        // The adapter is refreshed only when at least one URL was found.
        if (pic_list != null && pic_list.size() > 0) {
            pictureAdapter.refreshData(pic_list);
        }
    }
}
