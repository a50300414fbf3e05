/*
 * Turns one order notification in JSON into receipt output for two printer back ends. inData must
 * run first: it maps the printData string to PrintData with Gson and keeps the order id, push type
 * and copy count. onSunmiPrint builds line objects for each copy through
 * ReceiptPrintDataManager.createPrintLine, while onLeposPrint writes the same fields straight to a
 * PrintUtils instance with alignment and overstriking changes. Both repeat the content count times
 * under a numbered copy header, label the ticket by push type, and stop at the first exception
 * after a toast with an error code.
 */
package com.talletia.jfshangjia_business.printer.task;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.talletia.jfshangjia_business.printer.PrintTask;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.google.gson.Gson;
import com.ralrorio.s600.common.print.ReceiptPrintDataManager;
import com.obrotra.common.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class JPsWaimaiPrintTask implements PrintTask {
    public static final String ADD_MENU = "ADD_MENU";//加菜单
    public static final String ZONED_MENU = "ZONED_MENU";//划菜单
    Context context;
    private PrintData data;
    /**
     * Number of copies; stays 1 unless inData parses printCount.
     */
    private int count = 1;
    private String orderId;
    private String pushType;

    public JPsWaimaiPrintTask(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when every step succeeds and the count is positive. optString gives an
     * empty string for a missing key, so an absent printCount makes parseInt throw; the exception
     * is swallowed and false returned, while data, orderId and pushType may already be set and
     * count keeps its old value. Example: printCount "3" gives count 3 and true, "0" gives count 0
     * and false.
     */
    public boolean inData(JSONObject json) {
        boolean result = false;
        try {
            String data = json.optString("printData");
            Gson gson = new Gson();
            this.data = gson.fromJson(data, PrintData.class);
            orderId = json.optString("orderId");
            pushType = json.optString("pushType");
            //订单打印数量
            count = Integer.parseInt(json.optString("printCount"));
            result = count > 0;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void onSunmiPrint(IWoyouService prienterService, ICallback callback) {
        Log.e("cqjf", "打印：JPsWaimaiPrintTask");
        // Any push type other than the two constants leaves the label empty, so a blank line takes
        // its place; the null check covers a task whose inData never ran.
        String print_pushType = "";
        //加菜单 / 划菜单
        if (pushType != null) {
            if (ADD_MENU.equals(pushType)) {
                print_pushType = "加菜单";
            } else if (ZONED_MENU.equals(pushType)) {
                print_pushType = "划菜单";
            }
        }
        // Created once outside the copy loop, so with count 2 it holds all of copy 1's lines
        // followed by all of copy 2's.
        final List printing = new ArrayList<>();
        // The typeface family name comes from a string resource; every line below uses this
        // typeface and the same trailing arguments.
        final Typeface typeface = Typeface.create(context.getString(R.string.arial), Typeface.NORMAL);
        for (int c = 0; c < count; c++) {
            try {
                Log.e("cqjf", "开始打印");
                // c + 1 numbers copies from 1, so the second pass writes the header for copy 2.
                printing.add(ReceiptPrintDataManager.createPrintLine("－－－第" + (c + 1) + "联－－－", typeface, 30, 0, 10, false, false, false));
                printing.add(ReceiptPrintDataManager.createPrintLine(print_pushType, typeface, 30, 0, 10, false, false, false));
                printing.add(ReceiptPrintDataManager.createPrintLine("门店      排号:" + data.getOrder_num(), typeface, 30, 0, 10, false, false, false));
                printing.add(ReceiptPrintDataManager.createPrintLine("订单号:" + data.getPay_id(), typeface, 30, 0, 10, false, false, false));
                printing.add(ReceiptPrintDataManager.createPrintLine("订单时间:" + data.getCreate_time(), typeface, 30, 0, 10, false, false, false));
                printing.add(ReceiptPrintDataManager.createPrintLine("座位号:" + data.getSeat_name(), typeface, 30, 0, 10, false, false, false));
                printing.add(ReceiptPrintDataManager.createPrintLine("------------------------", typeface, 30, 0, 10, false, false, false));
                // 标题:商品，数量，价格
                printing.add(ReceiptPrintDataManager.createPrintLine("商品明细          数量          价格", typeface, 30, 0, 10, false, false, false));
                printing.add(ReceiptPrintDataManager.createPrintLine("数量 \t", typeface, 30, 0, 10, false, false, false));
                printing.add(ReceiptPrintDataManager.createPrintLine("价格", typeface, 30, 0, 10, false, false, false));
                // 内容，打印商品名，数量，价格
                for (int i = 0; i < data.getMenus().size(); i++)
                    printing.add(ReceiptPrintDataManager.createPrintLine(PrintDeviceManager.cutStr(data.getMenus().get(i).getName()) + "    x" + data.getMenus().get(i).getCount()
                            + "    " + data.getMenus().get(i).getPrice(), typeface, 30, 0, 10, false, false, false));
                // Comes after one line per menu entry, each built from the name passed through
                // PrintDeviceManager.cutStr, then "x" with the count, then the price; an empty
                // menu leaves only the headers above this rule.
                printing.add(ReceiptPrintDataManager.createPrintLine("------------------------", typeface, 30, 0, 10, false, false, false));
                // 商铺名称，电话号码，地址
                printing.add(ReceiptPrintDataManager.createPrintLine("店铺:" + data.getMerchant_name() + "\t\t" + data.getMerchant_mobile(), typeface, 30, 0, 10, false, false, false));
                printing.add(ReceiptPrintDataManager.createPrintLine(data.getMerchant_mobile(), typeface, 30, 0, 10, false, false, false));
                printing.add(ReceiptPrintDataManager.createPrintLine("店铺地址:" + data.getMerchant_address(), typeface, 30, 0, 10, false, false, false));
                printing.add(ReceiptPrintDataManager.createPrintLine("客服热线:000-00000000", typeface, 30, 0, 10, false, false, false));

                printing.add(ReceiptPrintDataManager.createPrintLine("       ", typeface, 30, 0, 10, false, false, false));
                printing.add(ReceiptPrintDataManager.createPrintLine("       ", typeface, 30, 0, 10, false, false, false));
                printing.add(ReceiptPrintDataManager.createPrintLine("       ", typeface, 30, 0, 10, false, false, false));
            } catch (Exception e) {
                // Any exception, such as null data after inData failed to parse printData, shows
                // error code 11 and abandons the remaining copies.
                e.printStackTrace();
                ToastUtil.showToast(context,"打印失败,错误码=11");
                return;
            }
        }
    }

    @Override
    public byte[] onLifengPrint() {
        return null;
    }

    @Override
    public void onLeposPrint(PrintUtils printUtils) {
        Log.e("cqjf", "打印：JPsWaimaiPrintTask");
        String print_pushType = "";
        //加菜单 / 划菜单
        if (pushType != null) {
            if (ADD_MENU.equals(pushType)) {
                print_pushType = "加菜单";
            } else if (ZONED_MENU.equals(pushType)) {
                print_pushType = "划菜单";
            }
        }
        // Same copy loop as the other path, but output goes straight to printUtils, so copies
        // already written stay written if a later one fails.
        for (int i = 0; i < count; i++) {
            try {
                // Overstriking 1 applies only to this first dash line; it is reset to 0 before the
                // copy number is written.
                printUtils.printerSetLineAlign(1);
                printUtils.printerSetOverstriking(1);
                printUtils.printTextAndNewLine("--------------");
                printUtils.printerSetLineAlign(1);
                printUtils.printerSetOverstriking(0);
                printUtils.printTextAndNewLine(" 第" + (i + 1) + "联 ");
                printUtils.printTextAndNewLine(print_pushType);
                printUtils.printerSetLineAlign(0);
                printUtils.printTextAndNewLine("门店      排号:" + data.getOrder_num());
                printUtils.printTextAndNewLine("订单号:" + data.getPay_id());
                printUtils.printTextAndNewLine("订单时间:" + data.getCreate_time());
                printUtils.printTextAndNewLine("座位号:" + data.getSeat_name());
                printUtils.printerSetLineAlign(1);
                printUtils.printTextAndNewLine("------------------------------");
                printUtils.printTextAndNewLine("商品明细             数量   价格");
                printUtils.printerSetLineAlign(0);
                for (int j = 0; j < data.getMenus().size(); j++) {
                    PrintMenuList bean = data.getMenus().get(j);
                    // itemSplit turns one menu entry into an array of text lines, each printed
                    // separately, so one entry may use several printed lines.
                    String[] str = PrintDeviceManager.itemSplit(bean.getName(), "" + bean.getCount(), "" + bean.getPrice());
                    for (int k = 0; k < str.length; k++) {
                        printUtils.printTextAndNewLine(str[k]);
                    }
                }
                printUtils.printerSetLineAlign(1);
                printUtils.printTextAndNewLine("------------------------------");
                printUtils.printerSetLineAlign(0);
                printUtils.printTextAndNewLine("店铺：" + data.getMerchant_name());
                printUtils.printTextAndNewLine("电话：" + data.getMerchant_mobile());
                printUtils.printTextAndNewLine("店铺地址:" + data.getMerchant_address());
                printUtils.printerSetLineAlign(1);
                printUtils.printTextAndNewLine("------------------------------");
                printUtils.printTextAndNewLine("客服热线:000-00000000");
                // Ends every copy before the next copy header.
                printUtils.printStepPass(5);
            } catch (Exception e) {
                e.printStackTrace();
                // Error code 12 marks a failure in this path, against 11 in onSunmiPrint; the
                // remaining copies are skipped.
                ToastUtil.showToast(context,"打印失败,错误码=12");
                return;
            }
        }
    }

    @Override
    public String getOrderId() {
        // Never returns null: an order id that was never set becomes an empty string, which
        // addPrintTask then passes on when reporting a print error.
        return orderId == null ? "" : orderId;
    }
}
