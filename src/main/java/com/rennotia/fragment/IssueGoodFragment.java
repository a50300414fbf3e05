/*
 * Shows a two-pane picker of feedback categories for goods problems, along with a description box
 * and up to three photo slots, and posts the finished feedback. When the view is first built, it
 * loads the top-level categories for parent id 4 into the left list, highlights one row, and loads
 * that row's child categories into a two-column grid. Tapping a child opens SubmitIssueActivity.
 * Tapping a photo slot records its number in img_num, which decides where the next uploaded bitmap
 * is previewed and where its returned URL is stored. Submitting sends type_id, the trimmed text
 * and a bracketed array built from the stored URLs, and finishes the activity when the server
 * returns code "1".
 */
package com.rennotia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.PreferencesUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.utils.Util;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.activity.SubmitIssueActivity;
import com.rennotia.adapter.RightIssueGoodAdapter;
import com.rennotia.bean.IssueBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品问题种类选择
 */
public class IssueGoodFragment extends Fragment implements View.OnClickListener {

    private TextView tv_submit_issue_submit;
    private RecyclerView rcv_right_type_issue_good;
    private ListView lv_left_type_good_issue;
    private View view;
    /**
     * Top-level categories. A successful load replaces this list outright, so LeftAdapter reads
     * the field on every call instead of keeping its own copy.
     */
    private List<IssueBean> left_type = new ArrayList<>();
    /**
     * Child categories of the highlighted left row. Each successful load points this field at the
     * newly parsed list, which setRightAdapter then hands to the grid adapter.
     */
    private List<IssueBean> right_type = new ArrayList<>();
    /**
     * Query dialog that initView shows before the first request; the category callbacks dismiss
     * it.
     */
    private Dialog dialog;
    /**
     * Position of the highlighted left row. It starts at 0 to match the first category, which
     * getLeftTypeData loads by default.
     */
    private int index = 0;
    private LeftAdapter leftAdapter = null;
    private RightIssueGoodAdapter rightAdapter = null;
    private LinearLayout ll_kong_empty;
    /**
     * Category id sent as typeId on submit. It is set to the first category after loading and to
     * the tapped row on each left click.
     */
    private int type_id;
    private TextView tv_num_submit_issue;
    private ImageView iv_img1_submit_issue, iv_img2_submit_issue, iv_img3_submit_issue;
    private EditText et_specific_description_submit_issue;
    /**
     * Photo slot (1 to 3) tapped most recently, or 0 before any tap. uploadImage, setImageBitmap
     * and the handler all branch on it, so it must be set before a bitmap is passed in.
     */
    private int img_num = 0;
    private Dialog uploadDialog;
    /**
     * Each field stays null until its slot's upload succeeds; creatImageUrl skips null or empty
     * entries.
     */
    private String img1_url, img2_url, img3_url;

