/*
 * Collects invoice details for the orders passed in through the Intent, checks them, and posts an
 * invoice application; on success it broadcasts an event and shows a dialog whose button closes
 * the screen. Typing in the unit-name field schedules a delayed keyword search, whose results feed
 * an autocomplete dropdown; picking a result fills the tax number, address, phone and bank fields.
 * Two pop-up menus set invoiceType and deliveryMethod, and these drive which tips and which email
 * row are visible, which fields validation demands, and what the request sends. A location path
 * registers a listener that writes the current address into et_address.
 */
package com.bh.biz.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bh.biz.R;
import com.bh.biz.base.App;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.InvoiceBean;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.service.LocationService;
import com.bh.biz.utils.DensityUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * View fields are package-private and unannotated because the companion ViewBinder assigns them
 * directly. They are null until binding has run.
 */
public class ApplyInvoiceActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_invoice_contents;//发票内容
    TextView tv_invoice_amount;//发票金额
    TextView tv_type_invoice;//发票类型
    TextView tv_tip_1;
    TextView tv_tip_2;
    TextView tv_tip_3;
    TextView tv_tip_4;
    TextView tv_submit_invoice;//提交发票信息
    TextView tv_type_delivery;//交付方式
    AutoCompleteTextView et_name_of_unit;//单位名称
    EditText et_unit_tax_number;//单位税号
    EditText et_enterprise_address;//企业地址
    EditText et_enterprise_telephone;//企业电话
    EditText et_bank_of_deposit;//开户银行
    EditText et_bank_account_number;//银行账号
    EditText et_collector;//收款人
    EditText et_contact_information;//联系方式
    EditText et_email_address;//电子邮箱
    EditText et_address;//地址
    LinearLayout ll_email_address;
    LinearLayout activity_apply_invoice;
    /**
     * Starts at 3 and is only changed to 3 or 4 by the invoice-type pop-up. A value of 4 shows the
     * four tips and makes validation require address, phone, bank and account.
     */
    private int invoiceType = 3;//3-增值税普通电子发票  4-增值税专用电子发票
    private double totalMoney;//订单金额
    private CustomPopWindow invoiceTypePop, deliveryTypePop;
    /**
     * 0 means nothing chosen yet, and isEmpty rejects any value <= 0. Submission therefore stays
     * blocked until the delivery pop-up sets one of 1 to 4.
     */
    private int deliveryMethod = 0;//1-邮箱交付  2-二维码交付  3-pdf交付  4-ofd交付
    private Dialog dialog;
    private BaseClient client;
    /**
     * Taken unchanged from the "orderIds" Intent extra and forwarded as the request parameter of
     * the same name. It is null if the caller did not supply it.
     */
    private String orderIds;
    /**
     * Written together with latitude by mListener each time a valid location fix arrives.
     */
    private double longitude;//经度
    private double latitude;//纬度
    private LocationService locationService;
    private Dialog tipDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_apply_invoice;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("申请开票");
            Intent intent = getIntent();
            orderIds = intent.getStringExtra("orderIds");
            // Defaults to 0 when "money" is absent. The value is only displayed here and is not
            // sent by submit.
            totalMoney = intent.getDoubleExtra("money", 0);
            tv_invoice_amount.setText(StringUtil.getAmountFormat(totalMoney) + "元");
            et_name_of_unit.addTextChangedListener(watcher);
            // Runs when a search result is picked. The position check guards against an adapter
            // that changed size since the dropdown was drawn. operatingPermit is stored here so
            // that the watcher's delayed check can skip a new search when the field text equals
            // it; the watcher's 100 ms delay lets this assignment happen before that check runs.
            et_name_of_unit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (position >= 0 && position < parent.getCount()) {
                            InvoiceBean item = (InvoiceBean) parent.getItemAtPosition(position);
                            if (item != null) {
                                operatingPermit = item.getOperating_permit();
                                et_unit_tax_number.setText(item.getOperating_paragraph());
                                et_enterprise_address.setText(item.getOperating_address());
                                et_enterprise_telephone.setText(item.getMobile());
                                et_bank_of_deposit.setText(item.getBank_name());
                                et_bank_account_number.setText(item.getBank_no());
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
            tv_submit_invoice.setOnClickListener(this);
            tv_type_invoice.setOnClickListener(this);
            tv_type_delivery.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_invoice:
                // isEmpty returns true and shows a toast on the first missing field. Only input
                // that passes shows the loading dialog and sends the request.
                if (!isEmpty()) {
                    dialog.show();
                    submit();
                }
                break;
            case R.id.tv_type_delivery:
                showDeliveryTypePop();
                break;
            case R.id.tv_type_invoice:
                showInvoiceTypePop();
                break;
        }
    }

    //申请开票
    private void submit() {
        // Builds the application from the current fields and posts it. The same user id fills both
        // creUserId and merchantUserId, expType is always 2, and userEmail is added only for
        // delivery method 1. Both response paths dismiss the loading dialog that onClick opened.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("orderIds", orderIds);
            String userId = UserUtil.getUserId(this);
            params.put("creUserId", userId);
            params.put("merchantUserId", userId);
            params.put("type", invoiceType);
            params.put("name", et_name_of_unit.getText().toString());
            params.put("number", et_unit_tax_number.getText().toString());
            params.put("address", et_enterprise_address.getText().toString());
            params.put("mobile", et_enterprise_telephone.getText().toString());
            params.put("bankName", et_bank_of_deposit.getText().toString());
            params.put("bankNo", et_bank_account_number.getText().toString());
            params.put("expType", 2);
            params.put("deliveryMethod", deliveryMethod);
            if (deliveryMethod == 1) {
                params.put("userEmail", et_email_address.getText().toString());
            }
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/saveMerchantInvoiceApply.do", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    try {
                        dialog.dismiss();
                        ToastUtil.show(ApplyInvoiceActivity.this, "发票信息提交失败，请重新提交");
                    } catch (Exception e1) {
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    try {
                        dialog.dismiss();
                        // The body is parsed as JSON and a "code" of "1" means success. Any other
                        // code shows the server's "msg", and a parse error or a missing key falls
                        // to the catch, which shows the generic failure toast.
                        JSONObject json = new JSONObject(o.toString());
                        if ("1".equals(json.getString("code"))) {
                            // Posts a MessageEvent carrying true on the default EventBus so that
                            // any subscriber for that event type is notified of the new
                            // application, before the confirmation dialog opens.
                            EventBus.getDefault().post(new MessageEvent<Boolean>(true));
                            showTipDialog();
                        } else {
                            ToastUtil.show(ApplyInvoiceActivity.this, json.getString("msg"));
                        }
                    } catch (Exception e) {
                        ToastUtil.show(ApplyInvoiceActivity.this, "发票信息提交失败，请重新提交");
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The confirmation dialog's button finishes the activity, so after a successful submit the
     * screen closes from that button.
     */
    private void showTipDialog() {
        try {
            tipDialog = DialogUtil.showConfirmDialog(this, "发票申请已提交", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    //发票类型
    private void showInvoiceTypePop() {
        // Inflates a new pop-up on each tap and stores it in invoiceTypePop so the option
        // listeners dismiss the window currently shown. Width is the screen width minus the dp_100
        // dimension minus 5dp in pixels: for example 1080 - 300 - 15 = 765 px on a 1080 px screen
        // where dp_100 is 300 px and 5dp is 15 px. It drops down below tv_type_invoice with no
        // background dimming.
        try {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_invoice_type_layout, null);
            setInvoiceTypeOnClickListener(popView);
            invoiceTypePop = new CustomPopWindow.PopupWindowBuilder(this).setView(popView).enableBackgroundDark(false).setBgDarkAlpha(0.7f)
                    .size((int) (DensityUtil.getScreenWidth(this) - getResources().getDimension(R.dimen.dp_100) - DensityUtil.dip2px(this, 5)), ViewGroup.LayoutParams.WRAP_CONTENT).create()
                    .showAsDropDown(findViewById(R.id.tv_type_invoice), 0, 0, 3);
        } catch (Exception e) {
        }
    }

    /**
     * The listeners read the invoiceTypePop field when tapped rather than when set. This works
     * because showInvoiceTypePop assigns the field right after this method returns, before any tap
     * can happen.
     */
    private void setInvoiceTypeOnClickListener(View popView) {
        try {
            TextView tv_1 = (TextView) popView.findViewById(R.id.tv_invoice_type_1);
            TextView tv_2 = (TextView) popView.findViewById(R.id.tv_invoice_type_2);
            tv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // invoiceType is set before setTipVisibility because that method reads the
                    // field to choose visibility.
                    invoiceType = 3;
                    tv_type_invoice.setText("增值税普通电子发票");
                    setTipVisibility();
                    invoiceTypePop.dissmiss();
                }
            });
            tv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invoiceType = 4;
                    tv_type_invoice.setText("增值税专用电子发票");
                    setTipVisibility();
                    invoiceTypePop.dissmiss();
                }
            });
        } catch (Exception e) {
        }
    }

    //交付方式
    private void showDeliveryTypePop() {
        try {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_delivery_type_layout, null);
            setDeliveryTypeOnClickListener(popView);
            // A full-width pop-up anchored to the bottom of the root layout, with the background
            // dimmed to alpha 0.4. As with the invoice pop-up, the field is overwritten on each
            // tap so the option listeners dismiss the newest window.
            deliveryTypePop = new CustomPopWindow.PopupWindowBuilder(this).setView(popView).enableBackgroundDark(true).setBgDarkAlpha(0.4f)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).create()
                    .showAtLocation(activity_apply_invoice, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * The four options map to deliveryMethod 1 to 4. Only the email option shows ll_email_address,
     * and isEmpty checks that row's visibility to decide whether an email address is required, so
     * the visibility and deliveryMethod must change together.
     */
    private void setDeliveryTypeOnClickListener(View popView) {
        try {
            TextView tv_email = (TextView) popView.findViewById(R.id.tv_delivery_mailbox);
            TextView tv_code = (TextView) popView.findViewById(R.id.tv_delivery_code);
            TextView tv_pdf = (TextView) popView.findViewById(R.id.tv_delivery_pdf);
            TextView tv_ofd = (TextView) popView.findViewById(R.id.tv_delivery_ofd);
            tv_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deliveryMethod = 1;
                    tv_type_delivery.setText("邮箱交付");
                    ll_email_address.setVisibility(View.VISIBLE);
                    deliveryTypePop.dissmiss();
                }
            });
            tv_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deliveryMethod = 2;
                    tv_type_delivery.setText("二维码交付");
                    ll_email_address.setVisibility(View.GONE);
                    deliveryTypePop.dissmiss();
                }
            });
            tv_pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deliveryMethod = 3;
                    tv_type_delivery.setText("PDF交付");
                    ll_email_address.setVisibility(View.GONE);
                    deliveryTypePop.dissmiss();
                }
            });
            tv_ofd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deliveryMethod = 4;
                    tv_type_delivery.setText("OFD交付");
                    ll_email_address.setVisibility(View.GONE);
                    deliveryTypePop.dissmiss();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Replaced by each successful keyword search and passed straight to a new adapter.
     */
    private List<InvoiceBean> invoiceList;
    /**
     * Starts as "" so the watcher's equals call never sees null. After a pick it holds the chosen
     * entry's permit, which the watcher compares with the field text.
     */
    private String operatingPermit = "";//记录选中的开票单位

    /**
     * Asks for page 1 with 20 rows for the current field text. A non-empty result replaces the
     * adapter and opens the dropdown if it is closed, and an empty or missing list closes it. A
     * code other than "1", a parse error or a network failure leaves the dropdown as it was.
     */
    private void getInvoiceOperatingByKeyword() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("page", 1);
            params.put("row", 20);
            params.put("keyword", et_name_of_unit.getText().toString());
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getInvoiceOperatingByKeyword.do", params, new Response() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        if ("1".equals(json.getString("code"))) {
                            invoiceList = JsonUtil.getList(json.toString(), "invoiceOperatingByKeyword", new TypeToken<List<InvoiceBean>>() {
                            });
                            if (invoiceList != null && invoiceList.size() > 0) {
                                // ArrayAdapter with only a layout id expects item_dropdown_invoice
                                // to be a TextView and fills it with each InvoiceBean's toString.
                                // That same string is what AutoCompleteTextView writes into the
                                // field when an entry is picked.
                                ArrayAdapter<InvoiceBean> adapter = new ArrayAdapter<InvoiceBean>(ApplyInvoiceActivity.this, R.layout.item_dropdown_invoice, invoiceList);
                                et_name_of_unit.setAdapter(adapter);
                                if (!et_name_of_unit.isPopupShowing()) {
                                    et_name_of_unit.showDropDown();
                                }
                            } else {
                                if (et_name_of_unit.isPopupShowing()) {
                                    et_name_of_unit.dismissDropDown();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Each edit posts its own delayed check and nothing cancels earlier ones, so fast typing can
     * start one search per keystroke. Each search reads the field's text at the moment it runs.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // new Handler() binds to the looper of the calling thread, which is the UI thread for
            // text callbacks, so the runnable may touch the views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String inputText = s.toString();
                    // Empty text, or text equal to the last picked entry's permit, closes the
                    // dropdown instead of searching. This is what stops the text inserted by a
                    // pick from starting a search of its own.
                    if (!TextUtils.isEmpty(inputText) && !operatingPermit.equals(inputText)) {
                        getInvoiceOperatingByKeyword();
                    } else {
                        if (et_name_of_unit.isPopupShowing()) {
                            et_name_of_unit.dismissDropDown();
                        }
                    }
                }
            }, 100);
        }
    };

    /**
     * INVISIBLE rather than GONE keeps the tips' space in the layout, so switching between type 3
     * and type 4 does not shift the fields around them.
     */
    private void setTipVisibility() {
        try {
            if (invoiceType == 4) {
                tv_tip_1.setVisibility(View.VISIBLE);
                tv_tip_2.setVisibility(View.VISIBLE);
                tv_tip_3.setVisibility(View.VISIBLE);
                tv_tip_4.setVisibility(View.VISIBLE);
            } else {
                tv_tip_1.setVisibility(View.INVISIBLE);
                tv_tip_2.setVisibility(View.INVISIBLE);
                tv_tip_3.setVisibility(View.INVISIBLE);
                tv_tip_4.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    //判断输入是否为空
    private boolean isEmpty() {
        if (TextUtils.isEmpty(et_name_of_unit.getText().toString().trim())) {//单位名称
            ToastUtil.show(this, "请输入单位名称");
            return true;
        }
        if (TextUtils.isEmpty(et_unit_tax_number.getText().toString().trim())) {//单位税号
            ToastUtil.show(this, "请输入单位税号");
            return true;
        }
        if (invoiceType == 4) {
            if (TextUtils.isEmpty(et_enterprise_address.getText().toString().trim())) {
                ToastUtil.show(this, "请输入企业地址");
                return true;
            }
            if (TextUtils.isEmpty(et_enterprise_telephone.getText().toString().trim())) {
                ToastUtil.show(this, "请输入企业电话号码");
                return true;
            }
            if (TextUtils.isEmpty(et_bank_of_deposit.getText().toString().trim())) {
                ToastUtil.show(this, "请输入企业开户银行");
                return true;
            }
            if (TextUtils.isEmpty(et_bank_account_number.getText().toString().trim())) {
                ToastUtil.show(this, "请输入企业银行账户");
                return true;
            }
        }
        if (deliveryMethod <= 0) {
            ToastUtil.show(this, "请选择交付方式");
            return true;
        }
        if (ll_email_address.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_email_address.getText().toString().trim())) {
            ToastUtil.show(this, "请输入电子邮箱");
            return true;
        }
        return false;
    }

    /**
     * Starts location only when both coarse and fine permissions are granted; otherwise it asks
     * for both under request code 100, which onRequestPermissionsResult matches.
     */
    private void checkPermission() {
        int permissionLocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionFine = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionLocation == PackageManager.PERMISSION_GRANTED && permissionFine == PackageManager.PERMISSION_GRANTED) {
            setLocationService();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Indexes 0 and 1 follow the order of the permissions array passed to
            // requestPermissions: coarse first, then fine.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                setLocationService();
            } else {
                ToastUtil.show(this, "请打开定位权限，否则APP无法使用定位");
            }
        }
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            try {
                // Null fixes and server-error fix types are dropped, leaving the previous
                // coordinates and address text unchanged.
                if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                    return;
                }
                latitude = location.getLatitude();//获取纬度信息
                longitude = location.getLongitude();//获取经度信息
                // Overwrites whatever the user typed in the address field with the address text
                // from the fix.
                et_address.setText(location.getAddrStr());
            } catch (Exception e) {
            }
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Uses the shared static App.locationService. It registers the listener before start so that
     * the first fix reaches it, and applies the service's default client options first.
     */
    private void setLocationService() {
        try {
            App app = (App) getApplication();
            locationService = App.locationService;
            //注册监听
            locationService.registerListener(mListener);
            LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
            locationService.start();// 定位SDK
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
