/*
 * Shows a dialog 180dp wide and full height, anchored to the right, listing industry types loaded
 * from the server. Loading starts in the constructor and runs asynchronously, so the list stays
 * empty until a successful response fills the list shared with the adapter. The row whose id
 * equals itemType is drawn in blue with its click icon. Tapping a row hands that item to the
 * listener and closes the dialog, but only when a listener has been set.
 */
package com.talletia.business.supply.newui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.biz.bean.IndustryItemType;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ViewUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupplyTypeDialog extends Dialog {
    ListView as_left;
    /**
     * The id of the highlighted type, compared with each item's id in getView.
     */
    long itemType;

    BaseClient client = null;
    List<IndustryItemType> itemTypes;

    TAdapter adapter = null;
    SelectOnClick listener;

    public SupplyTypeDialog(@NonNull final Context context) {
        super(context, R.style.Dialog);
        Window window = getWindow();
        // requestFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getContext(), R.layout.dialog_supply_type, null);
        setContentView(view);

        as_left = (ListView) view.findViewById(R.id.as_left);

        // Removing the decor padding lets the window's width be exactly the 180dp converted by
        // dip2px.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.rightDialogAni);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewUtil.dip2px(context, 180);
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.RIGHT;
        window.setAttributes(wl);

        client = new BaseClient();
        // The adapter is built on this same list instance, and the response changes it in place,
        // so the adapter never needs a new list.
        itemTypes = new ArrayList<IndustryItemType>();
        adapter = new TAdapter(getContext(), itemTypes);
        as_left.setAdapter(adapter);
        as_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Without a listener, a tap does nothing and the dialog stays open.
                if (listener != null) {
                    IndustryItemType item = adapter.getItem(i);
                    listener.onClick(item);
                    dismiss();
                }
            }
        });
        getRightDatas();
    }

    /**
     * An argument of 0 is replaced by the user's profession type, parsed as a long, which throws
     * if that string is not numeric. The new value only shows once rows are drawn again.
     */
    public void setSelectItemType(long itemType) {
        if (itemType == 0) {
            itemType = Long.parseLong(App.user.getProfessionType());
        }
        this.itemType = itemType;
    }

    public void setSelectClick(SelectOnClick listener) {
        this.listener = listener;
    }

    /**
     * Sends a GET with longitude and latitude both "0". Only a reply whose code is 0 replaces the
     * list, using the "datas" array under "response". Other codes, and failures, which are only
     * logged, leave the current list unchanged.
     */
    public void getRightDatas() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("longitude", "0");
        params.put("latitude", "0");
        client.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8605/cqjf/item/findValidIndustry", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("SupplyTypeDialog", "onFailure");
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    Log.e("SupplyTypeDialog", (String) obj);
                    // A non-String reply or malformed JSON throws here, and the catch below only
                    // prints the trace.
                    JSONObject response = new JSONObject((String) obj);
                    int code = response.optInt("code");
                    if (code == 0) {
                        JSONObject result = response.optJSONObject("response");
                        List<IndustryItemType> list = JsonUtil.getObj(result, "datas", new TypeToken<List<IndustryItemType>>() {
                        });

                        // Clearing before addAll replaces the old rows instead of appending to
                        // them, and notifyDataSetChanged redraws the list.
                        itemTypes.clear();
                        itemTypes.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface SelectOnClick {
        void onClick(IndustryItemType item);
    }

    class TAdapter extends BaseGenericAdapter<IndustryItemType> {

        public TAdapter(Context context, List<IndustryItemType> list) {
            super(context, list);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            // A new row stores its Holder as the view tag, so recycled rows get their child views
            // back without calling findViewById again.
            if (view == null) {
                view = View.inflate(context, R.layout.widget_supply_type2, null);
                holder = new Holder();
                view.setTag(holder);

                holder.type_name = (TextView) view.findViewById(R.id.type_name);
                holder.type_icon = (ImageView) view.findViewById(R.id.type_icon);
            } else {
                holder = (Holder) view.getTag();
            }

            IndustryItemType item = getItem(i);
            String shortName = item.getName();
            // Names longer than six characters are cut to six, plus "...". For example, "ABCDEFGH"
            // becomes "ABCDEF...", while a six-character name is shown whole.
            if (shortName.length() > 6) {
                holder.type_name.setText(shortName.substring(0, 6) + "...");
            } else {
                holder.type_name.setText(shortName);
            }

            // The selected row gets the blue colour and its click icon, and every other row gets
            // the grey colour and its normal icon. In both cases the image is loaded only when its
            // URL is not null.
            if (itemType == item.getId()) {
                holder.type_name.setTextColor(context.getResources().getColor(R.color.blue_color));
                if (item.getClickIcon() != null) {
                    ImageLoader.getInstance().displayImage(item.getClickIcon(), holder.type_icon);
                }
            } else {
                holder.type_name.setTextColor(context.getResources().getColor(R.color.font_color_66));

                if (item.getIcon() != null) {
                    ImageLoader.getInstance().displayImage(item.getIcon(), holder.type_icon);
                }
            }
            return view;
        }
    }

    class Holder {
        public TextView type_name;
        public ImageView type_icon;
    }
}
