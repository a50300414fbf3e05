/*
 * Label picker for a new group, capped at five chosen labels. Preset labels sit in
 * commonWordWrapView; tapping one moves it into wordWrapView, and the button adds the trimmed text
 * typed in the field. Each chosen label is held twice: as a view in wordWrapView and as an entry
 * in map, keyed by view id. addMyLabel adds to both, and a tap on a chosen label removes it from
 * both.
 */
package com.bh.biz.activity.found;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.widget.WordWrapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateGroupLabel extends BaseActivity {
	private Button label_button;
	private EditText label_edittext;
	WordWrapView wordWrapView, commonWordWrapView;
	private TextView mylabel_textview;
	/**
	 * Id counter for chosen labels. It starts at 0 and is pre-incremented, so the first chosen
	 * label gets id 1 and no id is handed out twice while the screen lives.
	 */
	private int position;
	List<String> list;
	HashMap<Integer, String> map;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creategroup_select_label);
		setLeftBtn("添加标签");
		setRightBtn("保存", this);
		wordWrapView = (WordWrapView) findViewById(R.id.wordWrapView1);
		commonWordWrapView = (WordWrapView) findViewById(R.id.commonWordWrapView);
		label_button = (Button) findViewById(R.id.label_button);
		label_edittext = (EditText) findViewById(R.id.label_edittext);
		label_button.setOnClickListener(this);
		map = new HashMap<Integer, String>();
		list = new ArrayList<String>();
		list.add("adsafdsadf");
		list.add("sadfasfd");
		list.add("sdsd");
		list.add("asdfjaslk");
		list.add("ghhgggggggghhhhhhhhhhhh");
		for (int i = 0; i < list.size(); i++) {
			final View view = View.inflate(this, R.layout.label_view, null);
			ImageView img = (ImageView) view
					.findViewById(R.id.mylabel_textview_img);
			img.setVisibility(View.GONE);
			mylabel_textview = (TextView) view
					.findViewById(R.id.mylabel_textview);
			mylabel_textview.setText(list.get(i));
			// The id is the list index, so the click handler can look up the text with
			// list.get(v.getId()); the third preset, for example, has id 2.
			view.setId(i);
			commonWordWrapView.addView(view, commonWordWrapView.getChildCount());
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The cap counts the views in wordWrapView, so with five chosen a tap only
					// shows a toast and the preset stays where it is. A preset that was moved is
					// not put back when its chosen copy is removed.
					if (wordWrapView.getChildCount() < 5) {
						addMyLabel(list.get(v.getId()));
						commonWordWrapView.removeView(view);
					} else {
						Toast.makeText(CreateGroupLabel.this, "最多5个标签",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	public void initView() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.label_button:
			// Input that is only whitespace trims to empty and is rejected. A label equal to one
			// already chosen is added again under a new id.
			if (!label_edittext.getText().toString().trim().equals("")) {
				if (wordWrapView.getChildCount() < 5) {
					addMyLabel(label_edittext.getText().toString().trim());
				} else {
					Toast.makeText(CreateGroupLabel.this, "最多5个标签",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(CreateGroupLabel.this, "请填写标签内容",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.title_select_tv:
			Toast.makeText(CreateGroupLabel.this, map.toString(),
					Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	/**
	 * 选中的标签
	 * 
	 * @param str
	 */
	public void addMyLabel(String str) {
		final View view = View.inflate(this, R.layout.label_view, null);
		mylabel_textview = (TextView) view.findViewById(R.id.mylabel_textview);
		mylabel_textview.setText(str);
		view.setId(++position);
		wordWrapView.addView(view, wordWrapView.getChildCount());
		map.put(view.getId(), str);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(CreateGroupLabel.this, view.getId() + "",
						Toast.LENGTH_SHORT).show();
				map.remove(view.getId());
				wordWrapView.removeView(view);
			}
		});
	}
}
