/*
 * Lists the found products by name and price in an AlertDialog and opens AddOrEditGoodsActivity
 * with an intoFlag that depends on the choice. Tapping a row passes that product as editPb, with
 * flag 3 when its merchant id equals the logged-in merchant's and 2 otherwise. The positive button
 * passes only the bar code, with flag 0.
 */
package com.bh.biz.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.bh.biz.App;
import com.talletia.business.merchant.goods.AddOrEditGoodsActivity;
import com.talletia.business.merchant.goods.ProductBean;

import java.util.List;

/**
 * 扫码查到已有商品时弹出：列出这些商品，选一个就以它的信息新增（本店的则编辑），也可只带条码新增
 */
public class CleanGoodsResultDialogUtil {

	public static void showCleanGoodsResultDialog(final Activity activity, View parent, final List<ProductBean> list, final String barCode) {
		String[] names = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			// Row text is the name, two spaces, ¥ and the price; rows are built in list order, so
			// the tapped index which maps straight back to list.
			names[i] = list.get(i).getName() + "  ¥" + list.get(i).getPrice();
		}
		new AlertDialog.Builder(activity).setTitle("条码 " + barCode + " 已有以下商品")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ProductBean pb = list.get(which);
						boolean mine = pb.getMerchantId() == App.getMerchantId();
						activity.startActivity(new Intent(activity, AddOrEditGoodsActivity.class)
								.putExtra("editPb", pb).putExtra("intoFlag", mine ? 3 : 2));
					}
				})
				.setPositiveButton("新增商品", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(activity, AddOrEditGoodsActivity.class)
								.putExtra("encode", barCode).putExtra("intoFlag", 0));
					}
				})
				.setNegativeButton("取消", null).show();
	}
}
