/*
 * Builds a new dialog on each showAdDialog call and inflates one entry per AdInfo into its content
 * list. The image of an entry is loaded through Glide when its URL is non-empty and hidden
 * otherwise. Clicks on an image go to the listener together with that entry's AdInfo. The dialog
 * is sized to four fifths of the screen width.
 */
package com.bh.biz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.bean.AdInfo;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页公告弹窗：依次列出每条公告的标题、内容和图片，点击图片回调监听，点击关闭按钮关闭弹窗
 */
public class AdManager {

    private Activity context;
    private List<AdInfo> adInfos;
    private OnImageClickListener onImageClickListener;
    private Dialog dialog;

    public AdManager(Activity context, List<AdInfo> adInfos) {
        this.context = context;
        this.adInfos = adInfos;
    }

    public AdManager setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
        return this;
    }

    /**
     * 弹出公告
     */
    public void showAdDialog() {
        // The dialog is stored in the field that the close button reads when clicked.
        dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_ad_layout, null);
        LinearLayout ll_content_ad = (LinearLayout) view.findViewById(R.id.ll_content_ad);
        // adInfos must be non-null; an empty list shows the dialog with no entries.
        for (final AdInfo adInfo : adInfos) {
            View item = View.inflate(context, R.layout.item_ad_layout, null);
            ((TextView) item.findViewById(R.id.tv_title_ad)).setText(adInfo.getTitle());
            ((TextView) item.findViewById(R.id.tv_content_ad)).setText(adInfo.getContent());
            ImageView iv_img_ad = (ImageView) item.findViewById(R.id.iv_img_ad);
            // TextUtils.isEmpty treats null and "" alike; the image is then hidden and gets no
            // click listener.
            if (TextUtils.isEmpty(adInfo.getImgUrl())) {
                iv_img_ad.setVisibility(View.GONE);
            } else {
                // The same drawable serves as the placeholder while loading and as the error
                // image.
                Glide.with(context).load(adInfo.getImgUrl()).placeholder(R.mipmap.bg_error_img).error(R.mipmap.bg_error_img).into(iv_img_ad);
                iv_img_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after showAdDialog still
                        // receives clicks; adInfo is this entry's final loop variable.
                        if (onImageClickListener != null) {
                            onImageClickListener.onImageClick(v, adInfo);
                        }
                    }
                });
            }
            ll_content_ad.addView(item);
        }
        view.findViewById(R.id.iv_close_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Multiplying before dividing: a screen 1080px wide gives 864.
        int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    public interface OnImageClickListener {
        void onImageClick(View view, AdInfo adInfo);
    }
}
