/*
 * Builds a three-wheel province, city and district picker from an area tree cached as JSON under
 * "areaList". Construction parses that tree into a province list and two maps keyed by code: the
 * cities of each province and the districts of each city. Once the layout is inflated, each wheel
 * is filled through the CitycodeUtil singleton, starting at the first province and its first city.
 * When a wheel stops on a new index, the wheels below it are reloaded and reset to their first
 * entry, and the chosen district code is updated. Each stop then posts a message through the
 * handler to the registered OnSelectingListener, and callers read the result with
 * getCity_code_string and getCity_string.
 */
package com.bh.biz.city;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bh.biz.App;
import com.bh.biz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPicker extends LinearLayout {
    private static ArrayList<String> province_list_code = new ArrayList<String>();
    private static ArrayList<String> city_list_code = new ArrayList<String>();
    private static ArrayList<String> couny_list_code = new ArrayList<String>();
    private ScrollerNumberPicker provincePicker;
    private ScrollerNumberPicker cityPicker;
    private ScrollerNumberPicker counyPicker;
    /**
     * Last index each wheel settled on; -1 means none yet, so the first endSelect on the province
     * or city wheel always counts as a change.
     */
    private int tempProvinceIndex = -1;
    private int temCityIndex = -1;
    private int tempCounyIndex = -1;
    private Context context;
    private static final int REFRESH_VIEW = 0x001;
    private CitycodeUtil citycodeUtil;
    private String city_string;
    /**
     * Filled in the constructor; city_map maps a province code to its cities, and couny_map maps a
     * city code to its districts.
     */
    private List<Cityinfo> province_list = new ArrayList<Cityinfo>();
    private HashMap<String, List<Cityinfo>> city_map = new HashMap<String, List<Cityinfo>>();
    private HashMap<String, List<Cityinfo>> couny_map = new HashMap<String, List<Cityinfo>>();
    /**
     * Set to the first district whenever an upper wheel changes, and to the picked district's code
     * when the district wheel changes; null if the utility's district code list is empty.
     */
    private String city_code_string;// 地区选择的结果之一 区县编码
    private OnSelectingListener onSelectingListener;
    /**
     * Created on the constructing thread, so selected(true) runs from that thread's looper after
     * the current endSelect has returned.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_VIEW:
                    if (onSelectingListener != null)
                        onSelectingListener.selected(true);
                    break;
            }
        }
    };

    public CityPicker(Context context) {
        super(context);
        this.context = context;
        // The tree is parsed here, so the data is ready before onFinishInflate fills the wheels
        // from it.
        getaddressinfoForHttp();
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getaddressinfoForHttp();
    }


    /**
     * 获取地址信息
     */
    public void getaddressinfoForHttp()
    {
        String holderInfoStr = App.getData("areaList");
        // With no cached area tree, the list and maps stay empty.
        if (TextUtils.isEmpty(holderInfoStr))
        {
            return;
        }
        String cityName = "";
        String cityCode = "";
        String couny_Name = "";
        String couny_Code = "";
        String province_Code = "";

        try {
            // Expects
            // {"province":[{"code","name","city":[{"code","name","district":[{"code","name"}]}]}]}.
            JSONObject obj = new JSONObject(holderInfoStr);
            JSONArray list = obj.getJSONArray("province");
            for (int i = 0; i < list.length(); i++) {
                // obj is reused at every level; each child array is read from it before the inner
                // loop reassigns it, so that order must be kept.
                obj = list.getJSONObject(i);
                province_Code = obj.getString("code");
                Cityinfo cityinfo_province = new Cityinfo();
                cityinfo_province.setId(obj.getString("code"));
                cityinfo_province.setCity_name(obj.getString("name"));
                province_list.add(cityinfo_province);
                province_list_code.add(province_Code);

                JSONArray city = obj.getJSONArray("city");
                List<Cityinfo> city_list = new ArrayList<Cityinfo>();
                for (int j = 0; j < city.length(); j++) {
                    obj = city.getJSONObject(j);
                    Cityinfo cityinfo = new Cityinfo();
                    cityCode = obj.getString("code");
                    cityinfo.setId(cityCode);
                    cityName = obj.getString("name");
                    cityinfo.setCity_name(cityName);
                    city_list.add(cityinfo);
                    city_list_code.add(cityCode);

                    JSONArray couny = obj.getJSONArray("district");
                    List<Cityinfo> couny_list = new ArrayList<Cityinfo>();
                    for (int c = 0; c < couny.length(); c++) {
                        obj = couny.getJSONObject(c);
                        Cityinfo cityinfo_couny = new Cityinfo();
                        couny_Code = obj.getString("code");
                        cityinfo_couny.setId(couny_Code);
                        couny_Name = obj.getString("name");
                        cityinfo_couny.setCity_name(couny_Name);
                        couny_list.add(cityinfo_couny);
                        couny_list_code.add(couny_Code);
                    }
                    // Keyed by city code, so two cities with the same code would leave only the
                    // last district list.
                    couny_map.put(cityCode, couny_list);
                }
                // Keyed by province code; a repeated code keeps only the last province's city
                // list.
                city_map.put(province_Code, city_list);
            }
        } catch (JSONException e) {
            // A malformed entry stops parsing, but entries already added stay, so the picker may
            // show only part of the tree.
            Log.i("CityPicker", "JSONException=" + e.getMessage());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
        citycodeUtil = CitycodeUtil.getSingleton();
        provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
        cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
        counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);
        // The wheel shows names from province_list through the utility, and a wheel position is
        // then used as an index into the utility's code lists.
        provincePicker.setData(citycodeUtil.getProvince(province_list));
        provincePicker.setDefault(0);
        // Initial state is the first province, its first city and that city's first district, with
        // city_code_string set to that district's code.
        cityPicker.setData(citycodeUtil.getCity(city_map, citycodeUtil.getProvince_list_code().get(0)));// 省级默认第一个省份
        cityPicker.setDefault(0);
        counyPicker.setData(citycodeUtil.getCouny(couny_map, citycodeUtil.getCity_list_code().get(0)));// 城市默认第一个城市
        counyPicker.setDefault(0);
        city_code_string = firstCounyCode();
        tempCounyIndex = 0;
        provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (text.equals("") || text == null)
                    return;
                // Only a change of index reloads the lower wheels; stopping again on the same
                // province still notifies the listener.
                if (tempProvinceIndex != id) {
                    String selectedText = cityPicker.getSelectedText();
                    String selcetAreaText = counyPicker.getSelectedText();
                    // The reload is skipped when either lower wheel shows no text, but the new
                    // index is still recorded below.
                    if (selectedText == null || selectedText.equals(""))
                        return;
                    if (selcetAreaText == null || selcetAreaText.equals(""))
                        return;
                    // The province code at position id selects the cities; the districts come from
                    // the first code in the utility's city code list, and the district wheel
                    // restarts at 0.
                    cityPicker.setData(citycodeUtil.getCity(city_map, citycodeUtil.getProvince_list_code().get(id)));// 获取相应的市级
                    cityPicker.setDefault(0);
                    counyPicker.setData(citycodeUtil.getCouny(couny_map, citycodeUtil.getCity_list_code().get(0)));// 获取县级
                    counyPicker.setDefault(0);
                    city_code_string = firstCounyCode();
                    tempCounyIndex = 0;

                    int lastIndex = Integer.valueOf(provincePicker.getListSize());

                    if (id > lastIndex) {
                        provincePicker.setDefault(lastIndex);
                    }
                }
                // Example: the first stop at index 3 sees -1 != 3, reloads the cities for province
                // 3 and stores 3, so a later stop at 3 only notifies.
                tempProvinceIndex = id;
                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (text.equals("") || text == null) {
                    return;
                }
                if (temCityIndex != id) {
                    String selectedText = provincePicker.getSelectedText();
                    String selcetAreaText = counyPicker.getSelectedText();
                    if (selectedText == null || selectedText.equals(""))
                        return;
                    if (selcetAreaText == null || selcetAreaText.equals(""))
                        return;
                    // The city code at position id picks the districts; the province wheel is left
                    // as it is.
                    counyPicker.setData(citycodeUtil.getCouny(couny_map, citycodeUtil.getCity_list_code().get(id)));
                    counyPicker.setDefault(0);
                    city_code_string = firstCounyCode();
                    tempCounyIndex = 0;
                    int lastIndex = Integer.valueOf(cityPicker.getListSize());
                    if (id > lastIndex) {
                        cityPicker.setDefault(lastIndex);
                    }
                }
                temCityIndex = id;
                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        counyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (text.equals("") || text == null){
                    return;
                }
                if (tempCounyIndex != id) {
                    String selectedText = provincePicker.getSelectedText();
                    String selectedCityText = cityPicker.getSelectedText();
                    if (selectedText == null || selectedText.equals("")) {
                        return;
                    }
                    if (selectedCityText == null || selectedCityText.equals("")) {
                        return;
                    }
                    // The district code at position id becomes the result; no wheel is reloaded at
                    // this level.
                    city_code_string = citycodeUtil.getCouny_list_code().get(id);
                    int lastIndex = Integer.valueOf(counyPicker.getListSize());
                    if (id > lastIndex) {
                        counyPicker.setDefault(lastIndex);
                    }
                }
                tempCounyIndex = id;
                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
    }

    /**
     * 滚轮滚动到最后停止时的listener
     */
    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        // The listener is called only through the handler, after a wheel's endSelect.
        this.onSelectingListener = onSelectingListener;
    }

    /**
     * Returns the utility's first district code, or null when its list is empty; it is used
     * whenever the district wheel restarts at index 0.
     */
    private String firstCounyCode() {
        List<String> codes = citycodeUtil.getCouny_list_code();
        return codes.isEmpty() ? null : codes.get(0);
    }

    /**
     * 得到区县编码
     */
    public String getCity_code_string() {
        // Concatenation always yields a String; if no district code was set, the result is the
        // text "null".
        return city_code_string + "";
    }

    /**
     * 得到城市
     */
    public String getCity_string() {
        // Joins the three selected names with "-", as in "A-B-C"; call it only after inflation,
        // since the wheels are null before onFinishInflate.
        city_string = provincePicker.getSelectedText() + "-" + cityPicker.getSelectedText() + "-" + counyPicker.getSelectedText();
        return city_string;
    }

    /**
     * 滚轮滚动到最后停止时调用的接口，用回调
     */
    public interface OnSelectingListener {
        /**
         * The picker always passes true.
         */
        public void selected(boolean selected);
    }
}
