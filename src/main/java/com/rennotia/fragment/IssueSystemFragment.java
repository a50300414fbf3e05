/*
 * Shows a feedback form with a two-way type choice, a text box and up to three photos, or shows an
 * earlier feedback read-only. initView reads a stored feedback_id. Unless it equals "sss", the
 * inputs are disabled and getFeedbackDetail fills them from the server. In edit mode, tapping a
 * photo slot records img_num and opens a photo picker. uploadImage then takes the chosen bitmap,
 * uploads it and shows a preview, and uploadImageHandler stores the returned key as a URL for the
 * slot in img_num. submit posts the text, type_id and the URL list from creatImageUrl, and clears
 * the form when the server accepts it.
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
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.utils.Util;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueSystemFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated once and reused by later onCreateView calls, so the widget fields below
     * stay bound to it.
     */
    private View view;
    private LinearLayout ll_feedback_software_issues, ll_submit_software_requirements,ll_img_issue_system,ll_processing_status_issue_system;
    private ImageView iv_ll_feedback_software_issues, iv_submit_software_requirements, iv_img1_issue_system, iv_img2_issue_system, iv_img3_issue_system;
    private EditText et_complaints_issue_system;
    private TextView tv_num_issue_system, tv_submit_issue_system,tv_processing_status_issue_system;
    /**
     * Photo slot (1 to 3) last tapped, or 0 when none. It decides which preview, counter text and
     * URL field an upload result goes to.
     */
    private int img_num = 0;
    BaseClient client;
    private Dialog uploadDialog;
    private Dialog submitDialog;
    private Dialog loadDialog;
    /**
     * Sent as typeId. It starts at 2, matching the first option's default highlight, and onClick
     * switches it between 2 and 3.
     */
    private int type_id = 2;
    /**
     * Full image URLs set after a successful upload. A null or "" value means the slot is empty
     * and creatImageUrl skips it.
     */
    private String img1_url,img2_url,img3_url;
    /**
     * Comes from preferences in initView. The value "sss" selects the editable form; any other
     * value is sent as feedbackId to load a stored entry.
     */
    private String feedback_id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeat call the cached view may still be attached to its old parent. A View can
        // have only one parent, so it is detached before being returned again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_issue_system, container, false);
            initView();
        }
        return view;
    }

    private void initView() {
        // The three loading dialogs are built once here and shown or dismissed by the upload,
        // submit and detail requests.
        uploadDialog = DialogUtil.createLoadingDialog(getContext(), "正在上传...");
        submitDialog = DialogUtil.createLoadingDialog(getContext(), "正在提交...");
        loadDialog = DialogUtil.createLoadingDialog(getContext(), "请稍后...");
        client = new BaseClient();
        ll_feedback_software_issues = (LinearLayout) view.findViewById(R.id.ll_feedback_software_issues);
        ll_submit_software_requirements = (LinearLayout) view.findViewById(R.id.ll_submit_software_requirements);
        ll_img_issue_system = (LinearLayout) view.findViewById(R.id.ll_img_issue_system);
        ll_processing_status_issue_system = (LinearLayout) view.findViewById(R.id.ll_processing_status_issue_system);
        iv_ll_feedback_software_issues = (ImageView) view.findViewById(R.id.iv_ll_feedback_software_issues);
        iv_submit_software_requirements = (ImageView) view.findViewById(R.id.iv_submit_software_requirements);
        iv_img1_issue_system = (ImageView) view.findViewById(R.id.iv_img1_issue_system);
        iv_img2_issue_system = (ImageView) view.findViewById(R.id.iv_img2_issue_system);
        iv_img3_issue_system = (ImageView) view.findViewById(R.id.iv_img3_issue_system);
        et_complaints_issue_system = (EditText) view.findViewById(R.id.et_complaints_issue_system);
        tv_num_issue_system = (TextView) view.findViewById(R.id.tv_num_issue_system);
        tv_submit_issue_system = (TextView) view.findViewById(R.id.tv_submit_issue_system);
        tv_processing_status_issue_system = (TextView) view.findViewById(R.id.tv_processing_status_issue_system);
        feedback_id = PreferencesUtil.getInstance().getStringValue("feedback_id", "");
        // Any value other than "sss", including the default used when the key is absent, switches
        // to read-only mode.
        if (!"sss".equals(feedback_id)){
            Log.e("feedback_id",feedback_id + " ");
            ll_feedback_software_issues.setEnabled(false);
            ll_submit_software_requirements.setEnabled(false);
            et_complaints_issue_system.setEnabled(false);
            iv_img1_issue_system.setEnabled(false);
            iv_img2_issue_system.setEnabled(false);
            iv_img3_issue_system.setEnabled(false);
            // The submit button and photo counter are hidden because nothing can be changed in
            // read-only mode.
            tv_submit_issue_system.setVisibility(View.GONE);
            tv_num_issue_system.setVisibility(View.GONE);
            getFeedbackDetail();
        }
        // Listeners are attached in both modes. In read-only mode every view below is disabled or
        // hidden, so no click reaches onClick.
        ll_feedback_software_issues.setOnClickListener(this);
        ll_submit_software_requirements.setOnClickListener(this);
        iv_img1_issue_system.setOnClickListener(this);
        iv_img2_issue_system.setOnClickListener(this);
        iv_img3_issue_system.setOnClickListener(this);
        tv_submit_issue_system.setOnClickListener(this);
    }

    public static IssueSystemFragment newInstance() {
        return new IssueSystemFragment();
    }

    /**
     * Handles taps for the form. The two type rows swap highlight icons and set type_id. A photo
     * slot records img_num before opening the picker. Submit validates the text and calls submit.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_feedback_software_issues:
                iv_ll_feedback_software_issues.setImageResource(R.mipmap.feedback_icon_select);
                iv_submit_software_requirements.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                type_id = 2;
                break;
            case R.id.ll_submit_software_requirements:
                iv_ll_feedback_software_issues.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                iv_submit_software_requirements.setImageResource(R.mipmap.feedback_icon_select);
                type_id = 3;
                break;
            // img_num must be set before the picker opens, because later calls to uploadImage and
            // setImageBitmap use it to pick the target slot.
            case R.id.iv_img1_issue_system:
                img_num = 1;
                Util.showSelectPhoto1(getContext());
                break;
            case R.id.iv_img2_issue_system:
                img_num = 2;
                Util.showSelectPhoto1(getContext());
                break;
            case R.id.iv_img3_issue_system:
                img_num = 3;
                Util.showSelectPhoto1(getContext());
                break;
            case R.id.tv_submit_issue_system:
                // Trimming means text made only of whitespace counts as empty and is rejected with
                // a toast.
                String content = et_complaints_issue_system.getText().toString().trim();
                if ("".equals(content)){
                    ToastManager.showShortText(getContext(),"请填写软件问题或需求");
                    return;
                }
                submit(content);
                break;
        }
    }

    /**
     * Starts an upload of the picked bitmap and shows it in the slot given by img_num. A null
     * bitmap does nothing. The outcome comes back through uploadImageHandler: what 1 carries the
     * object key, what 2 means failure. The dialog is dismissed on success, failure or a thrown
     * exception.
     */
    public void uploadImage(Bitmap bitmap) {
        if (bitmap != null) {
            uploadDialog.show();
            try {
                ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize) {
                    }

                    @Override
                    public void onFailure(String objectKey, OSSException ossException) {
                        Log.e("商品图片上传失败,请重新上传!", objectKey);
                        uploadDialog.dismiss();
                        // Only the failure code is sent. The handler shows the retry toast and
                        // leaves the slot's URL unchanged.
                        uploadImageHandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onSuccess(String objectKey) {
                        Log.e("上传成功", objectKey);
                        uploadDialog.dismiss();
                        // Message.obtain takes a pooled message. obj carries the uploaded object
                        // key, which the handler turns into a URL.
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = objectKey;
                        uploadImageHandler.sendMessage(message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                uploadDialog.dismiss();
            }
            // The preview is set right after the upload starts, so it appears before the result
            // and stays even if the upload fails.
            setImageBitmap(bitmap);
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the fragment. Upload callbacks post here instead of touching views themselves. The slot is
     * read from img_num when the message is handled.
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToastManager.showShortText(getContext(), "图片上传成功");
                if (img_num == 1) {
                    // The stored URL is the fixed image host prefix followed by the object key
                    // returned by the upload.
                    img1_url = "http://images.oss.example/" + msg.obj;
                }else if (img_num == 2){
                    img2_url = "http://images.oss.example/" + msg.obj;
                }else if (img_num == 3){
                    img3_url = "http://images.oss.example/" + msg.obj;
                }
            } else if (msg.what == 2) {
                ToastManager.showShortText(getContext(), "图片上传失败,请重新上传");
            }
        }

    };


    /**
     * Puts the bitmap into the current slot and reveals the next one, so slots open in order. The
     * counter shows the slot number, for example picking slot 2 shows "2/3" and makes slot 3
     * visible.
     */
    private void setImageBitmap(Bitmap bmp) {
        if (img_num == 1) {
            iv_img1_issue_system.setImageBitmap(bmp);
            iv_img2_issue_system.setVisibility(View.VISIBLE);
        } else if (img_num == 2) {
            iv_img2_issue_system.setImageBitmap(bmp);
            iv_img3_issue_system.setVisibility(View.VISIBLE);
        } else if (img_num == 3) {
            iv_img3_issue_system.setImageBitmap(bmp);
        }
        tv_num_issue_system.setText(img_num + "/3");
    }

    /**
     * Builds a JSON-style array of the non-empty URLs in slot order. For example, with only slots
     * 1 and 3 set to a and c, this returns ["a","c"].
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
        // Each entry adds a trailing comma, so the last one is removed here. With no URLs the last
        // character is '[', nothing is removed and the result is "[]".
        if (stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Posts the feedback with user data taken from App.user. On a response with code "1" it
     * restores the empty form: counter, slot images, hidden slots 2 and 3, and the cleared URLs.
     * Any other code shows the server's msg text.
     */
    private void submit(String content){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("typeId", type_id);
        params.put("content", content);
        params.put("img", creatImageUrl());
        params.put("source", "android拓展版");
        params.put("version", Util.getVersion(getContext()));
        params.put("backName", App.user.getNickname());
        params.put("backTel", App.user.getMobile());
        client.otherHttpRequest("http://203.0.113.10:8604/feedback/applyFeedback.do", params, new Response() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("onFailure",arg1 + " ");
                submitDialog.dismiss();
                ToastManager.showShortText(getContext(), "反馈提交失败");
            }

            @Override
            public void onSuccess(Object obj) {
                Log.e("obj", obj.toString() + " ");
                submitDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Uses getString, so a response without code throws JSONException, which is
                    // only printed.
                    if ("1".equals(jsonObject.getString("code"))){
                        ToastManager.showShortText(getContext(), "反馈已提交");
                        et_complaints_issue_system.setText("");
                        tv_num_issue_system.setText("0/3");
                        img_num = 0;
                        iv_img1_issue_system.setImageResource(R.mipmap.feedback_icon_picupdate);
                        iv_img2_issue_system.setVisibility(View.GONE);
                        iv_img3_issue_system.setVisibility(View.GONE);
                        iv_img2_issue_system.setImageResource(R.mipmap.feedback_icon_picupdate);
                        iv_img3_issue_system.setImageResource(R.mipmap.feedback_icon_picupdate);
                        // Clearing the URLs to "" makes creatImageUrl return "[]" for the next
                        // submission unless new photos are uploaded.
                        img1_url = "";
                        img2_url = "";
                        img3_url = "";
                    }else {
                        ToastManager.showShortText(getContext(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the stored feedback for feedback_id and fills the disabled form: text, type highlight,
     * processing reply and images. Only the first entry of response.body is used. An empty body
     * gives a "no data" toast, and a non-"1" code gives a failure toast.
     */
    private void getFeedbackDetail(){
        loadDialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("feedbackId", feedback_id);
        client.otherHttpRequest("http://203.0.113.10:8604/feedback/getFeedbackLogDetail.do", params, new Response() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                loadDialog.dismiss();
                ToastManager.showShortText(getContext(), "获取反馈详情失败");
            }

            @Override
            public void onSuccess(Object obj) {
                loadDialog.dismiss();
                Log.e("obj", obj.toString() + " ");
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if ("1".equals(jsonObject.optString("code"))){
                        JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONArray("body");
                        if (jsonArray != null && jsonArray.length() > 0){
                            JSONObject object = jsonArray.getJSONObject(0);
                            et_complaints_issue_system.setText(object.getString("content"));
                            // A typeId of 79 highlights the first option; any other value,
                            // including a missing one (optInt gives 0), highlights the second.
                            if (object.optInt("typeId") == 79){
                                iv_ll_feedback_software_issues.setImageResource(R.mipmap.feedback_icon_select);
                                iv_submit_software_requirements.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                            }else {
                                iv_ll_feedback_software_issues.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                                iv_submit_software_requirements.setImageResource(R.mipmap.feedback_icon_select);
                            }
                            // The processing row starts hidden and is shown only when
                            // feedbackState is "1", filled with c_content.
                            if ("1".equals(object.getString("feedbackState"))){
                                tv_processing_status_issue_system.setText(object.getString("c_content"));
                                ll_processing_status_issue_system.setVisibility(View.VISIBLE);
                            }
                            // Newlines are stripped from the stored img string before parsing so
                            // they do not end up inside the URLs.
                            setImageView(object.getString("img").replace("\n",""));
                        }else {
                            ToastManager.showShortText(getContext(), "暂无查询到相关数据");
                        }
                    }else {
                        ToastManager.showShortText(getContext(), "获取反馈详情失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses the stored image list by hand and loads the URLs into the slots in order with Glide,
     * using the app icon on load errors. Exactly "[]" hides the whole image row.
     */
    private void setImageView(String s){
        if ("[]".equals(s)){
            ll_img_issue_system.setVisibility(View.GONE);
            return;
        }
        // Strips brackets, backslashes, quotes and spaces, then splits on commas. For example,
        // ["u1", "u2"] becomes u1,u2, which gives two URLs for slots 1 and 2.
        String result = s.replace("[","").replace("]","").replace("\\","").replace("\"","").replace(" ","");
        String[] strings = result.split(",");
        // Slot 1 is always visible, so only slots 2 and 3 need to be made visible when they
        // receive an image.
        if (strings.length == 1){
            Glide.with(getContext()).load(strings[0]).error(R.mipmap.app_icon).into(iv_img1_issue_system);
        }else if (strings.length == 2){
            Glide.with(getContext()).load(strings[0]).error(R.mipmap.app_icon).into(iv_img1_issue_system);
            Glide.with(getContext()).load(strings[1]).error(R.mipmap.app_icon).into(iv_img2_issue_system);
            iv_img2_issue_system.setVisibility(View.VISIBLE);
        }else if (strings.length == 3){
            Glide.with(getContext()).load(strings[0]).error(R.mipmap.app_icon).into(iv_img1_issue_system);
            Glide.with(getContext()).load(strings[1]).error(R.mipmap.app_icon).into(iv_img2_issue_system);
            Glide.with(getContext()).load(strings[2]).error(R.mipmap.app_icon).into(iv_img3_issue_system);
            iv_img2_issue_system.setVisibility(View.VISIBLE);
            iv_img3_issue_system.setVisibility(View.VISIBLE);
        }
        Log.e("ee",result + " ");
    }
}
