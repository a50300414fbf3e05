/*
 * Supplier's personal center screen. initView finds the views, sets the entry labels and version
 * hint, registers the fragment as click and pull-to-refresh listener, and then loads the merchant
 * with initData2. A successful reply's "obj" is kept in myInfoObj and drawn by updateView, which
 * also saves today's totals through App.saveData. onClick sends each view id to its screen or
 * action, and the today-arrival and transfer entries wait until myInfoObj has loaded.
 * onActivityResult can replace the balance text with a returned "money" extra.
 */
package com.talletia.business.suplierusercenter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.account.TransferMoneyActivity2;
import com.bh.biz.activity.AboutUsActivity;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.ui.EntryView;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.JpushAliasUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.UpdateManager;
import com.bh.biz.utils.Util;
import com.bh.biz.widget.RoundedImageView;
import com.bh.biz.activity.WorkActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供应商个人中心界面
 *
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener {
    private PullToRefreshScrollView storeMain;
    private TextView name;
    private RoundedImageView img;
    private Button logout;
    private TextView tv_store_type;
    private LinearLayout account_balance_ll,today_will_income_ll;

    /**
     * Entry rows whose labels are set in initView; into_accoun and out_to_accoun also show today's
     * amounts once data loads.
     */
    private EntryView into_accoun,out_to_accoun;
    private EntryView ll_about, ll_version;
    /**
     * One client is reused for every refresh.
     */
    private BaseClient client = new BaseClient();
    private TextView account_balance;
    private static final int LOGOUT = 10202;
    private TextView message;
    /**
     * Null until the first reply with a valid "obj"; it gates the out_to_accoun and
     * today_will_income_ll clicks.
     */
    private JSONObject myInfoObj;
    @Override
    public void initView() {

        storeMain = (PullToRefreshScrollView) view
                .findViewById(R.id.scrollView1);
        name = (TextView) view.findViewById(R.id.name);
        img = (RoundedImageView) view.findViewById(R.id.img);
        logout = (Button) view.findViewById(R.id.logout);

        tv_store_type = (TextView) view.findViewById(R.id.tv_store_type);

        account_balance_ll = (LinearLayout) view.findViewById(R.id.account_balance_ll);
        today_will_income_ll = (LinearLayout) view.findViewById(R.id.today_will_income_ll);
        account_balance = (TextView) view.findViewById(R.id.account_balance);

        into_accoun = (EntryView)view.findViewById(R.id.into_accoun);
        out_to_accoun = (EntryView)view.findViewById(R.id.out_to_accoun);


        ll_about = (EntryView)view.findViewById(R.id.ll_about);
        ll_version = (EntryView)view.findViewById(R.id.ll_version);

        into_accoun.setInfo("今日收入");
        out_to_accoun.setInfo("今日到账");
        ll_about.setInfo("关于");
        ll_version.setInfo("版本检测");
        ll_version.setHint(getVersion());

        // 查看账户余额
        account_balance_ll.setOnClickListener(this);
        today_will_income_ll.setOnClickListener(this);
        into_accoun.setOnClickListener(this);
        out_to_accoun.setOnClickListener(this);

        // 退出登录
        logout.setOnClickListener(this);
        storeMain.setOnRefreshListener(this);
        // 关于我们
        ll_about.setOnClickListener(this);
        // 版本控制
        ll_version.setOnClickListener(this);

        // The argument is not read, so null only starts the request.
        initData2(null);
    }
    @Override
    public int getContentViewId() {
        return R.layout.fragment_usercenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_balance_ll:
                Intent intentAccount = new Intent(getActivity(),SupplierAccountBalanceActivity.class);
                // Started for a result so onActivityResult can pick up a new balance.
                startActivityForResult(intentAccount,100);
                break;
            case R.id.into_accoun:
                startActivity(new Intent(getActivity(),TodayAccountRecordActivity.class));
                break;
            case R.id.ll_about:
                startActivity(new Intent(getActivity(),AboutUsActivity.class));
                break;
            case R.id.ll_version:
                // update() starts the check; the listener set afterwards only logs.
                UpdateManager manager = new UpdateManager(this.getActivity());
                manager.update();
                manager.setmListener(new UpdateManager.onUpdateListener() {
                    @Override
                    public void onUpdate() {
                        Log.e("版本控制：", "更新完毕");
                    }
                });
                break;
            case R.id.logout:
                // On confirm, App.logout runs, WorkActivity is started, the push alias is reset,
                // and the hosting activity finishes last; on cancel nothing happens.
                PublicDialogUitl.showDialog(getActivity(), "温馨提示", "您确定要退出吗？", "取消",
                        "确定", new PublicDialogUitl.PublicDialogListener() {
                            @Override
                            public void DialogOption(boolean yesOrNo) {
                                if (yesOrNo) {
                                    App.logout();
                                    Intent intent = new Intent(getActivity(), WorkActivity.class);
                                    startActivity(intent);
                                    JpushAliasUtil jpush = new JpushAliasUtil(getActivity());
                                    jpush.setAlias("");
                                    getActivity().finish();
                                }
                            }
                });
                break;
            case R.id.out_to_accoun:
                // Until myInfoObj has loaded, a toast asks the user to wait instead of opening the
                // screen.
                if(myInfoObj!=null){
                    startActivity(new Intent(getActivity(),TodayComeRecordActivity.class));
                }else{
                    Toast.makeText(getActivity(), "正在加载数据，请稍后...", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.today_will_income_ll:
                if(myInfoObj!=null){
                    // Any exception here, such as one from reading App.user, is only logged and no
                    // screen opens.
                    try{
                        if(App.user.getStoreType()==4){
                            Intent intent = new Intent();
                            // The balance travels as a string built from the double, defaulting to
                            // 0.0 and giving "0.0" in that case.
                            intent.putExtra("money", ""+myInfoObj.optDouble("money", 0.0));
                            intent.setClass(getActivity(), TransferMoneyActivity2.class);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent();
                            intent.putExtra("money", ""+myInfoObj.optDouble("money", 0.0));
                            intent.setClass(getActivity(), TransferMoneyActivity2.class);
                            startActivity(intent);
                        }
                    }catch(Exception e){
                        Log.i("Mian",e.toString());
                    }
                }else{
                    Toast.makeText(getActivity(), "正在加载数据，请稍后...", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 获取商户信息
     */
    public void initData2(Object obj){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams
                .getNetRequestParams();
        params.put("merchantId", App.getMerchantId());
        client.httpRequest(getActivity(), "http://203.0.113.10:8604/merchantController.do?getSupplyMyMerchant", params,
                new Response() {

                    @Override
                    public void onSuccess(Object o) {
                        // The pull indicator is stopped first on both paths, so it ends even when
                        // parsing fails.
                        storeMain.onRefreshComplete();
                        try{
                            // Exceptions from parsing or drawing are printed and otherwise
                            // ignored.
                            resultData(o);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        storeMain.onRefreshComplete();
                        // getActivity returns null once the fragment is detached, and then no
                        // toast is shown.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "加载失败，请下拉刷新重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    private void resultData(Object o) {
        JSONObject json = null;
        try {
            json = new JSONObject(o.toString());
            // getJSONObject throws when "obj" is missing or not an object; the catch below then
            // leaves myInfoObj at its earlier value.
            myInfoObj = json.getJSONObject("obj");
            if (myInfoObj == null)
                return;
            updateView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateView(){
        if (myInfoObj == null)
            return;
        // Missing numeric keys count as 0.0 and missing strings as empty before formatting.
        account_balance.setText(Util.GetPrice(myInfoObj.optDouble("money", 0.0)));
        name.setText(myInfoObj.optString("title", ""));
        tv_store_type.setText(myInfoObj.optString("kindName", ""));
        // The default drawable stays as the background behind whatever image ImageLoaders loads
        // from logo_url.
        img.setBackgroundResource(R.drawable.defalt_img);
        ImageLoaders.display(getActivity(), img, myInfoObj.optString("logo_url", ""));

        // today_income fills the 今日收入 row and today_pay_income fills the 今日到账 row.
        into_accoun.setInfoLeft(Util.GetPrice(myInfoObj.optDouble("today_income", 0.0)));
        out_to_accoun.setInfoLeft(Util.GetPrice(myInfoObj.optDouble("today_pay_income", 0.0)));

        // Saved as strings: the sum defaults to "0.00", the date and timestamp to empty, and each
        // load overwrites them.
        App.saveData("today_pay_sum", myInfoObj.optString("today_pay_sum", "0.00"));
        App.saveData("today_date", myInfoObj.optString("today_date", ""));
        App.saveData("today_timestamp", myInfoObj.optString("today_timestamp", ""));
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull refresh repeats the same merchant request.
        initData2(null);
    }

    // 获取版本信息
    public String getVersion() {
        try {
            // Any exception, including a null activity when detached, makes this return an empty
            // hint.
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    getActivity().getPackageName(), 0);
            return "当前版本" + info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 with a non-null intent and a non-empty "money" extra changes the
        // balance text, which is shown as returned without formatting.
        switch (resultCode) {
            case 100:
                if(null==data)return;
                String money = data.getStringExtra("money");
                if(money!=null&&!"".equals(money)){
                    account_balance.setText(money);
                }
                break;
            default:
                break;
        }
    }
}
