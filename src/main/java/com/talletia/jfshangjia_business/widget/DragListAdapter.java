/*
 * Supplies rows for a reorderable list of either menu categories ("menuType") or menu items
 * ("menu"), chosen by the type string passed to the constructor. It keeps two lists: list is what
 * the rows show, and mCopyList is a working copy. copyList fills the copy, exchangeCopy rearranges
 * it during a drag, and pastList writes it back. Each exchangeCopy rebuilds confirmInfo, a JSON
 * array of ids with 1-based sort numbers, which updata posts to the server. Setters receive the
 * hidden row index, the direction flag and the row height, and getView uses them to blank the
 * dragged row and slide its neighbours.
 */
package com.talletia.jfshangjia_business.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.domain.MenuBean;
import com.bh.biz.domain.StoreMenuTypeBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DragListAdapter extends BaseAdapter {

    private static final String TAG = "DragListAdapter";

    private Context context;

    /**
     * Raw List holding StoreMenuTypeBean or MenuBean objects according to type; getView casts each
     * item without checking its class.
     */
    private List list;
    private JSONArray jsonArray ;
    private BaseActivity activity;
    private BaseClient client;

    private String type = "";
    public  boolean isHidden;
    /**
     * Row left blank while it is being dragged; -1 matches no row.
     */
    private int invisilePosition = -1;//点击时隐藏的item位置
    private boolean isChanged = true;//更换列表数据
    /**
     * When true, the blanked row shows its content again.
     */
    private boolean ShowItem=false;//拖动时候是否显示隐藏item
    private int height;//交换的时候记录的高度值
    /**
     * Holds the last JSON built by dataLocation; it stays "" if no exchangeCopy has run, and
     * updata sends it unchanged.
     */
    private String confirmInfo="";   //操作后得到的排序信息

    private List mCopyList = new ArrayList();

    public DragListAdapter(Context context, List list, String activityType,BaseActivity activity){
        this.context = context;
        this.activity  = activity;
        this.list = list;
        type=activityType;
        client = new BaseClient();
    }

    public void showDropItem(boolean showItem){
        this.ShowItem=showItem;
    }
    public void setInvisiblePosition(int position){
        invisilePosition = position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        // For both known types, a new row is inflated on every call and convertView is ignored;
        // any other type returns convertView unchanged.
        View view = null;
        //menuType窗口样式

        if(type.equals("menuType")){
            view = LayoutInflater.from(context).inflate(R.layout.drag_list_item,null);
            TextView menuTypeName = (TextView) view.findViewById(R.id.tv_menuTypeName);
            TextView menuTypeCount = (TextView) view.findViewById(R.id.tv_menuTypeCount);
            ImageView iV_sortImg = (ImageView) view.findViewById(R.id.iv_sortImg);

            StoreMenuTypeBean bean = (StoreMenuTypeBean) list.get(position);
            menuTypeName.setText(bean.getName());
            menuTypeCount.setText(bean.getCount_sum() + "个菜品");

            // Only the row's child views are hidden, so the row keeps its height and leaves an
            // empty slot in the list.
            if (isChanged && position == invisilePosition&&!ShowItem) {
                view.findViewById(R.id.tv_menuTypeName).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.iv_sortImg).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.tv_menuTypeCount).setVisibility(View.INVISIBLE);
            }
        }else if(type.equals("menu")){
            view = LayoutInflater.from(context).inflate(R.layout.drag_menu_list_item, null);
            ImageView ivMenuImg = (ImageView)view.findViewById(R.id.iv_menuImg);
            TextView  tvMenuName = (TextView)view.findViewById(R.id.tv_menuName);
            TextView  tvMenuPrice = (TextView)view.findViewById(R.id.tv_menuPrice);
            TextView  tv_menuStatus = (TextView) view.findViewById(R.id.tv_menuStatus);
            ImageView iV_sortImg = (ImageView) view.findViewById(R.id.iv_sortImg);

            MenuBean bean = (MenuBean)list.get(position);

            ImageLoaders.display(context,ivMenuImg,bean.getImage(),R.drawable.app_logo);       //图片url
            tvMenuName.setText(bean.getName());
            tvMenuPrice.setText("¥" + bean.getPrice());
            // equals is called on getDisplay(), so every MenuBean needs a non-null display value;
            // "Y" shows the on-shelf label and anything else shows the off-shelf one.
            if(bean.getDisplay().equals("Y")){
                tv_menuStatus.setText("上架中");
            }else{
                tv_menuStatus.setText("已下架");
            }
            if (isChanged && position == invisilePosition&&!ShowItem) {
                view.findViewById(R.id.iv_menuImg).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.tv_menuName).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.tv_menuPrice).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.tv_menuStatus).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.iv_sortImg).setVisibility(View.INVISIBLE);
            }
        }else{
            view = convertView;
        }

        // 设置动画
        if(lastFlag !=-1){
            if(lastFlag ==1){
                //图标向上
                if(position>invisilePosition){
                    view.startAnimation(getFromSelfAnimation(0, -height));

                }
            }else if(lastFlag==0){

                //下
                if (position < invisilePosition) {
                    view.startAnimation(getFromSelfAnimation(0, height));

                }
            }
        }
        return view;
    }


    //列表数据改变
    public void exchange(int startPosition, int endPosition) {
        Log.e("------", "exchange");

        // Inserting before removing keeps the indexes right. Moving from 1 to 3 in [A,B,C,D,E]
        // adds B at 4, giving [A,B,C,D,B,E], and removing index 1 leaves [A,C,D,B,E]. Moving from
        // 3 to 1 adds D at 1 and removes the old copy, now at 4, giving [A,D,B,C,E]. endPosition
        // must be smaller than the list size.
        Object o = getItem(startPosition);//记录下要替换的项
        if (startPosition < endPosition) {
            list.add(endPosition + 1, o);
            list.remove(startPosition);
        } else {

            list.add(endPosition, o);
            list.remove(startPosition + 1);
        }
        isChanged = true;


    }

    //拖动过程中，项跟着移动
    public void exchangeCopy(int startPosition, int endPosition) {
        Log.e("------", "exchangeCopy");
        Log.e("--exchangeCopy--","startPosition:"+startPosition+"------>"+"endPosition:"+endPosition);
        // Does the same move as exchange but on mCopyList, which copyList has to fill first; the
        // displayed list stays as it is until pastList runs.
        Object o = getCopyItem(startPosition);//记录下要替换的项
        if (startPosition < endPosition) {
            mCopyList.add(endPosition + 1, o);
            mCopyList.remove(startPosition);
        } else {

            mCopyList.add(endPosition, o);
            mCopyList.remove(startPosition + 1);
        }
        isChanged = true;

        // dataLocation does not use the two positions; it rebuilds the whole order from mCopyList.
        confirmInfo = dataLocation(startPosition, endPosition);   //得到发送服务器的参数值

    }



    //记录换位信息，生成发送服务器的参数
    public String dataLocation(int startId, int endId){
        // Sort numbers follow list order starting at 1: categories with ids 5 and then 9 give
        // [{"id":5,"sortNum":1,"merchantId":…},{"id":9,"sortNum":2,…}]. Menu items use "menuSort"
        // and carry no merchantId, and any other type returns "".
        String param="";
        if(type.equals("menuType")){
            try {
                jsonArray = new JSONArray();
                for(int i=0;i<mCopyList.size();i++){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", ((StoreMenuTypeBean) mCopyList.get(i)).getId());
                    jsonObject.put("sortNum", i+1);
                    jsonObject.put("merchantId", App.user.getMerchantId());
                    jsonArray.put(jsonObject);
                }
                param = jsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if(type.equals("menu")){

            try {
                jsonArray = new JSONArray();
                for(int i=0;i<mCopyList.size();i++){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", ((MenuBean) mCopyList.get(i)).getId());
                    jsonObject.put("menuSort", i+1);
                    jsonArray.put(jsonObject);
                }
                param = jsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
        }
        return param;
    }


    //提交排序结果
    public void updata(){
        // Categories send the JSON as "IDs"; menu items send it as "menuIds" together with the
        // merchant id. If the reply's success flag is true, the hosting activity finishes, and the
        // reply's msg is shown as a toast either way. Transport failures are ignored.
        BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
        String url="";
        if (type.equals("menuType")) {

            netRequestParams.put("IDs", confirmInfo);
            url = "/ci/offerClassify.do?updateDishSort";

        }else if(type.equals("menu")){

            netRequestParams.put("merchantId", Integer.valueOf(App.getMerchantId()));
            netRequestParams.put("menuIds", confirmInfo);
            url = "/ci/menupackage.do?sortList";

        }

        client.httpRequest(context, "http://203.0.113.10:8600" + url, netRequestParams, new Response() {
            @Override
            public void onSuccess(Object responseInfo) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.toString());

                    if(jsonObject.optBoolean("success")){
                        activity.finish();
                    }
                    ToastManager.makeToast(context,jsonObject.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });


    }

    public Object getCopyItem(int i){
        return this.mCopyList.get(i);

    }


    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    //当拖动放下时，list列表数据重新排列
    public void addDragItem(int item ,Object o){
        Log.i(TAG, "start" + item);

        // Replaces the element at item with o, so the list size stays the same.
        Object tempFile = list.get(item);
        list.remove(item);
        list.add(item,o);

    }

    /**
     * Copies list into mCopyList; call this before a drag so that exchangeCopy and getCopyItem
     * work on current data.
     */
    public void copyList(){
        mCopyList.clear();
        for(int i=0;i<list.size();i++){
            mCopyList.add(list.get(i));
        }
    }

    /**
     * Writes the rearranged copy back into the displayed list; this method does not call
     * notifyDataSetChanged.
     */
    public void pastList(){
        list.clear();
        for(int i=0;i<mCopyList.size();i++){
            list.add(mCopyList.get(i));
        }
    }

    private boolean isSameDragDirection = true;

    public void setIsSameDragDirection(boolean isSame){
        this.isSameDragDirection = isSame;
    }

    /**
     * Drag direction read by getView: 1 is up, 0 is down and -1 is none.
     */
    private int lastFlag = -1;

    public void setLastFlag(int flag){
        this.lastFlag = flag;
    }

    //设置每一项的高度
    public void setHeight(int h) {
        // Pixel distance each neighbouring row slides in getView's animations.
        height = h;
    }
    private int dragPosition = -1;
    public void setCurrentDragPosition(int position){
        this.dragPosition = position;
    }

    //表格逐个交换，动画效果
    public Animation getFromSelfAnimation(int x, int y) {
        // Moves the view from its own position to an absolute pixel offset (x, y) in 100 ms, and
        // fillAfter keeps it at that offset once the animation ends. The second setInterpolator
        // call replaces the first, so the motion only accelerates.
        TranslateAnimation go = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, x,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, y);
        go.setInterpolator(new AccelerateDecelerateInterpolator());
        go.setFillAfter(true);

        go.setDuration(100);
        go.setInterpolator(new AccelerateInterpolator());
        return go;
    }

    //表格逐个交换，动画效果
    public Animation getToSelfAnimation(int x, int y) {
        // Mirror of getFromSelfAnimation: the view starts displaced by (x, y) pixels and slides
        // back to its own position.
        TranslateAnimation go = new TranslateAnimation(
                Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, y, Animation.RELATIVE_TO_SELF, 0.0f);
        go.setInterpolator(new AccelerateDecelerateInterpolator());
        go.setFillAfter(true);
        go.setDuration(100);
        go.setInterpolator(new AccelerateInterpolator());
        return go;
    }


}
