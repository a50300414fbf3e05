/*
 * Loads video training resources from the server and shows them as a two-column grid of covers and
 * names; tapping an item sends its URL to a video player app. onCreateView inflates the layout
 * only once and reuses it afterwards. On that first inflate it sets up the client, dialog and
 * grid, shows the loading dialog and sends the first request. getData posts a fixed request; its
 * callback dismisses the dialog and then either replaces the grid data or shows the error text.
 */
package com.talletia.business.train;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.bh.biz.R;
import com.bh.biz.base.Body;
import com.bh.biz.bean.ResponseMessage;
import com.bh.biz.bean.VideoBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.JsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

public class VideoListFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener {

    public static final String DATA = "data";
    /**
     * The cached root view survives the pager recreating this fragment's view, so the loaded list
     * is kept instead of being fetched again.
     */
    private View view;


    private int curpagev = 1;
    WorkImageAdapter adapter;
    private BaseClient client;
    private Dialog dialog;

    RecyclerView recy_layout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaching the cached view from its previous parent lets the new container add it without
        // the "child already has a parent" error.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_video_layout, container, false);
            // initView must run first because it creates the client, dialog and RecyclerView that
            // initRecyclerView and getData depend on.
            initView();
            initRecyclerView();
            // The dialog stays up until getData's success or failure callback dismisses it.
            dialog.show();
            onRefresh();
        }
        return view;
    }


    private void initView() {
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        recy_layout = (RecyclerView) view.findViewById(R.id.rv_layout);
    }

    private void initRecyclerView() {
        // A span count of 2 lays the items out two per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);

        recy_layout.setLayoutManager(manager);
        adapter = new WorkImageAdapter(R.layout.video_item);
        adapter.setOnItemClickListener(this);
        recy_layout.setAdapter(adapter);
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
         final Context context = getContext();
         // This fragment's adapter is the only one that registers this listener, so the item comes
         // from its data.
         VideoBean bean = (VideoBean) adapter1.getData().get(position);

         if(bean.getUrl().contains("http")){
             Intent intent = new Intent(Intent.ACTION_VIEW);
             Uri uri = Uri.parse(bean.getUrl());
             // setDataAndType sets both values together, because calling setType after setData
             // would clear the data. The video/mp4 type lets apps registered for video playback
             // match the intent.
             intent.setDataAndType(uri, "video/mp4");

             // resolveActivity returns null when no installed app handles this URI and type, so
             // the toast is shown instead of a startActivity call that would throw.
             if (intent.resolveActivity(context.getPackageManager()) != null) {
                 context.startActivity(intent);
             } else {
                 ToastUtil.getInstance()._short(context, "找不到播放器");
             }
         }else{
             ToastUtil.getInstance()._short(context, "视频播放地址错误");
         }

    }

    public void onRefresh() {
        curpagev = 1;
        getData();
    }


    private void getData() {
        BaseClient.NetRequestParams param = BaseClient.NetRequestParams.getNetRequestParams();
        param.put("type", 1);   //1:视频,2:PPT
        param.put("appType", 2);
        // A load requests only page 1 with up to 50 rows, so at most 50 videos appear.
        param.put("page", 1);   //页码
        param.put("row", 50);  //每页条数
        client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getTrainResource.do"
                , param,
                new Response() {
                    @Override
                    public void onFailure(HttpException error, String errMsg) {
                        // The dialog is dismissed first so the loading dialog never outlives a
                        // failed request; the existing grid data is left unchanged.
                        dialog.dismiss();
                        ToastUtil.getInstance()._short(getActivity(), errMsg);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        dialog.dismiss();
                        // The reply is parsed as ResponseMessage wrapping Body wrapping the
                        // VideoBean list; the TypeToken subclass keeps the nested generic type for
                        // Gson.
                        Body<List<VideoBean>> mylistBean = ((ResponseMessage<Body<List<VideoBean>>>) JsonUtils.deserialize(obj.toString(), new TypeToken<ResponseMessage<Body<List<VideoBean>>>>() {
                        }.getType())).getData();
                        List<VideoBean> list = mylistBean.getBody();

                        // The list is replaced rather than appended to, so a refresh never
                        // duplicates earlier items.
                        adapter.setNewData(list);
                    }
                });
    }






    /**
     * Binds each VideoBean to a video_item cell: the name goes into tv_name and the cover image is
     * loaded into iv_cover with rounded corners of radius 4.
     */
    class WorkImageAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
        public WorkImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoBean item) {
            helper.setText(R.id.tv_name, item.getName());
            ImageView view = (ImageView) helper.getView(R.id.iv_cover);
            int radius = 4;
            ImageLoaders.loadNetRoundImage(getActivity(), view, item.getImage(), radius);

        }
    }

}
