/*
 * Builds a two-column picker view of cities and districts from generated data: ten city names,
 * each with five district names keyed by its index. The constructor inflates the layout, and init
 * fills both pickers and starts each at its first item.
 */
package com.talletia.business.store.cmoney;

import android.content.Context;
import android.view.View;

import com.bh.biz.R;
import com.bh.biz.city.CityPicker;
import com.bh.biz.city.ScrollerNumberPicker;
import com.bh.biz.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CMoneyCitySelectView {
	private ArrayList<String> city_list_code = new ArrayList<String>();
	private ArrayList<String> couny_list_code = null;
	private HashMap<String, List<String>> city_map = new HashMap<String, List<String>>();
	private View view;
	
	public CMoneyCitySelectView(Context context){
		view=View.inflate(context, R.layout.widget_cmoney_city_select, null);
		init();
	}
	
	View getView(){
		return view;
	}
	
	private CityPicker.OnSelectingListener onSelectingListener;
	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	
	private void init(){
		 provincePicker=(ScrollerNumberPicker) ViewUtil.findViewById(view, R.id.province);
		 cityPicker=(ScrollerNumberPicker) ViewUtil.findViewById(view, R.id.city);
		// Must run before the setData calls, because couny_list_code stays null until setDatas
		// assigns it.
		setDatas();//准备数据
		provincePicker.setData(city_list_code);
		cityPicker.setData(couny_list_code);
		provincePicker.setDefault(0);
		cityPicker.setDefault(0);
	}
	
	void setDatas(){
		for (int i = 0; i < 10; i++) {
			city_list_code.add("城市" + i);
			ArrayList<String> clist = new ArrayList<>();
			for (int j = 0; j < 5; j++) {
				clist.add("区" + j);
			}
			city_map.put("" + i, clist);
			// The first city's district list becomes the second picker's initial data.
			if (i == 0)
				couny_list_code = clist;
		}
	}

}
