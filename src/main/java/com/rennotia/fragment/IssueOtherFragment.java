/*
 * Runs a feedback form in one of two modes, chosen in initView from a feedback id read from
 * preferences. In entry mode, tapping an image slot records its number in img_num and opens a
 * photo picker. The chosen bitmap comes back through uploadImage, and the upload result is routed
 * through uploadImageHandler into img1_url to img3_url. submit then posts the text together with
 * creatImageUrl's JSON list. In view mode editing is disabled, and getFeedbackDetail loads the
 * saved entry's text, handling status and images (through setImageView). The view, dialogs and
 * client are built once and reused whenever the view is re-created.
 */
package com.rennotia.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.Util;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈管理页面--其他
 */

public class IssueOtherFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated once and kept for the fragment's life, so onCreateView can hand back the same tree
     * with its state intact.
     */
    private View view;
    private TextView tv_processing_status_issue_other, tv_submit_issue_other, tv_num_issue_other;
    private EditText et_complaints_issue_other;
    private ImageView iv_img1_issue_other, iv_img2_issue_other, iv_img3_issue_other;
    private LinearLayout ll_img_issue_other, ll_processing_status_issue_other;
    private Dialog uploadDialog, submitDialog, loadDialog;

    /**
     * Slot (1 to 3) that the current photo pick is for, or 0 after a successful submit;
     * setImageBitmap and the upload handler both read it to decide which slot to fill.
     */
    private int img_num = 0;
    /**
     * Full image URLs per slot; null or empty means the slot has no uploaded image and
     * creatImageUrl skips it.
     */
    private String img1_url, img2_url, img3_url;
    /**
     * Loaded in initView; any value other than the literal checked there switches the page to
     * read-only view mode.
     */
    private String feedback_id = "";

    public static IssueOtherFragment newInstance() {
        return new IssueOtherFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_issue_other, container, false);
            initView();
        }
        return view;
    }

    private void initView() {
        uploadDialog = DialogUtil.createLoadingDialog(getContext(), "正在上传...");
        submitDialog = DialogUtil.createLoadingDialog(getContext(), "正在提交...");
        loadDialog = DialogUtil.createLoadingDialog(getContext(), "请稍后...");
        // The client must exist before getFeedbackDetail is called below, because that request
        // uses it.
        client = new BaseClient();
        et_complaints_issue_other = (EditText) view.findViewById(R.id.et_complaints_issue_other);
        tv_num_issue_other = (TextView) view.findViewById(R.id.tv_num_issue_other);

        tv_submit_issue_other = (TextView) view.findViewById(R.id.tv_submit_issue_other);
        tv_processing_status_issue_other = (TextView) view.findViewById(R.id.tv_processing_status_issue_other);


        iv_img1_issue_other = (ImageView) view.findViewById(R.id.iv_img1_issue_other);
        iv_img2_issue_other = (ImageView) view.findViewById(R.id.iv_img2_issue_other);
        iv_img3_issue_other = (ImageView) view.findViewById(R.id.iv_img3_issue_other);
        ll_img_issue_other = (LinearLayout) view.findViewById(R.id.ll_img_issue_other);

        //反馈处理状态
        ll_processing_status_issue_other = (LinearLayout) view.findViewById(R.id.ll_processing_status_issue_other);

        feedback_id = PreferencesUtil.getInstance().getStringValue("feedback_id", "");//反馈id
        // Taken for any id other than this literal, including the empty default returned when
        // nothing is stored. Input views are disabled and the submit button and counter are hidden
        // before the detail request is sent.
        if (!"sss".equals(feedback_id)) {
            Log.e("feedback_id", feedback_id + " ");
            //查看已有反馈：禁止编辑并获取反馈详情
            et_complaints_issue_other.setEnabled(false);

            iv_img1_issue_other.setEnabled(false);
            iv_img2_issue_other.setEnabled(false);
            iv_img3_issue_other.setEnabled(false);
            tv_submit_issue_other.setVisibility(View.GONE);
            tv_num_issue_other.setVisibility(View.GONE);
            getFeedbackDetail();
        }
        // Listeners are attached in both modes; in view mode the disabled image slots and the
        // hidden submit button keep them from firing.
        tv_submit_issue_other.setOnClickListener(this);
        iv_img1_issue_other.setOnClickListener(this);
        iv_img2_issue_other.setOnClickListener(this);
        iv_img3_issue_other.setOnClickListener(this);
    }

    BaseClient client;

    @Override
    public void onClick(View v) {
        // Each image tap stores its slot number before opening the picker, so the later
        // uploadImage call knows which slot to fill.
        switch (v.getId()) {
            case R.id.iv_img1_issue_other:
                img_num = 1;
                Util.showSelectPhoto1(getContext());
                break;
            case R.id.iv_img2_issue_other:
                img_num = 2;
                Util.showSelectPhoto1(getContext());
                break;
            case R.id.iv_img3_issue_other:
                img_num = 3;
                Util.showSelectPhoto1(getContext());
                break;
            case R.id.tv_submit_issue_other:
                String content = et_complaints_issue_other.getText().toString().trim();
                if (!"".equals(content)) {
                    // Disabling the button until the request's callback re-enables it stops a
                    // second tap from sending a duplicate submission.
                    tv_submit_issue_other.setEnabled(false);
                    submitDialog.show();
                    submit(content);
                } else {
                    ToastUtil.show(getContext(), "请填写补充问题和意见");
                }
                break;
        }
    }

    /**
     * Expects img_num to have been set by an earlier image tap. The preview is shown at once
     * through setImageBitmap, whether or not the upload later succeeds.
     */
    public void uploadImage(Bitmap bitmap) {
        if (bitmap != null) {
            uploadDialog.show();
            try {
                ImageUploadUtil.upLoadImage(bitmap, new SaveCallback() {
                    @Override
                    public void onFailure(String s, OSSException e) {
                        Log.e("商品图片上传失败,请重新上传!", s);
                        uploadDialog.dismiss();
                        // Success and failure are passed to the handler as message codes 1 and 2
                        // rather than handled here, so the toast and URL update run on the
                        // handler's thread.
                        uploadImageHandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e("上传成功", s);
                        uploadDialog.dismiss();
                        Message message = Message.obtain();
                        message.what = 1;
                        // The object key returned by the upload is carried in msg.obj; the handler
                        // prefixes it to build the stored URL.
                        message.obj = s;
                        uploadImageHandler.sendMessage(message);
                    }

                    @Override
                    public void onProgress(String s, int i, int i1) {

                    }
                });
            } catch (Exception e) {
                // If starting the upload throws, the dialog is closed and no URL is recorded, but
                // the preview below is still set.
                e.printStackTrace();
                uploadDialog.dismiss();
            }
            setImageBitmap(bitmap);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that created the fragment. img_num
     * is read when the message arrives, so the URL goes to whichever slot is current at that
     * moment.
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToastUtil.show(getContext(), "图片上传成功");
                if (img_num == 1) {
                    img1_url = "http://images.example/" + msg.obj;
                } else if (img_num == 2) {
                    img2_url = "http://images.example/" + msg.obj;
                } else if (img_num == 3) {
                    img3_url = "http://images.example/" + msg.obj;
                }
            } else if (msg.what == 2) {
                ToastUtil.show(getContext(), "图片上传失败,请重新上传");
            }
        }
    };

    /**
     * Fills the chosen slot and reveals the next one, so slots open in order. The counter shows
     * the slot number rather than a count of images; for example, picking slot 2 shows "2/3" and
     * makes slot 3 visible.
     */
    private void setImageBitmap(Bitmap bitmap) {
        if (img_num == 1) {
            iv_img1_issue_other.setImageBitmap(bitmap);
            iv_img2_issue_other.setVisibility(View.VISIBLE);
        } else if (img_num == 2) {
            iv_img2_issue_other.setImageBitmap(bitmap);
            iv_img3_issue_other.setVisibility(View.VISIBLE);
        } else if (img_num == 3) {
            iv_img3_issue_other.setImageBitmap(bitmap);
        }
        tv_num_issue_other.setText(img_num + "/3");
    }

    /**
     * Builds the "img" value as a JSON array string; each set slot is written as a quoted entry
     * followed by a comma. Example: slots 1 and 2 set to a and b give ["a","b", and the last
     * comma is cut, giving ["a","b"]. With no slots set, nothing is cut and the result is [].
     */
    private String creatImageUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        if (img1_url != null && !"".equals(img1_url)) {
            stringBuilder.append("\"").append(img1_url).append("\",");
        }
        if (img2_url != null && !"".equals(img2_url)) {
            stringBuilder.append("\"").append(img2_url).append("\",");
        }
        if (img3_url != null && !"".equals(img3_url)) {
            stringBuilder.append("\"").append(img3_url).append("\",");
        }
        if (stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * 提交反馈
     */
    private void submit(String content) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());  //用户Id
        // The type id is a fixed value sent with every submission from this form.
        params.put("typeId", 10);  //反馈类型Id
        params.put("content", content);  //反馈内容描述
        // Sent as a JSON array string; for example, a single uploaded image gives ["url"].
        params.put("img", creatImageUrl());  //图片地址列表
        params.put("source", "android商家端");  //来源
        params.put("version", Util.getVersion(getContext()));  //版本号
        params.put("backName", App.user.getNickname());  //反馈人姓名
        params.put("backTel", App.user.getMobile());  //反馈人电话

        client.postHttpRequest("http://203.0.113.10:8604/feedback/applyFeedback.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("onFailure", msg + " ");
                submitDialog.dismiss();
                tv_submit_issue_other.setEnabled(true);
                ToastUtil.show(getContext(), "反馈提交失败");
            }

            @Override
            public void onSuccess(Object obj) {
                Log.e("obj", obj.toString() + " ");
                submitDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Only code "1" counts as accepted; in that case text, counter, slot images,
                    // visibility and URLs are all reset so the next submission starts empty.
                    if ("1".equals(jsonObject.getString("code"))) {
                        ToastUtil.show(getContext(), "反馈已提交");

                        et_complaints_issue_other.setText("");
                        tv_num_issue_other.setText("0/3");
                        img_num = 0;
                        iv_img1_issue_other.setImageResource(R.mipmap.feedback_icon_picupdate);
                        iv_img2_issue_other.setVisibility(View.GONE);
                        iv_img3_issue_other.setVisibility(View.GONE);

                        iv_img2_issue_other.setImageResource(R.mipmap.feedback_icon_picupdate);
                        iv_img3_issue_other.setImageResource(R.mipmap.feedback_icon_picupdate);
                        img1_url = "";
                        img2_url = "";
                        img3_url = "";
                    } else {
                        // Any other code shows the server's own msg text; getString throws if msg
                        // is absent, which the catch below absorbs.
                        ToastUtil.show(getContext(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try/catch, so the button is re-enabled on every onSuccess path,
                // including a reply that cannot be parsed.
                tv_submit_issue_other.setEnabled(true);
            }
        });
    }

    /**
     * 获取反馈详情
     */
    private void getFeedbackDetail() {
        loadDialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("feedbackId", feedback_id);
        client.postHttpRequest("http://203.0.113.10:8604/feedback/getFeedbackLogDetail.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                loadDialog.dismiss();
                ToastUtil.show(getContext(), "获取反馈详情失败");
            }

            @Override
            public void onSuccess(Object obj) {
                loadDialog.dismiss();
                Log.e("obj", obj.toString() + " ");
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // optString returns an empty string when code is missing, which falls to the
                    // failure toast instead of throwing. Missing response or body keys still throw
                    // JSONException, which is only printed.
                    if ("1".equals(jsonObject.optString("code"))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("response");
                        JSONArray jsonArray = jsonObject1.getJSONArray("body");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Only the first entry of body is shown, even if the server returns
                            // several.
                            JSONObject jsonObject2 = jsonArray.getJSONObject(0);
                            et_complaints_issue_other.setText(jsonObject2.getString("content"));
                            //3是已处理
                            if ("3".equals(jsonObject2.getString("feedbackState"))) {
                                tv_processing_status_issue_other.setText(jsonObject2.getString("c_content"));//处理状态的内容
                                ll_processing_status_issue_other.setVisibility(View.VISIBLE);//显示
                            }
                            // Newlines are stripped from the img value before it is parsed into
                            // individual URLs.
                            setImageView(jsonObject2.getString("img").replace("\n", ""));
                        } else
                            ToastUtil.show(getContext(), "暂无查询到相关数据");
                    } else {
                        ToastUtil.show(getContext(), "获取反馈详情失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据获取到的图片的数据判断有几张图片
     *
     * @param str
     */
    private void setImageView(String str) {

        // An exact "[]" means no images, so the whole image row is hidden. Any other string is
        // parsed.
        if ("[]".equals(str)) {
            ll_img_issue_other.setVisibility(View.GONE);//隐藏图片的父布局
            return;
        }
        // Strips brackets, backslashes, quotes and spaces, then splits on commas. For example,
        // ["a\/1.png", "b.png"] becomes a/1.png,b.png and splits into two URLs.
        String is_imgs = str.replace("[", "").replace("]", "").replace("\\", "").replace("\"", "").replace(" ", "");//处理后台返回的图片地址
        String[] ss = is_imgs.split(",");
        // Only lengths 1 to 3 load images; a longer list loads none and reaches only the log line.
        // Slot 1 is not made visible here because the layout keeps it shown, while slots 2 and 3
        // are revealed only as needed.
        if (ss.length == 1) {//一张图片
            Glide.with(getContext())
                    .load(ss[0])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img1_issue_other);
        } else if (ss.length == 2) {//两张图片
            Glide.with(getContext())
                    .load(ss[0])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img1_issue_other);
            Glide.with(getContext())
                    .load(ss[1])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img2_issue_other);
            iv_img2_issue_other.setVisibility(View.VISIBLE);
        } else if (ss.length == 3) {//三张图片
            Glide.with(getContext())
                    .load(ss[0])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img1_issue_other);
            Glide.with(getContext())
                    .load(ss[1])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img2_issue_other);
            Glide.with(getContext())
                    .load(ss[2])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img3_issue_other);
            iv_img2_issue_other.setVisibility(View.VISIBLE);
            iv_img3_issue_other.setVisibility(View.VISIBLE);
        }
        Log.e("ee", is_imgs + " ");
    }

}
