/*
 * Loads network images into ImageViews with two libraries: Glide for the plain and rounded
 * helpers, and Universal Image Loader for the overloads that take a listener. Those overloads keep
 * the requested URL in the view's tag and skip repeat requests for it. clearTagOnFail wraps the
 * caller's listener so that a failed load clears the tag and can be retried. One set of default
 * options is built lazily and shared, and MyListener also uses it when it retries a URL without
 * its "_index" part.
 */
package com.bh.biz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.talletia.business.train.GlideRoundTransform;
import com.bh.biz.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoaders {
    /**
     * Acts only on failures: it prints the URI and the reason, then retries once with "_index"
     * removed.
     */
    public static class MyListener implements ImageLoadingListener {
        private Context context;

        public MyListener(Context context) {
            this.context = context;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            System.out.println("=========");
            System.out.println(imageUri);
            System.out.println(failReason);
            System.out.println("=========");
            try {
                // For example, "img/a_index.jpg" becomes "img/a.jpg". The retried URI no longer
                // contains "_index", so a second failure stops here.
                if (imageUri.contains("_index")) {
                    imageUri = imageUri.replace("_index", "");
                    if (view != null) {
                        // The view must be an ImageView; otherwise the cast throws and the
                        // exception is caught below.
                        ImageLoader.getInstance().displayImage(imageUri,
                                (ImageView) view, getOptions(context), this);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

    }

    /**
     * Shared default options, built on first use by getOptions.
     */
    private static DisplayImageOptions options;

    public static void loadNetRoundImage(Context cxt, ImageView imgView, String url, int randus)
    {
        // The crop fills the view first, then the corners are rounded with radius randus, and both
        // images are cached on disk. The app icon shows while loading.
        Glide.with(cxt)
                .load(url)
                .transform(new BitmapTransformation[]{
                        new CenterCrop(cxt),
                        new GlideRoundTransform(cxt, randus)
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL) // cache both original & transformed image
                .placeholder(R.mipmap.app_icon) // while loading
                .dontAnimate()                  // no animation
                .crossFade()                    // another kind of animation
                .into(imgView);
    }

    public static void display(Context cxt, ImageView imgView, String url) {
        // A plain Glide load with no placeholder or error image.
        Glide.with(cxt).load(url).into(imgView);
    }

    public static void display(Context cxt, ImageView imgView, String url,
                               int imgId) {
        // imgId is shown if the load fails.
        Glide.with(cxt).load(url).error(imgId).into(imgView);
    }

    public static void display(Context cxt, ImageView imgView, String url,
                               int imgId, ImageLoadingListener listener)
    {
        // The options are rebuilt on every call, so imgId serves as the loading, empty and failure
        // image.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(imgId) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(imgId) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(imgId)
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100)).build();

        // The view tag holds the last URL requested (cleared for an empty URL or a failed load),
        // so asking again for the same URL is skipped. This stops recycled list rows from
        // reloading and blanking, since resetViewBeforeLoading is set.
        if (imgView != null && url != null && !url.equals("")) {

            Object oldUrl = imgView.getTag();
            if (!url.equals(oldUrl)) {
                imgView.setTag(url);
                ImageLoader.getInstance().displayImage(url, imgView, options,
                        clearTagOnFail(listener));
            }
        } else {
            // For a null or empty URL the tag is cleared, so a later real URL always loads. UIL
            // gets the caller's listener unwrapped, because there is no tag to reset.
            if (imgView != null) {
                imgView.setTag(null);
            }
            ImageLoader.getInstance().displayImage(url, imgView, options,
                    listener);
        }
    }

    public static void display(Context cxt, ImageView imgView, String url,
                               ImageLoadingListener listener) {

        // Uses the same tag logic as the overload above, but with the shared default options and
        // no loading image.
        if (imgView != null && url != null && !url.equals("")) {

            Object oldUrl = imgView.getTag();
            if (!url.equals(oldUrl)) {
                imgView.setTag(url);
                ImageLoader.getInstance().displayImage(url, imgView,
                        getOptions(cxt), clearTagOnFail(listener));
            }

        } else {
            if (imgView != null) {
                imgView.setTag(null);
            }
            ImageLoader.getInstance().displayImage(url, imgView,
                    getOptions(cxt), listener);
        }

    }

    /**
     * A failed load clears the view's tag, so that the same URL is loaded again next time.
     */
    private static ImageLoadingListener clearTagOnFail(final ImageLoadingListener listener) {
        // Forwards all four events to listener when it is not null.
        return new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The tag is cleared only if it still holds the failing URI, so a newer URL set on
                // a recycled view is kept.
                if (view != null && imageUri.equals(view.getTag())) view.setTag(null);
                if (listener != null) listener.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) listener.onLoadingCancelled(imageUri, view);
            }
        };
    }

    private static DisplayImageOptions getOptions(Context context) {
        // Built once on the first call, then reused by every later call.
        if (options == null) {
            options = getBitmapOptions(context);

        }

        return options;
    }

    private static DisplayImageOptions getBitmapOptions(Context context) {

        // No loading image is set, and resetViewBeforeLoading blanks the view while the image
        // loads. RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT decodes at a
        // size reduced by an integer factor.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.defalt_img)
                .showImageOnFail(R.drawable.defalt_img).cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100)).build();
    }
}
