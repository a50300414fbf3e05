/*
 * Feedback screen: it loads feedback types from the server into a single-choice list, collects
 * uploaded picture URLs with a count out of 3, and posts the typed text with the chosen type and
 * the pictures. A picture enters through lubanCompression, called from outside with a file path.
 * The file is compressed, decoded to a Bitmap and uploaded, and the upload callback posts a
 * Message to handler, which appends the URL to pic_list and refreshes the grid and counter. The
 * client, dialog and adapters are created in initView, so onCreateView must run before
 * lubanCompression or submit.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.bh.biz.R;
import com.bh.biz.adapter.IssueGoodsAdapter;
import com.bh.biz.adapter.PictureAdapter;
import com.bh.biz.bean.IssueBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class IssueGoodsFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated once and kept, so a re-created view hierarchy reuses it instead of
     * inflating again.
     */
    private View view;
    /**
     * Package-private so IssueGoodsFragment$$ViewBinder can assign and clear them.
     */
    RecyclerView rcv_type_goods_issue;
    RecyclerView rcv_pic_issue_goods;
    EditText et_complaints_issue_goods;
    TextView tv_tip_issue_goods;
    TextView tv_num_issue_goods;
    TextView tv_submit_issue_goods;

    private Dialog dialog;
    private IssueGoodsAdapter adapter;
    private PictureAdapter pictureAdapter;
    private BaseClient client;
    /**
     * Id of the selected feedback type. It stays 0 until the types load or the user picks one, and
     * submit sends whatever value it holds.
     */
    private int typeId = 0;
    private List<IssueBean> goodsType = new ArrayList<>();
    /**
     * Public URLs of uploaded pictures in upload order. The list drives the picture adapter, the
     * counter text and the img parameter on submit.
     */
    private List<String> pic_list = new ArrayList<>();

    /**
     * A Handler built with no Looper argument uses the constructing thread's Looper, so list and
     * view changes from upload results run there. what -1 means the upload failed; 1 means it
     * succeeded, with the object key in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                ToastUtil.show(getActivity(), "图片上传失败");
            } else if (msg.what == 1) {
                ToastUtil.show(getActivity(), "图片上传成功");
                // The object key is appended to a fixed base address to form the public URL that
                // is stored.
                String url = "http://oss-bucket.example/" + msg.obj;
                Log.e("图片地址", url);
                // When the views have been unbound after onDestroy, the result is dropped instead
                // of touching null views.
                if (tv_num_issue_goods == null) {
                    return;
                }
                pic_list.add(url);
                pictureAdapter.refreshData(pic_list);
                // For example, two uploads give the text "2/3".
                tv_num_issue_goods.setText(pic_list.size() + "/3");
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached root is detached from its old container
        // before being returned again. The adapters and listeners set earlier stay in place.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Inflated without attaching, because the fragment manager adds the returned view to
            // container itself.
            view = inflater.inflate(R.layout.fragment_issue_goods, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        // Order matters: the client and dialog must exist before getTypeDate, whose callbacks
        // dismiss the dialog, and both adapters must be set before data arrives. Any exception is
        // swallowed, so the steps after it, including the submit listener, are then not set up.
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(getActivity());
            setAdapter();
            setPicAdapter();
            dialog.show();
            getTypeDate();
            tv_submit_issue_goods.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    private void setAdapter() {
        // The initial flag 0 marks the first row as selected, matching the typeId that getTypeDate
        // picks from the first loaded type.
        adapter = new IssueGoodsAdapter(getActivity(), goodsType, 0);
        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_type_goods_issue.setLayoutManager(ms);
        rcv_type_goods_issue.setAdapter(adapter);
        adapter.setOnItemClickListener(new IssueGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IssueBean bean, int position) {
                // Tapping the row that is already selected does nothing. Otherwise the highlight
                // moves and typeId follows the tapped bean.
                if (position != adapter.getFlag()) {
                    adapter.updateFlag(position);
                    typeId = bean.getId();
                }
            }
        });
    }

    private void setPicAdapter() {
        double width = DensityUtil.getScreenWidth(getActivity());
        // Each item gets a third of 70% of the screen width, minus two dp_12 and two dp_5 margins.
        // For example, on a 1080px screen, with dp_12 at 36px and dp_5 at 15px, that is 756 - 72 -
        // 30 = 654, so w is 218px.
        double maxWidth = width * 0.7 - getResources().getDimension(R.dimen.dp_12) * 2 - getResources().getDimension(R.dimen.dp_5) * 2;
        int w = (int) (maxWidth / 3);
        pictureAdapter = new PictureAdapter(getActivity(), 3, w, true);
        // Horizontal scrolling is turned off so the row stays fixed at its computed width.
        LinearLayoutManager ms = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_pic_issue_goods.setLayoutManager(ms);
        rcv_pic_issue_goods.setAdapter(pictureAdapter);

        pictureAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<String> paths, int position, int flag) {
                // flag tells which part was tapped: 0 is the add slot, 1 an image to show large at
                // position, and 2 the delete control for the entry at position in pic_list.
                if (flag == 0) {//添加照片
                    // Nothing is added here; pic_list grows only through lubanCompression and the
                    // handler.
                    ImageUtil.pictureSelector(getActivity(), false);
                } else if (flag == 1) {//查看大图
                    ImageUtil.seeBigImage(getActivity(), paths, position);
                } else if (flag == 2) {//删除图片
                    pic_list.remove(position);
                    pictureAdapter.refreshData(pic_list);
                    tv_num_issue_goods.setText(pic_list.size() + "/3");
                }
            }
        });
    }


    /**
     * 获取反馈分类
     */

    private void getTypeDate() {
        // Asks for page 1 with up to 1000 rows under pid 4, so the whole type list arrives in one
        // call.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("pid", "4");
            params.put("page", "1");
            params.put("row", "1000");
            // The dialog shown in initView is dismissed on every outcome: a network failure, a
            // response, or an exception thrown while sending.
            client.postHttpRequest("http://203.0.113.10:8604/feedback/getFeedBackTypes.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(getActivity(), "获取商品分类数据失败");
                }

                @Override
                public void onSuccess(Object data) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonO = new JSONObject(data.toString());
                        String status = jsonO.getString("code");
                        // Only code "1" counts as success, with the list under response.body. Any
                        // other code shows the server's msg.
                        if ("1".equals(status)) {
                            JSONObject object = jsonO.getJSONObject("response");
                            goodsType = JsonUtil.getList(object.toString(), "body", new TypeToken<List<IssueBean>>() {
                            });
                            // For an empty or missing list, typeId stays 0 and the adapter keeps
                            // its old data. Otherwise the first type is preselected.
                            if (goodsType != null && goodsType.size() > 0) {
                                typeId = goodsType.get(0).getId();
                                adapter.updateDate(goodsType);
                            }
                        } else {
                            ToastUtil.show(getActivity(), jsonO.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), "获取商品分类数据失败");
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(getActivity(), "获取商品分类数据失败");
        }
    }


    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        switch (v.getId()) {
            case R.id.tv_submit_issue_goods://提交
                String detail = et_complaints_issue_goods.getText().toString().trim();
                // The text is trimmed first, so input of only whitespace is rejected before the
                // dialog or any request.
                if ("".equals(detail)) {
                    ToastUtil.show(getActivity(), "请具体描述反馈问题");
                    return;
                }
                dialog.show();
                submit(detail);
                break;
        }
    }

    private void submit(String detail) {
        // Sends userId, typeId, the text, the pictures, a fixed source label and the app's version
        // name. On code "1" it clears the text, counter and pic_list so the form starts empty.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(getActivity()));
            params.put("typeId", typeId);
            params.put("content", detail);
            // With no pictures this is "[]".
            params.put("img", createImageUrl());
            params.put("source", "android商家通");
            params.put("version", UpdateUtils.getVersionName(getActivity()));
            client.postHttpRequest("http://203.0.113.10:8604/feedback/applyFeedback.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(getActivity(), "反馈提交失败");
                }

                @Override
                public void onSuccess(Object data) {
                    dialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(data.toString());
                        String status = json.getString("code");
                        if ("1".equals(status)) {
                            ToastUtil.show(getActivity(), "反馈已提交");
                            //清除
                            et_complaints_issue_goods.setText("");
                            tv_num_issue_goods.setText("0/3");
                            pic_list.clear();
                            pictureAdapter.refreshData(pic_list);
                        } else {
                            ToastUtil.show(getActivity(), json.getString("msg"));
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

    private String createImageUrl() {
        // Quotes each non-empty URL and joins them with commas, dropping the trailing comma. For
        // example, entries a and b give ["a","b"]; empty entries are skipped, and an exception
        // gives "[]".
        try {
            String img = "[]";
            if (pic_list != null && pic_list.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < pic_list.size(); i++) {
                    String item = pic_list.get(i);
                    if (!StringUtil.isEmpty(item)) {
                        builder.append("\"");
                        builder.append(item);
                        builder.append("\",");
                    }
                }
                // If every entry was empty the builder stays empty and img remains "[]".
                if (builder.toString().length() > 0) {
                    builder.deleteCharAt(builder.toString().length() - 1);
                    img = "[" + builder.toString() + "]";
                }
            }
            return img;
        } catch (Exception e) {
            return "[]";
        }
    }

    public static IssueGoodsFragment newInstance() {
        return new IssueGoodsFragment();
    }


    /**
     * 鲁班压缩
     */
    public void lubanCompression(String path) {
        // Compresses the file at path with Luban gear 3, decodes the result to a Bitmap and passes
        // it to upzImg. The dialog shown in onStart is dismissed by a compression error, by the
        // upload callbacks, or here on an exception.
        try {
            Luban.with(getActivity())
                    .load(path)
                    .putGear(3)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file is loaded fully into memory as a Bitmap for the
                            // uploader.
                            Bitmap bb = BitmapFactory.decodeFile(file.getPath());
                            upzImg(bb);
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

    private void upzImg(Bitmap bb) {
        // Results are passed on as Messages to handler, so pic_list and the views are changed only
        // on the handler's thread.
        try {
            ImageUploadUtil.doUploadRegisters(bb, new SaveCallback() {
                @Override
                public void onSuccess(String objectKey) {
                    dialog.dismiss();
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = objectKey;
                    // Only the object key travels in the Message; handler builds the URL.
                    handler.sendMessage(msg);
                }

                @Override
                public void onProgress(String objectKey, int current, int total) {
                    // Progress is only logged; no bar or text shows it.
                    Log.e("上传进度", "arg0:" + objectKey + "   arg1:" + current + "   arg2:" + total);
                }

                @Override
                public void onFailure(String objectKey, OSSException e) {
                    dialog.dismiss();
                    Message msg = new Message();
                    msg.what = -1;
                    handler.sendMessage(msg);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder. The cached view field is
        // kept, and uploads finishing after this find tv_num_issue_goods null in handler.
        ButterKnife.unbind(this);
    }
}
