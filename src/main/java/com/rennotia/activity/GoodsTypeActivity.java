/*
 * Lets the user pick a goods category in three levels and returns the chosen one to the caller. A
 * horizontal strip of top groups is parsed from the intent's string-list extra "data". The "id"
 * extra, or a tap on another group, requests that group's item types from the server. The reply
 * fills the left list with types that have children and selects the first one, and a three-column
 * grid on the right shows the selected type's children. Tapping a child returns its name and id
 * with RESULT_OK. currentGroupId and selectLeftIndex are shared by the request, the list clicks
 * and setRight.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.bean.GoodTypeBean;
import com.bh.biz.bean.IndustryItemType;
import com.bh.biz.bean.NewIndustryItemTypeChild;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.rennotia.adapter.GoodTypeAdapter;
import com.rennotia.adapter.RightTypeSupplyAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能:商品分类
 */
public class GoodsTypeActivity extends BaseActivity {

    RecyclerView rcv_good_type_stf;
    RecyclerView rcv_right_type_supply;
    ListView listview;

    private GoodTypeAdapter adapter_type;
    private List<GoodTypeBean> good_type_list = new ArrayList<>();

    /**
     * leftTypes is the same list object the LeftAdapter renders, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<IndustryItemType> leftTypes = new ArrayList<IndustryItemType>();
    private LeftAdapter leftAdapter;
    private List<NewIndustryItemTypeChild> rightTypes = new ArrayList<NewIndustryItemTypeChild>();
    private RightTypeSupplyAdapter rightTypeSupplyAdapter;

    private BaseClient client;
    private Dialog dialog;


    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("商品分类");
        client=new BaseClient();
        dialog=DialogUtil.createLoadingDialog(this,"请稍后...");
        try {
            Intent intent = getIntent();
            // Each element of the extra is a JSON object string. ArrayList.toString joins them as
            // [a, b], and that is wrapped as {"obj":[...]} so JsonUtil can read the list under
            // obj. A missing extra gives {"obj":null}.
            String json = "{\"obj\":" + intent.getStringArrayListExtra("data") + "}";
            good_type_list = JsonUtil.getRootList(json, "obj", new TypeToken<List<GoodTypeBean>>() {});
            setAdapterType();
            dialog.show();
            // Any exception in this block is swallowed, and the left and right adapters below are
            // set up either way.
            getNewTypes1(intent.getStringExtra("id"));
        } catch (Exception e) {
        }
        // These run after the first request has been sent, which is why getNewTypes1 checks
        // leftAdapter for null before notifying it.
        setLeftAdapter();
        setRightTypeAdapter();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_type;
    }

    private void setAdapterType(){
        adapter_type = new GoodTypeAdapter(this, good_type_list, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_good_type_stf.setLayoutManager(linearLayoutManager);

        rcv_good_type_stf.setAdapter(adapter_type);

        adapter_type.setOnItemClickListener(new GoodTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodTypeBean data, int position) {
                // Tapping the group that is already selected does nothing. A different group moves
                // the highlight and reloads the lists for its id.
                if(adapter_type.getFlag() != position){
                    adapter_type.updataFlag(position);
                    dialog.show();
                    getNewTypes1(data.getId() + "");
                }
            }
        });
    }

    private void setLeftAdapter(){
        leftAdapter = new LeftAdapter(GoodsTypeActivity.this, leftTypes);
        listview.setAdapter(leftAdapter);
        listview.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only one left row is marked at a time: the previous index is unmarked before the
                // tapped row is marked, and the grid is then redrawn for it.
                if (selectLeftIndex != -1) {
                    leftAdapter.getItem(selectLeftIndex).setSelect(false);
                }
                selectLeftIndex = position;
                leftAdapter.getItem(selectLeftIndex).setSelect(true);
                leftAdapter.notifyDataSetChanged();
                setRight();
            }
        });
    }

    private void setRightTypeAdapter(){
        rightTypeSupplyAdapter = new RightTypeSupplyAdapter(GoodsTypeActivity.this);
        GridLayoutManager gridlayoutManager = new GridLayoutManager(GoodsTypeActivity.this, 3);
        gridlayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcv_right_type_supply.setLayoutManager(gridlayoutManager);
        rcv_right_type_supply.setAdapter(rightTypeSupplyAdapter);
        rightTypeSupplyAdapter.setOnItemClickListener(new RightTypeSupplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewIndustryItemTypeChild child, long supplyID, int position) {
                // The result reuses the intent that started this screen, so the caller gets back
                // its original extras plus type_name and type_id.
                Intent intent = getIntent();
                intent.putExtra("type_name", child.getName());
                intent.putExtra("type_id", child.getId() + "");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Group id of the most recent request. Success replies carrying any other id are discarded.
     */
    private String currentGroupId;

