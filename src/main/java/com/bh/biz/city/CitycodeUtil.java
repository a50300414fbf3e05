/*
 * Turns lists of region entries into name lists for the province, city and district wheels. In the
 * same pass it refills a matching code list, so index i of the names lines up with index i of the
 * codes. One shared instance owns the three code lists, so each getX call overwrites what its
 * level held before. Read a code list after its matching getX call and before the next call for
 * that level.
 */
package com.bh.biz.city;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 省市区选择：把城市信息列表转成滚轮显示的名称列表，同时记下对应的编码（下标一一对应）
 */
public class CitycodeUtil {

	/**
	 * The instance is created on the first getSingleton call and reused after that.
	 */
	private static CitycodeUtil model;
	private ArrayList<String> province_list_code = new ArrayList<String>();
	private ArrayList<String> city_list_code = new ArrayList<String>();
	private ArrayList<String> couny_list_code = new ArrayList<String>();

	public static CitycodeUtil getSingleton() {
		if (model == null) {
			model = new CitycodeUtil();
		}
		return model;
	}

	public ArrayList<String> getProvince_list_code() {
		return province_list_code;
	}

	public ArrayList<String> getCity_list_code() {
		return city_list_code;
	}

	public ArrayList<String> getCouny_list_code() {
		return couny_list_code;
	}

	/** 省份名称列表 */
	public ArrayList<String> getProvince(List<Cityinfo> provinceList) {
		return names(provinceList, province_list_code);
	}

	/** 某省份下的城市名称列表 */
	public ArrayList<String> getCity(HashMap<String, List<Cityinfo>> cityMap, String provinceCode) {
		return names(cityMap.get(provinceCode), city_list_code);
	}

	/** 某城市下的区县名称列表 */
	public ArrayList<String> getCouny(HashMap<String, List<Cityinfo>> counyMap, String cityCode) {
		return names(counyMap.get(cityCode), couny_list_code);
	}

	private ArrayList<String> names(List<Cityinfo> list, ArrayList<String> codes) {
		ArrayList<String> names = new ArrayList<String>();
		// The list is cleared even when the map gives null, so an unknown code leaves both the
		// names and the codes empty.
		codes.clear();
		if (list != null) {
			for (Cityinfo info : list) {
				names.add(info.getCity_name());
				codes.add(info.getId());
			}
		}
		return names;
	}
}
