/*
 * newInstance returns a new stateless helper on each call; createHintDialog builds a fresh
 * two-button dialog with a builder and shows it through the given FragmentManager.
 */
package com.bh.biz.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.mylhyl.circledialog.CircleDialog;

/**
 * 圆角提示框：标题、内容，"取消" 只关闭，"确定" 执行 listener
 */
public class CircleDialogUtil {

    public static CircleDialogUtil newInstance() {
        return new CircleDialogUtil();
    }

    public void createHintDialog(Context context, String title, String text, View.OnClickListener listener, FragmentManager manager) {
        new CircleDialog.Builder()
                .setTitle(title)
                .setText(text)
                .setNegative("取消", null)
                .setPositive("确定", listener)
                .show(manager);
    }
}
