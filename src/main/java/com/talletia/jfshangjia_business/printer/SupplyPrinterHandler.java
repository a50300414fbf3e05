/*
 * Drives automatic receipt printing for incoming orders. Pending order ids are collected in a
 * static list, and a Handler-posted runnable takes them one at a time. For each id it fetches the
 * order detail from the server, turns the JSON into a SupplyOrderPrintTask with Gson, and passes
 * it to PrintDeviceManager. getPrinterIds must run first: it creates the shared baseClient that
 * the other request methods use, and it syncs the auto-print flag from the server. put restarts
 * the runnable when the list was empty; otherwise the running cycle reaches the new id.
 */
package com.talletia.jfshangjia_business.printer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talletia.jfshangjia_business.printer.task.SupplyOrderPrintTask;
import com.bh.biz.App;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupplyPrinterHandler {
    /**
     * Pending order ids as boxed Integers. The runnable takes ids from the end, so the newest id
     * prints first.
     */
    private static List waitPrintIds = new ArrayList();
    /**
     * Bound to the Looper of the thread that loads this class; the runnable and put's messages
     * both go through it.
     */
    private static Handler mHandler = new Handler();
    private static BaseClient baseClient;
    private static Activity mActivity;
    private static final int ID_ADD = 0x0;
    private static String printerCode;


    //启动程序时执行一次，获取未打印的订单
    public static void getPrinterIds(Activity activity) {
        // Kept for the failure toast in getOrderDetail; the baseClient created here is reused by
        // every later request.
        mActivity = activity;
        baseClient = new BaseClient();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        baseClient.otherHttpRequest("http://203.0.113.10:8605/supplychainOrderOpenApiController/unPrintOrders", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    Log.e("99", "getPrinterIds " + (String) response);
                    JSONObject jsonObject = new JSONObject((String) response);
                    // A non-zero code aborts without touching the auto flag or the queue.
                    if(jsonObject.optInt("code") != 0){
                        return;
                    }
                    JSONObject jsResp  = jsonObject.optJSONObject("response");
                    JSONObject jsBody = jsResp.optJSONObject("body");
                    // A server autoPrint of 0 turns auto printing off and any other value turns it
                    // on; getOrderDetail checks this flag before each print.
                    PrintDeviceManager.mger.setAuto(jsBody.optInt("autoPrint")==0?false:true);
                    JSONArray arr = jsBody.optJSONArray("orderArray");
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            int orderId = arr.optInt(i);
                            waitPrintIds.add(orderId);
                        }
                        // The check covers the whole list, not only the new ids. Removing the
                        // callback first keeps a single pending run, which starts after 10
                        // seconds.
                        if (waitPrintIds.size() > 0) {
                            mHandler.removeCallbacks(runnable);
                            mHandler.postDelayed(runnable, 10000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String result) {

            }
        });
    }


    //修改自动打印的状态
    public static void setAutoPrint(boolean isCheck) {
        // Sends the new switch state to the server as open 1 or 0. The local auto flag is not
        // changed here and the reply is only logged; baseClient must already exist from
        // getPrinterIds.
        final BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("open", isCheck ? 1 : 0);

        Log.e("99","http://203.0.113.10:8605/warehouse/settingAutoPrintTicket"+"userId="+App.user.getUserId()+"&open="+(isCheck ? 1 : 0));
        baseClient.otherHttpRequest("http://203.0.113.10:8605/warehouse/settingAutoPrintTicket", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    Log.e("99", "settingAutoPrintTicket " + (String) response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String result) {

            }
        });
    }

    public static void put(int orderId) {
        // Adding an id to an empty queue restarts runnable, which then drains the queue.
        boolean wasEmpty = waitPrintIds.isEmpty();
        // The empty check above is taken before the add, so it reflects the list as it was before
        // this id.
        Message msg = new Message();
        msg.what = ID_ADD;
        msg.obj = orderId;
        mHandler.sendMessage(msg);
        waitPrintIds.add(orderId);
        // The run is posted at once rather than after a delay as in getPrinterIds; removing the
        // callback first keeps a single pending run.
        if (wasEmpty) {
            mHandler.removeCallbacks(runnable);
            mHandler.post(runnable);
        }
    }


    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Index of the last id. An empty list gives -1, which ends the cycle without
            // rescheduling, so put has to restart it.
            int size = waitPrintIds.size()-1;
            if (size >=0) {
                int taskId = (int) waitPrintIds.remove(size);
                getOrderDetail(taskId);
                // The next id is taken 30 seconds later. One more run follows the last id, finds
                // the list empty and stops.
                mHandler.postDelayed(this, 30000);
            }
        }
    };

    //自动打印，开启的状态下，轮询请求，没打印过的订单，有通知消息则请求
    //取订单的详细信息
    public static void getOrderDetail(int orderId) {
        // In cloud mode, or with auto printing off, only a toast is shown. When called from the
        // runnable, the id was already removed from the list, so it is not retried.
        if (PrintDeviceManager.mger.isYun() || !PrintDeviceManager.mger.isAuto()) {
            ToastUtil.show(MainActivity.getThis(), "当前为不自动打印小票");
            return;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        params.put("userId", App.user.getUserId());
        baseClient.otherHttpRequest("http://203.0.113.10:8605/order/getOrderDetail", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                Log.e("999", "getOrderDetail " + (String) response);
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    // A non-zero code shows a failure toast and nothing is printed.
                    if (jsonObject.optInt("code") != 0) {
                        ToastUtil.show(MainActivity.getThis(), "小票打印失败，无法找到订单详情");
                        return;
                    }
                    JSONObject jsResp = jsonObject.optJSONObject("response");
                    String orderDetailStr = jsResp.optString("orderDetail");
                    Gson gson = new Gson();
                    // The orderDetail field is a JSON string that Gson maps onto
                    // SupplyOrderPrintTask's fields. A null result, e.g. from empty text, prints
                    // nothing.
                    SupplyOrderPrintTask printTask = gson.fromJson(orderDetailStr, new TypeToken<SupplyOrderPrintTask>() {
                    }.getType());
                    if (printTask != null) {
                        PrintDeviceManager.addPrintTask(printTask);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String result) {
                // Uses the activity stored by getPrinterIds.
                ToastUtil.showDebug(mActivity, "获取订单信息失败！");
            }
        });
    }

    //订单打印完成后，回写打印结果
    public static void writeBackPrintResult(int orderId) {
        // Reports this order id as printed for the current user; the reply is only logged and
        // failures are ignored.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("orderId", orderId);
        baseClient.otherHttpRequest("http://203.0.113.10:8605/supplychainOrderOpenApiController/writeBackPrintResult", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    Log.e("99", "writeBackPrintResult " + (String) response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String result) {

            }
        });
    }
}
