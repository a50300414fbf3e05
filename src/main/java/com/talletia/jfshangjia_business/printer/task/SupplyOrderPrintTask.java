/*
 * Holds one supply order's data and prints it as a receipt, through onSunmiPrint using
 * IWoyouService calls or through onLeposPrint using PrintUtils. Callers fill the fields with the
 * setters first, because both print methods read the fields directly at print time. Both methods
 * print the same sections in the same order: order and buyer details, an item table built with
 * PrintDeviceManager.itemSplit, delivery fee and total, then seller name and address, then a
 * hotline line. Only onLeposPrint reports back, by calling
 * SupplyPrinterHandler.writeBackPrintResult with the order id parsed as an int once printing
 * finishes.
 */
package com.talletia.jfshangjia_business.printer.task;

import android.text.TextUtils;
import android.util.Log;

import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.talletia.jfshangjia_business.printer.PrintTask;
import com.talletia.jfshangjia_business.printer.SupplyPrinterHandler;
import com.obrotra.common.PrintUtils;

import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * 供货订单打印任务
 */
@SuppressWarnings("FieldCanBeLocal")
public class SupplyOrderPrintTask implements PrintTask {
    /**
     * Returned through the interface getter, and parsed with Integer.parseInt at the end of
     * onLeposPrint, so it must hold decimal digits within int range for that method to finish. A
     * null or non-numeric value throws NumberFormatException there, after the receipt has already
     * been sent to PrintUtils.
     */
    private String orderId;
    private String supplyOrderNum; //供货订单号
    /**
     * Printed as raw decimal digits by string concatenation, with no date formatting applied.
     */
    private long createTime; //创建时间
    private long courierCreateTime; //快递员创建时间
    private String paymentTime; //付款时间
    private String merchantName;   //店铺名
    private String courierName;   //快递员姓名
    private String courierPhone; //快递员电话
    private String shippingName; //卖家
    private String shippingAddress;//卖家地址
    private String targetUser; //收货人
    private String targetPhone; //收件人电话
    private String targetAddress;//收货地址

    /**
     * Printed exactly as set after "总计:", so any currency or decimal formatting has to be done by
     * the caller.
     */
    private String totalAmount; //总金额
    private int totalNum;
    /**
     * May be null or empty. Either way the item table still prints its header and rule lines, but
     * with no item rows.
     */
    private List<MenuItem> menu;

    /**
     * Like the other string fields except shippingAddress, a null value is printed literally,
     * giving "排号:null".
     */
    private String sortNum; //门店排号
    private String deliveryPrice;  //配送费

    private int supplyOrderState; //供货订单状态

    public int getSupplyOrderState() {
        return supplyOrderState;
    }

    public void setSupplyOrderState(int supplyOrderState) {
        this.supplyOrderState = supplyOrderState;
    }

    public long getCourierCreateTime() {
        return courierCreateTime;
    }

