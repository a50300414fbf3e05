/*
 * Shows a feedback form that either composes and posts a new software-issue or requirement report,
 * or, when given a non-empty feedbackId, shows that stored entry read-only. onCreateView inflates
 * the layout once and caches it. initView then builds the picture adapter and, in read-only mode,
 * locks the form and loads the entry. Pictures travel from lubanCompression through upzImg to the
 * handler, which appends each uploaded URL to pic_list. submit turns that list into an array
 * string with createImageUrl. pic_list, typeId and the loading dialog are shared by the click
 * handlers and by all the asynchronous callbacks.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.bh.biz.R;
import com.bh.biz.adapter.PictureAdapter;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.lidroid.xutils.exception.HttpException;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @Description 问题反馈
 */

public class IssueServiceFragment extends Fragment implements View.OnClickListener {
    /**
     * The view fields are assigned by the generated view binder, which is why they are
     * package-private rather than private; they are null after unbinding.
     */
    LinearLayout ll_feedback_software_issues;
    LinearLayout ll_submit_software_requirements;
    LinearLayout ll_processing_status_issue_service;
    ImageView iv_ll_feedback_software_issues;
    ImageView iv_submit_software_requirements;
    TextView tv_num_issue_service;
    TextView tv_submit_issue_service;
    TextView tv_tip_issue_service;
    TextView tv_processing_status_issue_service;
    RecyclerView rcv_pic_issue_service;
    EditText et_complaints_issue_service;

    /**
     * Cached root view, reused when onCreateView is called again for the same fragment instance.
     */
    private View view;
    private Dialog dialog;
    /**
     * An empty string selects compose mode; any other value read from the arguments selects
     * read-only detail mode and is sent as the lookup key.
     */
    private String feedbackId = "";//反馈ID
    /**
     * Sent with submit; the two chooser rows switch it, and a successful submit resets it to 9.
     */
    private int typeId = 9;//询问/反馈的类型 软件/需求 9.软件问题反馈 17.需求反馈
    private BaseClient client;
    /**
     * Picture URLs shown by the adapter. Filled from the detail response in read-only mode or from
     * finished uploads in compose mode, and serialized by createImageUrl on submit.
     */
    private List<String> pic_list = new ArrayList<>();
    private PictureAdapter pictureAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A View can have only one parent, so a cached view is detached from its previous
        // container before being returned; adding it again while still attached would throw
        // IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_issue_service, container, false);
            // Binding must come before initView, which dereferences the bound fields.
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        // Order matters here: the client and dialog must exist before the detail request,
        // feedbackId must be read before setAdapter uses it to set the adapter's editable flag,
        // and setAdapter must run before getFeedbackDetail, whose response refreshes
        // pictureAdapter. An exception at any step skips the steps after it, including listener
        // registration.
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(getActivity());
            Bundle bundle = getArguments();
            if (bundle != null) {
                feedbackId = bundle.getString("feedbackId");
            }
            setAdapter();
            if (!"".equals(feedbackId)) {
                dialog.show();
                setView();
                getFeedbackDetail();
            }
            ll_feedback_software_issues.setOnClickListener(this);
            ll_submit_software_requirements.setOnClickListener(this);
            tv_submit_issue_service.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    private void setView() {
        // Disabled rows do not fire their click listeners, so the type cannot change in read-only
        // mode even though listeners are still registered afterwards.
        ll_feedback_software_issues.setEnabled(false);
        ll_submit_software_requirements.setEnabled(false);
        et_complaints_issue_service.setEnabled(false);
        tv_submit_issue_service.setVisibility(View.GONE);
        tv_num_issue_service.setVisibility(View.GONE);
        // The tip label is relabelled "feedback pictures" because the picture row now only
        // displays stored images.
        tv_tip_issue_service.setText("反馈图片");
    }

