/*
 * Collects and submits a repair report for one product that another screen passes in through the
 * Intent. initData fills the product header, seeds the photo grid with an add cell and prefetches
 * fault descriptions. Tapping one of three photo slots or the grid's add cell records the target
 * in img_type and opens an album-or-camera chooser. onActivityResult samples and compresses the
 * picked image, uploadImage sends it, and uploadImageHandler places the returned path, prefixed
 * with photo_url, into the slot img_type names. submit checks the count, DOT, fault choice and all
 * three slot photos before posting, and closes the screen only on a success code.
 */
package com.rennotia.lhq.threePacks.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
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
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.LogUtils;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.RoundedImageView;
import com.rennotia.adapter.MalfunctionAdapter;
import com.rennotia.bean.PlatformProductInquiryBean;
import com.rennotia.bean.ReturnReasonsBean;
import com.rennotia.lhq.BaseActivity;
import com.rennotia.lhq.threePacks.adapter.DescriptionAdapter;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;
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

public class ApplyThreePacksActivity extends BaseActivity {
    @Bind(R.id.item_pic)
    RoundedImageView iv_pic;
    @Bind(R.id.txt_itemName)
    TextView txt_itemName;
    @Bind(R.id.code_str)
    TextView code_str;
    @Bind(R.id.edit_dot_three)
    EditText edit_dot_three;
    @Bind(R.id.edit_num)
    EditText edit_num;
    @Bind(R.id.gride_view)
    GridView gride_view;
    @Bind(R.id.ll_malfunction_description)
    LinearLayout ll_malfunction_description;
    @Bind(R.id.ll_image_layout_three)
    LinearLayout ll_image_layout_three;
    @Bind(R.id.tv_malfunction_description)
    TextView tv_malfunction_description;
    @Bind(R.id.iv_tread_three)
    ImageView iv_tread_three;
    @Bind(R.id.iv_damaged_three)
    ImageView iv_damaged_three;
    @Bind(R.id.iv_panorama_three)
    ImageView iv_panorama_three;
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 4;
    /**
     * Request code for the full-size viewer opened in delete mode; the viewer's result carries the
     * url of the photo to remove from the grid.
     */
    public static final int IMAGE_DELET_CODE = 14;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private String upLoadImagePath = "";
    private String urlPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    private Bitmap currentImageBitmap;
    private String photoPath = "";
    /**
     * File Uri of the camera's output file, read back in onActivityResult to decode the photo just
     * taken.
     */
    private Uri photoUri;
    private boolean isUpdataImage;
    private PlatformProductInquiryBean mPlatformProductInquiryBean;
    /**
     * -1 means no fault description has been chosen, and submit refuses to send while it stays -1;
     * otherwise it holds the chosen ReturnReasonsBean's id.
     */
    private int malfunction_id = -1;
    /**
     * Fault descriptions from the server: null until the first successful fetch, then replaced by
     * each later successful one.
     */
    private List<ReturnReasonsBean> reasonsBeanList;
    private DescriptionAdapter mDescriptionAdapter;
    private Dialog malfunction_dialog;
    private ReturnReasonsBean mSelectReasonBean;
    private static final int PHOTO_RESOULT = 4;
    private Dialog uploadDialog;
    private Dialog saveDialog;
    public CommonAdapter commonAdapter = null;
    /**
     * Cells of the photo grid in display order; an entry with isImg false and an empty url is the
     * add cell, and tapping it starts a grid upload with img_type 0.
     */
    private List<QuestionBean> itemList = new ArrayList<>();
    /**
     * Prefix joined to the path the upload returns to form the URL that is stored, displayed and
     * submitted.
     */
    private String photo_url = "http://images.example/";
    /**
     * Full URLs of the three required slot photos; each stays null until its upload succeeds, and
     * submit blocks while any is null or empty.
     */
    private String img_tread,img_damaged,img_panorama;
    /**
     * Slot the next upload fills: 0 grid, 1 tread, 2 damaged, 3 panorama. It is set when a slot or
     * the grid's add cell is tapped.
     */
    private int img_type;

