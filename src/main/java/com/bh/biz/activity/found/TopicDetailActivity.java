/*
 * Topic detail screen with two CustomListViews inside a ScrollView, filled by two ReplyAdapters
 * over one shared list of three empty strings. onCreate sets the title bar and then calls initView
 * itself.
 */
package com.bh.biz.activity.found;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.ReplyAdapter;
import com.bh.biz.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends BaseActivity {
	private CustomListView newList,hotList;
	private ScrollView scollView;
	private List<String>  hotReplyList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_activity);
		setLeftBtn("话题");
		setRightBtn("回复",this);
		initView();
	}

	@Override
	public void initView() {
		hotReplyList=new ArrayList<String>();
		// Both adapters receive this same list object, so any change to it must take both lists
		// into account.
		hotReplyList.add("");
		hotReplyList.add("");
		hotReplyList.add("");
		newList=(CustomListView) findViewById(R.id.newList);
		hotList=(CustomListView) findViewById(R.id.hotList);
		ReplyAdapter newAdapter=new ReplyAdapter(this, hotReplyList);
		ReplyAdapter hotAdapter=new ReplyAdapter(this, hotReplyList);
		newList.setAdapter(newAdapter);
		hotList.setAdapter(hotAdapter);
		scollView=(ScrollView) findViewById(R.id.scollView);
		// Resets the ScrollView to the top after both lists have their adapters.
		scollView.scrollTo(0, 0);
	}

	@Override
	public void onClick(View v) {
		
	}

}
