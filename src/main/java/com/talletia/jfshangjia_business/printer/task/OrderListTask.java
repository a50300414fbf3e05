/*
 * Formats one store order as a paper receipt for three kinds of printer. onSunmiPrint,
 * onLifengPrint and onLeposPrint each read the StoreOrder and the key-value map given to the
 * constructor and print mostly the same sections in mostly the same order: queue number, order
 * number and times, remark, item table, fees and deductions, totals, customer block and store
 * block. Sale type 1 adds takeaway lines (delivery time, packing and delivery fees, customer name
 * and address), and sale type 2 adds the seat number. onSunmiPrint and onLeposPrint send commands
 * straight to a printer service, while onLifengPrint collects lines, renders them to a bitmap and
 * returns bytes.
 */
package com.talletia.jfshangjia_business.printer.task;

import android.content.Context;
import android.graphics.Typeface;
import android.os.RemoteException;
import android.util.Log;

import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.talletia.jfshangjia_business.printer.PrintTask;
import com.bh.biz.R;
import com.bh.biz.domain.OrderDetail;
import com.bh.biz.domain.StoreOrder;
import com.ralrorio.s600.common.print.ReceiptPrintDataManager;
import com.obrotra.common.PrintUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.join.image.util.JoinImage;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class OrderListTask implements PrintTask {

    /**
     * Source of the title, numbers, times, item list and most money fields; each print method
     * dereferences it without a null check, so it must be non-null before printing.
     */
    StoreOrder order;
    /**
     * Raw map of extra receipt fields; nearly every key read here goes through
     * values.get(key).toString(), so each such key must be present, because a missing one yields
     * null and the toString call throws NullPointerException.
     */
    Map values;
    /**
     * Used only by onLifengPrint, to look up the typeface name from a string resource.
     */
    Context context;
    boolean complete;

    /**
     * Stores the references as given and computes nothing, so the receipt reflects the order and
     * map contents at the time a print method runs.
     */
    public OrderListTask(Context context, StoreOrder order, Map values) {
        this.order = order;
        this.values = values;
        this.context = context;
    }

    /**
     * Every call crosses to the printer service with the same callback; text sent without a
     * lineWrap stays on the current row, which is how a label and its value sent in two
     * printTextWithFont calls share one row. A RemoteException stops the receipt partway, and
     * other exceptions, such as a missing map key, are not caught here.
     */
    @Override
    public void onSunmiPrint(IWoyouService woyouService, ICallback callback) {
        try {
            Log.e("cqjf", "打印：OrderListTask");
            // Sale type 1 sets typelist to 1 (takeaway) and sale type 2 sets dandian to 1 (store);
            // any other value leaves both at 0, so no queue-number line and none of the
            // type-specific lines print. Example: sale type 2 gives typelist 0, dandian 1, so the
            // store line and seat number print but no delivery time, fees or customer block.
            int typelist = (order.getSale_type() == 1) ? 1 : 0;
            int dandian = (order.getSale_type() == 2) ? 1 : 0;

            // The empty string is the font name argument and the number is the font size; sizes
            // from 25 to 40 set lines apart by importance.
            woyouService.printTextWithFont("--------------", "", 30, callback);
            // Alignment is switched to 1 and back to 0 around a blank line, so every following
            // line starts from alignment 0.
            woyouService.setAlignment(1, callback);
            woyouService.lineWrap(1, callback);
            woyouService.setAlignment(0, callback);
            woyouService.lineWrap(2, callback);
            // The tabs pad the title row, and the lineWrap below ends it.
            woyouService.printTextWithFont(order.getTitle() + "\t\t\t", "", 35, callback);
            woyouService.lineWrap(1, callback);

            if (typelist != 0) {
                woyouService.printTextWithFont("外卖      排号:" + order.getOrder_num(), "", 40, callback);
            } else if (dandian != 0) {
                woyouService.printTextWithFont("门店      排号:" + order.getOrder_num(), "", 40, callback);
            }
            woyouService.lineWrap(1, callback);
            woyouService.printTextWithFont("订单号:" + order.getPay_id(), "", 30, callback);
            woyouService.lineWrap(1, callback);
            woyouService.printTextWithFont("订单时间:" + order.getCreate_time(), "", 30, callback);
            woyouService.lineWrap(1, callback);
            // Delivery time prints only for takeaway, at size 35, larger than the size-30 lines
            // around it.
            if (typelist != 0) {
                woyouService.printTextWithFont("送达时间:" + order.getTimeRemark(), "", 35, callback);
                woyouService.lineWrap(1, callback);
            }
            // Here the seat number follows the times, while onLifengPrint puts it right after the
            // queue number.
            if (dandian != 0) {
                woyouService.printTextWithFont("座位号:" + order.getSeat_num(), "", 30, callback);
                woyouService.lineWrap(1, callback);
            }
            woyouService.printTextWithFont("备注:" + order.getRemark(), "", 30, callback);
            woyouService.lineWrap(1, callback);
            woyouService.printTextWithFont("------------------------", "", 30, callback);
            woyouService.lineWrap(1, callback);
            // The three header cells are sent without a wrap so they share one row, with tabs
            // spacing the columns; the leading newline in the next rule ends that row.
            woyouService.printTextWithFont("商品明细\t\t\t\t\t", "", 30, callback);
            woyouService.printTextWithFont("数量 \t", "", 30, callback);
            woyouService.printTextWithFont("价格", "", 30, callback);
            woyouService.printTextWithFont("\n------------------------", "", 30, callback);
            woyouService.lineWrap(1, callback);

            // An empty list prints just the column header and the rules around it.
            for (int i = 0; i < order.getMerchantOrderDetail().size(); i++) {
                // Each item row is the name shortened by cutStr, then "x" and the quantity with a
                // tab, then "¥" and the price, closed by lineWrap. Example: quantity 2 at price
                // 12.5 prints the name followed by "x2\t¥12.5".
                woyouService.printTextWithFont(PrintDeviceManager.cutStr(order.getMerchantOrderDetail().get(i).getName()), "", 30, callback);
                woyouService.printTextWithFont("x" + order.getMerchantOrderDetail().get(i).getQuantity() + "\t", "", 30, callback);
                woyouService.printTextWithFont("¥" + order.getMerchantOrderDetail().get(i).getPrice(), "", 30, callback);
                woyouService.lineWrap(1, callback);
            }

            // Packing and delivery fees print only for takeaway; each line is skipped when
            // valueIsZero holds for its string. The packing fee comes from the map and the
            // delivery fee from the order.
            if (typelist != 0) {
                if (!PrintDeviceManager.valueIsZero(values.get("cost_lunch_box").toString())) {
                    woyouService.lineWrap(1, callback);
                    // The tab run moves the "¥" toward the right, and the amount sent next
                    // continues on the same row until setAlignment(0) and lineWrap close it; the
                    // deduction lines below follow the same pattern.
                    woyouService.printTextWithFont("打包费:\t\t\t\t\t\t\t\t\t\t\t\t\t\t ¥", "", 25, callback);
                    woyouService.printTextWithFont(values.get("cost_lunch_box").toString(), "", 25, callback);
                    woyouService.setAlignment(0, callback);
                    woyouService.lineWrap(1, callback);
                }
                if (!PrintDeviceManager.valueIsZero(order.getDelivery_fee())) {
                    woyouService.printTextWithFont("配送费:\t\t\t\t\t\t\t\t\t\t\t\t\t\t ¥", "", 25, callback);
                    woyouService.printTextWithFont(order.getDelivery_fee(), "", 25, callback);
                    woyouService.setAlignment(0, callback);
                    woyouService.lineWrap(1, callback);
                }
            }

            // Platform member, merchant member, coupon and points deductions print for any sale
            // type when not zero; card and score money are turned into strings by concatenating
            // with "" before the zero test.
            if (!PrintDeviceManager.valueIsZero(values.get("member_discount_money").toString())) {
                woyouService.printTextWithFont("平台会员折扣:\t\t\t\t\t\t\t\t\t\t\t¥", "", 25, callback);
                woyouService.printTextWithFont("" + values.get("member_discount_money").toString(), "", 25, callback);
                woyouService.setAlignment(0, callback);
                woyouService.lineWrap(1, callback);
            }

            if (!PrintDeviceManager.valueIsZero(values.get("merchant_member_discount_money").toString())) {
                woyouService.printTextWithFont("商家会员折扣:\t\t\t\t\t\t\t\t\t\t\t¥", "", 25, callback);
                woyouService.printTextWithFont("" + values.get("merchant_member_discount_money").toString(), "", 25, callback);
                woyouService.setAlignment(0, callback);
                woyouService.lineWrap(1, callback);
            }

            if (!PrintDeviceManager.valueIsZero("" + order.getCard())) {
                woyouService.printTextWithFont("优惠券抵扣:\t\t\t\t\t\t\t\t\t\t\t¥", "", 25, callback);
                woyouService.printTextWithFont("" + order.getCard(), "", 25, callback);
                woyouService.setAlignment(0, callback);
                woyouService.lineWrap(1, callback);
            }

            if (!PrintDeviceManager.valueIsZero("" + order.getScore_money())) {
                woyouService.printTextWithFont("积分抵扣:\t\t\t\t\t\t\t\t\t\t\t\t\t¥", "", 25, callback);
                woyouService.printTextWithFont("" + order.getScore_money(), "", 25, callback);
                woyouService.setAlignment(0, callback);
                woyouService.lineWrap(1, callback);
            }

            // The total row is ended by the "\n" inside its amount text rather than by lineWrap.
            woyouService.printTextWithFont("总计:\t\t\t\t\t\t\t\t\t\t\t", "", 30, callback);
            woyouService.printTextWithFont("¥" + order.getTotalMoney() + "\n", "", 30, callback);
            woyouService.setAlignment(0, callback);
            // The paid amount comes from the map key pay_money, not from the order, and prints at
            // size 40 after a size-35 label, matching the queue number as the largest text.
            woyouService.printTextWithFont("实际付款", "", 35, callback);
            woyouService.printTextWithFont("\t\t\t", "", 40, callback);
            woyouService.printTextWithFont("¥" + values.get("pay_money").toString(), "", 40, callback);
            woyouService.setAlignment(0, callback);
            woyouService.lineWrap(1, callback);
            woyouService.printTextWithFont("------------------------", "", 30, callback);
            woyouService.lineWrap(1, callback);

            // Takeaway only: customer name and mobile on one row, address on the next, then a
            // closing rule.
            if (typelist != 0) {
                woyouService.printTextWithFont("用户:" + values.get("realname").toString() + "\t\t", "", 30, callback);
                woyouService.printTextWithFont(values.get("user_mobile").toString(), "", 30, callback);
                woyouService.setAlignment(0, callback);
                woyouService.lineWrap(1, callback);
                woyouService.printTextWithFont("地址:", "", 35, callback);
                woyouService.printTextWithFont(values.get("user_address").toString(), "", 35, callback);
                woyouService.setAlignment(0, callback);
                woyouService.lineWrap(1, callback);
                woyouService.printTextWithFont("------------------------", "", 30, callback);
                woyouService.lineWrap(1, callback);
            }

            // Printed for every sale type; the store name here is the map's title key, not
            // order.getTitle().
            woyouService.printTextWithFont("店铺:" + values.get("title").toString() + "\t\t", "", 25, callback);
            woyouService.printTextWithFont(values.get("merchant_mobile").toString(), "", 25, callback);
            woyouService.setAlignment(0, callback);
            woyouService.lineWrap(1, callback);
            woyouService.printTextWithFont("店铺地址:", "", 25, callback);
            woyouService.printTextWithFont(values.get("merchant_address").toString(), "", 25, callback);
            woyouService.setAlignment(0, callback);
            woyouService.lineWrap(1, callback);
            woyouService.printTextWithFont("客服热线:000-00000000", "", 25, callback);
            // Five blank lines after the last text.
            woyouService.lineWrap(5, callback);

        } catch (RemoteException e) {
            // The failure is only stack-traced; the caller gets no signal that the receipt is
            // incomplete.
            e.printStackTrace();
        }
    }

    /**
     * Builds one print line per createPrintLine call with the same typeface; text and size vary,
     * and among the later arguments only the second-to-last flag changes, set true on the opening
     * rule, the column header, the item rows and the hotline line. Nothing reaches a printer here;
     * the returned bytes are the whole output.
     */
    @Override
    public byte[] onLifengPrint() {
        int typelist = (order.getSale_type() == 1) ? 1 : 0;
        int dandian = (order.getSale_type() == 2) ? 1 : 0;
        // Lines are appended in print order, so the order of add calls is the order on paper.
        List printLineList = new ArrayList<>();

        // The typeface is resolved from the string resource on every call.
        Typeface typeface = Typeface.create(context.getString(R.string.arial), Typeface.NORMAL);
        printLineList.add(ReceiptPrintDataManager.createPrintLine("--------------", typeface, 30, 0, 10, false, true, false));
        // The title prints at size 30 here, while onLeposPrint does not print it.
        printLineList.add(ReceiptPrintDataManager.createPrintLine(order.getTitle(), typeface, 30, 0, 10, false, false, false));
        if (typelist != 0) {
            printLineList.add(ReceiptPrintDataManager.createPrintLine("外卖      排号:" + order.getOrder_num(), typeface, 40, 0, 10, false, false, false));
        } else if (dandian != 0) {
            printLineList.add(ReceiptPrintDataManager.createPrintLine("门店      排号:" + order.getOrder_num(), typeface, 40, 0, 10, false, false, false));
        }
        // The seat number prints at size 40 on this path, larger than the size 30 used by
        // onSunmiPrint.
        if (dandian != 0) {
            printLineList.add(ReceiptPrintDataManager.createPrintLine("座位号:" + order.getSeat_num(), typeface, 40, 0, 10, false, false, false));
        }
        printLineList.add(ReceiptPrintDataManager.createPrintLine("订单号:" + order.getPay_id(), typeface, 30, 0, 10, false, false, false));
        printLineList.add(ReceiptPrintDataManager.createPrintLine("订单时间:" + order.getCreate_time(), typeface, 30, 0, 10, false, false, false));
        if (typelist != 0) {
            printLineList.add(ReceiptPrintDataManager.createPrintLine("送达时间:" + order.getTimeRemark(), typeface, 30, 0, 10, false, false, false));
        }
        printLineList.add(ReceiptPrintDataManager.createPrintLine("备注:" + order.getRemark(), typeface, 30, 0, 10, false, false, false));
        printLineList.add(ReceiptPrintDataManager.createPrintLine("------------------------------------------------", typeface, 30, 0, 10, false, false, false));
        // Each createPrintLine is one row, so the column header is a single space-padded string.
        printLineList.add(ReceiptPrintDataManager.createPrintLine("商品明细          数量          价格", typeface, 30, 0, 10, false, true, false));
        printLineList.add(ReceiptPrintDataManager.createPrintLine("------------------------------------------------", typeface, 30, 0, 10, false, false, false));

        for (int i = 0; i < order.getMerchantOrderDetail().size(); i++) {
            // Name, quantity and price are joined into one row string. Example: quantity 3 at
            // price 8 gives the cut name, then "    x3", then "\t¥8".
            printLineList.add(ReceiptPrintDataManager.createPrintLine(PrintDeviceManager.cutStr(order.getMerchantOrderDetail().get(i).getName()) + "    x" + order.getMerchantOrderDetail().get(i).getQuantity() + "\t¥" + order.getMerchantOrderDetail().get(i).getPrice(), typeface, 30, 0, 10, false, true, false));
        }

        if (typelist != 0) {
            // Same skip rules as onSunmiPrint: fees only for takeaway, each omitted when
            // valueIsZero holds.
            if (!PrintDeviceManager.valueIsZero(values.get("cost_lunch_box").toString())) {
                printLineList.add(ReceiptPrintDataManager.createPrintLine("打包费:        ¥" + values.get("cost_lunch_box").toString(), typeface, 30, 0, 10, false, false, false));
            }
            if (!PrintDeviceManager.valueIsZero(order.getDelivery_fee())) {
                printLineList.add(ReceiptPrintDataManager.createPrintLine("配送费:        ¥" + order.getDelivery_fee(), typeface, 30, 0, 10, false, false, false));
            }
        }

        if (!PrintDeviceManager.valueIsZero(values.get("member_discount_money").toString())) {
            printLineList.add(ReceiptPrintDataManager.createPrintLine("平台会员折扣:     ¥" + values.get("member_discount_money").toString(), typeface, 30, 0, 10, false, false, false));
        }
        if (!PrintDeviceManager.valueIsZero(values.get("merchant_member_discount_money").toString())) {
            printLineList.add(ReceiptPrintDataManager.createPrintLine("商家会员折扣:     ¥" + values.get("merchant_member_discount_money").toString(), typeface, 30, 0, 10, false, false, false));
        }
        if (!PrintDeviceManager.valueIsZero("" + order.getCard())) {
            printLineList.add(ReceiptPrintDataManager.createPrintLine("优惠券抵扣:     ¥" + order.getCard(), typeface, 30, 0, 10, false, false, false));
        }
        if (!PrintDeviceManager.valueIsZero("" + order.getScore_money())) {
            printLineList.add(ReceiptPrintDataManager.createPrintLine("积分抵扣:     ¥" + order.getScore_money(), typeface, 30, 0, 10, false, false, false));
        }
        // Total and paid amount both print at size 30 on this path, with no larger type for the
        // paid amount.
        printLineList.add(ReceiptPrintDataManager.createPrintLine("总计:                ¥" + order.getTotalMoney(), typeface, 30, 0, 10, false, false, false));
        printLineList.add(ReceiptPrintDataManager.createPrintLine("实际付款:                ¥" + values.get("pay_money").toString(), typeface, 30, 0, 10, false, false, false));
        printLineList.add(ReceiptPrintDataManager.createPrintLine("------------------------", typeface, 30, 0, 10, false, false, false));

        if (typelist != 0) {
            printLineList.add(ReceiptPrintDataManager.createPrintLine("用户:" + values.get("realname").toString() + "  " + values.get("user_mobile").toString(), typeface, 30, 0, 10, false, false, false));
            printLineList.add(ReceiptPrintDataManager.createPrintLine("地址:" + values.get("user_address").toString(), typeface, 30, 0, 10, false, false, false));
            printLineList.add(ReceiptPrintDataManager.createPrintLine("------------------------", typeface, 30, 0, 10, false, false, false));
        }
        // Store name and merchant mobile share one row, joined by two spaces.
        printLineList.add(ReceiptPrintDataManager.createPrintLine("店铺:" + values.get("title").toString() + "  " + values.get("merchant_mobile").toString(), typeface, 30, 0, 10, false, false, false));
        printLineList.add(ReceiptPrintDataManager.createPrintLine("店铺地址:" + values.get("merchant_address").toString(), typeface, 30, 0, 10, false, false, false));
        printLineList.add(ReceiptPrintDataManager.createPrintLine("客服热线:000-00000000", typeface, 30, 0, 10, false, true, false));

        // The manager receives the full list only after every line has been added.
        ReceiptPrintDataManager receiptPrintDataManager = new ReceiptPrintDataManager(printLineList);
        // Render the receipt and convert it to monochrome printer data
        return JoinImage.binarization(receiptPrintDataManager.getBitmap(), 180);
    }

    /**
     * Each printTextAndNewLine ends its own line, so each label and value are joined into one
     * string; amounts carry no "¥" sign and the order title is not printed on this path.
     */
    @Override
    public void onLeposPrint(PrintUtils printUtils) {
        int typelist = (order.getSale_type() == 1) ? 1 : 0;
        int dandian = (order.getSale_type() == 2) ? 1 : 0;

        // Alignment 1 and overstriking 1 apply only to the opening rule, and both are reset to 0
        // so the following lines print plain; later rules switch alignment to 1 and back.
        printUtils.printerSetLineAlign(1);
        printUtils.printerSetOverstriking(1);
        printUtils.printTextAndNewLine("--------------");
        printUtils.printerSetLineAlign(0);
        printUtils.printerSetOverstriking(0);
        if (typelist != 0) {
            printUtils.printTextAndNewLine("外卖      排号:" + order.getOrder_num());
        } else if (dandian != 0) {
            printUtils.printTextAndNewLine("门店      排号:" + order.getOrder_num());
        }
        printUtils.printTextAndNewLine("订单号:" + order.getPay_id());
        printUtils.printTextAndNewLine("订单时间:" + order.getCreate_time());
        if (typelist != 0) {
            printUtils.printTextAndNewLine("送达时间:" + order.getTimeRemark());
        }
        if (dandian != 0) {
            printUtils.printTextAndNewLine("座位号:" + order.getSeat_num());
        }
        printUtils.printTextAndNewLine("备注:" + order.getRemark());
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printTextAndNewLine("商品明细             数量   价格");
        printUtils.printerSetLineAlign(0);

        for (int i = 0; i < order.getMerchantOrderDetail().size(); i++) {
            OrderDetail orderDetail = order.getMerchantOrderDetail().get(i);
            // itemSplit receives name, quantity and price as strings and returns the lines for one
            // item; the inner loop prints however many it returns, none if the array is empty.
            String[] texts = PrintDeviceManager.itemSplit(orderDetail.getName(), orderDetail.getQuantity() + "", orderDetail.getPrice() + "");
            for (int j = 0; j < texts.length; j++) {
                printUtils.printTextAndNewLine(texts[j]);
            }
        }
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printerSetLineAlign(0);

        // Fees and deductions use the same conditions as the other two printers.
        if (typelist != 0) {
            if (!PrintDeviceManager.valueIsZero(values.get("cost_lunch_box").toString())) {
                printUtils.printTextAndNewLine("打包费: " + values.get("cost_lunch_box").toString());
            }
            if (!PrintDeviceManager.valueIsZero(order.getDelivery_fee())) {
                printUtils.printTextAndNewLine("配送费: " + order.getDelivery_fee());
            }
        }
        if (!PrintDeviceManager.valueIsZero(values.get("member_discount_money").toString())) {
            printUtils.printTextAndNewLine("平台会员折扣: " + values.get("member_discount_money").toString());
        }
        if (!PrintDeviceManager.valueIsZero(values.get("merchant_member_discount_money").toString())) {
            printUtils.printTextAndNewLine("商家会员折扣:\t " + values.get("merchant_member_discount_money").toString());
        }
        if (!PrintDeviceManager.valueIsZero("" + order.getCard())) {
            printUtils.printTextAndNewLine("优惠券抵扣: " + order.getCard());
        }
        if (!PrintDeviceManager.valueIsZero("" + order.getScore_money())) {
            printUtils.printTextAndNewLine("积分抵扣: " + order.getScore_money());
        }
        printUtils.printTextAndNewLine("总计: " + order.getTotalMoney());
        // Like the other printers, the paid amount comes from the map key pay_money, so that key
        // must be present.
        printUtils.printTextAndNewLine("实际付款: " + values.get("pay_money").toString());
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printerSetLineAlign(0);

        if (typelist != 0) {
            printUtils.printTextAndNewLine("用户:" + values.get("realname").toString() + " " + values.get("user_mobile").toString());
            printUtils.printTextAndNewLine("地址:" + values.get("user_address").toString());
            printUtils.printerSetLineAlign(1);
            printUtils.printTextAndNewLine("------------------------------");
            printUtils.printerSetLineAlign(0);
        }
        // merchant_mobile is concatenated without toString, so a missing value prints as "null"
        // here, while the other keys still need to be present.
        printUtils.printTextAndNewLine("店铺:" + values.get("title").toString() + "  " + values.get("merchant_mobile"));
        printUtils.printTextAndNewLine("店铺地址:" + values.get("merchant_address").toString());
        // Alignment stays at 1 for the final rule and the hotline line and is not reset before the
        // feed.
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printTextAndNewLine("客服热线:000-00000000");
        // Passes 5 to the feed, after the hotline line.
        printUtils.printStepPass(5);
    }

    /**
     * The only method that checks for a null order, returning an empty string in that case and the
     * id via String.valueOf otherwise.
     */
    @Override
    public String getOrderId() {
        return order != null ? String.valueOf(order.getId()) : "";
    }
}
