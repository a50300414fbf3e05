/*
 * Turns one supplier order (a DetailModle) into a printed receipt, with one method for each
 * printer path in PrintTask. onSunmiPrint sends text and layout calls straight to the woyou AIDL
 * service. onLifengPrint draws the whole receipt into a bitmap and returns it as a byte array.
 * onLeposPrint drives PrintUtils one line at a time. All three read the same detail fields in the
 * same order: queue number and order data, buyer block, item table, delivery fee and total, seller
 * block, then the hotline. The task keeps no state between calls beyond the context and detail
 * given to the constructor, so the methods can be called in any order.
 */
package com.talletia.jfshangjia_business.printer.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talletia.business.supplierlist.DetailModle;
import com.talletia.business.supplierlist.ItemDetailModle2;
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

public class SuplierOrderDetailTask implements PrintTask {

    /**
     * Needed for the error toasts and, in onLifengPrint, for loading the font name from resources
     * and building the QR bitmap.
     */
    Context context;
    /**
     * Every method reads this model and none of them modifies it; getOrderDetail() must not return
     * null, because each loop calls size() on it.
     */
    DetailModle detail;
    boolean complete = false;

    public SuplierOrderDetailTask(Context context, DetailModle detail) {
        this.context = context;
        this.detail = detail;
    }

