/*
 * Prints one supply order as a receipt on three kinds of printer, with the same layout on each:
 * order header, buyer details, item list, delivery fee and total, seller details, and a hotline
 * footer. Every print method reads only the OrderModle2 passed to the constructor, so the same
 * task can be handed to whichever printer is attached. The Sunmi and Lepos methods send text
 * command by command. The Lifeng method instead renders all lines into one bitmap, adds a QR code,
 * and returns the bytes for the caller to send. No method depends on another having run first.
 */
package com.talletia.jfshangjia_business.printer.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.talletia.business.supplierlist.ItemDetailModle2;
import com.talletia.business.supplierlist.OrderModle2;
import com.talletia.business.util.QRCodeUtil;
import com.talletia.jfshangjia_business.printer.PrintDeviceManager;
import com.talletia.jfshangjia_business.printer.PrintTask;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.ralrorio.s600.common.print.ReceiptPrintDataManager;
import com.obrotra.common.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.join.image.util.JoinImage;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * A dispatcher can call any of the on*Print methods on this PrintTask, and getOrderId tells tasks
 * apart by the model's id.
 */
public class SupplyOrderTask implements PrintTask {
    /**
     * Used for the typeface string resource, QR bitmap creation and error toasts, so it must stay
     * valid until printing ends.
     */
    Context context;
    /**
     * All three print paths loop over getOrderDetail() without a null check, so this model must
     * carry a non-null item list.
     */
    OrderModle2 detail;
    boolean complete;
    public SupplyOrderTask(Context context, OrderModle2 detail) {
        this.context = context;
        this.detail = detail;
    }

