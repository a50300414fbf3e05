/*
 * Collects a feedback report: the user picks a problem type, types a description and attaches
 * photos shown in a grid. Each chosen photo is downsampled, JPEG-compressed and uploaded through
 * ImageUploadUtil. The upload callback posts to uploadImageHandler, which turns the returned key
 * into a URL and inserts an entry into itemList. itemList is the shared state behind the grid:
 * image entries, plus a placeholder slot that opens the picker while room remains. Submitting
 * joins the entries' URLs into a JSON-style array string, posts it with the user's fields, and
 * shows the server message in a tip dialog.
 */
package com.rennotia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.feedback.FeedBigImageActivity;
import com.bh.biz.adapter.common.CommonAdapter;
import com.bh.biz.adapter.common.ViewHolder;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.QuestionBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUploadUtil;
import com.bh.biz.utils.LogUtils;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.Util;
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
 * 意见反馈 .
 */

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {


    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    /**
     * Holds the same value as CROP_REQUEST_CODE, so a result with request code 4 is handled by the
     * crop branch in onActivityResult.
     */
    private static final int PHOTO_RESOULT = 4;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int CROP_REQUEST_CODE = 4;

    private Button submit;
    BaseClient client;
    private String upLoadImagePath = "";
    private Bitmap currentImageBitmap;
    /**
     * File URI handed to the camera as EXTRA_OUTPUT in showPopFormBottom; the CAMERA_REQUEST_CODE
     * branch reads the photo back from it, so it must be set before the camera launches.
     */
    private Uri photoUri;
    private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    private String photoPath = "";
    private RadioGroup problem_group;
    private RadioButton problem_1, problem_2, problem_3;
    /**
     * Problem type sent as type_id: "1", "2" or "3" from the radio group, and null until a button
     * has been checked.
     */
    private String problem;
    Dialog tipDialog;
    private Dialog saveDialog;
    private TextView tv_info;
    public CommonAdapter commonAdapter = null;
    private WindowManager.LayoutParams params;
    private GridView gride_view;
    /**
     * Grid contents in display order; an entry whose URL is empty or unset is the "add"
     * placeholder, every other entry is an uploaded image.
     */
    private List<QuestionBean> itemList = new ArrayList<>();
    private Dialog uploadDialog;
    private boolean isUpdataImage;

    /**
     * Prefix joined to the key returned by a successful upload to build the URL stored in a grid
     * entry.
     */
    private String photo_url = "http://images.example/";

    @Override
    public void onClick(View v) {
        // The title bar's right button opens the feedback history; the submit button validates and
        // sends the report.
        switch (v.getId()) {
            case R.id.title_right:
                Intent intent = new Intent();
                intent.setClass(this, FeedbackHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.submit:
                submit();
                break;

        }
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("意见反馈");
        setRightTxt("反馈记录");
        setRightListener(this);
        setLeftBack();
        client = new BaseClient();
        // Both loading dialogs are created once here and only shown or dismissed later, so
        // initView must run before any upload or submit.
        uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传照片,请稍后...");
        saveDialog = DialogUtil.createLoadingDialog(this, "保存中,请稍后...");
        tv_info = (TextView) findViewById(R.id.tv_info);
        problem_group = (RadioGroup) findViewById(R.id.problem_group);
        problem_1 = (RadioButton) findViewById(R.id.problem_1);
        problem_2 = (RadioButton) findViewById(R.id.problem_2);
        problem_3 = (RadioButton) findViewById(R.id.problem_3);
        problem_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps the checked button to the type code that submit sends.
                if (checkedId == problem_1.getId()) {
                    problem = "1";
                    problem_1.setChecked(true);
                } else if (checkedId == problem_2.getId()) {
                    problem = "2";
                    problem_2.setChecked(true);
                } else if (checkedId == problem_3.getId()) {
                    problem = "3";
                    problem_3.setChecked(true);
                }
            }
        });

        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        gride_view = (GridView) findViewById(R.id.gride_view);
        //去掉点击背景色
        gride_view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty URL marks the placeholder slot, which starts image selection; any other
                // entry opens the full-size viewer with deletion allowed, and a deletion comes
                // back to onActivityResult under IMAGE_DELET_CODE.
                String path = itemList.get(position).getUrl();
                if (TextUtils.isEmpty(path)) {
                    // Without camera permission only a toast is shown and no picker opens.
                    if (Util.isHavaCameraPermission(FeedbackActivity.this)){
                        showPopFormBottom();
                    }else {
                        ToastUtil.showToast(FeedbackActivity.this,"请手动打开相机，存储权限");
                    }
                } else {
                    Intent i = new Intent(FeedbackActivity.this, FeedBigImageActivity.class);
                    i.putExtra("url", path);
                    i.putExtra("isdelete", true);
                    startActivityForResult(i, IMAGE_DELET_CODE);
                }
            }
        });
        //设置初始化第一张图片
        QuestionBean mBean = new QuestionBean();
        mBean.setImg(false);
        itemList.add(mBean);
        //设置适配器
        setGrideAdapter();

    }

    /**
     * Builds a new adapter over itemList on each call; callers use it to refresh the grid after
     * changing the list.
     */
    public void setGrideAdapter() {
        commonAdapter = new CommonAdapter<QuestionBean>(this, this.itemList, R.layout.item_question_gride, true) {
            @Override
            public void convert(ViewHolder holder, final QuestionBean item) {
                ImageView iv_icon = (ImageView) holder.getView(R.id.icon_iv);
                final ImageView iv_delete = (ImageView) holder.getView(R.id.delete_iv);
                // Placeholder entries show the add frame and hide the delete icon; image entries
                // load their URL and show the delete icon.
                if (!item.isImg()) {
                    iv_icon.setImageResource(R.drawable.kuang_deline_add);
                    iv_delete.setVisibility(View.GONE);
                } else {
                    App.getImageLoader().displayImage(item.getUrl(), iv_icon);
                    iv_delete.setVisibility(View.VISIBLE);
                    iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the first entry whose URL matches this one, puts a
                            // placeholder back if needed, and rebuilds the adapter. It returns
                            // right away so the loop does not go on over the changed list.
                            for (int i = 0; i < itemList.size(); i++) {
                                if (itemList.get(i).getUrl().equals(item.getUrl())) {
                                    itemList.remove(i);
                                    isHavaAddIcon();
                                    setGrideAdapter();
                                    return;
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
     * Appends a placeholder at the end when the list has fewer than four entries and none of them
     * is a placeholder. For example, deleting one image from four images leaves three, so a
     * placeholder is added back as the fourth slot.
     */
    public void isHavaAddIcon() {
        if (itemList.size() < 4) {
            boolean isHavaAdd = false;
            for (QuestionBean item : itemList) {
                if (!item.isImg()) {
                    isHavaAdd = true;
                    break;
                }
            }
            if (!isHavaAdd) {
                QuestionBean mBean = new QuestionBean();
                mBean.setImg(false);
                itemList.add(mBean);
            }
        }
    }

    /**
     * Request code for the full-size viewer; its result carries the "url" of the image the user
     * deleted.
     */
    public static final int IMAGE_DELET_CODE = 14;

    /**
     * 显示选择图片方式的对话框
     */
    public void showPopFormBottom() {
        PublicDialogUitl.showSelectImageMethodDialog(this, new PublicDialogUitl.GetImageMethodListener() {
            @Override
            public void selectMethodId(int selectMethodId) {
                // 0 代表 图库选择
                if (selectMethodId == 0) {
                    //从图库中选择图片
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, ALBUM_REQUEST_CODE);
                } else if (selectMethodId == 1) {
                    // 1 代表 相机
                    // 通过系统相机拍照，照片存储到merchant目录下的temp.jpg
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  //使用系统相机
                    // The camera writes into a fixed temp.jpg under the merchant directory, so
                    // each capture overwrites the previous one. An existing file is deleted and
                    // recreated empty before the camera writes to it.
                    String dir = Environment.getExternalStorageDirectory() + "/merchant";
                    File fos = new File(dir);
                    if (!fos.exists()) {
                        fos.mkdir();
                    }
                    photoPath = dir + "/temp.jpg";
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
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);//制定图片保存地址
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                }
            }
        });

    }


    /**
     * Inserts the new image at the front so the placeholder stays last. Once the list exceeds four
     * entries, the first entry with an empty URL is removed. For example, three images plus a
     * placeholder become five entries after an add, and dropping the placeholder leaves four
     * images with no add slot.
     */
    public void addItem(QuestionBean volumEntity) {
        itemList.add(0, volumEntity);
        if (itemList.size() > 4) {
            LogUtils.setLog("getUrl():" + "大于4");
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code alone; resultCode is not read.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                //从图库中加载图片
                if (data == null) {
                    return;
                }
                // Gallery image: getImage already downsamples and compresses once, then
                // compressImage runs again before upload.
                Bitmap bm = getImage(data.getData());
                if (bm != null) {
                    ToastUtil.showToast(this, "bm!=null");
                    uploadImage(compressImage(bm));
                }
                break;
            case CAMERA_REQUEST_CODE:
                Bitmap bmFormUri = null;
                try {
                    // Camera image: reads the full photo back from photoUri, which
                    // getBitmapFormUri also downsamples and compresses.
                    bmFormUri = getBitmapFormUri(this, photoUri);
                    if (bmFormUri != null) {
                        ToastUtil.showToast(this, "bm!=null");
                        uploadImage(bmFormUri);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


                break;
            // 等于4后者等于PHOTO_RESULT 的时候都能加载
            case CROP_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // The cropper returns its bitmap inline under "data", which startCrop requests
                    // with return-data. It is uploaded with the same success and failure messages
                    // as uploadImage.
                    currentImageBitmap = extras.getParcelable("data");
                    //获得图片
                    if (currentImageBitmap != null) {

                        try {
                            uploadDialog.show();
                            // 上传图片
                            ImageUploadUtil.upLoadImage(currentImageBitmap, new SaveCallback() {

                                @Override
                                public void onSuccess(String s) {
                                    uploadDialog.dismiss();
                                    Message message = Message.obtain();
                                    message.what = 0;
                                    message.arg1 = 1;
                                    message.obj = "商品图片上传成功!";
                                    // The returned key is stored in the field before the message
                                    // is sent, because the handler reads upLoadImagePath rather
                                    // than the message to build the URL.
                                    FeedbackActivity.this.upLoadImagePath = s;
                                    uploadImageHandler.sendMessage(message);
                                }

                                @Override
                                public void onProgress(String s, int i, int i1) {

                                }

                                @Override
                                public void onFailure(String s, OSSException e) {
                                    uploadDialog.dismiss();
                                    Message message = Message.obtain();
                                    message.what = 0;
                                    message.arg1 = 0;
                                    message.obj = "商品图片上传失败,请重新上传!";
                                    uploadImageHandler.sendMessage(message);
                                }

                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            // Removes the entry the viewer reports as deleted. If fewer than four entries remain
            // and none has an empty URL, a new placeholder with URL "" is appended. The grid is
            // then rebuilt.
            case IMAGE_DELET_CODE:
                if (data != null) {
                    String url = data.getStringExtra("url");
                    for (QuestionBean iamge : itemList) {
                        if (iamge.getUrl().equals(url)) {
                            itemList.remove(iamge);
                            break;
                        }
                    }
                    boolean isHavaAdd = false;
                    if (itemList.size() < 4) {
                        for (QuestionBean question : itemList) {
                            if (TextUtils.isEmpty(question.getUrl())) {
                                isHavaAdd = true;
                                break;
                            }
                        }
                        if (!isHavaAdd) {
                            QuestionBean mBean = new QuestionBean();
                            mBean.setUrl("");
                            itemList.add(mBean);
                        }
                    }
                    setGrideAdapter();
                }
                break;
        }
    }

    /* *
     * 从图库返回的Uri读取图片
     */
    public Bitmap getImage(Uri uri) {
        // The bitmap is decoded through getBitmapFormUri. The cursor lookup of the DATA column
        // only fills a local path, and any exception in either step is logged, with whatever
        // bitmap was decoded so far (possibly null) returned.
        ContentResolver cr = getContentResolver();
        Bitmap bitmap = null;
        String path = "";
        try {
            bitmap = getBitmapFormUri(this, uri);
            Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            int actual_image_column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            cursor.moveToFirst();
            path = cursor.getString(actual_image_column_index);
        } catch (Exception e) {
            Log.e("x", e.toString());
        }
        return bitmap;
    }

    /**
     * Decodes in two passes over two separate streams. The first pass reads only the bounds; the
     * second decodes with a whole-number sample size chosen so the longer side is scaled toward
     * 480 wide or 800 high. The result then goes through compressImage.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // Bounds come back as -1 when the stream could not be decoded as an image, and null is
        // returned then.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // For example, 3000x2000 is wider than 480, so be = (int)(3000/480) = 6. A 1000x1500 image
        // gives be = (int)(1500/800) = 1. Square images match neither branch and keep be = 1.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The sample size divides both dimensions, so be = 6 turns 3000x2000 into about 500x333.
        // The decoder may round the value down to a power of two.
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return compressImage(bitmap);//再进行质量压缩
    }

    /**
     * Encodes to JPEG at quality 100 and, while the output is over 1000 KB (by integer division of
     * the byte count), re-encodes at quality 100, 90, 80 and so on. The final bytes are decoded
     * back into a new Bitmap, so the return value is a different object from the argument.
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 1000) { //循环判断如果压缩后图片是否大于1000kb,大于继续压缩
            // Resetting is needed because compress appends; without it each pass would be measured
            // on top of the previous output.
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap1 = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap1;
    }

    /**
     * Shows the loading dialog and uploads bm. Both callbacks dismiss the dialog, post a what=0
     * message (arg1 1 for success, 0 for failure), and recycle bm, so callers must not use the
     * bitmap after passing it here.
     */
    public void uploadImage(final Bitmap bm) {
        if (bm != null) {
            try {
                uploadDialog.show();
                // 上传图片
                ImageUploadUtil.upLoadImage(bm, new SaveCallback() {

                    @Override
                    public void onSuccess(String s) {
                        Log.e("上传成功", s);
                        uploadDialog.dismiss();
                        Message message = Message.obtain();
                        message.what = 0;
                        message.arg1 = 1;
                        message.obj = "商品图片上传成功!";
                        FeedbackActivity.this.upLoadImagePath = s;
                        uploadImageHandler.sendMessage(message);
                        bm.recycle();
                    }

                    @Override
                    public void onProgress(String s, int i, int i1) {

                    }

                    @Override
                    public void onFailure(String s, OSSException e) {
                        Log.e("商品图片上传失败,请重新上传!", s);
                        uploadDialog.dismiss();
                        Message message = Message.obtain();
                        message.what = 0;
                        message.arg1 = 0;
                        message.obj = "商品图片上传失败,请重新上传!";
                        uploadImageHandler.sendMessage(message);
                        bm.recycle();
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 裁剪图片
     */
    private void startCrop(Uri uri) {
        // Requests a 1:1 crop scaled to 300x300 with the bitmap returned inline; the result is
        // handled by the CROP_REQUEST_CODE branch.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//X方向上的比例
        intent.putExtra("aspectY", 1);//Y方向上的比例
        intent.putExtra("outputX", 300);//裁剪区的宽
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    void submit() {
        // An empty description stops the submit with a toast; no other field is checked before
        // sending.
        String info = tv_info.getText().toString().trim();
        if (TextUtils.isEmpty(info)) {
            ToastUtil.showToast(this, "请输入问题描述");
            return;
        }
        saveDialog.show();

        Log.e("db", "Mobile " + getModel());

        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("user_id", Integer.valueOf(App.user.getUserId()));
        params.put("type_id", problem);
        params.put("back_name", App.user.getNickname());
        params.put("back_tel", App.user.getMobile());
        // Builds a JSON-style array by hand from every entry's URL, placeholder included. An unset
        // URL concatenates as the text null. For example, images A and B plus a placeholder with
        // no URL give ["A","B","null"], and the replacements below reduce it to ["A","B"]. A
        // placeholder whose URL is "" stays as an empty string element.
        String img = "";
        img = img + "[\"";
        for (int i = 0; i < itemList.size(); i++) {
            //最后一张图片
            if (i == itemList.size() - 1) {
                img = img + itemList.get(i).getUrl() + "\"]";
            } else {
                img = img + itemList.get(i).getUrl() + "\",\"";
            }
        }
        // The comma form is removed first so a trailing ,"null" disappears with its separator. The
        // second replace covers a lone entry: ["null"] becomes [].
        if (img.indexOf(",\"null\"") != -1) {
            img = img.replace(",\"null\"", "");
        }
        if (img.indexOf("\"null\"") != -1) {
            img = img.replace("\"null\"", "");
        }
        params.put("content", info);
        params.put("img", img);
        params.put("source", "android商家端");
        params.put("v", getVersion());
        client.postHttpRequest("http://203.0.113.10:8600/feedback.do?problem", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                saveDialog.dismiss();
            }

            @Override
            public void onSuccess(Object data) {
                saveDialog.dismiss();
                try {
                    Log.e("cqjf", (String) data);
                    JSONObject jsonObject = new JSONObject(data.toString());
                    // The request counts as accepted only when success is true and stateCode is 1.
                    // Only then does the tip's button open the feedback history; every other reply
                    // shows the server message with a plain confirm button.
                    if (jsonObject.optBoolean("success")) {
                        if (jsonObject.optInt("stateCode") == 1) {
                            showTip(jsonObject.optString("msg"), "知道了", true);
                        } else {
                            showTip(jsonObject.optString("msg"), "确定", false);
                        }
                    } else {
                        showTip(jsonObject.optString("msg"), "确定", false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Stores the dialog in tipDialog so the button's listener can dismiss it. When close is true,
     * the listener also opens the feedback history.
     */
    void showTip(String message, String buttonText, final boolean close) {
        tipDialog = DialogUtil.createTiDialog(this, "温馨提示", message, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
                if (close) {
                    Intent intent = new Intent();
                    intent.setClass(FeedbackActivity.this, FeedbackHistoryActivity.class);
                    startActivity(intent);
                }
            }
        }, buttonText);
        tipDialog.show();
    }

    /**
     * Returns the app's versionName, or "" if the package lookup fails.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getModel() {
        try {
            return Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity.
     * Upload callbacks post here so the grid is updated on that thread.
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 上传图片处理信息
                case 0:
                    // arg1 0 is a failed upload and only shows the message; arg1 1 builds an image
                    // entry from photo_url plus the key saved in upLoadImagePath and adds it to
                    // the grid.
                    if (msg.arg1 == 0) {
                        ToastUtil.showToast(FeedbackActivity.this, msg.obj.toString());
                    } else if (msg.arg1 == 1) {
                        isUpdataImage = true;
                        QuestionBean volumEntity = new QuestionBean();
                        volumEntity.setImg(true);
                        volumEntity.setUrl(photo_url + upLoadImagePath);
                        addItem(volumEntity);
                        setGrideAdapter();
                    }
                    break;
            }
        }

    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }
}
