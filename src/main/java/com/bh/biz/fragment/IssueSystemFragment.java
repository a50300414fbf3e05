/*
 * Screen for sending a software problem or requirement with pictures, or for viewing one earlier
 * submission read-only. onCreateView inflates and binds the layout once and reuses that view
 * afterwards. initView builds the picture strip and, when a feedbackId argument is present, locks
 * the inputs and loads that record. An image path passed to lubanCompression is compressed and
 * uploaded, and the Handler appends the resulting URL to pic_list. pic_list, typeId and one shared
 * loading dialog are the state used by submit, the adapter callbacks and the upload path. submit
 * sends pic_list as a JSON-style array string and resets the form on success.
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
 * 反馈软件问题
 */
public class IssueSystemFragment extends Fragment implements View.OnClickListener{

    /**
     * These fields are written by IssueSystemFragment$$ViewBinder and set back to null in
     * onDestroy. They are package-private because the binder, in the same package, assigns them
     * directly.
     */
    LinearLayout ll_feedback_software_issues;
    LinearLayout ll_submit_software_requirements;
    LinearLayout ll_processing_status_issue_system;
    ImageView iv_ll_feedback_software_issues;
    ImageView iv_submit_software_requirements;
    TextView tv_num_issue_system;
    TextView tv_submit_issue_system;
    TextView tv_tip_issue_system;
    TextView tv_processing_status_issue_system;
    RecyclerView rcv_pic_issue_system;
    EditText et_complaints_issue_system;

    /**
     * The view is kept across onCreateView calls, so a fragment whose view is requested again
     * returns the same inflated tree instead of inflating and binding a second time.
     */
    private View view;
    private BaseClient client;
    private Dialog dialog;
    private PictureAdapter pictureAdapter;

