/*
 * Opens an image picker or camera screen through ISNav, shows image URLs in a full-screen
 * ImagePreview viewer, and loads a URL into an ImageView with Glide. It also compresses and
 * uploads a picked file. The upload chain runs lubanCompression, whose success callback decodes
 * the compressed file and calls uploadImg, which reports back through the caller's Handler. The
 * caller's Dialog is shared along that chain: it is shown when compression starts and dismissed on
 * a compression error, on upload success or on upload failure.
 */
package com.bh.biz.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.bh.biz.R;
import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片相关的工具
 */

public class ImageUtil {
    /**
     * Request code passed with the picker screen, kept apart from REQUEST_CAMERA_CODE so a result
     * handler can tell which screen answered. It is not final, so pictureSelector uses whatever
     * value it holds at that moment.
     */
    public static int CHOOSE_REQUEST = 100;
    public static final int REQUEST_CAMERA_CODE = 101;
    /**
     * 打开图片拍照和选择器
     * @param Activity
     * @param isCamera true 能否拍照
     */
    public static void pictureSelector(Activity Activity,boolean isCamera){
        // Builds a single-pick list with cropping off; isCamera only decides whether a camera
        // entry is offered inside the picker. Any exception while building the config or opening
        // the screen is caught and dropped, so the caller gets neither a result nor an error.
        try {
            ISListConfig config = new ISListConfig.Builder()
                    .multiSelect(false)                              // 是否多选
                    .rememberSelected(false)                         // 再次调起是否记住上次选择
                    .btnBgColor(0)      // 按钮的背景颜色
                    .btnTextColor(Color.WHITE)                              // 按钮的字体颜色
                    .btnText("确定")                             // 底部按钮、图片预览页完成按钮的文本描述
                    .statusBarColor(Color.parseColor("#333333")) // 状态栏颜色
                    .backResId(R.mipmap.icon_back)      // 返回箭头图标资源Id
                    .title("选择图片")                                 // 图片选择页状态栏标题
                    .titleColor(Color.WHITE)                         // 状态栏标题字体颜色
                    .titleBgColor(Color.parseColor("#333333"))  // 状态栏背景颜色
                    .cropSize(1, 1, 200, 200)        // 按照1:1比例裁剪后输出200*200分辨率
                    .needCrop(false)                                 // 是否需要裁剪
                    .needCamera(isCamera)     // 是否显示相机
                    .maxNum(9)                                      // 最大选择图片数量
                    .build();
            ISNav.getInstance().toListActivity(Activity, config, CHOOSE_REQUEST);
        }catch (Exception e){
        }
    }
    /**
     * 打开图片拍照
     * @param Activity
     */
    public static void openCamera(Activity Activity){
        try {
            ISCameraConfig config = new ISCameraConfig.Builder()
                    .needCrop(false)    // 不裁剪
                    .cropSize(1, 1, 200, 200)
                    .build();
            // Opens the capture screen directly, with REQUEST_CAMERA_CODE as the request code tied
            // to this Activity; exceptions are dropped as in pictureSelector.
            ISNav.getInstance().toCameraActivity(Activity, config, REQUEST_CAMERA_CODE);
        }catch (Exception e){
        }
    }

    /**
     * 查看大图 (查看单张图片)
     * @param Activity
     * @param bigimg
     */
    public static void  seeBigImage(Activity Activity,String bigimg) {
        // Wraps the one URL in a single-element list and opens the viewer at index 0.
        List<String> urlList = new ArrayList<>();
        urlList.add(bigimg);
        seeBigImage(Activity,urlList,0);
    }

