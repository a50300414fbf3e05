/*
 * Turns a list of IndexHeaderButton items into grid cells, each an icon over a title, and decides
 * what a tap on each cell opens. In getView, three button names get a fixed drawable and title,
 * and open either a web page with a signed query string or the shake screen. Every other button
 * shows its pic through ImageLoaders and passes clicks to its ViewHolder, which opens
 * SupplyActivity or the button's clickUrl. initCaipiao and initDaikuan build the signed strings
 * from App.user and share the parameterBuilder field, which each call replaces before filling it.
 */
package com.talletia.business.supply.newui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletia.business.store.WebViewActivity;
import com.talletia.business.supply.SupplyActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.utils.DateUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.LogUtils;
import com.bh.biz.utils.MD5;
import com.bh.biz.yaoyiyao.YaoyiyaoActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class IndexHeaderAdapter extends BaseGenericAdapter<IndexHeaderButton> {

    public IndexHeaderAdapter(Context context, List<IndexHeaderButton> list) {
        super(context, list);
    }

    /**
     * Rows are recycled through the ViewHolder stored in the tag, so every branch below sets the
     * click listener and the image again; otherwise a reused cell would keep the previous button's
     * handler or picture.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_supply_headerbutton, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IndexHeaderButton button = getItem(position);
        // The holder keeps the button bound most recently, so its onClick acts on the current item
        // and not on the one the view was created for.
        holder.button = button;
        // A null name is treated as empty, so it matches none of the special names and takes the
        // generic branch.
        String name = button.getName() == null ? "" : button.getName();
        // Cleared first because only the generic branch sets this listener again, and that call
        // makes the view clickable once more; the special branches rely on the convertView
        // listener alone.
        holder.re_head_channel.setOnClickListener(null);
        holder.re_head_channel.setClickable(false);
        // The matched name is not what gets displayed: a button named 促销 shows 彩票 and the
        // i_caipiao drawable, and its own pic is never loaded.
        if(name.equals("促销")){ // 彩票
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,WebViewActivity.class);
                    intent.putExtra("title","彩票");
                    intent.putExtra("url","http://pay.example/incre/pageEntry.do");
                    // initCaipiao runs at tap time, so reqDate, reqTime and chkValue reflect the
                    // moment of the click and not the moment of binding.
                    intent.putExtra("param",initCaipiao());
                    context.startActivity(intent);
                }
            });
            holder.ivImage.setImageResource(R.drawable.i_caipiao);
            name = "彩票" ;
        }else if(name.equals("特价")){ // 贷款
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,WebViewActivity.class);
                    intent.putExtra("title","");
                    intent.putExtra("url","http://pay.example/incre/pageEntry.do");
                    // Built at tap time like the branch above, but with the DoLoan parameters.
                    intent.putExtra("param",initDaikuan());
                    context.startActivity(intent);
                }
            });
            holder.ivImage.setImageResource(R.drawable.i_jiuzhongdai);
            // The title becomes empty, so this cell shows only its image.
            name = "";
        }else if(name.equals("新品")){ // 摇一摇
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,YaoyiyaoActivity.class);
                    context.startActivity(intent);
                }
            });
            holder.ivImage.setImageResource(R.mipmap.shake_yaoyiyao);
            name = "摇一摇";
        }else{
            // The same holder handles clicks on both the whole cell and re_head_channel, so either
            // tap leads to the same target.
            convertView.setOnClickListener(holder);
            holder.re_head_channel.setOnClickListener(holder);
            ImageLoaders.display(context, holder.ivImage, button.getPic());
        }
        holder.tvTitle.setText(name);
        Log.e("IndexHeaderAdapter", "title:" + name + ",pic:" + button.getPic());
        return convertView;
    }

    /**
     * Keeps one row's views and acts as the click handler for generic buttons; as an inner class
     * it reads the adapter's context.
     */
    class ViewHolder implements View.OnClickListener {
        IndexHeaderButton button;
        ImageView ivImage;
        TextView tvTitle;
        View re_head_channel ;

        ViewHolder(View view) {
            // Fills ivImage, tvTitle and re_head_channel through the matching ViewBinder.
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {
            // A clickUrl that is null, empty or one character long counts as absent; for example
            // "#" opens the supply list with this button's id as secondItemTypeId instead of a web
            // page.
            if (button.getClickUrl() == null || button.getClickUrl().length() <= 1) {
                Intent intent = new Intent(context, SupplyActivity.class);
                intent.putExtra("preType", 0).putExtra("firstItemTypeId", 0).putExtra("secondItemTypeId", (long) button.getId());
                intent.putExtra("type", 0);
                context.startActivity(intent);
                // Records a Umeng "supply_icon" event labelled with name and id, for example
                // "Fruit(12)"; a null name shows as "null(12)".
                MobclickAgent.onEvent(context, "supply_icon", button.getName() + "(" + button.getId() + ")");
            } else {//跳转至外部URL
                String title = button.getName();
                // A null or empty name falls back to the fixed title 商户贷 for the web page.
                if (title == null || "".equals(title)) {
                    title = "商户贷";
                }
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", button.getClickUrl()));
            }
        }
    }

    /**
     * Shared by initCaipiao and initDaikuan and recreated at the start of each, so a returned
     * string never carries parameters from an earlier call.
     */
    private StringBuilder parameterBuilder;

    /**
     * Builds the query string for the 彩票 page. An MD5 chkValue is computed over the parameter
     * values joined in a fixed order and followed by the SIGN_KEY literal, and then the same
     * values are appended as key=value pairs joined by &.
     */
    public String initCaipiao() {
        parameterBuilder = new StringBuilder();
        String reqDate = DateUtil.getSysFromDateFormat(DateUtil.dfymd);
        String reqTime = DateUtil.getSysFromDateFormat(DateUtil.dfhms);
        // Requires App.user to be set. The merchant id becomes subMerId as decimal text, so 1024
        // gives "1024".
        int user_id = App.user.getMerchantId();
        String suserId = "" + user_id;

        String subMerName = "";
        String unicodeName = "";
        String name = App.user.getShopkeeperName();
        String cardNo = App.user.getShopkeeperCardId();
        String phoneNumber = App.user.getMobile();

        MD5 md5 = new MD5();
        LogUtils.setLog("subMerName:" + name);
        // With an empty name, both encoded forms keep their initial empty values, so the name adds
        // nothing to the signature or to subMerName.
        if (!TextUtils.isEmpty(name)) {
            // the name is URL-encoded once for the signature and twice for the request parameter
            try {
                unicodeName = URLEncoder.encode(name, "gb2312");
                subMerName = URLEncoder.encode(unicodeName, "gb2312");
            } catch (UnsupportedEncodingException e) {
                // The method then carries on with whatever encoded values were assigned before the
                // exception.
                e.printStackTrace();
            }
            LogUtils.setLog("unicodeName:" + unicodeName);
        }

        // The signature is built from the singly encoded name, while the query below sends the
        // doubly encoded one. A null cardNo or phone number shows up as the text "null" in both.
        String signMsg = "10" + "DoLottery" + "MERCHANT_ID" + reqDate + reqTime + suserId + unicodeName+cardNo+phoneNumber+"1com.cqjfsy.merchant" + "SIGN_KEY";

        String chkValue = md5.md5(signMsg);
        // Values other than subMerName are appended without URL encoding, and each must equal the
        // value used in signMsg.
        parameterBuilder.append("version=");
        parameterBuilder.append("10");
        parameterBuilder.append("&");


        parameterBuilder.append("reqType=");
        parameterBuilder.append("DoLottery");
        parameterBuilder.append("&");
        parameterBuilder.append("merId=");
        parameterBuilder.append("MERCHANT_ID");
        parameterBuilder.append("&");
        parameterBuilder.append("reqDate=");
        parameterBuilder.append(reqDate);
        parameterBuilder.append("&");
        parameterBuilder.append("reqTime=");
        parameterBuilder.append(reqTime);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerId=");
        parameterBuilder.append(suserId);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerName=");
        parameterBuilder.append(subMerName);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerCertNo=");
        parameterBuilder.append(cardNo);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerMp=");
        parameterBuilder.append(phoneNumber);
        parameterBuilder.append("&");

        parameterBuilder.append("appType=");
        parameterBuilder.append("1");
        parameterBuilder.append("&");
        parameterBuilder.append("packName=");
        parameterBuilder.append("com.cqjfsy.merchant");
        parameterBuilder.append("&");

        // chkValue comes last and is not part of its own signature.
        parameterBuilder.append("chkValue=");
        parameterBuilder.append(chkValue);

        return parameterBuilder.toString();
    }

    /**
     * Built the same way as initCaipiao, with reqType DoLoan. The signed tail is operMode "2"
     * followed by the loanId literal, and the query sends operMode and loanId where initCaipiao
     * sends appType and packName.
     */
    public String initDaikuan() {
        parameterBuilder = new StringBuilder();
        String reqDate = DateUtil.getSysFromDateFormat(DateUtil.dfymd);
        String reqTime = DateUtil.getSysFromDateFormat(DateUtil.dfhms);
        int user_id = App.user.getMerchantId();
        String suserId = "" + user_id;

        String subMerName = "";
        String unicodeName = "";
        String name = App.user.getShopkeeperName();
        String cardNo = App.user.getShopkeeperCardId();
        String phoneNumber = App.user.getMobile();


        MD5 md5 = new MD5();
        LogUtils.setLog("subMerName:" + name);
        if (!TextUtils.isEmpty(name)) {
            // the name is URL-encoded once for the signature and twice for the request parameter
            try {
                unicodeName = URLEncoder.encode(name, "gb2312");
                subMerName = URLEncoder.encode(unicodeName, "gb2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtils.setLog("unicodeName:" + unicodeName);
        }
        // Signature fields follow the query's field order, with operMode and then loanId placed
        // just before the key.
        String signMsg = "10" + "DoLoan" + "MERCHANT_ID" + reqDate + reqTime + suserId + unicodeName + cardNo + phoneNumber + "2my_set_img_version_updating" + "SIGN_KEY";

        String chkValue = md5.md5(signMsg);
        parameterBuilder.append("version=");
        parameterBuilder.append("10");
        parameterBuilder.append("&");


        parameterBuilder.append("reqType=");
        parameterBuilder.append("DoLoan");
        parameterBuilder.append("&");
        parameterBuilder.append("merId=");
        parameterBuilder.append("MERCHANT_ID");
        parameterBuilder.append("&");
        parameterBuilder.append("reqDate=");
        parameterBuilder.append(reqDate);
        parameterBuilder.append("&");
        parameterBuilder.append("reqTime=");
        parameterBuilder.append(reqTime);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerId=");
        parameterBuilder.append(suserId);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerName=");
        parameterBuilder.append(subMerName);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerCertNo=");
        parameterBuilder.append(cardNo);
        parameterBuilder.append("&");
        parameterBuilder.append("subMerMp=");
        parameterBuilder.append(phoneNumber);
        parameterBuilder.append("&");

        parameterBuilder.append("operMode=");
        parameterBuilder.append("2");
        parameterBuilder.append("&");
        parameterBuilder.append("loanId=");
        parameterBuilder.append("my_set_img_version_updating");
        parameterBuilder.append("&");


        parameterBuilder.append("chkValue=");
        parameterBuilder.append(chkValue);


        return parameterBuilder.toString();
    }
}
