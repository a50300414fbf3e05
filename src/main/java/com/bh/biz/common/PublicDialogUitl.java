/*
 * Offers static helpers, each building and showing one modal dialog from a fixed layout: a
 * promotional image, a title/content confirmation, a payment password entry and a picture-source
 * chooser. Each AlertDialog helper calls show() before putting its layout on the dialog's window.
 * AlertDialog installs its own content when first shown, so the layout must replace it afterwards.
 * Button handlers report the user's choice through the nested callback interfaces and then dismiss
 * the dialog. No state is shared between calls.
 */
package com.bh.biz.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.ui.PasswordInputView;
import com.bh.biz.utils.DensityUtil;

public class PublicDialogUitl {

    /**
     * 显示弹窗提示框样式
     */
    public static AlertDialog showPDialog(Context context, final View.OnClickListener listener) {
        // The dialog ignores back-press cancelling, so only the cancel image closes it.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.new_stamps_layout);
        ImageView newStamps = (ImageView) window.findViewById(R.id.iv_new_stamps);
        ViewGroup.LayoutParams params = newStamps.getLayoutParams();
        double screenWidth = DensityUtil.getScreenWidth(context);
        // The image height follows the screen width at a ratio of 1.37. For example, a 1080 px
        // wide screen gives (int)(1080 * 1.37) = 1479 px.
        params.height = (int) (screenWidth * 1.37);
        window.findViewById(R.id.iv_new_stamps_cancel).setOnClickListener(view -> {
            if (dialog != null) dialog.dismiss();
        });
        // Clicking the image only runs the caller's listener and does not dismiss the dialog. The
        // caller can do that through the returned AlertDialog.
        newStamps.setOnClickListener(listener);
        return dialog;
    }

