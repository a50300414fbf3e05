package com.bh.biz.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;

/**
 * dialog管理类
 */

public class DialogUtil {

    /**
     * 得到自定义的progressDialog
     * @param context 上下文
     * @param msg 提示消息
     * @return dialog
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        Dialog loadingDialog = new Dialog(context, R.style.Dialog);
        loadingDialog.setContentView(R.layout.loading);//设置要显示的view
        // The loading layout must contain loading_tv, otherwise setText fails.
        TextView tipTextView = (TextView) loadingDialog.findViewById(R.id.loading_tv);// 提示文字
        tipTextView.setText(msg);// 设置加载信息
        return loadingDialog;
    }

    /**
     * 得到自定义的progressDialog,提示文字默认"请稍后"
     * @param context 上下文
     * @return dialog
     */
    public static Dialog createLoadingDialog(Context context) {
        return createLoadingDialog(context, "请稍后...");
    }


    /**
     *P卡dialog样式
     */

    public static Dialog showPDialog(Context context,
                                          View.OnClickListener positiveLister) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.new_stamps_layout, null);
        ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_new_stamps_cancel);
        ImageView ivImg = (ImageView) view.findViewById(R.id.iv_new_stamps);

        // Clicking the image runs positiveLister without dismissing. Only the cancel icon closes
        // the dialog, since back and outside touches are disabled below.
        ivImg.setOnClickListener(positiveLister);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Image width is the screen width minus dp_30 on each side. For example, a 1080 px screen
        // with dp_30 at 90 px gives 900 px, and the height below becomes (int)(1.37 * 900) = 1233
        // px.
        int width = (int) (DensityUtil.getScreenWidth(context)-context.getResources().getDimension(R.dimen.dp_30)*2);
        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (1.37*width);
        ivImg.setLayoutParams(layoutParams);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setContentView(
                view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * 只有一个确定按钮的dialog
     *
     * @param context        上下文
     * @param msg            提示消息
     * @param positiveLister 确定按钮的点击事件
     * @return dialog
     */
    public static Dialog showConfirmDialog(Context context, String msg,
                                           View.OnClickListener positiveLister) {
        return showConfirmDialog(context, msg, "确定", positiveLister);
    }

    /**
     * 只有一个确定按钮的dialog
     *
     * @param context        上下文
     * @param msg            提示消息
     * @param posTxt         按钮文字
     * @param positiveLister 按钮的点击事件
     * @return dialog
     */
    public static Dialog showConfirmDialog(Context context, String msg,
                                           String posTxt, View.OnClickListener positiveLister) {
        // 获取当前显示区域的宽和高
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_tip_layout, null);
        TextView messageView = (TextView) view.findViewById(R.id.message);
        View view_top_dialog = view.findViewById(R.id.view_top_dialog);
        TextView tvNegative = (TextView) view.findViewById(R.id.negativeButton);
        TextView tvPositive = (TextView) view.findViewById(R.id.positiveButton);
        // 设置可滚动
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setText(msg);
        tvPositive.setText(posTxt);
        // positiveLister must dismiss the dialog itself, because the negative button is hidden and
        // the dialog cannot be cancelled by back or an outside tap.
        tvPositive.setOnClickListener(positiveLister);
        tvPositive.setTextColor(0xFF576B95);
        tvNegative.setVisibility(View.GONE);
        // The top view is hidden along with the negative button, leaving only the message and one
        // button.
        view_top_dialog.setVisibility(View.GONE);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Width is 90% of the display width in integer pixels. Multiplying before dividing gives,
        // for example, 1080 * 9 / 10 = 972.
        dialog.setContentView(
                view,
                new ViewGroup.LayoutParams((d.widthPixels * 9 / 10),
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    public static Dialog showPromptDialog(Context context, String msg,
                                          String posTxt, View.OnClickListener positiveLister,
                                          String nagTxt, View.OnClickListener negativeLister) {

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        // 获取当前显示区域的宽和高
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        View view = View.inflate(context, R.layout.dialog_tip_layout, null);
        TextView messageView = (TextView) view.findViewById(R.id.message);
        TextView tvNegative = (TextView) view.findViewById(R.id.negativeButton);
        TextView tvPositive = (TextView) view.findViewById(R.id.positiveButton);
        // 设置可滚动
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setText(msg);
        tvPositive.setText(posTxt);
        tvPositive.setOnClickListener(positiveLister);
        tvNegative.setText(nagTxt);
        // Both listeners are used as given; neither button dismisses the dialog unless its
        // listener does.
        tvNegative.setOnClickListener(negativeLister);


        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(
                view,
                new ViewGroup.LayoutParams((d.widthPixels * 9 / 10),
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * 带2个按钮的dialog
     */
    public static Dialog showPromptDialog(Context context, String msg,
                                          View.OnClickListener positiveLister, View.OnClickListener negativeLister) {

        return showPromptDialog(context, msg, "确定", negativeLister, "取消", positiveLister);

    }

    /**
     * 带2个按钮的dialog  自定义文字
     */

    public static Dialog showPromptDialog(Context context, String msg,
                                          String negativeLister, String posTxt, View.OnClickListener positiveLister) {
        // 获取当前显示区域的宽和高
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_tip_layout, null);
        TextView messageView = (TextView) view.findViewById(R.id.message);
        TextView tvNegative = (TextView) view.findViewById(R.id.negativeButton);
        TextView tvPositive = (TextView) view.findViewById(R.id.positiveButton);
        // 设置可滚动
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setText(msg);
        tvPositive.setText(posTxt);
        tvPositive.setOnClickListener(positiveLister);
        // The negative text comes from the parameter named negativeLister. That button always just
        // dismisses, and only the positive button runs a listener.
        tvNegative.setText(negativeLister);
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(
                view,
                new ViewGroup.LayoutParams((d.widthPixels * 9 / 10),
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * 带2个按钮的dialog
     */
    public static Dialog showPromptDialog(Context context, String msg,
                                          View.OnClickListener positiveLister) {
        // The negative button reads "取消" and only dismisses; the positive button reads "确定" and
        // runs positiveLister.
        return showPromptDialog(context, msg, "取消", "确定", positiveLister);
    }
}
