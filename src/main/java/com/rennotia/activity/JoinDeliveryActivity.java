/*
 * Collects a join request (city, contact name and phone) and posts it to the server, with the join
 * kind taken from the intent's "types" extra. initView sets the title from that extra, wires up
 * the city selector and submit button, and loads the region data. The data comes from App's stored
 * "areaList" if present; otherwise it is read from an assets file on a worker thread, and the
 * result reaches refreshAddressHandler on the main thread. Only once the data is ready are the
 * city PopupWindow built and isAleradyGerAssets set, and a city tap checks that flag before
 * showing the popup. Picking a city fills cityId and cityName, which addSellerJoinInfo validates
 * and sends along with the typed fields.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.city.CityPicker;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.lidroid.xutils.exception.HttpException;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class JoinDeliveryActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.open_onLine_shop_select_city_tv)
    TextView open_onLine_shop_select_city_tv;
    @Bind(R.id.open_onLine_shop_name_et)
    TextView open_onLine_shop_name_et;
    @Bind(R.id.open_onLine_shop_phone_et)
    TextView open_onLine_shop_phone_et;
    @Bind(R.id.open_onLine_shop_sure_bu)
    Button open_onLine_shop_sure_bu;

    private View parent = null;
    private PopupWindow popup;
    private View root;
    private CityPicker cityPicker;
    /**
     * Read and written only on the main thread, in onClick, getCityDataFromAssets and the handler.
     * So the flag and the popup are always set together before any click can see them.
     */
    private boolean isAleradyGerAssets;// 当地址数据加载完成后，要设置true

    private Dialog saveDialog;
    private BaseClient client = new BaseClient();

    /**
     * Both stay empty until a city is chosen in the popup. An empty cityName blocks submission.
     */
    private String cityId = "";
    private String cityName = "";

    private String types = "";//1:分仓加盟,2:配送仓加盟
    @Override
    public void onClick(View v) {
        int i = v.getId();
        final Intent intent = new Intent();
        switch (i) {
            case R.id.open_onLine_shop_select_city_tv:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // popup is still null before the region data arrives, so in that case the tap
                // shows a toast instead.
                if (isAleradyGerAssets) {
                    popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                } else {
                    Toast.makeText(this, "正在加载地区数据，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.open_onLine_shop_sure_bu:
                addSellerJoinInfo();
                break;
        }
    }

    /**
     * 当得到城市选择的数据后，初始化popupwindow视图
     */
    private void initPopup() {
        // parent anchors showAtLocation.
        parent = findViewById(R.id.parent);
        // Inflated without a parent, then shown full width with its height wrapping the picker.
        root = LayoutInflater.from(this).inflate(R.layout.pop_city_select, null);
        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, together with outside touch and focus, lets a tap
        // outside the popup or the back key dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00);
        popup.setBackgroundDrawable(dw);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setAnimationStyle(R.style.popup_animation);

        cityPicker = (CityPicker) root.findViewById(R.id.pop_citySelect_citypicker);
        popup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        root.findViewById(R.id.citySelect_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });

        root.findViewById(R.id.citySelect_finish)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both the shown text and cityName come from getCity_string. The code is
                        // trimmed before it is stored as cityId.
                        String str = cityPicker.getCity_string();
                        cityId = cityPicker.getCity_code_string().trim();
                        cityName = cityPicker.getCity_string();
                        open_onLine_shop_select_city_tv.setText(str);
                        popup.dismiss();
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_join_delivery;
    }

    @Override
    public void initView() {
        setTranslucentStatus();

        // Values other than "1" and "2" set no title.
        types = getIntent().getStringExtra("types");//1:分仓加盟,2:配送仓加盟
        if (types.equals("1")) setCenterTxt("分仓加盟");
        if (types.equals("2")) setCenterTxt("配送仓加盟");
        setLeftBack();
        open_onLine_shop_select_city_tv.setOnClickListener(this);
        open_onLine_shop_sure_bu.setOnClickListener(this);

        // 加载地区城市数据
        getCityDataFromAssets();
        // Created once here and reused for every submit. It is shown before the request and
        // dismissed in both callbacks.
        saveDialog = DialogUtil.createLoadingDialog(this,
                "保存中,请稍后...");
    }


    /**
     * Validates the city, then the contact name, then the phone, stopping at the first failure
     * with a toast, so only one message shows at a time. A request that passes sends userId along
     * with the five form values. The save dialog stays up until the success or failure callback
     * runs.
     */
    void addSellerJoinInfo() {
        String name = open_onLine_shop_name_et.getText().toString();
        String phone = open_onLine_shop_phone_et.getText().toString();

        if (cityName.isEmpty() && cityName.equals("")) {
            ToastUtil.showToast(this, "请选择城市");
            return;
        }
        if (name.isEmpty() && name.equals("")) {
            ToastUtil.showToast(this, "请输入联系人名字");
            return;
        }
        // There is no separate empty check for the phone; StringUtil.isMobile alone decides
        // whether it passes.
        if (!StringUtil.isMobile(phone)) {
            ToastUtil.showToast(this, "您输入的手机号码无效");
            return;
        }

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("cityId", cityId);
        params.put("city", cityName);
        params.put("username", name);
        params.put("tel", phone);
        params.put("types", types);

        saveDialog.show();
        client.otherHttpRequest("http://203.0.113.10:8605/sellerJoin/addSellerJoinInfo", params,
                new Response() {
                    public void onSuccess(Object response) {
                        saveDialog.dismiss();
                        try {
                            Log.e("jwx", (String) response);
                            JSONObject json = new JSONObject(
                                    response.toString());
                            // A reply with success true shows the server's msg plus a suffix, in a
                            // tip whose button finishes the screen. Otherwise the msg shows in a
                            // tip that only closes itself. For example,
                            // {"success":false,"msg":"x"} shows x and keeps the form for editing.
                            if (json.optBoolean("success")) {
                                showTip(json.optString("msg") + ",点击返回上一页",
                                        "确定", true);
                            } else {
                                showTip(json.optString("msg"), "确定", false);
                            }
                        } catch (Exception e) {
                            // Any failure to cast or parse the response shows the sent params and
                            // the raw response in a toast.
                            ToastUtil
                                    .showToast(
                                            JoinDeliveryActivity.this,
                                            "请截图联系客服："
                                                    + params.toString()
                                                    + response.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        saveDialog.dismiss();
                        ToastUtil.showToast(JoinDeliveryActivity.this, "提交失败，请检查网络后重试");
                    }
                });
    }


    Dialog tipDialog;

    /**
     * tipDialog is a field so that the button listener, built before the dialog exists, can
     * dismiss it later. close decides whether finish follows the dismissal.
     */
    void showTip(String message, String strBut, final boolean close) {
        tipDialog = DialogUtil.createTiDialog(this, "温馨提示", message, null,
                null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        if (close)
                            finish();

                    }
                }, strBut);
        tipDialog.show();
    }

    /**
     * 从assets 文件夹中读取文件内容
     *
     * @param fileName String
     * @return String
     */
    public String getFromAssets(String fileName) {
        // Joins the lines with no separator, so the lines "ab" and "cd" give "abcd". On any
        // exception, the stack trace is printed and null is returned.
        try {
            InputStreamReader inputReader = new InputStreamReader(
                    getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null) {
                Result += line;
            }
            bufReader.close();
            inputReader.close();
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 子线程在ASSETS文件加下加载城市数据
     */
    private void getCityDataFromAssets() {
        // A non-empty stored "areaList" means the data was loaded earlier, so the popup is built
        // at once on this thread.
        if (!TextUtils.isEmpty(App.getData("areaList"))) {
            isAleradyGerAssets = true;
            initPopup();
        } else {
            // The assets file is read off the main thread. The result comes back in a Message with
            // what set to 2, because the popup is built on the main thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String json = getFromAssets("chinaRegion.txt");
                    Message msg = Message.obtain();
                    msg.obj = json;
                    msg.what = 2;
                    refreshAddressHandler.sendMessage(msg);
                }
            }).start();
        }

    }

    /**
     * Created when the activity is constructed, so it handles messages on that thread's looper,
     * which is the main one. Messages whose what is not 2 are ignored.
     */
    private Handler refreshAddressHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                // Stores the text so that later instances skip the file read. It then builds the
                // popup before setting the flag that lets a city tap open it.
                App.saveData("areaList", msg.obj.toString());
                initPopup();
                isAleradyGerAssets = true;
            }
        }
    };
}
