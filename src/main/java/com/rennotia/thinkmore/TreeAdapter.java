/*
 * List adapter over a flat, parent-first node list. It keeps a second list of rows to show and
 * rebuilds it whenever expansion or the checkbox mode changes. In checkbox mode, only nodes whose
 * ancestors are all expanded are shown, and each is indented by its level. After delCheckBox,
 * every node is shown flat and without a checkbox. Ticking a box checks or clears that node and
 * its subtree, then redraws.
 */
package com.rennotia.thinkmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bh.biz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的适配器：显示可见节点，按层级缩进；点击分类展开/收起，勾选框选择故障
 */
public class TreeAdapter extends BaseAdapter {

	private Context context;
	private List<Node> allNodes;
	private List<Node> visibleNodes = new ArrayList<Node>();
	/**
	 * Also switches the mode: when false, every node is listed, with no indent and no checkbox.
	 */
	private boolean hasCheckBox = true;

	public TreeAdapter(Context context, List<Node> nodes) {
		this.context = context;
		this.allNodes = nodes == null ? new ArrayList<Node>() : nodes;
		// Filled at once, so getCount is correct before the first layout.
		filterVisible();
	}

	/** 只作展示：去掉勾选框，列出全部节点 */
	public void delCheckBox() {
		hasCheckBox = false;
		filterVisible();
	}

	private void filterVisible() {
		visibleNodes.clear();
		for (Node node : allNodes) {
			// With no checkbox, visibility is ignored and every node passes.
			if (!hasCheckBox || node.isVisible()) {
				visibleNodes.add(node);
			}
		}
	}

	/** 分类节点展开/收起 */
	public void expandOrCollapse(int position) {
		// position indexes the visible list, not allNodes.
		Node node = visibleNodes.get(position);
		// Leaves have nothing to expand, so a tap on a leaf changes nothing.
		if (!node.isLeaf()) {
			node.setExpanded(!node.isExpanded());
			filterVisible();
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return visibleNodes.size();
	}

	public Object getItem(int position) {
		return visibleNodes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tree_node_layout, null);
		}
		final Node node = visibleNodes.get(position);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_tree_node);
		TextView text = (TextView) convertView.findViewById(R.id.tv_tree_node);
		text.setText(node.getValue());
		// Each level adds 40 pixels of left padding, so a level-2 node gets 80.
		convertView.setPadding(hasCheckBox ? node.getLevel() * 40 : 0, 0, 0, 0);
		checkBox.setVisibility(hasCheckBox ? View.VISIBLE : View.GONE);
		checkBox.setChecked(node.isChecked());
		// A new listener is set on each bind because recycled rows show different nodes; it
		// captures the node for this position.
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				node.setChecked(((CheckBox) v).isChecked());
				// Redraws so that children ticked by the cascade show their new state.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
