/*
 * Hosts three tabs of marketing SMS fragments in a TopTabView pager and opens SendSMSActivity from
 * the title bar's right button. Tab titles and fragments sit in two parallel lists, so the index
 * of each title must match the index of its fragment. Selecting a page moves the tab indicator and
 * reloads that page's fragment with mode "down".
 */
package com.bh.biz.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.widget.TopTabView;

import java.util.ArrayList;
import java.util.List;

public class SMSHistoryActivity extends BaseActivity{

	private TopTabView sMSTopTabView;
	private List<String> fragmentsName;
	private List<Fragment> fragmentList;
	private CheckingSMSFragment checkingFragment;
	private SendedSMSFragment sendedFragment;
	private CancelSMSFragment cancelFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smshistory);
		initView();
	}

	@Override
	public void initView() {
		fragmentsName = new ArrayList<>();
		fragmentsName.add("审核中");
		fragmentsName.add("已发送");
		fragmentsName.add("未通过");
		
		checkingFragment = new CheckingSMSFragment();
		sendedFragment = new SendedSMSFragment();
		cancelFragment = new CancelSMSFragment();
		
		fragmentList = new ArrayList<>();
		fragmentList.add(checkingFragment);
		fragmentList.add(sendedFragment);
		fragmentList.add(cancelFragment);
		
		sMSTopTabView = (TopTabView) findViewById(R.id.smshistory_tab_viewpager);
		// Position numbers follow the order of fragmentList, so reordering the lists means
		// changing these cases too; positions outside 0 to 2 do nothing.
		sMSTopTabView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				sMSTopTabView.setCurrentItem(arg0);
				switch (arg0) {
				case 0:
					checkingFragment.initData("down");
					break;
				case 1:
					sendedFragment.initData("down");
					break;
				case 2:
					cancelFragment.initData("down");
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		sMSTopTabView.addItemsView(fragmentsName, fragmentList);
		this.setLeftBtn("营销短信");
		this.setRightBtn("新增", this);
	}

	@Override
	public void onClick(View v) {
		// Only the view with id title_select_tv opens the send screen; clicks from other views are
		// ignored.
		if(v.getId()==R.id.title_select_tv){
			startActivity(new Intent(SMSHistoryActivity.this,SendSMSActivity.class));
		}

	}
}
