/*
 * Shows one lottery order's detail page and lets the merchant delete an unbound order or redeem a
 * prize by scanning a code. initView reads the record id from the intent and calls getDate, whose
 * server response fans out into setDate (header fields, bind state, order number), setPrizeDate
 * (prize list) and setGoodsDate (goods rows). setDate then starts getAppletImage, which fetches a
 * code image on a worker thread. setDate saves orderId and a prize tap saves claimIndex. Both are
 * shared state that parseResult, claimPrize and claimPrizeView read later, after a scan result
 * returns through onActivityResult.
 */
package com.bh.biz.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.DrawPrizeAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.GoodsBean;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.PrizeBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UserUtil;
import com.bh.biz.widget.AutoSplitTextView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DrawDetailActivity extends BaseActivity {

    /**
     * These views are assigned by the generated ViewBinder, which is why they are package-private;
     * they must be bound before initView uses scrollView.
     */
    TextView tv_issue_draw_detail;
    TextView tv_number_draw_detail;
    TextView tv_name_draw_detail;
    TextView tv_mobile_draw_detail;
    TextView tv_plate_draw_detail;
    TextView tv_create_time_draw_detail;
    TextView tv_bind_time_draw_detail;
    TextView tv_order_number_draw_detail;
    ImageView iv_applet_draw_detail;
    LinearLayout ll_goods_draw_detail;
    LinearLayout ll_tip_draw_detail;
    LinearLayout ll_prize_draw_detail;
    RecyclerView rcv_prize_draw_detail;
    NestedScrollView scrollView;
    /**
     * client sends all three server requests. dialog is the shared loading dialog: it is shown
     * before each request and dismissed in every callback. tipDialog holds whichever prompt or
     * confirm dialog is open, so that the dialog's own click listener can dismiss it.
     */
    private BaseClient client;
    private Dialog dialog, tipDialog;

    /**
     * id is the record id from the launching intent and is sent to the detail and delete requests;
     * it becomes null if the intent lacks the extra. orderId is the order number from the detail
     * body; scan results are compared with it and it is sent with the redeem request.
     */
    private String id = "";
    private String orderId = "";

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this);
            setColorStatusBar(R.color.white, true);
            setBack();
            id = getIntent().getStringExtra("id");

            // The content stays hidden behind the loading dialog until getDate succeeds. On a
            // failure or a code other than "1" it remains hidden.
            scrollView.setVisibility(View.INVISIBLE);
            dialog.show();

            getDate();
        } catch (Exception e) {

        }
    }

    /**
     * Posts userId and id to the detail endpoint. On code "1" the response object is expected to
     * hold body (an object), body1 (the goods list) and body2 (the prize list). Any other code
     * only shows the server's msg.
     */
    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("id", id);
            client.postHttpRequest("https://app.shopserver.example/mce/businessUseController/getLotteryOrderById.do", params, new com.bh.biz.net.Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    try {
                        dialog.dismiss();
                        ToastUtil.show(DrawDetailActivity.this, "获取详情数据失败");
                    } catch (Exception e1) {
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        dialog.dismiss();
                        JSONObject responseJson = new JSONObject(response.toString());

                        if ("1".equals(responseJson.getString("code"))) {
                            JSONObject response_Json = responseJson.getJSONObject("response");

                            List<GoodsBean> dateList1 = JsonUtil.getList(response_Json.toString(), "body1", new TypeToken<List<GoodsBean>>() {
                            });

                            List<PrizeBean> dateList2 = JsonUtil.getList(response_Json.toString(), "body2", new TypeToken<List<PrizeBean>>() {
                            });

                            // These steps run in order inside one try. If the response has no body
                            // object, getJSONObject throws, the prize and goods sections are never
                            // filled, and scrollView stays hidden.
                            setDate(response_Json.getJSONObject("body"));
                            setPrizeDate(dateList2);
                            setGoodsDate(dateList1);

                            scrollView.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.show(DrawDetailActivity.this, responseJson.getString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Kept so that claimPrizeView can mark a redeemed row. It stays null when the order has no
     * prizes.
     */
    private DrawPrizeAdapter drawPrizeAdapter;

    /**
     * A null or empty list hides the prize section and leaves drawPrizeAdapter null.
     */
    private void setPrizeDate(List<PrizeBean> data) {
        try {
            if (data != null && data.size() > 0) {
                drawPrizeAdapter = new DrawPrizeAdapter(DrawDetailActivity.this, data);
                // Vertical scrolling is turned off so the list lays out at full height inside the
                // NestedScrollView, which does the scrolling.
                LinearLayoutManager manager = new LinearLayoutManager(this) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                rcv_prize_draw_detail.setLayoutManager(manager);
                rcv_prize_draw_detail.setAdapter(drawPrizeAdapter);
                drawPrizeAdapter.setOnItemClickListener(new DrawPrizeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(PrizeBean bean, int position) {
                        // The tapped position is stored before Tool.toZBarActivity runs, because
                        // any result arrives later through onActivityResult, and claimPrizeView
                        // needs that position.
                        claimIndex = position;
                        Tool.toZBarActivity(DrawDetailActivity.this);
                    }
                });
                ll_prize_draw_detail.setVisibility(View.VISIBLE);
            } else {
                ll_prize_draw_detail.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * All view writes run inside runOnUiThread, so this method can be called from the response
     * callback whatever thread that callback runs on. Every key read here must be present: issue,
     * scanBind, name, mobile, plate, createTime, bindTime, orderId and unlimitedqrcode. The first
     * missing key throws and leaves the remaining fields unset.
     */
    private void setDate(final JSONObject body) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        tv_issue_draw_detail.setText("活动期号：" + body.getString("issue"));
                        // scanBind 1 shows the lottery code. Any other value hides the code, shows
                        // the tip and adds the delete action, so only orders that are not bound
                        // can be deleted from here.
                        if (body.getInt("scanBind") == 1) {
                            //绑定
                            ll_tip_draw_detail.setVisibility(View.GONE);
                            tv_number_draw_detail.setVisibility(View.VISIBLE);
                            tv_number_draw_detail.setText(body.getString("lotteryCode"));
                        } else {
                            //未扫码绑定
                            setDeleteButton();
                            ll_tip_draw_detail.setVisibility(View.VISIBLE);
                            tv_number_draw_detail.setVisibility(View.GONE);
                        }

                        tv_name_draw_detail.setText(body.getString("name"));
                        tv_mobile_draw_detail.setText(body.getString("mobile"));
                        tv_plate_draw_detail.setText(body.getString("plate"));
                        tv_create_time_draw_detail.setText(StringUtil.timeStamp2Date(body.getString("createTime"), null));
                        tv_bind_time_draw_detail.setText(StringUtil.timeStamp2Date(body.getString("bindTime"), null));
                        // orderId is stored in the field here. parseResult compares scanned codes
                        // against it and claimPrize sends it, so neither works correctly until
                        // this line has run.
                        orderId = body.getString("orderId");
                        tv_order_number_draw_detail.setText("订单号：" + orderId);
                        // The unlimitedqrcode value is passed on as the access token for the
                        // code-image request, together with the order number.
                        String accessToken = body.getString("unlimitedqrcode");
                        getAppletImage(accessToken, orderId);
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Tapping the right-hand action only opens a confirmation; the delete request is sent from
     * that dialog.
     */
    private void setDeleteButton() {
        try {
            setRight("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_draw_detail;
    }

    /**
     * The blocking HTTP work runs on a new thread so the UI thread is not held, and base64ToBitmap
     * hands the result back to the UI thread. The JSON body sets a fixed page, turns path checking
     * off, asks for width 800 and puts the order number in scene.
     */
    public void getAppletImage(final String accessToken, final String orderId) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String path = "https://api.weixin.qq.com/wxa/getwxacodeunlimit?access_token=" + accessToken;
                        JSONObject object = new JSONObject();
                        object.put("page", "pages/home/order/order");
                        object.put("check_path", false);
                        object.put("width", 800);
                        object.put("scene", orderId);

                        URL url = new URL(path);
                        //打开连接
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        try {
                        // Only the read timeout is set, at 10 000 ms; the connect step uses the
                        // connection's default timeout.
                        conn.setReadTimeout(10 * 1000);
                        conn.setRequestMethod("POST");
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        // Content-Length is the UTF-8 byte count, not the character count; the two
                        // differ when the scene contains non-ASCII characters.
                        byte[] data = object.toString().getBytes("UTF-8");
                        conn.setRequestProperty("Content-Length", data.length + "");
                        OutputStream outputStream = conn.getOutputStream();
                        // Each stream is closed in finally and the connection is disconnected in
                        // the outer finally. A failed write or read therefore still releases them
                        // before the outer catch shows the toast.
                        try {
                            outputStream.write(data);
                        } finally {
                            outputStream.close();
                        }
                        InputStream inStream = conn.getInputStream();
                        byte[] bt;
                        try {
                            bt = InputStreamToByte(inStream);
                        } finally {
                            inStream.close();
                        }
                        base64ToBitmap(bt);
                        } finally {
                            conn.disconnect();
                        }
                    } catch (Exception e) {
                        ToastUtil.show(DrawDetailActivity.this, "小程序码获取失败");
                    }
                }
            }).start();
        } catch (Exception e) {
            ToastUtil.show(DrawDetailActivity.this, "小程序码获取失败");
        }
    }

    /**
     * Decodes the raw response bytes as an image on the UI thread. The catch here only covers
     * posting the runnable, not the decode that runs inside it.
     */
    private void base64ToBitmap(final byte[] bytes) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // decodeByteArray returns null when the bytes are not an image, and
                    // setImageBitmap(null) then leaves the view empty with no toast.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    iv_applet_draw_detail.setImageBitmap(bitmap);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(DrawDetailActivity.this, "小程序码获取失败");
        }
    }

    //流转byte
    public byte[] InputStreamToByte(InputStream is) throws IOException {
        // Copies the stream into memory one byte at a time until read returns -1; an empty stream
        // gives a zero-length array. The caller closes the stream.
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    /**
     * Inflates one row per goods bean and appends it to ll_goods_draw_detail without removing
     * existing children, so each call adds more rows. A null or empty list adds nothing and,
     * unlike the prize section, the goods container is not hidden.
     */
    private void setGoodsDate(List<GoodsBean> dataList) {
        try {
            if (dataList != null && dataList.size() > 0) {
                for (GoodsBean bean : dataList) {
                    View view = View.inflate(DrawDetailActivity.this, R.layout.item_goods_draw_detail_layout, null);
                    RoundedImageView riv_img_goods = view.findViewById(R.id.riv_img_goods);
                    AutoSplitTextView tv_name_goods = view.findViewById(R.id.tv_name_goods);
                    TextView tv_code_goods = view.findViewById(R.id.tv_code_goods);
                    TextView tv_number_goods = view.findViewById(R.id.tv_number_goods);

                    tv_name_goods.setText(bean.getExhibition_name());
                    // The code is shown in square brackets: a jfcode of A01 becomes "[A01]".
                    tv_code_goods.setText("[" + bean.getJfcode() + "]");
                    tv_number_goods.setText("数量：" + bean.getQuantity());
                    ImageUtil.glide(DrawDetailActivity.this, bean.getImg(), riv_img_goods);

                    ll_goods_draw_detail.addView(view);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Confirming dismisses this prompt, shows the loading dialog and sends the delete. The
     * listener reads the tipDialog field because the dialog is only assigned after
     * showPromptDialog returns.
     */
    private void showDeleteDialog() {
        try {
            tipDialog = DialogUtil.showPromptDialog(this, "确定要删除该抽奖订单吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    dialog.show();
                    delete();
                }
            });

            tipDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * On code "1" a MessageEvent carrying true is posted to the default EventBus, then a tip is
     * shown and the screen closes when the user acknowledges it. Any other code only shows msg and
     * leaves the page open.
     */
    private void delete() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("id", id);
            client.postHttpRequest("https://app.shopserver.example/mce/businessUseController/deleteLotteryOrderById.do", params, new com.bh.biz.net.Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    try {
                        dialog.dismiss();
                        ToastUtil.show(DrawDetailActivity.this, "删除订单失败");
                    } catch (Exception e1) {
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        dialog.dismiss();
                        JSONObject responseJson = new JSONObject(response.toString());

                        if ("1".equals(responseJson.getString("code"))) {
                            EventBus.getDefault().post(new MessageEvent<Boolean>(true));
                            showTipDialog("已删除该抽奖订单", true);
                        } else {
                            ToastUtil.show(DrawDetailActivity.this, responseJson.getString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * With isFinish true, the activity closes after the user taps the button; with false the tip
     * is only dismissed, as after a redemption.
     */
    private void showTipDialog(String msg, final boolean isFinish) {
        try {
            tipDialog = DialogUtil.showConfirmDialog(this, msg, "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    if (isFinish) {
                        finish();
                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Only a RESULT_OK result that carries data under request code Tool.SCAN_CODE is handled: its
     * result string extra is passed to parseResult. Cancelled results are ignored silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && null != data) {
            try {
                if (requestCode == Tool.SCAN_CODE) {
                    String result = data.getStringExtra("result");
                    parseResult(result);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Expects the format orderId,openId. For example, "A123,xyz" with this.orderId equal to A123
     * calls claimPrize("xyz"). Parts after the second are ignored. Because split drops trailing
     * empty strings, "A123," gives one part and the format toast. The local orderId shadows the
     * field, hence this.orderId in the comparison.
     */
    private void parseResult(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                String[] resultArr = result.split(",");
                if (resultArr != null && resultArr.length >= 2) {
                    String orderId = resultArr[0];
                    String openId = resultArr[1];
                    if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(openId)) {
                        if (orderId.equals(this.orderId)) {
                            claimPrize(openId);
                        } else {
                            ToastUtil.show(DrawDetailActivity.this, "订单号不匹配，请重新扫描正确的核销码");
                        }
                    } else {
                        ToastUtil.show(DrawDetailActivity.this, "核销码识别异常，请重新扫码");
                    }
                } else {
                    ToastUtil.show(DrawDetailActivity.this, "核销码识别异常，请重新扫码");
                }
            } else {
                ToastUtil.show(DrawDetailActivity.this, "未识别到核销码，请重新扫码");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the loading dialog itself, then sends the scanned openId with the stored orderId. On
     * code "1" the tapped prize row is updated and a tip is shown that keeps the page open.
     */
    private void claimPrize(String openId) {
        try {
            dialog.show();

            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(this));
            params.put("openId", openId);
            params.put("orderId", orderId);

            client.postHttpRequest("https://app.shopserver.example/mce/businessUseController/savelotteryWinningRecord.do", params, new com.bh.biz.net.Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    try {
                        dialog.dismiss();
                        ToastUtil.show(DrawDetailActivity.this, "核销失败");
                    } catch (Exception e1) {
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    try {
                        dialog.dismiss();
                        JSONObject responseJson = new JSONObject(response.toString());

                        if ("1".equals(responseJson.getString("code"))) {
                            claimPrizeView();
                            showTipDialog("核销成功", false);
                        } else {
                            ToastUtil.show(DrawDetailActivity.this, responseJson.getString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Position of the last prize row tapped. It is -1 until a row is tapped and is not reset after
     * a redemption.
     */
    private int claimIndex = -1;

    /**
     * Asks the adapter to refresh the row at claimIndex; this does nothing when no prize list was
     * shown.
     */
    private void claimPrizeView() {
        try {
            if (drawPrizeAdapter != null) {
                drawPrizeAdapter.updateItem(claimIndex);
            }
        } catch (Exception e) {
        }
    }
}