    /**
     * 获取反馈详情
     */
    private void getFeedbackDetail() {
        try {
            // Posts feedbackId and, on code "1", reads the first element of response.body. Each
            // callback path dismisses the dialog that initView showed.
            BaseClient.NetRequestParams para = new BaseClient.NetRequestParams();
            para.put("feedbackId", feedbackId);
            client.postHttpRequest("http://203.0.113.1:8604/feedback/getFeedbackLogDetail.do", para, new Response() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    dialog.dismiss();
                    ToastUtil.show(getActivity(), "获取反馈详情失败");
                }

                @Override
                public void onSuccess(Object arg0) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(arg0.toString());
                        // optString yields "" when code is missing, which falls to the msg branch;
                        // a missing msg then throws and ends in the failure toast.
                        if ("1".equals(jsonObject.optString("code"))) {
                            JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONArray("body");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                JSONObject obj = jsonArray.getJSONObject(0);
                                et_complaints_issue_service.setText(obj.getString("content"));
                                // optInt gives 0 when typeId is absent, so only an exact 9
                                // highlights the software-issue icon and any other value
                                // highlights the requirement icon.
                                if (obj.optInt("typeId") == 9) {
                                    iv_ll_feedback_software_issues.setImageResource(R.mipmap.feedback_icon_select);
                                    iv_submit_software_requirements.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                                } else {
                                    iv_ll_feedback_software_issues.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                                    iv_submit_software_requirements.setImageResource(R.mipmap.feedback_icon_select);
                                }
                                // The handling reply in c_content is shown only when feedbackState
                                // is "1"; otherwise the status row keeps its layout visibility.
                                if ("1".equals(obj.getString("feedbackState"))) {
                                    tv_processing_status_issue_service.setText(obj.getString("c_content"));
                                    ll_processing_status_issue_service.setVisibility(View.VISIBLE);
                                }
                                // img holds the array as text, and newlines are removed before it
                                // is parsed.
                                setImageView(obj.getString("img").replace("\n", ""));
                            } else {
                                ToastUtil.show(getActivity(), "未查询到反馈详情");
                            }
                        } else {
                            ToastUtil.show(getActivity(), jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), "获取反馈详情失败");
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(getActivity(), "获取反馈详情失败");
        }
    }

    private void setImageView(String str) {
        /**调整数据格式显示图片*/
        if ("[]".equals(str)) {
            return;
        }
        str = str.replace("[", "").replace("]", "").replace("\\", "").replace("\"", "").replace(" ", "");
        String strData[] = str.split(",");
        for (int i = 0; i < strData.length; i++) {
            String strImage = strData[i];
            if (!StringUtil.isEmpty(strImage)) {
                pic_list.add(strImage);
            }
        }
        if (pic_list != null && pic_list.size() > 0) {
            pictureAdapter.refreshData(pic_list);
        }
    }

    private void setAdapter() {
        //计算图片格子宽度
        int screenWidth = DensityUtil.getScreenWidth(getActivity());
        float paddingLeft = getResources().getDimension(R.dimen.dp_12);
        float marginLeft = getResources().getDimension(R.dimen.dp_5);
        int grid_imageWidth = (int) ((screenWidth - paddingLeft * 2 - marginLeft * 2) / 3);
        // The last argument is true only in compose mode.
        pictureAdapter = new PictureAdapter(getActivity(), 3, grid_imageWidth, "".equals(feedbackId));
        // The row is laid out horizontally but scrolling is disabled, so it relies on the computed
        // width to fit three cells across.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_pic_issue_service.setLayoutManager(manager);
        rcv_pic_issue_service.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<String> list, int position, int type) {
                // Type 0 opens the picture selector, type 1 shows the image at position full-size,
                // and type 2 deletes it from pic_list and updates the count shown as n/3.
                if (type == 0) {
                    ImageUtil.pictureSelector(getActivity(), false);
                } else if (type == 1) {
                    ImageUtil.seeBigImage(getActivity(), list, position);
                } else if (type == 2) {
                    pic_list.remove(position);
                    pictureAdapter.refreshData(pic_list);
                    tv_num_issue_service.setText(pic_list.size() + "/3");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The two chooser rows swap the selected icon and set typeId to 9 or 17. Submitting
        // requires non-blank trimmed text, and the dialog shown here is dismissed by whichever
        // callback of submit runs.
        switch (v.getId()) {
            case R.id.ll_feedback_software_issues://软件问题反馈
                iv_ll_feedback_software_issues.setImageResource(R.mipmap.feedback_icon_select);
                iv_submit_software_requirements.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                typeId = 9;
                break;
            case R.id.ll_submit_software_requirements://需求反馈
                iv_ll_feedback_software_issues.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                iv_submit_software_requirements.setImageResource(R.mipmap.feedback_icon_select);
                typeId = 17;
                break;
            case R.id.tv_submit_issue_service:
                String content = et_complaints_issue_service.getText().toString().trim();
                if ("".equals(content)) {
                    ToastUtil.show(getActivity(), "请填写需要反馈的问题");
                    return;
                }
                dialog.show();
                submit(content);
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void submit(final String content) {
        try {
            // The request carries the user, typeId, text, the picture array string, a fixed source
            // tag, the app version name, and the stored nickname and mobile number.
            BaseClient.NetRequestParams para = new BaseClient.NetRequestParams();
            para.put("userId", UserUtil.getUserId(getActivity()));
            para.put("typeId", this.typeId);
            para.put("content", content);
            para.put("img", createImageUrl());
            para.put("source", "android商家通");
            para.put("version", UpdateUtils.getVersionName(getActivity()));
            para.put("backName", UserUtil.getData(getActivity(), "nickname"));
            para.put("backTel", UserUtil.getData(getActivity(), "mobile"));

            client.postHttpRequest("http://203.0.113.1:8604/feedback/applyFeedback.do", para, new Response() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    dialog.dismiss();
                    ToastUtil.show(getActivity(), "反馈提交失败");
                }

                @Override
                public void onSuccess(Object arg0) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(arg0.toString());
                        // Unlike the detail request, getString throws when code is missing, which
                        // lands in the catch and shows the failure toast.
                        if ("1".equals(jsonObject.getString("code"))) {
                            ToastUtil.show(getActivity(), "反馈已提交");
                            // On success the form returns to its initial state: the software-issue
                            // type, empty text, a 0/3 count and no pictures.
                            iv_ll_feedback_software_issues.setImageResource(R.mipmap.feedback_icon_select);
                            iv_submit_software_requirements.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                            typeId = 9;
                            et_complaints_issue_service.setText("");
                            tv_num_issue_service.setText("0/3");
                            pic_list.clear();
                            pictureAdapter.refreshData(pic_list);
                        } else {
                            ToastUtil.show(getActivity(), jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), "反馈提交失败");
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(getActivity(), "反馈提交失败");
        }
    }

    /**
     * 创建反馈图片链接
     */
    private String createImageUrl() {
        // Defaults to "[]" for an empty list or for all-blank entries. For example, [a, b] builds
        // "a","b", and dropping the last comma gives ["a","b"], which is the same shape
        // setImageView parses. The length check keeps deleteCharAt from receiving -1.
        String img = "[]";
        try {
            if (pic_list != null && pic_list.size() > 0) {
                StringBuilder imageUrl = new StringBuilder();
                for (int i = 0; i < pic_list.size(); i++) {
                    String url = pic_list.get(i);
                    if (!StringUtil.isEmpty(url)) {
                        imageUrl.append("\"");
                        imageUrl.append(url);
                        imageUrl.append("\",");
                    }
                }
                if (imageUrl.toString().length() > 0) {
                    imageUrl.deleteCharAt(imageUrl.toString().length() - 1);
                    img = "[" + imageUrl.toString() + "]";
                }
            }
        } catch (Exception e) {
        }
        return img;
    }

    /**
     * 初始化时获取传递的参数
     */
    public static IssueServiceFragment newInstance(String feedbackId) {
        // Passing the id through arguments lets it survive fragment recreation; initView reads it
        // back.
        Bundle args = new Bundle();
        args.putString("feedbackId", feedbackId);
        IssueServiceFragment fragment = new IssueServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the view fields, which is why the handler checks tv_num_issue_service
        // before touching the list and adapter.
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void lubanCompression(String path) {
        try {
            // Compresses the image at path, and onStart shows the dialog. On success the
            // compressed file is decoded to a Bitmap and handed to upzImg, whose callbacks dismiss
            // the dialog; on error the dialog is dismissed here.
            Luban.with(getActivity())
                    .load(path)
                    .putGear(Luban.THIRD_GEAR)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            upzImg(bitmap);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialog.dismiss();
                            ToastUtil.show(getActivity(), "图片上传失败");
                        }
                    }).launch();
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * 上传图片
     */
    private void upzImg(Bitmap bitmap) {
        // Upload results are not applied here. They are posted to the handler as what -1 for
        // failure or what 1 with the returned key in obj, so the list and view updates run on the
        // handler's looper.
        try {
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
                @Override
                public void onProgress(String arg0, int arg1, int arg2) {
                    Log.e("上传进度", "arg0:" + arg0 + "   arg1:" + arg1 + "   arg2:" + arg2);
                }

                @Override
                public void onFailure(String arg0, OSSException arg1) {
                    dialog.dismiss();
                    Message msg = new Message();
                    msg.what = -1;
                    handler.sendMessage(msg);
                }

                @Override
                public void onSuccess(String arg0) {
                    dialog.dismiss();
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = arg0;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == -1) {
                ToastUtil.show(getActivity(), "图片上传失败");
            } else if (what == 1) {
                ToastUtil.show(getActivity(), "图片上传成功");
                // The public URL is the fixed image base followed by the key returned by the
                // upload. If the views are already unbound, the URL is dropped without being added
                // to pic_list.
                String url = "http://images.example/" + msg.obj;
                Log.e("图片地址", url);
                if (tv_num_issue_service == null) {
                    return;
                }
                pic_list.add(url);
                pictureAdapter.refreshData(pic_list);
                tv_num_issue_service.setText(pic_list.size() + "/3");
            }
        }
    };
}
