/*
 * Shows a paged, pull-to-refresh list of after-sales report records for one state value, and lets
 * the user attach a waybill photo to a record. Refresh and load-more both go through getDate,
 * which posts the user ID, state, search keyword and page, then switches between the empty and
 * data layouts based on the reply. Tapping an item's upload action stores its id in selectId and
 * opens the picture selector. lubanCompression then compresses the chosen image and upzImg uploads
 * it to OSS. The handler turns the returned key into an address, and updateImage saves it against
 * selectId before reloading. A local "refresh" broadcast carrying search text also reloads the
 * list, as does a true EventBus event.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.bh.biz.R;
import com.bh.biz.adapter.ThreePacksAdapter;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.ThreePacksListBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 三包页面
 */
public class ThreePacksFragment extends Fragment implements OnRefreshLoadmoreListener {
    /**
     * Assigned by the generated ViewBinder, which is why these fields are package-private rather
     * than private.
     */
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    /**
     * Inflated root kept for the fragment's lifetime, so the layout, bindings and registrations
     * are built only once per fragment instance.
     */
    private View view;
    /**
     * One-based page sent to the server. onLoadmore raises it before a request, and failure paths
     * lower it again so the next attempt asks for the same page.
     */
    private int page = 1;
    private List<ThreePacksListBean> all_list = new ArrayList<>();
    private ThreePacksAdapter adapter;
    private BaseClient client;
    private Dialog dialog;
    private Dialog tipDialog;
    /**
     * Id of the record whose upload action was tapped last. updateImage sends it later, so a
     * second tap before the save finishes replaces the target record.
     */
    private int selectId;
    private LocalBroadcastManager broadcastManager;
    /**
     * Search text from the last refresh broadcast, sent with every list request; it stays empty
     * until a broadcast arrives.
     */
    private String keyword = "";
    /**
     * Read from the "state" argument and sent as a list filter; it also decides whether EventBus
     * events reload this list.
     */
    private int state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view hierarchy is rebuilt, the cached view may still sit in its old container.
        // Detaching it lets it be returned again, and skipping initView avoids registering
        // receivers and listeners twice.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragmen_coupon_layout, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    /**
     * Keeping state in the arguments bundle lets initView read it, and the value survives the
     * system recreating the fragment.
     */
    public static ThreePacksFragment newInstance(int state) {

        Bundle args = new Bundle();

        args.putInt("state", state);
        ThreePacksFragment fragment = new ThreePacksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs only on first inflation. The final autoRefresh starts the first load through onRefresh,
     * so the adapter and listener must be set up before it.
     */
    private void initView() {
        try {
            registerReceiver();
            EventBus.getDefault().register(this);
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(getActivity());

            Bundle bundle = getArguments();
            if (bundle != null) {
                state = bundle.getInt("state");
            }

            adapter = new ThreePacksAdapter(getActivity(), all_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(layoutManager);
            rcv_data_list.setAdapter(adapter);

            adapter.setOnItemClickListener(new ThreePacksAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ThreePacksListBean bean, int position, int type) {
                    // type picks the action: 1 remembers the record and opens the picture
                    // selector, 2 shows the single img4 image, and 3 opens a gallery of the
                    // record's photos at the clicked position. Any other value does nothing.
                    try {
                        if (type == 1) {//上传快递单
                            selectId = bean.getId();
                            ImageUtil.pictureSelector(getActivity(), true);
                        } else if (type == 2) {//查看图片
                            ImageUtil.seeBigImage(getActivity(), bean.getImg4());
                        } else if (type == 3) {
                            ImageUtil.seeBigImage(getActivity(), getImgList(bean), position);
                        }
                    } catch (Exception e) {

                    }
                }
            });

            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.autoRefresh();
        } catch (Exception e) {

        }
    }

