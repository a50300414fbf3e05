/*
 * Shows one category's menu dishes with image, price and listed state, and offers row actions:
 * panel toggle, list or unlist, open details, and delete. Each bind creates OnItemClickListeners
 * that hold the row's holder and bean and tell the actions apart by the clicked view. A status
 * change posts to the server and then calls the owning activity's initData. Deletion asks for
 * confirmation through a tips dialog and, on success, removes the row locally. The shared
 * tipsDialog field links that confirmation dialog to the network reply that closes it.
 */
package com.bh.biz.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.waimai_businesss.activity.menu.StoreMenuDetailsActivity;
import com.talletia.waimai_businesss.activity.menu.StoreMenuTypeDetailsActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.domain.MenuBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.CustomDialog;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreMenuAdapter extends BaseGenericAdapter {

    /**
     * Category id forwarded to the details screen.
     */
    private String typeId = "";
    private Dialog tipsDialog;
    private BaseClient client = new BaseClient();

    public StoreMenuAdapter(Context context, List list, String typeId, StoreMenuTypeDetailsActivity activity) {
        super(context, list);
        this.typeId = typeId;
        this.activity = activity;
    }

    /**
     * Owning screen, called after a successful status change.
     */
    private StoreMenuTypeDetailsActivity activity;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_store_menu, null);
            holder = new ViewHolder();
            holder.iv_menuImg = (ImageView) convertView.findViewById(R.id.iv_menuImg);
            holder.tv_menuName = (TextView) convertView.findViewById(R.id.tv_menuName);
            holder.tv_menuPrice = (TextView) convertView.findViewById(R.id.tv_menuPrice);
            holder.ll_setting = (LinearLayout) convertView.findViewById(R.id.ll_setting);
            holder.tv_menuStatus = (TextView) convertView.findViewById(R.id.tv_menuStatus);
            holder.tv_updateMenuStatus = (TextView) convertView.findViewById(R.id.tv_updateMenuStatus);
            holder.tv_menuDetails = (TextView) convertView.findViewById(R.id.tv_menuDetails);
            holder.tv_deleteMenu = (TextView) convertView.findViewById(R.id.tv_deleteMenu);
            holder.ll_visibility = (LinearLayout) convertView.findViewById(R.id.ll_visibility);
            // The layout's original text colors are saved once per inflated row. Unlisted rows
            // restore them after a recycled row was colored blue.
            holder.defaultStatusColors = holder.tv_menuStatus.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MenuBean bean = (MenuBean) list.get(position);
        ImageLoaders.display(context, holder.iv_menuImg, bean.getImage(), R.drawable.logo);
        holder.tv_menuName.setText(bean.getName());
        holder.tv_menuPrice.setText(bean.getPrice() + "元");

        //判断菜品是否上架
        if (bean.getDisplay().equals("Y")) {
            // A display value of "Y" means listed, shown in blue with an unlist action; any other
            // value counts as unlisted.
            holder.tv_menuStatus.setText("已上架");
            holder.tv_menuStatus.setTextColor(context.getResources().getColor(R.color.blue_color));
            holder.tv_updateMenuStatus.setText("下架");
        } else {
            holder.tv_menuStatus.setText("已下架");
            holder.tv_menuStatus.setTextColor(holder.defaultStatusColors);
            holder.tv_updateMenuStatus.setText("上架");
        }

        // The settings panel is collapsed on every bind, so a recycled row never opens with
        // another dish's panel showing.
        holder.ll_setting.setVisibility(View.GONE);
        // New listeners are made on each bind so each captures this row's holder and current bean;
        // only delete also gets the position.
        holder.ll_visibility.setOnClickListener(new OnItemClickListeners(holder, bean));

        holder.tv_menuDetails.setOnClickListener(new OnItemClickListeners(holder, bean));

        holder.tv_updateMenuStatus.setOnClickListener(new OnItemClickListeners(holder, bean));

        holder.tv_deleteMenu.setOnClickListener(new OnItemClickListeners(holder, bean, position));

        return convertView;
    }

    public class ViewHolder {
        private ImageView iv_menuImg;
        private TextView tv_menuName;
        private TextView tv_menuPrice;
        private LinearLayout ll_setting;
        private LinearLayout ll_visibility;
        private TextView tv_menuStatus;
        private TextView tv_updateMenuStatus;
        private TextView tv_menuDetails;
        private TextView tv_deleteMenu;
        private ColorStateList defaultStatusColors;
    }

    /**
     * 点击事件
     */
    public class OnItemClickListeners implements View.OnClickListener {

        private ViewHolder holder;
        private MenuBean bean;
        private int postion;

        public OnItemClickListeners(ViewHolder holder, MenuBean bean) {
            this.holder = holder;
            this.bean = bean;
        }

        public OnItemClickListeners(ViewHolder holder, MenuBean bean, int postion) {
            this.holder = holder;
            this.bean = bean;
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            // Actions are chosen by identity against the holder's views; clicks from any other
            // view do nothing.
            if (v == holder.ll_visibility) {
                if (holder.ll_setting.getVisibility() == View.GONE) {
                    holder.ll_setting.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_setting.setVisibility(View.GONE);
                }

            } else if (v == holder.tv_updateMenuStatus) {
                String status = "";
                // Sends the opposite state, so "Y" becomes "N" and anything else becomes "Y". The
                // row label itself is not changed here.
                if (bean.getDisplay().equals("Y")) {
                    status = "N";
                } else {
                    status = "Y";
                }
                updateMenuStatus(bean.getId(), status, bean.getIs_menu(), "");
            } else if (v == holder.tv_menuDetails) {
                // Records an analytics event before opening the details screen.
                MobclickAgent.onEvent(context, "item_itemlist_edit");

                Intent intent = new Intent(context, StoreMenuDetailsActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("typeId", typeId);
                context.startActivity(intent);
            } else if (v == holder.tv_deleteMenu) {
                DialogTip("您要删除该菜品吗？", bean.getId(), postion);
            }
        }

    }

    /**
     * Builds the confirmation dialog through CustomDialog and keeps it in tipsDialog. Confirming
     * calls deleteMenu, whose reply dismisses that same dialog.
     */
    public void DialogTip(String messages, final String id, final int postion) {
        tipsDialog = CustomDialog.tipsDialog(context, messages,
                new View.OnClickListener() {    //确定
                    @Override
                    public void onClick(View v) {
                        deleteMenu(id, postion);
                    }
                });
    }

    /**
     * 删除菜品
     */
    public void deleteMenu(String id, final int postion) {
        BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
        netRequestParams.put("merchantId", Integer.valueOf(App.getMerchantId()));
        netRequestParams.put("id", id);

        // On a true "success" flag the dialog closes, the server message shows, and the item at
        // the bind-time position is removed. Deleting position 2 of 5 shifts items 3 and 4 up, and
        // the redraw rebinds their delete listeners with their new positions. A false flag only
        // closes the dialog and shows the message.
        client.httpRequest(context, "http://203.0.113.1:8600/ci/menupackage.do?deleteDishesList", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object json) {

                try {
                    JSONObject object = new JSONObject(json.toString());
                    if (object.optBoolean("success")) {
                        tipsDialog.dismiss();
                        ToastManager.makeToast(context, object.optString("msg"));
                        list.remove(postion);
                        notifyDataSetChanged();
                    } else {
                        tipsDialog.dismiss();
                        ToastManager.makeToast(context, object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (tipsDialog != null) {
                    tipsDialog.dismiss();
                }
                // When error is null the given msg is shown; otherwise a fixed delete-failed
                // message is shown.
                ToastManager.makeToast(context, error == null ? msg : "删除失败，请稍后重试");
            }
        });
    }


    /**
     * 修改显示状态
     */
    public void updateMenuStatus(String id, String display, String isMenu, String menuGroupId) {
        // menuGroupId is sent as given; the status toggle passes an empty string.
        BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
        netRequestParams.put("merchantId", Integer.valueOf(App.getMerchantId()));
        netRequestParams.put("id", id);
        netRequestParams.put("display", display);
        netRequestParams.put("isMenu", isMenu);
        netRequestParams.put("menuGroupId", menuGroupId);

        client.httpRequest(context, "http://203.0.113.1:8600/ci/menupackage.do?updateStatus", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object json) {

                try {
                    JSONObject object = new JSONObject(json.toString());
                    // getBoolean and getString throw JSONException when a key is missing. The
                    // catch prints it, so neither the toast nor the initData call runs.
                    if (object.getBoolean("success")) {
                        ToastManager.makeToast(context, object.getString("msg"));

                        activity.initData("down");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }
}
