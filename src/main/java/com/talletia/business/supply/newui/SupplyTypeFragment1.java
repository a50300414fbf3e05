/*
 * Shows a two-level category picker: a horizontal strip of groups, a left list of first-level
 * types and a three-column grid of their children. On first visibility getGoodType loads the
 * groups, builds the strip and requests the first group's types through getNewTypes1. Each reply
 * is filtered and handed to itemTypeLoadedCall, which fills leftTypes, selects index 0 and lets
 * setRight push that type's children into the grid. Tapping a left row moves selectLeftIndex and
 * calls setRight again, and tapping a grid cell opens SupplyActivity with the chosen ids. initView
 * must run first, because the later steps use the client, the adapters and the dialog it creates.
 */
package com.talletia.business.supply.newui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.v4.app.ActivityCompat;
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

import com.talletia.business.base.BaseFragment;
import com.talletia.business.supply.SupplyActivity;
import com.talletia.business.supply.SupplyItemSearchActivity;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyTypeFragment1 extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.supply_list)
    ListView listview;

    @Bind(R.id.rcv_good_type_stf)
    RecyclerView rcv_good_type_stf;

    @Bind(R.id.rcv_right_type_supply)
    RecyclerView rcv_right_type_supply;

    @Bind(R.id.s_grid)
    GridView gridView;
    /**
     * Wraps the very list object held in leftTypes, so leftTypes is only cleared and refilled in
     * place, never reassigned, and changes show after notifyDataSetChanged.
     */
    LeftAdapter leftAdapter;

    List<IndustryItemType> leftTypes;
    List<NewIndustryItemTypeChild> rightTypes;

    /**
     * -1 means no left row has been chosen yet. Otherwise it indexes both leftTypes and
     * leftAdapter, which hold the same list.
     */
    int selectLeftIndex=-1;

    private GoodTypeAdapter adapter_type;
    /**
     * A non-empty list doubles as the "already loaded" mark that makes getGoodType return early. A
     * successful reply replaces the whole list object.
     */
    private List<GoodTypeBean> good_type_list = new ArrayList<>();

    BaseClient client;

    @Bind(R.id.ll_search_supply_type)
    LinearLayout ll_search_supply_type;

    int selectItemTypeColor;
    int defaultItemTypeColor;
    int defaultBgColor;
    int selectBgColor;

    private RightTypeSupplyAdapter rightTypeSupplyAdapter;
    /**
     * Shown only by getGoodType. It is dismissed in the reply handlers of getGoodType,
     * getNewTypes1 and getNewTypes.
     */
    private Dialog loading_dialog;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_supply_type;
    }

    @Override
    public void initView() {
        loading_dialog = DialogUtil.createLoadingDialog(getContext(), "请稍后...");
        client = new BaseClient();
        leftTypes=new ArrayList<>();
        rightTypes=new ArrayList<>();
        // The adapter receives the same instance as leftTypes, which is why later code mutates
        // that list instead of assigning a new one.
        leftAdapter = new LeftAdapter(getActivity(), leftTypes);
        listview.setAdapter(leftAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears the flag on the previously chosen row before marking the new one, so only
                // one row is drawn as selected. This is skipped while nothing has been chosen.
                if (selectLeftIndex != -1) {
                    leftAdapter.getItem(selectLeftIndex).setSelect(false);
                }
                selectLeftIndex = position;
                leftAdapter.getItem(selectLeftIndex).setSelect(true);
                firstItemTypeId = leftTypes.get(position).getId();
                Log.e("firstItemTypeId","firstItemTypeId="+firstItemTypeId);
                leftAdapter.notifyDataSetChanged();
                // Refills the grid from the newly selected row's children.
                setRight();
            }
        });

        // The grid adapter must exist before the first onVisible, because getNewTypes1 calls
        // updataAdapter on it at once.
        setRightTypeAdapter();

        selectItemTypeColor=getActivity().getResources().getColor(R.color.blue_color);
        defaultItemTypeColor=getActivity().getResources().getColor(R.color.font_color_66);
        defaultBgColor=getActivity().getResources().getColor(R.color.transparent);
        selectBgColor=getActivity().getResources().getColor(R.color.white);

        ll_search_supply_type.setOnClickListener(this);

    }

    @Override
    public void onVisible() {
        // Runs each time the fragment becomes visible. getGoodType returns at once after a
        // successful non-empty load, so later visits send no new request.
        getGoodType();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Called only after the groups arrive. The horizontal manager lays the groups out in one
     * scrolling row, and the flag starts at 0, matching the first group that getGoodType loads
     * right after this.
     */
    private void setAdapterType() {
        adapter_type=new GoodTypeAdapter(getContext(),good_type_list,0);
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_good_type_stf.setLayoutManager(manager);
        rcv_good_type_stf.setAdapter(adapter_type);
        adapter_type.setOnItemClickListener(new GoodTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodTypeBean goodTypeBean, int positon) {
                // Comparing with the adapter's flag means a tap on the group already shown sends
                // no second request. A different position updates the flag and reloads the left
                // and right lists for that group.
                if(adapter_type.getFlag()!=positon){
                    adapter_type.updataFlag(positon);
                    getNewTypes1(""+goodTypeBean.getId());
                }
            }
        });
    }

    private void setRightTypeAdapter() {
        rightTypeSupplyAdapter = new RightTypeSupplyAdapter(getActivity());
        // Three columns that scroll vertically.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcv_right_type_supply.setLayoutManager(manager);
        rcv_right_type_supply.setAdapter(rightTypeSupplyAdapter);
        rightTypeSupplyAdapter.setOnItemClickListener(new RightTypeSupplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewIndustryItemTypeChild newIndustryItemType, long id, int position) {
                // The long id handed over by the adapter goes into both preType and
                // firstItemTypeId, and the child's own id becomes secondItemTypeId.
                Intent intent = new Intent(getActivity(), SupplyActivity.class);
                intent.putExtra("preType", id);
                intent.putExtra("firstItemTypeId", id);
                intent.putExtra("secondItemTypeId", newIndustryItemType.getId());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_search_supply_type:
                checkPermi();
                break;
        }
    }

    /**
     * The search screen opens only once RECORD_AUDIO is granted. Otherwise the permission is
     * requested with code 100, and onRequestPermissionsResult finishes the navigation. Both paths
     * pass 0 for both type ids.
     */
    private void checkPermi(){
        // 请你申请录音权限
        if (ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},100);
        }else {
            Intent it=new Intent(getActivity(), SupplyItemSearchActivity.class);
            it.putExtra("firstItemTypeId",0);
            it.putExtra("secondItemTypeId",0);
            startActivity(it);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==100){
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                Intent it=new Intent(getActivity(), SupplyItemSearchActivity.class);
                it.putExtra("firstItemTypeId",0);
                it.putExtra("secondItemTypeId",0);
                startActivity(it);
            }else {
                ToastUtil.show(getActivity(),"请打开录音权限");
            }
        }
    }

    /**
     * Loads first-level types from another endpoint, sending longitude and latitude as "0". It
     * does nothing while leftTypes already holds entries, and the reply is parsed straight as a
     * JSON array.
     */
    void getNewTypes(){
        if(leftTypes!=null&&leftTypes.size()>0){
            return;
        }
        BaseClient.NetRequestParams netRequestParams=BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("longitude","0");
        netRequestParams.put("latitude", "0");
        Response response=new Response() {
            @Override
            public void onSuccess(Object obj) {
                Log.e("obj123",obj.toString()+" ");
                try{
                    String content=(String) obj;
                    List<IndustryItemType> risp=new Gson().fromJson(content,new TypeToken<List<IndustryItemType>>(){}.getType());
                    List<IndustryItemType> vaList=new ArrayList<>();
                    // For example, types A with 3 children, B with null children and C with 0
                    // children leave only A in vaList.
                    for (int i=0;i<risp.size();i++){
                        // 跳过没有二级分类的一级分类
                        if(risp.get(i).getItemTypes()!=null&&risp.get(i).getItemTypes().size()>0){
                            vaList.add(risp.get(i));
                        }
                    }
                    itemTypeLoadedCall(vaList);
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showDebug(getActivity(),"数据异常");
                }
                loading_dialog.dismiss();
            }
            @Override
            public void onFailure(HttpException e, String tips) {
                if(tips==null||"".equals(tips)){
                    ToastUtil.showDebug(getActivity(), "网络异常");
                }else {
                    ToastUtil.showDebug(getActivity(), tips);
                }
                loading_dialog.dismiss();
            }
        };
        client.otherHttpRequest("http://203.0.113.1:8606/goodsController.do?getGoodsTypeList",netRequestParams,response);
    }

    /**
     * Expects an object whose integer code is 0 and whose response.body holds the list. Unlike the
     * other loaders, it passes the list on without filtering and never touches the loading dialog.
     */
    void getTypes(){
        BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
        Response response=new Response() {
            @Override
            public void onSuccess(Object obj) {
                try{
                    JSONObject object=new JSONObject((String)obj);
                    if(object.optInt("code")==0){
                        Log.e("cqjf","industryItemTypes  "+(String)obj);
                        List<IndustryItemType> risp=JsonUtil.getObj(object.optJSONObject("response"),"body",new TypeToken<List<IndustryItemType>>(){});
                        itemTypeLoadedCall(risp);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showDebug(getActivity(),"数据异常");
                }

            }
            @Override
            public void onFailure(HttpException e, String tips) {
                if(tips==null||"".equals(tips)){
                    ToastUtil.showDebug(getActivity(), "网络异常");
                }else {
                    ToastUtil.showDebug(getActivity(), tips);
                }
            }
        };
        client.otherHttpRequest("http://203.0.113.1:8605/industryController/industryItemTypes", params, response);
    }

    private void getGoodType() {
        if(good_type_list!=null&&good_type_list.size()>0){
            return;
        }
        // The dialog opened here closes in onFailure, on a bad code or JSON error, or, after a
        // non-empty list, in getNewTypes1's handlers.
        loading_dialog.show();
        BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
        Response response=new Response() {
            @Override
            public void onFailure(HttpException e, String tips) {
                ToastUtil.show(getContext(),"获取汇总分类数据失败");
                loading_dialog.dismiss();
            }

            @Override
            public void onSuccess(Object obj) {
                Log.e("qqq",obj.toString()+" ");
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String code=jsonObject.optString("code");
                    // The code is compared as the string "1". optString yields an empty string
                    // when the key is absent, so a missing code counts as a failure.
                    if(!"1".equals(code)){
                        ToastUtil.show(getContext(),"获取汇总分类数据失败");
                        loading_dialog.dismiss();
                        return;
                    }
                    JSONObject response = jsonObject.optJSONObject("response");

                    good_type_list= JsonUtil.getObj(response,"body",new TypeToken<List<GoodTypeBean>>(){});
                    // On a non-empty list the dialog stays open, and the follow-up request for the
                    // first group's types dismisses it.
                    if(good_type_list.size()>0){
                        setAdapterType();
                        getNewTypes1(""+good_type_list.get(0).getId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(getContext(),"获取汇总分类数据失败");
                    loading_dialog.dismiss();
                }

            }
        };
        client.otherHttpRequest("http://203.0.113.1:8605/merchantPurchase/getGoodsGroups", params, response);
    }

    private long firstItemTypeId;
    private String currentGroupId;
    /**
     * Clears both sides before the request goes out, so the previous group's types are not shown
     * while waiting. currentGroupId records the newest group for the check in onSuccess.
     */
    void getNewTypes1(final String groupId){
        currentGroupId = groupId;
        leftTypes.clear();
        leftAdapter.notifyDataSetChanged();
        rightTypes.clear();
        rightTypeSupplyAdapter.updataAdapter(rightTypes,0);
        BaseClient.NetRequestParams netRequestParams=BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("groupId", groupId);
        Response response=new Response() {
            @Override
            public void onSuccess(Object obj) {
                // An answer for a group tapped before the current one is dropped.
                if(!groupId.equals(currentGroupId)){
                    return;
                }
                try{
                    JSONObject jsonObject = new JSONObject(obj.toString());

                    // getJSONObject throws when "response" is missing. The catch below turns that
                    // into a debug toast, and the lists stay cleared.
                    JSONObject response = jsonObject.getJSONObject("response");

                   List<IndustryItemType> risp=JsonUtil.getObj(response,"body",new TypeToken<List<IndustryItemType>>(){});
                    // A null or empty body returns before itemTypeLoadedCall. Both lists stay as
                    // they were cleared at the start of the method, and the dialog is closed here
                    // because the dismiss below is skipped.
                    if(risp==null||risp.size()==0){
                        ToastUtil.show(getContext(),"该分类暂无数据");
                        loading_dialog.dismiss();
                        return;
                    }
                    List<IndustryItemType> vaList=new ArrayList<>();
                    for (int i=0;i<risp.size();i++){
                        // 跳过没有二级分类的一级分类
                        if(risp.get(i).getItemTypes()!=null&&risp.get(i).getItemTypes().size()>0){
                            vaList.add(risp.get(i));
                        }
                    }
                    itemTypeLoadedCall(vaList);
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showDebug(getActivity(),"数据异常");
                }
                // Reached after both a successful parse and a caught exception.
                loading_dialog.dismiss();
            }
            @Override
            public void onFailure(HttpException e, String tips) {
                if(tips==null||"".equals(tips)){
                    ToastUtil.showDebug(getActivity(), "网络异常");
                }else {
                    ToastUtil.showDebug(getActivity(), tips);
                }
                loading_dialog.dismiss();
            }
        };
        client.otherHttpRequest("http://203.0.113.1:8605/merchantPurchase/getItemTypesByGroup", netRequestParams, response);
    }

    /**
     * Replaces the left list with the given types and selects the first one. On null or empty
     * input the list is cleared but selectLeftIndex keeps its old value; setRight then fails its
     * range check, so the right grid stays as getNewTypes1 cleared it.
     */
    public void itemTypeLoadedCall(List<IndustryItemType> types) {
        leftTypes.clear();

        if(types==null||types.size()<1){
            leftAdapter.notifyDataSetChanged();
            setRight();
            return;
        }

        leftTypes.addAll(types);
        leftTypes.get(0).setSelect(true);
        selectLeftIndex=0;

        leftAdapter.notifyDataSetChanged();

        setRight();
    }

    /**
     * Uses the range check to ignore stale or unset indexes. For example, selectLeftIndex 2 with
     * two left types does nothing. When the selected type has null or no children, it returns
     * without calling updataAdapter, so the grid keeps whatever it showed before.
     */
    void setRight(){
        if(selectLeftIndex>=0&& selectLeftIndex <leftTypes.size()){
            IndustryItemType industryItemType=leftTypes.get(selectLeftIndex);
            List<NewIndustryItemTypeChild> newIndustryItemTypes =industryItemType.getItemTypes();
            if(newIndustryItemTypes==null||newIndustryItemTypes.size()<1){
                return;
            }
            // Passes the selected left type's id along with its children.
            rightTypeSupplyAdapter.updataAdapter(newIndustryItemTypes,industryItemType.getId());
        }
    }

    class LeftAdapter extends BaseGenericAdapter<IndustryItemType> {
        public LeftAdapter(Context context, List<IndustryItemType> mList) {
            super(context, mList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so both branches set the colour, the marker visibility, the
            // background and the typeface. A reused row therefore never keeps the look of the item
            // it showed before.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.widget_left_itemtype_style, null);
            }
            IndustryItemType industryItemType = list.get(position);

            TextView textView = (TextView) convertView.findViewById(R.id.it_name);
            textView.setText(industryItemType.getName());
            View selectView = convertView.findViewById(R.id.it_select);
            if (industryItemType.isSelect()) {
                textView.setTextColor(0xff333333);
                selectView.setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(0xFFFFFFFF);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                textView.setTextColor(0xff666666);
                selectView.setVisibility(View.INVISIBLE);
                convertView.setBackgroundColor(0xFFF5F5F5);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            return convertView;
        }
    }

    /**
     * A grid-cell adapter that reads the tapped cell's position from its tag and opens
     * SupplyActivity for that child.
     */
    class RightTxtAdapter extends BaseGenericAdapter<NewIndustryItemTypeChild> implements View.OnClickListener{

        NewIndustryItemTypeChild type=null;
        public RightTxtAdapter(Context context, List<NewIndustryItemTypeChild> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView=View.inflate(getActivity(),R.layout.adapter_supply_headerbutton,null);
            }
            // The tag is rewritten on every getView call, so a recycled cell always carries its
            // current position, not the one it was first inflated for.
            convertView.setTag(String.valueOf(position));
            convertView.setOnClickListener(this);
            NewIndustryItemTypeChild type=list.get(position);
            Log.e(TAG,"type.getName()"+ type.getName());
            TextView tv_title= (TextView) convertView.findViewById(R.id.tv_title);
            tv_title.setText(type.getName());

            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            // The same placeholder is used while loading and on error.
            Glide.with(context)
                    .load(type.getPic())
                    .placeholder(R.drawable.ic_new_empty)
                    .error(R.drawable.ic_new_empty)
                    .crossFade(200)
                    .into(imageView);

            return convertView;
        }

        @Override
        public void onClick(View v) {
            Object ob = v.getTag();
            if(ob==null){
                return;
            }

            // Parses the position back from the tag string. The first-level id is read from
            // leftAdapter at selectLeftIndex, so it matches only while that index points at the
            // row whose children this adapter lists.
            int index=Integer.parseInt(ob.toString());
            final NewIndustryItemTypeChild type = list.get(index);

            long secondItemTypeId = type.getId();

            Intent intent = new Intent(getActivity(), SupplyActivity.class);
            intent.putExtra("preType", leftAdapter.getItem(selectLeftIndex).getId());
            intent.putExtra("type", 0);
            intent.putExtra("firstItemTypeId", leftAdapter.getItem(selectLeftIndex).getId());
            intent.putExtra("secondItemTypeId", secondItemTypeId);
            startActivity(intent);
        }
    }
}
