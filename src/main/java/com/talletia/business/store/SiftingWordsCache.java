/*
 * Keeps one process-wide list of sifting word groups, fetched from the server and reused for five
 * minutes. The gets method either hands the cached list to the callback at once or requests fresh
 * data. On success it refills the shared list, stamps the time and returns that list. On failure
 * the callback gets null and the timestamp is left unchanged, so the next call retries. Each group
 * holds a head id, a title and a list of key/value types.
 */
package com.talletia.business.store;

import com.bh.biz.App;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SiftingWordsCache {

	/**
	 * The time of the last successful fetch in milliseconds; its start value of 0 makes the first
	 * call always go to the server.
	 */
	private static long old_time = 0;
	private static List<SiftingWordsObj> objs = new ArrayList<SiftingWordsObj>();

	public interface SiftingCallback {
		void onCallback(List<SiftingWordsObj> datas);
	}

	public static void gets(BaseClient client, final SiftingCallback callback) {

		long tmp_time = System.currentTimeMillis();

		// 数据不为null，并且缓存时间不超过5分钟
		if (objs != null && (tmp_time - old_time) < (5 * 60 * 1000L)) {
			// The cache is fresh while less than 5 × 60 × 1000 = 300000 ms have passed since the
			// last success, and the callback then receives the shared static list itself.
			callback.onCallback(objs);
			return;
		}

		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		params.put("version", "1");
		client.otherHttpRequest("http://203.0.113.10:8604/incomeController.do?getSiftingWords", params,
				new Response() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request reports null and keeps any older cached list and timestamp, so
				// a later call inside the window still gets old data.
				callback.onCallback(null);
			}

			@Override
			public void onSuccess(Object response) {
				try {
					JSONObject json = new JSONObject((String) response);
					if (json.optBoolean("success")) {
						String obj = json.optString("obj");
						List<SiftingWordsObj> datas = new Gson().fromJson(obj,
								new TypeToken<List<SiftingWordsObj>>() {
								}.getType());
						// Clears and refills the same list object, so callers that kept an earlier
						// result see its contents replaced. An empty or null obj leaves an empty
						// list that is still cached for the full window.
						objs.clear();
						if (datas != null && datas.size() > 0)
							objs.addAll(datas);
						old_time = System.currentTimeMillis();
						callback.onCallback(objs);
						return;
					}
					// Reached when success is false; the callback gets null and the cache is left
					// as it was.
					callback.onCallback(null);
				} catch (Exception e) {
					e.printStackTrace();
					callback.onCallback(null);
				}
			}
		});
	}

	public class SiftingWordsObj {
		/** 标题id **/
		String headId;
		/** 标题名 **/
		String headTitle;
		/** 搜索类型 **/
		List<SiftingWordsType> detail;

		public String getHeadTitle() {
			return headTitle;
		}

		public void setHeadTitle(String headTitle) {
			this.headTitle = headTitle;
		}

		public String getHeadId() {
			return headId;
		}

		public void setHeadId(String headId) {
			this.headId = headId;
		}

		public List<SiftingWordsType> getDetail() {
			return detail;
		}

		public void setDetail(List<SiftingWordsType> detail) {
			this.detail = detail;
		}
	}

	public class SiftingWordsType {
		public SiftingWordsType(String key, String value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getPreHeadId() {
			return preHeadId;
		}

		public void setPreHeadId(String preHeadId) {
			this.preHeadId = preHeadId;
		}

		String key;
		String value;
		String preHeadId;
	}
}
