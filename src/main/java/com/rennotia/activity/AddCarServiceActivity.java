/*
 * Builds a service-order screen where the user picks a vehicle model from a right-side drawer and
 * types a plate number on popup keyboards. initView wires the drawer listener and click handlers,
 * then requests the brand list; its response fills a pinyin-sorted list with a letter side bar.
 * Tapping a brand requests that brand's model tree, which RefreshView draws one level at a time
 * until an item with signal 4 is picked into carTypeNameId and the label. Plate entry chains eight
 * slots through performClick, and every slot re-registers the single item listener on
 * NumberPlatesPopWindowns. The static mDrawerLayout, mDrawerLayoutIsOpen and the two keyboard
 * popups are shared by the drawer callbacks, the click handler and onKeyDown.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.rennotia.car.adapter.SortAdapter;
import com.rennotia.car.carbean.CarBrandBean;
import com.rennotia.car.view.CarSortModel;
import com.rennotia.car.view.PinyinComparator;
import com.rennotia.car.view.PinyinUtils;
import com.rennotia.car.view.SideBar;
import com.rennotia.utils.NumberPlatesPopWindowns;
import com.etop.plate.EtScanPlateActivity;
import com.etop.utils.PlateInfoConfig;
import com.etop.utils.UserIdUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 接车服务
 */
public class AddCarServiceActivity extends BaseActivity implements View.OnClickListener{

    /**
     * getAllAutoBrand sends its request through this shared client. initGetCatTypeDatas builds its
     * own local client for each model request.
     */
    BaseClient client = new BaseClient();
    @Bind(R.id.fl_car_type1)
    FrameLayout fl_car_type1;
    @Bind(R.id.fl_car_type2)
    FrameLayout fl_car_type2;
    @Bind(R.id.ll_activity_add_car_service)
    LinearLayout ll_activity_add_car_service;
    @Bind(R.id.right_drawer)
    LinearLayout right_drawer;
    /**
     * This field is static, so it holds the drawer of whichever instance was resumed last. Every
     * instance reads it from there.
     */
    public static DrawerLayout mDrawerLayout;
    //选择车型
    @Bind(R.id.tv_car_type_name)
    TextView tv_car_type_name;
    //重置结果
    @Bind(R.id.tv_left_menu_reset)
    TextView tv_left_menu_reset;
    //扫车牌照
    @Bind(R.id.img_scan_number_plates)
    ImageView img_scan_number_plates;

    /** 车牌号 **/
    @Bind(R.id.tv_number_plates1)
    TextView tv_number_plates1;
    @Bind(R.id.tv_number_plates2)
    TextView tv_number_plates2;
    @Bind(R.id.tv_number_plates3)
    TextView tv_number_plates3;
    @Bind(R.id.tv_number_plates4)
    TextView tv_number_plates4;

    @Bind(R.id.tv_number_plates5)
    TextView tv_number_plates5;
    @Bind(R.id.tv_number_plates6)
    TextView tv_number_plates6;
    @Bind(R.id.tv_number_plates7)
    TextView tv_number_plates7;
    @Bind(R.id.tv_number_plates8)
    TextView tv_number_plates8;

    /** 车牌点击 **/
    @Bind(R.id.ll_number_plates1)
    LinearLayout ll_number_plates1;
    @Bind(R.id.ll_number_plates2)
    LinearLayout ll_number_plates2;
    @Bind(R.id.ll_number_plates3)
    LinearLayout ll_number_plates3;
    @Bind(R.id.ll_number_plates4)
    LinearLayout ll_number_plates4;
    @Bind(R.id.ll_number_plates5)
    LinearLayout ll_number_plates5;
    @Bind(R.id.ll_number_plates6)
    LinearLayout ll_number_plates6;
    @Bind(R.id.ll_number_plates7)
    LinearLayout ll_number_plates7;
    @Bind(R.id.ll_number_plates8)
    LinearLayout ll_number_plates8;

    @Bind(R.id.vw_number_plates1)
    View vw_number_plates1;
    @Bind(R.id.vw_number_plates2)
    View vw_number_plates2;
    @Bind(R.id.vw_number_plates3)
    View vw_number_plates3;
    @Bind(R.id.vw_number_plates4)
    View vw_number_plates4;
    @Bind(R.id.vw_number_plates5)
    View vw_number_plates5;
    @Bind(R.id.vw_number_plates6)
    View vw_number_plates6;
    @Bind(R.id.vw_number_plates7)
    View vw_number_plates7;
    @Bind(R.id.vw_number_plates8)
    View vw_number_plates8;

