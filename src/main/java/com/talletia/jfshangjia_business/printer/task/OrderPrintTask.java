/*
 * Renders one order receipt for three kinds of printer from the same order data. One of the two
 * inData methods must run first to store the order field map, the MenuDetail item list and the
 * Context, and each print method then reads that shared state. onSunmiPrint sends text, alignment
 * and line-feed calls to an IWoyouService, once per copy. onLifengPrint collects styled lines and
 * returns them as a byte array made from a bitmap, and onLeposPrint sends plain text lines through
 * PrintUtils. All three branch on sale_type, where "1" adds takeaway lines and "2" adds dine-in
 * lines, and they skip any fee or discount row whose value valueIsZero reports as zero.
 */
package com.talletia.jfshangjia_business.printer.task;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.talletia.jfshangjia_business.printer.PrintTask;
import com.bh.biz.R;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.domain.MenuDetail;
import com.bh.biz.utils.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrorio.s600.common.print.ReceiptPrintDataManager;
import com.obrotra.common.PrintUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.join.image.util.JoinImage;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class OrderPrintTask implements PrintTask {

    /**
     * Becomes true only when one of the inData methods stores data. onSunmiPrint returns without
     * printing while it is false, but onLifengPrint and onLeposPrint do not check it.
     */
    private boolean init_data = false;
    /**
     * Number of copies onSunmiPrint prints; the map-based inData sets it to 1. onLifengPrint and
     * onLeposPrint always produce a single receipt whatever this holds.
     */
    private int count;
    /**
     * Item rows, each printed with its name, buy count and price; an empty list still prints the
     * column header and rules.
     */
    private List<MenuDetail> menuDetail;

    private Context context;
    /**
     * Set only by the JSON-based inData. The map-based inData leaves it unchanged, so getOrderId
     * then returns the earlier value, or null on a new task.
     */
    private String orderId;

    /**
     * Parses the order JSON and returns whether parsing succeeded; count sets how many copies
     * onSunmiPrint prints.
     */
    public boolean inData(Context context, String orderId, int count, String orderJSON) {
        this.count = count;
        this.context = context;
        this.orderId = orderId;

        try {
            // Every key the print methods read comes from this map. A key that is missing later
            // shows up as a NullPointerException wherever toString is called on it.
            values = JsonUtil.getRootValues(orderJSON);
            // The menuDetail entry is turned back into a string and parsed again with a TypeToken
            // so that Gson yields List<MenuDetail> rather than generic maps. A missing or
            // malformed entry throws here and lands in the catch, so the flag is not set.
            menuDetail = new Gson().fromJson(values.get("menuDetail").toString(), new TypeToken<List<MenuDetail>>(){}.getType());
            // Reached only when both parsing steps succeed.
            init_data =true;
        } catch (Exception e){
            // Failure is only logged here; the caller sees it through the returned flag.
            e.printStackTrace();
        }

        return init_data;
    }

    /**
     * Raw map of order fields keyed by names such as sale_type, title, pay_id, the fee and
     * discount amounts, and the customer and merchant details. All three print methods read it.
     */
    private Map values;
    /**
     * Takes data that is already parsed and marks the task ready without validation, with a single
     * copy.
     */
    public void inData(Context c, List<MenuDetail> menuDetail, Map values) {
        this.count = 1;
        this.menuDetail = menuDetail;
        this.values = values;
        this.context = c;

        init_data =true;
    }

    /**
     * Prints count copies of the receipt, streamed call by call to the service. After each copy it
     * reports to MainActivity with the copy number.
     */
    @Override
    public void onSunmiPrint(IWoyouService service, ICallback callback) {
        Log.e("cqjf", "打印：OrderPrintTask");
        // No service call is made before inData has succeeded, so nothing is printed or reported.
        if (!init_data) {
            return;
        }
        try {

            // Each pass prints the whole receipt, and the order type is worked out again on every
            // pass.
            for (int c = 0; c < count; c++) {

                boolean isOut = false;
                boolean isHall = false;
                // Any sale_type other than "1" or "2" leaves both flags false. The receipt then
                // has no ticket-type line, delivery time, seat, packing or delivery fee rows, and
                // no customer block.
                if (values.get("sale_type").toString().equals("1")) {
                    isOut = true;
                }
                if (values.get("sale_type").toString().equals("2")) {
                    isHall = true;
                }
                service.printTextWithFont("--------------", "", 30f, callback);
                service.setAlignment(1, callback);
                service.lineWrap(1, callback);
                service.setAlignment(0, callback);
                service.lineWrap(2, callback);
                // The shop title is printed at size 35, above the 30 used for most body text.
                service.printTextWithFont(values.get("title").toString() + "\t\t\t", "", 35f, callback);
                service.lineWrap(1, callback);

                if (isOut) {
                    service.printTextWithFont("外卖      排号:" + values.get("order_num").toString(), "", 40f, callback);
                } else if (isHall) {
                    service.printTextWithFont("门店      排号:" + values.get("order_num").toString(), "", 40f, callback);
                }

                service.lineWrap(1, callback);
                service.printTextWithFont("订单号:" + values.get("pay_id").toString(), "", 30f, callback);
                service.lineWrap(1, callback);
                service.printTextWithFont("订单时间:" + values.get("create_time").toString(), "", 30f, callback);
                service.lineWrap(1, callback);
                if (isOut) {
                    service.printTextWithFont("送达时间:" + values.get("timeRemark").toString(), "", 35f, callback);
                    service.lineWrap(1, callback);
                }
                if (isHall) {

                    // seat_num is joined without toString, so a missing key prints "null" instead
                    // of throwing.
                    service.printTextWithFont("座位号:" + values.get("seat_num"), "",  30f, callback);
                    service.lineWrap(1, callback);
                }
                service.printTextWithFont("备注:" + values.get("remark").toString(), "",  30f, callback);
                service.lineWrap(1, callback);
                service.printTextWithFont("------------------------", "", 30f, callback);
                service.lineWrap(1,  callback);
                // The three header pieces have no line wrap between them, so they share one row.
                // The "\n" at the start of the next text moves the rule onto its own line.
                service.printTextWithFont("商品明细\t\t\t\t\t", "", 30f, callback);
                service.printTextWithFont("数量 \t", "", 30f, callback);
                service.printTextWithFont("价格", "", 30f, callback);
                service.printTextWithFont("\n------------------------", "", 30f, callback);
                service.lineWrap(1, callback);
                // Each item's three texts are followed by a single lineWrap, so one item fills one
                // row.
                for (int m = 0; m < menuDetail.size(); m++) {
                    // Only the name goes through cutStr; the count and price are printed as they
                    // are.
                    service.printTextWithFont(PrintDeviceManager.cutStr(menuDetail.get(m).getName()), "",  30f, callback);
                    service.printTextWithFont("x" + menuDetail.get(m).getBuy_count() + "\t", "",  30f, callback);
                    service.printTextWithFont("¥" + menuDetail.get(m).getPrice(), "", 30f, callback);

                    service.lineWrap(1, callback);
                }
                service.lineWrap(1, callback);
                if (isOut) {
                    // Packing and delivery fees apply only to takeaway orders. The label ends with
                    // the currency sign, and the amount follows it in a separate call on the same
                    // row.
                    if (!PrintDeviceManager.valueIsZero(values.get("cost_lunch_box").toString())) {
                        service.printTextWithFont("打包费:\t\t\t\t\t\t\t\t\t\t\t\t\t\t ¥", "", 25f, callback);
                        service.printTextWithFont(values.get("cost_lunch_box").toString(), "", 25f, callback);
                        service.setAlignment(0, callback);
                        service.lineWrap(1, callback);
                    }
                    if (!PrintDeviceManager.valueIsZero(values.get("delivery_fee").toString())) {
                        service.printTextWithFont("配送费:\t\t\t\t\t\t\t\t\t\t\t\t\t\t ¥", "", 25f, callback);
                        service.printTextWithFont(values.get("delivery_fee").toString(), "", 25f, callback);
                        service.setAlignment(0, callback);
                        service.lineWrap(1, callback);
                    }
                }
                // The member, merchant-member, coupon and points discounts are checked for every
                // order type, not just takeaway.
                if (!PrintDeviceManager.valueIsZero(values.get("member_discount_money").toString())) {
                    service.printTextWithFont("平台会员折扣:\t\t\t\t\t\t\t\t\t\t\t¥", "", 25f, callback);
                    service.printTextWithFont("" + values.get("member_discount_money").toString(), "", 25f, callback);
                    service.setAlignment(0, callback);
                    service.lineWrap(1, callback);
                }
                if (!PrintDeviceManager.valueIsZero(values.get("merchant_member_discount_money").toString())) {
                    service.printTextWithFont("商家会员折扣:\t\t\t\t\t\t\t\t\t\t\t¥", "", 25f, callback);
                    service.printTextWithFont("" + values.get("merchant_member_discount_money").toString(), "", 25f, callback);
                    service.setAlignment(0, callback);
                    service.lineWrap(1, callback);
                }

                if (!PrintDeviceManager.valueIsZero(values.get("card").toString())) {
                    service.printTextWithFont("优惠券抵扣:\t\t\t\t\t\t\t\t\t\t\t¥", "", 25f, callback);
                    service.printTextWithFont("" + values.get("card").toString(), "", 25f, callback);
                    service.setAlignment(0, callback);
                    service.lineWrap(1, callback);
                }
                if (!PrintDeviceManager.valueIsZero(values.get("score_money").toString())) {
                    service.printTextWithFont("积分抵扣:\t\t\t\t\t\t\t\t\t\t\t\t\t¥", "", 25f, callback);
                    service.printTextWithFont("" + values.get("score_money").toString(), "", 25f, callback);
                    service.setAlignment(0, callback);
                    service.lineWrap(1, callback);
                }
                // The total row ends with its own "\n". The paid amount follows at size 40, the
                // largest amount on the receipt.
                service.printTextWithFont("总计:\t\t\t\t\t\t\t\t\t\t\t", "", 30f, callback);
                service.printTextWithFont("¥" + values.get("totalMoney").toString() + "\n", "", 30f, callback);
                service.setAlignment(0, callback);
                service.printTextWithFont("实际付款", "", 35f, callback);
                service.printTextWithFont("\t\t\t", "", 40f, callback);
                service.printTextWithFont("¥" + values.get("pay_money").toString(), "", 40f, callback);
                service.setAlignment(0, callback);
                service.lineWrap(1, callback);
                service.printTextWithFont("------------------------", "", 30f, callback);
                service.lineWrap(1, callback);

                // The customer name, mobile and delivery address are printed only for takeaway
                // orders.
                if (isOut) {
                    service.printTextWithFont("用户:" + values.get("realname").toString() + "\t\t", "", 30f, callback);
                    service.printTextWithFont(values.get("user_mobile").toString(), "", 30f, callback);
                    service.setAlignment(0, callback);
                    service.lineWrap(1, callback);
                    service.printTextWithFont("地址:" + "", "", 35f, callback);
                    service.printTextWithFont(values.get("user_address").toString(), "", 35f, callback);
                    service.setAlignment(0, callback);
                    service.lineWrap(1, callback);
                    service.printTextWithFont("------------------------", "",  30f, callback);
                    service.lineWrap(1, callback);

                }

                service.printTextWithFont("店铺:" + values.get("title").toString() + "\t\t", "", 25f, callback);
                service.printTextWithFont(values.get("merchant_mobile").toString(), "",  25f, callback);
                service.setAlignment(0, callback);
                service.lineWrap(1, callback);
                service.printTextWithFont("店铺地址:", "", 25f, callback);
                service.printTextWithFont(values.get("merchant_address").toString(), "", 25f, callback);
                service.setAlignment(0, callback);
                service.lineWrap(1, callback);

                service.printTextWithFont("客服热线:000-00000000", "",  25f, callback);
                // A five-line feed ends each copy, so the next copy starts clear of this one.
                service.lineWrap(5, callback);

                // Called once per finished copy with "000" plus the loop index; the second copy,
                // for example, passes "0001".
                MainActivity.getThis().subitmPrintError(getOrderId(), "000" + c);
            }

        } catch (Exception e){
            // Any exception, such as a missing map key or a failed remote call, stops the
            // remaining copies. It is reported through the same MainActivity method, this time
            // with a failure text.
            e.printStackTrace();
            MainActivity.getThis().subitmPrintError(getOrderId(), "商米打印异常，打印数据过程异常");
        }
    }

    /**
     * Builds the receipt as a list of styled lines, draws it to a bitmap and returns the bytes
     * from JoinImage.binarization. There is no init_data check, so with no data stored the first
     * map lookup throws to the caller.
     */
    @Override
    public byte[] onLifengPrint() {
        boolean isOut = false;
        boolean isHall = false;
        if (values.get("sale_type").toString().equals("1")) {
            isOut = true;
        }
        if (values.get("sale_type").toString().equals("2")) {
            isHall = true;
        }
        List<ReceiptPrintDataManager.MessageStyle> printList = new ArrayList<ReceiptPrintDataManager.MessageStyle>();
        // The font family name is read from the string resource R.string.arial.
        Typeface tf = Typeface.create(context.getString(R.string.arial), Typeface.NORMAL);
        // Every line uses the same typeface with the arguments 0 and 10. The first rule, column
        // header, item rows and final line pass true as the second of the three flags; all the
        // others pass false.
        printList.add(ReceiptPrintDataManager.createPrintLine("--------------", tf, 30, 0, 10, false, true, false));
        printList.add(ReceiptPrintDataManager.createPrintLine(values.get("title").toString(), tf, 30, 0, 10, false, false, false));
        if (isOut) {
            printList.add(ReceiptPrintDataManager.createPrintLine("外卖      排号:" + values.get("order_num").toString(), tf, 40, 0, 10, false, false, false));
        } else if (isHall) {
            // On this path the dine-in seat line comes right after the ticket number, rather than
            // after the order time as on the Sunmi path.
            printList.add(ReceiptPrintDataManager.createPrintLine("门店      排号:" + values.get("order_num").toString(), tf, 40, 0, 10, false, false, false));
            // As on the Sunmi path, an absent seat_num prints "null" instead of throwing.
            printList.add(ReceiptPrintDataManager.createPrintLine("座位号:" + values.get("seat_num"), tf, 40, 0, 10, false, false, false));
        }
        printList.add(ReceiptPrintDataManager.createPrintLine("订单号:" + values.get("pay_id").toString(), tf, 30, 0, 10, false, false, false));
        printList.add(ReceiptPrintDataManager.createPrintLine("订单时间:" + values.get("create_time").toString(), tf, 30, 0, 10, false, false, false));
        if (isOut) {
            printList.add(ReceiptPrintDataManager.createPrintLine("送达时间:" + values.get("timeRemark").toString(), tf, 30, 0, 10, false, false, false));
        }
        printList.add(ReceiptPrintDataManager.createPrintLine("备注:" + values.get("remark").toString(), tf, 30, 0, 10, false, false, false));
        printList.add(ReceiptPrintDataManager.createPrintLine("------------------------------------------------", tf, 30, 0, 10, false, false, false));
        // The column header is one string with space padding instead of several calls.
        printList.add(ReceiptPrintDataManager.createPrintLine("商品明细          数量          价格", tf, 30, 0, 10, false, true, false));
        printList.add(ReceiptPrintDataManager.createPrintLine("------------------------------------------------", tf, 30, 0, 10, false, false, false));
        for (int m = 0; m < menuDetail.size(); m++) {
            // Name, quantity and price are joined into one line, with a tab before the price.
            printList.add(ReceiptPrintDataManager.createPrintLine(PrintDeviceManager.cutStr(menuDetail.get(m).getName()) + "    x" + menuDetail.get(m).getBuy_count() + "\t¥" + menuDetail.get(m).getPrice(), tf, 30, 0, 10, false, true, false));
        }
        // Fee and discount rows use the same zero checks as the Sunmi path, with the currency sign
        // inside the line text.
        if (isOut) {
            if (!PrintDeviceManager.valueIsZero(values.get("cost_lunch_box").toString())) {
                printList.add(ReceiptPrintDataManager.createPrintLine("打包费:        ¥" + values.get("cost_lunch_box").toString(), tf, 30, 0, 10, false, false, false));
            }
            if (!PrintDeviceManager.valueIsZero(values.get("delivery_fee").toString())) {
                printList.add(ReceiptPrintDataManager.createPrintLine("配送费:        ¥" + values.get("delivery_fee").toString(), tf, 30, 0, 10, false, false, false));
            }
        }
        if (!PrintDeviceManager.valueIsZero(values.get("member_discount_money").toString())) {
            printList.add(ReceiptPrintDataManager.createPrintLine("平台会员折扣:     ¥" + values.get("member_discount_money").toString(), tf, 30, 0, 10, false, false, false));
        }
        if (!PrintDeviceManager.valueIsZero(values.get("merchant_member_discount_money").toString())) {
            printList.add(ReceiptPrintDataManager.createPrintLine("商家会员折扣:     ¥" + values.get("merchant_member_discount_money").toString(), tf, 30, 0, 10, false, false, false));
        }
        if (!PrintDeviceManager.valueIsZero(values.get("card").toString())) {
            printList.add(ReceiptPrintDataManager.createPrintLine("优惠券抵扣:     ¥" + values.get("card").toString(), tf, 30, 0, 10, false, false, false));
        }
        if (!PrintDeviceManager.valueIsZero(values.get("score_money").toString())) {
            printList.add(ReceiptPrintDataManager.createPrintLine("积分抵扣:     ¥" + values.get("score_money").toString(), tf, 30, 0, 10, false, false, false));
        }
        // The total and paid lines are always added, with no zero check.
        printList.add(ReceiptPrintDataManager.createPrintLine("总计:                ¥" + values.get("totalMoney").toString(), tf, 30, 0, 10, false, false, false));
        printList.add(ReceiptPrintDataManager.createPrintLine("实际付款:                ¥" + values.get("pay_money").toString(), tf, 30, 0, 10, false, false, false));
        printList.add(ReceiptPrintDataManager.createPrintLine("------------------------", tf, 30, 0, 10, false, false, false));
        if (isOut) {
            printList.add(ReceiptPrintDataManager.createPrintLine("用户:" + values.get("realname").toString() + "  " + values.get("user_mobile").toString(), tf, 30, 0, 10, false, false, false));
            printList.add(ReceiptPrintDataManager.createPrintLine("地址:" + values.get("user_address").toString(), tf, 30, 0, 10, false, false, false));
            printList.add(ReceiptPrintDataManager.createPrintLine("------------------------", tf, 30, 0, 10, false, false, false));
        }
        printList.add(ReceiptPrintDataManager.createPrintLine("店铺:" + values.get("title").toString() + "  " + values.get("merchant_mobile").toString(), tf, 30, 0, 10, false, false, false));
        printList.add(ReceiptPrintDataManager.createPrintLine("店铺地址:" + values.get("merchant_address").toString(), tf, 30, 0, 10, false, false, false));
        printList.add(ReceiptPrintDataManager.createPrintLine("客服热线:000-00000000", tf, 30, 0, 10, false, true, false));

        // The whole list is drawn at once. The resulting bitmap is passed with 180 to
        // JoinImage.binarization, whose byte array is returned.
        ReceiptPrintDataManager dataManager = new ReceiptPrintDataManager(printList);
        return JoinImage.binarization(dataManager.getBitmap(), 180);
    }

    /**
     * Prints one receipt as text lines through PrintUtils and reports nothing back to
     * MainActivity. It does not check init_data.
     */
    @Override
    public void onLeposPrint(PrintUtils app) {
        boolean isOut = false;
        boolean isHall = false;
        if (values.get("sale_type").toString().equals("1")) {
            isOut = true;
        }
        if (values.get("sale_type").toString().equals("2")) {
            isHall = true;
        }
        // Alignment 1 is used for the rules, title and column header, and alignment 0 for the
        // detail rows. Each block resets the alignment before printing.
        app.printerSetLineAlign(1);

        // Overstriking is turned on only for the opening rule and turned off before the title.
        app.printerSetOverstriking(1);
        app.printTextAndNewLine("--------------");
        app.printerSetOverstriking(0);
        app.printTextAndNewLine(values.get("title").toString());
        app.printerSetLineAlign(0);
        if (isOut) {
            app.printTextAndNewLine("外卖      排号:" + values.get("order_num").toString());
        } else if (isHall) {
            app.printTextAndNewLine("门店      排号:" + values.get("order_num").toString());
        }
        app.printTextAndNewLine("订单号:" + values.get("pay_id").toString());
        app.printTextAndNewLine("订单时间:" + values.get("create_time").toString());
        if (isOut) {
            app.printTextAndNewLine("送达时间:" + values.get("timeRemark").toString());
        }
        if (isHall) {
            // Unlike the other two paths, seat_num is converted with toString here, so a missing
            // key throws. This method has no catch, so the exception reaches the caller.
            app.printTextAndNewLine("座位号:" + values.get("seat_num").toString());
        }
        app.printTextAndNewLine("备注:" + values.get("remark").toString());
        app.printerSetLineAlign(1);
        app.printTextAndNewLine("------------------------------");
        app.printTextAndNewLine("商品明细" + "             数量" + "   " + "价格");
        app.printerSetLineAlign(0);

        int m;
        for (m = 0; m < menuDetail.size(); ++m) {
            MenuDetail product = menuDetail.get(m);
            // itemSplit receives the name, count and price as strings and returns the item's
            // lines. Each element prints on its own line, so one item can take several lines.
            String[] bb = PrintDeviceManager.itemSplit(product.getName(), product.getBuy_count() + "", product.getPrice() + "");

            for (int i = 0; i < bb.length; ++i) {
                app.printTextAndNewLine(bb[i]);
            }
        }

        app.printerSetLineAlign(1);
        app.printTextAndNewLine("------------------------------");
        app.printerSetLineAlign(0);
        if (isOut) {
            // Amounts on this path are printed without a currency sign.
            if (!PrintDeviceManager.valueIsZero(values.get("cost_lunch_box").toString())) {
                app.printTextAndNewLine("打包费: " + values.get("cost_lunch_box").toString());
            }

            if (!PrintDeviceManager.valueIsZero(values.get("delivery_fee").toString())) {
                app.printTextAndNewLine("配送费: " + values.get("delivery_fee").toString());
            }
        }

        if (!PrintDeviceManager.valueIsZero(values.get("member_discount_money").toString())) {
            app.printTextAndNewLine("平台会员折扣: " + values.get("member_discount_money").toString());
        }

        if (!PrintDeviceManager.valueIsZero(values.get("merchant_member_discount_money").toString())) {
            app.printTextAndNewLine("商家会员折扣:\t " + values.get("merchant_member_discount_money").toString());
        }

        if (!PrintDeviceManager.valueIsZero(values.get("card").toString())) {
            app.printTextAndNewLine("优惠券抵扣: " + values.get("card").toString());
        }

        if (!PrintDeviceManager.valueIsZero(values.get("score_money").toString())) {
            app.printTextAndNewLine("积分抵扣: " + values.get("score_money").toString());
        }
        // The total and paid amount are always printed, with no zero check.
        app.printTextAndNewLine("总计: " + values.get("totalMoney").toString());
        app.printTextAndNewLine("实际付款: " + values.get("pay_money").toString());
        app.printerSetLineAlign(1);
        app.printTextAndNewLine("------------------------------");
        app.printerSetLineAlign(0);
        if (isOut) {
            app.printTextAndNewLine("用户:" + values.get("realname").toString() + " " + values.get("user_mobile").toString());
            app.printTextAndNewLine("地址:" + values.get("user_address").toString());
            app.printerSetLineAlign(1);
            app.printTextAndNewLine("------------------------------");
            app.printerSetLineAlign(0);
        }

        // merchant_mobile is joined without toString, so a missing value prints as "null" instead
        // of throwing.
        app.printTextAndNewLine("店铺:" + values.get("title").toString() + "  " + values.get("merchant_mobile"));
        app.printTextAndNewLine("店铺地址:" + values.get("merchant_address").toString());
        app.printerSetLineAlign(1);
        app.printTextAndNewLine("------------------------------");
        app.printTextAndNewLine("客服热线:000-00000000");
        // printStepPass(5) ends the receipt.
        app.printStepPass(5);
    }

    /**
     * Returns the id stored by the JSON-based inData. Both print-reporting calls in onSunmiPrint
     * pass it on.
     */
    @Override
    public String getOrderId() {
        return orderId;
    }
}
