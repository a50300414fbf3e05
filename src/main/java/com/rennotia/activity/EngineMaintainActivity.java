/*
 * Looks up an engine activation card by a typed or scanned keyword and lists its maintenance
 * mileage entries. initView collects the bound views into three parallel five-slot arrays and
 * wires the search, clear and scan controls. Each of those controls, and every onResume after the
 * first search, calls LoadData. LoadData posts the keyword and user id, fills the card header from
 * the response, and turns each mileage entry into a visible row whose click opens either
 * EngineAddMaintainActivity or EngineSelectMaintainActivity. The plate scanner returns its text
 * through onActivityResult into the keyword field, and a TextWatcher keeps the clear icon in step
 * with that field.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.bean.EngineMaintainBean;
import com.rennotia.utils.TimeUtil;
import com.etop.plate.EtScanPlateActivity;
import com.etop.utils.PlateInfoConfig;
import com.etop.utils.UserIdUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineMaintainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The request code is shared by startActivityForResult in onClick and by the check in
     * onActivityResult; the two must stay equal or scanned plates are dropped.
     */
    private static final int REQUEST_CODE           = 100;
    BaseClient client = new BaseClient();
    TextView tv_engine_maintain_scan;
    EditText et_engine_maintain_record;
    ImageView img_engine_maintain_record;

    LinearLayout ll_activity_engine_maintain1;
    TextView tv_activity_engine_maintain11;
    TextView tv_activity_engine_maintain1;

    LinearLayout ll_activity_engine_maintain2;
    TextView tv_activity_engine_maintain12;
    TextView tv_activity_engine_maintain2;

    LinearLayout ll_activity_engine_maintain3;
    TextView tv_activity_engine_maintain13;
    TextView tv_activity_engine_maintain3;

    LinearLayout ll_activity_engine_maintain4;
    TextView tv_activity_engine_maintain14;
    TextView tv_activity_engine_maintain4;


    LinearLayout ll_activity_engine_maintain5;
    TextView tv_activity_engine_maintain15;
    TextView tv_activity_engine_maintain5;

    TextView tv_item_engine_activate_record_name;
    TextView tv_item_engine_activate_record_phone;
    TextView tv_item_engine_activate_record_acode;
    TextView tv_item_engine_activate_record_plate_num;
    TextView tv_item_engine_activate_record_time;
    LinearLayout scroview_engine_maintain;
    ImageView img_img_engine_maintain_scan;

    /**
     * Holds the last keyword sent by LoadData. It is rebuilt from the edit text on each call, so
     * it is never null.
     */
    private String keyword;
    private int curpage;//当前页
    /**
     * Stays true until the first LoadData call. onResume reads it so that opening the screen sends
     * no query, while returning from a detail screen after a search reloads the list.
     */
    private boolean isFrist=true;
    /**
     * linearLayout, textViews1 and textViews2 are parallel: index i holds the row container and
     * its two text views for the i-th mileage entry. textViews2 shows the mileage, while
     * textViews1 only changes colour.
     */
    private LinearLayout[] linearLayout;
    private TextView[] textViews1;
    private TextView[] textViews2;
    /**
     * Initial mileage of the loaded card, kept as the raw string from the response; it is "0"
     * until a card loads. The add-maintenance click reads this field when tapped, so it sends the
     * value from the latest load.
     */
    private String initMilesAge="0";

    @Override
    public int getContentViewId() {
        return R.layout.activity_engine_maintain;
    }

    @Override
    public void initView() {
            setCenterTxt("保养");
            setLeftBack();
        setTraditionalTitleBar();
        // These arrays copy the field values at this moment, so the views must already be bound
        // when initView runs. All three hold exactly five entries, which limits how many mileage
        // rows LoadData can show.
        linearLayout=new LinearLayout[]{ll_activity_engine_maintain1,ll_activity_engine_maintain2,ll_activity_engine_maintain3,ll_activity_engine_maintain4,ll_activity_engine_maintain5};
        textViews1=new TextView[]{tv_activity_engine_maintain11,tv_activity_engine_maintain12,tv_activity_engine_maintain13,tv_activity_engine_maintain14,tv_activity_engine_maintain15};
        textViews2=new TextView[]{tv_activity_engine_maintain1,tv_activity_engine_maintain2,tv_activity_engine_maintain3,tv_activity_engine_maintain4,tv_activity_engine_maintain5};
        // The card header views are not bound by the ViewBinder, so they are looked up here in the
        // inflated layout.
        tv_item_engine_activate_record_acode = (TextView) findViewById(R.id.tv_item_engine_activate_record_acode);
        tv_item_engine_activate_record_name = (TextView) findViewById(R.id.tv_item_engine_activate_record_name);
        tv_item_engine_activate_record_plate_num = (TextView) findViewById(R.id.tv_item_engine_activate_record_plate_num);
        tv_item_engine_activate_record_phone = (TextView) findViewById(R.id.tv_item_engine_activate_record_phone);
        tv_item_engine_activate_record_time = (TextView) findViewById(R.id.tv_item_engine_activate_record_time);
        et_engine_maintain_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 0) {
                    img_engine_maintain_record.setVisibility(View.GONE);
                } else {
                    img_engine_maintain_record.setVisibility(View.VISIBLE);
                }

            }
        });
        tv_engine_maintain_scan.setOnClickListener(this);
        img_engine_maintain_record.setOnClickListener(this);
        img_img_engine_maintain_scan.setOnClickListener(this);


    }
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because nothing has been searched yet; later resumes repeat
        // the query with the field's current text.
        if (!isFrist){
            LoadData(1,10);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scanner request that returns data is handled, and the first string of the
        // listResult extra becomes the keyword. No query is sent here. If a search has already
        // run, the onResume that follows reloads with the scanned text; otherwise the user must
        // press search.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> listResult = data.getStringArrayListExtra("listResult");
            Log.e("listResult.get(1)", listResult.get(0));
            et_engine_maintain_record.setText(listResult.get(0));
        }
    }
    private void LoadData(final int req, final int  rows) {
        // The flag is cleared before the request, so any later onResume reloads even if this
        // request fails.
        isFrist=false;
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // Appending "" turns the Editable into a String. An empty field sends no keyword
        // parameter, leaving only userId.
        keyword = et_engine_maintain_record.getText()+"";
        if (keyword!=null&&!"".equals(keyword)){
            params.put("keyword",keyword);
        }
        params.put("userId", App.user.getUserId() + "");
        client.postHttpRequest("http://203.0.113.10:8604/engine/getEngineActivationCard.do", params, new Response() {
            // 请求成功
            @Override
            public void onSuccess(Object obj) {
                try {
                    // msg, response and actived are required top-level keys; if one is missing,
                    // JSONException is thrown and the catch hides the result panel. upkeepTimes is
                    // also read at top level, while the card fields sit under
                    // response.activationCards.
                    JSONObject object = new JSONObject(obj.toString());
                    String msg=object.getString("msg");
                    JSONObject jsonObject=object.getJSONObject("response");
                    final String actived=object.getString("actived");
                    // Any actived value other than "0" counts as an activated card. "0" hides the
                    // panel and shows the server message.
                    if(!"0".equals(actived)) {
                        scroview_engine_maintain.setVisibility(View.VISIBLE);
                        JSONObject jsonObject2=jsonObject.getJSONObject("activationCards");
                        final String acode = jsonObject2.getString("acode");
                        final String times=object.getString("upkeepTimes");
                        tv_item_engine_activate_record_name.setText(jsonObject2.getString("name"));
                        tv_item_engine_activate_record_phone.setText(jsonObject2.getString("mobile"));
                        tv_item_engine_activate_record_acode.setText(acode);
                        tv_item_engine_activate_record_plate_num.setText(jsonObject2.getString("plateNum"));
                        initMilesAge = jsonObject2.getString("initMilesAge");
                        tv_item_engine_activate_record_time.setText(TimeUtil.getdataString(jsonObject2.getLong("createTime"), "yyyy-MM-dd"));

                        // optString yields an empty string when milesAgeCards is absent. The check
                        // below treats a null or empty parse result like a missing card and shows
                        // msg.
                        List<EngineMaintainBean> list =GsonUtil.fromJson(jsonObject.optString("milesAgeCards"),
                                new TypeToken<List<EngineMaintainBean>>() {
                                }.getType());
                        if (list!=null&&list.size()!=0){
                        // All five rows are hidden first, so rows left over from a longer earlier
                        // result disappear. Only the first list.size() rows are shown again, so
                        // the list must have at most five entries to fit the arrays.
                        for (LinearLayout row : linearLayout) row.setVisibility(View.GONE);
                        for (int i=0;i<list.size();i++){
                            final EngineMaintainBean engineMaintainBean=list.get(i);
                            linearLayout[i].setVisibility(View.VISIBLE);
                            textViews2[i].setText(engineMaintainBean.getMilesAge()+"Km");
                            // Only the last entry can become the highlighted row that opens the
                            // add screen, and only while upkeepTimes parses below 6. Example: with
                            // three entries and upkeepTimes "2", rows 0 and 1 are greyed and open
                            // the select screen, while row 2 is highlighted and opens the add
                            // screen. With "6", all three rows are greyed. Background, colours and
                            // listener are reset on every load, so a reused row loses an earlier
                            // highlight.
                            if (i==list.size()-1&&Integer.parseInt(times)<6){

                                linearLayout[i].setBackgroundResource(R.drawable.engine_list_not_report);
                                textViews1[i].setTextColor(getResources().getColor(R.color.font_color_009E96));
                                textViews2[i].setTextColor(getResources().getColor(R.color.font_color_009E96));
                                // Each listener captures this entry plus the card's acode and
                                // times, but reads initMilesAge from the field at click time.
                                linearLayout[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent=new Intent();
                                        intent.setClass(EngineMaintainActivity.this,EngineAddMaintainActivity.class);
                                        intent.putExtra("acode",acode);
                                        intent.putExtra("milesAge",engineMaintainBean.getMilesAge()+"");
                                        intent.putExtra("initMilesAge",initMilesAge);
                                        intent.putExtra("times",times);
                                        startActivity(intent);
                                    }
                                });
                            }else {

                                linearLayout[i].setBackgroundResource(R.drawable.engine_list_yes_report);
                                textViews1[i].setTextColor(getResources().getColor(R.color.font_color_88));
                                textViews2[i].setTextColor(getResources().getColor(R.color.font_color_88));
                                // Passes the entry's own upkeepTimes rather than the card-level
                                // times, so each greyed row opens the select screen for its own
                                // upkeep count.
                                linearLayout[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent=new Intent();
                                        intent.setClass(EngineMaintainActivity.this,EngineSelectMaintainActivity.class);
                                        intent.putExtra("acode",acode);
                                        intent.putExtra("times",engineMaintainBean.getUpkeepTimes());
                                        startActivity(intent);
                                    }
                                });

                            }
                        }

                        }else {
                            scroview_engine_maintain.setVisibility(View.GONE);
                            ToastUtil.show(EngineMaintainActivity.this, msg);
                        }

                    }else {
                        scroview_engine_maintain.setVisibility(View.GONE);
                        ToastUtil.show(EngineMaintainActivity.this, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    scroview_engine_maintain.setVisibility(View.GONE);
                }
            }

            // 请求失败
            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure hides the panel, so an earlier card is not left on screen.
                scroview_engine_maintain.setVisibility(View.GONE);
                ToastUtil.show(EngineMaintainActivity.this, "请求失败");

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clearing the field and reloading sends only userId, because LoadData omits an empty
        // keyword; the search case sends whatever the field holds.
        switch (view.getId()) {
            case R.id.img_engine_maintain_record://清空当前编辑文本框数据
                et_engine_maintain_record.setText("");
                LoadData(curpage,10);
                break;
            case R.id.tv_engine_maintain_scan://点击查询事件
                LoadData(curpage,10);
                break;
            case R.id.img_img_engine_maintain_scan://点击扫描事件
                // The scanner's user id is set before each launch. The scanner gets a default
                // PlateInfoConfig and answers in onActivityResult under REQUEST_CODE.
                UserIdUtil.setUserId("YOUR_ETOP_USER_ID");
                Intent intent = new Intent(this, EtScanPlateActivity.class);
                PlateInfoConfig plateInfoConfig = new PlateInfoConfig();
                intent.putExtra("plateConfig", plateInfoConfig);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

}
