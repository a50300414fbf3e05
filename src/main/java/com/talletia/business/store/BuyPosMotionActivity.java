/*
 * Lets the user buy a POS device either outright or in instalments. initView sizes the banner and
 * requests the offer. The reply fills buyList: the first entry is the full-payment plan, the
 * others become grid cells, and a warning cell is appended last. A tap selects one entry through
 * refreshUI, and checkBuyPosData then opens the password screen for that entry. A correct password
 * result sends the purchase; on success the user is marked as owning a device, and the result
 * screen replaces this one.
 */
package com.talletia.business.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.bean.BuyPosMotionBean;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.store.InputPasswdActivity;
import com.bh.biz.utils.AppDataUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 买pos机界面
 */
public class BuyPosMotionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created only after the offer loads, so refreshUI cannot run before then.
     */
    private BuyPosGridViewAdapter bpgva;
    /**
     * Index 0 is the full-payment plan, indices 1 to size-2 are instalment plans, and the last
     * index is the locally added warning entry.
     */
    private ArrayList<BuyPosMotionBean> buyList;
    private Context mContext;
    /**
     * Set by checkBuyPosData, then read by the password dialog and by the purchase request.
     */
    private BuyPosMotionBean selectBpmb;

    @Bind(R.id.pos_all_buy_bg_iv)
    ImageView pos_all_buy_bg_iv;

    /**
     * 全款购买pos机
     */
    @Bind(R.id.pos_all_buy_bu_iv)
    ImageView pos_all_buy_bu_iv;

    /**
     * 分期购买pos机
     */
    @Bind(R.id.divice_buy_bu_iv)
    ImageView divice_buy_bu_iv;

    /**
     * 购买pos机gv
     */
    @Bind(R.id.buy_pos_gv)
    GridView buy_pos_gv;

    @Override
    public int getContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_buy_posmotion_layout;
    }

    @Override
    public void initView() {
        mContext = this;
        setLeftBack();
        setCenterTxt("POS机购买");
        setHeadImageParameter();
        // The click listeners are attached only after this request succeeds, because onClick reads
        // buyList and refreshUI uses bpgva, and both are null until then.
        getBuyData();
    }

    private void setHeadImageParameter() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pos_all_buy_bg_iv.getLayoutParams();
        float width = getWindowManager().getDefaultDisplay().getWidth();
        params.width = (int) width;
        // Keeps a 640:680 aspect ratio: a 1080-pixel-wide screen gives 1080*680/640 = 1147.5,
        // which is truncated to 1147.
        params.height = (int) (width*680/640);
        pos_all_buy_bg_iv.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        if (v == pos_all_buy_bu_iv) {
            // Selecting index 0 clears every other plan, so no grid cell stays highlighted.
            refreshUI(0);
            checkBuyPosData();
        } else if (v == divice_buy_bu_iv) {
            // Clears only the full-payment flag, so an instalment cell already picked stays
            // selected and is what checkBuyPosData finds; with none picked, the user sees a
            // prompt.
            buyList.get(0).setSelected(false);
            checkBuyPosData();
        }
    }

    private void checkBuyPosData() {
        selectBpmb = null;
        // The first selected entry wins; refreshUI keeps at most one entry selected, so it is also
        // the only one.
        for(int i=0;i<buyList.size();i++){
            if(buyList.get(i).isSelected()){
                selectBpmb = buyList.get(i);
                break;
            }
        }
        if(selectBpmb == null){
            Toast.makeText(mContext, "请选择分期购买方案", Toast.LENGTH_SHORT).show();
        }else{
            // Nothing is sent here; the purchase waits until the password screen reports success
            // in onActivityResult.
            showInputPassDialog();
        }
    }

    private void postBuyPosMotionData() {
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        Gson gson = new Gson();
        // Wraps the serialised plan as a one-element JSON array, [{...}], to fill the items
        // parameter.
        String content = gson.toJson(selectBpmb);
        content = "[" + content + "]";
        params.put("items", content);
        params.put("userId", App.getUserId());
        client.httpRequest(mContext, HttpRequest.HttpMethod.GET,
                "http://203.0.113.10:8600/ci/postBuyoutController.do?buyout", params, new Response() {
                    @Override
                    public void onSuccess(Object result) {
                        boolean success = false;
                        try {

                            JSONObject json = new JSONObject(result.toString());

                            // A missing success key counts as a failed purchase.
                            success = json.optBoolean("success",false);

                            if(success){
                                // The in-memory user is marked first and then saved; a save error
                                // is only logged, so the flag can stay set in memory without being
                                // written.
                                App.user.setPosBuyed(true);
                                try {
                                    AppDataUtil.saveData("user_a", App.user);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(BuyPosMotionActivity.this,BuyPosMotionResultActivity.class);
                                intent.putExtra("title","购买成功");
                                startActivity(intent);
                                // Finishing removes this screen, so going back from the result
                                // screen does not return to the purchase form.
                                finish();
                            }else{
                                Toast.makeText(mContext, "购买失败!", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getBuyData(){
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Requests the detail of item 1 for the current user.
        params.put("itemId", 1);
        params.put("userId", App.getUserId());
        client.httpRequest(mContext, HttpRequest.HttpMethod.GET,
                "http://203.0.113.10:8600/ci/postBuyoutController.do?buyoutDetail", params, new Response() {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            JSONObject json = new JSONObject(result.toString());
                            // getJSONObject throws when obj is absent, which lands in the catch
                            // below and leaves the grid and listeners unset.
                            JSONObject jsonObj = json.getJSONObject("obj");

                            ImageLoaders.display(mContext, pos_all_buy_bg_iv,
                                    jsonObj.optString("image", ""), R.drawable.pos_all_buy);
                            buyList = (ArrayList<BuyPosMotionBean>) JsonUtil.getList(jsonObj.toString(), "items",
                                    new TypeToken<List<BuyPosMotionBean>>() {
                                    });
                            // When the list is null, no grid is shown and the buttons get no
                            // listeners.
                            if (buyList != null) {
                                // trailing entry carries the warning text shown in the last grid cell
                                BuyPosMotionBean bpmb = new BuyPosMotionBean();
                                // The warning text is kept in the image field, and getView shows
                                // it as text in the last cell.
                                bpmb.setImage(jsonObj.optString("warnLine", ""));
                                bpmb.setItemId(1);
                                // Every field gets a value so this cell shows no null text, and
                                // the empty topic makes getView hide the advice label.
                                bpmb.setMoney("0.00");
                                bpmb.setPayName("");
                                bpmb.setPayType("0");
                                bpmb.setSelected(false);
                                bpmb.setTopic("");
                                bpmb.setUnit("");
                                buyList.add(bpmb);
                                bpgva = new BuyPosGridViewAdapter();
                                buy_pos_gv.setAdapter(bpgva);
                                setListener();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    protected void setListener() {
        pos_all_buy_bu_iv.setOnClickListener(this);
        divice_buy_bu_iv.setOnClickListener(this);
    }

    class BuyPosGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Index 0 is left out of the grid, so the count is one less than the list size: five
            // entries give four cells, mapped to indices 1 to 4.
            return buyList.size() - 1;
        }

        @Override
        public Object getItem(int position) {
            return buyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // A recycled row reuses its holder, so every branch below sets visibility and
            // background explicitly rather than relying on the inflated defaults.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_buy_pos_gv_item_layout, null);
                vh.show_content_rl = (RelativeLayout) convertView.findViewById(R.id.show_content_rl);
                vh.buy_pos_item_ll = (LinearLayout) convertView.findViewById(R.id.buy_pos_item_ll);
                vh.buy_pos_item_month_price = (TextView) convertView.findViewById(R.id.buy_pos_item_month_price);
                vh.buy_pos_item_month_num = (TextView) convertView.findViewById(R.id.buy_pos_item_month_num);
                vh.buy_pos_item_month_advice = (TextView) convertView.findViewById(R.id.buy_pos_item_month_advice);
                vh.last_alert_tv = (TextView) convertView.findViewById(R.id.last_alert_tv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Grid position p shows list entry p+1, which skips the full-payment plan at index 0.
            BuyPosMotionBean bpmb = buyList.get(position + 1);
            // True only for the appended warning entry: with five entries, position 3 maps to
            // index 4, which equals size-1.
            if (position + 1 == buyList.size() - 1) {
                vh.show_content_rl.setVisibility(View.GONE);
                vh.last_alert_tv.setText(bpmb.getImage());
                vh.last_alert_tv.setVisibility(View.VISIBLE);
            } else {
                vh.show_content_rl.setVisibility(View.VISIBLE);
                vh.last_alert_tv.setVisibility(View.GONE);
            }
            if (bpmb.isSelected()) {
                vh.buy_pos_item_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.buy_pos_select));
            } else {
                vh.buy_pos_item_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.buy_pos_un_select));
            }
            // Only a non-empty topic shows the advice label; a null topic also shows it, because
            // "".equalsIgnoreCase(null) is false.
            if (!"".equalsIgnoreCase(bpmb.getTopic())) {
                vh.buy_pos_item_month_advice.setVisibility(View.VISIBLE);
            } else {
                vh.buy_pos_item_month_advice.setVisibility(View.GONE);
            }
            // A payType of "12" reads 分期购买(12期).
            vh.buy_pos_item_month_num.setText("分期购买("
                    + bpmb.getPayType() + "期)");
            vh.buy_pos_item_month_price.setText(bpmb.getMoney() +  bpmb.getUnit());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The warning cell ignores taps, so it can never become the selected plan.
                    if (position + 1 == buyList.size() - 1) {
                        return;
                    }
                    // Adding 1 turns the grid position back into the list index.
                    refreshUI(position + 1);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views; it is stored as the row's tag so recycled rows skip the
         * findViewById lookups.
         */
        class ViewHolder {
            RelativeLayout show_content_rl;
            LinearLayout buy_pos_item_ll;
            TextView buy_pos_item_month_price;
            TextView buy_pos_item_month_num;
            TextView buy_pos_item_month_advice;
            TextView last_alert_tv;
        }
    }

    protected void refreshUI(int position) {
        // Clearing every entry before setting one keeps at most one plan selected across both the
        // button and the grid.
        for (int i = 0; i < buyList.size(); i++) {
            buyList.get(i).setSelected(false);
        }
        buyList.get(position).setSelected(true);
        // Rebinds every visible cell so the old highlight disappears.
        bpgva.notifyDataSetChanged();
    }

    /**
     * 检查身份信息对话框
     */
    private void showInputPassDialog(){
        Intent intent = new Intent(this,InputPasswdActivity.class);
        Bundle b = new Bundle();
        // Passes the chosen plan's money and the "check" type to the password screen; request code
        // 100 routes its answer back to onActivityResult.
        b.putString("money",selectBpmb.getMoney());
        b.putString("type","check");
        intent.putExtras(b);
        startActivityForResult(intent,100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not compared. Only a result intent whose correct extra is true sends
        // the purchase; null data or false leaves the screen unchanged.
        if(data != null){
            boolean b = data.getExtras().getBoolean("correct");
            if(b){
                postBuyPosMotionData();
            }
        }
    }
}
