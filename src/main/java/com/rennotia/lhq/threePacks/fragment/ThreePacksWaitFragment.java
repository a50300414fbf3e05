/*
 * Shows a paged, searchable list of after-sales reports in state 1 and lets the user attach a
 * photo to one of them. Tapping a row stores its id in mSelectId and opens a chooser between the
 * album and the camera. onActivityResult turns the returned image into a Bitmap, and uploadImage
 * sends it through ImageUploadUtil. The upload callback posts a message to uploadImageHandler,
 * which saves photo_url plus the returned path against mSelectId via updateImage. A successful
 * save, a pull-down refresh and a new search string all reload the list with loading type "down".
 */
package com.rennotia.lhq.threePacks.fragment;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.business.base.BaseFragment;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.rennotia.lhq.base.EditViewStrChangeListener;
import com.rennotia.lhq.base.adapter.BaseRvAdapter;
import com.rennotia.lhq.threePacks.activity.ApplyThreePacksActivity;
import com.rennotia.lhq.threePacks.adapter.ThreePacksListBeanAdapter;
import com.rennotia.lhq.threePacks.bean.ThreePacksListBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as this to EptyLayout and ILstItemVisibleListener, so both receive it as a
 * BaseInitData. It also receives search text through changeListener.
 */
public class ThreePacksWaitFragment extends BaseFragment implements EditViewStrChangeListener, BaseInitData {
    /**
     * Set by the view binder from R.id.sale_return_list. initView dereferences it, so binding must
     * happen first.
     */
    MyPullToRefreshView listview;
    /**
     * Backing rows shared with adapter. Both are created once in initView, and notifyDataSetChange
     * later receives the adapter together with each batch of rows.
     */
    List<ThreePacksListBean> orderList;
    ThreePacksListBeanAdapter adapter;
    EptyLayout eptyLayout;

    /**
     * Sent as "keyword" in every list request. It stays null until changeListener is first called.
     */
    private String mQueryStr;

    /**
     * Request codes for the two chooser options. onActivityResult matches results against them.
     */
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 4;
    private static final String IMAGE_UNSPECIFIED = "image/*";

    //商品图片
    public static final int IMAGE_DELET_CODE = 14; // 图片删除
    /**
     * Has the same value 4 as CROP_REQUEST_CODE, so a result for either code lands in the same
     * case of onActivityResult.
     */
    private static final int PHOTO_RESOULT = 4;//结果

    //商品图片
    private String photoPath = "";
    /**
     * Shown while an image uploads. Each upload callback dismisses it before posting its message.
     */
    private Dialog uploadDialog;
    private Dialog saveDialog;
    /**
     * Target of the camera capture. The CAMERA_REQUEST_CODE branch decodes the photo from it.
     */
    private Uri photoUri;
    private Bitmap currentImageBitmap;
    /**
     * Path returned by the last successful upload. It is written just before the success message
     * is sent, so the handler reads the value from that upload.
     */
    private String upLoadImagePath = "";

    private String urlPath = Environment.getExternalStorageDirectory()
            + "/temp.jpg";


    BaseClient client = new BaseClient();


    @Override
    public int getContentViewId() {
        return R.layout.fragment_sale_return_list;
    }

