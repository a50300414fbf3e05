/*
 * Stand-in for BigImageViewPager (cc.shinichi.library.ImagePreview), which no registry serves:
 * it has no viewer of its own, so start() hands the image at the chosen index (its full-size
 * address) to whatever app views it (ACTION_VIEW). The display settings are kept only.
 */
package cc.shinichi.library;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;

public class ImagePreview {

    public enum LoadStrategy {
        AlwaysOrigin, AlwaysThumb, NetworkAuto, Default
    }

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private int index;
    private LoadStrategy loadStrategy = LoadStrategy.Default;
    private String folderName;
    private boolean showDownButton = true;
    private boolean showCloseButton;
    private boolean enableDragClose;
    private boolean enableClickClose = true;
    private int zoomTransitionDuration = 200;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    /**
     * Unlike the setters around it, this one discards all three scale levels and keeps nothing,
     * whereas the real library stores them as the viewer's zoom levels.
     */
    public ImagePreview setScaleLevel(int min, int medium, int max) {
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int duration) {
        zoomTransitionDuration = duration;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        showDownButton = show;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        showCloseButton = show;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enable) {
        enableDragClose = enable;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enable) {
        enableClickClose = enable;
        return this;
    }

    public void start() {
        if (context == null || imageInfoList == null || index < 0 || index >= imageInfoList.size()) {
            return;
        }
        String url = imageInfoList.get(index).getOriginUrl();
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有能查看图片的应用
        }
    }
}