    /**
     * 显示对话框提示信息
     *
     * @param title   标题内容
     * @param content 主体内容
     * @param cancle  取消按钮文字
     * @param font    确定按钮文字
     */
    public static void showDialog(Context context, String title, String content, String cancle, String font, final PublicDialogListener dialogListener) {
        // The dialog can be closed only by its buttons, since cancelling is turned off. The
        // content is set as plain text.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.public_dialog_layout);
        TextView public_dialog_title = (TextView) window.findViewById(R.id.public_dialog_title);
        TextView public_dialog_content = (TextView) window.findViewById(R.id.public_dialog_content);
        TextView public_dialog_cancle = (TextView) window.findViewById(R.id.public_dialog_cancle);
        TextView public_dialog_true = (TextView) window.findViewById(R.id.public_dialog_true);
        public_dialog_title.setText(title);
        public_dialog_content.setText(content);
        // The title and both buttons are made visible only when their text is non-empty. Otherwise
        // they keep whatever visibility the layout gives them.
        if (!TextUtils.isEmpty(title)) {
            public_dialog_title.setText(title);
            public_dialog_title.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(cancle)) {
            public_dialog_cancle.setText(cancle);
            public_dialog_cancle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(font)) {
            public_dialog_true.setText(font);
            public_dialog_true.setVisibility(View.VISIBLE);
        }
        public_dialog_true.setText(font);
        // Cancel reports false and confirm reports true, then the dialog is dismissed in both
        // cases. A null listener just closes the dialog.
        public_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null)
                    dialogListener.DialogOption(false);
                dialog.dismiss();
            }
        });
        public_dialog_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null)
                    dialogListener.DialogOption(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Works like the six-argument overload, but the caller decides whether back-press cancels the
     * dialog, and the content is parsed as HTML. A cancel by back press calls no listener.
     */
    public static void showDialog(Context context, String title, String content,
                                  String cancle, String font,
                                  final PublicDialogListener dialogListener, boolean isCancleable) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(isCancleable);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.public_dialog_layout);
        TextView public_dialog_title = window.findViewById(R.id.public_dialog_title);
        TextView public_dialog_content = window.findViewById(R.id.public_dialog_content);
        TextView public_dialog_cancle = window.findViewById(R.id.public_dialog_cancle);
        TextView public_dialog_true = window.findViewById(R.id.public_dialog_true);
        public_dialog_title.setText(title);
        public_dialog_content.setText(Html.fromHtml(content));
        if (!TextUtils.isEmpty(title)) {
            public_dialog_title.setText(title);
            public_dialog_title.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(cancle)) {
            public_dialog_cancle.setText(cancle);
            public_dialog_cancle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(font)) {
            public_dialog_true.setText(font);
            public_dialog_true.setVisibility(View.VISIBLE);
        }
        public_dialog_true.setText(font);
        public_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null)
                    dialogListener.DialogOption(false);
                dialog.dismiss();
            }
        });
        public_dialog_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null)
                    dialogListener.DialogOption(true);
                dialog.dismiss();
            }
        });
    }

    public static void showPassWordInputDialog(Context context, String amount, final InputPassCallBack callBack) {

        // With a null context, amount or callback the method returns without showing anything.
        if (null == context || null == amount || null == callBack) return;
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_input_pass_layout);

        //显示价格
        TextView priceTv = (TextView) window.findViewById(R.id.balance_pay_value);
        // The amount is shown exactly as passed, after a currency prefix, with no formatting.
        priceTv.setText("¥：" + amount);
        //输入密码
        final PasswordInputView passwordInput = (PasswordInputView) window.findViewById(R.id.dialog_input_pass_piv);
        passwordInput.setFocusable(true);
        passwordInput.setFocusableInTouchMode(true);

        // The password field needs the soft keyboard. Clearing these flags lets the window take
        // input-method focus, which AlertDialog can otherwise block. SOFT_INPUT_STATE_VISIBLE then
        // asks for the keyboard to open with the dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        ImageView cancleIv = (ImageView) window.findViewById(R.id.balance_pay_cancle);
        Button payBtn = (Button) window.findViewById(R.id.balance_pay_btn);

        // The close icon dismisses the dialog without calling the callback, so the caller is not
        // told the entry was abandoned.
        cancleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Completion is detected from the text instead of a button press. After each change the
        // trimmed text is compared with the view's password length. For example, if the view
        // reports 6, the sixth character triggers the callback with the full string, and then the
        // dialog is dismissed.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputStr = passwordInput.getText().toString().trim();
                if (inputStr.length() == passwordInput.getPasswordLength()) {
                    callBack.inputPassFinish(inputStr);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Uses a plain Dialog with the Dialog style and the layout_camera layout. The layout is given
     * 80% of the screen width and full height; for example, a 1080 px wide screen gives 1080 * 8 /
     * 10 = 864 px.
     */
    public static void showSelectImageMethodDialog(Context mContext, final GetImageMethodListener getImageMethodListener) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        View layout = View.inflate(mContext, R.layout.layout_camera, null);
        LinearLayout camera = (LinearLayout) layout.findViewById(R.id.camera);
        LinearLayout takepictures = (LinearLayout) layout.findViewById(R.id.takepictures);
        LinearLayout cancel = (LinearLayout) layout.findViewById(R.id.dialog_cancel);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(
                metrics.widthPixels * 8 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        // The camera view reports method id 0 and the takepictures view reports 1; both then
        // dismiss. The cancel view dismisses without a callback, and touching outside does
        // nothing.
        camera.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != getImageMethodListener)
                    getImageMethodListener.selectMethodId(0);
                dialog.dismiss();
            }
        });
        takepictures.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != getImageMethodListener)
                    getImageMethodListener.selectMethodId(1);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Receives the trimmed text once it reaches the view's password length.
     */
    public interface InputPassCallBack {
        void inputPassFinish(String pass);
    }

    public interface PublicDialogListener {
        /**
         * @param which false 取消按钮   true  确定按钮
         */
        void DialogOption(boolean which);
    }

    /**
     * The id is 0 or 1, depending on which view in the chooser was tapped.
     */
    public interface GetImageMethodListener {

        void selectMethodId(int methodId);
    }

}
