/*
 * Fluent wrapper around AlertDialog for confirm prompts: each setter stores one field and returns
 * the same instance, and show() builds a new non-cancelable dialog from whatever is set at that
 * moment. The set, with and platform-style names are aliases for the same four fields. Button
 * clicks go to the DialogListener if one is set, and the dialog closes either way.
 */
package com.webank.wbcloudfaceverify2.ui.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 刷脸过程的确认框：标题、内容、确定与取消
 */
public class ConfirmDialog {

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }

    private final Context context;
    private String title;
    private String content;
    /**
     * Default label for the confirm button; the cancel label has no default.
     */
    private String confirm = "确定";
    /**
     * Null means show() adds no negative button, so only the confirm button can close the dialog.
     */
    private String cancel;
    private DialogListener listener;
    private Dialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setTitleText(String title) {
        return setTitle(title);
    }

    public ConfirmDialog withTitle(String title) {
        return setTitle(title);
    }

    public ConfirmDialog setContentText(String content) {
        this.content = content;
        return this;
    }

    public ConfirmDialog setMessage(String content) {
        return setContentText(content);
    }

    public ConfirmDialog withMessage(String content) {
        return setContentText(content);
    }

    public ConfirmDialog setConfirmText(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public ConfirmDialog setPositiveButton(String confirm) {
        return setConfirmText(confirm);
    }

    public ConfirmDialog withConfirmText(String confirm) {
        return setConfirmText(confirm);
    }

    public ConfirmDialog setCancelText(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public ConfirmDialog setNegativeButton(String cancel) {
        return setCancelText(cancel);
    }

    public ConfirmDialog withCancelText(String cancel) {
        return setCancelText(cancel);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        // setCancelable(false) keeps the back key and outside touches from closing the dialog;
        // only a button does.
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(content).setCancelable(false)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The listener is read at click time, so setDialogListener called after
                        // show() still takes effect.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
        if (cancel != null) {
            b.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        // Each show() creates a new dialog and replaces the reference, so dismiss() reaches only
        // the latest one.
        dialog = b.show();
    }

    public void dismiss() {
        // Does nothing when no dialog was shown or it is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