    /**
     * 查看大图
     * @param Activity
     * @param bigimglist
     * @param selectindex
     */
    public static void  seeBigImage(Activity Activity,List<String> bigimglist,int selectindex) {
        // Each URL serves as both the original and the thumbnail, so the AlwaysThumb strategy
        // below loads the same address either way. For ["a","b"] with selectindex 1, the viewer
        // opens on "b"; selectindex is passed on without a range check.
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (int i = 0; i < bigimglist.size(); i++) {
            String url = bigimglist.get(i);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(url);
            imageInfo.setThumbnailUrl(url);
            imageInfoList.add(imageInfo);
        }

        ImagePreview.getInstance()
                // 上下文
                .setContext(Activity)
                // 设置从什么位置开始看起
                .setIndex(selectindex)
                // 图片数据集合
                .setImageInfoList(imageInfoList)
                // 设置是否显示下载按钮
                .setShowDownButton(false)
                // 设置图片加载策略
                // 策略1：AlwaysThumb （总是用缩略图，点击后用高清图），策略2：AlwaysOrigin （总是使用高清图），策略3：AccordingToWifi （仅在Wifi情况下是用高清图，4g/3g使用缩略图）
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysThumb)
                // 设置指定下载的文件夹
                .setFolderName("bh")
                // 设置图片缩放级别
                .setScaleLevel(1, 3, 8)
                // 设置动画时长
                .setZoomTransitionDuration(300)
                // 设置是否显示关闭按钮
                .setShowCloseButton(true)
                // 设置拖拽关闭
                .setEnableDragClose(true)
                // 设置点击关闭大图
                .setEnableClickClose(true)
                // 开启预览
                .start();
    }
    /**
     * 加载图片
     * @param context(上下文)
     * @param url(图片地址)
     * @param imageView(ImageView控件)
     * @param error(默认图片)
     */
    public  static void glide(Context context, String url, ImageView imageView, int error){
        try {
            // error is a drawable resource id shown in imageView when the load fails; an exception
            // thrown while starting the request is caught and ignored.
            Glide.with(context).load(url).error(error).into(imageView);
        }catch (Exception ex){
        }
    }
    /**
     * Same as the four-argument overload, with R.mipmap.bg_error_img as the fallback.
     */
    public  static void glide(Context context, String url, ImageView imageView){
        try {
            Glide.with(context).load(url).error(R.mipmap.bg_error_img).into(imageView);
        }catch (Exception ex){
        }
    }



    //压缩，filePath 图片路径
    public static void lubanCompression(final Activity activity, String filePath, final Dialog dialog, final Handler handler) {
        // Compresses the file at filePath and continues the upload from the listener below;
        // handler is the Handler that later receives the outcome from uploadImg.
        try {
            Luban.with(activity)
                    .load(filePath)
                    .putGear(3)//优化压缩算法
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            dialog.show();
                        }
                        @Override
                        public void onSuccess(File file) {
                            // BitmapFactory.decodeFile returns null when the compressed file
                            // cannot be decoded, and that value goes to uploadImg as is.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            uploadImg(bitmap,dialog,handler);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure ends here with a toast only; no message goes
                            // to handler, so a caller waiting for what 1 or -1 receives neither.
                            dialog.dismiss();
                            ToastUtil.show(activity,"图片上传失败");
                        }
                    }).launch();
        } catch (Exception e) {
            // A failure while setting up compression only closes the dialog, with no toast and no
            // handler message.
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * Reports the result through handler: what = 1 with the string from onSuccess in obj, or what
     * = -1 with obj left null on failure. The Message is handled on the Handler's own thread,
     * whatever thread the callbacks run on. If doUploadRegisters itself throws, only the stack
     * trace is printed.
     */
    public static void uploadImg(Bitmap bitmap, Dialog dialog, Handler handler){
        try {
            ImageUploadUtil.doUploadRegisters(bitmap, new SaveCallback() {
                @Override
                public void onProgress(String arg0, int arg1, int arg2) {
                    Log.e("上传进度","arg0:"+arg0+"   arg1:"+arg1+"   arg2:"+arg2);
                }
                @Override
                public void onSuccess(String str) {
                    dialog.dismiss();
                    Message message  = new Message();
                    message.what =1;
                    message.obj=str;
                    handler.sendMessage(message);
                }
                @Override
                public void onFailure(String arg0, OSSException arg1) {
                    dialog.dismiss();
                    Message message  = new Message();
                    message.what =-1;
                    handler.sendMessage(message);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
