/*
 * Screen where the user binds a settlement bank card. initView wires the listeners and starts
 * loading the bank list; when the list arrives, a popup is built with a searchable list, and
 * picking a bank stores bankId and shows the bank name. One TextWatcher re-reads all five inputs
 * on every change into the string fields and enables the save button only when they pass its
 * checks. Saving posts those stored values as JSON and closes the screen when the server reports
 * success.
 */
package com.talletia.jfshangjia_business.register_and_openshop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.bean.BankBean;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGetMoneyCardActivity extends BaseActivity implements View.OnClickListener {
    View show_pop_location_v;
    TextView add_get_card_bank_name;
    EditText add_get_card_branch_bank_name, add_get_card_bank_nums, add_get_card_person_name, add_get_card_phone_num;
    Button add_get_card_save_bu;
    private Context mContext;
    /**
     * Copies of the trimmed inputs, refreshed by checkEditTextsValue on each change;
     * svaeBankCardInfo sends these copies rather than reading the views.
     */
    private String bankName = "", branchBankName = "", bankCardNum = "", personName = "", phoneNum = "";
    /**
     * Set only when a bank is picked from the popup list; it stays 0 until then.
     */
    private int bankId;//银行ID
    /**
     * Null until the bank list has loaded; onClick uses null to tell that the list is not ready.
     */
    private PopupWindow bankListPop;//银行列表的pop

    private checkEditTextsValue etvListener;

    //得到银行列表
    private ArrayList<BankBean> bankList;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_get_money_card_layout;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        mContext = this;
        setLeftBack();
        setCenterTxt("我的结算卡");
        setListener();
        // Loading starts at once so the popup is usually built before the first tap on the bank
        // name.
        getBankListInfo();
    }

    private void setListener() {
        etvListener = new checkEditTextsValue();
        // The bank name is a TextView that is not typed into; a click opens the bank popup
        // instead.
        add_get_card_bank_name.setOnClickListener(this);
        add_get_card_save_bu.setOnClickListener(this);

        // The same watcher instance is shared by all five inputs, so any change re-checks the
        // whole form.
        add_get_card_bank_name.addTextChangedListener(etvListener);
        add_get_card_branch_bank_name.addTextChangedListener(etvListener);
        add_get_card_bank_nums.addTextChangedListener(etvListener);
        add_get_card_person_name.addTextChangedListener(etvListener);
        add_get_card_phone_num.addTextChangedListener(etvListener);

    }

    class checkEditTextsValue implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            bankName = add_get_card_bank_name.getText().toString().trim();
            branchBankName = add_get_card_branch_bank_name.getText().toString().trim();
            bankCardNum = add_get_card_bank_nums.getText().toString().trim();
            personName = add_get_card_person_name.getText().toString().trim();
            phoneNum = add_get_card_phone_num.getText().toString().trim();
            // Lengths are counted after trim. Example: a 2-character name passes the under-10
            // check, but a phone entry of 10 digits fails the exact-11 check, so the button turns
            // grey and is disabled.
            if (bankName.length() > 0 && branchBankName.length() > 0 &&
                    bankCardNum.length() > 0 && personName.length() > 0 && personName.length() < 10 &&
                    phoneNum.length() == 11){
                add_get_card_save_bu.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.blue_selector));
                add_get_card_save_bu.setEnabled(true);
            }else {
                add_get_card_save_bu.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_grey_back_with_corlor_border));
                add_get_card_save_bu.setEnabled(false);

            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == add_get_card_bank_name) {
            // Each tap while the popup is still missing starts another load and shows a wait
            // message instead of opening anything.
            if(bankListPop == null){
                getBankListInfo();
                Toast.makeText(this, "正在加载银行数据，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }

            // The popup needs keyboard input for its search field, and the resize mode lets the
            // window shrink around the keyboard.
            bankListPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            bankListPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The list drops down anchored below show_pop_location_v.
            bankListPop.showAsDropDown(show_pop_location_v);
            bankListPop.setFocusable(true);
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard so the popup's search field can be typed into.
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if(v == add_get_card_save_bu){
            svaeBankCardInfo();
        }
    }

    private void svaeBankCardInfo() {
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams netRequestParams =
                BaseClient.NetRequestParams.getNetRequestParams();
        // The body holds the bank id, card number, holder name, phone, bank name and user id, sent
        // as a single "datas" string parameter.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bankId", bankId);
            jsonObject.put("cardNo", bankCardNum);
            jsonObject.put("name", personName);
            jsonObject.put("phone", phoneNum);
            jsonObject.put("sourceBank", bankName);
            jsonObject.put("userId", App.getUserId());
            netRequestParams.put("datas", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.httpRequest(mContext, HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8600/bankcardController.do?saveBankCard", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject result = new JSONObject(data.toString());
                    // A missing or non-boolean "success" counts as failure through the false
                    // default.
                    if(result.optBoolean("success",false)){
                        Toast.makeText(mContext, "绑定成功！", Toast.LENGTH_SHORT).show();
                        // The screen closes only on a successful bind; a failure leaves the form
                        // filled in for another try.
                        finish();
                    }else {
                        Toast.makeText(mContext, "绑定失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String data) {
                Toast.makeText(mContext, "绑定失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 得到银行列表
     */
    private void getBankListInfo() {
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params =
                BaseClient.NetRequestParams.getNetRequestParams();
        client.otherHttpRequest("http://203.0.113.10:8600/bankController.do?getBank", params, new Response() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // Any exception while parsing or building the popup is caught and only logged,
                    // so a parse failure leaves bankListPop as it was and the next tap on the bank
                    // name retries the load.
                    ArrayList<BankBean> list =
                            JsonUtil.getRootList((String) data, new TypeToken<ArrayList<BankBean>>() {
                            });
                    // Each successful load replaces the list and builds a fresh popup around it.
                    bankList = list;
                    createBankListPop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String data) {
                Log.e("cqjf", "onFailure");
                Toast.makeText(mContext, "银行数据加载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 创建所有银行的list列表
     */
    private void createBankListPop() {
        View v = LayoutInflater.from(this).inflate(R.layout.pop_bank_list_layout, null);
        bankListPop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background is set so that touches outside the popup can dismiss it.
        bankListPop.setBackgroundDrawable(new ColorDrawable(0));
        bankListPop.setOutsideTouchable(true);
        bankListPop.setAnimationStyle(R.style.mypopwindow_anim_style);

        v.findViewById(R.id.pop_bank_list_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankListPop.dismiss();
            }
        });

        final ListView lv = (ListView) v.findViewById(R.id.pop_bank_list_lv);
        final EditText searchEt = (EditText) v.findViewById(R.id.search_bank);

        // The adapter starts with the same list instance as bankList; filtering later swaps in new
        // lists without changing bankList.
        final BankListAdapter ba = new BankListAdapter(bankList);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ArrayList<BankBean> bankList1 = new ArrayList<>();
                if("".equals(s)){
                    bankList1.addAll(bankList);
                }else {
                    // Keeps banks whose name contains the typed text; with an empty search every
                    // name contains it, so the full list comes back.
                    for(int i = 0; i< bankList.size(); i++){
                        if(bankList.get(i).getName().contains(s)){

                            bankList1.add(bankList.get(i));
                        }
                    }
                }
                // The adapter switches to the filtered copy, and bankList keeps the full set for
                // the next search.
                ba.setList(bankList1);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the adapter's current, possibly filtered list, so the position matches
                // the row the user actually tapped.
                BankBean item = ba.bankList.get(position);
                bankId = item.getId();
                // setText fires the shared watcher, which re-checks whether the save button can be
                // enabled.
                add_get_card_bank_name.setText(item.getName());
                bankListPop.dismiss();
            }
        });
        lv.setAdapter(ba);
    }

    /**
     * Holds its own list reference, which setList replaces while searching.
     */
    class BankListAdapter extends BaseAdapter{

        ArrayList<BankBean> bankList;

        BankListAdapter(ArrayList<BankBean> bankList){
            this.bankList = bankList;
        }
        @Override
        public int getCount() {
            return bankList.size();
        }

        @Override
        public Object getItem(int position) {
            return bankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, since the rows carry no other id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View retView = null;
            // A new row is inflated only when there is no recycled view; recycled rows reuse the
            // holder stored in their tag.
            if(convertView == null){
                holder = new ViewHolder();
                retView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bank_list_item, null);
                holder.adapter_bank_list_tv = (TextView) retView.findViewById(R.id.adapter_bank_list_tv);

                retView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
                retView = convertView;
            }
            holder.adapter_bank_list_tv.setText(bankList.get(position).getName());
            return retView;
        }

        /**
         * Notifying after the swap makes the ListView redraw with the new rows.
         */
        void setList(ArrayList<BankBean> bankList){
            this.bankList = bankList;
            notifyDataSetChanged();
        }

        class ViewHolder{
            TextView adapter_bank_list_tv;
        }
    }

}