    /**
     * Each field goes to the Sunmi service as its own call with an explicit font size. On any
     * exception, including a null item list, it shows a toast and stops partway, leaving the lines
     * already sent on the paper.
     */
    @Override
    public void onSunmiPrint(IWoyouService sunmiPrinterService, ICallback callback) {
        Log.e("cqjf","打印：SupplyOrderTask");
        try {
            // The user type is read but the same receipt is printed for every type
            if (App.getSupplyUserType() != 1012) {
                App.getSupplyUserType();
            }
            sunmiPrinterService.printTextWithFont( "------------------", "", 30, callback);
            sunmiPrinterService.setAlignment(1, callback);
            // The queue number and its preceding line feed are printed only when the number is
            // non-empty.
            if (!TextUtils.isEmpty(detail.getOrderNum())) {
                sunmiPrinterService.lineWrap(1, callback);
                sunmiPrinterService.printTextWithFont("排号:"+ detail.getOrderNum(), "", 28, callback);
            }
            sunmiPrinterService.setAlignment(0, callback);
            sunmiPrinterService.lineWrap(1, callback);
            sunmiPrinterService.printTextWithFont("卖家:" + detail.getSupplyMerchantName(), "", 28, callback);
            sunmiPrinterService.setAlignment(0, callback);
            sunmiPrinterService.lineWrap(1, callback);
            sunmiPrinterService.printTextWithFont("订单号:"+ detail.getPayId(), "", 27, callback);
            sunmiPrinterService.lineWrap(1, callback);
            // A null time skips only the text; the line feed after it still runs, so a blank line
            // takes its place.
            if(detail.getCreateTime()!=null) {
                sunmiPrinterService.printTextWithFont("下单时间:" + detail.getCreateTime(), "", 23, callback);
            }
            sunmiPrinterService.lineWrap(1, callback);
            if(detail.getPayTime()!=null) {
                sunmiPrinterService.printTextWithFont("付款时间:" + detail.getPayTime(), "", 23, callback);
            }
            sunmiPrinterService.lineWrap(1, callback);
            sunmiPrinterService.printTextWithFont("买家:" + detail.getReceiverName(), "", 27, callback);
            sunmiPrinterService.lineWrap(1, callback);
            sunmiPrinterService.printTextWithFont("电话:"+ detail.getReceiverMobile(), "", 27, callback);
            sunmiPrinterService.lineWrap(1, callback);
            sunmiPrinterService.printTextWithFont("收货地址:" + detail.getReceiverDetailAddress(), "", 27, callback);
            // 开始打印清单
            sunmiPrinterService.lineWrap( 1, callback);
            sunmiPrinterService.printTextWithFont(
                    "------------------------", "", 27, callback);
            // The header row is sent as three pieces whose tabs set the column positions, and the
            // trailing newline in "价格\n" ends the row.
            sunmiPrinterService.printTextWithFont("商品明细\t\t  \t\t\t", "", 27,
                    callback);
            sunmiPrinterService.printTextWithFont("数量 \t", "", 27,
                    callback);
            sunmiPrinterService.printTextWithFont("价格\n", "", 27,
                    callback);
            List<ItemDetailModle2> list = detail.getOrderDetail();
            for (int i = 0; i < list.size(); i++) {
                // Each item row is name, "x" plus quantity, then price, and the lineWrap closes
                // the row before the next item. The price uses font 26 while the other two use 27.
                sunmiPrinterService.printTextWithFont(PrintDeviceManager.cutStr(list.get(i).getGoodsName()),
                        "", 27, callback);
                sunmiPrinterService.printTextWithFont("x"+ list.get(i).getGoodsNum()+"\t\t\t\t", "", 27, callback);
                sunmiPrinterService.printTextWithFont("¥"+ list.get(i).getPrice(), "", 26, callback);
                sunmiPrinterService.lineWrap(1, callback);
            }
            sunmiPrinterService.printTextWithFont("\n------------------------", "", 26,
                    callback);
            sunmiPrinterService.lineWrap(1, callback);
            // Fee and total get their right-hand position from runs of tabs rather than from
            // alignment. The value printed as the total is getOrigin().
            sunmiPrinterService.printTextWithFont("配送费\t\t\t\t\t\t\t\t\t\t\t\t\t\t¥" + detail.getDeliveryFee(), "",
                    28, callback);
            sunmiPrinterService.lineWrap(1, callback);
            sunmiPrinterService.printTextWithFont("总计\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t¥" + detail.getOrigin(), "",
                    28, callback);
            sunmiPrinterService.setAlignment(0, callback);
            sunmiPrinterService.lineWrap(1, callback);
            sunmiPrinterService.printTextWithFont("------------------------", "", 27, callback);
            sunmiPrinterService.lineWrap(1, callback);
            sunmiPrinterService.setAlignment(0, callback);
            sunmiPrinterService.printTextWithFont("卖家:"+ detail.getSupplyMerchantName(), "", 25, callback);
            sunmiPrinterService.setAlignment(0, callback);
            sunmiPrinterService.setAlignment(0, callback);
            sunmiPrinterService.lineWrap(1, callback);
            // When the address is empty, the bare "地址:" label is still printed, so the seller
            // block keeps the same number of lines.
            if (!TextUtils.isEmpty(detail.getSupplyMerchantAddress())) {
                sunmiPrinterService.printTextWithFont("地址:"+ detail.getSupplyMerchantAddress(), "", 25,
                        callback);
                sunmiPrinterService.lineWrap(1, callback);
            } else {
                sunmiPrinterService.printTextWithFont("地址:", "", 25,
                        callback);
                sunmiPrinterService.lineWrap(1, callback);
            }
            sunmiPrinterService.printTextWithFont("---------------------------", "", 27, callback);
            sunmiPrinterService.lineWrap(1, callback);
            sunmiPrinterService.setAlignment(0, callback);
            sunmiPrinterService.lineWrap(1, callback);
            sunmiPrinterService.printTextWithFont("客服热线:000-00000000", "", 25, callback);
            // Five line feeds after the hotline push the last text clear of the print head.
            sunmiPrinterService.lineWrap(5, callback);
        }catch (Exception e){
            ToastUtil.showToast(context,"打印异常");
        }
    }

