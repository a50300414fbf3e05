/*
 * Static helpers that build and style dialogs. They cover bottom-anchored pickers on a dialog the
 * caller supplies, a loading dialog that ignores keys, a message dialog, a refund-reason list
 * dialog and two-button confirmation dialogs built with NiftyDialogBuilder. The pickers and
 * setDialog show the dialog themselves, while setLoading and refuseDialog return it unshown, so
 * the caller must call show(). Every tipsDialog overload goes through the private dialog helper,
 * which applies the shared look, effect and button texts and shows the result.
 */
package com.bh.biz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.Reason;
import com.bh.biz.adapter.common.CommonAdapter;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.widget.alertDialog.Effectstype;
import com.bh.biz.widget.alertDialog.NiftyDialogBuilder;

/**
 * 对话框
 */
public class CustomDialog {
    /**
     * Receives the text of the row tapped in selectTypeDialog.
     */
    public static interface OnItemClickCallBack {
        public void onItemClick(String item);
    }

    /**
     * 商家类型
     */
    public static void selectTypeDialog(Context context, int width, final Dialog dialog, String[] items, final OnItemClickCallBack callBack) {
        LayoutInflater inflaters = LayoutInflater.from(context);
        View view = inflaters.inflate(R.layout.select_store_type, null);
        // show() comes first here, so the content and the window width, gravity, background and
        // animation below are applied to a dialog that is already showing.
        dialog.show();
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width comes from the caller in pixels, and the height stays wrap-content from the
        // content params above.
        params.width = width;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);

