/*
 * Shows a form for sending a software issue or a software requirement with up to three pictures,
 * or a read-only view of an earlier feedback when the stored feedback id is anything other than
 * the marker value "sss". onCreateView inflates the layout once, and initView wires the views,
 * creates three loading dialogs and either leaves the form editable or locks it and calls
 * getFeedbackDetail. Tapping a picture slot sets img_num before the photo picker opens.
 * uploadImage then uploads the chosen bitmap and shows it, and uploadImageHandler stores the
 * returned name as a URL in the slot img_num names. submit posts the text, type_id and the URLs
 * joined by creatImageUrl, and clears the form on success.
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

public class IssueServiceFragment extends Fragment implements View.OnClickListener {
    private View view;
    private LinearLayout ll_submit_software_requirements, //提交软件需求
            ll_feedback_software_issues;//反馈软件问题
    private ImageView iv_submit_software_requirements, iv_ll_feedback_software_issues, //反馈软件问题
            iv_img1_issue_system, iv_img2_issue_system, iv_img3_issue_system;
    private LinearLayout ll_processing_status_issue_system, ll_img_issue_system;
    private TextView tv_processing_status_issue_system, tv_num_issue_system, tv_submit_issue_system;
    private EditText et_complaints_issue_system;
    /**
     * Slot (1 to 3) that the next picked picture belongs to; 0 means none. onClick sets it before
     * the picker opens, and setImageBitmap, the upload handler and the reset after submit all read
     * or write it, so it must keep its value until the upload reply arrives.
     */
    private int img_num = 0;
    /**
     * Sent as typeId. It starts at 9, and onClick switches it between 9 and 17 as the two type
     * rows are tapped.
     */
    private int type_id = 9; //问题反馈
    private Dialog uploadDialog;
    /**
     * Each slot URL stays null until an upload succeeds and is set to "" after a successful
     * submit; creatImageUrl skips both null and empty values.
     */
    private String img1_url, img2_url, img3_url;

    private Dialog submitDialog, loadDialog;
    BaseClient client;
    /**
     * Read from preferences in initView. "sss" keeps the form editable; any other value, including
     * the empty default when nothing is stored, gives read-only mode and is posted as feedbackId.
     */
    private String feedback_id = "";

    public static IssueServiceFragment newInstance() {
        return new IssueServiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls. A reused view must be detached from its old
        // parent before it is returned, because a View can have only one parent and adding it
        // again throws IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_issue_service_old, container, false);

            // initView runs only on the first inflation, so the dialogs, client and listeners are
            // not created twice.
            initView();
        }
        return view;
    }

    private void initView() {

        // The dialogs are created once and are shown and dismissed by the upload and network
        // callbacks below.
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

        // feedback_id 不是 "sss" 时只读展示已有反馈详情
        feedback_id = PreferencesUtil.getInstance().getStringValue("feedback_id", "");
        // In read-only mode the type rows, text box and picture slots are disabled and the submit
        // button and counter are hidden. The stored feedback is then loaded into the same widgets.
        if (!"sss".equals(feedback_id)) {
            Log.e("feedback_id", feedback_id + " ");
            ll_feedback_software_issues.setEnabled(false);
            ll_submit_software_requirements.setEnabled(false);
            et_complaints_issue_system.setEnabled(false);
            iv_img1_issue_system.setEnabled(false);
            iv_img2_issue_system.setEnabled(false);
            iv_img3_issue_system.setEnabled(false);
            tv_submit_issue_system.setVisibility(View.GONE);
            tv_num_issue_system.setVisibility(View.GONE);

            getFeedbackDetail();
        }

        // Listeners are attached in both modes; disabled views do not deliver clicks, so in
        // read-only mode only the enabled views react.
        ll_feedback_software_issues.setOnClickListener(this);
        ll_submit_software_requirements.setOnClickListener(this);
        iv_img1_issue_system.setOnClickListener(this);
        iv_img2_issue_system.setOnClickListener(this);
        iv_img3_issue_system.setOnClickListener(this);
        tv_submit_issue_system.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_feedback_software_issues:
                // Both icons are set on every tap, so exactly one type row looks selected.
                iv_ll_feedback_software_issues.setImageResource(R.mipmap.feedback_icon_select);
                iv_submit_software_requirements.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                type_id = 9;//问题反馈
                break;
            case R.id.ll_submit_software_requirements:
                iv_ll_feedback_software_issues.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                iv_submit_software_requirements.setImageResource(R.mipmap.feedback_icon_select);
                type_id = 17;//需求反馈
                break;
            case R.id.iv_img1_issue_system:
                // img_num is set before the picker opens so that the bitmap and URL that arrive
                // later land in this slot.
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

                // The text is trimmed, so whitespace-only input is rejected by the empty check as
                // well.
                String content = et_complaints_issue_system.getText().toString().trim();
                if ("".equals(content)) {
                    ToastManager.showShortText(getContext(), "请填写软件问题或需求");
                    return;
                }
                // Pictures are optional; with no uploads, creatImageUrl yields "[]".
                submit(content);
                break;
        }

    }

    /**
     * The default Handler constructor binds to the looper of the thread that creates the fragment,
     * so upload callbacks post here to change fields and show toasts. what 1 carries the uploaded
     * name in obj; what 2 means failure.
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToastManager.showShortText(getContext(), "图片上传成功");
                if (img_num == 1) {
                    // The URL is the fixed prefix plus the returned name, stored in the slot
                    // img_num names; with img_num 2 only img2_url changes.
                    img1_url = "http://feedback-images.example/" + msg.obj;

                } else if (img_num == 2) {
                    img2_url = "http://feedback-images.example/" + msg.obj;

                } else if (img_num == 3) {
                    img3_url = "http://feedback-images.example/" + msg.obj;
                }
            } else if (msg.what == 2) {
                // On failure the slot URL keeps its previous value while the preview still shows
                // the new bitmap.
                ToastManager.showShortText(getContext(), "图片上传失败,请重新上传");
            }
        }
    };

    /**
     * A null bitmap does nothing. Otherwise the upload dialog is shown and the upload starts; its
     * callbacks dismiss the dialog and post the result to uploadImageHandler.
     */
    public void uploadImage(Bitmap map) {
        if (map != null) {
            uploadDialog.show();
            try {
                ImageUploadUtil.doUploadRegisters(map, new SaveCallback() {
                    @Override
                    public void onSuccess(String url) {
                        Log.e("上传成功", url);
                        uploadDialog.dismiss();

                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = url;
                        uploadImageHandler.sendMessage(message);
                    }

                    @Override
                    public void onProgress(String s, int i, int i1) {

                    }

                    @Override
                    public void onFailure(final String s, OSSException e) {
                        Log.e("商品图片上传失败,请重新上传!", s);
                        uploadDialog.dismiss();
                        uploadImageHandler.sendEmptyMessage(2);
                    }
                });

            } catch (Exception e) {
                // If starting the upload throws, only the dialog is dismissed; no handler message
                // is sent, so the slot URL stays as it was.
                e.printStackTrace();
                uploadDialog.dismiss();
            }
            // The preview is set right after the upload starts, without waiting for its result.
            setImageBitmap(map);
        }
    }

    /**
     * Fills slot img_num and reveals the next slot, so slots open one at a time. The counter shows
     * the slot index, not a count of uploads: picking slot 2 shows "2/3" and makes slot 3 visible.
     */
    private void setImageBitmap(Bitmap map) {
        if (img_num == 1) {
            iv_img1_issue_system.setImageBitmap(map);
            iv_img2_issue_system.setVisibility(View.VISIBLE);
        } else if (img_num == 2) {
            iv_img2_issue_system.setImageBitmap(map);
            iv_img3_issue_system.setVisibility(View.VISIBLE);
        } else if (img_num == 3) {
            iv_img3_issue_system.setImageBitmap(map);
        }
        tv_num_issue_system.setText(img_num + "/3");
    }

    /**
     * 生成图片url
     */
    private String creatImageUrl() {
        // Builds a JSON array text from the non-empty URLs in slot order. For example, img1 "a",
        // img2 null and img3 "c" give ["a","c"]. With no URLs the builder holds only "[", so the
        // comma check leaves it alone and the result is "[]".
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("[");
        if (img1_url != null && !"".equals(img1_url)) {
            stringBuilder.append("\"");
            stringBuilder.append(img1_url);
            stringBuilder.append("\",");
        }
        if (img2_url != null && !"".equals(img2_url)) {
            stringBuilder.append("\"");
            stringBuilder.append(img2_url);
            stringBuilder.append("\",");
        }
        if (img3_url != null && !"".equals(img3_url)) {
            stringBuilder.append("\"");
            stringBuilder.append(img3_url);
            stringBuilder.append("\",");
        }
        // Only the one trailing comma is removed, because each appended URL ends with a comma.
        if (stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        stringBuilder.append("]");

        return stringBuilder.toString();
    }

    private void submit(String content) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("typeId", Integer.valueOf(type_id));
        params.put("content", content);
        // 图片数组，以 JSON 数组格式的字符串提交
        params.put("img", creatImageUrl());
        // source and version tell the server which client build sent the feedback.
        params.put("source", "android拓展版");
        params.put("version", Util.getVersion(getContext()));
        params.put("backName", App.user.getNickname());
        params.put("backTel", App.user.getMobile());

        // Success means the JSON reply has code "1". getString throws JSONException when code is
        // missing; that is caught below and the form is left unchanged.
        client.otherHttpRequest("http://203.0.113.10:8604/feedback/applyFeedback.do", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                Log.e("obj", obj.toString() + " ");
                submitDialog.dismiss();

                try {
                    JSONObject js = new JSONObject(obj.toString());
                    if ("1".equals(js.getString("code"))) {
                        ToastManager.showShortText(getContext(), "反馈已提交");
                        // 清空数据
                        et_complaints_issue_system.setText("");
                        // The reset returns the form to its first state: counter "0/3", img_num 0,
                        // slot 1 back to the placeholder, slots 2 and 3 hidden and reset, and URLs
                        // emptied so the next submit sends "[]" unless new pictures are uploaded.
                        tv_num_issue_system.setText("0/3");
                        img_num=0;
                        iv_img1_issue_system.setImageResource(R.mipmap.feedback_icon_picupdate);
                        iv_img2_issue_system.setVisibility(View.GONE);
                        iv_img3_issue_system.setVisibility(View.GONE);
                        iv_img2_issue_system.setImageResource(R.mipmap.feedback_icon_picupdate);
                        iv_img3_issue_system.setImageResource(R.mipmap.feedback_icon_picupdate);
                        img1_url = "";
                        img2_url = "";
                        img3_url = "";

                    } else {
                        // For any other code the server's msg text is shown and the form is kept,
                        // so the user can retry.
                        ToastManager.showShortText(getContext(), js.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                Log.e("onFailure", msg + " ");
                // On a transport failure the form is kept as typed.
                submitDialog.dismiss();
                ToastManager.showShortText(getContext(), "反馈提交失败");
            }
        });
    }

    /**
     * 查询最近反馈详情
     */
    private void getFeedbackDetail() {
        // Posts feedback_id and expects response.body to be an array; only its first element is
        // shown.
        loadDialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("feedbackId", feedback_id);
        client.otherHttpRequest("http://203.0.113.10:8604/feedback/getFeedbackLogDetail.do", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                loadDialog.dismiss();
                Log.e("obj", obj.toString() + " ");

                try {
                    JSONObject js = new JSONObject(obj.toString());
                    // optString turns a missing code into "", which falls to the failure toast
                    // instead of throwing.
                    if ("1".equals(js.optString("code"))) {
                        JSONArray ja = js.getJSONObject("response").getJSONArray("body");
                        if (ja != null && ja.length() > 0) {
                            JSONObject je = ja.getJSONObject(0);
                            et_complaints_issue_system.setText(je.getString("content"));
                            int type = je.optInt("typeId");
                            // Any typeId other than 9 is shown as a requirement.
                            if (type == 9) {
                                //反馈软件问题
                                iv_ll_feedback_software_issues.setImageResource(R.mipmap.feedback_icon_select);
                                iv_submit_software_requirements.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                            } else {
                                //需求反馈
                                iv_ll_feedback_software_issues.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                                iv_submit_software_requirements.setImageResource(R.mipmap.feedback_icon_select);
                            }
                            // 如果处理状态是1 就显示
                            if ("1".equals(je.getString("feedbackState"))) {
                                tv_processing_status_issue_system.setText(je.getString("c_content"));
                                ll_processing_status_issue_system.setVisibility(View.VISIBLE);
                            }

                            // Newlines are removed from the stored picture list before it is
                            // parsed.
                            setImageView(je.getString("img").replace("\n", ""));
                        } else {
                            ToastManager.showShortText(getContext(), "暂无查询到相关数据");
                        }
                    } else {
                        ToastManager.showShortText(getContext(), "获取反馈详情失败");
                    }
                } catch (JSONException e) {
                    // A missing field stops filling at that point, so widgets set earlier keep
                    // their new values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                loadDialog.dismiss();
                ToastManager.showShortText(getContext(), "获取反馈详情失败");
            }
        });
    }

    /**
     * 处理图片
     */
    private void setImageView(String img) {
        // The exact text "[]" hides the whole picture row. Any other text has its brackets,
        // backslashes, quotes and spaces removed and is split on commas. For example, ["u1","u2"]
        // becomes u1,u2, which loads two pictures into slots 1 and 2 and reveals slot 2. A list of
        // more than three entries loads none, and a failed load shows the app icon.
        if ("[]".equals(img)) {
            ll_img_issue_system.setVisibility(View.GONE);
            return;
        }
        img = img.replace("[", "").replace("]", "").replace("\\", "").replace("\"", "").replace(" ", "");
        String[] images = img.split(",");
        if (images.length == 1) {
            Glide.with(getContext()).load(images[0]).error(R.mipmap.app_icon).into(iv_img1_issue_system);
        } else if (images.length == 2) {
            Glide.with(getContext()).load(images[0]).error(R.mipmap.app_icon).into(iv_img1_issue_system);
            Glide.with(getContext()).load(images[1]).error(R.mipmap.app_icon).into(iv_img2_issue_system);
            iv_img2_issue_system.setVisibility(View.VISIBLE);
        } else if (images.length == 3) {
            Glide.with(getContext()).load(images[0]).error(R.mipmap.app_icon).into(iv_img1_issue_system);
            Glide.with(getContext()).load(images[1]).error(R.mipmap.app_icon).into(iv_img2_issue_system);
            Glide.with(getContext()).load(images[2]).error(R.mipmap.app_icon).into(iv_img3_issue_system);
            iv_img2_issue_system.setVisibility(View.VISIBLE);
            iv_img3_issue_system.setVisibility(View.VISIBLE);
        }
        Log.e("ee", img + " ");
    }

}
