/*
 * Store settings menu that lists six EntryView rows, shows the current store values as hints and
 * opens an editor screen per row. The store data arrives as a StoreInfoBean in the "bean" extra.
 * initView labels the rows, sets their icons, registers this activity as the click listener and
 * copies four bean values into hints. Price, distance and phone editors are started for a result.
 * onActivityResult writes the returned value into bean and the hint, so a later click passes the
 * updated value. Each handled click also logs a Umeng analytics event under "my_store_more".
 */
package com.talletia.business.store;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.StoreInfoBean;
import com.bh.biz.ui.EntryView;
import com.umeng.analytics.MobclickAgent;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Package-private so MoreActivity$$ViewBinder can assign and clear them.
     */
    EntryView shop_set_time;
    EntryView shop_set_price;
    EntryView shop_set_distance;
    EntryView shop_set_phone;
    EntryView shop_set_address;
    EntryView shop_set_downorder;

    /**
     * The bean is read in initView and onClick and updated in onActivityResult. It must be present
     * in the launching intent, because initView dereferences it at once.
     */
    StoreInfoBean bean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_more;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setLeftTxt("店铺");
        // The title comes from the logged-in user held in App.user, which must be set before this
        // screen opens.
        setCenterTxt(App.user.getMerchantName());

        shop_set_time.setInfo("设置营业时间");
        shop_set_price.setInfo("起送价");
        shop_set_distance.setInfo("配送距离");
        shop_set_phone.setInfo("店铺联系电话");
        shop_set_address.setInfo("店铺地址");
        shop_set_downorder.setInfo("商家下单");

        // All six rows share this listener, and onClick tells them apart by view id.
        shop_set_time.setOnClickListener(this);
        shop_set_time.setIcon(getResources().getDrawable(R.drawable.ico_ytime));

        shop_set_price.setOnClickListener(this);
        shop_set_price.setIcon(getResources().getDrawable(R.drawable.ico_qisj));

        shop_set_distance.setOnClickListener(this);
        shop_set_distance.setIcon(getResources().getDrawable(R.drawable.ico_peisjl));

        shop_set_phone.setOnClickListener(this);
        shop_set_phone.setIcon(getResources().getDrawable(R.drawable.ico_phone));

        shop_set_address.setOnClickListener(this);
        shop_set_address.setIcon(getResources().getDrawable(R.drawable.ico_saddress));

        shop_set_downorder.setOnClickListener(this);
        shop_set_downorder.setIcon(getResources().getDrawable(R.drawable.ico_shand));

        bean = (StoreInfoBean) getIntent().getSerializableExtra("bean");
        // The first price hint has no prefix, but after an edit onActivityResult adds "¥:". For
        // example, "20" shows as "20" first and as "¥:20" after returning from the editor.
        shop_set_price.setHint(bean.getDeliveryBegin());
        shop_set_distance.setHint(bean.getDeliveryScope());
        shop_set_phone.setHint(bean.getMobile());
        shop_set_address.setHint(bean.getAddress());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_set_time:
                // The event label records which row was tapped, and the event id is the same for
                // every row.
                MobclickAgent.onEvent(this,"my_store_more","营业时间");
                startActivity(new Intent(this, OperationStatusUpdateActivity.class));
                break;
            case R.id.shop_set_price:
                MobclickAgent.onEvent(this,"my_store_more","起送价");
                Intent intent1 = new Intent(this,DeliveryPriceActivity.class);
                // The current value is sent under "deliveryBegin", and onActivityResult reads the
                // returned value under that same key.
                intent1.putExtra("deliveryBegin",bean.getDeliveryBegin());
                // The request code tells onActivityResult which bean field and hint the result
                // belongs to.
                startActivityForResult(intent1,UPDATE_deliveryBegin);
                break;
            case R.id.shop_set_distance:
                MobclickAgent.onEvent(this,"my_store_more","配送距离");
                Intent intent2 = new Intent(this,DeliveryDistanceActivity.class);
                intent2.putExtra("deliveryScope",bean.getDeliveryScope());
                startActivityForResult(intent2,UPDATE_deliveryScope);
                break;
            case R.id.shop_set_phone:
                MobclickAgent.onEvent(this,"my_store_more","店铺电话");
                Intent intent3 = new Intent(this,CallPhoneActivity.class);
                intent3.putExtra("mobile",bean.getMobile());
                startActivityForResult(intent3,UPDATE_phone);
                break;
            case R.id.shop_set_address:
                break;
            case R.id.shop_set_downorder:
                MobclickAgent.onEvent(this,"my_store_more","商家下单");
                startActivity(new Intent(this,ShopDownOrderActivity.class));
                break;
        }
    }

    /**
     * These request codes must stay distinct, because onActivityResult maps a result back to its
     * field only by this number.
     */
    private final static int UPDATE_deliveryBegin = 0;
    private final static int UPDATE_deliveryScope = 1;
    private final static int UPDATE_phone = 2;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every returned result, including cancelled ones.
        Log.e("cqjf","requestCode="+requestCode+", resultCode="+resultCode);
        // A result is applied only when it is RESULT_OK and carries data. A screen closed with
        // back returns RESULT_CANCELED by default, which leaves bean and the hints unchanged.
        if(data!=null && resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case UPDATE_deliveryBegin:
                    // The editor must return the new value under the same key it was sent; a
                    // missing key makes getStringExtra yield null, which is then stored in bean.
                    bean.setDeliveryBegin(data.getStringExtra("deliveryBegin"));
                    shop_set_price.setHint("¥:"+bean.getDeliveryBegin());
                    break;
                case UPDATE_deliveryScope:
                    bean.setDeliveryScope(data.getStringExtra("deliveryScope"));
                    shop_set_distance.setHint(bean.getDeliveryScope());
                    break;
                case UPDATE_phone:
                    bean.setMobile(data.getStringExtra("mobile"));
                    shop_set_phone.setHint(bean.getMobile());
                    break;
            }
        }
    }
}
