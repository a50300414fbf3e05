/*
 * Runs a form that either submits a new feedback entry or shows an existing one read-only, chosen
 * in initView by a preference value. In edit mode, setArrayData fills issue_list with rows for the
 * current type, the adapter writes typed text back into those rows, and onClick checks them with
 * isEmpey before submit posts them with the image URLs. Photos go from the picker through
 * onActivityResult and uploadImage; an asynchronous callback hands the object key to
 * uploadImageHandler, which stores a URL per slot for creatImageUrl to join. In view mode,
 * getFeedbackDetail fetches one entry and fills the description, the images through setImageView,
 * and the rows through getListData and filterListData.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageFactory;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.Util;
import com.rennotia.adapter.SubmitIssueAdapter;
import com.rennotia.bean.SubmitIssueBean;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three image slots and the submit button share onClick, which tells them apart by view id.
 */
public class SubmitIssueActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Selects which rows setArrayData and filterListData build; a missing extra leaves 0, which
     * takes the default branch in setArrayData.
     */
    private int type = 0;
    private EditText et_specific_description_submit_issue, et_remarks_submit_issue;
    private TextView tv_processing_status_issue_submit,tv_num_submit_issue, tv_submit_issue_submit;
    private ImageView iv_img1_submit_issue, iv_img2_submit_issue, iv_img3_submit_issue, iv_red_star_submit_issue1;
    private LinearLayout ll_specific_description_submit_issue, ll_img_submit_issue,ll_processing_status_issue_submit;
    private String img1_url, img2_url, img3_url;
    /**
     * img_num is the slot (1 to 3) tapped last; uploadImage copies it when an upload starts and
     * setImageBitmap reads it for the preview. type_id stays -1 when the extra is missing, and
     * initView then finishes.
     */
    private int img_num = 0, type_id = -1;
    private Dialog uploadDialog, submitDialog, loadDialog;
    private RecyclerView rcv_item_issue_submit;
    private SubmitIssueAdapter adapter;
    /**
     * Read from preferences in initView: only "sss" opens the editable form, and any other value
     * is sent as feedbackId to load an existing entry.
     */
    private String feedback_id = "";
    BaseClient client;
    /**
     * One bean per form row. The adapter's item listener writes typed text back into these beans,
     * so isEmpey and submit read the user's input from here and not from the views.
     */
    private List<SubmitIssueBean> issue_list = new ArrayList<>();


    /**
     * The upload callback is asynchronous, so the object key is passed through this handler, which
     * runs on the thread that created the activity. The slot is the img_num captured when the
     * upload started, carried in arg1. The stored URL is the fixed prefix plus the object
     * key.
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the slot and the object key; what 2 carries no slot, so a failed
            // upload leaves whatever URL that slot already held.
            if (msg.what == 1) {
                ToastUtil.show(SubmitIssueActivity.this, "图片上传成功");
                if (msg.arg1 == 1) {
                    img1_url = "http://images.example/" + msg.obj;

                } else if (msg.arg1 == 2) {
                    img2_url = "http://images.example/" + msg.obj;

                } else if (msg.arg1 == 3) {
                    img3_url = "http://images.example/" + msg.obj;

                }
            } else if (msg.what == 2) {
                ToastUtil.show(SubmitIssueActivity.this, "图片上传失败,请重新上传");
            }
        }
    };

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        Intent intent = getIntent();
        setCenterTxt(intent.getStringExtra("title"));
        type = intent.getIntExtra("type", 0);
        type_id = intent.getIntExtra("type_id", -1);
        uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传...");
        submitDialog = DialogUtil.createLoadingDialog(this, "正在提交...");

        loadDialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        client = new BaseClient();

        // The dialogs already exist at this point, but no view is looked up when the activity
        // finishes here, so every findViewById call must stay below this check.
        if (type_id == -1) {
            finish();
            return;
        }

        ll_specific_description_submit_issue = (LinearLayout) findViewById(R.id.ll_specific_description_submit_issue);
        ll_img_submit_issue = (LinearLayout) findViewById(R.id.ll_img_submit_issue);
        ll_processing_status_issue_submit = (LinearLayout) findViewById(R.id.ll_processing_status_issue_submit);
        et_specific_description_submit_issue = (EditText) findViewById(R.id.et_specific_description_submit_issue);
        et_remarks_submit_issue = (EditText) findViewById(R.id.et_remarks_submit_issue);
        tv_num_submit_issue = (TextView) findViewById(R.id.tv_num_submit_issue);
        iv_img1_submit_issue = (ImageView) findViewById(R.id.iv_img1_submit_issue);
        iv_img2_submit_issue = (ImageView) findViewById(R.id.iv_img2_submit_issue);
        iv_img3_submit_issue = (ImageView) findViewById(R.id.iv_img3_submit_issue);
        iv_red_star_submit_issue1 = (ImageView) findViewById(R.id.iv_red_star_submit_issue1);
        tv_submit_issue_submit = (TextView) findViewById(R.id.tv_submit_issue_submit);
        tv_processing_status_issue_submit = (TextView) findViewById(R.id.tv_processing_status_issue_submit);

        rcv_item_issue_submit = (RecyclerView) findViewById(R.id.rcv_item_issue_submit);


        //对反馈单进行查看
        feedback_id = PreferencesUtil.getInstance().getStringValue("feedback_id", "");
        // View mode disables every input and hides the submit button, counter and star. Disabled
        // views do not deliver clicks, so the listeners attached below only act in edit mode.
        // issue_list stays empty until the server reply fills it.
        if (!"sss".equals(feedback_id)) {
            Log.e("feedback_id", feedback_id + " ");
            rcv_item_issue_submit.setEnabled(false);
            iv_img1_submit_issue.setEnabled(false);
            iv_img2_submit_issue.setEnabled(false);
            iv_img3_submit_issue.setEnabled(false);
            et_specific_description_submit_issue.setEnabled(false);
            et_remarks_submit_issue.setEnabled(false);
            tv_submit_issue_submit.setVisibility(View.GONE);
            tv_num_submit_issue.setVisibility(View.GONE);
            iv_red_star_submit_issue1.setVisibility(View.GONE);
            getFeedbackDetail();

        } else {
            // setArrayData must run first so that the adapter is built on the already filled list.
            setArrayData();
            setIssueAdapter(true);
        }

        iv_img1_submit_issue.setOnClickListener(this);
        iv_img2_submit_issue.setOnClickListener(this);
        iv_img3_submit_issue.setOnClickListener(this);
        tv_submit_issue_submit.setOnClickListener(this);

    }

    /**
     * The adapter receives isEnable: edit mode passes true and view mode passes false.
     */
    private void setIssueAdapter(final boolean isEnable) {
        adapter = new SubmitIssueAdapter(this, issue_list, isEnable);

        LinearLayoutManager llm = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView垂直滚动
                return false;
            }
        };

        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_item_issue_submit.setLayoutManager(llm);
        rcv_item_issue_submit.setAdapter(adapter);

        // position indexes issue_list directly, so the adapter must show that same list in the
        // same order for typed text to land on the right row.
        adapter.setOnItemClickListener(new SubmitIssueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String str, int position) {
                //键盘输入监听
                issue_list.get(position).setContent(str);
            }
        });
    }

    private boolean isEmpty;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_img1_submit_issue:
                img_num = 1;
                Util.showSelectPhoto1(this);

                break;
            case R.id.iv_img2_submit_issue:
                img_num = 2;
                Util.showSelectPhoto1(this);

                break;
            case R.id.iv_img3_submit_issue:
                img_num = 3;
                Util.showSelectPhoto1(this);

                break;
            case R.id.tv_submit_issue_submit:
                // isEmpey reports through the isEmpty field instead of a return value, so the
                // field must be read right after the call; it also shows its own toast for the
                // first problem it finds.
                isEmpey();

                if (!isEmpty) {
                    submitDialog.show();
                    submit();
                }

                break;
        }
    }

    /**
     * Each setListData call passes six arrays read in parallel by index, so a row's name, request
     * key, hint, input type, length and required flag sit at the same position in every array. For
     * example, in type 1 index 3 is backTel with phone input and length 11. Type 1 and the default
     * branch build identical rows.
     */
    private void setArrayData() {
        if (type == 1) {
            setListData(new String[]{"商品编码", "批次号", "安装车型", "联系电话", "联系人", "数量"}, new String[]{"jfcode", "batchNum", "fitCarType", "backTel", "backName", "quantity"}, new String[]{"", "", "此处描述这个产品是安装在哪款车上的", "此处填写修理厂电话，便于沟通", "此处填写修理厂联系人，便于沟通", ""}, new int[]{InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_NUMBER}, new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, 11, Integer.MAX_VALUE, Integer.MAX_VALUE}, new boolean[]{true, false, true, false, false, false});
            et_specific_description_submit_issue.setHint("此处可描述什么时候安装的，行驶了多少公里，出现的状态是什么样的");
        } else if (type == 2) {
            //采购
            setListData(new String[]{"商品编码"}, new String[]{"jfcode"}, new String[]{"如果有多个产品缺货，请用逗号隔开"}, new int[]{InputType.TYPE_CLASS_TEXT}, new int[]{Integer.MAX_VALUE}, new boolean[]{true});

        } else if (type == 3) {
            //安装错误
            setListData(new String[]{"商品编码", "安装车型", "正确产品", "联系电话", "联系人"}, new String[]{"jfcode", "fitCarType", "rightProduct", "backTel", "backName"}, new String[]{"", "", "此处填写安装哪款产品可以使用", "此处填写修理厂电话，便于沟通", "此处填写修理厂联系人，便于沟通"}, new int[]{InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_TEXT}, new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, 11, Integer.MAX_VALUE}, new boolean[]{true, true, false, false, false});
        } else if (type == 5) {
            //需求产品
            setListData(new String[]{"需求车型", "预计需求量"}, new String[]{"needCarType", "quantity"}, new String[]{"", ""}, new int[]{InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_NUMBER}, new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE}, new boolean[]{true, true});
            // Type 5 hides the whole image section.
            ll_img_submit_issue.setVisibility(View.GONE);
        } else if (type == 7) {
            //其他
            setListData(new String[]{"商品编码", "联系电话", "联系人"}, new String[]{"jfcode", "backTel", "backName"}, new String[]{"", "", ""}, new int[]{InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_TEXT}, new int[]{Integer.MAX_VALUE, 11, Integer.MAX_VALUE}, new boolean[]{true, false, false});
            // Showing the star goes with the type 7 check in isEmpey, which requires an uploaded
            // first image.
            iv_red_star_submit_issue1.setVisibility(View.VISIBLE);
        } else {
            //默认质量问题
            setListData(new String[]{"商品编码", "批次号", "安装车型", "联系电话", "联系人", "数量"}, new String[]{"jfcode", "batchNum", "fitCarType", "backTel", "backName", "quantity"}, new String[]{"", "", "此处描述这个产品是安装在哪款车上的", "此处填写修理厂电话，便于沟通", "此处填写修理厂联系人，便于沟通", ""}, new int[]{InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_NUMBER}, new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, 11, Integer.MAX_VALUE, Integer.MAX_VALUE}, new boolean[]{true, false, true, false, false, false});
            et_specific_description_submit_issue.setHint("此处可描述什么时候安装的，行驶了多少公里，出现的状态是什么样的");
        }
    }

    /**
     * Every array must be at least as long as namesArr, or indexing throws. Clearing first means
     * that calling this again replaces the rows instead of appending to them.
     */
    private void setListData(String[] namesArr, String[] parameterArr, String[] hintArr, int[] typeArr, int[] lengthArr, boolean[] requiredArr) {
        issue_list.clear();
        for (int i = 0; i < namesArr.length; i++) {
            SubmitIssueBean bean = new SubmitIssueBean();
            bean.setName(namesArr[i]);
            bean.setParameter(parameterArr[i]);
            bean.setHint(hintArr[i]);
            bean.setInputType(typeArr[i]);
            bean.setLength(lengthArr[i]);
            bean.setRequired(requiredArr[i]);
            issue_list.add(bean);
        }
    }

    /**
     * Stops at the first required row whose content is null or empty, so only one missing field is
     * reported per tap, and the row order from setArrayData decides which.
     */
    private void isEmpey() {

        isEmpty = false;

        for (int i = 0; i < issue_list.size(); i++) {
            SubmitIssueBean submitIssueBean = issue_list.get(i);

            if (submitIssueBean.isRequired() && (submitIssueBean.getContent() == null || "".equals(submitIssueBean.getContent()))) {

                ToastUtil.show(SubmitIssueActivity.this, "请填写" + submitIssueBean.getName());

                isEmpty = true;

                return;
            }

        }
        // img1_url is set only when the success message for slot 1 reaches the handler. Submitting
        // while the first upload is still running fails this check, and so does an upload only to
        // slot 2 or 3.
        if (type == 7) {//其他问题，需要上传图片
            if (img1_url == null || "".equals(img1_url)) {
                ToastUtil.show(SubmitIssueActivity.this, "请至少上传一张图片");
                isEmpty = true;
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or null data leaves every slot unchanged, and only request code 110 is
        // handled.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 110:
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Resolves the picked content uri to a file path through the DATA column. A
                    // null cursor, an empty result or a missing column ends the branch without
                    // uploading.
                    Cursor cursor = cr.query(uri, proj, null, null, null);
                    if (cursor == null) break;
                    // 最后根据索引值获取图片路径
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String path = null;
                    if (cursor.moveToFirst() && index >= 0) {
                        path = cursor.getString(index);
                    }
                    cursor.close();
                    if (path == null) break;
                    // The path goes to ImageFactory.ratio with 500 by 500 as its bounds;
                    // uploadImage ignores a null bitmap, so a failed decode does nothing further.
                    Bitmap bm = ImageFactory.ratio(path, 500f, 500f);
                    uploadImage(bm);
                    break;

            }
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(Bitmap bitmap) {

        if (bitmap != null) {
            uploadDialog.show();
            // Copied into a final local so that a tap on another slot during this upload cannot
            // redirect its key; the callback sends this value as arg1.
            final int slot = img_num;
            try {
                // The callbacks only dismiss the dialog and post messages; the URL fields are
                // written by uploadImageHandler alone.
                ImageUploadUtil.upLoadImage(bitmap, new SaveCallback() {
                    @Override
                    public void onFailure(String objectKey, OSSException ossException) {
                        Log.e("商品图片上传失败,请重新上传!", objectKey);
                        uploadDialog.dismiss();
                        uploadImageHandler.sendEmptyMessage(2);
                    }

                    /**
                     * SaveCallback 是异步上传回调
                     */
                    @Override
                    public void onSuccess(String objectKey) {
                        Log.e("上传成功", objectKey);
                        uploadDialog.dismiss();

                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.arg1 = slot;
                        msg.obj = objectKey;

                        uploadImageHandler.sendMessage(msg);

                    }

                    @Override
                    public void onProgress(String objectKey, int byteCount,
                                           int totalSize) {

                    }

                });
            } catch (Exception e) {
                // When upLoadImage throws, no message is posted, so no URL is stored, yet the
                // preview below is still shown.
                e.printStackTrace();
                uploadDialog.dismiss();
            }
            // The preview is set as soon as the upload starts, before its outcome is known, and
            // uses img_num as it is at this moment.
            setImageBitmap(bitmap);
        }

    }


    /**
     * Shows the bitmap in the current slot and reveals the next one, so slots open in turn:
     * filling slot 1 reveals slot 2, and filling slot 2 reveals slot 3. The counter shows the slot
     * number, not a count, so re-picking slot 1 after slot 3 shows 1/3.
     */
    private void setImageBitmap(Bitmap bm) {
        if (img_num == 1) {
            iv_img1_submit_issue.setImageBitmap(bm);
            iv_img2_submit_issue.setVisibility(View.VISIBLE);
        } else if (img_num == 2) {
            iv_img2_submit_issue.setImageBitmap(bm);
            iv_img3_submit_issue.setVisibility(View.VISIBLE);
        } else if (img_num == 3) {
            iv_img3_submit_issue.setImageBitmap(bm);
        }

        tv_num_submit_issue.setText(img_num + "/3");
    }

    /**
     * Joins the non-empty slot URLs in slot order 1, 2, 3 and skips empty slots; for example, only
     * slot 2 set yields one entry holding that URL.
     */
    private String creatImageUrl() {


        StringBuilder sb = new StringBuilder();
        // Each image writes its own opening quote.
        sb.append("[");


        if (img1_url != null && !"".equals(img1_url)) {
            sb.append("\"");
            sb.append(img1_url);
            sb.append("\",");
        }


        if (img2_url != null && !"".equals(img2_url)) {
            sb.append("\"");
            sb.append(img2_url);
            sb.append("\",");
        }

        if (img3_url != null && !"".equals(img3_url)) {
            sb.append("\"");
            sb.append(img3_url);
            sb.append("\",");
        }

        // With img1 "a" and img2 "b", the builder holds ["a","b", and dropping the last comma
        // gives ["a","b"]. With no images it holds [ and nothing is dropped, giving [].
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * The description and remark are trimmed, while the row contents below are sent as stored by
     * the adapter.
     */
    private void submit() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();

        params.put("userId", App.user.getUserId());
        params.put("typeId", type_id);
        params.put("content", et_specific_description_submit_issue.getText().toString().trim());
        params.put("img", creatImageUrl());
        params.put("source", "android商家端");
        params.put("version", Util.getVersion(this));
        params.put("remark", et_remarks_submit_issue.getText().toString().trim());


        // Each row's content goes under its own request key. An empty backName or backTel row is
        // filled with the account's nickname or mobile, and every other row is sent as it stands,
        // including null for a row never typed into.
        for (int i = 0; i < issue_list.size(); i++) {
            SubmitIssueBean bean = issue_list.get(i);
            String parameter = bean.getParameter();
            String content = bean.getContent();
            if ("backName".equals(parameter)) {
                if (content == null || "".equals(content)) {
                    content = App.user.getNickname();
                }
                params.put("backName", content);
            } else if ("backTel".equals(parameter)) {
                if (content == null || "".equals(content)) {
                    content = App.user.getMobile();
                }
                params.put("backTel", content);
            } else {
                params.put(bean.getParameter(), bean.getContent());
            }

        }

        // Types 2 and 5 have no contact rows, so the account's nickname and mobile are put here
        // directly.
        if (type == 2 || type == 5) {
            params.put("backName", App.user.getNickname());//type==2采购
            params.put("backTel", App.user.getMobile());
        }


        // Only code "1" counts as success; it shows a toast and finishes the activity, and any
        // other code shows the server's msg. A reply that is not JSON or lacks code is caught and
        // printed, leaving the activity open with the dialog dismissed.
        client.postHttpRequest("http://203.0.113.10:8604/feedback/applyFeedback.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("onFailure", msg + " ");
                submitDialog.dismiss();
                ToastUtil.show(SubmitIssueActivity.this, "反馈提交失败");
            }

            @Override
            public void onSuccess(Object o) {

                Log.e("obj", o.toString() + " ");
                submitDialog.dismiss();

                try {
                    JSONObject object = new JSONObject(o.toString());

                    if ("1".equals(object.getString("code")))
                    {
                        ToastUtil.show(SubmitIssueActivity.this, "反馈已提交");
                        finish();
                    } else {
                        ToastUtil.show(SubmitIssueActivity.this, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void getFeedbackDetail() {
        // The dialog is dismissed in both callbacks, including when parsing later fails.
        loadDialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();

        params.put("feedbackId", feedback_id);

        client.postHttpRequest("http://203.0.113.10:8604/feedback/getFeedbackLogDetail.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {

                loadDialog.dismiss();
                ToastUtil.show(SubmitIssueActivity.this, "获取反馈详情失败");

            }

            @Override
            public void onSuccess(Object obj) {
                loadDialog.dismiss();

                Log.e("obj", obj.toString() + " ");
                try {
                    JSONObject json = new JSONObject(obj.toString());

                    // optString yields an empty string for a missing code, so such a reply gets
                    // the failure toast instead of throwing. A missing response, body or field
                    // read with getString throws JSONException, which is caught below and stops
                    // filling at that point.
                    if ("1".equals(json.optString("code"))) {
                        JSONObject response = json.getJSONObject("response");
                        JSONArray body = response.getJSONArray("body");
                        if (body != null && body.length() > 0) {
                            JSONObject jsonObject = body.getJSONObject(0);
                            //内容
                            et_specific_description_submit_issue.setText(jsonObject.getString("content"));
                            String feedbackState = jsonObject.getString("feedbackState");
                            // Only state "3" shows c_content in the processing-status row; other
                            // states leave that row as the layout sets it.
                            if("3".equals(feedbackState)){
                                tv_processing_status_issue_submit.setText(jsonObject.getString("c_content"));
                                ll_processing_status_issue_submit.setVisibility(View.VISIBLE);
                            }
                            // The whole first body entry goes to getListData, which rebuilds the
                            // rows for the current type.
                            getListData(jsonObject.toString());
                            //图片
                            setImageView(jsonObject.getString("img").replace("\n",""));
                        } else {
                            ToastUtil.show(SubmitIssueActivity.this, "暂无查询到相关数据");
                        }
                    }else  ToastUtil.show(SubmitIssueActivity.this, "获取反馈详情失败");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Removes brackets, backslashes, quotes and spaces, then splits on commas; for example, ["a",
     * "b"] becomes a,b and gives two URLs for slots 1 and 2. Only one to three entries are loaded,
     * any other count loads nothing, and a failed load shows ic_new_empty.
     */
    private void setImageView(String imgUrl) {
        if ("[]".equals(imgUrl)) {
            ll_img_submit_issue.setVisibility(View.GONE);
        } else {
            // Dropping backslashes also turns escaped slashes written as \/ back into plain
            // slashes.
            String img = imgUrl.replace("[", "").replace("]", "").replace("\\", "").replace("\"", "").replace(" ", "");
            String[] imgArr = img.split(",");
            if (imgArr.length == 1) {
                Glide.with(this).load(imgArr[0]).error(R.drawable.ic_new_empty).into(iv_img1_submit_issue);
            } else if (imgArr.length == 2) {
                Glide.with(this).load(imgArr[0]).error(R.drawable.ic_new_empty).into(iv_img1_submit_issue);
                Glide.with(this).load(imgArr[1]).error(R.drawable.ic_new_empty).into(iv_img2_submit_issue);
                iv_img2_submit_issue.setVisibility(View.VISIBLE);
            } else if (imgArr.length == 3) {
                Glide.with(this).load(imgArr[0]).error(R.drawable.ic_new_empty).into(iv_img1_submit_issue);
                Glide.with(this).load(imgArr[1]).error(R.drawable.ic_new_empty).into(iv_img2_submit_issue);
                Glide.with(this).load(imgArr[2]).error(R.drawable.ic_new_empty).into(iv_img3_submit_issue);
                iv_img2_submit_issue.setVisibility(View.VISIBLE);
                iv_img3_submit_issue.setVisibility(View.VISIBLE);
            }

            Log.e("ee", img + " ");
        }
    }

    /**
     * Tests the raw JSON text for each key with a plain substring search, then reads that key's
     * value, always in the same fixed order. The resulting beans carry only a display name and
     * content, with no request key or required flag, because view mode never submits them.
     */
    private void getListData(String json) {
        List<SubmitIssueBean> tempList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (isContains(json, "jfcode")) {
                SubmitIssueBean bean = new SubmitIssueBean();
                bean.setName("商品编码");
                bean.setContent(jsonObject.getString("jfcode"));
                tempList.add(bean);
            }
            if (isContains(json, "batchNum")) {
                SubmitIssueBean bean = new SubmitIssueBean();
                bean.setName("批次号");
                bean.setContent(jsonObject.getString("batchNum"));
                tempList.add(bean);
            }
            if (isContains(json, "fitCarType")) {
                SubmitIssueBean bean = new SubmitIssueBean();
                bean.setName("安装车型");
                bean.setContent(jsonObject.getString("fitCarType"));
                tempList.add(bean);
            }
            if (isContains(json, "rightProduct")) {
                SubmitIssueBean bean = new SubmitIssueBean();
                bean.setName("正确产品");
                bean.setContent(jsonObject.getString("rightProduct"));
                tempList.add(bean);
            }
            if (isContains(json, "backTel")) {
                SubmitIssueBean bean = new SubmitIssueBean();
                bean.setName("联系电话");
                bean.setContent(jsonObject.getString("backTel"));
                tempList.add(bean);
            }
            if (isContains(json, "backName")) {
                SubmitIssueBean bean = new SubmitIssueBean();
                bean.setName("联系人");
                bean.setContent(jsonObject.getString("backName"));
                tempList.add(bean);
            }
            if (isContains(json, "quantity")) {
                SubmitIssueBean bean = new SubmitIssueBean();
                // Type 5 labels quantity with its own name so that it matches the type 5 list in
                // filterListData.
                bean.setName(type == 5 ? "预计需求量" : "数量");
                bean.setContent(jsonObject.getString("quantity"));
                tempList.add(bean);
            }

            if (isContains(json, "needCarType")) {
                SubmitIssueBean bean = new SubmitIssueBean();
                bean.setName("需求车型");
                bean.setContent(jsonObject.getString("needCarType"));
                tempList.add(bean);
            }


            filterListData(tempList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes rows from tempList in the order of the current type's name list, appending the first
     * bean whose name matches and skipping names with no match. For example, type 2 with rows for
     * jfcode and backTel keeps only the jfcode row. The rows then go to a disabled adapter.
     */
    private void filterListData(List<SubmitIssueBean> tempList) {
        String[] namesArr = null;
        if (type == 1) {
            namesArr = new String[]{"商品编码", "批次号", "安装车型", "联系电话", "联系人", "数量"};
        } else if (type == 2) {
            namesArr = new String[]{"商品编码"};
        } else if (type == 3) {
            namesArr = new String[]{"商品编码", "安装车型", "正确产品", "联系电话", "联系人"};
        } else if (type == 5) {

            namesArr = new String[]{"需求车型", "预计需求量"};
            ll_img_submit_issue.setVisibility(View.GONE);
        } else if (type == 7) {
            namesArr = new String[]{"商品编码", "联系电话", "联系人"};
        }

        if (namesArr == null) return;

        for (int i = 0; i < namesArr.length; i++) {
            for (int j = 0; j < tempList.size(); j++) {
                SubmitIssueBean bean = tempList.get(j);
                if (namesArr[i].equals(bean.getName())) {
                    issue_list.add(bean);
                    break;
                }
            }
        }
        setIssueAdapter(false);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_submit_issue;
    }

    /**
     * 字符串 s 中是否包含字段 s2
     */
    private boolean isContains(String s, String s2) {

        // A plain substring test, so a key name that appears inside another key or inside a value
        // also counts as present.
        if (s.contains(s2)) {
            return true;
        } else {
            return false;
        }
    }
}
