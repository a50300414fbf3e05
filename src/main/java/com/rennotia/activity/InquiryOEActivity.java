/*
 * Looks up a part by its OE number. The user types a key or picks one from history, and the key is
 * posted to a search endpoint. Several matches fill a brand chooser, and a single match goes
 * straight to a price list. Picking a brand posts a second request for that item's base info and
 * then shows the price list. Past keys live in search_keys, are shown through SearchHisAdapter,
 * and are stored through App as one underscore-joined string that initView reads back. One loading
 * dialog is shown before every request and dismissed in both callbacks.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.SearchHisAdapter;
import com.rennotia.bean.InquiryOeBean;
import com.rennotia.bean.PurchaseBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InquiryOEActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by InquiryOEActivity$$ViewBinder, so these fields stay package-private and keep
     * their names.
     */
    LinearLayout ll_price_layout_inquiry_oe;
    LinearLayout ll_oe_data_layout;
    LinearLayout ll_choose_oe_type_layout;
    LinearLayout ll_oe_type;
    LinearLayout ll_see_epc_oe;
    /**
     * ll_search_data_inquiry_oe and ll_history_inquiry_oe are toggled as a pair: showing results
     * hides the history, and emptying the field does the reverse.
     */
    LinearLayout ll_search_data_inquiry_oe;
    LinearLayout ll_history_inquiry_oe;

    EditText et_search_inquiry_oe;
    TextView  tv_ok_inquiry_oe;
    TextView  tv_oe_num_inquiry;
    TextView  tv_epc_name_oe;
    TextView  tv_epc_oe_oe;
    TextView clearBtn;
    RecyclerView rcv_search_history;

    /**
     * The same list instance is handed to the adapter and changed in place, so each change is
     * followed by updataAdapter to refresh the list.
     */
    private List<String>   search_keys = new ArrayList<>();//历史搜索数据集合
    private SearchHisAdapter hisAdapter;
    /**
     * Holds the last item drawn by setPriceLayout; the EPC button reads its label, pid, img and
     * name.
     */
    private InquiryOeBean bean;
    private LayoutInflater inflater;
    private BaseClient client;
    private Dialog dialog;
    //保存搜索的key
    private static final String SAVE_SEARCH_KEY = "search_key_inquiry_oe";
    /**
     * Key of the current search; it is set before getOeData runs and read again by addToOldSearch
     * on success.
     */
    private String search_key;

    @Override
    public int getContentViewId() {
        return R.layout.activity_inquiry_oe;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("全车件查询");
        setLeftIco(R.drawable.back);
        setLeftListener(this);

        inflater = LayoutInflater.from(this);
        client = new BaseClient();
        // One dialog instance is reused for every request on this screen.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");

        // Only the emptied case is handled; typing never starts a search, which waits for the OK
        // button or a history tap.
        et_search_inquiry_oe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before the check, so a field holding only spaces also brings
                // the history back.
                if ("".equals(s.toString().trim())) {
                    ll_history_inquiry_oe.setVisibility(View.VISIBLE);
                    ll_search_data_inquiry_oe.setVisibility(View.GONE);
                    hisAdapter.updataAdapter(search_keys);
                }
            }
        });

        //历史搜索
        setHisAdapter();
        // The adapter must already exist here because the stored keys are pushed into it; a stored
        // value "a_b" becomes the two entries "a" and "b".
        String search = App.getData(SAVE_SEARCH_KEY);
        // A missing or blank stored value leaves the history empty.
        if (search != null && search.trim().length() > 0) {
            String[] strings = search.split("_");
            for (int i = 0; i < strings.length; i++) {
                search_keys.add(strings[i]);
            }
            hisAdapter.updataAdapter(search_keys);
        }

        tv_ok_inquiry_oe.setOnClickListener(this);
        ll_see_epc_oe.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
    }

    //显示询价数据
    private void setPriceLayout(List<InquiryOeBean> beans) {
        // Old rows are removed first so a second search does not append to the previous result.
        ll_price_layout_inquiry_oe.removeAllViews();
        for (int i = 0; i < beans.size(); i++) {
            // Assigning the field on each pass leaves it holding the last item, which the EPC
            // button later uses.
            bean = beans.get(i);
            View view = inflater.inflate(R.layout.item_price_inquiry_layout, ll_price_layout_inquiry_oe, false);
            TextView    tv_content = (TextView) view.findViewById(R.id.tv_content_oe);
            TextView    tv_time    = (TextView) view.findViewById(R.id.tv_time_oe);

            String time = bean.getCreatetime();
            //时间格式化
            if (time != null && !"".equals(time)) {
                // Keeps only the first two dash-separated parts, so "x-y-z" is shown as "x-y"; a
                // value without a dash is shown unchanged.
                String[] strings = time.split("-");
                if (strings != null && strings.length >= 2) {
                    time = strings[0] + "-" + strings[1];
                    tv_time.setText(time);
                } else {
                    tv_time.setText(bean.getCreatetime());
                }
            } else {
                tv_time.setText("");
            }

            String   price = "\u00a5" + bean.getPrice();
            // Only the price is wrapped in a font tag, so Html.fromHtml colours the price and
            // leaves the name and label plain.
            String content = bean.getName() + " " + bean.getLabel() + " 参考价：" +
                                     "<font color='#EF3F3F'>" + price + "</font> ";
            tv_content.setText(Html.fromHtml(content));

            // These labels sit outside the rows, so each pass overwrites them and only the last
            // item's values remain.
            tv_epc_name_oe.setText(bean.getLabel());
            tv_epc_oe_oe.setText("OE号:" + bean.getPid());

            ll_price_layout_inquiry_oe.addView(view);
        }

        // Switches from the brand chooser to the price view; this is also how a pick made through
        // getOeDetail leaves the chooser.
        ll_oe_data_layout.setVisibility(View.VISIBLE);
        ll_choose_oe_type_layout.setVisibility(View.GONE);
    }


    /**
     * Builds a vertical list over search_keys and routes item events: type 0 deletes an entry, and
     * type 1 runs a search for it again.
     */
    private void setHisAdapter() {
        hisAdapter = new SearchHisAdapter(this, search_keys);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_search_history.setLayoutManager(manager);
        rcv_search_history.setAdapter(hisAdapter);
        hisAdapter.setOnItemClickListener(new SearchHisAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String data, final int position, int type) {
                // Out-of-range positions are ignored, so an event for a row that was already
                // removed does nothing.
                if (position >= 0 && position < search_keys.size()) {
                    if (type == 0) {//删除本条记录
                        search_keys.remove(position);
                        // saveSearch writes the shortened list back to storage and refreshes the
                        // adapter.
                        saveSearch();
                    } else if (type == 1) {
                        search_key = data;
                        // The text is non-empty here, so the text watcher does not switch back to
                        // the history view.
                        et_search_inquiry_oe.setText(search_key);
                        et_search_inquiry_oe.setSelection(search_key.length());
                        imm.hideSoftInputFromWindow(et_search_inquiry_oe.getWindowToken(), 0); //隐藏键盘

                        dialog.show();
                        getOeData();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_ok_inquiry_oe:
                // The input is trimmed first, so input of only spaces counts as empty and shows
                // the prompt instead of sending a request.
                search_key = et_search_inquiry_oe.getText().toString().trim();
                if (search_key == null || "".equals(search_key)) {
                    ToastUtil.show(this, "请输入OE号");
                } else {
                    dialog.show();
                    getOeData();
                }
                break;
            case R.id.ll_see_epc_oe:
                // Packs the last priced item as one JSON entry with a quantity of 1 for the "data"
                // list passed to PurchaseEpcActivity.
                PurchaseBean bean = new PurchaseBean();
                bean.setNum(1);
                bean.setName(this.bean.getLabel());
                bean.setOe(this.bean.getPid() + "");
                Gson  gson  = new Gson();
                List<String> datas = new ArrayList<>();
                datas.add(gson.toJson(bean));

                Intent intent = new Intent(this, PurchaseEpcActivity.class);
                intent.putExtra("img_logo", this.bean.getImg());
                // The product image extra is sent empty; only the brand logo comes from the item.
                intent.putExtra("img", "");
                intent.putExtra("brand", this.bean.getName());
                // The cast holds because datas was created as an ArrayList just above.
                intent.putStringArrayListExtra("data", (ArrayList<String>) datas);
                startActivity(intent);
                break;
            case R.id.clearBtn:
                // Clears both the in-memory list and the stored string, so the history is also
                // empty after a restart.
                search_keys.clear();
                App.saveData(SAVE_SEARCH_KEY, "");
                hisAdapter.updataAdapter(search_keys);
                break;
        }
    }

    //获取oe数据
    private void getOeData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The request carries only the key as "pid", so search_key must be set before this runs.
        params.put("pid", search_key);
        client.postHttpRequest("http://203.0.113.1:8605/zeroZeroSteamController/api/engine/parts/search", params, new Response() {
            @Override
            public void onFailure(HttpException e, String msg) {
                // The dialog is dismissed first in both callbacks, so it never stays up after a
                // reply.
                dialog.dismiss();
                ToastUtil.show(InquiryOEActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();

                try {
                    JSONObject json = new JSONObject(result.toString());
                    // The reply must be a JSON object with a boolean "success"; on false its
                    // "message" is shown, and a missing field lands in the JSONException catch.
                    if (json.getBoolean("success")) {
                        List<InquiryOeBean> beans = JsonUtil.getList(result.toString(),"list",new TypeToken<List<InquiryOeBean>>(){});
                        if (beans == null || beans.size() <= 0) {
                            ToastUtil.show(InquiryOEActivity.this, "暂无数据");
                        } else {
                            ll_history_inquiry_oe.setVisibility(View.GONE);
                            ll_search_data_inquiry_oe.setVisibility(View.VISIBLE);
                            // The key enters history only when the search found something; an
                            // empty result leaves history unchanged.
                            addToOldSearch();
                            // Two or more matches open the brand chooser; exactly one goes
                            // straight to the price list.
                            if (beans.size() > 1) {
                                setChooseOeType(beans);
                            } else {
                                setPriceLayout(beans);
                            }
                        }
                    } else {
                        ToastUtil.show(InquiryOEActivity.this, json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取oe具体信息
    private void getOeDetail(String oe, String brandCode, String id) {
        // Sends the pid, brand code and id of the chosen item; the caller turns the id into a
        // string.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("pid", oe);
        params.put("brandcode", brandCode);
        params.put("id", id);

        client.postHttpRequest("http://203.0.113.1:8605/zeroZeroSteamController/api/parts/baseinfo", params, new Response() {
            @Override
            public void onFailure(HttpException e, String msg) {
                dialog.dismiss();
                ToastUtil.show(InquiryOEActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                try {
                    JSONObject json = new JSONObject(result.toString());
                    if (json.getBoolean("success")) {
                        List<InquiryOeBean> beans = JsonUtil.getList(result.toString(),"list",new TypeToken<List<InquiryOeBean>>(){});
                        if (beans == null || beans.size() <= 0) {
                            ToastUtil.show(InquiryOEActivity.this, "暂无数据");
                        } else {
                            // Unlike getOeData, any non-empty list is priced directly and the
                            // history is not touched.
                            setPriceLayout(beans);
                        }
                    } else {
                        ToastUtil.show(InquiryOEActivity.this, json.getString("message"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //选择OE类型
    private void setChooseOeType(List<InquiryOeBean> beans) {
        int size = beans.size();
        ll_oe_type.removeAllViews();
        // The count shown equals the number of rows built below.
        tv_oe_num_inquiry.setText("为您找到原厂OE号结果" + size + "个");

        for (int i = 0; i < size; i++) {
            // The item is final so each row's click listener keeps its own item rather than the
            // last one.
            final InquiryOeBean bean = beans.get(i);
            View view = inflater.inflate(R.layout.item_choose_oe_layout, ll_oe_type, false);
            LinearLayout ll_click_root = (LinearLayout) view.findViewById(R.id.ll_click_root_oe);
            ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_brand_logo_oe);
            TextView  tv_brand_name = (TextView) view.findViewById(R.id.tv_brand_name_oe);

            tv_brand_name.setText(bean.getName());
            // If the logo fails to load, the error drawable is shown instead.
            Glide.with(this).load(bean.getImg()).error(R.drawable.bg_error_img).into(iv_logo);

            ll_click_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//加载原厂价格信息
                    // getOeDetail dismisses this dialog in both of its callbacks.
                    dialog.show();
                    getOeDetail(bean.getPid(), bean.getBrandcode(), bean.getId() + "");
                }
            });
            ll_oe_type.addView(view);
        }

        // The reverse of setPriceLayout's switch: the chooser is shown and the price view is
        // hidden.
        ll_oe_data_layout.setVisibility(View.GONE);
        ll_choose_oe_type_layout.setVisibility(View.VISIBLE);
    }

    private void addToOldSearch() {
        boolean findSame = false;
        // With a null or empty list, size is 0 and the key is added without checking for a
        // duplicate.
        int     size     = search_keys == null ? 0 : search_keys.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Both sides are trimmed before comparing, so with history ["a","b"] a search for
                // " b " adds nothing.
                if (search_keys.get(i).trim().equals(search_key.trim())) {
                    findSame = true;
                    break;
                }
            }
            if (!findSame) {
                // New keys go to the end, so the history keeps the order in which keys were first
                // searched.
                search_keys.add(search_key.trim());
            }
        } else {
            search_keys.add(search_key.trim());
        }
        // Keys are joined with underscores to match the split in initView; ["a","b","c"] is stored
        // as "a_b_c".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < search_keys.size(); i++) {
            builder.append(search_keys.get(i));
            if (i < search_keys.size() - 1) {
                builder.append("_");
            }
        }
        App.saveData(SAVE_SEARCH_KEY, builder.toString());
        hisAdapter.updataAdapter(search_keys);
    }

    /**
     * Does the same join and refresh as the end of addToOldSearch, and runs after a deletion. An
     * empty list stores an empty string, which initView's length check treats as no history.
     */
    private void saveSearch() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < search_keys.size(); i++) {
            builder.append(search_keys.get(i));
            if (i < search_keys.size() - 1) {
                builder.append("_");
            }
        }
        App.saveData(SAVE_SEARCH_KEY, builder.toString());
        hisAdapter.updataAdapter(search_keys);
    }
}
