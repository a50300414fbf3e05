/*
 * Lets the merchant view and change the store's opening hours through four wheel pickers. initView
 * fills the wheels with zero-padded hours and minutes and hooks each to a string field that
 * changes when its scrolling stops. It then requests the stored slots, whose reply fills the
 * labels, wheels, strings and time_id from the first slot. Tapping either time label opens the
 * picker panel, and confirming runs updateTime, which checks the values, posts the slot back and
 * updates the labels only after the server reports success.
 */
package com.talletia.business.store;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.AbstractWheelTextAdapter;
import com.bh.biz.adapter.OnWheelScrollListeners;
import com.bh.biz.adapter.Operation;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营业状态
 * 
 */
public class OperationStatusUpdateActivity extends BaseActivity implements
		View.OnClickListener {

	@Bind(R.id.aab_start)
	TextView add_time_txt; // 开始时间
	@Bind(R.id.aab_end)
	TextView end_time_txt; // 结束时间

	@Bind(R.id.start_hour)
	Operation start_hour; // 选时间picker
	@Bind(R.id.start_minute)
	Operation start_minute;
	@Bind(R.id.end_hour)
	Operation end_hour;
	@Bind(R.id.end_minute)
	Operation end_minute;
	@Bind(R.id.data_no)
	View data_no;
	@Bind(R.id.data_ok)
	View data_ok;
	@Bind(R.id.data_layout)
	View data_layout;

	/**
	 * Two-digit values such as "08"; each is null until its wheel stops scrolling or getStoreTime
	 * fills it, and updateTime sends nothing while any is null.
	 */
	String start_hour_str; // 开始时
	String start_minute_str; // 开始分
	String end_hour_str; // 结束时
	String end_minute_str; // 结束分

	/**
	 * Id of the first slot returned by getStoreTime; it is sent back as "id" so the save targets
	 * that slot, and updateTime does nothing while it is null.
	 */
	String time_id;

	StringWheelTextAdapter start_hour_adapter;
	StringWheelTextAdapter start_minute_adapter;
	StringWheelTextAdapter end_hour_adapter;
	StringWheelTextAdapter end_minute_adapter;

	private View view = null;

	private boolean isMonthSetted = false;
	private boolean isDaySetted = false;

	private BaseClient client;

	@Override
	public int getContentViewId() {
		return R.layout.operation_status_update_layout;
	}

	@Override
	public void initView() {

		setTranslucentStatus();

		client = new BaseClient();

		setLeftBack();

		setLeftTxt("店铺");
		setCenterTxt("营业时间");

		Calendar.getInstance();

		add_time_txt.setOnClickListener(this);
		end_time_txt.setOnClickListener(this);

		// With a range of 0 to 24 the labels run "00" to "23", so an item's index equals its hour,
		// which lets getStoreTime move the wheel with the parsed hour directly.
		start_hour_adapter = new StringWheelTextAdapter(this, 0, 24);
		start_hour.setViewAdapter(start_hour_adapter);
		start_hour.setCyclic(true);
		start_hour.addScrollingListener(new OnWheelScrollListeners() {
			@Override
			public void onScrollingStarted(Operation wheel) {

			}

			@Override
			public void onScrollingFinished(Operation wheel) {
				// The field changes only when scrolling finishes, so a wheel that is never touched
				// keeps the value taken from the server.
				start_hour_str = start_hour_adapter.getObjectValue(wheel
						.getCurrentItem());
			}
		});

		start_minute_adapter = new StringWheelTextAdapter(this, 0, 60);
		start_minute.setViewAdapter(start_minute_adapter);
		start_minute.setCyclic(true);
		start_minute.addScrollingListener(new OnWheelScrollListeners() {
			@Override
			public void onScrollingStarted(Operation wheel) {

			}

			@Override
			public void onScrollingFinished(Operation wheel) {
				start_minute_str = start_minute_adapter
						.getObjectValue(wheel.getCurrentItem());
			}
		});

		end_hour_adapter = new StringWheelTextAdapter(this, 0, 24);
		end_hour.setViewAdapter(end_hour_adapter);
		end_hour.setCyclic(true);
		end_hour.addScrollingListener(new OnWheelScrollListeners() {
			@Override
			public void onScrollingStarted(Operation wheel) {

			}

			@Override
			public void onScrollingFinished(Operation wheel) {
				end_hour_str = end_hour_adapter.getObjectValue(wheel
						.getCurrentItem());
			}
		});

		end_minute_adapter = new StringWheelTextAdapter(this, 0, 60);
		end_minute.setViewAdapter(start_minute_adapter);
		end_minute.setCyclic(true);
		end_minute.addScrollingListener(new OnWheelScrollListeners() {
			@Override
			public void onScrollingStarted(Operation wheel) {
			}

			@Override
			public void onScrollingFinished(Operation wheel) {
				end_minute_str = end_minute_adapter.getObjectValue(wheel
						.getCurrentItem());
			}
		});

		data_layout.setVisibility(View.GONE);
		data_ok.setOnClickListener(this);
		data_no.setOnClickListener(this);

		getStoreTime();
	}

	public void showTimePicture() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both labels open the same panel, which holds all four wheels; cancelling only hides it
		// and leaves the string fields as the wheels set them.
		case R.id.aab_start:
			data_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.aab_end:
			data_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.data_ok: {
			updateTime();
		}
			break;
		case R.id.data_no: {
			data_layout.setVisibility(View.GONE);
		}
			break;
		default:
			break;
		}

	}

	private void updateTime() {

		// Returns quietly when any part is missing, for example before the stored slot has arrived
		// or when the server's time was not in "HH:mm:ss" form.
		if (start_hour_str == null || start_minute_str == null
				|| end_hour_str == null || end_minute_str == null
				|| time_id == null) {
			return;
		}
		try {
			int st = Integer.parseInt(start_hour_str);
			int et = Integer.parseInt(end_hour_str);
			// Only the hours are compared: 08 to 09 passes, but 09:00 to 09:45 is rejected because
			// 9 is not below 9; a non-numeric hour also ends here through the catch.
			if (et <= st) {
				ToastUtil.showDebug(OperationStatusUpdateActivity.this, "输入有误");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		JSONArray array = new JSONArray();
		JSONObject json = new JSONObject();
		try {
			json.put("merchantId", App.getMerchantId());
			// Seconds are fixed at zero, so hours 08 and 22 with minutes 30 and 00 give "08:30:00"
			// and "22:00:00"; the one-element array travels as text in the "params" field.
			String timeStart = start_hour_str + ":" + start_minute_str + ":00";
			json.put("startTime", timeStart);
			String timeEnd = end_hour_str + ":" + end_minute_str + ":00";
			json.put("endTime", timeEnd);
			json.put("id", time_id);
			array.put(json);
			BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
			netRequestParams.put("params", array.toString());
			client.httpRequest(this,
					"http://203.0.113.10:8600/ci/merchantController.do?saveOpenTime",
					netRequestParams, new Response() {
				@Override
				public void onFailure(HttpException e, String s) {
					ToastUtil.showDebug(OperationStatusUpdateActivity.this,
							"保存失败");
				}

				@Override
				public void onSuccess(Object t) {
					try {
						JSONObject json = new JSONObject(t.toString());
						// A reply whose success flag is false shows its msg and leaves the panel
						// open and the labels unchanged.
						if (!json.optBoolean("success")) {
							ToastUtil.showDebug(
									OperationStatusUpdateActivity.this,
									json.optString("msg"));
							return;
						}

						add_time_txt.setText(start_hour_str + ":"
								+ start_minute_str);
						end_time_txt
								.setText(end_hour_str + ":" + end_minute_str);

						data_layout.setVisibility(View.GONE);
						ToastUtil.showDebug(
								OperationStatusUpdateActivity.this,
								json.optString("msg"));
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取 商家设置的时间列表
	 */
	public void getStoreTime() {
		BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
		// Asks for the merchant's time list; the reply's "obj" text is then parsed as an array of
		// slots.
		netRequestParams.put("merchantId", Integer.valueOf(App.user.getMerchantId()));
		client.httpRequest(OperationStatusUpdateActivity.this,
				"http://203.0.113.10:8600/ci/merchantController.do?findTimeList",
				netRequestParams,
				new Response() {
					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showDebug(OperationStatusUpdateActivity.this,
								"获取时间失败");
					}

					@Override
					public void onSuccess(Object t) {
						Log.e("获取的时间段", t.toString());
						try {
							JSONObject resjson = new JSONObject(t.toString());
							JSONArray array = new JSONArray(resjson
									.optString("obj"));
							// The slot count is kept on App, but only the first entry is read; a
							// missing id, startTime or endTime makes getString throw, and the
							// catch leaves this screen's fields as they were.
							App.openTimeCount = array.length();
							if (App.openTimeCount > 0) {
								String obj_id = array.getJSONObject(0)
										.getString("id");
								// 开始时间
								String obj_startTime = array.getJSONObject(0)
										.getString("startTime");
								String obj_endTime = array.getJSONObject(0)
										.getString("endTime");
								Log.e("cqjf", "obj_startTime=" + obj_startTime
										+ ", obj_endTime=" + obj_endTime);
								time_id = obj_id;

								String[] s_arrays;
								if (obj_startTime != null) {
									// "08:30:00" splits into three parts: the label shows "08:30",
									// the wheels move to items 8 and 30 and the strings become
									// "08" and "30"; any other shape is shown as is and clears the
									// strings.
									s_arrays = obj_startTime.split(":");
									if (s_arrays != null && s_arrays.length == 3) {
										add_time_txt.setText(s_arrays[0] + ":"
												+ s_arrays[1]);
										start_hour.setCurrentItem(Integer
												.parseInt(s_arrays[0]));
										start_minute.setCurrentItem(Integer
												.parseInt(s_arrays[1]));
										start_hour_str = s_arrays[0];
										start_minute_str = s_arrays[1];
									} else {
										add_time_txt.setText(obj_startTime);
										start_hour_str = null;
										start_minute_str = null;
									}
								}
								if (obj_endTime != null) {
									String[] e_arrays = obj_endTime.split(":");
									if (e_arrays != null && e_arrays.length == 3) {
										end_time_txt.setText(e_arrays[0] + ":"
												+ e_arrays[1]);
										end_hour.setCurrentItem(Integer
												.parseInt(e_arrays[0]));
										end_minute.setCurrentItem(Integer
												.parseInt(e_arrays[1]));
										end_hour_str = e_arrays[0];
										end_minute_str = e_arrays[1];
									} else {
										end_time_txt.setText(obj_endTime);
										end_hour_str = null;
										end_minute_str = null;
									}
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 删除 商家 设置 的时间段
	 */
	public void deleteStoreOpenTime(int type) {

	}

	/**
	 * Supplies wheel labels as two-digit strings; each value i is stored at index i, so with a
	 * start of 0 as used here index 5 holds "05" and the count is end minus start.
	 */
	private class StringWheelTextAdapter extends AbstractWheelTextAdapter {
		String[] times;

		protected StringWheelTextAdapter(Context context, int star, int end) {
			super(context);
			times = new String[end - star];
			for (int i = star; i < end; i++) {
				// Values below 10 get a leading zero, so 5 shows as "05".
				if (i < 10) {
					times[i] = "0" + i;
				} else {
					times[i] = "" + i;
				}
			}
		}

		@Override
		public int getItemsCount() {
			return times.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return times[index];
		}

		/**
		 * Same text as getItemText but as a String, read by the scroll listeners to fill the time
		 * fields.
		 */
		public String getObjectValue(int index) {
			return times[index];
		}
	}

}
