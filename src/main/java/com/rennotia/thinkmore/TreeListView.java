/*
 * Builds a tree from flat NodeResource rows in two passes: first one Node per curId, then a link
 * from each node to its parent. It flattens the tree depth-first into mNodeList and shows it
 * through TreeAdapter. Tapping a row toggles that row's expansion, and get collects the checked
 * nodes in list order.
 */
package com.rennotia.thinkmore;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 由 NodeResource 列表建成的树形列表，get() 给出勾选的节点
 */
public class TreeListView extends ListView {

	/** 全部节点，先序排列（分类后跟其子节点） */
	public List<Node> mNodeList = new ArrayList<Node>();
	private TreeAdapter adapter;

	public TreeListView(Context context, List<NodeResource> res) {
		super(context);
		// Keyed by curId, so a later row with the same curId replaces the earlier one in this map.
		Map<String, Node> byId = new HashMap<String, Node>();
		List<Node> roots = new ArrayList<Node>();
		for (NodeResource r : res) {
			byId.put(r.getCurId(), new Node(r.getTitle(), r.getParentId(), r.getCurId()));
		}
		for (NodeResource r : res) {
			Node node = byId.get(r.getCurId());
			Node parent = byId.get(r.getParentId());
			// A row whose parent id matches no row, such as "0", or matches its own id, becomes a
			// root.
			if (parent != null && parent != node) {
				parent.add(node);
			} else {
				roots.add(node);
			}
		}
		// Preorder flattening puts each parent just before its subtree, which keeps children under
		// their parent when the adapter filters rows.
		for (Node root : roots) {
			addAll(root);
		}
		adapter = new TreeAdapter(context, mNodeList);
		setAdapter(adapter);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position counts visible rows, which matches how the adapter indexes.
				adapter.expandOrCollapse(position);
			}
		});
	}

	private void addAll(Node node) {
		mNodeList.add(node);
		for (Node child : node.getChildren()) {
			addAll(child);
		}
	}

	/** 勾选的节点（分类在前，其故障在后） */
	public List<Node> get() {
		// Follows mNodeList order, so a checked category comes before its checked children.
		ArrayList<Node> checked = new ArrayList<Node>();
		for (Node node : mNodeList) {
			if (node.isChecked()) {
				checked.add(node);
			}
		}
		return checked;
	}
}