    @Override
    public void initView() {
        uploadDialog = DialogUtil.createLoadingDialog(getActivity(), "正在上传照片,请稍后...");
        saveDialog = DialogUtil.createLoadingDialog(getActivity(), "保存中,请稍后...");
        orderList = new ArrayList<>();
        adapter = new ThreePacksListBeanAdapter(getActivity(), orderList);
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the paging start before a "down" load. getOrderList sends
                // getStart(loadingType) + 1 as the page, so a start of 0 asks for page 1.
                listview.setStart(0);
                initData("down");
            }
        });


        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                // Hands load-more handling to ILstItemVisibleListener, which was constructed with
                // this fragment.
                super.onLastItemVisible2(listview);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("cqjf", "----------------->");
            }
        });
        adapter.setItemClickListener(new BaseRvAdapter.OnItemClickListener<ThreePacksListBean>() {
            @Override
            public void onItemClick(View view, ThreePacksListBean obj) {
                // The id is stored before the chooser opens. The image result arrives later, and
                // updateImage saves against whatever mSelectId holds at that moment.
                mSelectId = obj.getId();
                showPopFormBottom();
            }
        });
        // Created last, after the adapter is attached. onVisible does nothing while this is still
        // null.
        eptyLayout = new EptyLayout(getActivity(), listview, this);
    }

    private int mSelectId;

    /**
     * methodId 0 opens the system image picker. Value 1 launches the camera, writing into a fixed
     * file. Any other value does nothing.
     */
    public void showPopFormBottom() {
        PublicDialogUitl.showSelectImageMethodDialog(getContext(), new PublicDialogUitl.GetImageMethodListener() {

            @Override
            public void selectMethodId(int methodId) {
                if (methodId == 0) {
                    // 来自相册
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            ThreePacksWaitFragment.IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, ThreePacksWaitFragment.ALBUM_REQUEST_CODE);
                } else if (methodId == 1) {
                    // 来自相机
                    Intent intent = new Intent(
                            "android.media.action.IMAGE_CAPTURE");

                    // Captures go into a merchant folder on external storage. mkdir creates only
                    // that single level.
                    String fileParent = Environment.getExternalStorageDirectory() + "/merchant";
                    File fileFileParent = new File(fileParent);
                    if (!fileFileParent.exists()) {
                        fileFileParent.mkdir();
                    }

                    photoPath = fileParent + "/temp.jpg";
                    File filePath = new File(photoPath);
                    // An existing temp.jpg is deleted and recreated empty before each capture. A
                    // missing file is left for the camera to create.
                    if (filePath.exists()) {
                        filePath.delete();
                        try {
                            filePath.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 24) {
                        photoUri = FileProvider.getUriForFile(getActivity(), "com.bh.biz.provider", filePath);
                    } else {
                        photoUri = Uri.fromFile(filePath);
                    }

                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            photoUri);
                    // After the extra is set, photoUri is replaced by the plain file Uri. The
                    // CAMERA_REQUEST_CODE branch later decodes from that Uri.
                    photoUri = Uri.fromFile(filePath);
                    startActivityForResult(intent, ThreePacksWaitFragment.CAMERA_REQUEST_CODE);
                }
            }
        });
    }

    /**
     * loadingType is passed through to listview.notifyDataSetChange together with the rows. Each
     * request asks for state 1 and 10 rows per page.
     */
    private void getOrderList(final String loadingType) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        // The page is one more than the list's current start. For example, a start of 2 requests
        // page 3.
        final int page = listview.getStart(loadingType) + 1;
        params.put("keyword", mQueryStr);
        params.put("state", 1);

        params.put("row", 10);
        params.put("page", page);
        params.put("userId", App.getUserId());

        client.otherHttpRequest(
                "http://203.0.113.10:8604/businessLinkController/getAfterSalesReportList.do", params,
                new Response() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure still calls notifyDataSetChange, with null rows, so
                        // the list gets an outcome for this loadingType.
                        listview.notifyDataSetChange(loadingType,
                                null, adapter, eptyLayout);
                    }

                    @Override
                    public void onSuccess(Object json) {
                        try {
                            Log.e("cqjf", "getOrderList数据：\n" + (String) json);
                            // Rows come from the "body" list inside the "response" string. A
                            // missing "response" key throws JSONException and falls into the
                            // null-row path below.
                            JSONObject reponse = new JSONObject((String) json);
                            List data = JsonUtil.getList(reponse.getString("response"), "body", new TypeToken<List<ThreePacksListBean>>() {
                            });
                            listview.notifyDataSetChange(loadingType,
                                    data, adapter,
                                    eptyLayout, Integer.MAX_VALUE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listview.notifyDataSetChange(loadingType,
                                    null, adapter, eptyLayout);
                        }
                    }

                });
    }

    /**
     * Saves the uploaded image address to report id. Only code "1" counts as success and reloads
     * the list; any other reply or a network error shows a toast.
     */
    private void updateImage(int id, String img) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("id", id);
        params.put("img", img);

        client.otherHttpRequest(
                "http://203.0.113.10:8604/businessLinkController/saveAfterSalesReportWaybillImg.do", params,
                new Response() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showToast(getActivity(), "图片保存失败,请重试!");
                    }

                    @Override
                    public void onSuccess(Object json) {
                        try {
                            Log.e("cqjf", "：\n" + (String) json);
                            JSONObject reponse = new JSONObject((String) json);
                            String code = reponse.getString("code");
                            if ("1".equals(code)) {
                                initData("down");
                            } else {
                                ToastUtil.showToast(getActivity(), "图片保存失败,请重试!");
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or lacks "code" is only logged, with no
                            // toast.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void initData(Object loadingType) {
        // The cast expects callers to pass a String such as "down". Any other type throws
        // ClassCastException.
        getOrderList((String) loadingType);
    }


    @Override
    public void onVisible() {
        // Returns early if called before initView has created eptyLayout, so no load starts then.
        if (eptyLayout == null) return;
        eptyLayout.showLoading();
        getOrderList("down");
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void changeListener(String str) {
        // Each text change stores the new keyword and reloads with "down". An empty string is sent
        // as it is.
        mQueryStr = str;
        initData("down");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on requestCode alone. The album and "data" branches return when the intent is
        // null, while the camera branch decodes photoUri in every case.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                // getImage returns null when decoding fails, and nothing is uploaded then.
                Bitmap bm = getImage(uri);
                if (bm != null) {
                    ToastUtil.showToast(getActivity(), "bm!=null");
                    // Album images go through ApplyThreePacksActivity.compressImage before upload.
                    // Camera photos are uploaded as decoded.
                    uploadImage(ApplyThreePacksActivity.compressImage(bm));
                }
                break;
            case CAMERA_REQUEST_CODE:
                try {
                    Bitmap bmPhoto = ApplyThreePacksActivity.getBitmapFormUri(getActivity(), photoUri);

                    if (bmPhoto != null) {
                        ToastUtil.showToast(getActivity(), "bm!=null");
                        uploadImage(bmPhoto);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case PHOTO_RESOULT:
                if (data == null)
                    return;
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // Reads the bitmap from the "data" extra. When the extra is absent, the branch
                    // ends without a message.
                    currentImageBitmap = extras.getParcelable("data");
                    if(currentImageBitmap==null)
                        return;
                    try {
                        uploadDialog.show();
                        // Follows the same upload and message flow as uploadImage, but the bitmap
                        // is kept in currentImageBitmap and is not recycled.
                        ImageUploadUtil.upLoadImage(currentImageBitmap, new SaveCallback() {
                            @Override
                            public void onSuccess(String s) {
                                //上传成功
                                uploadDialog.dismiss();
                                Message msg = Message.obtain();
                                msg.what = 0;
                                msg.arg1 = 1;
                                msg.obj = "商品图片上传成功!";

                                // Stored before sendMessage, so the handler builds the saved URL
                                // from this upload's path.
                                upLoadImagePath = s;
                                uploadImageHandler.sendMessage(msg);

                            }

                            @Override
                            public void onFailure(String s, OSSException e) {
                                //上传失败
                                uploadDialog.dismiss();
                                Message msg = Message.obtain();
                                msg.what = 0;
                                msg.arg1 = 0;
                                msg.obj = "商品图片上传失败,请重新上传!";
                                uploadImageHandler.sendMessage(msg);
                            }

                            @Override
                            public void onProgress(String s, int i, int i1) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;
        }
    }

    private String photo_url = "http://bucket.example/";

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * upload callbacks reach toasts and updateImage through it. For what 0, arg1 0 shows msg.obj
     * as a toast. arg1 1 saves photo_url plus upLoadImagePath against mSelectId and ignores
     * msg.obj.
     */
    private Handler uploadImageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 0) {
                        //上传失败
                        ToastUtil.showToast(getActivity(), msg.obj.toString());
                    } else if (msg.arg1 == 1) {
                        //上传成功
                        updateImage(mSelectId,photo_url + upLoadImagePath);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Decodes uri with ApplyThreePacksActivity.getBitmapFormUri, then runs a media query on the
     * same uri. IOException and RuntimeException are logged, so a bitmap decoded before a failing
     * query is still returned, and a failed decode returns null.
     */
    @SuppressWarnings("deprecation")
    public Bitmap getImage(Uri uri) {
        ContentResolver resolver = getContext().getContentResolver();

        Bitmap bm = null;
        try {
            bm = ApplyThreePacksActivity.getBitmapFormUri(getActivity(), uri);
            String[] proj = {MediaStore.Images.Media.DATA};
            // managedQuery is called on getActivity(), so the fragment must still be attached
            // here.
            Cursor cursor = getActivity().managedQuery(uri, proj, null, null, null);
            int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            cursor.getString(idx);
        } catch (IOException e) {
            Log.e("x", e.toString());
        } catch (RuntimeException e) {
            Log.e("x", e.toString());
        }
        return bm;
    }


    /**
     * Ignores a null bitmap. Either callback dismisses the dialog, posts a message and recycles
     * the bitmap, so callers must not use it after the upload ends.
     */
    public void uploadImage(final Bitmap bitmap) {
        if (bitmap != null) {
            try {
                uploadDialog.show();

                ImageUploadUtil.upLoadImage(bitmap, new SaveCallback() {
                    @Override
                    public void onSuccess(String url) {
                        //上传成功
                        Log.e("上传成功", url);
                        uploadDialog.dismiss();
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.arg1 = 1;
                        msg.obj = "商品图片上传成功!";

                        upLoadImagePath = url;
                        uploadImageHandler.sendMessage(msg);
                        // Recycled after the message is posted, since only the path string is
                        // needed from here on.
                        bitmap.recycle();
                    }

                    @Override
                    public void onFailure(String url, OSSException e) {
                        Log.e("商品图片上传失败,请重新上传!", url);
                        uploadDialog.dismiss();
                        //上传失败
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.arg1 = 0;
                        msg.obj = "商品图片上传失败,请重新上传!";
                        uploadImageHandler.sendMessage(msg);
                        // The failure path also recycles the bitmap, so a retry has to decode the
                        // image again.
                        bitmap.recycle();
                    }

                    @Override
                    public void onProgress(String s, int i, int i1) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
