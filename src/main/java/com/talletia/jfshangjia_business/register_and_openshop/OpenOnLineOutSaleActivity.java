/*
 * Collects a shop name, an 11-character phone number, a city and a map-picked address, then posts
 * them with coordinates and the merchant and user ids to the server to open online takeout. One
 * TextWatcher copies the four widgets into string fields on every edit, and it enables the confirm
 * button only when all four are filled and the phone has 11 characters. The button's click sends
 * those fields as one JSON string. City choices come from a bottom PopupWindow that is built only
 * once the region list is cached. The address and coordinates come back from BaiduAddressActivity
 * through onActivityResult, and a successful reply marks the cached user as creator and closes the
 * screen.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.BaiduAddressActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.city.CityPicker;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：开通线上外卖
 */

public class OpenOnLineOutSaleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Becomes true only after initPopup has run, either at once from the cache or after the asset
     * thread reports back; onClick checks it because popup and parent are still null until then.
     */
    private boolean isAleradyGerAssets;
    EditText open_onLine_shop_name_et;
    EditText open_onLine_shop_phone_et;
    TextView open_onLine_shop_select_city_tv;
    TextView open_onLine_shop_address_tv;
    Button open_onLine_shop_sure_bu;

    /**
     * Set only from BaiduAddressActivity's result; until an address is picked they stay 0.0 and
     * are sent as 0.0.
     */
    private double latitude;
    private double longitude;

    /**
     * These fields, together with mobile and nickname below, are rewritten by the text watcher on
     * every change, so they hold the trimmed widget text that openOnLineOutSale sends.
     */
    private String address = "";
    private String cityName = "";
    //手机号
    private String mobile = "";
    //昵称
    private String nickname = "";

    private String userId = "";
    /**
     * popup and cityPicker are created in initPopup and stay null before the region data is ready.
     */
    private PopupWindow popup;
    private CityPicker cityPicker;
    private checkEditTextsValue etvListener;
    private Context mContext;
    private View root;
    /**
     * parent is the anchor passed to showAtLocation and is looked up in initPopup.
     */
    private View parent = null;
    private View lucencyBg_V = null;

    /**
     * A single watcher instance is shared by all four widgets, so any edit re-validates the whole
     * form before the region data starts loading.
     */
    @Override
    public void initView() {
        setTranslucentStatus();
        mContext = this;
        setLeftBack();
        setCenterTxt("开通线上外卖");
        open_onLine_shop_select_city_tv.setOnClickListener(this);
        open_onLine_shop_address_tv.setOnClickListener(this);
        open_onLine_shop_sure_bu.setOnClickListener(this);
        etvListener = new checkEditTextsValue();
        open_onLine_shop_name_et.addTextChangedListener(etvListener);
        open_onLine_shop_phone_et.addTextChangedListener(etvListener);
        // A TextView also notifies its watchers on setText, so filling the city or address
        // programmatically re-runs validation too.
        open_onLine_shop_select_city_tv.addTextChangedListener(etvListener);
        open_onLine_shop_address_tv.addTextChangedListener(etvListener);
        //加载popupwindow要显示的地区列表数据
        getCityDataFromAssets();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_open_on_line_out_sale_layout;
    }

    @Override
    public void onClick(View v) {
        if (v == open_onLine_shop_select_city_tv) {
            // Hides the soft keyboard before the bottom-anchored picker appears, using the phone
            // field's window token.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(open_onLine_shop_phone_et.getWindowToken(), 0);
            if (isAleradyGerAssets) {
                popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                Toast.makeText(mContext, "正在加载地区数据，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        } else if (v == open_onLine_shop_address_tv) {
            // Request code 1 is the one onActivityResult checks before it reads back the
            // coordinates and the address.
            startActivityForResult(new Intent(this, BaiduAddressActivity.class), 1);
        } else if (v == open_onLine_shop_sure_bu) {
            openOnLineOutSale();
        }
    }

    /**
     * Sends the values as they stood after the last text change, with the coordinates from the
     * last address pick.
     */
    private void openOnLineOutSale() {
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("address", address);
            jsonObject.put("cityName", cityName);
            jsonObject.put("mobile", mobile);
            jsonObject.put("nickname", nickname);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("merchantId", App.getMerchantId());
            jsonObject.put("userId", App.getUserId());
            // The whole object travels as one string parameter named datas rather than as separate
            // fields.
            requestParams.put("datas", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //发送请求
        client.httpRequest(mContext, "http://203.0.113.10:8600/merchantOpenStoreController.do?openWaimai", requestParams,
                new Response() {
                    // When success is true, the cached user, if any, is flagged with isCreator "Y"
                    // and the activity finishes; the server's msg, or an empty string when it is
                    // absent, is toasted in both outcomes.
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            JSONObject resultJo = new JSONObject(result.toString());
                            if (resultJo.optBoolean("success", false)) {
                                if (App.user != null) {
                                    App.user.setIsCreator("Y");
                                }
                                OpenOnLineOutSaleActivity.this.finish();
                            }
                            Toast.makeText(mContext, resultJo.optString("msg", ""), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                }
        );
    }

    /**
     * Only afterTextChanged does work, and it re-reads all four widgets rather than just the one
     * that changed, so the fields stay consistent whichever widget fired.
     */
    class checkEditTextsValue implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            nickname = open_onLine_shop_name_et.getText().toString().trim();
            mobile = open_onLine_shop_phone_et.getText().toString().trim();
            cityName = open_onLine_shop_select_city_tv.getText().toString().trim();
            address = open_onLine_shop_address_tv.getText().toString().trim();
            // Only the phone's length is tested. Example: a 10-character phone keeps the button
            // grey and disabled even when the other three are filled, while 11 characters with the
            // rest non-empty turns it blue and enabled.
            if (mobile.length() == 11 && nickname.length() > 0 && cityName.length() > 0 && address.length() > 0) {
                open_onLine_shop_sure_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_back_with_corlor_border));
                open_onLine_shop_sure_bu.setEnabled(true);
            } else {
                open_onLine_shop_sure_bu.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_back_with_corlor_border));
                open_onLine_shop_sure_bu.setEnabled(false);
            }

        }
    }

    /**
     * Builds the city popup once; the background load path reaches it through
     * refreshAddressHandler, so it still runs on the main thread.
     */
    private void initPopup() {
        //获取父布局，作为popup的显示位置
        parent = findViewById(R.id.parent);
        root = LayoutInflater.from(this).inflate(R.layout.pop_city_select, null);
        //将它填充到一个popupwindow中
        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The value 0x000000 has alpha 0, so the background is fully transparent; it is set
        // together with setOutsideTouchable so a touch outside closes the popup.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popup.setBackgroundDrawable(cd);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setAnimationStyle(R.style.popup_animation);
        cityPicker = (CityPicker) root.findViewById(R.id.pop_citySelect_citypicker);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        root.findViewById(R.id.citySelect_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        root.findViewById(R.id.citySelect_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writes the picker's current selection into the city field, which in turn
                // triggers the form watcher.
                String cityString = cityPicker.getCity_string();
                open_onLine_shop_select_city_tv.setText(cityString);
                popup.dismiss();
            }
        });
    }

    /**
     * The handler is created by the no-argument constructor while the activity is constructed, so
     * it runs on the main thread and may touch views. A message with what 2 carries the region
     * text; that text is saved under areaList before the popup is built and the flag is set.
     */
    private Handler refreshAddressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                App.saveData("areaList", msg.obj.toString());
                initPopup();
                isAleradyGerAssets = true;
            }
        }
    };


    /**
     * When areaList is already cached (non-empty), the popup is built immediately. Otherwise
     * chinaRegion.txt is read on a new thread and the text is posted back with what 2, so the flag
     * turns true only after the read completes.
     */
    private void getCityDataFromAssets() {
        if (!TextUtils.isEmpty(App.getData("areaList"))) {
            isAleradyGerAssets = true;
            initPopup();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String areaList = getFromAssets("chinaRegion.txt");
                    Message message = Message.obtain();
                    message.obj = areaList;
                    message.what = 2;
                    refreshAddressHandler.sendMessage(message);
                }
            }).start();
        }

    }

    /**
     * 从Assets中读取文本文件内容
     */
    public String getFromAssets(String fileName) {

        // Lines are joined with no separator, so line breaks are dropped; for example, lines "ab"
        // and "cd" give "abcd". A failure to open or read the file prints the stack trace, and the
        // method returns null.
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            bufReader.close();
            inputReader.close();
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and non-null data is handled. The coordinates arrive
        // as string extras and are parsed, with longitude read from the key longtitude; setting
        // the address text also re-runs the form watcher.
        if (data != null && requestCode == 1 && resultCode == RESULT_OK) {
            latitude = Double.parseDouble(data.getStringExtra("latitude"));
            longitude = Double.parseDouble(data.getStringExtra("longtitude"));
            String addressString = data.getStringExtra("address");
            open_onLine_shop_address_tv.setText(addressString);
        }
    }
}