    /** 选择车型 **/
    @Bind(R.id.ll_select_car_type)
    LinearLayout ll_select_car_type;



    /**
     * sideBar, dialog, adapter and sortListView make up the brand list inside the drawer. The side
     * bar jumps the list to a letter's first entry through adapter.getPositionForSection.
     */
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    /**
     * sourceDateList is null until the brand response arrives. setAdapter falls back to the
     * provinces resource only when it is still null.
     */
    private List<CarSortModel> sourceDateList;
    /** 车牌键盘 **/
    private NumberPlatesPopWindowns numberPlatesPopWindowns;
    /**
     * popupWindow is the keyboard from createPop and is shown only for the first plate slot.
     * popupNumberWindow, from createNumberPop, serves slots 2 to 8. The slot handlers dismiss one
     * before showing the other, so at most one of the two is open at a time.
     */
    private PopupWindow popupWindow ;

    private PopupWindow popupNumberWindow;
    private LayoutInflater mInflater;
    private ListView sortListView;

    /**
     * rlayout_car_ll is the container RefreshView empties and refills with each level of the model
     * tree.
     */
    private LinearLayout rlayout_car_ll;
    /**
     *     汽车品牌的ID
     * */
    private int carId;
    //当前的状态  true 说明是打开的
    private boolean mDrawerLayoutIsOpen = false;

    /**
     * This request code links the scan launch in onClick to the check in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * Sets up the screen: title and back button, the drawer reference, both keyboard popups, the
     * drawer's list views and all click listeners. It ends by starting the brand request, whose
     * callback finishes the list setup.
     */
    @Override
    public void initView() {
        setCenterTxt("接车开单");
        setLeftBack();

        // The drawer is looked up here as well as in onResume, because the drawer listener just
        // below needs it set before the first resume.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.base_drawer);

        // Both popups come from one NumberPlatesPopWindowns, which holds a single item listener.
        // That is why every plate slot replaces the listener when it opens.
        numberPlatesPopWindowns = new NumberPlatesPopWindowns(this);
        popupWindow = numberPlatesPopWindowns.createPop();
        popupNumberWindow = numberPlatesPopWindowns.createNumberPop();
        mInflater = LayoutInflater.from(this);

        rlayout_car_ll = (LinearLayout) findViewById(R.id.rlayout_car_ll);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sortListView = (ListView) findViewById(R.id.lv_drable_right);
        // This first adapter is built before any data exists. setAdapter replaces it once the
        // brand list is sorted, and the side bar and item clicks read whichever adapter is
        // current.
        adapter = new SortAdapter(this, sourceDateList);
        //抽屉监听事件
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                Log.i("drawer", "drawer的状态：" + newState);
            }

            @Override
            public void onDrawerSlide(View arg0, float slideOffset) {
                Log.i("drawer", slideOffset + "");
            }

