/*
 * Form screen for starting a group. The title bar gets a left label and a submit button, and three
 * rows open pickers. The type and apply rows open dialogs from CustomDialog, filled with sData and
 * sharing one Dialog instance. The label row opens CreateGroupLabel.
 */
package com.bh.biz.activity.found;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.widget.CustomDialog;

public class CreateGroup extends BaseActivity implements CustomDialog.OnItemClickCallBack {
	private LinearLayout select_type;
	private LinearLayout select_apply;
	private LinearLayout select_label;
	Dialog dialog;
	/**
	 * Ten entries, the same five repeated twice; both picker dialogs are filled from this one
	 * array.
	 */
	private String sData[] = { "旅游", "放假", "美食", "电影", "购物", "旅游", "放假", "美食", "电影", "购物" };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creategroup);
		setLeftBtn("创建小组");
		setRightBtn("提交", this);
		// Built once and passed to each picker call, so both dialogs reuse the same window and
		// style.
		dialog = new Dialog(this, R.style.Dialog);
		select_type = (LinearLayout) findViewById(R.id.select_type);
		select_apply = (LinearLayout) findViewById(R.id.select_apply);
		select_label = (LinearLayout) findViewById(R.id.select_label);
		select_type.setOnClickListener(this);
		select_apply.setOnClickListener(this);
		select_label.setOnClickListener(this);
	}

	public void initView() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 选择类别
		case R.id.select_type:
			CustomDialog.selectTypeDialog(this, -1, dialog, sData, this);
			break;
		// 申请方式
		case R.id.select_apply:
			CustomDialog.selectApplyDialog(this, -1, dialog, sData);
			break;
		// 标签
		case R.id.select_label:
			startActivity(new Intent(this, CreateGroupLabel.class));
			break;
		default:
			break;
		}
	}

	public void onItemClick(String type) {
	}
}
