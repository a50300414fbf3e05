/*
 * Lets a merchant publish a purchase enquiry for a car's parts and then share it. initView reads
 * the brand, the images and a list of part beans from the launching Intent, shows the parts in a
 * list whose quantities can be edited, and asks the server for the merchant's city. Tapping post
 * sends the form through submit, while a background thread loads a share thumbnail into the bitmap
 * field. A successful save opens a dialog that either finishes with a success result or opens a
 * share popup, which sends a webpage message through the WX api registered in initView.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.rennotia.adapter.PurchaseEpcAdapter;
import com.rennotia.bean.PurchaseBean;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseEpcActivity extends BaseActivity implements View.OnClickListener {

    ImageView iv_img_logo_purchase_epc;
    ImageView iv_allow_phone_purchase_epc;
    TextView tv_car_info_purchase_epc;
    TextView tv_area_purchase_epc;
    TextView tv_post_purchase_epc;
    LinearLayout ll_allow_phone_purchase_epc;
    LinearLayout activity_purchase_epc;

    RecyclerView rcv_list_data_purchase_epc;
    EditText et_remark_purchase_epc;
    private PurchaseEpcAdapter adapter;
    private Dialog dialog;
    private BaseClient client;

    private int num = 1;
    /**
     * Starts true. Each tap on the contact row flips it, and submit sends it as allowContact "1"
     * or "0".
     */
    private boolean isAllowPhone = true;
    private String city_id = "";
    /**
     * Image URLs read from the Intent. img_url is sent as img and preferred for the share
     * thumbnail; carImg is sent only when non-empty and serves as the thumbnail fallback.
     */
    private String img_url = "";
    private String carImg = "";
    /**
     * Part rows shown and edited through the adapter. Quantity changes are written here, and the
     * same list feeds the goods JSON and the share description.
     */
    private List<PurchaseBean> all_list = new ArrayList<>();
    protected InputMethodManager imm;
    /**
     * Set once the success dialog is answered, which makes back() return RESULT_OK with
     * success=true.
     */
    private boolean isClearChatData = false;

    @Override
    public void initView() {
        // The loading dialog is created once here, shown by submit and dismissed by either of its
        // request callbacks.
        dialog = DialogUtil.createLoadingDialog(this,"正在提交...");
        client = new BaseClient();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setTraditionalTitleBar();
        setCenterTxt("发布采购");
        setLeftIco(R.drawable.back);
        setLeftListener(this);
        // Asynchronous. The area text keeps its layout value until the response arrives, and
        // submit sends whatever it shows at that moment.
        getMerchantArea();
        Intent intent = getIntent();
        tv_car_info_purchase_epc.setText(intent.getStringExtra("brand"));
        img_url = intent.getStringExtra("img");
        carImg = intent.getStringExtra("carImg");
        Glide.with(this)
                .load(intent.getStringExtra("img_logo"))
                .error(R.drawable.bg_error_img)
                .into(iv_img_logo_purchase_epc);

        try {
            // The data extra is a string list whose toString joins elements as "[a, b]". Wrapping
            // that in {"obj": ...} turns JSON object strings into a parseable array: elements
            // {"name":"x"} and {"name":"y"} give {"obj":[{"name":"x"}, {"name":"y"}]}.
            all_list = JsonUtil.getRootList("{\"obj\":" + intent.getStringArrayListExtra("data") + "}", "obj", new TypeToken<List<PurchaseBean>>() {
            }); setAdapter();
        } catch (Exception e) {
        }
        // Must run before any share, because shareToWX sends through the api it assigns.
        regToWx();

        ll_allow_phone_purchase_epc.setOnClickListener(this);
        tv_post_purchase_epc.setOnClickListener(this);
    }

    private void setAdapter() {
        adapter = new PurchaseEpcAdapter(this, all_list);
        // Vertical scrolling is disabled, so the list does not scroll by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_list_data_purchase_epc.setLayoutManager(layoutManager);
        rcv_list_data_purchase_epc.setAdapter(adapter);
        adapter.setOnItemClickListener(new PurchaseEpcAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PurchaseBean bean, int position, int type) {
                // Type 0 lowers the row quantity by one, 1 raises it by one, and 2 opens the
                // typed-entry dialog. The changed list is handed back to the adapter to redraw; a
                // row at 3 becomes 2 on type 0.
                if (type == 0) {
                    all_list.get(position).setNum(bean.getNum() - 1);
                    adapter.updataAdapter(all_list);
                } else if (type == 1) {
                    all_list.get(position).setNum(bean.getNum() + 1);
                    adapter.updataAdapter(all_list);
                } else if (type == 2) {
                    showNumDialog(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_allow_phone_purchase_epc:
                // The icon is chosen from the value before the flip. When contact was allowed, it
                // switches to the unselected image and the flag becomes false.
                if (isAllowPhone) iv_allow_phone_purchase_epc.setImageResource(R.mipmap.engine_option);
                else iv_allow_phone_purchase_epc.setImageResource(R.mipmap.icon_select_selected);
                isAllowPhone = !isAllowPhone;
                break;
            // This activity is the title bar's left listener through setLeftListener(this) in
            // initView, so that id is handled here.
            case R.id.title_left:
                back();
                break;
            case R.id.tv_post_purchase_epc:
                // submit only posts the request. getBitMBitmap starts loading the thumbnail in
                // parallel, so it may be ready by the time the user chooses to share.
                submit();
                getBitMBitmap();
                break;
        }
    }

    private void getMerchantArea() {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        // App.user is dereferenced here, so it must already be set; its id selects the merchant
        // whose city is returned.
        netRequestParams.put("userId", App.user.getUserId());
        client.postHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getMerchantCity", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // Only a success flag of true updates the area. A false flag or a parse error
                    // leaves the text as it was.
                    if (jsonObject.getBoolean("success")){
                        tv_area_purchase_epc.setText(jsonObject.getString("city"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private void submit() {
        dialog.show();
        // Collects the form: quantities through creatGoodsJson, the current area text as city, the
        // trimmed remark, and allowContact from the toggle.
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("userId", App.user.getUserId());
        netRequestParams.put("vin", "");
        netRequestParams.put("img", img_url);
        netRequestParams.put("carTemplateName", tv_car_info_purchase_epc.getText().toString().trim());
        netRequestParams.put("allowContact", isAllowPhone ? "1" : "0");
        netRequestParams.put("goodsJSON", creatGoodsJson());
        netRequestParams.put("city", tv_area_purchase_epc.getText().toString());
        netRequestParams.put("remark", et_remark_purchase_epc.getText().toString().trim());
        // carImg is added only when present, so the key is absent instead of empty.
        if (carImg != null && !"".equals(carImg)) {
            netRequestParams.put("carImg", carImg);
        }
        client.postHttpRequest("http://203.0.113.10:8088/enquiry/save.do", netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ToastUtil.show(PurchaseEpcActivity.this,"发布失败");
            }

            @Override
            public void onSuccess(Object o) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // A code of "1" means the enquiry was saved, and its new id is read from
                    // response.body.id and carried into the share link. Any other code shows the
                    // server's msg.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONObject object = jsonObject.getJSONObject("response").getJSONObject("body");
                        showSuccess(object.getString("id"));
                    } else {
                        ToastUtil.show(PurchaseEpcActivity.this,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    Bitmap bitmap = null;

    /**
     * Glide's get() blocks until the image loads, so it runs on a new thread. The result lands in
     * the shared bitmap field, which stays null if both URLs are empty or loading fails.
     */
    public void getBitMBitmap() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (img_url != null && !"".equals(img_url)) {
                        // img_url takes precedence over carImg. Either image is center-cropped to
                        // 500x500 here and scaled again to thumbnail size in shareToWX.
                        bitmap = Glide.with(PurchaseEpcActivity.this).load(img_url).asBitmap().centerCrop().into(500, 500).get();
                    } else if (carImg!=null&&!"".equals(carImg)){
                        bitmap = Glide.with(PurchaseEpcActivity.this).load(carImg).asBitmap().centerCrop().into(500, 500).get();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Builds the goods array by hand. Each bean becomes an object with quoted name and oe and the
     * quantity as a string, e.g. rows (A, X, 2) and (B, Y, 1) give
     * [{"name":"A","oe":"X","num":"2"},{"name":"B","oe":"Y","num":"1"}].
     */
    private String creatGoodsJson() {
        if (all_list == null || all_list.size() <= 0) {
            return "[]";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < all_list.size(); i++) {
            PurchaseBean bean = all_list.get(i);
            builder.append("{");
            builder.append("\"name\":");
            // JSONObject.quote escapes quotes and backslashes, so a name containing them still
            // yields valid JSON.
            builder.append(JSONObject.quote(String.valueOf(bean.getName())));
            builder.append(",\"oe\":");
            builder.append(JSONObject.quote(String.valueOf(bean.getOe())));
            builder.append(",\"num\":\"");
            builder.append(bean.getNum());
            builder.append("\"},");
        }
        if (builder.toString().length() > 0) {
            // Drops the comma after the last object before the brackets are added.
            builder.deleteCharAt(builder.toString().length() - 1);
            return "[" + builder.toString() + "]";
        }
        return "[]";
    }

    /**
     * Both buttons set isClearChatData, so after either choice back() reports success to the
     * caller. Touching outside and the back key cannot dismiss this dialog.
     */
    private void showSuccess(final String id) {
        new CircleDialog.Builder()
                .setTitle("提示")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setText("您的采购需求已成功发布，是否分享")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.padding = new int[]{100, 0, 100, 50};
                    }
                })
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = 0xff999999;
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = 0xff1a81c7;
                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isClearChatData = true;
                        back();
                    }
                })
                .setPositive("分享", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing leaves the activity open. The success result is reported later,
                        // when the user leaves through back().
                        isClearChatData = true; shareOnClick(id);
                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * Asks for a row quantity with a numeric keyboard. Empty text shows a prompt and the stored
     * quantity is left unchanged.
     */
    private void showNumDialog(final int position) {
        new CircleDialog.Builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setInputManualClose(false)
                .setTitle("请输入数量")
                .setInputHint("")
                .configInput(new ConfigInput() {
                    @Override
                    public void onConfig(InputParams params) {
                        params.inputHeight = 150;
                        params.inputType = InputType.TYPE_CLASS_NUMBER;
                        params.gravity = Gravity.CENTER;
                    }
                })
                .setInputCounterColor(0xff666666)
                .setNegative("取消", null)
                .setPositiveInput("确定", new OnInputClickListener() {
                    @Override
                    public void onClick(String text, View v) {
                        if ("".equals(text)){
                            ToastUtil.show(PurchaseEpcActivity.this,"请输入数量");
                        } else {
                            // A value of at least 1 replaces the row quantity, so "5" sets it to
                            // 5, while "0" is rejected with a toast. The keyboard is then hidden
                            // in every case.
                            int num = Integer.valueOf(text);
                            if (num >= 1) {
                               all_list.get(position).setNum(num);
                               adapter.updataAdapter(all_list);
                            } else {
                                ToastUtil.show(PurchaseEpcActivity.this,"输入数量不能小于1");
                            }
                        }
                        imm.hideSoftInputFromWindow(activity_purchase_epc.getWindowToken(), 0);
                    }
                }).show(getSupportFragmentManager());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_purchase_epc;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled, and it goes through back() so that
        // the success result is set when due.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
        }
        return false;
    }

    private void back() {
        // With isClearChatData set, the caller gets RESULT_OK and a success extra of true.
        // Otherwise the activity just finishes without setting a result.
        if (isClearChatData) {
            Intent intent = new Intent();
            intent.putExtra("success",true);
            setResult(RESULT_OK, intent);
            finish();
        } else
            finish();
    }


    /**
     * Held so the popup's click listener can dismiss it. It is assigned after handleLogic wires
     * the listeners, which read it only when clicked.
     */
    private CustomPopWindow share_pop = null;

    private void shareOnClick(final String id) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_share_pop, null);
        // Listeners are attached to the inflated view before the popup is built around it.
        handleLogic(contentView, id);
        share_pop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.4f)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.share_pop_anim)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(activity_purchase_epc, Gravity.BOTTOM, 0, 0);
    }

    private void handleLogic(View contentView, final String id) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_wechat_friend_share:
                        // 1 sends to a single chat and 2 to the timeline, as chosen by the scene
                        // selection in shareToWX.
                        shareToWX(1, id);
                        share_pop.dissmiss();
                        break;

                    case R.id.tv_wechat_circle_friends_share:
                        shareToWX(2, id);
                        share_pop.dissmiss();
                        break;

                    case R.id.tv_cancel_share:
                        share_pop.dissmiss();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.tv_wechat_friend_share).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_wechat_circle_friends_share).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_cancel_share).setOnClickListener(listener);
    }

    private void shareToWX(int wx_type, String id) {
        // Checks the app with a separate api instance before building the message. If the app is
        // missing or unsupported, it shows a toast and sends nothing.
        if (!isWXAppInstalledAndSupported()) {
            ToastManager.showShortText(this, "未安装微信，或该版本不支持分享功能");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // The enquiry id from the save response selects the shared page.
        webpage.webpageUrl = "http://saas.example/order/newpage/share/share_inquiry.html?id=" + id;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "【询价中心】您有这个商品吗？有人询价：";
        // Brand text plus part names: brand "X" with parts A and B gives "X  A B", because
        // creatTitle prefixes each name with a space.
        msg.description = tv_car_info_purchase_epc.getText().toString() + " " + creatTitle();
        Bitmap mBitmap;
        // bitmap is null when the background load has not finished, failed, or had no URL, and the
        // app logo is used instead.
        if (bitmap == null) {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        } else {
            mBitmap = bitmap;
        }
        // The thumbnail is scaled to 100x100 and then recycled after PNG encoding in
        // bmpToByteArray.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(mBitmap, 100, 100, true);
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("cqjfsy");
        req.message = msg;
        req.scene = wx_type == 1 ?
                SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // Uses the api registered by regToWx in initView.
        api.sendReq(req);
    }

    private String creatTitle() {
        String titleStr = "";
        if (all_list == null || all_list.size() <= 0) {
            return titleStr;
        }
        for (int i = 0; i < all_list.size(); i++) {
            titleStr += " " + all_list.get(i).getName();
        }
        return titleStr;
    }

    private IWXAPI api;

    private boolean isWXAppInstalledAndSupported() {
        // Created with a null app id only for the install and API support check. It is not the
        // instance used to send.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");

        boolean sIsWXAppInstalledAndSupported = wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 为微信分享注册AppID
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);

        // 将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Appends the current time in milliseconds so each call gets a distinct transaction string. A
     * null type yields the time alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes as PNG, where the quality argument has no effect, and recycles the input when asked,
     * so the caller must not use bmp afterwards.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
