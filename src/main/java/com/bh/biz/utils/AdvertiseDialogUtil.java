/*
 * Shows a full-screen popup advertisement over the current activity. The image is sized from the
 * screen width and loaded asynchronously, and the action button is restyled once a bitmap arrives.
 * Tapping the backdrop only closes the popup. Tapping the button or the image records a "main_pop"
 * analytics event, starts the given intent and closes the popup, but only when that intent is
 * non-null.
 */
package com.bh.biz.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bh.biz.R;
import com.bh.biz.ui.RoundAngleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

public class AdvertiseDialogUtil {
    public static void showAdvPop(final Activity mContext, String imgUrl, final Intent advIntent, View view) {
        final PopupWindow popupWindow;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_advertise_layout, null);
        final Button pop_go_into_bu = (Button) contentView.findViewById(R.id.pop_go_into_bu);
        final RoundAngleImageView pop_adv_iv = (RoundAngleImageView) contentView.findViewById(R.id.pop_adv_iv);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        // The image is 180 px narrower than the display, and its height is 4/3 of its width: a
        // 1080 px display gives a width of 900 and a height of 1200.
        float width = mContext.getWindowManager().getDefaultDisplay().getWidth() - 180;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pop_adv_iv.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = (int) (4 * width / 3);
        pop_adv_iv.setLayoutParams(layoutParams);
        // The same drawable serves as both the loading placeholder and the error image.
        ImageLoaders.display(mContext, pop_adv_iv, imgUrl, R.drawable.adv_loading_and_error, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Only a real bitmap switches the button to the grey rounded background with white
                // text. A null bitmap resets the image to the placeholder and leaves the button
                // unchanged.
                if (bitmap != null) {
                    pop_go_into_bu.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_back_with_corner));
                    pop_go_into_bu.setTextColor(mContext.getResources().getColor(R.color.white));

                } else {
                    pop_adv_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.adv_loading_and_error));
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        // Taps on the root view dismiss the popup. The button and the image have their own
        // listeners, so their taps are handled there instead.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        pop_go_into_bu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null intent, tapping the button does nothing and the popup stays open.
                if (advIntent != null) {
                    MobclickAgent.onEvent(mContext, "main_pop");
                    mContext.startActivity(advIntent);
                    popupWindow.dismiss();
                }
            }
        });
        pop_adv_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (advIntent != null) {
                    MobclickAgent.onEvent(mContext, "main_pop");
                    mContext.startActivity(advIntent);
                    popupWindow.dismiss();
                }
            }
        });
        // The anchor view only supplies the window. With Gravity.CENTER and zero offsets the popup
        // is centred in that window.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