    /**
     * Builds a list of print lines, renders them into one bitmap through ReceiptPrintDataManager,
     * and binarizes that bitmap into the returned bytes. On any exception it shows a toast and
     * returns null, so callers must handle a null result.
     */
    @Override
    public byte[] onLifengPrint() {
            List printLineList = new ArrayList<>();
            // The typeface family name comes from a string resource, so changing the font means
            // changing that resource.
            Typeface typeface = Typeface.create(context.getString(R.string.arial), Typeface.NORMAL);
        Log.e("cqjf","打印：SupplyOrderTask");
            try {
                String str = "";
                // User type 1012 or 1013 selects a prefix for the QR content; any other type adds
                // no prefix.
                if (App.getSupplyUserType() == 1012) {
                    str = "GYL_MERCHANT_ORDER/";
                }else if (App.getSupplyUserType() == 1013) {
                    str = "GYL_PLATFORMPURCHASE_ORDER/";
                }
                // The QR content is prefix plus warehouse order id. For example, type 1012 with
                // warehouse id 88 encodes "GYL_MERCHANT_ORDER/88" at size 300.
                Bitmap bitmap = QRCodeUtil.createCodeBitmap(context, str+detail.getWarehouseOrderId(), 300);
                printLineList.add(ReceiptPrintDataManager.createPrintLine("--------------", typeface,30, 0,10,false,true,false));
                if (!TextUtils.isEmpty(detail.getOrderNum())) {
                    printLineList.add(ReceiptPrintDataManager.createPrintLine("排号:"+ detail.getOrderNum(), typeface, 40, 0,10,false,false,false));
                }
                printLineList.add(ReceiptPrintDataManager.createPrintLine("订单号:"+ detail.getPayId(), typeface, 30, 0,10,false,false,false));

                if(detail.getCreateTime()!=null) {
                    printLineList.add(ReceiptPrintDataManager.createPrintLine("订单时间:" + detail.getCreateTime(), typeface, 30, 0,10,false,false,false));
                }
                if(detail.getPayTime()!=null) {
                    printLineList.add(ReceiptPrintDataManager.createPrintLine("付款时间:" + detail.getPayTime(),typeface, 30, 0,10,false,false,false) );
                }
                printLineList.add(ReceiptPrintDataManager.createPrintLine("买家:" + detail.getReceiverName(), typeface, 30, 0,10,false,false,false));
                printLineList.add(ReceiptPrintDataManager.createPrintLine("电话:"+ detail.getReceiverMobile(), typeface, 30, 0,10,false,false,false));
                printLineList.add(ReceiptPrintDataManager.createPrintLine("收货地址:" + detail.getReceiverDetailAddress(), typeface, 30,0,10,false,false,false));
                // 开始打印清单
                printLineList.add(ReceiptPrintDataManager.createPrintLine(
                        "------------------------------------------------",typeface, 30, 0,10,false,false,false));
                // This header lines up its columns with spaces, while the Sunmi path uses tabs.
                printLineList.add(ReceiptPrintDataManager.createPrintLine("商品明细          数量          价格",typeface, 30, 0,10,false,true,false));
                List<ItemDetailModle2> list = detail.getOrderDetail();
                for (int i=0;i< list.size();i++) {
                    // Unlike the Sunmi path, the goods name is not passed through cutStr. Name,
                    // quantity and price are joined into one line with spaces and a tab.
                    printLineList.add(ReceiptPrintDataManager.createPrintLine(list.get(i).getGoodsName() +"    x"+ list.get(i).getGoodsNum()+"\t¥"+ list.get(i).getPrice(), typeface, 30, 0,10,false,true,false));
                }
                printLineList.add(ReceiptPrintDataManager.createPrintLine(
                        "------------------------------------------------",typeface, 30, 0,10,false,false,false));
                // Here fee and total carry colon labels instead of tab spacing, and the total uses
                // the larger size 36.
                printLineList.add(ReceiptPrintDataManager.createPrintLine("配送费:" + detail.getDeliveryFee(), typeface,30,0,10,false,false,false));
                printLineList.add(ReceiptPrintDataManager.createPrintLine("总计:" + detail.getOrigin(), typeface,36,0,10,false,false,false));
                printLineList.add(ReceiptPrintDataManager.createPrintLine(
                        "------------------------------------------------",typeface, 30,0,10,false,false,false));
                printLineList.add(ReceiptPrintDataManager.createPrintLine("卖家:"+ detail.getSupplyMerchantName(), typeface, 30, 0,10,false,false,false));
                if (!TextUtils.isEmpty(detail.getSupplyMerchantAddress())) {
                    printLineList.add(ReceiptPrintDataManager.createPrintLine("地址:"+ detail.getSupplyMerchantAddress(), typeface, 30,0,10,false,false,false));
                } else {
                    // An empty seller address prints "无" after the label, where the Sunmi path
                    // leaves it blank.
                    printLineList.add(ReceiptPrintDataManager.createPrintLine("地址:"+"无", typeface, 30,0,10,false,false,false));
                }
            // The QR bitmap is added only if creation succeeded, but the scan caption below is
            // added either way.
            if (bitmap!=null)
                printLineList.add(ReceiptPrintDataManager.createBitmapLine(bitmap,true));
                printLineList.add(ReceiptPrintDataManager.createPrintLine("扫描二维码收货",typeface, 26,0,10,false,false,false));
                printLineList.add(ReceiptPrintDataManager.createPrintLine("客服热线:000-00000000",typeface, 26,0,10,false,false,false));
                printLineList.add(ReceiptPrintDataManager.createPrintLine(
                        "------------------------------------------------",typeface, 30,0,10,false,false,false));
                ReceiptPrintDataManager printDataManager = new ReceiptPrintDataManager(printLineList);
                Bitmap mBitmap = printDataManager.getBitmap();
                // The rendered receipt is binarized with 180, and the resulting bytes are what
                // this method returns.
                byte[] datas = JoinImage.binarization(mBitmap, 180);
            // Both bitmaps are recycled only after binarization, because the bytes are computed
            // from mBitmap. On an exception before this point, neither bitmap is recycled.
            if (bitmap!=null)
                bitmap.recycle();
            if (mBitmap!=null)
                mBitmap.recycle();
                return datas;
            }catch (Exception e){
                ToastUtil.showToast(context,"打印异常");
                return null;
            }
    }

