/*
 * Builds app dialogs, most with the Dialog style and an inflated layout, and wires their text and
 * click listeners. Most methods return the dialog unshown, so the caller must call show().
 * alertDialog is the exception and shows its dialog immediately. Shorter overloads fill in default
 * texts such as "确定" and "取消" and delegate to a fuller variant. setButton is the shared helper
 * that dismisses the dialog before invoking the caller's listener.
 */
package com.bh.biz.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bumptech.glide.Glide;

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

        // The loading layout supplies a loading_tv text view for the message.
        Dialog loadingDialog = new Dialog(context, R.style.Dialog);
        loadingDialog.setContentView(R.layout.loading);//设置要显示的view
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
        // Default message used when the caller passes none.
        return createLoadingDialog(context, "请稍后...");
    }


    /**
     *P卡dialog样式
     */

    public static Dialog showPDialog(Context context,
                                          View.OnClickListener positiveLister) {
        // Cannot be closed by back or by an outside tap; only the cancel icon dismisses it.
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.new_stamps_layout, null);
        ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_new_stamps_cancel);
        ImageView ivImg = (ImageView) view.findViewById(R.id.iv_new_stamps);

        // The image click goes straight to the caller's listener without dismissing, so that
        // listener must close the dialog itself.
        ivImg.setOnClickListener(positiveLister);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Width is the DensityUtil.getScreenWidth value minus two dp_30 margins, and height is
        // 1.37 times the width. For example, 1080 px with dp_30 at 90 px gives 900 by
        // (int)(1233.0) = 1233.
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
        // Single-button variant with the default label "确定".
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
        tvPositive.setOnClickListener(positiveLister);
        // Colours the only button with a fixed ARGB value.
        tvPositive.setTextColor(0xFF576B95);
        // The negative button and the top view are hidden, leaving one button.
        tvNegative.setVisibility(View.GONE);
        view_top_dialog.setVisibility(View.GONE);

        // Back and outside taps are blocked, and the positive listener is attached directly, so
        // the dialog closes only if positiveLister dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Width is 90% of the display width; for example, 1080 px gives 972.
        dialog.setContentView(
                view,
                new ViewGroup.LayoutParams((d.widthPixels * 9 / 10),
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * Both listeners are attached directly and neither dismisses the dialog, so the caller's
     * listeners must do so.
     */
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

        // Fills the default texts: "确定" for the positive button and "取消" for the negative one.
        return showPromptDialog(context, msg, "确定", positiveLister, "取消", negativeLister);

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
        // The String parameter negativeLister is used as the negative button's text. That button
        // only dismisses the dialog.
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
        // With two Strings before the listener, this resolves to the overload above: "取消" is the
        // negative text and "确定" is the positive text.
        return showPromptDialog(context, msg, "取消", "确定", positiveLister);
    }

    /**
     * 标题、内容和左右两个按钮的提示框（旧版本）；按钮文字为 null 时不显示该按钮，
     * 点按钮先关闭对话框，再交给它的监听（监听可按 v.getId() 区分 dmb_left_btn / dmb_right_btn）
     * @param title 标题，null 时不显示
     */
    public static Dialog createTiDialog(Context context, String title, String msg,
                                        View.OnClickListener leftLister, String leftTxt,
                                        View.OnClickListener rightLister, String rightTxt) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_message_button, null);
        TextView titleView = (TextView) view.findViewById(R.id.dmb_title);
        titleView.setText(title);
        // A null title hides the title view.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.dmb_content)).setText(msg);
        // Both buttons go through setButton, so a click always dismisses first and a null text
        // hides that button.
        setButton(dialog, (TextView) view.findViewById(R.id.dmb_left_btn), leftTxt, leftLister);
        setButton(dialog, (TextView) view.findViewById(R.id.dmb_right_btn), rightTxt, rightLister);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Width is 80% of the display width, and height wraps the content.
        dialog.setContentView(view, new ViewGroup.LayoutParams(d.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * 标题、内容，“取消”和确定按钮
     */
    public static Dialog createTiDialog(Context context, String title, String msg,
                                        View.OnClickListener positiveLister, String posTxt) {
        // The left button has no listener, so "取消" only dismisses.
        return createTiDialog(context, title, msg, null, "取消", positiveLister, posTxt);
    }

    /**
     * 无标题，“取消”和确定按钮
     */
    public static Dialog createTiDialog(Context context, String msg,
                                        View.OnClickListener positiveLister, String posTxt) {
        // No title and a "取消" button that only dismisses.
        return createTiDialog(context, null, msg, null, "取消", positiveLister, posTxt);
    }

    private static void setButton(final Dialog dialog, TextView button, String txt, final View.OnClickListener lister) {
        button.setText(txt);
        // A null text hides the button, so it can never be clicked.
        button.setVisibility(txt == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener runs on a dialog that is
                // already closed.
                dialog.dismiss();
                if (lister != null) {
                    lister.onClick(v);
                }
            }
        });
    }

    /**
     * 带提示文字的等待框（旧版本的名字）
     */
    public static Dialog toastDialog(Context context, String msg) {
        // Kept as another name for createLoadingDialog.
        return createLoadingDialog(context, msg);
    }

    /**
     * 系统消息：内容（txt_message_dialog_content）和一个确定按钮
     */
    public static Dialog sysMessageConfirm(Context context, String msg, View.OnClickListener positiveLister) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_message_confirm, null);
        ((TextView) view.findViewById(R.id.txt_message_dialog_content)).setText(msg);
        // Reuses setButton, so "确定" dismisses the dialog and then calls positiveLister if it is
        // not null.
        setButton(dialog, (TextView) view.findViewById(R.id.btn_message_dialog_ok), "确定", positiveLister);
        // Only outside taps are blocked here; setCancelable is not called, so back can still
        // cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 以 view 为内容的对话框
     */
    public static Dialog createDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 显示网络图片（如订单二维码），点图片或外面关闭
     */
    public static Dialog createImageDialog(Context context, String url) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        ImageView imageView = new ImageView(context);
        // The image is a square whose side is 60% of the display width; for example, 1080 px gives
        // 648.
        int size = context.getResources().getDisplayMetrics().widthPixels * 3 / 5;
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Glide loads the url asynchronously, so the dialog may show before the image appears.
        Glide.with(context).load(url).into(imageView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(imageView);
        return dialog;
    }

    /**
     * 选择列表，选中后由 listener 处理
     */
    public static Dialog createListDialog(Context context, AdapterView.OnItemClickListener listener, ListAdapter adapter) {
        // The dialog is never passed to the listener, so closing it on a choice needs the caller
        // to keep the returned reference.
        Dialog dialog = new Dialog(context, R.style.Dialog);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        dialog.setContentView(listView, new ViewGroup.LayoutParams(d.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * 说明（如活动规则）：长文字和“知道了”
     */
    public static Dialog createDisclaimerDialog(Context context, String msg) {
        // Has no title and a single "知道了" button.
        return confirm(context, null, msg, "知道了");
    }

    /**
     * 标题、内容和一个关闭按钮
     */
    public static Dialog confirm(Context context, String title, String msg, String btnTxt) {
        // A null button listener still closes the dialog, because AlertDialog buttons dismiss on
        // click.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(btnTxt, null).create();
    }

    /**
     * 立即显示的提示；finish 为 true 时点确定后关闭当前页面
     */
    public static void alertDialog(final Context context, String msg, final boolean finish) {
        // Built and shown at once, and nothing is returned.
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The page is closed only when finish is true and the context is an Activity;
                // otherwise the click just closes the dialog.
                if (finish && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }).show();
    }
}