    public void setCourierCreateTime(long courierCreateTime) {
        this.courierCreateTime = courierCreateTime;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTargetAddress() {
        return targetAddress;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    public List<MenuItem> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuItem> menu) {
        this.menu = menu;
    }

    public String getSupplyOrderNum() {
        return supplyOrderNum;
    }

    public void setSupplyOrderNum(String supplyOrderNum) {
        this.supplyOrderNum = supplyOrderNum;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getCourierName() {
        return courierName;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getCourierPhone() {
        return courierPhone;
    }

    public void setCourierPhone(String courierPhone) {
        this.courierPhone = courierPhone;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getTargetPhone() {
        return targetPhone;
    }

    public void setTargetPhone(String targetPhone) {
        this.targetPhone = targetPhone;
    }

    public String getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(String targetUser) {
        this.targetUser = targetUser;
    }

    public String getShippingName() {
        return shippingName;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing SupplyOrderPrintTask. Both
     * print methods pass itemName, the quantity string and price to PrintDeviceManager.itemSplit.
     */
    public class MenuItem {
        public String itemName;
        public int num;
        public String price;
        public String unitName; //单位
    }

    @Override
    public void onSunmiPrint(IWoyouService iWoyouService, ICallback callback) {
        // Logs at error level under the tag "cqjf" each time the method runs.
        Log.e("cqjf", "打印：SupplyOrderTask");

        // Every device call sits in one try block. The first exception, such as a RemoteException,
        // ends the method at that call, so the rest of the receipt is not printed and nothing is
        // written back.
        try {
            // Alignment 1 is used for rule lines and the table header, and alignment 0 for field
            // lines. Each change stays in effect until the next setAlignment call, so the order of
            // these calls decides how every later line is placed.
            iWoyouService.setAlignment(1, callback);
            // Each printTextWithFont is followed by lineWrap(1), which ends the line. Without it
            // the next field would continue on the same line.
            iWoyouService.printTextWithFont("------------------", "", 30f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.setAlignment(0, callback);
            iWoyouService.printTextWithFont("排号:" + sortNum, "", 28f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.printTextWithFont("订单号：" + supplyOrderNum, "", 28f, callback);
            iWoyouService.lineWrap(1, callback);

            // createTime is printed under the label "下单时间：" here and again after the buyer line
            // below.
            iWoyouService.printTextWithFont("下单时间：" + createTime, "", 28f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.printTextWithFont("付款时间：" + paymentTime, "", 28f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.printTextWithFont("买家：" + merchantName, "", 28f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.printTextWithFont("下单时间：" + createTime, "", 28f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.printTextWithFont("电话：" + targetPhone, "", 28f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.printTextWithFont("收货地址：" + targetAddress, "", 28f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.setAlignment(1, callback);
            iWoyouService.printTextWithFont("------------------------", "", 27f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.printTextWithFont("商品明细             数量   价格", "", 27f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.setAlignment(0, callback);
            if (menu != null) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem menuItem = menu.get(i);

                    // The quantity string joins num and unitName with no separator; for example, 3
                    // and "箱" give "3箱". Each string that itemSplit returns is printed on its own
                    // line, so one item can take several lines.
                    String[] params = PrintDeviceManager.itemSplit(menuItem.itemName, menuItem.num + menuItem.unitName, menuItem.price);

                    for (int n = 0; n < params.length; n++) {
                        iWoyouService.printTextWithFont(params[n], "", 27f, callback);
                        iWoyouService.lineWrap(1, callback);
                    }
                }
            }

            iWoyouService.setAlignment(1, callback);
            iWoyouService.printTextWithFont("------------------------", "", 27f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.setAlignment(0, callback);
            // deliveryPrice and totalAmount are strings, so they print exactly as set, and a null
            // prints as "null".
            iWoyouService.printTextWithFont("配送费：" + deliveryPrice, "", 28f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.printTextWithFont("总计:" + totalAmount, "", 28f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.setAlignment(1, callback);
            iWoyouService.printTextWithFont("------------------------", "", 27f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.setAlignment(0, callback);
            iWoyouService.printTextWithFont("卖家:" + shippingName, "", 28f, callback);
            iWoyouService.lineWrap(1, callback);
            // TextUtils.isEmpty is true for both null and "", so either prints "地址: 无" instead of
            // a blank or "null" address.
            if (!TextUtils.isEmpty(shippingAddress)) {
                iWoyouService.printTextWithFont("地址:" + shippingAddress, "", 28f, callback);
            } else {
                iWoyouService.printTextWithFont("地址: 无", "", 28f, callback);
            }
            iWoyouService.lineWrap(1, callback);

            iWoyouService.setAlignment(1, callback);
            iWoyouService.printTextWithFont("------------------------", "", 27f, callback);
            iWoyouService.lineWrap(1, callback);

            iWoyouService.printTextWithFont("客服热线:000-00000000", "", 27f, callback);
            iWoyouService.lineWrap(1, callback);
        } catch (Exception e) {
            // 打印失败时忽略
        }
    }

    @Override
    public byte[] onLifengPrint() {
        // Returns a new zero-length array on each call, so this task gives no bytes to the
        // onLifengPrint caller.
        return new byte[0];
    }

    @Override
    public void onLeposPrint(PrintUtils printUtils) {

        // The header rule is printed centered and with overstriking on. The next two calls reset
        // both settings before the field lines, because they stay in effect for later lines.
        printUtils.printerSetLineAlign(1);
        printUtils.printerSetOverstriking(1);
        // printTextAndNewLine ends each line itself, so this method needs no separate line-wrap
        // calls.
        printUtils.printTextAndNewLine("--------------");

        printUtils.printerSetLineAlign(0);
        printUtils.printerSetOverstriking(0);
        printUtils.printTextAndNewLine("排号：" + sortNum);
        printUtils.printTextAndNewLine("订单号：" + supplyOrderNum);
        // Unlike onSunmiPrint, this method prints the order time only once.
        printUtils.printTextAndNewLine("下单时间：" + createTime);
        printUtils.printTextAndNewLine("付款时间：" + paymentTime);
        printUtils.printTextAndNewLine("买家：" + merchantName);
        printUtils.printTextAndNewLine("电话：" + targetPhone);
        printUtils.printTextAndNewLine("收货地址：" + targetAddress);

        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printTextAndNewLine("商品明细             数量   价格");
        printUtils.printerSetLineAlign(0);
        // Same item table logic as onSunmiPrint: a null menu skips the rows, and each itemSplit
        // string becomes one printed line.
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.get(i);

                String[] params = PrintDeviceManager.itemSplit(menuItem.itemName, menuItem.num + menuItem.unitName, menuItem.price);

                for (int n = 0; n < params.length; n++) {
                    printUtils.printTextAndNewLine(params[n]);
                }
            }
        }

        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printerSetLineAlign(0);
        printUtils.printTextAndNewLine("配送费:" + deliveryPrice);
        printUtils.printTextAndNewLine("总计:" + totalAmount);
        printUtils.printerSetLineAlign(1);

        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printerSetLineAlign(0);

        printUtils.printTextAndNewLine("卖家:" + shippingName);

        // Uses the same empty-or-null check as onSunmiPrint, so both receipts show "地址: 无" when no
        // seller address is set.
        if (!TextUtils.isEmpty(shippingAddress)) {
            printUtils.printTextAndNewLine("地址:" + shippingAddress);
        } else {
            printUtils.printTextAndNewLine("地址: 无");
        }
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printTextAndNewLine("客服热线:000-00000000");
        // The final printStepPass(5) call comes after all text and before the write-back.
        printUtils.printStepPass(5);

        // Runs only if every PrintUtils call above returned without throwing, since this method
        // has no try block. If parseInt fails, the receipt has printed but no result is written
        // back.
        SupplyPrinterHandler.writeBackPrintResult(Integer.parseInt(orderId));
    }
}