    public static IssueGoodFragment newInstance() {
        IssueGoodFragment fragment = new IssueGoodFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is kept in a field. When the fragment's view is requested again, the
        // cached view is detached from its old parent first, because a View can have only one
        // parent. Inflation, wiring and the first category request therefore run only once.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_issue_good, container, false);
            initView();
            getLeftTypeData();
        }
        return view;
    }

    /**
     * Must run after view is inflated. It builds both loading dialogs and leaves the query dialog
     * showing; the getLeftTypeData callbacks close it.
     */
    private void initView() {

        et_specific_description_submit_issue = (EditText) view.findViewById(R.id.et_specific_description_submit_issue);
        tv_submit_issue_submit = (TextView) view.findViewById(R.id.tv_submit_issue_submit);
        tv_submit_issue_submit.setOnClickListener(this);
        uploadDialog = DialogUtil.createLoadingDialog(getActivity(), "正在上传...");
        tv_num_submit_issue = (TextView) view.findViewById(R.id.tv_num_submit_issue);
        iv_img1_submit_issue = (ImageView) view.findViewById(R.id.iv_img1_submit_issue);
        iv_img2_submit_issue = (ImageView) view.findViewById(R.id.iv_img2_submit_issue);
        iv_img3_submit_issue = (ImageView) view.findViewById(R.id.iv_img3_submit_issue);
        iv_img1_submit_issue.setOnClickListener(this);
        iv_img2_submit_issue.setOnClickListener(this);
        iv_img3_submit_issue.setOnClickListener(this);
        dialog = DialogUtil.createLoadingDialog(getContext(), "正在查询...");
        lv_left_type_good_issue = (ListView) view.findViewById(R.id.lv_left_type_good_issue);
        rcv_right_type_issue_good = (RecyclerView) view.findViewById(R.id.rcv_right_type_issue_good);
        ll_kong_empty = (LinearLayout) view.findViewById(R.id.ll_kong_empty);
        // Created here, but attached to the list only after a non-empty category list arrives.
        leftAdapter = new LeftAdapter();
        dialog.show();
        lv_left_type_good_issue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // type_id follows the tapped row even when the check below ignores the tap.
                type_id = left_type.get(position).getId();
                // Tapping the row that is already highlighted fetches nothing. For example, with
                // index 0, tapping position 2 sets index to 2, redraws the highlight and requests
                // the children of row 2.
                if (position >= 0 && position < left_type.size() && position != index && leftAdapter != null) {
                    index = position;
                    leftAdapter.notifyDataSetChanged();
                    getRightTypeData(left_type.get(index).getId() + "");
                }
            }
        });
    }
    /**
     * Holds a row's two child views so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView tv_name_left_issue_type;
        RoundedImageView riv_check_mark_left_issue_type;
    }

    /**
     * Renders left_type. The row at index gets the app colour and a visible check mark; other rows
     * get grey text and an INVISIBLE mark, which still takes up space, so the text does not shift.
     */
    private class LeftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            //  判断数据源是否为null--三目运算符
            return left_type == null ? 0 : left_type.size();
        }

        @Override
        public Object getItem(int position) {
            return left_type.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            //  判断convertView是否为null
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_left_type_good_issue_layout, null);
                vh = new ViewHolder();
                vh.tv_name_left_issue_type = (TextView) convertView.findViewById(R.id.tv_name_left_issue_type);
                vh.riv_check_mark_left_issue_type = (RoundedImageView) convertView.findViewById(R.id.riv_check_mark_left_issue_type);
                //  convertView和我们的ViewHolder存储我们的布局内容
                convertView.setTag(vh);
            } else {
                //  只要是convertView复用了，我们就取出它里面存储的内容（即使用存储过的布局内容）
                vh = (ViewHolder) convertView.getTag();
            }
            // 设置数据
            vh.tv_name_left_issue_type.setText(left_type.get(position).getName());
            // Both branches set colour and visibility because a recycled row keeps whatever state
            // the previous row left on it.
            if (position == index) {
                vh.tv_name_left_issue_type.setTextColor(getResources().getColor(R.color.app_color));
                vh.riv_check_mark_left_issue_type.setVisibility(View.VISIBLE);
            } else {
                vh.tv_name_left_issue_type.setTextColor(getResources().getColor(R.color.font_color_66));
                vh.riv_check_mark_left_issue_type.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }
    /**
     * Receives upload results as messages: what 1 means success, with obj holding the returned
     * key, and what 2 means failure. img_num is read when the message is handled, not when the
     * upload started.
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToastManager.showShortText(getContext(), "图片上传成功");
                if (img_num == 1) {
                    // The stored URL is a fixed bucket base followed by the key returned by the
                    // upload.
                    img1_url = "http://oss-bucket.example/" + msg.obj;
                } else if (img_num == 2) {
                    img2_url = "http://oss-bucket.example/" + msg.obj;

                } else if (img_num == 3) {
                    img3_url = "http://oss-bucket.example/" + msg.obj;
                }
            } else if (msg.what == 2) {
                ToastManager.showShortText(getContext(), "图片上传失败,请重新上传");
            }

        }
    };

    /**
     * 上传图片
     */
    public void uploadImage(final Bitmap bitmap) {
        // A null bitmap does nothing. Otherwise the upload starts asynchronously, and the slot
        // preview is set right away, whatever the upload's result turns out to be.
        if (bitmap != null) {
            uploadDialog.show();
            try {
                // Success and failure are forwarded to uploadImageHandler, so the toast and the
                // URL field are updated on the handler's thread.
                ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
                    @Override
                    public void onFailure(String s, OSSException e) {
                        Log.e("商品图片上传失败,请重新上传!", s);
                        uploadDialog.dismiss();
                        uploadImageHandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onProgress(String s, int i, int i1) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e("上传成功", s);
                        uploadDialog.dismiss();
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = s;
                        uploadImageHandler.sendMessage(msg);
                    }

                });
            } catch (Exception e) {
                // If starting the upload throws, only the dialog is dismissed; no URL is stored,
                // but the preview below is still shown.
                e.printStackTrace();
                uploadDialog.dismiss();
            }
            //  设置为显示状态
            setImageBitmap(bitmap);
        }
    }

    private void setImageBitmap(Bitmap bitmap) {

        // Fills slot img_num and reveals the next slot, so slots open one at a time.
        if (img_num == 1) {
            iv_img1_submit_issue.setImageBitmap(bitmap);
            iv_img2_submit_issue.setVisibility(View.VISIBLE);
        } else if (img_num == 2) {
            iv_img2_submit_issue.setImageBitmap(bitmap);
            iv_img3_submit_issue.setVisibility(View.VISIBLE);
        } else if (img_num == 3) {
            iv_img3_submit_issue.setImageBitmap(bitmap);
        }
        // The counter shows the slot number, not a count. Filling slot 2 shows "2/3" even if slot
        // 1 failed to upload.
        tv_num_submit_issue.setText(img_num + "/3");
    }

    /**
     * 获取左侧类型列表数据
     */
    private void getLeftTypeData() {
        //  定义一个请求参数
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Fixed parent id for the left list. Page 1 with 1000 rows asks for every category in a
        // single page.
        params.put("pid", "4");
        params.put("page", "1");
        params.put("row", "1000");
        //  发送请求
        new BaseClient().otherHttpRequest("http://203.0.113.10:8604/feedback/getFeedBackTypes.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String msg) {
                ToastManager.showShortText(getContext(), "获取产品类别失败");
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object obj) {
                Log.e("left_type", obj.toString() + " ");
                dialog.dismiss();
                try {
                    JSONObject jb = new JSONObject(obj.toString());
                    // Only code "1" counts as success; the category array lives under
                    // response.body.
                    if ("1".equals(jb.optString("code"))) {
                        JSONObject jsonObject = jb.getJSONObject("response");
                        left_type = JsonUtil.getBodyList(jsonObject.toString(), "body", new TypeToken<List<IssueBean>>() {});
                        // The adapter is attached, and the children of the first category loaded,
                        // only for a non-empty list. This matches index starting at 0.
                        if (left_type != null && left_type.size() > 0) {
                            type_id = left_type.get(0).getId();
                            lv_left_type_good_issue.setAdapter(leftAdapter);
                            getRightTypeData(left_type.get(0).getId() + "");
                        }
                    } else {
                        // jb.getString throws if msg is missing; the catch below then handles it.
                        ToastManager.showShortText(getContext(), jb.getString("msg"));
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each photo slot records its number before the picker opens, so the slot is known when a
        // bitmap is later passed to uploadImage.
        switch (v.getId()) {
            case R.id.tv_submit_issue_submit:
                submit();
                break;
            case R.id.iv_img1_submit_issue:
                img_num = 1;
                Util.showSelectPhoto1(getActivity());
                break;
            case R.id.iv_img2_submit_issue:
                img_num = 2;
                Util.showSelectPhoto1(getActivity());
                break;
            case R.id.iv_img3_submit_issue:
                img_num = 3;
                Util.showSelectPhoto1(getActivity());
                break;


        }
    }

    /**
     * 获取右侧类型列表数据
     */
    private void getRightTypeData(String pid) {
        //  定义一个请求参数
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // pid is the selected left category's id converted to a string; paging matches the left
        // request.
        params.put("pid", pid);
        params.put("page", "1");
        params.put("row", "1000");
        //  发送请求
        new BaseClient().otherHttpRequest("http://203.0.113.10:8604/feedback/getFeedBackTypes.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String msg) {
                ToastManager.showShortText(getContext(), "获取产品类别失败");
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object obj) {
                Log.e("right_type", obj.toString() + " ");
                // Left-row clicks do not show the dialog again, so this dismiss matters only after
                // the first load.
                dialog.dismiss();

                try {
                    JSONObject jb = new JSONObject(obj.toString());
                    if ("1".equals(jb.optString("code"))) {
                        JSONObject jsonObject = jb.getJSONObject("response");
                        // The previous list is cleared, then the field is pointed at the newly
                        // parsed list.
                        right_type.clear();
                        right_type = JsonUtil.getBodyList(jsonObject.toString(), "body", new TypeToken<List<IssueBean>>() {});
                        if (right_type != null && right_type.size() > 0) {
                            ll_kong_empty.setVisibility(View.GONE);
                            rcv_right_type_issue_good.setVisibility(View.GONE);
                            // The grid adapter is built or updated only when the result is
                            // non-empty.
                            setRightAdapter();
                        } else {
                            ll_kong_empty.setVisibility(View.GONE);
                            rcv_right_type_issue_good.setVisibility(View.GONE);
                        }
                    } else {
                        ToastManager.showShortText(getContext(), jb.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The first call creates the adapter, attaches it with a two-column vertical grid and keeps
     * it; later calls pass the new list to updataAdapter. The click listener is set on every call.
     */
    private void setRightAdapter() {
        if (rightAdapter == null) {
            rightAdapter = new RightIssueGoodAdapter(getContext(), right_type);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            rcv_right_type_issue_good.setLayoutManager(gridLayoutManager);
            rcv_right_type_issue_good.setAdapter(rightAdapter);
        } else {
            rightAdapter.updataAdapter(right_type);
        }
        rightAdapter.setOnItemClickListener(new RightIssueGoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IssueBean issueBean) {

                // Writes and commits the feedback_id preference before opening the detail screen.
                PreferencesUtil.getInstance().setStringValueAndCommit("feedback_id", "sss");
                // The tapped category's name, type and id travel to SubmitIssueActivity as extras.
                Intent intent = new Intent(getContext(),SubmitIssueActivity.class);
                intent.putExtra("title",issueBean.getName());
                intent.putExtra("type",issueBean.getType());
                intent.putExtra("type_id",issueBean.getId());
                startActivity(intent);

            }
        });
    }
    /**
     * Builds a JSON-style string array; each image writes its own quotes.
     */
    private String creatImageUrl() {
        StringBuilder sb = new StringBuilder();
        // With only img1 = u, the builder holds ["u", and dropping the trailing comma gives
        // ["u"]. With no images it holds [ and nothing is dropped, giving [].
        sb.append("[");
        // Slots are added in order, and only when their upload stored a URL. If slot 1 failed and
        // slot 2 succeeded, the result is a one-element array holding slot 2's URL.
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

        // Removes the trailing comma left after the last image.
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Sends the feedback in one request: the user id, the current type_id, the trimmed
     * description, the image array, a fixed source tag and the app version.
     */
    private void submit(){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // Reads the user id from App.user, so a user must already be set when submit runs.
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("typeId", Integer.valueOf(type_id));
        // Trimming means a description of only spaces is sent as an empty string.
        params.put("content", et_specific_description_submit_issue.getText().toString().trim());
        // With no uploaded images this is "[]".
        params.put("img", creatImageUrl());
        params.put("source", "android拓展版");
        params.put("version", Util.getVersion(getActivity()));
        new BaseClient().otherHttpRequest("http://203.0.113.10:8604/feedback/applyFeedback.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String msg) {
                Log.e("onFailure", msg + " ");
                ToastManager.showShortText(getContext(), "反馈提交失败");
            }

            @Override
            public void onSuccess(Object obj) {
                Log.e("obj", obj.toString() + " ");
                try {
                    JSONObject jb = new JSONObject(obj.toString());
                    // getString is used here, unlike optString in the category loaders, so a
                    // missing code throws and lands in the catch.
                    if ("1".equals(jb.getString("code"))) {
                        ToastManager.showShortText(getContext(), "反馈已提交");
                        // A successful submit closes the hosting activity; any other code keeps
                        // the screen open and shows the server's msg.
                        getActivity().finish();
                    } else {
                        ToastManager.showShortText(getContext(), jb.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