        dialog.getWindow().setWindowAnimations(R.style.showDialogAnimation);
        ListView listView = (ListView) view.findViewById(R.id.select_type_listview);
        final ArrayAdapter<String> storeTypeAdapter = new ArrayAdapter<String>(context,
                R.layout.select_store_type_item, items);
        listView.setAdapter(storeTypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The item is read from the adapter by position, so the callback gets the string
                // that sat at that index in items. The dialog is dismissed only after the callback
                // returns.
                String item = storeTypeAdapter.getItem(position);
                callBack.onItemClick(item);
                dialog.dismiss();
            }
        });
    }

    /**
     * 底部弹出的选择框
     */
    public static void selectApplyDialog(Context context, int width, final Dialog dialog, String[] items) {
        LayoutInflater inflaters = LayoutInflater.from(context);
        View view = inflaters.inflate(R.layout.creategroup_select_apply, null);
        dialog.show();
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.getWindow().setWindowAnimations(R.style.showDialogAnimation);

    }

    /**
     * 加载中提示框
     *
     * @param mContext 所在的Activity
     * @param message  提示文字
     * @return Dialog
     */
    public static Dialog setLoading(Activity mContext, String message) {
        final Dialog progressDialog = new Dialog(mContext, R.style.Dialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.loading, null);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The content width is 180dp converted to pixels by DensityUtil, and the window width
        // below is set to the same value.
        progressDialog.setContentView(contentView, new ViewGroup.LayoutParams(DensityUtil.dip2px(mContext, 180),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        progressDialog.setContentView(contentView);

        Window dialogWindow = progressDialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.dip2px(mContext, 180);
        dialogWindow.setAttributes(lp);
        TextView loading_tv = (TextView) contentView.findViewById(R.id.loading_tv);
        loading_tv.setText(message);
        // A dialog holds one key listener, so this one replaces the back-key listener set above.
        // It consumes every key, back included, so keys cannot close the loading dialog and the
        // caller must dismiss it.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return true;
            }
        });// 按下键盘的时候，dialog不消失
        // Returned unshown; the caller both shows and dismisses it.
        return progressDialog;
    }

    /**
     * 对话框
     *
     * @param mContext 所在的Activity
     * @param message  提示文字
     * @return Dialog
     */
    public static Dialog setDialog(Activity mContext, String message) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.creatdialog, null);

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        dialog.setContentView(mView, new ViewGroup.LayoutParams(DensityUtil.dip2px(mContext, 180),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(mView);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window width is the screen width minus 200 px, so a 1080 px wide screen gives 880
        // px. This value, not the 180dp in the content params, is the width the window ends up
        // with.
        lp.width = dm.widthPixels - 200;
        dialogWindow.setAttributes(lp);
        TextView msg = (TextView) mView.findViewById(R.id.msg);
        msg.setText(message);
        // Unlike setLoading, this dialog is shown before it is returned, and no key listener is
        // set on it.
        dialog.show();

        return dialog;
    }

    /**
     * 确认框
     *
     * @param tips1   提示内容
     * @param onclick 确定按钮的点击事件
     */
    public static NiftyDialogBuilder tipsDialog(Context context, String tips1, View.OnClickListener onclick) {
        // A one-element array lets the cancel listener, which is created before dialog returns,
        // reach the builder once it is stored. A plain local variable could not be assigned after
        // an anonymous class captured it.
        final NiftyDialogBuilder[] builder = new NiftyDialogBuilder[1];
        builder[0] = dialog(context, "提示", tips1, "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder[0].dismiss();
            }
        }, onclick);
        return builder[0];
    }

    /**
     * Same as the overload above, but with tips2 as the confirm button text.
     */
    public static NiftyDialogBuilder tipsDialog(Context context, String tips1, String tips2, View.OnClickListener onclick) {
        final NiftyDialogBuilder[] builder = new NiftyDialogBuilder[1];
        builder[0] = dialog(context, "提示", tips1, "取消", tips2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder[0].dismiss();
            }
        }, onclick);
        return builder[0];
    }

    public static NiftyDialogBuilder tipsDialog(Context context, String tips1, String tips2, String tips3, View.OnClickListener onclick1, View.OnClickListener onclick2) {
        // Both buttons take the caller's listeners, and nothing here dismisses the dialog when
        // either one is pressed.
        return dialog(context, "提示", tips1, tips2, tips3, onclick1, onclick2);
    }


    private static NiftyDialogBuilder dialog(Context context, String title, String tips,
                                             String button1, String button2, View.OnClickListener onclick1, View.OnClickListener onclick2) {
        // Styling shared by every tipsDialog: grey message, white body, dismiss on outside touch,
        // duration 300 and the slide-from-bottom effect. The builder is shown before it is
        // returned, so callers get a dialog that is already visible.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        dialogBuilder
                .withTitle(title)
                .withTitle(null)
                .withMessage(tips)
                .withMessageColor("#999999")
                .withDialogColor("#FFFFFF")
                .isCancelableOnTouchOutside(true)
                .withDuration(300)
                .withEffect(Effectstype.SlideBottom)
                .withButton1Text(button1)
                .withButton2Text(button2)
                .setButton1Click(onclick1)
                .setButton2Click(onclick2)
                .show();
        return dialogBuilder;
    }

    /**
     * 拒绝退款的原因
     *
     * @param context 所在的Activity
     * @param adapter 原因列表的适配器
     * @param onClick 按钮的点击事件
     * @return Dialog
     */
    public static Dialog refuseDialog(Activity context,
                                      CommonAdapter<Reason> adapter, View.OnClickListener onClick) {

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.refund_reason, null);

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The content and the window are both the screen width minus 60 px wide, so a 1080 px
        // screen gives 1020 px.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(dm.widthPixels - 60, ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取对话框当前的参值

        params.width = dm.widthPixels - 60;
        dialog.getWindow().setAttributes(params);
        Button btn = (Button) contentView.findViewById(R.id.btn);
        // The button gets only the caller's listener, so closing the dialog is up to that listener
        // or to the caller.
        btn.setOnClickListener(onClick);
        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        listview.setAdapter(adapter);
        // Returned without show(); the rows come from the adapter the caller passes in.
        return dialog;
    }
}
