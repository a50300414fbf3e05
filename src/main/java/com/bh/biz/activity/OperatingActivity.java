/*
 * Lists the merchant's devices and, when one is tapped, confirms a scan-code login for that
 * device. onCreate reads the encodeId extra and requests the device list. The device names fill
 * the displayed list, and their values fill a parallel tag list at the same indexes. A tap copies
 * the matching value into enStr and sends the login confirmation with it and encodeId.
 */
package com.bh.biz.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.DeviceListAdapter;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.MyPullToRefreshView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码登录：选择设备并确认登录
 */
public class OperatingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private MyPullToRefreshView lv_deceiver;
	private DisplayMetrics dm;
	private DeviceListAdapter adapter;
	/**
	 * Holds the names shown by the adapter; tagList holds each device's value at the same index.
	 */
	private List<String> deviceList = new ArrayList<String>();
	private List<String> tagList = new ArrayList<String>();
	private Animation ani;
	private Context context;
	private BaseClient client;
    /**
     * Value of the last tapped device, which Login sends as versionType.
     */
    private String enStr;
	private TextView title_select_tv;
	/**
	 * Read from the launching intent's extras and left null when none were passed. Login appends
	 * it as the id inside the content parameter.
	 */
	private String encodeId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.operating);
		client = new BaseClient();
		context = this;
        Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
            encodeId = bundle.getString("encodeId");
		}
		title_select_tv = (TextView) findViewById(R.id.title_select_tv);
		lv_deceiver = (MyPullToRefreshView) findViewById(R.id.lv_deceiver);

		adapter = new DeviceListAdapter(this, deviceList);
		title_select_tv.setText("扫码登录");
		lv_deceiver.setAdapter(adapter);
		lv_deceiver.setOnItemClickListener(this);
		setLeftBtn("返回");
		getDeceiverList();


	}

	@Override
	public void initView() {

	}

	@Override
	public void onClick(View v) {

	}

	public void getDeceiverList() {

		BaseClient.NetRequestParams pms = new BaseClient.NetRequestParams();
		pms.put("merchantSource", App.user.getMerchantSource());
		client.httpRequest(OperatingActivity.this,
				"http://203.0.113.10:8600/ci/merchantController.do?getMerchantDeviceList", pms, new Response() {

					@Override
					public void onSuccess(Object obj) {

						try {
							// Both lists are cleared together so their indexes stay aligned. A
							// JSON error partway through leaves them filled up to the entry that
							// failed.
							deviceList.clear();
							tagList.clear();
							JSONObject jsonObject = new JSONObject(obj
									.toString());
							// Expects an "obj" array whose entries each carry "name" and "value"
							// strings.
							JSONArray jAry = jsonObject.getJSONArray("obj");

							for (int i = 0; i < jAry.length(); i++) {
								JSONObject jobj = jAry.getJSONObject(i);
								deviceList.add(jobj.getString("name"));
								tagList.add(jobj.getString("value"));

							}
							adapter.notifyDataSetChanged();

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException arg0, String msg) {

					}
				});
	}

	private void Login() {
		BaseClient.NetRequestParams pms = BaseClient.NetRequestParams.getNetRequestParams();
		pms.put("merchantId", App.getMerchantId());
		// The content parameter carries the login endpoint address with encodeId appended as its
		// id parameter.
		pms.put("content", "http://203.0.113.10:8600/ci/tvLoginController.do?login" + "&id=" + encodeId);
		pms.put("versionType", enStr);
		client.httpRequest(OperatingActivity.this, "http://203.0.113.10:8600/ci/tvLoginController.do?loginCofirm", pms, new Response() {
			@Override
			public void onSuccess(Object obj) {

                String text = obj.toString();
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    // A toast with the server's msg appears only when success is true; any other
                    // reply is ignored.
                    if (jsonObject.optBoolean("success")) {
                        Toast.makeText(OperatingActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
			}

			@Override
			public void onFailure(HttpException arg0, String msg) {

			}
		});
	}

	/**
	 * 根据用户选择的设备确认登录
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is lowered by one before indexing tagList, so position 1 selects the
		// first device's value.
		enStr = tagList.get(position - 1);
		Log.e("enStr",enStr);

		// enStr is set first because Login reads it when it builds its request.
		Login();

	}
}