    @Override
    public int getContentViewId() {
        return R.layout.activity_apply_three_packs_old;
    }
    /**
     * Sets up the title bar with the submit action, sizes the photo row and routes the slot and
     * description clicks to onClick.
     */
    @Override
    public void initView() {
        setColorTitleBar(R.color.blue, false);
        setLeftBack();
        setCenterTxt("选择的商品");
        setRightTxt("提交");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        //动态修改layout大小
        ViewGroup.LayoutParams layoutParams = ll_image_layout_three.getLayoutParams();
        // The row height equals the width of one of three columns separated by four x10 gaps, e.g.
        // a 1080 px screen with x10 at 15 px gives (1080 - 60) / 3 = 340 px.
        layoutParams.height = (int) ((ScreenUtil.getScreenWidth(this)-getResources().getDimension(R.dimen.x10)*4)/3);
        ll_image_layout_three.setLayoutParams(layoutParams);

        //单击监听
        iv_tread_three.setOnClickListener(this);
        iv_damaged_three.setOnClickListener(this);
        iv_panorama_three.setOnClickListener(this);

        ll_malfunction_description.setOnClickListener(this);
    }

    @Override
    public void initData() {
        uploadDialog = DialogUtil.createLoadingDialog(this,"正在上传照片,请稍后...");
        saveDialog = DialogUtil.createLoadingDialog(this, "保存中,请稍后...");
        // initData expects the product as the serializable extra mPlatformProductInquiryBean; the
        // next lines read its image, name and code straight from it.
        mPlatformProductInquiryBean = (PlatformProductInquiryBean) getIntent().getSerializableExtra("mPlatformProductInquiryBean");
        Glide.with(this).load(mPlatformProductInquiryBean.getImg()).error(R.drawable.bg_error_img).into(iv_pic);
        txt_itemName.setText(mPlatformProductInquiryBean.getGoodsName());
        code_str.setText(mPlatformProductInquiryBean.getJfcode());
        // ColorDrawable(0) is fully transparent, so pressing a grid cell shows no selector
        // highlight.
        gride_view.setSelector(new ColorDrawable(0));
        gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty url marks the add cell, which picks a new grid photo; any other cell
                // opens the full-size viewer with deletion allowed, whose answer returns under
                // IMAGE_DELET_CODE.
                String path = itemList.get(position).getUrl();
                if (TextUtils.isEmpty(path)) {
                    img_type = 0;
                    showPopFormBottom();
                } else {
                    //跳转到大图界面查看照片
                    Intent intent = new Intent(ApplyThreePacksActivity.this, FeedBigImageActivity.class);
                    intent.putExtra("url",path);
                    intent.putExtra("isdelete",true);
                    startActivityForResult(intent, IMAGE_DELET_CODE);
                }
            }
        });

        // The grid starts with a single add cell, and the flag-0 fetch fills reasonsBeanList early
        // so that a later tap can open the list without waiting.
        QuestionBean questionBean = new QuestionBean();
        questionBean.setImg(false);
        itemList.add(questionBean);
        setGrideAdapter();
        getData(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_malfunction_description:
                // An empty or unloaded list triggers a fetch with flag 1, which opens the dialog
                // once data arrives. A failed fetch shows a message; an empty one shows nothing.
                if (reasonsBeanList == null || reasonsBeanList.size() <= 0) {
                    getData(1);
                } else {
                    showMalfunctionDialog();
                }
                break;
            case R.id.iv_tread_three:
                // img_type must be set before the chooser opens, because uploadImageHandler reads
                // it only when the upload finishes.
                img_type=1;
                showPopFormBottom();
                break;
            case R.id.iv_damaged_three:
                img_type=2;
                showPopFormBottom();
                break;
            case R.id.iv_panorama_three:
                img_type=3;
                showPopFormBottom();
                break;
        }
    }

    /**
     * 获取故障描述数据
     */
    private void getData(final int flag) {
        // The code is read from the top-level object and the list from "body" inside "response".
        // Any code other than 1 leaves the previous list in place, and network failures show a
        // message only when the dialog was requested (flag 1).
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            BaseClient client = new BaseClient();
            // The request carries an empty parameter set.
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getDescriptionType.do",
                    params, new Response() {
                @Override
                public void onSuccess(Object obj) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        JSONObject jsonObject = object.getJSONObject("response");
                        int code = object.getInt("code");
                        if (code == 1) {
                            // The list comes from the body array inside the response object and
                            // replaces any earlier list even when flag is 0 and no dialog is
                            // wanted.
                            reasonsBeanList = JsonUtil.getList(jsonObject.toString(), "body", new TypeToken<List<ReturnReasonsBean>>() {
                            });
                            if (flag == 1) {
                                if (reasonsBeanList != null && reasonsBeanList.size() > 0) {
                                    showMalfunctionDialog();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (flag == 1) {
                        ToastUtil.showToast(ApplyThreePacksActivity.this, "获取故障描述失败");
                    }
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * A new dialog is built on every call, so it always lists the current reasonsBeanList.
     */
    private void showMalfunctionDialog() {
        malfunction_dialog = selectMalfunctionDialog();
        malfunction_dialog.show();
    }

    /**
     * Picking a row dismisses the dialog, stores that reason's id in malfunction_id and shows its
     * description text, which is what submit later checks and sends.
     */
    private Dialog selectMalfunctionDialog() {
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = View.inflate(this, R.layout.select_dialog_layout, null);
        ListView listdialog = (ListView) view.findViewById(R.id.lv_select_dialog);
        dialog.setCanceledOnTouchOutside(true);
        listdialog.setAdapter(new MalfunctionAdapter(this, reasonsBeanList));
        listdialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (reasonsBeanList.size() > 0) {
                    dialog.dismiss();
                    ReturnReasonsBean returnReasonsBean = reasonsBeanList.get(position);
                    malfunction_id = returnReasonsBean.getId();
                    tv_malfunction_description.setText(returnReasonsBean.getDescription());
                }
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        // The dialog is 90% of the screen width in integer pixels, e.g. 1080 * 9 / 10 = 972 px,
        // and as tall as its parent allows.
        dialog.setContentView(view, new ViewGroup.LayoutParams(d.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }
    /**
     * 提交
     */
    private void submit() {
        // The checks run in a fixed order: count, DOT, fault choice, then tread, damaged and
        // panorama photos; the first one that fails shows its message and stops without any
        // request.
        String num = edit_num.getText().toString().trim();
        String dot = edit_dot_three.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ToastUtil.showToast(this,"请输入报修数量");
            return;
        }
        if (TextUtils.isEmpty(dot)) {
            ToastUtil.showToast(this,"请输入DOT");
            return;
        }

        if (malfunction_id == -1) {
            ToastUtil.showToast(this,"请选择故障描述");
            return;
        }
        if (img_tread==null || img_tread.isEmpty() || "".equals(img_tread) || img_tread.length()<=0) {
            ToastUtil.showToast(this,"请上传胎面照片");
            return;
        }
        if (img_damaged==null || img_damaged.isEmpty() || "".equals(img_damaged) || img_damaged.length()<=0) {
            ToastUtil.showToast(this,"请上传受损位置照片");
            return;
        }
        if (img_panorama==null || img_panorama.isEmpty() || "".equals(img_panorama) || img_panorama.length()<=0) {
            ToastUtil.showToast(this,"请上传轮胎全景照片");
            return;
        }
        // saveDialog is dismissed in the success, parse-error and failure paths below, so the
        // spinner never outlives the request.
        saveDialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", "" + App.getUserId());
        params.put("goodsId", mPlatformProductInquiryBean.getGoodsId());
        params.put("num", num);
        params.put("dot", dot);
        // descriptionId is the id chosen in the fault dialog, and img, img2 and img3 carry the
        // tread, damaged-position and panorama URLs in that order.
        params.put("descriptionId", malfunction_id);
        params.put("img", img_tread);
        params.put("img2", img_damaged);
        params.put("img3", img_panorama);
        BaseClient client = new BaseClient();
        client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/saveAfterSalesReport.do",
                params, new Response() {
            @Override
            public void onSuccess(Object o) {
                saveDialog.dismiss();
                try {
                    Log.e("cqjf", (String) o);
                    JSONObject object = new JSONObject(o.toString());

                    // Only code "1" shows the confirmation and closes the screen; other codes
                    // show an error. A parse error keeps it open.
                    String code = object.getString("code");
                    if ("1".equals(code)) {
                        ToastUtil.show(ApplyThreePacksActivity.this, "已报修");
                        finish();
                    } else {
                        ToastUtil.show(ApplyThreePacksActivity.this, "提交报修数据失败");
                    }
                } catch (Exception e) {
                    saveDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                saveDialog.dismiss();
                ToastUtil.show(ApplyThreePacksActivity.this, "提交报修数据失败");
            }
        });
    }
    /**
     * 适配器更新数据
     *
     * @param questionBean
     */
    public void addItem(QuestionBean questionBean) {
        // New photos go in at the front so the add cell stays last. Once the list passes four
        // entries, the first entry with an empty url (the add cell) is removed, e.g. three photos
        // plus the add cell make 4, a fourth photo makes 5, and dropping the add cell leaves 4
        // photos with nothing more to tap.
        itemList.add(0, questionBean);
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
     * 弹出底部框
     */
    public void showPopFormBottom() {
        // Type 0 opens the gallery picker and type 1 the camera; any other value does nothing.
        PublicDialogUitl.showSelectImageMethodDialog(this, new PublicDialogUitl.GetImageMethodListener() {
            @Override
            public void selectMethodId(int type) {
                if (type == 0) {
                    // 本地选择
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, ALBUM_REQUEST_CODE);
                } else if (type == 1) {
                    // 拍照选择
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    //获取SD卡路径
                    String path = Environment.getExternalStorageDirectory() + "/merchant";
                    File folder = new File(path);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    // The camera always writes to the same temp.jpg under the merchant folder; an
                    // existing file is deleted and recreated empty first, so each shot replaces
                    // the last.
                    photoPath = path+"/temp.jpg";
                    File file = new File(photoPath);

                    //删除原图
                    if (file.exists()) {
                        file.delete();
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                    //通过FileProvider创建一个content类型的Uri(android 7.0需要,这样的话intent里的URI都是content的URI,避免了Uri.fromFile和Uri.parse的语义冲突)
                    if(Build.VERSION.SDK_INT >= 24) {
                        photoUri = FileProvider.getUriForFile(ApplyThreePacksActivity.this, "com.bh.biz.provider",file);
                    } else {
                        photoUri = Uri.fromFile(file);
                    }

                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            photoUri);

                    // After the intent is built, photoUri is set to the plain file Uri;
                    // onActivityResult opens the taken photo through this Uri with the
                    // ContentResolver.
                    photoUri = Uri.fromFile(file);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                }
            }
        });
    }
    /**
     * Dispatches on requestCode alone without checking resultCode. Null data ends the album, crop
     * and delete branches. For a cancelled camera shot, getBitmapFormUri either cannot decode the
     * empty file or cannot open it, so nothing is uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                // 相册返回的图片
                if (data == null) {
                    return;
                }
                Bitmap bitmap = getImage(data.getData());
                if (bitmap != null) {
                    // Gallery images are sampled in getImage and quality-compressed again here.
                    // Camera images are already compressed inside getBitmapFormUri.
                    bitmap = compressImage(bitmap);
                    uploadImage(bitmap);
                }
                break;
            case CAMERA_REQUEST_CODE:
                try {
                    bitmap = getBitmapFormUri(ApplyThreePacksActivity.this, photoUri);
                    if (bitmap != null) {
                        uploadImage(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case CROP_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                // The cropped bitmap arrives as the data extra and is uploaded through the same
                // handler message as uploadImage; the branch returns once extras exist.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    currentImageBitmap = photo;
                    if (currentImageBitmap != null) {
                        try {
                            uploadDialog.show();
                            ImageUploadUtil.upLoadImage(currentImageBitmap, new SaveCallback() {
                                @Override
                                public void onSuccess(String urlPath) {
                                    uploadDialog.dismiss();
                                    Message message = Message.obtain();
                                    message.what = 0;
                                    message.arg1 = 1;
                                    message.obj = "商品图片上传成功!";
                                    upLoadImagePath = urlPath;
                                    uploadImageHandler.sendMessage(message);
                                }

                                @Override
                                public void onProgress(String objectKey, int byteCount, int totalSize) {

                                }

                                @Override
                                public void onFailure(String objectKey, OSSException ossException) {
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
                    return;
                }
                break;
            case IMAGE_DELET_CODE:
                if (data == null) {
                    return;
                }
                // Removes the first grid entry whose url matches the deleted one. If fewer than
                // four entries remain and none has an empty url, an add cell is appended, e.g.
                // deleting one of four photos leaves three photos plus a new add cell.
                String url = data.getStringExtra("url");
                for (QuestionBean bean : itemList) {
                    if (bean.getUrl().equals(url)) {
                        itemList.remove(bean);
                        break;
                    }
                }
                if(itemList.size()<4){
                    boolean isHava = false;
                    for(QuestionBean bean:itemList){
                        if(TextUtils.isEmpty(bean.getUrl())){
                            isHava = true;
                            break;
                        }
                    }
                    if(!isHava){
                        QuestionBean bean = new QuestionBean();
                        bean.setUrl("");
                        itemList.add(bean);
                    }
                }

                setGrideAdapter();
                break;
        }

    }
    /**
     * 从相册中取图片
     */
    public Bitmap getImage(Uri uri) {
        // Only the bitmap decoded from uri is returned; the cursor query afterwards reads the
        // image's data column but does not change the result.
        String[] proj = { MediaStore.Images.Media.DATA };
        ContentResolver testcr = getContentResolver();
        Bitmap bitmap = null;
        try {
            // Loads the image sampled like the camera path. Any exception is caught; the bitmap
            // read so far is returned, or null.
            bitmap = getBitmapFormUri(this, uri);
            Cursor cursor = managedQuery(uri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            cursor.getString(column_index);
        } catch (Exception e) {
            Log.e("x", e.toString());
        }

        return bitmap;
    }

    /*
* 按480x800为标准按比例采样读取图片，再进行质量压缩
*/
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // The first pass decodes only the bounds, so no pixels are allocated; the stream is used
        // up by that pass, so it is closed here and opened again for the real decode.
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A width or height of -1 means the bounds could not be read, so the content is not a
        // decodable image and null is returned.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // The sample size is the truncated ratio of the longer side to 480 for width or 800 for
        // height, e.g. 3000x2000 gives (int)(3000 / 480) = 6. A square image matches neither
        // branch and keeps be = 1. The decoder may round a value that is not a power of two down.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0) be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        return compressImage(bitmap);//再进行质量压缩
    }

    /**
     * 质量压缩方法
     *
     * @param image
     * @return
     */
    public static Bitmap compressImage(Bitmap image) {

        // Encodes to JPEG at quality 100, then while the bytes exceed 1000 KB (integer KB, so
        // 1,025,024 bytes or more) it re-encodes at 100, 90, 80 and so on. The last JPEG is
        // decoded into a new bitmap, so the result carries the JPEG loss but keeps the same pixel
        // size.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 1000) { // 循环判断如果压缩后图片是否大于1000kb,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

        return bitmap;
    }

    /**
     * 上传图片
     */
    public void uploadImage(final Bitmap bm) {
        // Both callbacks dismiss the upload dialog, post a what 0 message to uploadImageHandler
        // with arg1 1 for success or 0 for failure, and recycle bm, so the caller must not use bm
        // after this call.
        if (bm == null) {
            return;
        }

        try {
            uploadDialog.show();
            ImageUploadUtil.upLoadImage(bm, new SaveCallback() {
                @Override
                public void onSuccess(String urlPath) {
                    Log.e("上传成功", urlPath);
                    uploadDialog.dismiss();
                    Message message = Message.obtain();
                    message.what = 0;
                    message.arg1 = 1;
                    message.obj = "商品图片上传成功!";
                    // upLoadImagePath is set before the message is sent because the handler reads
                    // it when the message arrives.
                    upLoadImagePath = urlPath;
                    uploadImageHandler.sendMessage(message);
                    bm.recycle();
                }

                @Override
                public void onProgress(String objectKey, int byteCount, int totalSize) {

                }

                @Override
                public void onFailure(String objectKey, OSSException ossException) {
                    Log.e("商品图片上传失败,请重新上传!", objectKey);
                    uploadDialog.dismiss();
                    Message message = Message.obtain();
                    message.what = 0;
                    message.arg1 = 0;
                    message.obj = "商品图片上传失败,请重新上传!";
                    uploadImageHandler.sendMessage(message);
                    bm.recycle();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    /**
     * The handler is created on the main thread, so the upload callbacks' messages update views
     * there.
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 0 shows the failure text. arg1 1 places the prefixed path according to img_type
            // as read now: slots 1 to 3 store the URL and load it into the slot's image, while 0
            // adds a new grid photo.
            if (msg.what == 0) {
                if (msg.arg1 == 0) {
                    ToastUtil.showToast(ApplyThreePacksActivity.this,msg.obj.toString());
                } else if (msg.arg1 == 1) {
                    if(img_type==1){
                        img_tread = photo_url+upLoadImagePath;
                        Glide.with(ApplyThreePacksActivity.this).load(img_tread).error(R.drawable.bg_error_img).into(iv_tread_three);
                    }else if(img_type==2){
                        img_damaged = photo_url+upLoadImagePath;
                        Glide.with(ApplyThreePacksActivity.this).load(img_damaged).error(R.drawable.bg_error_img).into(iv_damaged_three);
                    }else if(img_type==3){
                        img_panorama = photo_url+upLoadImagePath;
                        Glide.with(ApplyThreePacksActivity.this).load(img_panorama).error(R.drawable.bg_error_img).into(iv_panorama_three);
                    }else if(img_type==0){
                        QuestionBean bean = new QuestionBean();
                        bean.setImg(true);
                        bean.setUrl(photo_url+upLoadImagePath);
                        addItem(bean);
                    }
                }
            }
        }
    };

    /*************************************************
     * gríd adapter
     ******************************************************/

    public void setGrideAdapter() {
        // A new adapter is built over itemList on every call, so every change to the list must be
        // followed by a call here for the grid to show it.
        commonAdapter = new CommonAdapter<QuestionBean>(this, itemList, R.layout.item_question_gride, true) {
            @Override
            public void convert(ViewHolder holder, final QuestionBean item) {
                ImageView icon = holder.getView(R.id.icon_iv);
                ImageView dele = holder.getView(R.id.delete_iv);
                // The add cell shows the add drawable and no delete button; a photo cell loads its
                // url and offers delete.
                if (!item.isImg()) {
                    icon.setImageResource(R.drawable.kuang_deline_add);
                    dele.setVisibility(View.GONE);
                }
                else {
                    App.getImageLoader().displayImage(item.getUrl(),icon);
                    dele.setVisibility(View.VISIBLE);
                    dele.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Delete removes the first entry with the same url, restores an add
                            // cell if needed and rebuilds the grid.
                            for (int i = 0; i < itemList.size(); i++) {
                                if (itemList.get(i).getUrl().equals(item.getUrl())) {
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
        gride_view.setAdapter(commonAdapter);// 设置Adapter
    }
    /**
     * 判断是否要添加+
     */
    public void isHavaAddIcon() {
        // Appends an add cell (isImg false) at the end only when the grid has fewer than four
        // entries and none of them is already an add cell.
        if (itemList.size() < 4) {
            boolean isHava = false;
            for (int i = 0; i < itemList.size(); i++) {
                if (!itemList.get(i).isImg()) {
                    isHava = true;
                    break;
                }
            }
            if (!isHava) {
                QuestionBean questionBean = new QuestionBean();
                questionBean.setImg(false);
                itemList.add(questionBean);
            }
        }
    }
}
