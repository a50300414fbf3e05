/*
 * Shows a three-level category browser: a horizontal strip of goods groups, a left list of
 * first-level item types for the chosen group, and a three-column grid of the selected type's
 * children. initView wires both adapters and calls getGoodType. getGoodType loads the groups once,
 * builds the strip and requests the first group's types through getNewTypes1, which runs again
 * when another group is tapped. Each successful load goes through itemTypeLoadedCall, which fills
 * leftTypes, selects index 0 and calls setRight to push that type's children into the grid.
 * leftTypes and selectLeftIndex are shared by the list click handler, itemTypeLoadedCall and
 * setRight; a grid tap opens SupplyActivity with the parent and child ids.
 */
package com.talletia.business.supply;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.bean.GoodTypeBean;
import com.bh.biz.bean.IndustryItemType;
import com.bh.biz.bean.NewIndustryItemTypeChild;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.BaseClient.NetRequestParams;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.GoodTypeAdapter;
import com.rennotia.adapter.RightTypeSupplyAdapter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are package-private so the binder in the same package can assign them directly,
     * and they are set before initView reads them.
     */
    @Bind(R.id.supply_list)
    ListView listview;
    @Bind(R.id.rcv_good_type_stf)
    RecyclerView rcv_good_type_stf;
    @Bind(R.id.rcv_right_type_supply)
    RecyclerView rcv_right_type_supply;
    @Bind(R.id.s_grid)
    GridView gridView;
    @Bind(R.id.ll_search_supply_type)
    LinearLayout ll_search_supply_type;


    /**
     * leftTypes is handed to LeftAdapter and is only changed in place with clear and addAll. Click
     * handling reads it with the same index it passes to leftAdapter.getItem, so the two views
     * must stay in step.
     */
    BaseClient client;
    List<IndustryItemType> leftTypes;
    List<NewIndustryItemTypeChild> rightTypes;
    LeftAdapter leftAdapter;
    private long firstItemTypeId;//用来保存选择的一级分类id

    int defaultItemTypeColor;
    int selectItemTypeColor;
    int defaultBgColor;
    int selectBgColor;
    private Dialog loading_dialog;

    /**
     * Starts empty so the guard in getGoodType lets the first request through. A successful reply
     * replaces it with the parsed list.
     */
    private List<GoodTypeBean> good_type_list = new ArrayList<>();
    private GoodTypeAdapter adapter_type;
    private RightTypeSupplyAdapter rightTypeSupplyAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_supply_type;
    }

    @Override
    public void initView() {

        setTraditionalTitleBar();
        loading_dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        client = new BaseClient();
        leftTypes = new ArrayList();//左边分类装数据的类型
        rightTypes = new ArrayList<>();
        leftAdapter = new LeftAdapter(SupplyTypeActivity.this, leftTypes);
        listview.setAdapter(leftAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A value of -1 means nothing has been selected yet. Otherwise the old row's flag
                // is cleared first so that only one row is highlighted. For example, if row 0 is
                // selected and row 2 is tapped, row 0 becomes false, row 2 becomes true,
                // selectLeftIndex becomes 2 and the grid shows row 2's children.
                if (selectLeftIndex != -1) {
                    leftAdapter.getItem(selectLeftIndex).setSelect(false);
                }

                //刷新加载右边分类
                selectLeftIndex = position;
                leftAdapter.getItem(selectLeftIndex).setSelect(true);
                firstItemTypeId = leftTypes.get(position).getId();
                Log.e("firstItemTypeId", "firstItemTypeId=" + firstItemTypeId);
                // Redraws the list so LeftAdapter.getView picks up the changed isSelect flags.
                leftAdapter.notifyDataSetChanged();
                setRight();
            }
        });

        setRightTypeAdapter();

        selectItemTypeColor = getResources().getColor(R.color.blue_color);
        defaultItemTypeColor = getResources().getColor(R.color.font_color_66);
        defaultBgColor = getResources().getColor(R.color.transparent);
        selectBgColor = getResources().getColor(R.color.white);

        ll_search_supply_type.setOnClickListener(this);
        findViewById(R.id.title_left_img).setOnClickListener(this);
        getGoodType();
    }

    /**
     * This runs only after the groups arrive, so the adapter is built around the list assigned
     * from that reply rather than the initial empty one.
     */
    private void setAdapterType() {
        adapter_type = new GoodTypeAdapter(SupplyTypeActivity.this, good_type_list,0);
        LinearLayoutManager manager = new LinearLayoutManager(SupplyTypeActivity.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_good_type_stf.setLayoutManager(manager);
        rcv_good_type_stf.setAdapter(adapter_type);
        adapter_type.setOnItemClickListener(new GoodTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodTypeBean good_type_bean, int position) {
                // Refetches only when a different group is tapped; tapping the group already
                // marked does nothing.
                if (adapter_type.getFlag() != position) {
                    adapter_type.updataFlag(position);
                    getNewTypes1("" + good_type_bean.getId());
                }

            }
        });
    }

    /**
     * A vertical grid with three columns. preType comes from RightTypeSupplyAdapter, which
     * setRight feeds with the selected left type's id through updataAdapter.
     */
    private void setRightTypeAdapter(){
        rightTypeSupplyAdapter = new RightTypeSupplyAdapter(SupplyTypeActivity.this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SupplyTypeActivity.this,3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_right_type_supply.setLayoutManager(gridLayoutManager);
        rcv_right_type_supply.setAdapter(rightTypeSupplyAdapter);
        rightTypeSupplyAdapter.setOnItemClickListener(new RightTypeSupplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewIndustryItemTypeChild Bean, long preType, int position) {
                Intent intent = new Intent(SupplyTypeActivity.this, SupplyActivity.class);
                intent.putExtra("preType", preType);
                // Both the preType and firstItemTypeId extras carry the same preType value, and
                // the literal 0 is passed as "type" as it stands.
                intent.putExtra("firstItemTypeId", preType);
                intent.putExtra("secondItemTypeId", Bean.getId());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // The search entry opens SupplyItemSearchActivity with both ids set to the int 0. The
        // title's left image closes this screen.
        switch (v.getId()) {
            case R.id.ll_search_supply_type:
                Intent intent = new Intent(this, SupplyItemSearchActivity.class);
                intent.putExtra("firstItemTypeId", 0);
                intent.putExtra("secondItemTypeId", 0);
                startActivity(intent);
                break;
            case R.id.title_left_img:
                finish();
                break;
        }
    }

    /**
     * Returns at once if leftTypes already holds entries. Otherwise it parses the reply as a bare
     * JSON array. It dismisses the loading dialog on both success and failure but never shows it.
     */
    void getNewTypes() {

        if (leftTypes != null && leftTypes.size() > 0)
            return;

        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("longitude", 0 + "");
        params.put("latitude", 0 + "");

        client.otherHttpRequest("http://203.0.113.10:8606/goodsController.do?getGoodsTypeList", params,
                new Response() {
                    @Override
                    public void onSuccess(Object Obj) {
                        Log.e("obj123", Obj.toString() + " ");
                        try {
                            String res = (String) Obj;
                            Gson gson = new Gson();
                            List<IndustryItemType> list = gson.fromJson(res, new TypeToken<List<IndustryItemType>>() {
                            }.getType());
                            List<IndustryItemType> datas = new ArrayList<>();
                            // Keeps only the types whose children list is non-null and non-empty.
                            // For example, [A with 3 children, B with null, C with 0] becomes [A].
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getItemTypes() != null) {
                                    if (list.get(i).getItemTypes().size() > 0)
                                        datas.add(list.get(i));
                                }
                            }

                            itemTypeLoadedCall(datas);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ToastUtil.showDebug(SupplyTypeActivity.this, "数据异常");
                        }
                        loading_dialog.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (msg != null && !"".equals(msg)) {
                            ToastUtil.showDebug(SupplyTypeActivity.this, msg);
                        } else {
                            ToastUtil.showDebug(SupplyTypeActivity.this, "网络异常");
                        }
                        loading_dialog.dismiss();
                    }
                });
    }

    /**
     * Succeeds only when "code" is 0, and takes the list from response.body. It never shows or
     * dismisses the loading dialog.
     */
    void getTypes() {
        NetRequestParams params = NetRequestParams.getNetRequestParams();

        client.otherHttpRequest("http://203.0.113.10:8605/industryController/industryItemTypes", params, new Response() {
            @Override
            public void onSuccess(Object Obj) {
                try {
                    JSONObject jo = new JSONObject((String) Obj);
                    int errcode = jo.optInt("code");
                    if (errcode == 0) {
                        Log.e("cqjf", "industryItemTypes  " + Obj.toString());
                        jo = jo.optJSONObject("response");
                        List<IndustryItemType> d = JsonUtil.getObj(jo, "body", new TypeToken<List<IndustryItemType>>() {
                        });
                        itemTypeLoadedCall(d);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.showDebug(SupplyTypeActivity.this, "数据异常");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                if (msg != null && !"".equals(msg)) {
                    ToastUtil.showDebug(SupplyTypeActivity.this, msg);
                } else {
                    ToastUtil.showDebug(SupplyTypeActivity.this, "网络异常");
                }
            }
        });
    }


    /**
     * 获取汇总分类数据
     */
    private void getGoodType() {
        // Once groups have loaded into a non-empty list, later calls make no request.
        if (good_type_list != null && good_type_list.size() > 0) {
            return;
        }
        loading_dialog.show();
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        client.otherHttpRequest("http://203.0.113.10:8605/merchantPurchase/getGoodsGroups", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(SupplyTypeActivity.this, "获取汇总分类数据失败");
                loading_dialog.dismiss();
            }

            @Override
            public void onSuccess(Object Obj) {
                Log.e("qqq", Obj.toString() + " ");
                try {
                    JSONObject jsonObject = new JSONObject(Obj.toString());
                    String code = jsonObject.optString("code");
                    // optString turns a numeric code 1 into "1", so a reply with either form
                    // passes. Any other code dismisses the dialog and stops, leaving the strip
                    // unbuilt.
                    if (!"1".equals(code)) {
                        loading_dialog.dismiss();
                        return;
                    }
                    JSONObject data = jsonObject.optJSONObject("response");
                    good_type_list = JsonUtil.getObj(data, "body", new TypeToken<List<GoodTypeBean>>() {
                    });
                    // The strip is built and the first group's types are requested only when at
                    // least one group came back. The loading dialog is then dismissed by the
                    // getNewTypes1 callback.
                    if (good_type_list.size() > 0) {
                        setAdapterType();
                        getNewTypes1("" + good_type_list.get(0).getId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(SupplyTypeActivity.this, "获取汇总分类数据失败");
                    loading_dialog.dismiss();
                }
            }
        });
    }


    /**
     * Holds the group id of the latest getNewTypes1 call. Each success callback compares its own
     * captured id against it.
     */
    private String currentGroupId;

    /**
     * 第一级下所有分类二级的数据请求
     *
     * @param str
     */
    void getNewTypes1(final String str) {
        // Set before the request, so a later tap overwrites it. For example, if group "5" and then
        // group "7" are tapped and the reply for "5" arrives last, "5" no longer equals "7" and
        // that reply is ignored. Both panes are emptied first, so nothing from the previous group
        // stays on screen while loading.
        currentGroupId = str;
        leftTypes.clear();
        leftAdapter.notifyDataSetChanged();
        rightTypes.clear();
        rightTypeSupplyAdapter.updataAdapter(rightTypes, 0);
        NetRequestParams params = NetRequestParams.getNetRequestParams();
        params.put("groupId", str);
        client.otherHttpRequest("http://203.0.113.10:8605/merchantPurchase/getItemTypesByGroup", params, new Response() {
            @Override
            public void onSuccess(Object Obj) {
                // An answer for a group tapped before the current one is dropped.
                if (!str.equals(currentGroupId)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(Obj.toString());
                    // getJSONObject throws when "response" is missing. The catch below turns that
                    // into a debug toast, and the dialog is still dismissed.
                    jsonObject = jsonObject.getJSONObject("response");
                    List<IndustryItemType> list = JsonUtil.getObj(jsonObject, "body", new TypeToken<List<IndustryItemType>>() {
                    });
                    // An empty or missing body leaves both panes empty, as they were cleared
                    // before the request.
                    if (list == null || list.size() == 0) {
                        ToastUtil.show(SupplyTypeActivity.this, "该分类暂无数据");
                        loading_dialog.dismiss();
                        return;
                    }
                    List<IndustryItemType> datas = new ArrayList<>();

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getItemTypes() != null) {
                            if (list.get(i).getItemTypes().size() > 0)
                                datas.add(list.get(i));
                        }
                    }
                    itemTypeLoadedCall(datas);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.showDebug(SupplyTypeActivity.this, "数据异常");
                }
                loading_dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (msg != null && !"".equals(msg)) {
                    ToastUtil.showDebug(SupplyTypeActivity.this, msg);
                } else {
                    ToastUtil.showDebug(SupplyTypeActivity.this, "网络异常");
                }
                loading_dialog.dismiss();
            }
        });
    }

    /**
     * -1 until a row is selected. It becomes 0 after each non-empty load and the tapped position
     * after a click.
     */
    int selectLeftIndex = -1;

    /**
     * Replaces the contents of leftTypes rather than the list object. On null or empty input the
     * list stays empty, and setRight returns at its bounds check. Otherwise the first row is
     * marked selected and its children fill the grid.
     */
    public void itemTypeLoadedCall(List<IndustryItemType> d) {
        leftTypes.clear();

        if (d == null || d.size() < 1) {

            leftAdapter.notifyDataSetChanged();
            setRight();
            return;
        } else leftTypes.addAll(d);

        leftTypes.get(0).setSelect(true);
        selectLeftIndex = 0;

        leftAdapter.notifyDataSetChanged();
        setRight();
    }

    void setRight() {
        // leftTypes can be cleared while selectLeftIndex keeps its old value, so an index outside
        // the list leaves the grid as it is.
        if (selectLeftIndex < 0 || selectLeftIndex >= leftTypes.size()) {
            return;
        }

        IndustryItemType p = leftTypes.get(selectLeftIndex);

        List<NewIndustryItemTypeChild> list = p.getItemTypes();
        // A type with no children also leaves the grid unchanged.
        if (list == null || list.size() < 1) {
            return;
        }
        rightTypeSupplyAdapter.updataAdapter(list, p.getId());
    }

    /**
     * Rows are recycled through convertView, so both branches below set every style. Without that,
     * a reused row would keep the previous row's highlight.
     */
    class LeftAdapter extends BaseGenericAdapter<IndustryItemType> {

        public LeftAdapter(Context context, List<IndustryItemType> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(SupplyTypeActivity.this, R.layout.widget_left_itemtype_style, null);
            }
            IndustryItemType bean = list.get(position);
            TextView tv_left = (TextView) convertView.findViewById(R.id.it_name);
            tv_left.setText(bean.getName());
            View it_select = convertView.findViewById(R.id.it_select);

            if (bean.isSelect()) {
                tv_left.setTextColor(0xff333333);
                it_select.setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(0xffffffff);
                tv_left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tv_left.setTextColor(0xff666666);
                it_select.setVisibility(View.INVISIBLE);
                convertView.setBackgroundColor(0xfff5f5f5);
                tv_left.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            return convertView;
        }
    }


    /**
     * Stores each cell's position as a string tag and parses it back in onClick to find the tapped
     * child. The parent id comes from the row at selectLeftIndex.
     */
    class RightTxtAdapter extends BaseGenericAdapter<NewIndustryItemTypeChild> implements View.OnClickListener {

        public RightTxtAdapter(Context context, List<NewIndustryItemTypeChild> list) {
            super(context, list);
        }

        NewIndustryItemTypeChild type = null;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(SupplyTypeActivity.this, R.layout.adapter_supply_headerbutton, null);
            }
            convertView.setTag(String.valueOf(position));
            convertView.setOnClickListener(this);
            NewIndustryItemTypeChild type = list.get(position);
            Log.e(TAG, "type.getName()" + type.getName());
            TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
            textView.setText(type.getName());
            ImageView image_gray = (ImageView) convertView.findViewById(R.id.iv_image);
            // Shows ic_new_empty while the image loads and also if loading fails, then fades the
            // image in over 200 ms.
            Glide.with(context).load(type.getPic())
                    .placeholder(R.drawable.ic_new_empty)
                    .error(R.drawable.ic_new_empty)
                    .crossFade(200)
                    .into(image_gray);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // A view with no tag is ignored. Otherwise the tag holds the position string set in
            // getView.
            Object pos = v.getTag();
            if (pos == null) return;
            int p = Integer.parseInt(pos.toString());
            long secondItemTypeId = list.get(p).getId();

            Intent intent = new Intent(SupplyTypeActivity.this, SupplyActivity.class);
            intent.putExtra("preType", leftAdapter.getItem(selectLeftIndex).getId());
            intent.putExtra("firstItemTypeId", leftAdapter.getItem(selectLeftIndex).getId());
            intent.putExtra("secondItemTypeId", secondItemTypeId);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }
}