    /**
     * Prints only for supply user types 1012 and 1013; any other type gets a toast and nothing is
     * printed. Any exception, including a remote failure or a null item list, is caught and shown
     * as a toast. Lines already sent before the failure stay on the paper.
     */
    @Override
    public void onSunmiPrint(final IWoyouService woyouService, final ICallback callback) {
        Log.e("cqjf","打印：SuplierOrderDetailTask");
        try {
            if(App.getSupplyUserType() == 1012 || App.getSupplyUserType() == 1013) {
                woyouService.printTextWithFont("------------------", "", 30, callback);
                woyouService.setAlignment(1, callback);
                woyouService.lineWrap(1, callback);
                // Only null is skipped here; an empty queue number still prints its label, whereas
                // onLifengPrint skips it when empty too.
                if (detail.getOrderNum() != null) {
                    woyouService.printTextWithFont("排号:" + detail.getOrderNum(), "", 28, callback);
                    woyouService.lineWrap(1, callback);
                }

                woyouService.printTextWithFont("卖家:" + detail.getSupplyMerchantName(), "", 28, callback);
                woyouService.setAlignment(0, callback);
                woyouService.lineWrap(1, callback);
                woyouService.printTextWithFont("订单号:" + detail.getPayId(), "", 27, callback);
                woyouService.lineWrap(1, callback);
                woyouService.printTextWithFont("下单时间:" + detail.getCreateTime(), "", 23, callback);
                woyouService.lineWrap(1, callback);
                woyouService.printTextWithFont("付款时间:" + detail.getPayTime(), "", 23, callback);
                woyouService.lineWrap(1, callback);
                woyouService.printTextWithFont("买家:" + detail.getReceiverName(), "", 27, callback);
                woyouService.lineWrap(1, callback);
                woyouService.printTextWithFont("电话:" + detail.getReceiverMobile(), "", 27, callback);
                woyouService.lineWrap(1, callback);
                woyouService.printTextWithFont("收货地址:" + detail.getReceiverDetailAddress(), "", 27, callback);
                woyouService.lineWrap(1, callback);
                woyouService.printTextWithFont("------------------------\n", "", 27, callback);

                // The header columns are lined up with tabs, and each item row below uses the same
                // tab pattern so the quantity and price fall under these headings.
                woyouService.printTextWithFont("商品明细\t\t  \t\t\t", "", 27, callback);
                woyouService.printTextWithFont("数量 \t", "", 27, callback);
                woyouService.printTextWithFont("价格\n", "", 27, callback);
                List<ItemDetailModle2> items = detail.getOrderDetail();
                for (int i = 0; i < items.size(); i++) {
                    // The name is passed through cutStr before printing, so a long name does not
                    // push the quantity and price columns out of line.
                    woyouService.printTextWithFont(PrintDeviceManager.cutStr(items.get(i).getGoodsName()), "", 27, callback);
                    woyouService.printTextWithFont("x" + items.get(i).getGoodsNum() + "\t\t\t\t", "", 27, callback);
                    woyouService.printTextWithFont("¥" + items.get(i).getPrice(), "", 26, callback);
                    woyouService.lineWrap(1, callback);
                }
                woyouService.printTextWithFont("\n------------------------", "", 26, callback);
                woyouService.lineWrap(1, callback);
                // The long tab run pushes the amount toward the right edge, so the fee and the
                // total line up as a right-hand column.
                woyouService.printTextWithFont("配送费\t\t\t\t\t\t\t\t\t\t\t\t\t\t¥" + detail.getDeliveryFee(), "", 28, callback);
                woyouService.lineWrap(1, callback);
                woyouService.printTextWithFont("总计\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t¥" + detail.getOrigin(), "", 28, callback);
                woyouService.lineWrap(1, callback);
                woyouService.printTextWithFont("------------------------", "", 27, callback);
                woyouService.lineWrap(1, callback);
                woyouService.setAlignment(0, callback);
                woyouService.printTextWithFont("卖家:" + detail.getSupplyMerchantName(), "", 25, callback);
                woyouService.setAlignment(0, callback);
                woyouService.setAlignment(0, callback);
                woyouService.lineWrap(1, callback);
                if (!TextUtils.isEmpty(detail.getSupplyMerchantAddress())) {
                    woyouService.printTextWithFont("地址:" + detail.getSupplyMerchantAddress(), "", 25, callback);
                } else {
                    woyouService.printTextWithFont("地址:", "", 25, callback);
                }
                woyouService.lineWrap(1, callback);
                woyouService.printTextWithFont("------------------------", "", 27, callback);
                woyouService.lineWrap(1, callback);
                woyouService.setAlignment(0, callback);
                woyouService.lineWrap(1, callback);
                woyouService.printTextWithFont("客服热线:000-00000000", "", 25, callback);
                // Feeds five blank lines so the end of the receipt clears the paper exit.
                woyouService.lineWrap(5, callback);
            }else {
                ToastUtil.show(context, "未知的错误商家类型!", false);
            }
        } catch (Exception e) {
            Toast.makeText(context, "打印异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a list of line descriptors, has ReceiptPrintDataManager draw them into one bitmap,
     * and returns that bitmap binarized into bytes. On any exception it shows a toast and returns
     * null, so the caller must check for null before sending.
     */
    @Override
    public byte[] onLifengPrint() {
        List lines = new ArrayList<>();
        String arial = this.context.getString(R.string.arial);
        // The font family name comes from a string resource, and every text line below is drawn
        // with this one typeface.
        Typeface typeface = Typeface.create(arial, Typeface.NORMAL);
        Log.e("cqjf","打印：SupplyOrderTask");
        try {
            // QR code prefix depends on the supplier user type
            String qrdata="";
            // Type 1012 encodes "GYL_MERCHANT_ORDER/" + warehouse order id in the QR code, so id
            // 55 gives "GYL_MERCHANT_ORDER/55". Any type other than 1012 or 1013 leaves the prefix
            // empty, and the code then holds only the id.
            if(App.getSupplyUserType() == 1012){
                qrdata="GYL_MERCHANT_ORDER/";
            }else if(App.getSupplyUserType() == 1013){
                qrdata="GYL_PLATFORMPURCHASE_ORDER/";
            }
            // The bitmap is requested at size 300. If it comes back null, the QR line is left out
            // further down but the rest of the receipt still prints.
            Bitmap qrcodeImage = QRCodeUtil.createCodeBitmap(context,qrdata+detail.getWarehouseOrderId(), 300);
            lines.add(ReceiptPrintDataManager.createPrintLine("--------------", typeface, 30, 0, 10, false, true, false));
            if(!TextUtils.isEmpty(detail.getOrderNum()))
                lines.add(ReceiptPrintDataManager.createPrintLine("排号:"+detail.getOrderNum(), typeface, 40, 0, 10,false, false, false));
            lines.add(ReceiptPrintDataManager.createPrintLine("订单号:"+detail.getPayId(), typeface, 30, 0, 10,false, false, false));
            if (detail.getCreateTime() != null)
                lines.add(ReceiptPrintDataManager.createPrintLine("订单时间:"+detail.getCreateTime(), typeface, 30, 0, 10,false, false, false));
            if (detail.getPayTime() != null)
                lines.add(ReceiptPrintDataManager.createPrintLine("付款时间:"+detail.getPayTime(), typeface, 30, 0, 10,false, false, false));

            lines.add(ReceiptPrintDataManager.createPrintLine("买家:"+detail.getReceiverName(), typeface, 30, 0, 10,false, false, false));
            lines.add(ReceiptPrintDataManager.createPrintLine("电话:"+detail.getReceiverMobile(), typeface, 30, 0, 10,false, false, false));
            lines.add(ReceiptPrintDataManager.createPrintLine("收货地址:"+detail.getReceiverDetailAddress(), typeface, 30, 0, 10,false, false, false));
            lines.add(ReceiptPrintDataManager.createPrintLine("------------------------------------------------", typeface, 30, 0, 10, false, false, false));

            // Column spacing here is done with spaces rather than tabs, because the text is drawn
            // into a bitmap instead of being sent to the printer.
            lines.add(ReceiptPrintDataManager.createPrintLine("商品明细          数量          价格", typeface, 30, 0, 10,false, true, false));
            List<ItemDetailModle2> items = detail.getOrderDetail();
            for (int i = 0; i < items.size(); i++) {
                lines.add(ReceiptPrintDataManager.createPrintLine(PrintDeviceManager.cutStr(items.get(i).getGoodsName())+"    x" + items.get(i).getGoodsNum()+"\t¥"+items.get(i).getPrice(), typeface, 30, 0, 10,false, true, false));
            }
            lines.add(ReceiptPrintDataManager.createPrintLine("------------------------------------------------", typeface, 30, 0, 10,false, false, false));
            lines.add(ReceiptPrintDataManager.createPrintLine("配送费:"+detail.getDeliveryFee(), typeface, 30, 0, 10,false, false, false));
            lines.add(ReceiptPrintDataManager.createPrintLine("总计:"+detail.getOrigin(), typeface, 36, 0, 10,false, false, false));
            lines.add(ReceiptPrintDataManager.createPrintLine("------------------------------------------------", typeface, 30, 0, 10,false, false, false));

            lines.add(ReceiptPrintDataManager.createPrintLine("卖家:"+detail.getSupplyMerchantName(), typeface, 30, 0, 10,false, false, false));
            if (!TextUtils.isEmpty(detail.getSupplyMerchantAddress())) {
                lines.add(ReceiptPrintDataManager.createPrintLine("地址:"+detail.getSupplyMerchantAddress(), typeface, 30, 0, 10,false, false, false));
            } else {
                lines.add(ReceiptPrintDataManager.createPrintLine("地址:无", typeface, 30, 0, 10,false, false, false));
            }

            // The QR image goes just above the "scan the QR code to receive goods" caption, so the
            // caption always prints even when the image is missing.
            if(qrcodeImage!= null)
                lines.add(ReceiptPrintDataManager.createBitmapLine(qrcodeImage,true));

            lines.add(ReceiptPrintDataManager.createPrintLine("扫描二维码收货", typeface, 26, 0, 10, false, false, false));
            lines.add(ReceiptPrintDataManager.createPrintLine("客服热线:000-00000000", typeface, 26, 0, 10,false, false, false));
            lines.add(ReceiptPrintDataManager.createPrintLine("------------------------------------------------", typeface, 30, 0, 10,false, false, false));

            ReceiptPrintDataManager data = new ReceiptPrintDataManager(lines);
            Bitmap b = data.getBitmap();
            // Turns the drawn receipt into printer bytes, using a threshold of 180 to split dark
            // pixels from light ones.
            byte[] result = JoinImage.binarization(b,180);
            // Both bitmaps are recycled only after binarization has read b, because recycling
            // frees their pixel memory and any later read of them would fail.
            if(qrcodeImage!=null)
                qrcodeImage.recycle();
            if(b!=null)
                b.recycle();
            return result;
        } catch (Exception e) {
            ToastUtil.showToast(context, "打印异常");
        }
        return null;
    }

    /**
     * Unlike onSunmiPrint, this method has no user-type check and no try/catch, so any exception,
     * such as one from a null item list, goes straight to the caller.
     */
    @Override
    public void onLeposPrint(PrintUtils printUtils) {
        // Alignment 1 and overstriking 1 apply to the first separator line only; both are reset to
        // 0 right afterwards so the order fields print plainly.
        printUtils.printerSetLineAlign(1);
        printUtils.printerSetOverstriking(1);
        printUtils.printTextAndNewLine("--------------");
        printUtils.printerSetLineAlign(0);
        printUtils.printerSetOverstriking(0);

        printUtils.printerSetLineAlign(0);
        printUtils.printerSetOverstriking(0);
        if (detail.getOrderNum() != null)
            printUtils.printTextAndNewLine("排号：" + detail.getOrderNum());
        printUtils.printTextAndNewLine("订单号：" + detail.getPayId());
        if (detail.getCreateTime() != null)
            printUtils.printTextAndNewLine("下单时间：" + detail.getCreateTime());
        if (detail.getPayTime() != null)
            printUtils.printTextAndNewLine("付款时间：" + detail.getPayTime());

        printUtils.printTextAndNewLine("买家：" + detail.getReceiverName());
        printUtils.printTextAndNewLine("电话：" + detail.getReceiverMobile());
        printUtils.printTextAndNewLine("收货地址：" + detail.getReceiverDetailAddress());
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printTextAndNewLine("商品明细             数量   价格");

        //商品
        printUtils.printerSetLineAlign(0);
        printUtils.printerSetLineAlign(0);
        List<ItemDetailModle2> list = detail.getOrderDetail();
        for (int i = 0; i < list.size(); i++) {
            ItemDetailModle2 item = list.get(i);
            // itemSplit receives the name, the quantity joined directly with the unit, and the
            // price. It returns one or more strings, and each one is printed as its own line, so
            // one item can take up several lines.
            String[] itemString = PrintDeviceManager.itemSplit(item.getGoodsName(), item.getGoodsNum()+item.getGoodsUnit(), item.getPrice());
            for (int j = 0; j < itemString.length; j++)
                printUtils.printTextAndNewLine(itemString[j]);
        }
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");

        //价格计算
        printUtils.printerSetLineAlign(0);

        printUtils.printTextAndNewLine("配送费:" + detail.getDeliveryFee());
        printUtils.printTextAndNewLine("总计:" + detail.getOrigin());
        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");

        printUtils.printerSetLineAlign(0);
        printUtils.printTextAndNewLine("卖家:" + detail.getSupplyMerchantName());
        // An empty or null seller address prints "无" ("none") instead of leaving the label with
        // nothing after it.
        if (!TextUtils.isEmpty(detail.getSupplyMerchantAddress())) {
            printUtils.printTextAndNewLine("地址:" + detail.getSupplyMerchantAddress());
        } else {
            printUtils.printTextAndNewLine("地址: 无");
        }

        printUtils.printerSetLineAlign(1);
        printUtils.printTextAndNewLine("------------------------------");
        printUtils.printTextAndNewLine("客服热线:000-00000000");
        // Advances the paper five steps so the last line clears the cutter.
        printUtils.printStepPass(5);
    }

    /**
     * Returns the order id as text, from getOrderId rather than from getPayId or
     * getWarehouseOrderId, which the receipts use for the printed order number and the QR code.
     */
    @Override
    public String getOrderId() {
        return String.valueOf(detail.getOrderId());
    }
}
