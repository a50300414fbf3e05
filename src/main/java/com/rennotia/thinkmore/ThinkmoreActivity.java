/*
 * Shows a picker of engine problem types and hands the chosen data back to the activity that
 * started it. When the base activity calls initView, it builds a fixed two-level list from
 * initNodeTree, gives it to a TreeListView, and places a submit button below it. Both the button
 * and finish(View) read the tree view's get() result, put it in the "listobj" extra, set result
 * code 200 and close the screen. The tree view is kept in a field so that these later handlers
 * reach the same instance that initView created.
 */
package com.rennotia.thinkmore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThinkmoreActivity extends BaseActivity{

	/**
	 * Set only in initView. The submit listener and finish(View) both read it, so each of them
	 * needs initView to have run first.
	 */
	private TreeListView listView;
	@Override
	public void initView() {
		setTraditionalTitleBar();
		setLeftBack();
		setCenterTxt("问题部件选择");
		// The layout from getContentViewId must contain a view with this id that really is a
		// RelativeLayout, or this cast fails.
		RelativeLayout relative_content = (RelativeLayout) findViewById(R.id.main_relative_layout);
		// A separate holder for the submit button. It is added to the same parent as the tree
		// view.
		RelativeLayout relative = new RelativeLayout(this);
		relative.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The tree view is built from the flat list that initNodeTree returns, and it is created
		// before the listener below, which reads it.
		listView = new TreeListView(this, initNodeTree());
		List<Node> root = listView.mNodeList;
		relative_content.addView(listView);
		Button submit = new Button(this);
		submit.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		submit.setText("提交");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// RelativeLayout margins are in pixels. Neither child of relative_content has position
		// rules, so both start at its top-left corner. This 800 px top margin is what moves the
		// button down past the list, and the real distance changes with screen density.
		params.topMargin = 800;
		relative.addView(submit,params);
		relative_content.addView(relative);
		
		// Runs on the UI thread after initView has finished, so listView is already set when the
		// handler reads it.
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The "node" extra is a new Bundle that nothing is put into. Only "listobj"
				// carries the selection.
				intent.putExtra("node", bundle);
				// The cast is checked at run time. If get() returns an object that is not
				// Serializable, this line throws ClassCastException before any result is set.
				intent.putExtra("listobj",(Serializable)listView.get());
				// 200 is a custom result code, not RESULT_OK. The starting activity's
				// onActivityResult must compare against 200 to accept this data.
				setResult(200,intent);
				finish();
			}
		});
	}

	/**
	 * Supplies the layout resource that initView searches for main_relative_layout.
	 */
	@Override
	public int getContentViewId() {
		return R.layout.activity_thinkmore;
	}
	/**
	 * Returns 60 entries: 15 group entries whose first argument is "0" and second is "1" to "15",
	 * and 45 item entries with ids "100" to "144". Each item's first argument is the id of the
	 * group it belongs to. Every entry passes "dfs" as its fourth argument.
	 */
	public List<NodeResource> initNodeTree() {
		List<NodeResource> datas = new ArrayList<NodeResource>();

		// Example of the link: this entry has first argument "0" and id "1". The next entry has
		// first argument "1" and id "100", so it is the only item under this group.
		NodeResource tonodeResource1 = new NodeResource("0","1","一、气缸盖（包括气门间隙调整孔螺盖、左右盖）","dfs");
		NodeResource nodechatResource5 = new NodeResource("1","100","1、严重漏气、漏油","dfs");
		
		NodeResource tonodeResource2 = new NodeResource("0","2","二、进排气门","dfs");
		NodeResource nodechatResource6 = new NodeResource("2","101","1、气门烧蚀关闭不严，经研磨不能排除、气门弯曲或断裂","dfs");
		// Group "3" has three items, "102", "103" and "104". Each of them names "3" as its first
		// argument.
		NodeResource tonodeResource3 = new NodeResource("0","3","三、缸盖","dfs");
		NodeResource nodechatResource7 = new NodeResource("3","102","1、气门座严重烧蚀，造成吻合不严。","dfs");
		NodeResource nodechatResource8 = new NodeResource("3","103","2、砂眼，因缸盖原因引起动力不足","dfs");
		NodeResource nodechatResource9 = new NodeResource("3","104","3、缸盖裂纹、裂纹、气门导管脱落。","dfs");
		NodeResource tonodeResource4 = new NodeResource("0","4","四、气门弹簧","dfs");
		NodeResource nodechatResource10 = new NodeResource("4","105","1、断裂、失效","dfs");
		NodeResource tonodeResource5 = new NodeResource("0","5","五、气门摇臂","dfs");
		NodeResource nodechatResource11 = new NodeResource("5","106","1、断裂、严重磨损","dfs");

		NodeResource tonodeResource6 = new NodeResource("0","6","六、曲轴连杆","dfs");
		NodeResource nodechatResource12 = new NodeResource("6","107","1、断裂、变形","dfs");
		NodeResource nodechatResource13 = new NodeResource("6","108","2、连杆头烧蚀、破裂、弯曲","dfs");
		NodeResource nodechatResource15 = new NodeResource("6","109","4、曲轴主轴连杆轴严重磨损","dfs");
		NodeResource nodechatResource16 = new NodeResource("6","110","5、曲轴定位销断或磨损","dfs");
		NodeResource tonodeResource7 = new NodeResource("0","7","七、凸轮轴","dfs");
		NodeResource nodechatResource17 = new NodeResource("7","111","1、凸轮磨损严重、断裂、烧蚀、轴颈磨损严重。","dfs");
		NodeResource nodechatResource18 = new NodeResource("7","112","2、凸轮轴间隙过小卡死或过大松旷。","dfs");
		NodeResource tonodeResource8 = new NodeResource("0","8","八、机油泵/水泵","dfs");
		NodeResource nodechatResource19 = new NodeResource("8","113","1、卡死或内外转子严重磨损无法供油。","dfs");
		NodeResource tonodeResource9 = new NodeResource("0","9","九、正时大小齿轮","dfs");
		NodeResource nodechatResource20 = new NodeResource("9","114","1、断齿、齿面严重磨损或剥落","dfs");
		NodeResource tonodeResource10 = new NodeResource("0","10","十、正时链条","dfs");
		NodeResource nodechatResource22 = new NodeResource("10","115","1、断裂","dfs");
		NodeResource nodechatResource23 = new NodeResource("10","116","2、严重磨损，影响发动机正常使用。","dfs");
		NodeResource tonodeResource11 = new NodeResource("0","11","十一、曲后端盖","dfs");
		NodeResource nodechatResource24 = new NodeResource("11","117","1、裂纹、砂眼、螺钉紧固部位破裂。","dfs");
		
		NodeResource tonodeResource12 = new NodeResource("0","12","十二、活塞","dfs");
		NodeResource nodechatResource25 = new NodeResource("12","118","1、破裂、掉顶、卡死。","dfs");
		NodeResource nodechatResource26 = new NodeResource("12","119","2、因活塞环、活塞销卡簧断开、脱落使活塞重拉伤。","dfs");
		NodeResource tonodeResource13 = new NodeResource("0","13","十三、缸体","dfs");
		NodeResource nodechatResource27 = new NodeResource("13","120","1、缸体严重裂纹、砂眼使缸体报废。","dfs");
		NodeResource nodechatResource28 = new NodeResource("13","121","2、缸套明显拉痕，活塞与缸套粘连、缸颈超标。","dfs");
		NodeResource tonodeResource14 = new NodeResource("0","14","十四、气门挺住","dfs");
		NodeResource nodechatResource29 = new NodeResource("14","122","1、磨损、影响发动机正常工作","dfs");
		// Group "15" has the most items, 22 of them, with ids "123" to "144".
		NodeResource tonodeResource15 = new NodeResource("0","15","十五、发动机不愿意维修要求退货","dfs");
		NodeResource nodechatResource30 = new NodeResource("15","123","1、发动机曲轴断裂、不愿意维修","dfs");
		NodeResource nodechatResource31 = new NodeResource("15","124","2、发动机连杆断裂、不愿意维修","dfs");
		NodeResource nodechatResource32 = new NodeResource("15","125","3、发动机水道油道混合、不愿意维修","dfs");
		NodeResource nodechatResource33 = new NodeResource("15","126","4、发动机气门断裂、不愿意维修","dfs");
		NodeResource nodechatResource34 = new NodeResource("15","127","5、发动机气门弹簧断裂、不愿意维修","dfs");
		NodeResource nodechatResource35 = new NodeResource("15","128","6、发动机拉缸、拉瓦、不愿意维修","dfs");
		NodeResource nodechatResource36 = new NodeResource("15","129","7、发动机凸轮轴抱死、不愿意维修","dfs");
		NodeResource nodechatResource37 = new NodeResource("15","130","8、发动机曲轴抱死、不愿意维修","dfs");
		NodeResource nodechatResource38 = new NodeResource("15","131","9、发动机烧机油严重、不愿意维修","dfs");
		NodeResource nodechatResource39 = new NodeResource("15","132","10、发动机高温、不愿意维修","dfs");
		NodeResource nodechatResource40 = new NodeResource("15","133","11、发动机气门密封不严、严重漏气、不愿意维修","dfs");
		NodeResource nodechatResource41 = new NodeResource("15","134","12、发动机异响、无法判断故障原因","dfs");
		NodeResource nodechatResource42 = new NodeResource("15","135","13、发动机无法启动，且无法判断原因","dfs");
		NodeResource nodechatResource43 = new NodeResource("15","136","14、发货时型号匹配不正确","dfs");
		NodeResource nodechatResource44 = new NodeResource("15","137","15、曲轴后油封漏油、不愿意维修","dfs");
		NodeResource nodechatResource45 = new NodeResource("15","138","16、机油泵不上油、不愿意维修","dfs");
		NodeResource nodechatResource46 = new NodeResource("15","139","17、汽缸垫烧蚀、不愿意维修","dfs");
		NodeResource nodechatResource47 = new NodeResource("15","140","18、缺水拉缸、无法修复","dfs");
		NodeResource nodechatResource48 = new NodeResource("15","141","19、正时系统异响、不愿意维修","dfs");
		NodeResource nodechatResource49 = new NodeResource("15","142","20、气门异响、不愿意维修","dfs");
		NodeResource nodechatResource50 = new NodeResource("15","143","21、怠速不稳、未找到原因、不愿意维修","dfs");
		NodeResource nodechatResource51 = new NodeResource("15","144","22、非产品质量原因烧机油、未找到原因、不愿意维修","dfs");
		// Each group is added just before its own items, so the list order matches the order the
		// tree is read in. Items of one group keep the order in which they are added here.
		datas.add(tonodeResource1);
		datas.add(nodechatResource5);
		datas.add(tonodeResource2);
		datas.add(nodechatResource6);
		datas.add(tonodeResource3);
		datas.add(nodechatResource7);
		datas.add(nodechatResource8);
		datas.add(nodechatResource9);
		datas.add(tonodeResource4);
		datas.add(nodechatResource10);
		datas.add(tonodeResource5);
		datas.add(nodechatResource11);
		datas.add(tonodeResource6);
		datas.add(nodechatResource12);
		datas.add(nodechatResource13);
		datas.add(nodechatResource15);
		datas.add(nodechatResource16);
		datas.add(tonodeResource7);
		datas.add(nodechatResource17);
		datas.add(nodechatResource18);
		datas.add(tonodeResource8);
		datas.add(nodechatResource19);
		datas.add(tonodeResource9);
		datas.add(nodechatResource20);
		datas.add(tonodeResource10);
		datas.add(nodechatResource22);
		datas.add(nodechatResource23);
		datas.add(tonodeResource11);
		datas.add(nodechatResource24);
		
		datas.add(tonodeResource12);
		datas.add(nodechatResource25);
		datas.add(nodechatResource26);
		datas.add(tonodeResource13);
		datas.add(nodechatResource27);
		datas.add(nodechatResource28);
		datas.add(tonodeResource14);
		datas.add(nodechatResource29);
		datas.add(tonodeResource15);
		datas.add(nodechatResource30);
		datas.add(nodechatResource31);
		datas.add(nodechatResource32);
		datas.add(nodechatResource33);
		datas.add(nodechatResource34);
		datas.add(nodechatResource35);
		datas.add(nodechatResource36);
		datas.add(nodechatResource37);
		datas.add(nodechatResource38);
		datas.add(nodechatResource39);
		datas.add(nodechatResource40);
		datas.add(nodechatResource41);
		datas.add(nodechatResource42);
		datas.add(nodechatResource43);
		datas.add(nodechatResource44);
		datas.add(nodechatResource45);
		datas.add(nodechatResource46);
		datas.add(nodechatResource47);
		datas.add(nodechatResource48);
		datas.add(nodechatResource49);
		datas.add(nodechatResource50);
		datas.add(nodechatResource51);
		
		return datas;
	}
	/**
	 * Takes a View, so it can be bound as a click handler. It does the same as the submit button,
	 * except that it does not add the "node" extra.
	 */
	public void finish(View view){
		Intent intent = new Intent();
		// Uses the same Serializable cast and needs listView to be set. If initView has not run,
		// listView is null and the get() call fails.
		intent.putExtra("listobj",(Serializable)listView.get());
		setResult(200,intent);
		// This call takes no arguments, so it goes to Activity's own finish() and not back into
		// this one-argument overload.
		finish();
	}
}