    /**
     * An empty value means a new submission, and any other value puts initView into read-only
     * detail mode. If the arguments bundle lacks the key, getString yields null, and null also
     * counts as not empty here.
     */
    private String feedbackId = "";
    /**
     * This is sent as the typeId request parameter. The two option rows set it to 2 or 3, and a
     * successful submit puts it back to 2.
     */
    private int typeId = 2;  //2:软件问题 3:需求提交
    /**
     * Holds the uploaded picture URLs in display order. The same list object is passed to the
     * adapter on every refresh and is serialized by createImageUrl.
     */
    private List<String> pic_list = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // An existing view is first detached from its old parent. A View can have only one parent,
        // and the container's addView would throw if the view were returned still attached.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }else {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            view = inflater.inflate(R.layout.fragment_issue_system,container,false);
            // Binding must come before initView, because initView uses the bound fields straight
            // away.
            ButterKnife.bind(this,view);
           initView();
        }
        return view;
    }

    /**
     * The loading dialog created here is shared by detail loading, submit and image compression.
     * The bundle is read before setAdapter because setAdapter uses feedbackId to choose the
     * adapter's mode.
     */
    private void initView(){
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(getActivity());
            Bundle bundle = getArguments();
            if (bundle != null) {
                feedbackId = bundle.getString("feedbackId");
            }
            setAdapter();
            // In detail mode the dialog stays up until a getFeedbackDetail callback dismisses it.
            if (!"".equals(feedbackId)) {
                dialog.show();
                setView();
                getFeedbackDetail();
            }
            // The listeners are attached in both modes. In detail mode, setView has already
            // disabled both rows and hidden the submit text, so they receive no taps.
            ll_feedback_software_issues.setOnClickListener(this);
            ll_submit_software_requirements.setOnClickListener(this);
            tv_submit_issue_system.setOnClickListener(this);
        }catch (Exception e){
        }
    }

    /**
     * Puts the screen into read-only mode. Both type rows and the text box are disabled, the
     * submit text and picture counter are hidden, and the picture caption is changed.
     */
    private void setView(){
        ll_feedback_software_issues.setEnabled(false);
        ll_submit_software_requirements.setEnabled(false);
        et_complaints_issue_system.setEnabled(false);
        tv_submit_issue_system.setVisibility(View.GONE);
        tv_num_issue_system.setVisibility(View.GONE);
        tv_tip_issue_system.setText("反馈图片");
    }

    private void setAdapter(){
        // Each cell gets a third of the screen width left after two dp_12 and two dp_5 margins.
        // For example, with a 1080 px screen, dp_12 = 36 px and dp_5 = 15 px, this gives (1080 -
        // 72 - 30) / 3 = 326 px, truncated to int for the adapter.
        float width = (DensityUtil.getScreenWidth(getActivity()) - getResources().getDimension(R.dimen.dp_12)*2 - getResources().getDimension(R.dimen.dp_5)*2)/3;
        // The final argument is true only when feedbackId is empty, that is, for a new submission.
        pictureAdapter = new PictureAdapter(getActivity(), 3, (int) width,"".equals(feedbackId));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {  //设置RecyclerView禁止滑动
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //横向排列
        rcv_pic_issue_system.setLayoutManager(linearLayoutManager);
        rcv_pic_issue_system.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<String> list,int position, int type) {
                // For type 2, the picture at position is removed from pic_list, so position must
                // be an index into pic_list. With two pictures, removing one makes the counter
                // show 1/3.
                if (type == 0) {
                    ImageUtil.pictureSelector(getActivity(),false);  //添加图片
                }else if (type == 1){
                    ImageUtil.seeBigImage(getActivity(),list, position);   //查看大图
                }else if (type == 2) {
                    pic_list.remove(position);
                    pictureAdapter.refreshData(pic_list);
                    tv_num_issue_system.setText(pic_list.size()+"/3");
                }
            }
        });
    }

    /**
     * The two rows act as a radio pair: each one swaps the select and unselect icons and sets
     * typeId to 2 or 3. Submit rejects text that is empty after trim, such as only spaces, with a
     * toast and sends no request. Otherwise it shows the dialog, which submit's paths dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_feedback_software_issues:
                iv_ll_feedback_software_issues.setImageResource(R.mipmap.feedback_icon_select);
                iv_submit_software_requirements.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                typeId = 2;
                break;
            case R.id.ll_submit_software_requirements:
                iv_ll_feedback_software_issues.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                iv_submit_software_requirements.setImageResource(R.mipmap.feedback_icon_select);
                typeId = 3;
                break;
            case R.id.tv_submit_issue_system:
                String content = et_complaints_issue_system.getText().toString().trim();
                if ("".equals(content)) {
                    ToastUtil.show(getActivity(),"请填写软件问题或需求");
                    return;
                }
                dialog.show();
                submit(content);
                break;
        }
    }

    /**
     * Builds the form from stored user data, typeId, the trimmed text and createImageUrl's array
     * text, then posts it. The failure callback, the success callback and the catch block each
     * dismiss the loading dialog.
     */
    private void submit(String content){
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId",UserUtil.getUserId(getActivity()));
            params.put("typeId",typeId);
            params.put("content",content);
            params.put("img",createImageUrl());
            params.put("source","android商家通");
            params.put("version", UpdateUtils.getVersionName(getActivity()));
            params.put("backName",UserUtil.getData(getActivity(),"nickname"));
            params.put("backTel",UserUtil.getData(getActivity(),"mobile"));
            client.postHttpRequest("http://203.0.113.10:8604/feedback/applyFeedback.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(getActivity(),"反馈提交失败");
                }
                @Override
                public void onSuccess(Object result) {
                    // The dialog is dismissed before parsing, so a malformed body cannot leave it
                    // up. A parse error after that shows the failure.
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // Only the code "1" counts as success. On success the form returns to its
                        // start state: type 2 selected, text cleared, counter at 0/3, and pic_list
                        // emptied and pushed to the adapter. getString throws when code or msg is
                        // missing, which ends in the catch and its failure toast.
                        if ("1".equals(jsonObject.getString("code"))) {
                            ToastUtil.show(getActivity(),"反馈已提交");
                            iv_ll_feedback_software_issues.setImageResource(R.mipmap.feedback_icon_select);
                            iv_submit_software_requirements.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                            typeId = 2;
                            et_complaints_issue_system.setText("");
                            tv_num_issue_system.setText("0/3");
                            pic_list.clear();
                            pictureAdapter.refreshData(pic_list);
                        }else {
                            ToastUtil.show(getActivity(),jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(),"反馈提交失败");
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(getActivity(),"反馈提交失败");
        }
    }

    /**
     * Builds a JSON-style array string by hand from the non-empty URLs. For example, entries "a",
     * "" and "b" give ["a","b"]. An empty list, or one whose entries are all empty, gives [].
     */
    private String createImageUrl(){
        String img = "[]";
        try {
            if (pic_list != null && pic_list.size()>0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < pic_list.size(); i++) {
                    String url = pic_list.get(i);
                    if (!StringUtil.isEmpty(url)) {
                        sb.append("\"");
                        sb.append(url);
                        sb.append("\",");
                    }
                }
                // Removes the trailing comma left after the last quoted entry before the brackets
                // are added.
                if (sb.toString().length() > 0){
                    sb.deleteCharAt(sb.toString().length() - 1);
                    img = "[" + sb.toString() + "]";
                }
            }
        } catch (Exception e) {
            //no_op
        }
        return img;
    }

    /**
     * Loads the record named by feedbackId and fills the read-only screen from the first element
     * of response.body. The failure callback, the success callback and the catch block each
     * dismiss the dialog that initView showed.
     */
    private void getFeedbackDetail(){
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("feedbackId",feedbackId);
            client.postHttpRequest("http://203.0.113.10:8604/feedback/getFeedbackLogDetail.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(getActivity(),"获取反馈详情失败");
                }
                @Override
                public void onSuccess(Object result) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // optString gives an empty string when code is absent, so that case goes
                        // to the msg branch rather than the success branch.
                        if ("1".equals(jsonObject.optString("code"))){
                            JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONArray("body");
                            if (jsonArray != null && jsonArray.length() >0 ){
                                JSONObject object = jsonArray.getJSONObject(0);
                                et_complaints_issue_system.setText(object.getString("content"));
                                // optInt gives 0 when typeId is missing or not numeric. So any
                                // value other than 2, a missing one included, shows the
                                // requirement option as selected.
                                if (object.optInt("typeId") == 2) {
                                    iv_ll_feedback_software_issues.setImageResource(R.mipmap.feedback_icon_select);
                                    iv_submit_software_requirements.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                                }else {
                                    iv_ll_feedback_software_issues.setImageResource(R.mipmap.questionfeedback_icon_unselect);
                                    iv_submit_software_requirements.setImageResource(R.mipmap.feedback_icon_select);
                                }
                                // The c_content text and its processing-status row are shown only
                                // when feedbackState is "1". Otherwise the row keeps the
                                // visibility set in the layout.
                                if ("1".equals(object.getString("feedbackState"))) {
                                    tv_processing_status_issue_system.setText(object.getString("c_content"));
                                    ll_processing_status_issue_system.setVisibility(View.VISIBLE);
                                }
                                // Newlines are removed first, so a stored array that spans several
                                // lines still parses into single URLs.
                                setImageView(object.getString("img").replace("\n",""));
                            }else {
                                ToastUtil.show(getActivity(),"未查询到反馈详情");
                            }
                        }else {
                            ToastUtil.show(getActivity(),jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(),"获取反馈详情失败");
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(getActivity(),"获取反馈详情失败");
        }
    }

    /**
     * Parses the stored list by removing brackets, backslashes, quotes and spaces, then splitting
     * on commas. For example, ["a", "b"] becomes a,b and yields two entries, while the exact
     * string [] returns early. This relies on no URL containing a comma, bracket, quote, backslash
     * or space. Non-empty entries are appended to pic_list, and the adapter is refreshed only if
     * the list then has something in it.
     */
    private void setImageView(String img){
        if("[]".equals(img)){
            return;
        }
        img = img.replace("[","").replace("]","").replace("\\", "").replace("\"","").replace(" ","");
        String [] img_list = img.split(",");
        for (int i = 0; i < img_list.length; i++) {
            String url = img_list[i];
            if (!StringUtil.isEmpty(url)) {
                pic_list.add(url);
            }
        }
        if (pic_list != null && pic_list.size() > 0) {
            pictureAdapter.refreshData(pic_list);
        }
    }

    /**
     * The id is put into the arguments, which the framework keeps when it re-creates the fragment,
     * and initView reads it back. An empty string opens the blank submission form.
     */
    public static IssueSystemFragment newInstance(String feedbackId) {
        Bundle bundle = new Bundle();
        bundle.putString("feedbackId", feedbackId);
        IssueSystemFragment issueSystemFragment = new IssueSystemFragment();
        issueSystemFragment.setArguments(bundle);
        return issueSystemFragment;
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates the fragment. Upload
     * results therefore touch pic_list and the views on that thread, not on the thread that runs
     * the upload callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 图片上传完毕
                    ToastUtil.show(getActivity(),"图片上传成功");
                    // msg.obj is the string from upzImg's success callback, added to a fixed
                    // prefix to make the stored URL.
                    String pic_url = "http://images.example/" + msg.obj;
                    Log.e("图片地址",pic_url);
                    // A null counter field means unbind has already run. The uploaded picture is
                    // then dropped instead of being added to cleared views.
                    if (tv_num_issue_system == null) {
                        break;
                    }
                    pic_list.add(pic_url);
                    pictureAdapter.refreshData(pic_list);
                    tv_num_issue_system.setText(pic_list.size()+"/3");
                    break;
                case -1:
                    // 上传失败
                    ToastUtil.show(getActivity(),"图片上传失败");
                    break;
            }
        }
    };

    /**
     * 鲁班图片压缩
     */
    public void lubanCompression(String imgPath) {
        // Compresses the image at imgPath with THIRD_GEAR, decodes the compressed file and hands
        // the bitmap to upzImg. The dialog shown in onStart is dismissed on a compression error,
        // by the catch block, or later by an upload callback.
        try {
            Luban.with(getActivity())
                    .load(imgPath)
                    .putGear(Luban.THIRD_GEAR)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            dialog.show();
                        }
                        @Override
                        public void onSuccess(File file) {
                            // decodeFile returns null when the file cannot be decoded, and that
                            // null is passed straight on to upzImg.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            upzImg(bitmap);
                        }
                        @Override
                        public void onError(Throwable e) {    //图片压缩失败
                            dialog.dismiss();
                            ToastUtil.show(getActivity(),"图片上传失败");
                        }
                    }).launch();
        }catch (Exception e){
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * 上传图片到OSS
     */
    private void upzImg(Bitmap img) {
        // Turns each upload result into a Handler message: what = 1 with the returned name on
        // success, and what = -1 on failure. The dialog is dismissed inside the callback before
        // the message is sent, and the list and view updates wait for the handler's thread.
        try {
            ImageUploadUtil.doUploadRegisters(img, new SaveCallback() {
                @Override
                public void onSuccess(String arg0) {
                    dialog.dismiss();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = arg0;
                    handler.sendMessage(message);
                }
                @Override
                public void onProgress(String arg0, int arg1, int arg2) {
                    // Progress is only logged; the screen shows nothing for it.
                    Log.e("上传进度","arg0:"+arg0+"   "+"arg1:"+arg1+"   "+"arg2:"+arg2);
                }
                @Override
                public void onFailure(String arg0, OSSException arg1) {
                    dialog.dismiss();
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated unbind. The handler's null check on
        // tv_num_issue_system depends on this for uploads that finish after the fragment is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
