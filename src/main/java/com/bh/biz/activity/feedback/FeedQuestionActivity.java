/*
 * Collects a feedback question from the user and posts it to the server. The question has a
 * question type fetched over HTTP, a feedback type from two built-in choices, a phone number, a
 * description and up to four uploaded images. itemList is the shared model of the image grid: it
 * holds uploaded-image tiles and at most one empty-URL tile that opens the picker when tapped.
 * Album and camera pictures are downscaled by getBitmapFormUri, JPEG-compressed toward 100 KB and
 * uploaded by ImageUploadUtil, and each result goes through uploadImageHandler, which adds a tile
 * and rebuilds the grid adapter. initView must run first, since it creates the client and both
 * dialogs that later calls use; submit validates the fields and sends every non-empty tile URL
 * joined by commas.
 */
package com.bh.biz.activity.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.common.CommonAdapter;
import com.bh.biz.adapter.common.ViewHolder;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.QuestionBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.LogUtils;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.Util;
import com.bh.biz.widget.SpinerPopWindow;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Overrides getContentViewId and initView from BaseActivity to supply its layout and wire its
 * views, and handles its own clicks through onClick.
 */
public class FeedQuestionActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout question_l;
    private RelativeLayout type_l;
    private TextView select_question_tv;
    private TextView select_type_tv;
    /**
     * Created in initView; both getQuestionTypes and submit send through it, so neither may run
     * before initView.
     */
    BaseClient client;

    /**
     * Reassigned to a new popup on every click of either selector; the item listeners dismiss
     * whichever popup the field holds at that moment, which is the one just opened.
     */
    private SpinerPopWindow spinerPopWindow;

    /**
     * Dispatches clicks from the three views registered in initView: the two selector rows open
     * drop-down lists under their text views, and the button starts submission.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The list passed here is questionTypeList, which stays empty until the
            // getQuestionTypes request succeeds, so an early tap passes an empty list.
            case R.id.question_l:
                //问题类型
                spinerPopWindow = new SpinerPopWindow(this, questionTypeList, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                        spinerPopWindow.dismiss();
                        // Picking an item replaces the default taken from the server's first
                        // entry, and the text view shows its name.
                        selectQuestionType = questionTypeList.get(pos);
                        select_question_tv.setText(selectQuestionType.getQuestionType());
                    }
                });

                // The popup is sized to the text view's width so the list lines up under it.
                spinerPopWindow.setWidth(select_question_tv.getWidth());
                spinerPopWindow.showAsDropDown(select_question_tv);
                break;
            case R.id.type_l:
                //反馈类型
                spinerPopWindow = new SpinerPopWindow(this, typeList, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                        spinerPopWindow.dismiss();
                        // selectType starts as the built-in id-1 entry, so submit has a feedback
                        // type even if this list is never opened.
                        selectType = typeList.get(pos);
                        select_type_tv.setText(selectType.getQuestionType());
                    }
                });

                spinerPopWindow.setWidth(select_type_tv.getWidth());
                spinerPopWindow.showAsDropDown(select_type_tv);

                break;

            case R.id.submit:
                //提交
                submit();
                break;

        }
    }

    /**
     * Read and trimmed in submit; the phone must pass Util.isMobileNO and the description must be
     * non-empty.
     */
    private TextView tv_phone, tv_info;
    private Button submit;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feed_question;
    }

    /**
     * Builds the screen once, in this order: dialogs and client first, then view lookups and
     * listeners, then the grid with its first add tile, then the question-type request and the
     * local feedback-type list.
     */
    @Override
    public void initView() {

        setTranslucentStatus();
        setCenterTxt("我要提问");
        setLeftBack();

        client = new BaseClient();
        // Both loading dialogs are made here and reused; uploadImage, the crop-result branch and
        // submit show and dismiss them.
        uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传照片,请稍后...");
        saveDialog = DialogUtil.createLoadingDialog(this, "保存中,请稍后...");



        question_l = (RelativeLayout) findViewById(R.id.question_l);
        question_l.setOnClickListener(this);
        type_l = (RelativeLayout) findViewById(R.id.type_l);
        type_l.setOnClickListener(this);
        tv_phone = (TextView)findViewById(R.id.tv_phone);
        tv_info = (TextView)findViewById(R.id.tv_info);

        select_question_tv = (TextView) findViewById(R.id.select_question_tv);
        select_type_tv = (TextView) findViewById(R.id.select_type_tv);

        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);

        gride_view = (GridView) findViewById(R.id.gride_view);
        //这句话去掉默认的选择框
        gride_view.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // A tap on a tile with an empty URL opens the image-source dialog. A tap on an uploaded
        // image opens the large-image screen with deletion enabled, and its answer comes back
        // under IMAGE_DELET_CODE.
        gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String url = itemList.get(position).getUrl();
                if (TextUtils.isEmpty(url)) {
                    //打开
                    showPopFormBottom();
                }else{

                    Intent intent = new Intent(FeedQuestionActivity.this, FeedBigImageActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("isdelete", true);//是否要删除
                    startActivityForResult(intent, IMAGE_DELET_CODE);

                }
            }
        });

        // Seeds the grid with a single add tile so an empty form still offers a place to tap; it
        // carries no URL, which the click handler and addItem test with TextUtils.isEmpty.
        QuestionBean questionBean = new QuestionBean();
        questionBean.setImg(false);
        itemList.add(questionBean);

        setGrideAdapter();

        // Runs asynchronously; questionTypeList fills in only after the reply.
        getQuestionTypes();

        //反馈类型
        selectType = new QuestionType(1, "其它问题");
        // The feedback-type list is built locally, with id 1 first as the default and then id 0;
        // submit sends the chosen id as feedbackType.
        typeList.add(selectType);
        QuestionType v = new QuestionType(0, "功能异常");
        typeList.add(v);

        }

        /**
         * Asks the server for question types with typeGroup 2. The reply's success flag gates the
         * rest, and its obj field holds a JSON array string that Gson turns into QuestionType
         * objects. The first becomes the default selection and all are appended to
         * questionTypeList. On transport failure, the error text is shown as a toast, or a fixed
         * message when that text is null.
         */
        void getQuestionTypes(){

            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("typeGroup", "2");
            client.httpRequest(this, "http://203.0.113.1:8600/feedback.do?queryQuestionType", params, new Response() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    ToastUtil.showToast(FeedQuestionActivity.this, arg1 == null ? "获取问题类型异常" : arg1);
                }

                @Override
                public void onSuccess(Object arg0) {

                    JSONObject jobj;
                    try {
                        Log.e("cqjf", (String) arg0);
                        jobj = new JSONObject((String) arg0);
                        boolean success = jobj.optBoolean("success");
                        if (!success) {
                            ToastUtil.showToast(FeedQuestionActivity.this,
                                    jobj.optString("msg"));
                            return;
                        }

                        String obj = jobj.optString("obj");

                        List<QuestionType> types = (List<QuestionType>) GsonUtil.fromJson(obj, new TypeToken<List<QuestionType>>() {
                        }.getType());

                        // An empty or unparsable array leaves selectQuestionType null, which
                        // submit then rejects with a toast.
                        if (types != null && types.size() > 0) {
                            selectQuestionType = types.get(0);
                            questionTypeList.addAll(types);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }

    private GridView gride_view;

    public CommonAdapter commonAdapter = null;
    /**
     * Grid model. addItem, isHavaAddIcon and the delete-result branch keep it to at most four
     * tiles, with an add tile only while there is room, so four images leave no add tile.
     */
    private  List<QuestionBean> itemList = new ArrayList<>();

    /**
     * Builds a fresh adapter over itemList and installs it instead of notifying the old one; each
     * change to itemList in this class is followed by a call here.
     */
    public void setGrideAdapter(){

        commonAdapter = new CommonAdapter<QuestionBean>(this, itemList, R.layout.item_question_gride, true) {
            @Override
            public void convert(final ViewHolder holder, final QuestionBean item) {

                ImageView icon_iv = (ImageView) holder.getView(R.id.icon_iv);
                ImageView delete_iv = (ImageView) holder.getView(R.id.delete_iv);
                // Tiles with isImg false draw the add frame and hide the delete badge; image tiles
                // load their URL through the app's image loader and show the badge.
                if(!item.isImg()){

                    icon_iv.setImageResource(R.drawable.kuang_deline_add);
                    delete_iv.setVisibility(View.GONE);
                }else{

                    App.getImageLoader().displayImage(item.getUrl(), icon_iv);
                    delete_iv.setVisibility(View.VISIBLE);
                    delete_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The delete badge finds its tile by URL rather than by position,
                            // removes the first match, restores an add tile if needed and rebuilds
                            // the grid; only image tiles get this listener.
                            for(int i=0;i<itemList.size();i++){
                                if(itemList.get(i).getUrl().equals(item.getUrl())){
                                    itemList.remove(i);
                                    isHavaAddIcon();
                                    setGrideAdapter();
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        };
        gride_view.setAdapter(commonAdapter);
    }

    /**
     * Appends an add tile when the grid has fewer than four tiles and none of them has isImg
     * false. Example: four images, delete one, leaves three image tiles and no add tile, so a
     * fourth, empty tile is appended at the end.
     */
    public void isHavaAddIcon(){
        if(itemList.size()<4) {
            // Set to true once any tile with isImg false is found; a new add tile is appended only
            // when it stays false.
            boolean isImg = false;//默认是没有加号的
            for (int i = 0; i < itemList.size(); i++) {

                if (!itemList.get(i).isImg()) {
                    isImg = true;
                    break;
                }
            }

            if (!isImg) {
                //新增一个
                QuestionBean questionBean = new QuestionBean();
                questionBean.setImg(false);
                itemList.add(questionBean);
            }
        }
    }

    //照片设置路径
    private String upLoadImagePath = "";

    /**
     * 拍照
     */
    private static final int CAMERA_REQUEST_CODE = 2;
    /**
     * 从相册中取
     */
    private static final int ALBUM_REQUEST_CODE = 1;

    /**
     * Request code for the crop screen started by startCrop; its result carries the cropped bitmap
     * in the extras.
     */
    private static final int PHOTO_RESOULT = 4;

    private static final String IMAGE_UNSPECIFIED = "image/*";

    private String urlPath = Environment.getExternalStorageDirectory()
            + "/temp.jpg";

    private WindowManager.LayoutParams params;

    /**
     * Filled only by getQuestionTypes; the question popup reads it directly.
     */
    private List<QuestionType> questionTypeList = new ArrayList<QuestionType>();

    private List<QuestionType> typeList = new ArrayList<>();

    /**
     * 查看大图
     */
    public static final int IMAGE_DELET_CODE = 14;


    /**
     * 问题类型
     */
    private QuestionType selectQuestionType = null;


    /**
     * 反馈类型
     */
    private QuestionType selectType = null;




    private String photoPath = "";
    /**
     * Set just before the camera intent starts and read when its result arrives in
     * onActivityResult.
     */
    private Uri photoUri;
    private boolean isUpdataImage;
    private Dialog uploadDialog;

    /**
     * 底部弹出框
     */
    public void showPopFormBottom() {

        // The dialog reports the chosen source as an id: 0 picks from the media store's external
        // images, and 1 opens the camera. Any other id does nothing.
        PublicDialogUitl.showSelectImageMethodDialog(this, new PublicDialogUitl.GetImageMethodListener() {
            @Override
            public void selectMethodId(int ids) {

                if (ids == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    // 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, ALBUM_REQUEST_CODE);
                } else if (ids == 1) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The camera writes to a fixed temp.jpg under the merchant folder on external
                    // storage; an existing file is deleted and recreated empty before each shot,
                    // so every capture uses the same path.
                    String mFileDir = Environment.getExternalStorageDirectory() + "/merchant";
                    File fileDir = new File(mFileDir);
                    if (!fileDir.exists()) {
                        fileDir.mkdir();
                    }
                    photoPath = mFileDir + "/temp.jpg";
                    File file = new File(photoPath);
                    if (file.exists()) {
                        file.delete();
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    photoUri = Uri.fromFile(file);

                    // EXTRA_OUTPUT makes the camera save the full picture to photoUri instead of
                    // returning a thumbnail; the camera branch of onActivityResult then decodes
                    // that file.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                }
            }
        });
    }

    /**
     * 设置图片到adapter
     */
    public void addItem(QuestionBean imageItem) {

        // New images go to the front, so the add tile, which is appended at the end, stays last.
        // Example: [add] plus image A gives [A, add]. With [C, B, A, add], adding D gives five
        // tiles; the loop then drops the first empty-URL tile, and the grid becomes [D, C, B, A].
        itemList.add(0, imageItem);

        if (itemList.size() > 4) {
            LogUtils.setLog("getUrl():大于4");
            for (int i = 0; i < itemList.size(); i++) {
                LogUtils.setLog("getUrl():" + itemList.get(i).getUrl());
                if (TextUtils.isEmpty(itemList.get(i).getUrl())) {
                    itemList.remove(i);
                    break;
                }
            }
        }

        setGrideAdapter();
    }
    /**
     * 启动缩放
     *
     * @param uri
     */
    private void startCrop(Uri uri) {
        // Starts the crop action for a square crop scaled to 300 by 300. The result is returned in
        // the intent as a bitmap under "data", which the PHOTO_RESOULT branch of onActivityResult
        // reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        /** 剪裁尺寸* */
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_RESOULT);
    }

    private Bitmap currentImageBitmap;

    private String photo_url = "http://oss-bucket.example/";//图片路径前缀
    private Dialog saveDialog;

    /**
     * Routes each returned request code. Camera and album pictures are decoded, then handed to
     * uploadImage; the crop result uploads its bitmap inline; the viewer result removes a deleted
     * tile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照所得
        if (requestCode == CAMERA_REQUEST_CODE) {

            try {
                // Decodes the file the camera wrote at photoUri. A null result, which
                // getBitmapFormUri returns when the bounds decode fails, skips the upload, and an
                // IO error is only printed.
                Bitmap bm = getBitmapFormUri(this, photoUri);

                if (bm != null) {

                    ToastUtil.showToast(this, "bm!=null");
                    uploadImage(bm);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (requestCode == PHOTO_RESOULT) {
            if (data == null) {

                return;
            }
            Bundle extras = data.getExtras();

            if( extras != null) {
                 // The crop screen returns its bitmap as the "data" parcelable; this branch
                 // uploads it directly and posts the same handler messages as uploadImage.
                 currentImageBitmap = extras.getParcelable("data");

                if (currentImageBitmap != null) {
                    try {
                        uploadDialog.show();
                        ImageUploadUtil.upLoadImage(currentImageBitmap, new SaveCallback() {
                            @Override
                            public void onSuccess(String url) {
                                //图片上传成功，将url传给后台

                                uploadDialog.dismiss();
                                Message message = Message.obtain();
                                message.what = 0;
                                message.arg1 = 1;
                                message.obj = "商品图片上传成功!";
                                // The path is stored before the message is sent, because the
                                // handler builds the tile URL from this field, not from the
                                // message.
                                upLoadImagePath = url;
                                uploadImageHandler.sendMessage(message);
                            }

                            @Override
                            public void onFailure(String filePath, OSSException ossException) {

                                uploadDialog.dismiss();
                                //图片上传失败，重新操作

                                Message message = Message.obtain();
                                message.what = 0;
                                message.arg1 = 0;
                                message.obj = "商品图片上传失败,请重新上传!";
                                uploadImageHandler.sendMessage(message);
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
        }else if(requestCode == ALBUM_REQUEST_CODE){

            if (data == null) {
                return;
            }

            // getImage runs the album picture through the same scaling and compression as the
            // camera path.
            Bitmap bm = getImage(data.getData());
            if (bm != null) {
                ToastUtil.showToast(this, "bm!=null");
                uploadImage(bm);

            }
        } else if (requestCode == IMAGE_DELET_CODE) {


            if (data != null) {
                // The first tile with an equal URL is removed; then, if there are under four tiles
                // and none has an empty URL, an add tile is appended.
                String url = data.getStringExtra("url");//返回的是修改的最终结果
                //判断是否有此根据url判断是否有
                for (QuestionBean qBean : itemList) {
                    if (qBean.getUrl().equals(url)) {
                        itemList.remove(qBean);
                        break;
                    }
                }

                if (itemList.size() < 4) {
                    boolean b = false;
                    for (QuestionBean questionBean : itemList) {
                        if (!TextUtils.isEmpty(questionBean.getUrl())) {
                            continue;
                        }else{
                            b = true;
                            break;
                        }
                    }

                    // This fallback tile is given an empty URL, so a tap on it opens the
                    // image-source dialog.
                    if(!b){
                        QuestionBean questionBean1 = new QuestionBean();
                        questionBean1.setUrl("");
                        itemList.add(questionBean1);
                    }

                }

                setGrideAdapter();
            }
        }

    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs it, here the one
     * creating the activity. The upload callbacks therefore change the grid and show toasts on
     * that thread, wherever they themselves run. Message what 0 carries arg1 1 for success and 0
     * for failure; obj holds text that is shown only on failure.
     */
    private Handler uploadImageHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 0:
                    if (msg.arg1 == 0) {
                        ToastUtil.showToast(FeedQuestionActivity.this, msg.obj.toString());
                    } else if (msg.arg1 == 1) {

                        //上传成功
                        isUpdataImage = true;
                        QuestionBean questionBean = new QuestionBean();
                        questionBean.setImg(true);
                        // The tile URL is the fixed prefix in photo_url followed by the path the
                        // upload reported in upLoadImagePath.
                        questionBean.setUrl(photo_url + upLoadImagePath);
                        addItem(questionBean);
                        setGrideAdapter();
                    }
                    break;
            }

        }

    };


    /**
     * 上传服务器
     */
    public void uploadImage(Bitmap bm) {

        // Null bm does nothing. Otherwise it shows the upload dialog and uploads the bitmap. On
        // either outcome it dismisses the dialog, posts a message to uploadImageHandler and
        // recycles the bitmap, so callers must not use bm once the callback has run.
        if (bm != null) {
            try {
                uploadDialog.show();

                ImageUploadUtil.upLoadImage(bm, new SaveCallback() {
                    @Override
                    public void onSuccess(String url) {
                        //图片上传成功，将url传给后台

                        Log.e("上传成功", url);

                        uploadDialog.dismiss();
                        Message message = Message.obtain();
                        message.what = 0;
                        message.arg1 = 1;
                        message.obj = "商品图片上传成功!";
                        upLoadImagePath = url;
                        uploadImageHandler.sendMessage(message);
                        bm.recycle();
                    }

                    @Override
                    public void onFailure(String filePath, OSSException ossException) {

                        Log.e("商品图片上传失败,请重新上传!", filePath);

                        uploadDialog.dismiss();
                        //图片上传失败，重新操作

                        Message message = Message.obtain();
                        message.what = 0;
                        message.arg1 = 0;
                        message.obj = "商品图片上传失败,请重新上传!";
                        uploadImageHandler.sendMessage(message);
                        bm.recycle();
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

    /**
     * Decodes the picked album image with getBitmapFormUri, then queries the file-path column for
     * the same URI without keeping the value. Any exception is logged; bm stays null if the decode
     * threw, or keeps the decoded bitmap if only the query failed.
     */
    public Bitmap getImage(Uri uri) {
        ContentResolver contentResolver = this.getContentResolver();
        Bitmap bm = null;
        try {
            // The album image goes through the getBitmapFormUri scaling and compression, as the
            // camera path does.
            bm = getBitmapFormUri(this, uri);
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            int colunm_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            cursor.getString(colunm_index);
        } catch (Exception e) {
            Log.e("x", e.toString());
        }
        return bm;
    }

    /**
     * Two-pass decode: a bounds-only pass reads the image size without allocating pixels, and a
     * sample size is chosen against a 480 by 800 target. The stream is then reopened and decoded
     * at that size, and compressImage shrinks the result; null is returned when the bounds cannot
     * be read. Example: a 3000 by 4000 portrait gives be = (int)(4000 / 800) = 5, and a 2000 by
     * 1000 landscape gives be = (int)(2000 / 480) = 4.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri)
            throws FileNotFoundException, IOException {
        // The stream is opened twice because the first decode consumes it, and each is closed
        // after its decode; a FileNotFoundException from opening propagates to the caller.
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;// optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;

        int originalHeight = onlyBoundsOptions.outHeight;
        // -1 in outWidth or outHeight means the bounds pass could not read the image.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        // 图片分辨率以480x800为标准
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // Only the longer side is compared with its limit. Equal width and height match neither
        // branch, so a square image keeps be = 1 and is decoded at full size before quality
        // compression.
        if (originalWidth > originalHeight && originalWidth > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        // Keeps the sample size at least 1; the int cast alone already yields 1 or more in both
        // branches, e.g. 500 / 480 gives 1.
        if (be <= 0)
            be = 1;

        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;// 设置缩放比例
        bitmapOptions.inDither = true;// optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null,
                bitmapOptions);
        input.close();
        // Quality compression runs on the already reduced bitmap, so the JPEG loop works on fewer
        // pixels.
        return compressImage(bitmap);// 再进行质量压缩
    }


    /**
     * Re-encodes the bitmap as JPEG at falling quality until the bytes drop to 100 KB in integer
     * kilobytes, then decodes those bytes into a new bitmap. The first loop pass repeats quality
     * 100, and each later pass lowers it by 10. Example: a 250 KB encoding at 100 is retried at
     * 100, 90, 80 and so on, until a pass yields under 101 × 1024 = 103424 bytes. The input bitmap
     * is not recycled here.
     */
    public static Bitmap compressImage(Bitmap image) {//质量压缩方法

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * 提交提问
     */
    void submit() {

        String phoneStr = tv_phone.getText().toString().trim();

        // Checks run in this order: phone present, then phone format, then description, then
        // question type. The first failure shows a toast and stops before the dialog opens.
        if(TextUtils.isEmpty(phoneStr)){
            ToastUtil.showToast(this,"请输入联系电话");
            return;
        }

        if(!Util.isMobileNO(phoneStr)){
            ToastUtil.showToast(this,"您输入的手机号码无效");
            return;
        }

        String info = tv_info.getText().toString().trim();
        if(TextUtils.isEmpty(info)){
            ToastUtil.showToast(this,"请输入问题描述");
            return;
        }

        if(selectQuestionType == null){
            ToastUtil.showToast(this,"请选择问题类型");
            return;
        }

        // The save dialog stays up until the request reports failure or success; the success
        // handler dismisses it before parsing.
        saveDialog.show();

        Log.e("db", "Mobile " + getModel());
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();

        // selectType is not null here, since initView sets the id-1 default before any click can
        // happen.
        params.put("feedbackType",""+selectType.getId());
        params.put("id","");
        params.put("merchantAppVersions",getVersion());
        params.put("mobile",phoneStr);
        params.put("phoneModel", getModel());
        params.put("questionBody",info);
        params.put("questionOwner","merchantuser");
        // Builds the picture list from tiles with non-empty URLs, each followed by a comma, so the
        // add tile is skipped. Example: images A and B give "A,B,", and no images give an empty
        // string.
        StringBuilder stringBuilder = new StringBuilder();
        for(int i=0;i<itemList.size();i++){
            if(!TextUtils.isEmpty(itemList.get(i).getUrl())){
                stringBuilder.append(itemList.get(i).getUrl());
                stringBuilder.append(",");
            }
        }
        LogUtils.setLog("url:"+stringBuilder.toString());
        params.put("questionPictureUrl",stringBuilder.toString());
        params.put("questionTypeId","" + selectQuestionType.getId());
        // Reads the user id from App.user, which must already be set when this screen submits.
        params.put("userId",""+ App.user.getUserId());

        // On failure the dialog closes with no message. On success, a true success flag opens
        // FeedSuccessActivity with number 0. Otherwise stateCode "02" opens it with number 3, and
        // any other code shows the server's msg. Both success-screen cases finish this activity.
        client.httpRequest(this, "http://203.0.113.1:8600/feedback.do?createQuestion", params, new Response() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                saveDialog.dismiss();
            }

            @Override
            public void onSuccess(Object arg0) {

                saveDialog.dismiss();
                JSONObject jobj;
                try {
                    Log.e("cqjf", (String) arg0);
                    jobj = new JSONObject(arg0.toString());
                    boolean success = jobj.optBoolean("success");
                    if (success) {
                        startActivity(new Intent(FeedQuestionActivity.this,FeedSuccessActivity.class).putExtra("number",0));
                        finish();
                    } else {
                        // optString returns an empty string when stateCode is absent, so the
                        // equals call cannot throw here.
                        String stateCode = jobj.optString("stateCode");
                        if(stateCode.equals("02")){
                            startActivity(new Intent(FeedQuestionActivity.this,FeedSuccessActivity.class).putExtra("number",3));
                            finish();
                        }else{
                            ToastUtil.showToast(FeedQuestionActivity.this,
                                    jobj.optString("msg"));
                        }

                        return;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Returns the installed package's versionName, sent as merchantAppVersions; an exception
     * leaves the empty string.
     */
    public String getVersion() {

        String versionCode = "";
        try {
            versionCode = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;


        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Returns Build.MODEL, which is logged and sent as phoneModel; it falls back to an empty
     * string if reading it throws.
     */
    public String getModel() {
        String model="";
        try {
            model = Build.MODEL;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Item of both type lists: id is sent to the server as questionTypeId or feedbackType, and
     * questionType is the label shown in the selector text views. The class is non-static, so each
     * instance belongs to an activity instance.
     */
    class QuestionType {

        public QuestionType() {

        }

        public QuestionType(int id, String typeName) {
            this.id = id;
            this.questionType = typeName;
        }

        private int id;
        private String questionType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String typeName) {
            this.questionType = typeName;
        }

        /**
         * Returns the label alone, so any string conversion of an item yields its display name.
         */
        @Override
        public String toString() {
            return questionType;
        }
    }

}
