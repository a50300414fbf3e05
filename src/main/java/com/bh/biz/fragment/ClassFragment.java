/*
 * Shows a two-level category browser: a horizontal strip of top-level groups, a vertical list of
 * subcategories for the chosen group, and a three-column grid of each subcategory's children.
 * onResume fetches the groups until a non-empty list has loaded; the first group's subcategories
 * are then requested, and tapping another group shows the loading dialog and requests that group's
 * subcategories. When subcategories arrive, the left list is rebuilt with its first row selected
 * and the grid shows that row's children. Tapping a grid cell opens the supply screen with both
 * ids. currentGroupId makes sure that only the reply for the latest group request is used.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.activity.SupplyActivity;
import com.bh.biz.activity.SupplyItemSearchActivity;
import com.bh.biz.adapter.GoodTypeAdapter;
import com.bh.biz.adapter.LeftAdapter;
import com.bh.biz.adapter.RightTypeSupplyAdapter;
import com.bh.biz.bean.GoodTypeBean;
import com.bh.biz.bean.IndustryItemType;
import com.bh.biz.bean.NewIndustryItemTypeChild;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 分类界面
 */
public class ClassFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated once and kept across onCreateView calls, so the widgets and loaded lists survive
     * when the fragment's view is recreated.
     */
    private View view;
    private BaseClient client;
    private Dialog loading_dialog;
    // 其它的控件
    private LinearLayout ll_search_supply_type;
    private RecyclerView rcv_good_type_stf;
    private RecyclerView rcv_right_type_supply;  // 右边子分类
    private GoodTypeAdapter adapter_type;
    private RecyclerView listview;   // 左边子分类
    private LeftAdapter leftAdapter;
    private RightTypeSupplyAdapter rightTypeSupplyAdapter;
    /**
     * Once a successful load leaves this list non-empty, getGoodType stops refetching on later
     * resumes.
     */
    private List<GoodTypeBean> good_type_list = new ArrayList<GoodTypeBean>();  // 查询汇总商品分类
    /**
     * Each subcategory response replaces this list, and setLeftAdapter then builds a new adapter
     * around the current list.
     */
    private List<IndustryItemType> leftTypes = new ArrayList<IndustryItemType>();   //查询单个二级大分类下的三级小分类
    private List<NewIndustryItemTypeChild> rightTypes = new ArrayList<NewIndustryItemTypeChild>();
    private RelativeLayout rl_back_bar;

    public ClassFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view may still be attached to the previous container; detaching it first lets
        // the fragment return it and have it added again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_class_layout, container, false);
            initView();
        }
        return view;
    }

    private void initView() {
        try {
            client = new BaseClient();
            loading_dialog = DialogUtil.createLoadingDialog(getActivity());
            ll_search_supply_type = (LinearLayout) view.findViewById(R.id.ll_search_supply_type);
            rcv_good_type_stf = (RecyclerView) view.findViewById(R.id.rcv_good_type_stf);
            rcv_right_type_supply = (RecyclerView) view.findViewById(R.id.rcv_right_type_supply);
            listview = (RecyclerView) view.findViewById(R.id.supply_list);
            rl_back_bar = (RelativeLayout) view.findViewById(R.id.rl_back_bar);
            // The grid adapter must exist before any subcategory request, because both
            // getNewTypes1 and setLeftAdapter call updateAdapter on it.
            setRightTypeAdapter();
            ll_search_supply_type.setOnClickListener(this);
            rl_back_bar.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    private void setLeftAdapter() {
        try {
            // The last argument selects row 0 at the start, which matches the grid being filled
            // from leftTypes.get(0) below.
            leftAdapter = new LeftAdapter(getActivity(), leftTypes, 0);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            listview.setLayoutManager(linearLayoutManager);
            listview.setAdapter(leftAdapter);
            leftAdapter.setOnItemClickListener(new LeftAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(IndustryItemType model, int position) {
                    try {
                        // Tapping the row that is already selected does nothing. Any other row
                        // moves the highlight and swaps the grid to that row's children, passing
                        // the row's id as the first-level id.
                        if (leftAdapter.getFlag() != position) {
                            leftAdapter.updateFlag(position);
                            List<NewIndustryItemTypeChild> itemTypes = model.getItemTypes();
                            rightTypeSupplyAdapter.updateAdapter(itemTypes, model.getId());
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // This is only reached with a non-empty list, because getNewTypes1 returns before
            // calling this method when the body is empty.
            List<NewIndustryItemTypeChild> itemTypes = leftTypes.get(0).getItemTypes();
            rightTypeSupplyAdapter.updateAdapter(itemTypes, leftTypes.get(0).getId());
        } catch (Exception e) {
        }
    }

    private void setRightTypeAdapter() {
        try {
            rightTypeSupplyAdapter = new RightTypeSupplyAdapter(getActivity());
            // Three columns per row; the variable name aside, this is a grid layout.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 3);
            linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            rcv_right_type_supply.setLayoutManager(linearLayoutManager);
            rcv_right_type_supply.setAdapter(rightTypeSupplyAdapter);
            rightTypeSupplyAdapter.setOnItemClickListener(new RightTypeSupplyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(NewIndustryItemTypeChild model, long firstId, int position) {
                    try {
                        Intent intent = new Intent(getActivity(), SupplyActivity.class);
                        intent.putExtra("firstItemTypeId", firstId);
                        intent.putExtra("secondItemTypeId", model.getId());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 获取大分类
     */
    private void getGoodType() {
        try {
            // This runs on every resume but returns once groups have loaded, so the request
            // repeats only until a non-empty list arrives.
            if (good_type_list != null && good_type_list.size() > 0) {
                return;
            }
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            client.postHttpRequest("http://203.0.113.10:8605/merchantPurchase/getGoodsGroups", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.show(getActivity(), "获取汇总分类失败");
                }

                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject object = new JSONObject(o.toString());
                        String code = object.optString("code");
                        // Any code other than "1" leaves the screen unchanged and shows no
                        // message.
                        if (!"1".equals(code)) {
                            return;
                        }
                        JSONObject jsonObject = object.optJSONObject("response");
                        good_type_list = JsonUtil.getObj(jsonObject, "body", new TypeToken<List<GoodTypeBean>>() {
                        });
                        if (good_type_list.size() > 0) {
                            setAdapterType();
                            // The first group is loaded automatically, matching the strip's
                            // initial highlight at position 0; no loading dialog is shown for this
                            // request.
                            getNewTypes1(good_type_list.get(0).getId() + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Id of the group most recently requested; getNewTypes1 writes it before sending, so that a
     * late reply for an earlier group can be recognised.
     */
    private String currentGroupId;

    /**
     * 获取小分类
     *
     * @param id 大分类id
     */
    private void getNewTypes1(final String id) {
        try {
            // This is set before the request is sent, so a reply for an earlier group fails the
            // check in onSuccess.
            currentGroupId = id;
            // Both panels are emptied at once, so the previous group's entries are not shown while
            // the new group loads; the grid gets an empty list and the id 0.
            leftTypes.clear();
            if (leftAdapter != null) {
                leftAdapter.notifyDataSetChanged();
            }
            rightTypes.clear();
            rightTypeSupplyAdapter.updateAdapter(rightTypes, 0L);
            BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
            netRequestParams.put("groupId", id);
            client.postHttpRequest("http://203.0.113.10:8605/merchantPurchase/getItemTypesByGroup", netRequestParams, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    try {
                        // The server's message is shown when it is non-empty, otherwise a generic
                        // error. Unlike the success path, this path does not compare against
                        // currentGroupId.
                        if (msg != null && !"".equals(msg)) {
                            ToastUtil.show(getActivity(), msg);
                        } else {
                            ToastUtil.show(getActivity(), "数据异常");
                        }
                        loading_dialog.dismiss();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    // An answer for a group tapped before the current one is dropped.
                    if (!id.equals(currentGroupId)) {
                        return;
                    }
                    try {
                        // Only the current group's reply dismisses the dialog. For example,
                        // tapping group 5 and then group 7 sets currentGroupId to "7": the reply
                        // for "5" returns above without touching the dialog, and the reply for "7"
                        // passes the check and dismisses it.
                        loading_dialog.dismiss();
                        JSONObject object = new JSONObject(result.toString());
                        JSONObject jsonObject = object.getJSONObject("response");
                        leftTypes = JsonUtil.getObj(jsonObject, "body", new TypeToken<List<IndustryItemType>>() {
                        });
                        // An empty or missing body leaves both panels empty, since they were
                        // cleared before the request, and shows a no-data toast.
                        if (null == leftTypes || leftTypes.size() == 0) {
                            leftTypes = new ArrayList<IndustryItemType>();
                            ToastUtil.show(getContext(), "该分类暂无数据");
                            return;
                        }
                        setLeftAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), "数据异常");
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void setAdapterType() {
        try {
            // Position 0 starts highlighted, matching getGoodType loading the first group.
            adapter_type = new GoodTypeAdapter(getContext(), good_type_list, 0);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcv_good_type_stf.setLayoutManager(linearLayoutManager);
            rcv_good_type_stf.setAdapter(adapter_type);
            adapter_type.setOnItemClickListener(new GoodTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(GoodTypeBean model, int position) {
                    try {
                        // Tapping the highlighted group again does nothing. A new group shows the
                        // loading dialog, which the reply handlers in getNewTypes1 dismiss.
                        if (adapter_type.getFlag() != position) {
                            adapter_type.updateFlag(position);
                            loading_dialog.show();
                            getNewTypes1(model.getId() + "");
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_search_supply_type) {
            Intent intent = new Intent(getActivity(), SupplyItemSearchActivity.class);
            // Both ids are 0 because the search starts with no category selected.
            intent.putExtra("firstItemTypeId", 0L);
            intent.putExtra("secondItemTypeId", 0L);
            startActivity(intent);
        } else if (id == R.id.rl_back_bar) {
            // Finishes the hosting activity, not just this fragment.
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This triggers the group fetch only while good_type_list is empty; see getGoodType.
        getGoodType();
    }
}