    /**
     * The first image is always added, even when empty; img2 and img3 are added only when
     * non-empty. For example, an empty img2 and a set img3 give [img, img3].
     */
    private List<String> getImgList(ThreePacksListBean bean) {
        List<String> list = new ArrayList<>();
        list.add(bean.getImg());
        String img2 = bean.getImg2();
        String img3 = bean.getImg3();
        if (!StringUtil.isEmpty(img2)) {
            list.add(img2);
        }

        if (!StringUtil.isEmpty(img3)) {
            list.add(img3);
        }

        return list;
    }

    /**
     * Requests the current page. Every outcome ends the refresh and load-more indicators and
     * either shows the data layout, shows the empty layout, or rolls page back.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(getActivity()));
            params.put("state", state);
            params.put("keyword", keyword);
            params.put("page", page);
            // Page size 20 must match the size check in onSuccess, which decides whether further
            // pages are offered.
            params.put("row", 20);

            client.postHttpRequest("http://203.0.113.1:8604/businessLinkController/getAfterSalesReportList.do"
                    , params, new Response() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            try {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();
                                // A failed first page shows the empty layout. A failed later page
                                // rolls page back: if page 3 fails, page returns to 2, and the
                                // next load-more asks for 3 again.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                } else {
                                    page--;
                                }
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onSuccess(Object o) {
                            try {
                                JSONObject jsObj = new JSONObject(o.toString());
                                // Only code "1" counts as success. The rows are read from the body
                                // array inside the response object.
                                if ("1".equals(jsObj.getString("code"))) {
                                    String response = jsObj.getJSONObject("response").toString();
                                    List<ThreePacksListBean> list = JsonUtil.getList(response, "body", new TypeToken<List<ThreePacksListBean>>() {
                                    });

                                    if (list != null && list.size() > 0) {
                                        rl_no_data_list.setVisibility(View.GONE);
                                        rl_have_data_layout.setVisibility(View.VISIBLE);
                                        // A short page ends paging. For example, 13 rows disables
                                        // further load-more, while exactly 20 resets the no-more
                                        // state so another page can be requested.
                                        if (list.size() < 20) {
                                            refreshLayout.finishLoadmoreWithNoMoreData();
                                        } else {
                                            refreshLayout.resetNoMoreData();
                                        }
                                        adapter.refreshData(list);
                                    } else {
                                        if (page == 1) {
                                            rl_no_data_list.setVisibility(View.VISIBLE);
                                            rl_have_data_layout.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // Any other code shows the server's msg and is then handled
                                    // like a failed request.
                                    ToastUtil.show(getActivity(), jsObj.getString("msg"));
                                    if (page == 1) {
                                        rl_no_data_list.setVisibility(View.VISIBLE);
                                        rl_have_data_layout.setVisibility(View.GONE);
                                    } else {
                                        page--;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                } else {
                                    page--;
                                }
                            }

                            // These run after every success path, including a parse error, so
                            // whichever indicator is spinning always stops.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }
                    });
        } catch (Exception e) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if (page == 1) {
                rl_no_data_list.setVisibility(View.VISIBLE);
                rl_have_data_layout.setVisibility(View.GONE);
            } else {
                page--;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Raising page before the request is what the failure paths undo with page--.
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts at page 1 and clears the list handed to the adapter, then redraws so old rows
        // disappear while the first page loads. A waybill save, a broadcast and an event also call
        // this.
        page = 1;
        all_list.clear();
        adapter.notifyDataSetChanged();
        getDate();
    }

    /**
     * Compresses the image at imgUrl before upload. The loading dialog shown in onStart stays up
     * through the upload and closes on a compression error, an upload failure, or the waybill save
     * reply.
     */
    public void lubanCompression(String imgUrl) {
        try {
            Luban.with(getActivity())
                    .load(imgUrl)
                    .putGear(Luban.THIRD_GEAR)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            //压缩开始前调用，可以在方法内启动 loading UI
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file is decoded to a Bitmap because upzImg uploads a
                            // bitmap, not a file path.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            upzImg(bitmap);
                        }

                        @Override
                        public void onError(Throwable e) {
                            //当压缩过程出现问题时调用
                            dialog.dismiss();
                            ToastUtil.show(getActivity(), "图片上传失败");
                        }
                    })
                    .launch();//启动压缩
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }

    }

    /**
     * Upload results go to handler as messages, -1 for failure and 1 for success with the returned
     * key in obj. This way the toast and the save request run on the handler's thread rather than
     * inside the upload callback.
     */
    private void upzImg(Bitmap bitmap) {
        try {
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {

                @Override
                public void onProgress(String arg0, int arg1, int arg2) {
                    Log.e("上传进度", "arg0:" + arg0 + "   arg1:" + arg1 + "   arg2:" + arg2);
                }

                @Override
                public void onFailure(String arg0, OSSException arg1) {
                    // Only the failure path closes the dialog here; on success it stays open until
                    // updateImage gets its reply.
                    dialog.dismiss();
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }

                @Override
                public void onSuccess(String arg0) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = arg0;
                    handler.sendMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built on the thread that creates the fragment, using that thread's looper. It prefixes
     * message 1's key with the storage base address to form the image address.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == -1) {
                ToastUtil.show(getActivity(), "图片上传失败");
            } else if (msg.what == 1) {
                ToastUtil.show(getActivity(), "图片上传成功");
                String img = "http://oss-bucket.example/" + msg.obj;
                Log.e("图片地址", img);
                updateImage(img);
            }
        }
    };

    /**
     * Saves the image address against selectId. Code "1" reloads from page 1 and shows a
     * confirmation; another code shows the server's msg; an unreadable reply still reloads the
     * list.
     */
    private void updateImage(String img) {
        try {
            BaseClient.NetRequestParams requestParams = new BaseClient.NetRequestParams();
            requestParams.put("id", selectId);
            requestParams.put("img", img);
            client.postHttpRequest("http://203.0.113.1:8604/businessLinkController/saveAfterSalesReportWaybillImg.do"
                    , requestParams, new Response() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            dialog.dismiss();
                            ToastUtil.show(getActivity(), "运单上传失败");
                        }

                        @Override
                        public void onSuccess(Object o) {
                            dialog.dismiss();
                            try {
                                JSONObject js = new JSONObject(o.toString());

                                if ("1".equals(js.getString("code"))) {
                                    onRefresh(refreshLayout);
                                    showTipDialog();
                                } else {
                                    ToastUtil.show(getActivity(), js.getString("msg"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                onRefresh(refreshLayout);
                            }
                        }
                    });

        } catch (Exception e) {
            dialog.dismiss();
            ToastUtil.show(getActivity(), "运单上传失败");
        }

    }

    /**
     * tipDialog is a field because the button listener is created before the dialog exists, and it
     * reads the field at click time to dismiss it.
     */
    private void showTipDialog() {
        try {
            tipDialog = DialogUtil.showConfirmDialog(getActivity(), "运单已上传成功", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            tipDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Listens only for the local "refresh" action. The registration is undone in onDetach.
     */
    private void registerReceiver() {
        // 创建本地广播
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("refresh");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, itFilter);
    }

    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's search_text extra becomes the keyword sent with every later list
            // request.
            keyword = intent.getStringExtra("search_text");
            // Posting defers the reload to a later turn of this thread's message loop instead of
            // running it inside onReceive.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    onRefresh(refreshLayout);
                }
            });
        }
    };

    /**
     * Reloads from page 1 when a true event arrives; a fragment whose state is 3 ignores these
     * events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Boolean> messageEvent) {
        if (messageEvent.getData()) {
            if (state != 3) {
                onRefresh(refreshLayout);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the receiver and EventBus registrations that initView made once per fragment
        // instance.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
        EventBus.getDefault().unregister(this);
    }
}