    private void getNewTypes1(final String typeId) {
        currentGroupId = typeId;
        // Clearing both lists and the selection first, then calling setRight with index -1, hides
        // the previous group's items while the new group loads.
        leftTypes.clear();
        rightTypes.clear();
        selectLeftIndex = -1;
        if (leftAdapter != null) {
            leftAdapter.notifyDataSetChanged();
        }
        setRight();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("groupId", typeId);
        client.otherHttpRequest("http://203.0.113.1:8605/merchantPurchase/getItemTypesByGroup", params, new Response() {

            @Override
            public void onFailure(HttpException ex, String strMsg) {
                GoodsTypeActivity.this.dialog.dismiss();
                ToastUtil.show(GoodsTypeActivity.this, "获取分类数据失败");
            }

            @Override
            public void onSuccess(Object jsonStr) {
                // An answer for a group tapped before the current one is dropped.
                if (!typeId.equals(currentGroupId)) {
                    return;
                }
                GoodsTypeActivity.this.dialog.dismiss();
                try {
                    JSONObject msg = new JSONObject(jsonStr.toString());
                    List<IndustryItemType> tempTypes = JsonUtil.getObj(msg.getJSONObject("response"), "body",
                            new TypeToken<List<IndustryItemType>>() {});
                    // An empty body shows a toast and leaves the lists as the reset emptied them.
                    if (tempTypes == null || tempTypes.size() == 0) {
                        ToastUtil.show(GoodsTypeActivity.this, "该分类暂无数据");
                        return;
                    }
                    // 只保留带有子分类的项
                    List<IndustryItemType> tempList1 = new ArrayList<IndustryItemType>();
                    for (int i = 0; i < tempTypes.size(); i++) {
                        if (tempTypes.get(i).getItemTypes() != null
                                && tempTypes.get(i).getItemTypes().size() > 0) {
                            tempList1.add(tempTypes.get(i));
                        }
                    }
                    // For example, with three types where one has an empty item list, only two
                    // reach itemTypeLoadedCall.
                    itemTypeLoadedCall(tempList1);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(GoodsTypeActivity.this, "数据异常");
                }
            }
        });
    }

    /**
     * Replaces the left list, marks index 0 on both the item and selectLeftIndex, and shows that
     * type's children. A null or empty list leaves the left side empty and hides the grid.
     */
    public void itemTypeLoadedCall(List<IndustryItemType> types) {
        leftTypes.clear();
        if (types == null || types.size() < 1) {
            leftAdapter.notifyDataSetChanged();
            setRight();
            return;
        }
        leftTypes.addAll(types);
        leftTypes.get(0).setSelect(true);
        selectLeftIndex = 0;
        leftAdapter.notifyDataSetChanged();
        setRight();
    }

    /**
     * Index into leftTypes of the selected row, or -1 for none. setRight treats any out-of-range
     * value as no selection.
     */
    private int selectLeftIndex = -1;

    private void setRight() {
        // The grid is shown only when the index is in range and that type has at least one child.
        // Every other case hides it with INVISIBLE, which keeps its space in the layout.
        if (selectLeftIndex >= 0 && selectLeftIndex < leftTypes.size()) {
            IndustryItemType itemType = leftTypes.get(selectLeftIndex);
            List<NewIndustryItemTypeChild> children = itemType.getItemTypes();
            if (children != null && children.size() >= 1) {
                rightTypeSupplyAdapter.updataAdapter(children, itemType.getId());
                rcv_right_type_supply.setVisibility(View.VISIBLE);
                return;
            }
        }
        rcv_right_type_supply.setVisibility(View.INVISIBLE);
    }

    /**
     * Rows are styled from each item's select flag, not from selectLeftIndex, so the flag and the
     * index must be updated together.
     */
    class LeftAdapter extends BaseGenericAdapter<IndustryItemType> {

        public LeftAdapter(Context ctx, List<IndustryItemType> list) {
            super(ctx, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows are recycled, so both branches below set every styled property; otherwise a
            // reused row would keep the other row's state.
            if (view == null) {
                view = View.inflate(GoodsTypeActivity.this,
                        R.layout.widget_left_itemtype_style, null);
            }
            IndustryItemType itemType = list.get(position);
            TextView txtName = (TextView) view.findViewById(R.id.it_name);
            txtName.setText(itemType.getName());
            View viewSelected = view.findViewById(R.id.it_select);
            if (itemType.isSelect()) {
                // Selected rows get dark text, a visible marker, a white background and bold type.
                // Other rows get lighter text, a hidden marker, a light grey background and normal
                // weight.
                txtName.setTextColor(0xff333333);
                viewSelected.setVisibility(View.VISIBLE);
                view.setBackgroundColor(0xffffffff);
                txtName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                txtName.setTextColor(0xff666666);
                viewSelected.setVisibility(View.INVISIBLE);
                view.setBackgroundColor(0xfff5f5f5);
                txtName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            return view;
        }
    }

}