            // Opening the drawer dismisses whichever keyboard popup is showing, so no keyboard
            // stays over the drawer. It also records the open state that onKeyDown reads.
            @Override
            public void onDrawerOpened(View arg0) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();

                }
                if (popupNumberWindow.isShowing()) {
                    popupNumberWindow.dismiss();

                }
                mDrawerLayoutIsOpen = true;
                Log.i("drawer", "抽屉被完全打开了！");
            }

            // Closing the drawer clears the open flag and puts the drawer back on the brand-list
            // pane. The next time it opens, it starts at brands even if a model pane was showing.
            @Override
            public void onDrawerClosed(View arg0) {
                mDrawerLayoutIsOpen = false;
                Log.i("drawer", "抽屉被完全关闭了！");
                //抽屉被关闭的时候，回到默认的界面
                fl_car_type1.setVisibility(View.VISIBLE);
                fl_car_type2.setVisibility(View.GONE);
            }
        });
        /** 车牌的点击事件 **/
        ll_number_plates1.setOnClickListener(this);
        // All eight plate slots share this activity's onClick, which picks the slot by view id.
        ll_number_plates2.setOnClickListener(this);
        ll_number_plates3.setOnClickListener(this);
        ll_number_plates4.setOnClickListener(this);
        ll_number_plates5.setOnClickListener(this);
        ll_number_plates6.setOnClickListener(this);
        ll_number_plates7.setOnClickListener(this);
        ll_number_plates8.setOnClickListener(this);

        //选择车型
        ll_select_car_type.setOnClickListener(this);
        tv_left_menu_reset.setOnClickListener(this);
        img_scan_number_plates.setOnClickListener(this);
        //获取汽车品牌列表
        getAllAutoBrand();
    }

    /**
     * 获取车辆品牌列表
     */
    private void getAllAutoBrand() {
        // Requests the brand list with parameter ty = 1. On success it copies the response into
        // sourceDateList and runs the list setup.
        BaseClient.NetRequestParams netRequestParams =BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("ty",  1);
        client.otherHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getAllAutoBrand", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object object) {
                Log.e("car", object.toString());
                try {
                    // The brands are read from the "brand" array inside the response's "obj"
                    // object. Any JSONException is only printed, and the list stays unset.
                    JSONObject obj = new JSONObject(object.toString());

                    List<CarSortModel> carTypeDatas = JsonUtil.getList(obj.getJSONObject("obj").toString(), "brand", new TypeToken<List<CarSortModel>>() {
                    });

                    List<CarSortModel> mSortList = new ArrayList<CarSortModel>();
                    ArrayList<String> mSections = new ArrayList<String>();
                    // Each parsed brand is copied field by field (name, logo, sort letter, id)
                    // into a new CarSortModel. The resulting list keeps the server's order until
                    // setAdapter sorts it.
                    for (int i = 0; i < carTypeDatas.size(); i++) {

                        CarSortModel model = new CarSortModel();

                        model.setName(carTypeDatas.get(i).getName());
                        model.setLogo(carTypeDatas.get(i).getLogo());
                        model.setSortLetters(carTypeDatas.get(i).getSortLetters());
                        model.setId(carTypeDatas.get(i).getId());
                        mSortList.add(model);
                    }
                    Collections.sort(mSections);
                    // sourceDateList is assigned before setAdapter runs, so setAdapter uses the
                    // server data and skips the provinces fallback. initDatas and initEvents run
                    // first so the side bar and the click listener are in place when the list
                    // appears.
                    sourceDateList = mSortList;
                    initDatas();
                    initEvents();
                    setAdapter();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
           public void onFailure(HttpException error, String msg) {
                // A failed brand request only shows a debug toast; the list keeps the empty
                // adapter from initView.
                ToastUtil.showDebug(AddCarServiceActivity.this, "获取车辆品牌列表失败，" + msg);
            }
        });
    }

    /**
     * Connects the side bar and the list. Touching a letter scrolls to its first brand, and
     * tapping a brand starts the model lookup.
     */
    private void initEvents() {
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection returns -1 when no brand starts with the touched letter.
                // In that case the list stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        // The tapped row is read from the adapter set by setAdapter, so position indexes the
        // pinyin-sorted list. The brand's id and name are stored, the drawer switches from the
        // brand pane (fl_car_type1) to the model pane (fl_car_type2), and the models for carId are
        // requested.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                carId = ((CarSortModel) adapter.getItem(position)).getId();
                carName = ((CarSortModel) adapter.getItem(position)).getName();
                fl_car_type1.setVisibility(View.GONE);
                fl_car_type2.setVisibility(View.VISIBLE);
                initGetCatTypeDatas();
            }
        });
    }

    /**
     * carTypeNameId holds the id of the chosen model leaf. The reset button sets it to "0".
     * carName holds the last tapped brand's name.
     */
    private String carTypeNameId;
    private String carName;

    /**
     * 获取车辆型号
     *
     */
    void  initGetCatTypeDatas() {
        // Requests the model tree for the brand in carId, so carId must be set before this runs.
        // On success the "obj" array is parsed into CarBrandBean items and handed to RefreshView.
        // A parse error shows a generic toast.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("id", carId);
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.10:8605/intelligentDirectory/getAutoSelectByBrand", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(object.toString());
                    List<CarBrandBean> carTypeDatas = JsonUtil.getObj(obj, "obj", new TypeToken<List<CarBrandBean>>() {
                    });
                    RefreshView(carTypeDatas);
                    Log.e("carById", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(AddCarServiceActivity.this, "异常");
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(AddCarServiceActivity.this, "获取车辆型号失败，" + msg);
            }
        });
    }
    /**
     * Draws one level of the model tree into rlayout_car_ll. An item with signal 2 becomes a
     * titled group whose own items are listed under it as tappable rows. Any other item becomes a
     * single tappable row. Tapping a row whose signal is 4 selects it: the drawer closes, the id
     * and name are stored and the container is emptied. Tapping any other row redraws the
     * container with that row's items. Example: [A(signal 2, items B(4), C(3)), D(4)] shows group
     * A with rows B and C, plus row D. Tapping C shows C's items, and tapping B ends the
     * selection.
     */
    void RefreshView(List<CarBrandBean> carTypeDatas){
        // Clearing first makes each call replace the previous level instead of adding to it.
        rlayout_car_ll.removeAllViews();
        for (final CarBrandBean carBrandBean : carTypeDatas) {
            if (carBrandBean.getSignal()==2){
                // The group view is inflated without attaching it, filled with its child rows, and
                // only then added to the container.
                View view = mInflater.inflate(R.layout.item_select_car_brand, rlayout_car_ll, false);
                TextView tv_car_name = (TextView) view.findViewById(R.id.tv_car_name);
                LinearLayout rlayout_car_item_ll = (LinearLayout) view.findViewById(R.id.rlayout_car_item_ll);
                tv_car_name.setText(carBrandBean.getName());
                for (final CarBrandBean carBrandItem : carBrandBean.getItems()){
                    View view2 = mInflater.inflate(R.layout.item_select_car_brand_item, rlayout_car_item_ll, false);
                    TextView tv_car_brand_name = (TextView) view2.findViewById(R.id.tv_car_brand_name);
                    tv_car_brand_name.setText(carBrandItem.getName());
                    tv_car_brand_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("carBrandBean","carBrandBean--->"+carBrandItem.getSignal());
                            // Signal 4 marks a final, selectable model. Lower levels are built
                            // only when a non-final row is tapped, not all in advance.
                            if (4==carBrandItem.getSignal()){
                                mDrawerLayout.closeDrawer(right_drawer);
                                carTypeNameId=carBrandItem.getId();
                                tv_car_type_name.setText(carBrandItem.getName());
                                rlayout_car_ll.removeAllViews();
                            }else {
                                RefreshView(carBrandItem.getItems());
                            }
                        }
                    });
                    rlayout_car_item_ll.addView(view2);
                }
                rlayout_car_ll.addView(view);
               }else {
                // A non-group item is shown as one row. Its click does the same leaf-or-descend
                // check as a child row inside a group.
                View view = mInflater.inflate(R.layout.item_select_car_brand_item, rlayout_car_ll, false);
                TextView tv_car_brand_name = (TextView) view.findViewById(R.id.tv_car_brand_name);
                tv_car_brand_name.setText(carBrandBean.getName());
                tv_car_brand_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("carBrandBean","carBrandBean--->"+carBrandBean.getSignal());
                          if (4==carBrandBean.getSignal()){
                              mDrawerLayout.closeDrawer(right_drawer);
                              carTypeNameId=carBrandBean.getId();
                              tv_car_type_name.setText(carBrandBean.getName());
                              rlayout_car_ll.removeAllViews();
                          }else {
                              RefreshView(carBrandBean.getItems());
                          }
                    }
                });
                rlayout_car_ll.addView(view);
             }
        }
    }


    /**
     * 为ListView填充数据
     */
    private void setAdapter() {
        // 根据a-z进行排序源数据
        if (sourceDateList == null) {
            // The provinces array is used only when no brand data has been assigned.
            sourceDateList = this.filledData(getResources().getStringArray(R.array.provinces));
        }
        // The list is sorted in place with PinyinComparator before the new adapter wraps it, so
        // list positions match the side bar's letter lookup.
        Collections.sort(sourceDateList, new PinyinComparator());
        adapter = new SortAdapter(this, sourceDateList);
        sortListView.setAdapter(adapter);
    }
    /**
     * 填充数据
     */
    private List<CarSortModel> filledData(String[] data) {
        // Builds sort models from plain names: each name's pinyin gives an upper-case first
        // letter, and the sorted set of distinct letters is pushed to the side bar as its index.
        List<CarSortModel> mSortList = new ArrayList<CarSortModel>();
        ArrayList<String> mSections = new ArrayList<String>();

        for (int i = 0; i < data.length; i++) {
            CarSortModel sortModel = new CarSortModel();
            sortModel.setName(data[i]);
            String pinyin = PinyinUtils.getPingYin(data[i]);
            // The sort letter is the first character of getPingYin's result, upper-cased. For
            // example, a result of "beijing" gives "B".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // Only a single letter A to Z becomes a sort letter. Names whose first character is
            // anything else get no sort letter and add no section.
            if (sortString.matches("[A-Z]")) {//正则表达式
                sortModel.setSortLetters(sortString.toUpperCase());
                // The contains check keeps each letter once, so ten names starting with B still
                // add a single "B" to the index.
                if (!mSections.contains(sortString))
                    mSections.add(sortString);
            }
            mSortList.add(sortModel);
        }
        Collections.sort(mSections);
        sideBar.setIndexText(mSections);
        return mSortList;

    }
    /**
     * Gives the side bar the overlay text view that shows the letter being touched.
     */
    private void initDatas() {
        sideBar.setTextView(dialog);
    }

    @Override
    public void onClick(View v) {
         // One handler serves the drawer toggle, reset, scan and all eight plate slots, chosen by
         // view id.
         int vid = v.getId();
        switch (vid) {
            /** 选择车型 **/
            case R.id.ll_select_car_type:
                // Toggles the drawer that opens from the END edge: closeDrawers if it is open,
                // openDrawer otherwise.
                if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    /**关闭侧滑**/
                    mDrawerLayout.closeDrawers();

                } else {
                    /*** 打开侧滑栏**/
                    mDrawerLayout.openDrawer(Gravity.END);
                }
                break;
            //重置结果
            case R.id.tv_left_menu_reset:
                // Reset returns the drawer to the brand pane and sets the chosen model id to "0".
                // The label text is left as it is.
                fl_car_type1.setVisibility(View.VISIBLE);
                fl_car_type2.setVisibility(View.GONE);
                carTypeNameId="0";
                break;
            //扫车牌照
            case R.id.img_scan_number_plates:
                UserIdUtil.setUserId("YOUR_ETOP_USER_ID");
                // Starts the plate-scanning screen with a default PlateInfoConfig. Its result
                // comes back to onActivityResult under REQUEST_CODE.
                Intent intent = new Intent(this, EtScanPlateActivity.class);
                intent.putExtra("plateConfig", new PlateInfoConfig());
                startActivityForResult(intent, REQUEST_CODE);

                break;
            /** 输入车牌号  第一步 **/
            case R.id.ll_number_plates1:

                // Slot 1 uses popupWindow and the other slots use popupNumberWindow, so the other
                // keyboard is dismissed first. Then underline 1 is highlighted and the keyboard is
                // shown at the bottom of the root layout.
                if (popupNumberWindow.isShowing()) {
                    popupNumberWindow.dismiss();
                }
                initNumberView(vw_number_plates1);
                if (popupWindow==null){
                    ToastManager.showShortText(this, "正在加载车辆键盘，请稍后再试");
                    return;
                }
                popupWindow.showAtLocation((View) findViewById(R.id.ll_activity_add_car_service), Gravity.BOTTOM, 0, 0);
                // The listener is replaced each time a slot opens, so keys always go to the slot
                // opened last. The key string "dismiss" closes the keyboard and "delete" clears
                // this slot. Any other key is written into slot 1, and a click on slot 2 moves
                // input there.
                numberPlatesPopWindowns.setOnItemClickListener(new NumberPlatesPopWindowns.OnItemClickListener() {
                    @Override
                    public void onItemClick(String s) {
                        if (s.equals("dismiss")) {
                            popupWindow.dismiss();
                        } else if (s.equals("delete")) {
                            tv_number_plates1.setText("");
                        } else {
                            popupWindow.dismiss();
                            tv_number_plates1.setText(s);
                            // performClick runs this same onClick for slot 2. That swaps in the
                            // second keyboard, moves the highlight and re-binds the listener to
                            // tv_number_plates2.
                            ll_number_plates2.performClick();
                        }
                    }
                });
                break;
            /** 输入车牌号  第二步 **/
            case R.id.ll_number_plates2:
                // Slots 2 to 8 follow one pattern. They highlight their underline, dismiss
                // popupWindow, show popupNumberWindow and bind the listener to their own text. A
                // key fills the slot and clicks the next one; "delete" clears the slot and clicks
                // the previous one. Example: a key in slot 3 sets tv_number_plates3, then clicking
                // slot 4 highlights vw_number_plates4 and routes the next key to
                // tv_number_plates4.
                initNumberView(vw_number_plates2);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                if (popupNumberWindow == null) {
                    ToastManager.showShortText(this, "正在加载车辆键盘，请稍后再试");
                    return;
                }
                popupNumberWindow.showAtLocation((View) findViewById(R.id.ll_activity_add_car_service), Gravity.BOTTOM, 0, 0);
                numberPlatesPopWindowns.setOnItemClickListener(new NumberPlatesPopWindowns.OnItemClickListener() {
                    @Override
                    public void onItemClick(String s) {
                        if (s.equals("dismiss")) {
                            popupNumberWindow.dismiss();
                        } else if (s.equals("delete")) {
                            tv_number_plates2.setText("");
                            // Deleting in slot 2 clicks slot 1, which closes the second keyboard
                            // and shows the first one again.
                            ll_number_plates1.performClick();
                        } else {
                            tv_number_plates2.setText(s);
                            ll_number_plates3.performClick();
                        }
                    }
                });
                break;
            /** 输入车牌号  第三步 **/
            case R.id.ll_number_plates3:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                initNumberView(vw_number_plates3);
                if (popupNumberWindow == null) {
                    ToastManager.showShortText(this, "正在加载车辆键盘，请稍后再试");
                    return;
                }
                popupNumberWindow.showAtLocation((View) findViewById(R.id.ll_activity_add_car_service), Gravity.BOTTOM, 0, 0);
                numberPlatesPopWindowns.setOnItemClickListener(new NumberPlatesPopWindowns.OnItemClickListener() {
                    @Override
                    public void onItemClick(String s) {
                        if (s.equals("dismiss")) {

                            popupNumberWindow.dismiss();
                        } else if (s.equals("delete")) {
                            tv_number_plates3.setText("");
                            ll_number_plates2.performClick();
                        } else {
                            tv_number_plates3.setText(s);
                            ll_number_plates4.performClick();
                        }
                    }
                });
                break;
            /** 输入车牌号  第四步 **/
            case R.id.ll_number_plates4:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                initNumberView(vw_number_plates4);
                if (popupNumberWindow == null) {
                    ToastManager.showShortText(this, "正在加载车辆键盘，请稍后再试");
                    return;
                }
                popupNumberWindow.showAtLocation((View) findViewById(R.id.ll_activity_add_car_service), Gravity.BOTTOM, 0, 0);
                numberPlatesPopWindowns.setOnItemClickListener(new NumberPlatesPopWindowns.OnItemClickListener() {
                    @Override
                    public void onItemClick(String s) {
                        if (s.equals("dismiss")) {

                            popupNumberWindow.dismiss();
                        } else if (s.equals("delete")) {
                            tv_number_plates4.setText("");
                            ll_number_plates3.performClick();
                        } else {
                            tv_number_plates4.setText(s);
                            ll_number_plates5.performClick();
                        }
                    }
                });
                break;
            /** 输入车牌号  第五步 **/
            case R.id.ll_number_plates5:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                initNumberView(vw_number_plates5);
                if (popupNumberWindow == null) {
                    ToastManager.showShortText(this, "正在加载车辆键盘，请稍后再试");
                    return;
                }
                popupNumberWindow.showAtLocation((View) findViewById(R.id.ll_activity_add_car_service), Gravity.BOTTOM, 0, 0);
                numberPlatesPopWindowns.setOnItemClickListener(new NumberPlatesPopWindowns.OnItemClickListener() {
                    @Override
                    public void onItemClick(String s) {
                        if (s.equals("dismiss")) {
                            popupNumberWindow.dismiss();
                        } else if (s.equals("delete")) {
                            tv_number_plates5.setText("");
                            ll_number_plates4.performClick();
                        } else {
                            tv_number_plates5.setText(s);
                            ll_number_plates6.performClick();
                        }
                    }
                });
                break;
            /** 输入车牌号  第六步 **/
            case R.id.ll_number_plates6:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                initNumberView(vw_number_plates6);
                if (popupNumberWindow == null) {
                    ToastManager.showShortText(this, "正在加载车辆键盘，请稍后再试");
                    return;
                }
                popupNumberWindow.showAtLocation((View) findViewById(R.id.ll_activity_add_car_service), Gravity.BOTTOM, 0, 0);
                numberPlatesPopWindowns.setOnItemClickListener(new NumberPlatesPopWindowns.OnItemClickListener() {
                    @Override
                    public void onItemClick(String s) {
                        if (s.equals("dismiss")) {

                            popupNumberWindow.dismiss();
                        } else if (s.equals("delete")) {
                            tv_number_plates6.setText("");
                            ll_number_plates5.performClick();
                        } else {
                            tv_number_plates6.setText(s);
                            ll_number_plates7.performClick();
                        }
                    }
                });
                break;
            /** 输入车牌号  第七步 **/
            case R.id.ll_number_plates7:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                initNumberView(vw_number_plates7);
                if (popupNumberWindow == null) {
                    ToastManager.showShortText(this, "正在加载车辆键盘，请稍后再试");
                    return;
                }
                popupNumberWindow.showAtLocation((View) findViewById(R.id.ll_activity_add_car_service), Gravity.BOTTOM, 0, 0);
                numberPlatesPopWindowns.setOnItemClickListener(new NumberPlatesPopWindowns.OnItemClickListener() {
                    @Override
                    public void onItemClick(String s) {
                        if (s.equals("dismiss")) {
                            popupNumberWindow.dismiss();
                        } else if (s.equals("delete")) {
                            tv_number_plates7.setText("");
                            ll_number_plates6.performClick();
                        } else {
                            tv_number_plates7.setText(s);
                            ll_number_plates8.performClick();
                        }
                    }
                });
                break;
            /** 输入车牌号  第八步 **/
            case R.id.ll_number_plates8:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                initNumberView(vw_number_plates8);
                if (popupNumberWindow == null) {
                    ToastManager.showShortText(this, "正在加载车辆键盘，请稍后再试");
                    return;
                }
                popupNumberWindow.showAtLocation((View) findViewById(R.id.ll_activity_add_car_service), Gravity.BOTTOM, 0, 0);
                numberPlatesPopWindowns.setOnItemClickListener(new NumberPlatesPopWindowns.OnItemClickListener() {
                    @Override
                    public void onItemClick(String s) {
                        if (s.equals("dismiss")) {
                            popupNumberWindow.dismiss();
                        } else if (s.equals("delete")) {
                            tv_number_plates8.setText("");
                            ll_number_plates7.performClick();
                        } else {
                            // Slot 8 has no next slot: a key fills it and closes the keyboard,
                            // which ends the plate entry.
                            popupNumberWindow.dismiss();
                            tv_number_plates8.setText(s);
                        }
                    }
                });
                break;
        }

    }
    /**
     * 识别车牌
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for REQUEST_CODE with a data intent are handled, and each string in the
        // "listResult" extra is only logged.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> listResult = data.getStringArrayListExtra("listResult");
            for (int i = 0; i < listResult.size(); i++) {
                Log.e("listResult",listResult.get(i));
            }

        }

    }

    /**
     * Resets all eight underline views to font_color_aa, then colours the given view blue1. When
     * the argument is one of the eight, exactly one underline shows the active slot.
     */
    void initNumberView(View view) {
        vw_number_plates1.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        vw_number_plates2.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        vw_number_plates3.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        vw_number_plates4.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        vw_number_plates5.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        vw_number_plates6.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        vw_number_plates7.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        vw_number_plates8.setBackgroundColor(getResources().getColor(R.color.font_color_aa));
        view.setBackgroundColor(getResources().getColor(R.color.blue1));
    }

    @Override
    public int getContentViewId() {
        // The base activity inflates this layout, which must hold every view the binder looks up.
        return R.layout.activity_add_car_service;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume points the static field at this instance's drawer, so it always refers to
        // the drawer of the activity resumed most recently.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.base_drawer);
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still refers to this instance's drawer. A newer
        // instance that has since resumed keeps its reference.
        if (mDrawerLayout == findViewById(R.id.base_drawer)) {
            mDrawerLayout = null;
        }
        super.onDestroy();
    }

    // 重写（复写）onKeyDown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back, while the drawer is open, first steps from the model pane back to the brand pane,
        // then on the next press closes the drawer. With the drawer shut, back finishes the
        // activity. For the back key, super.onKeyDown is never called and false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键   onKeyDown()");
            if (mDrawerLayoutIsOpen) {
                if (fl_car_type1.getVisibility()==View.GONE){
                    fl_car_type1.setVisibility(View.VISIBLE);
                    fl_car_type2.setVisibility(View.GONE);
                }else {
                    mDrawerLayout.closeDrawer(right_drawer);
                }

            }else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
