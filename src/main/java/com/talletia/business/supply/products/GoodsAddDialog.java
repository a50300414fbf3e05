/*
 * Bottom-anchored dialog offering ways to add a product. One button opens MipcaActivityCapture
 * with intoFlag 1 and the warehouse id, another opens SearchProductsActivity, and a third only
 * closes. Each button dismisses the dialog first, and any next screen is started from the owning
 * activity.
 */
package com.talletia.business.supply.products;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bh.biz.R;
import com.bh.biz.activity.MipcaActivityCapture;

public class GoodsAddDialog extends Dialog implements View.OnClickListener {

    Activity activity;
    View code_btn, no_btn, nocode_btn;
    String warehouseId;

    public GoodsAddDialog(Activity context, String warehouseId) {
        super(context, R.style.Dialog);
        this.activity = context;
        this.warehouseId = warehouseId;

        // The no-title feature is requested before setContentView, because Window.requestFeature
        // must come before content is added.
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getContext(), R.layout.dialog_scan_item, null);

        setContentView(contentView);
        code_btn = contentView.findViewById(R.id.code_btn);
        code_btn.setOnClickListener(this);
        nocode_btn = contentView.findViewById(R.id.nocode_btn);
        nocode_btn.setOnClickListener(this);
        no_btn = contentView.findViewById(R.id.no_btn);
        no_btn.setOnClickListener(this);

        // Zero padding, full width, content height and bottom gravity keep the dialog flush
        // against the bottom edge of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lParams = window.getAttributes();
        window.setWindowAnimations(R.style.showDialogAnimation);
        lParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lParams.gravity = Gravity.BOTTOM;
        lParams.gravity = Gravity.BOTTOM;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_btn:
                dismiss();
                break;
            case R.id.code_btn:
                dismiss();

                Intent intent = new Intent();
                intent.setClass(activity, MipcaActivityCapture.class).putExtra("intoFlag",1);
                // The warehouse id is forwarded only when it is non-null and non-empty.
                if(warehouseId!=null && warehouseId.length()>0){
                    intent.putExtra("warehouseId", warehouseId);
                }
                activity.startActivity(intent);
                break;
            case R.id.nocode_btn:
                dismiss();

                Intent intent1 = new Intent();
                intent1.setClass(activity, SearchProductsActivity.class);
                activity.startActivity(intent1);
                break;
        }

    }

}
