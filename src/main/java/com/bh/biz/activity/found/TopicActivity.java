/*
 * Topic list screen with a header view above three default Config rows and two radio buttons on
 * top. The buttons only swap their checked state and highlight color; they do not change what the
 * list shows.
 */
package com.bh.biz.activity.found;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.TopicAdapter;
import com.bh.biz.domain.Config;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private TopicAdapter topicAdapter;
	private RadioButton checkBox_left, checkBox_right;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic);
		listView = (ListView) findViewById(R.id.listView);
		checkBox_left = (RadioButton) findViewById(R.id.btn_left);
		checkBox_right = (RadioButton) findViewById(R.id.btn_right);
		checkBox_left.setOnClickListener(this);
		checkBox_right.setOnClickListener(this);
		List<Config> list = new ArrayList<Config>();
		list.add(new Config());
		list.add(new Config());
		list.add(new Config());
		topicAdapter=new TopicAdapter(this, list);
		// The header is added before setAdapter because older ListView versions throw if a header
		// is added after an adapter is set.
		View view=View.inflate(this, R.layout.headview_topic, null);
		listView.addHeaderView(view);
		listView.setAdapter(topicAdapter);
	}
	
	@Override
	public void initView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Unchecks the other button and makes this one orange, so exactly one tab looks
			// selected.
			checkBox_right.setChecked(false);
			checkBox_left.setTextColor(getResources().getColor(R.color.ora));
			checkBox_right.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.btn_right:
			checkBox_left.setChecked(false);
			checkBox_right.setTextColor(getResources().getColor(R.color.ora));
			checkBox_left.setTextColor(getResources().getColor(R.color.white));
			break;

		default:
			break;
		}
	}

}