    /**
     * Has no try/catch, so exceptions from the model or PrintUtils reach the caller. Alignment and
     * overstriking are set before each block and stay in effect until changed.
     */
    @Override
    public void onLeposPrint(PrintUtils utils) {
    utils.printerSetLineAlign(1);
    utils.printerSetOverstriking(1);
    utils.printTextAndNewLine("--------------");
    utils.printerSetLineAlign(0);
    utils.printerSetOverstriking(0);
    if (!TextUtils.isEmpty(detail.getOrderNum())) {
        utils.printTextAndNewLine("排号：" + detail.getOrderNum());
    }
    utils.printTextAndNewLine("订单号：" + detail.getPayId());
    if (detail.getCreateTime() != null) {
        utils.printTextAndNewLine("下单时间：" + detail.getCreateTime());
    }
    if (detail.getPayTime() != null) {
        utils.printTextAndNewLine("付款时间：" + detail.getPayTime());
    }
    utils.printTextAndNewLine("买家：" + detail.getReceiverName());
    utils.printTextAndNewLine("电话：" + detail.getReceiverMobile());
    utils.printTextAndNewLine("收货地址：" + detail.getReceiverDetailAddress());
    // Rules are centred with alignment 1, and alignment 0 is restored before the left-aligned text
    // that follows each rule.
    utils.printerSetLineAlign(1);
    utils.printTextAndNewLine("-------------------------------");
    utils.printTextAndNewLine("商品明细             数量   价格");
    utils.printerSetLineAlign(0);
    List<ItemDetailModle2> list = detail.getOrderDetail();
    for (int i = 0; i < list.size(); i++) {
        ItemDetailModle2 itemModle = list.get(i);
        // PrintDeviceManager.itemSplit receives the name, the quantity joined with the unit, and
        // the price, and returns one or more lines. Each returned line is printed on its own line.
        String[] spiltStr = PrintDeviceManager.itemSplit(
                itemModle.getGoodsName(), itemModle.getGoodsNum() + itemModle.getGoodsUnit(), itemModle.getPrice());

        for (int j = 0; j < spiltStr.length; j++) {

            utils.printTextAndNewLine(spiltStr[j]);
        }
    }
    utils.printerSetLineAlign(1);
    utils.printTextAndNewLine("-------------------------------");
    utils.printerSetLineAlign(0);
    // Fee and total use plain colon labels with no column alignment.
    utils.printTextAndNewLine("配送费:"+detail.getDeliveryFee());
    utils.printTextAndNewLine("总计:"+detail.getOrigin());
    utils.printerSetLineAlign(1);
    utils.printTextAndNewLine("-------------------------------");
    utils.printerSetLineAlign(0);
    utils.printTextAndNewLine("卖家:"+ detail.getSupplyMerchantName());
    if (!TextUtils.isEmpty(detail.getSupplyMerchantAddress())) {
        utils.printTextAndNewLine("地址:"+ detail.getSupplyMerchantAddress());
    } else {
        // An empty seller address prints "无", matching the Lifeng path.
        utils.printTextAndNewLine("地址: 无");}
    utils.printerSetLineAlign(1);
    utils.printTextAndNewLine("------------------------------");
    utils.printTextAndNewLine("客服热线:000-00000000");
    // printStepPass(5) feeds paper after the hotline so the last line clears the printer.
    utils.printStepPass(5);
    }

    /**
     * Identifies the task by the model's id, not by payId or the warehouse order id, converted
     * with String.valueOf.
     */
    @Override
    public String getOrderId() {
        return String.valueOf(detail.getId());
    }
}
