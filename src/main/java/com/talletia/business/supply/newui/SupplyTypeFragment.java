/*
 * Shows a two-level category browser. Top-level types are loaded from a web service into a left
 * list, and the children of the selected type fill a right panel of tappable grid cells. initView
 * must run first, because it builds the backing lists, adapters and colours that every later
 * callback uses. onVisible starts a load only while the left list is empty. Loaded items pass
 * through itemTypeLoadedCall, which selects the first entry, and then through setRight, which
 * copies that entry's children into the right list. Tapping a left row moves the selection and
 * calls setRight again, and tapping a grid cell opens SupplyActivity with both category ids.
 */
package com.talletia.business.supply.newui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.supply.SupplyActivity;
import com.bh.biz.bean.IndustryItemType;
import com.bh.biz.bean.NewIndustryItemTypeChild;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupplyTypeFragment extends BaseFragment {
    BaseClient client;
    @Bind(R.id.supply_list) ListView listview;
    LeftAdapter leftAdapter;
    RightAdapter rightAdapter;
    //选中的信息类别颜色
    int selectItemTypeColor;
    //默认的信息类别颜色
    int defaultItemTypeColor;
    //背景
    int defaultBgColor;
    int selectBgColor;
    List<IndustryItemType> leftTypes;
    /**
     * Position of the selected left row, or -1 before anything is selected; setRight treats any
     * value outside leftTypes as no selection.
     */
    int selectLeftIndex=-1;
    /**
     * Children of the selected left type; setRight clears and refills this list in place rather
     * than assigning a new one.
     */
    List<NewIndustryItemTypeChild> rightTypes;
    @Override
    public void initView() {
        setLeftIcoNull();
        setCenterTxt("分类列表");
        client =new BaseClient();
        leftTypes =new ArrayList<IndustryItemType>();
        rightTypes=new ArrayList<NewIndustryItemTypeChild>();
        // The adapters are given these lists; later code changes the lists' contents and then
        // calls notifyDataSetChanged.
        leftAdapter =new LeftAdapter(getActivity(),leftTypes);
        rightAdapter=new RightAdapter(getActivity(),rightTypes);
        // Only the left adapter is attached to a view here.
        listview.setAdapter(leftAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg1, long arg2) {
                // Clears the flag on the previously selected row first, so only one row is marked
                // selected; -1 means nothing was selected yet.
                if(selectLeftIndex!=-1){
                    leftAdapter.getItem(selectLeftIndex).setSelect(false);
                }

                // arg1 is the tapped row's position; for example, tapping the third row stores 2,
                // and setRight then shows that type's children.
                selectLeftIndex=arg1;
                leftAdapter.getItem(selectLeftIndex).setSelect(true);
                leftAdapter.notifyDataSetChanged();
                setRight();
            }
        });

        // LeftAdapter.getView reads these four colours to draw selected and unselected rows.
        selectItemTypeColor=getActivity().getResources().getColor(R.color.blue_color);
        defaultItemTypeColor=getActivity().getResources().getColor(R.color.font_color_66);
        defaultBgColor=getActivity().getResources().getColor(R.color.transparent);
        selectBgColor=getActivity().getResources().getColor(R.color.white);
    }

    @Override
    public void onVisible() {
        getNewTypes();
    }

    void getNewTypes(){
        // If a load returned no usable types, the list stays empty, so the next onVisible fetches
        // again.
        if(leftTypes!=null&&leftTypes.size()>0){
            return;//已经有相关分类，不需要再获取
        }
        BaseClient.NetRequestParams param= BaseClient.NetRequestParams.getNetRequestParams();
        param.put("longitude","0");
        param.put("latitude","0");
        client.otherHttpRequest("http://203.0.113.10:8606/goodsController.do?getGoodsTypeList",param,new Response(){

            @Override
            public void onSuccess(Object res) {
                try {
                    // The reply must be a JSON array string; a parse error or a non-String result
                    // is caught below and reported with a debug toast.
                    List<IndustryItemType> items= new Gson().fromJson((String)res,new TypeToken<List<IndustryItemType>>(){}.getType());
                    List<IndustryItemType> newItems=new ArrayList<>();
                    for (int i = 0; i <items.size() ; i++) {
                        // Only top-level types that have children are kept, so every left entry
                        // has something on the right. A null child list is skipped like an empty
                        // one.
                        if (items.get(i).getItemTypes()!=null&&items.get(i).getItemTypes().size()>0){
                            newItems.add(items.get(i));
                        }
                    }
                    // The filtered list may be empty, in which case itemTypeLoadedCall clears both
                    // sides.
                    itemTypeLoadedCall(newItems);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showDebug(getActivity(), "数据异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String res) {
                // Shows the server's text when there is any, otherwise a generic network message.
                if (res != null && !"".equals(res)) {
                    ToastUtil.showDebug(getActivity(), res);
                } else {
                    ToastUtil.showDebug(getActivity(), "网络异常");
                }
            }
        });
    }

    /**
     * Loader for a wrapped reply: a code of 0 is required, and the response object with the key
     * body is passed to JsonUtil.getObj to read the type list. Replies with any other code are
     * dropped without a message.
     */
    void getTypes(){
        BaseClient.NetRequestParams param= BaseClient.NetRequestParams.getNetRequestParams();
        client.otherHttpRequest("http://203.0.113.10:8605/industryController/industryItemTypes",param,new Response(){

            @Override
            public void onSuccess(Object res) {
                try {
                    JSONObject json=new JSONObject((String)res);
                    // optInt returns 0 when the key is missing, so a reply without a code field is
                    // handled as a success.
                    if(json.optInt("code")==0){
                        Log.e("cqjf","industryItemTypes  "+(String)res);
                        List<IndustryItemType> types= JsonUtil.getObj(json.optJSONObject("response"),"body",new TypeToken<List<IndustryItemType>>(){});

                        itemTypeLoadedCall(types);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showDebug(getActivity(), "数据异常");
                }


            }

            @Override
            public void onFailure(HttpException e, String res) {
                if (res != null && !"".equals(res)) {
                    ToastUtil.showDebug(getActivity(), res);
                } else {
                    ToastUtil.showDebug(getActivity(), "网络异常");
                }
            }
        });
    }
    /**
     * Replaces the left list with the given types, selects the first one and refreshes the right
     * side. For null or empty input, any old selectLeftIndex is out of range for a list of size 0,
     * so setRight empties the right side as well.
     */
    public  void itemTypeLoadedCall(List<IndustryItemType> types){

        leftTypes.clear();
        if(types==null||types.size()<1){
            leftAdapter.notifyDataSetChanged();
            setRight();
            return;
        }
        leftTypes.addAll(types);
        // The selection is recorded twice: in the item flag that LeftAdapter draws from and in
        // selectLeftIndex, which setRight reads.
        leftTypes.get(0).setSelect(true);
        selectLeftIndex=0;
        leftAdapter.notifyDataSetChanged();
        setRight();

    }

    /**
     * 设置右边类型
     * */
    void setRight(){
        // Guards against -1 and against an index left over from a longer, earlier list.
        if(selectLeftIndex<0||selectLeftIndex>=leftTypes.size()){
            rightTypes.clear();
            rightAdapter.notifyDataSetChanged();
            return;
        }
        // For example, if the selected type has 4 children, rightTypes ends up holding those 4,
        // and RightAdapter reports one row.
        List<NewIndustryItemTypeChild> types= leftTypes.get(selectLeftIndex).getItemTypes();
        rightTypes.clear();
        if(types==null||types.size()<1){
            rightAdapter.notifyDataSetChanged();
            return;
        }
        rightTypes.addAll(types);
        rightAdapter.notifyDataSetChanged();

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_supply_type;
    }

    class LeftAdapter extends BaseGenericAdapter<IndustryItemType>{
        public LeftAdapter(Context context, List<IndustryItemType> list) {
            super(context, list);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup arg2) {
            if(convertView==null){
                convertView=View.inflate(getActivity(),R.layout.widget_left_itemtype_style,null);
            }
            IndustryItemType type= list.get(i);
            TextView name_txt= (TextView) convertView.findViewById(R.id.it_name);

            String val=type.getName();
            // Names longer than five characters are cut: a seven-character name shows its first
            // five characters followed by "...".
            if(val.length()>5){
                val=val.substring(0,5)+"...";
            }
            name_txt.setText(val);
            View select=convertView.findViewById(R.id.it_select);
            // Both branches set the colour, the marker and the background, because a recycled
            // convertView may still carry the other state.
            if(type.isSelect()){
                name_txt.setTextColor(selectItemTypeColor);
                select.setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(selectBgColor);

            }else {
                name_txt.setTextColor(defaultItemTypeColor);
                select.setVisibility(View.GONE);
                convertView.setBackgroundColor(defaultBgColor);
            }
            return convertView;
        }
    }
    /**
     * Shows at most one row: a panel titled with the selected left type's name, holding a grid of
     * all its children.
     */
    class RightAdapter extends BaseGenericAdapter<NewIndustryItemTypeChild>{
        /**
         * Holders are cached by position and reused instead of convertView, so the panel, its grid
         * and the grid adapter are created once and then only refreshed.
         */
        List<RightHolder> views=new ArrayList<RightHolder>();
        public RightAdapter(Context context, List<NewIndustryItemTypeChild> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // For example, 4 children give a count of 1 and no children give 0, so getView, which
            // reads leftTypes at selectLeftIndex, runs only when children exist.
            return list.size()>0?1:0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup arg2) {
            RightHolder holder;
            // Position 0 reuses the holder made on the first call, whatever convertView is passed
            // in.
            if(i<views.size()){
                 holder= views.get(i);
            }else {
                holder=new RightHolder();
                holder.init(context,View.inflate(context,R.layout.fragment_supply_type_right,null));
                views.add(holder);
            }
            holder.name_txt.setText(leftTypes.get(selectLeftIndex).getName());
            holder.refresh(list);
            return holder.rootView;
        }
    }
    /**
     * Fills grid cells with each child's name and picture, and acts as the single click listener
     * for every cell.
     */
    class RightTxtAdapter extends BaseGenericAdapter<NewIndustryItemTypeChild> implements View.OnClickListener {
        List<NewIndustryItemTypeChild> type=null;
        public RightTxtAdapter(Context context, List<NewIndustryItemTypeChild> list) {
            super(context, list);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup arg2) {
            if(convertView==null){
                convertView=View.inflate(getActivity(),R.layout.adapter_supply_headerbutton,null);
            }
            // The position is stored as a string tag so the shared onClick can tell which child
            // was tapped.
            convertView.setTag(String.valueOf(i));
            convertView.setOnClickListener(this);

            NewIndustryItemTypeChild item= list.get(i);
            Log.e(TAG,"type.getName()"+item.getName());

            TextView name_txt=  (TextView) convertView.findViewById(R.id.tv_title);
            name_txt.setText(item.getName());
            name_txt.setPadding(15,15,15,15);
            ImageView imageView=  (ImageView) convertView.findViewById(R.id.iv_image);
            ImageLoaders.display(getActivity(),imageView,item.getPic());
            return convertView;
        }

        @Override
        public void onClick(View v) {
            Object tag=v.getTag();
            if(tag==null)return;
            // For example, a tag of "3" selects the fourth child in this adapter's list.
            int i=Integer.parseInt(tag.toString());
            long typeId= list.get(i).getId(); //二级分类id
            Intent intent=new Intent(getActivity(), SupplyActivity.class);
            intent.putExtra("preType","0");
            // The first-level id is taken from whichever left row is selected at the moment of the
            // tap.
            intent.putExtra("firstItemTypeId", leftAdapter.getItem(selectLeftIndex).getId());//一级分类id
            intent.putExtra("secondItemTypeId", typeId);//二级分类id
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }
    /**
     * Holds one inflated right panel: its title view, its grid and the grid's adapter, which is
     * built over the holder's own types list.
     */
    class RightHolder {
        RightTxtAdapter adapter;
        GridView gridView;
        TextView name_txt;
        View rootView;
        List<NewIndustryItemTypeChild> types=new ArrayList<NewIndustryItemTypeChild>();
        public void init(Context context,View root) {
            rootView=root;
            adapter=new RightTxtAdapter(context,types);
            name_txt=(TextView) root.findViewById(R.id.type_name);
            gridView=(GridView)root.findViewById(R.id.s_grid);
            gridView.setAdapter(adapter);
        }
        /**
         * Copies the given children into types by clearing it and calling addAll, so the grid
         * shows the current selection; the passed list object itself is also stored in
         * adapter.type.
         */
        public void refresh(List<NewIndustryItemTypeChild> type){
            adapter.type=type;
            types.clear();
            types.addAll(type);
            adapter.notifyDataSetChanged();
        }
    }
}
