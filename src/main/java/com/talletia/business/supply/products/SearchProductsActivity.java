/*
 * Provides a keyword search over product templates that ends by handing the chosen result to
 * ProductsActivity. initView sets up a shared panel in content_ll and shows its default message
 * before any search. A tap on the search button stores the text in skey, hides the keyboard and
 * list, shows the spinner, and posts the keyword with the user's id and industry. On success the
 * results replace the list contents and the list is shown; a failure, a nonzero code or a parse
 * error puts a message in the panel instead. Tapping a row opens ProductsActivity with that item
 * and closes this screen.
 */
package com.talletia.business.supply.products;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.RoundedImageView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchProductsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * This field and the six after it are filled by the view binder and are null after unbind.
     */
    ImageView iv_back;

    ImageView et_l;
    EditText et_search;
    ImageView et_x;
    TextView tv_search;
    ListView listview;
    LinearLayout content_ll;

    /**
     * One panel serves two states: showLoading shows its spinner and text, showError hides the
     * spinner and keeps the text, and hibeLoading hides the panel.
     */
    View loadingView;

    /**
     * The row click listener indexes this list by row position, so it must hold the same rows the
     * adapter shows.
     */
    List<SItem> items;
    IAdapter iAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_products_search;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        items = new ArrayList<>();
        iAdapter = new IAdapter(this, items);
        baseClient = new BaseClient();
        loadingView = View.inflate(this, R.layout.view_loading, null);
        // The panel fills content_ll and is centred, so the spinner or message sits in the middle
        // of the area the list would take.
        content_ll.addView(loadingView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(layoutParams);

        // The list stays hidden until a search succeeds; until then the panel has the space.
        listview.setVisibility(View.GONE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i comes from the list view, so this lookup relies on items matching
                // the adapter's rows.
                SItem sItem = items.get(i);
                Intent intent = new Intent();
                // SItem is Serializable, which is what lets the whole item travel as an Intent
                // extra.
                intent.putExtra("item",sItem);
                intent.putExtra("intoFlag", 2);
                intent.setClass(SearchProductsActivity.this,ProductsActivity.class);
                startActivity(intent);
                // Finishing here removes the search screen from the back stack, so leaving
                // ProductsActivity does not return to it.
                finish();
            }
        });
        listview.setAdapter(iAdapter);


        // The clear button starts hidden and is shown by the text watcher below only while the
        // field holds visible text.
        et_x.setVisibility(View.INVISIBLE);
        et_x.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        et_search.setHint("请输入要入库的商品名称");
        et_search.requestFocus();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text is trimmed before the length check, so a field of only spaces, for example
                // "  ", counts as empty and hides the clear button.
                if (charSequence.toString().trim().length() < 1) {
                    et_x.setVisibility(View.INVISIBLE);
                } else {
                    et_x.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Before any search the panel shows the default message rather than a blank area.
        showError(loadingView);

    }

    /**
     * Keyword from the last accepted search tap; onClick sets it before search(), and searchKey
     * sends it as the name.
     */
    String skey;
    /**
     * One search result, filled from the response body through a Gson TypeToken, so the field
     * names must match the JSON keys. It is Serializable so it can be passed to ProductsActivity.
     */
    public static class SItem implements Serializable {

        private int itemTemplateId;
        private int warehouseId;
        private String name;
        private String barcode;
        private String icon;
        private String itemTypeName;
        private String itemUnitName;
        private double marketPrice;
        private double costPrice;
        private String proposalPrice;

        /**
         * Returns an empty string instead of null when the response held no proposal price.
         */
        public String getProposalPrice() {
            if (proposalPrice == null)
                return "";
            return proposalPrice;
        }

        public void setProposalPrice(String proposalPrice) {
            this.proposalPrice = proposalPrice;
        }

        private String description;//描述

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getItemTemplateId() {
            return itemTemplateId;
        }

        public void setItemTemplateId(int itemTemplateId) {
            this.itemTemplateId = itemTemplateId;
        }

        public int getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(int warehouseId) {
            this.warehouseId = warehouseId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getItemTypeName() {
            return itemTypeName;
        }

        public void setItemTypeName(String itemTypeName) {
            this.itemTypeName = itemTypeName;
        }

        public String getItemUnitName() {
            return itemUnitName;
        }

        public void setItemUnitName(String itemUnitName) {
            this.itemUnitName = itemUnitName;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public double getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(double costPrice) {
            this.costPrice = costPrice;
        }


    }

    /**
     * Copies the tapped TextView's text into the search field and moves the cursor to its end. The
     * view must be a TextView, or the cast fails.
     */
    void setSearch(View view) {
        String s = ((TextView) view).getText().toString();
        et_search.setText(s);
        Editable etext = et_search.getText();
        if (etext instanceof Spannable) {
            Selection.setSelection((Spannable)etext, etext.length());
        }
    }

    /**
     * The list is hidden and the spinner shown before the request starts, so old results are not
     * visible while the new ones load.
     */
    void search() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        listview.setVisibility(View.GONE);
        showLoading(loadingView);
        searchKey();
    }

    /**
     * 关键词搜索
     */
    void searchKey() {
        // The request sends the user id, the untrimmed keyword and the user's industry type.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("name", skey);
        params.put("industryId",App.user.getProfessionType());

        baseClient.otherHttpRequest("http://203.0.113.10:8605/itemOpenApiController/matchItem", params, new Response() {
            @Override
            public void onFailure(HttpException t, String strMsg) {
                showError(loadingView);
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject json = new JSONObject((String) t);
                    // A nonzero code shows the server's msg text in the panel and leaves the old
                    // list contents in place.
                    if (json.optInt("code") != 0) {
                        showError(loadingView, json.optString("msg"));
                        return;
                    }
                    // Results sit under response.body. Any exception while parsing or copying
                    // them, including a missing body, is caught below and shows the default
                    // message.
                    json = json.optJSONObject("response");
                    List<SItem> list = JsonUtil.getObj(json, "body", new TypeToken<List<SItem>>() {
                    });
                    // The previous results are cleared first, so each search replaces the list
                    // rather than appending to it.
                    items.clear();
                    items.addAll(list);
                    iAdapter.notifyDataSetChanged();

                    // The panel is hidden before the list is shown, so the two never share the
                    // space.
                    hibeLoading(loadingView);
                    listview.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    showError(loadingView);
                }
            }
        });
    }

    BaseClient baseClient;

    /**
     * Caches the row's views on the row through setTag, so a recycled row skips the findViewById
     * calls.
     */
    class Holder {
        RoundedImageView picture;
        TextView nameText;
        TextView addButton;
    }

    class IAdapter extends BaseGenericAdapter<SItem> {

        public IAdapter(Context context, List<SItem> list) {
            super(context, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A null convertView means no recycled row is available, so a new row is inflated and
            // its holder stored; otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_products_search, null);
                holder = new Holder();
                holder.picture = (RoundedImageView) convertView.findViewById(R.id.item_pic);
                holder.nameText = (TextView) convertView.findViewById(R.id.txt_itemName);
                holder.addButton = (TextView) convertView.findViewById(R.id.txt_add);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            SItem sItem = getItem(position);

            holder.nameText.setText(sItem.getName());

            // A resize query is appended so the image host returns a 100 by 100 filled thumbnail
            // rather than the full picture.
            ImageLoader.getInstance().displayImage(sItem.getIcon() + "?x-oss-process=image/resize,m_fill,w_100,h_100", holder.picture);
            return convertView;
        }
    }

    @Override
    public void onClick(View view) {
        // The clear button returns the screen to its starting state: the default message, an empty
        // field and a hidden list.
        if (view.getId() == R.id.et_x) {
            showError(loadingView);
            et_search.setText("");
            listview.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_search) {
            // The keyword is stored untrimmed; trimming is used only for the empty check. For
            // example, " tea " passes the check and is sent with its spaces.
            skey = et_search.getText().toString();
            if (skey.trim().length() < 1) {
                ToastUtil.show(this, "请输入商品名称");
                return;
            }
            search();
        } else if (view.getId() == R.id.iv_back){
            finish();
        }
    }


    /**
     * The view must contain imageViewLoading and textViewMessage. The static helpers take the
     * panel as an argument rather than reading a field.
     */
    public static void showLoading(View view) {
        view.setVisibility(View.VISIBLE);
        view.findViewById(R.id.imageViewLoading).setVisibility(View.VISIBLE);
        TextView messageTextView = (TextView) view.findViewById(R.id.textViewMessage);
        messageTextView.setVisibility(View.VISIBLE);
        messageTextView.setText("搜索中，请耐心等待");
    }

    public static void hibeLoading(View view) {
        view.setVisibility(View.GONE);
    }

    public static void showError(View view) {
        showError(view, "请检查后台是否录入你所需入库的\n商品模板，如未录入，请先录入~");
    }

    /**
     * Unlike showLoading, this hides the spinner image, so only the message remains.
     */
    public static void showError(View view, String message) {
        view.setVisibility(View.VISIBLE);
        view.findViewById(R.id.imageViewLoading).setVisibility(View.GONE);
        TextView messageTextView = (TextView) view.findViewById(R.id.textViewMessage);
        messageTextView.setVisibility(View.VISIBLE);
        messageTextView.setText(message);
    }
}
