package com.obrotra.common.utils;

import java.util.List;
import java.util.Map;

public class ReturnDataProcessUtils {


	/**
	 * 
	 * @Title: onlineProcessData  封装自助机数据处理
	 * @param dataResultMap  返回自助机的数据
	 * @param returnDataList  具体的顺序
	 * @return String    返回类型
	 */
	public static String onlineProcessData(Map<String,String> dataResultMap,List<String> returnDataList){
		// Passes straight through, so field order and the empty string on error both come from
		// JSONUtils.JSONData.
		return JSONUtils.JSONData(dataResultMap, returnDataList);
	}
	
}
