/*
 * Renders a list of MessageStyle rows, which are text lines or images, onto a white 384-pixel-wide
 * ARGB bitmap, and converts images into a packed one-bit-per-pixel byte format with a marker byte
 * at the start of each row. The list constructor runs init, which measures the total height from
 * the wrapped rows and creates the bitmap and canvas, and then drawReceipt, which wraps text to
 * the paper width and draws every row from top to bottom. A signature can then be drawn over the
 * top-right corner. The static binarization methods pick a gray threshold that maximises
 * between-class variance, pack the pixels and can append a reprint trailer. Static factories build
 * single rows and a standard receipt header.
 */
package com.ralrorio.s600.common.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.bh.biz.R;
import com.ralrorio.s600.common.print.util.ConsonantPrint;

import java.util.ArrayList;
import java.util.List;

public class ReceiptPrintDataManager {

    public static final boolean DEBUG = false;
    /**
     * Width in pixels of the receipt bitmap and the limit used when wrapping text; a 384-pixel row
     * packs into 48 data bytes in binarization.
     */
    public static final int DEFAULT_PRINT_PAPER_WIDTH = 384;
    public static final int GO_PRINT = 180;
    public static final int TEXT_SIZE_24 = 24;
    public static final int TOP_SIZE_5 = 5;
    public static final int TOP_SIZE_10 = 10;
    public static final int TOP_SIZE_15 = 15;
    public static final int TOP_SIZE_20 = 20;

    private static final String TAG = "ReceiptPrintManager";
    private int mHeight = 0;
    private Bitmap receiptBitmap;
    private Paint paint;
    private Canvas canvas;
    private List<MessageStyle> messageList;

    /**
     * Default textSize of MessageStyle and the size of the header's trade name line; its value is
     * 30.
     */
    private static final int DEFAULT_TEXT_SIZE_24 = 30;
    /**
     * Starting offset in pixels from the top of the bitmap, before the first row's spacing is
     * added.
     */
    private static final int DEFALUT_TOP_SPACE = 3;

    public static final float DEFAULT_PRINT_PAPER_WIDTH_F = 384f;

    /**
     * Sizes the receipt from the wrapped rows. Image rows count their height plus 100; text rows
     * count the font's top-to-bottom extent plus topSpace for each wrapped line, and topSpace again
     * when a cut line follows.
     */
    private int countBitmapHeight() {
        int height = 0;
        for (MessageStyle ms : messageList) {
            if (ms.text == null) {
                // Image rows reserve their own height plus 100 pixels.
                height += ms.bitmap.getHeight() + 100;
            } else {
                paint.setTypeface(ms.typeFace);
                paint.setTextSize(ms.textSize);
                // Font metrics top is negative and bottom positive, so −top − bottom is the extent
                // above the baseline minus the extent below it. Example: top −32, bottom 8,
                // topSpace 10 and three wrapped lines give (24 + 10) × 3 = 102; the compound
                // assignment truncates the float result to int.
                height += (-paint.getFontMetrics().top - paint.getFontMetrics().bottom
                        + ms.topSpace) * countTextLines(ms);
                if (ms.isCutLine == true) {
                    height += ms.topSpace;
                }
            }
        }

        return height;
    }

    /**
     * Applies the same per-character rule as drawReceipt: widths are rounded up and summed, and a
     * character that pushes the sum past 384 starts a new line, with the sum reset to that
     * character's width. Text that fits returns 1. It relies on the typeface and size set by
     * countBitmapHeight and must change together with the wrap loop in drawReceipt.
     */
    private int countTextLines(MessageStyle ms) {
        int lines = 1;
        for (int index = 0, widthSum = 0, len = ms.text.length(); index < len; index++) {
            float[] w = new float[1];
            paint.getTextWidths(String.valueOf(ms.text.charAt(index)), w);
            widthSum += (int) Math.ceil(w[0]);
            if (widthSum > DEFAULT_PRINT_PAPER_WIDTH) {
                lines++;
                widthSum = (int) Math.ceil(w[0]);
            }
        }
        return lines;
    }

    /**
     * Order matters: messageList is set before init, which measures it to size the bitmap, and
     * init runs before drawReceipt, which draws on the canvas that init creates. The list and
     * every row in it must be non-null.
     */
    public ReceiptPrintDataManager(List<MessageStyle> messageList) {
        super();
        this.messageList = messageList;
        init();
        drawReceipt();
    }

    /**
     * Creates no paint, bitmap or canvas, so getBitmap returns null; the static methods do not
     * need an instance.
     */
    public ReceiptPrintDataManager() {
    }

    private void init() {

        // One paint is shared by all rows: the typeface, text size and stroke width are
        // overwritten for each row before it is measured or drawn.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(0.8f);
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setAlpha(255);
        // The height must be known first because the bitmap's size is fixed at creation; an empty
        // list gives height 0, which Bitmap.createBitmap rejects with an IllegalArgumentException.
        mHeight = countBitmapHeight();
        receiptBitmap = Bitmap.createBitmap(DEFAULT_PRINT_PAPER_WIDTH, mHeight,
                Bitmap.Config.ARGB_8888);

        canvas = new Canvas(receiptBitmap);
        // Fills the bitmap white so that areas no row covers are white rather than transparent,
        // with their color channels at zero.
        canvas.drawColor(Color.WHITE);

    }

    /**
     * Works in two passes: the first flattens messageList into msList, splitting each text row
     * into lines that fit 384 pixels and keeping image rows as they are; the second draws msList
     * in order, moving y down by each row's height and spacing.
     */
    private void drawReceipt() {

        float y = DEFALUT_TOP_SPACE;

        List<MessageStyle> msList = new ArrayList<ReceiptPrintDataManager.MessageStyle>();
        Rect rect = new Rect();
        for (int i = 0, len = messageList.size(); i < len; i++) {
            MessageStyle ms = messageList.get(i);
            if (ms.text == null) {
                msList.add(ms);
                continue;
            }
            paint.setTypeface(ms.typeFace);
            paint.setTextSize(ms.textSize);
            paint.getTextBounds(ms.text, 0, ms.text.length(), rect);

            // wrap the text into lines that fit the paper width
            int textLen = ms.text.length();
            int start = 0;
            for (int index = 0, widthSum = 0; index < textLen; index++) {
                char c = ms.text.charAt(index);
                float[] w = new float[1];
                paint.getTextWidths(String.valueOf(c), w);
                widthSum += (int) Math.ceil(w[0]);

                // The character that crosses 384 starts the next line. Example: with 30-pixel
                // characters, 12 fit (360) and the 13th begins a new line. The sum restarts at
                // that character's width, so it is counted toward the next line.
                if (widthSum > DEFAULT_PRINT_PAPER_WIDTH) {
                    // Each split-off piece copies the row's style but clears isCutLine, so only
                    // the last piece of a wrapped row draws the separator.
                    MessageStyle temp = new MessageStyle();
                    temp.copyTo(ms);
                    temp.isCutLine = false;
                    temp.text = ms.text.substring(start, index);
                    msList.add(temp);
                    start = index;
                    widthSum = (int) Math.ceil(w[0]);
                }
                // The last character always emits the rest of the text from start, so a row that
                // never overflows yields exactly one line; an empty string yields none because the
                // loop body never runs.
                if (index == textLen - 1) {
                    MessageStyle temp = new MessageStyle();
                    temp.copyTo(ms);
                    temp.text = ms.text.substring(start, textLen);
                    msList.add(temp);
                }
            }
        }

        for (int i = 0, len = msList.size(); i < len; i++) {
            MessageStyle ms = msList.get(i);
            if (ms.text == null) {
                // Image rows are centred on the paper or placed at leftSpace; the image top is 5
                // pixels below y, and y then moves down by the image height plus 10.
                float left = ms.isCenter
                        ? (DEFAULT_PRINT_PAPER_WIDTH_F - ms.bitmap.getWidth()) / 2 : ms.leftSpace;
                canvas.drawBitmap(ms.bitmap, left, y + TOP_SIZE_5, paint);
                y += ms.bitmap.getHeight();
                y += TOP_SIZE_10;
                continue;
            }
            paint.setTypeface(ms.typeFace);
            paint.setTextSize(ms.textSize);
            paint.getTextBounds(ms.text, 0, ms.text.length(), rect);
            // y is the baseline passed to drawText. With top −32, bottom 8 and topSpace 10 it
            // moves down 10 + 24 / 2 = 22 pixels.
            y += ms.topSpace;
            y += (-paint.getFontMetrics().top - paint.getFontMetrics().bottom) / 2; // text_baseline
            float x = ms.leftSpace;
            if (ms.isCenter) {
                x = (DEFAULT_PRINT_PAPER_WIDTH_F - getFontLength(paint, ms.text)) / 2;
            }
            // isRight is checked after isCenter, so a row with both flags set is right-aligned, as
            // the header's copy labels are. Right alignment ends the text at x 384 and ignores
            // leftSpace.
            if (ms.isRight) {
                x = DEFAULT_PRINT_PAPER_WIDTH_F - getFontLength(paint, ms.text);
            }

            canvas.drawText(ms.text, x, y, paint);
            // The separator is a 2.5-pixel line across the full width, topSpace below the
            // baseline; the stroke width is then set to 1 for later drawing.
            if (ms.isCutLine == true) {
                paint.setStrokeWidth(2.5f);
                y += ms.topSpace;
                canvas.drawLine(0f, y, DEFAULT_PRINT_PAPER_WIDTH, y, paint);
                paint.setStrokeWidth(1f);

            }
            // Moves past the descent plus 3 pixels of spacing; the next row adds its own topSpace.
            y += paint.getFontMetrics().bottom
                    + 3;
        }

    }

    /**
     * Width in pixels of the string with the paint's current typeface and size, used for centring
     * and right alignment.
     */
    private float getFontLength(Paint paint, String str) {
        return paint.measureText(str);
    }

    /**
     * Ascent is negative, so this is the full height from the ascent line to the descent line.
     */
    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.leading - fm.ascent;

    }

    private Bitmap signatureBitmap;

    /**
     * Scales the signature to fit. The horizontal factor is 384 / width when it is wider than 384,
     * the vertical factor is receiptHeight / height when it is taller than the receipt, and each
     * factor is otherwise 1; both go to BitmapUtils.zoomScale. Example: a 768 × 200 signature on a
     * 600-pixel receipt gets 0.5 and 1. The result is drawn with its right edge at the receipt's
     * right edge and its top at 0, over any text already there.
     */
    private void drawSignature() {// 画签名
        if (signatureBitmap == null) {
            return;
        }

        int tempWidth = signatureBitmap.getWidth();
        int tempHeight = signatureBitmap.getHeight();
        int receiptHeight = mHeight;

        float x = 1f;
        float y = 1f;
        if (tempWidth > 384) {
            x = 384f / tempWidth;
        }

        if (tempHeight > receiptHeight) {
            y = ((float) receiptHeight / tempHeight);
        }
        Bitmap newBitmap = BitmapUtils.zoomScale(signatureBitmap, x, y);
        Paint paint_tmp = new Paint();
        paint_tmp.setAlpha(255);
        canvas.drawBitmap(newBitmap, receiptBitmap.getWidth() - newBitmap.getWidth(), 0, paint_tmp);
    }

    /**
     * Stores the bitmap and draws it straight away; null only clears the field and draws nothing.
     * It needs a receipt built by the list constructor and not yet recycled.
     */
    public void setSignAtureBitmap(Bitmap bmp) {
        signatureBitmap = bmp;
        drawSignature();
    }

    public Bitmap getBitmap() {
        return receiptBitmap;
    }

    /**
     * Frees the receipt's pixels; afterwards getBitmap returns null and getBitmapByte passes null
     * to BitmapUtils.
     */
    public void recycle() {
        if (receiptBitmap != null) {
            receiptBitmap.recycle();
            receiptBitmap = null;
        }
    }

    /**
     * get receiptBitmap byte[]
     * 
     * @return receiptBitmap byte []
     */

    public byte[] getBitmapByte() {

        return BitmapUtils.bitmapConvertToByte(receiptBitmap);
    }

    /**
     * load an image file, scale it to the paper width and binarize it
     * 
     * @return print data byte [], or null for an empty path, zero rate or an unreadable image
     */
    public static byte[] binarization(String path, float Rate, int isRePrt) {
        if (path == null || "".equals(path) || Rate == 0) {
            return null;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // The first factor, 384 / width, is applied to the width and Rate is passed unchanged as
        // the second; a 768-pixel-wide image gets 0.5.
        Bitmap resized = BitmapUtils.zoomScale(bitmap,
                DEFAULT_PRINT_PAPER_WIDTH_F / bitmap.getWidth(), Rate);
        return binarization(resized, isRePrt);
    }

    /**
     * get byte[]
     * 
     * @param bitmap
     * @return print data byte []
     */

    public static byte[] binarization(Bitmap bitmap, int isRePrt) {

        StringBuffer stringBuffer = new StringBuffer();
        int[] arryRgb = null;
        byte out[] = null;
        byte out2 = 0;

        int iCount = 0;
        final int ptPostion = 0;
        int i = 0;
        int j = 0;

        if (null == bitmap) {
            return null;
        }

        final int mWidth = bitmap.getWidth();
        final int mHeight = bitmap.getHeight();
        final int totalPixel = mWidth * mHeight;

        // argb is indexed [x][y] and holds the gray value in all three channels, so argb & 0xFF is
        // the gray level 0–255 that every later step reads.
        int[][] argb = new int[mWidth][mHeight];
        arryRgb = new int[totalPixel];

        bitmap.getPixels(arryRgb, ptPostion, mWidth, ptPostion, ptPostion, mWidth, mHeight);
        int gray;
        int iRValue, iGValue, iBValue;
        for (i = 0; i < mWidth; i++) {
            for (j = 0; j < mHeight; j++) {
                int pos = j * mWidth + i;
                iRValue = arryRgb[pos] >> 16 & 0xFF;
                iGValue = arryRgb[pos] >> 8 & 0xFF;
                iBValue = arryRgb[pos] & 0xFF;
                // Weighted luminance 0.3 R + 0.59 G + 0.11 B, truncated, with alpha ignored; pure
                // red 255 gives 76.
                gray = (int) ((iRValue * 0.3) + (iGValue * 0.59) + (iBValue * 0.11));
                iRValue = iGValue = iBValue = gray;
                argb[i][j] = (iRValue << 16) | (iGValue << 8) | iBValue;
                iCount += gray;
            }
        }

        final int iGrayAverage = iCount / totalPixel;

        // mean gray level of the pixels below and above the average
        int iHighCount = 0;
        int iLowCount = 0;
        int iHighSum = 0;
        int iLowSum = 0;
        for (i = 0; i < mWidth; i++) {
            for (j = 0; j < mHeight; j++) {
                // Pixels equal to the average count in the high class.
                if ((argb[i][j] & 0xFF) < iGrayAverage) {
                    iLowSum += (argb[i][j] & 0xFF);
                    iLowCount++;
                } else {
                    iHighSum += (argb[i][j] & 0xFF);
                    iHighCount++;
                }
            }
        }

        int iHighMean;
        int iLowMean;
        // When every pixel has the same gray, all of them are at least the average and land in the
        // high class; the low mean is then 0, the search below runs from 0 to that gray, and no
        // count of zero is used as a divisor.
        if (iHighCount == totalPixel) {
            iHighMean = iHighSum / iHighCount;
            iLowMean = 0;
        } else if (iLowCount == totalPixel) {
            iLowMean = iLowSum / iLowCount;
            iHighMean = 0;
        } else {
            iHighMean = iHighSum / iHighCount;
            iLowMean = iLowSum / iLowCount;
        }

        // between-class variance for every threshold between the two means
        final float[] fCS = new float[iHighMean - iLowMean + 1];
        float fCV = 0;

        for (i = iLowMean, j = 0; i < iHighMean + 1; i++, j++) {
            int iCount2 = 0;
            int iCount3 = 0;
            int iCount4 = 0;
            int iCount5 = 0;
            for (int k = 0; k < mWidth; k++) {
                for (int m = 0; m < mHeight; m++) {
                    // For candidate i, pixels with gray up to i form the dark class (iCount4
                    // pixels, sum iCount5) and the rest form the light class (iCount2 pixels, sum
                    // iCount3). Each candidate rescans the whole image, so the cost grows with the
                    // pixel count times the spread between the means.
                    if ((argb[k][m] & 0xFF) < i + 1) {
                        iCount5 += (argb[k][m] & 0xFF);
                        iCount4++;
                    } else {
                        iCount3 += (argb[k][m] & 0xFF);
                        iCount2++;
                    }
                }
            }

            // Turns sums into class means; a class with no pixels is left undivided, and its sum
            // and weight are both 0, so its term adds nothing.
            if (iCount2 == totalPixel) {
                iCount3 /= iCount2;
            } else if (iCount4 == totalPixel) {
                iCount5 /= iCount4;
            } else {
                iCount3 /= iCount2;
                iCount5 /= iCount4;
            }

            float fTotal = totalPixel;
            float fLow = iCount5 - iGrayAverage;
            float fHigh = iCount3 - iGrayAverage;
            // Between-class variance: each class's share of the pixels times the squared distance
            // of its mean from the global average.
            fCS[j] = iCount4 / fTotal * fLow * fLow + iCount2 / fTotal * fHigh * fHigh;
        }

        // Keeps the first maximum; mIndex is an offset, so the threshold used below is iLowMean +
        // mIndex.
        fCV = fCS[0];
        int mIndex = 0;
        for (i = 1; i < fCS.length; i++) {
            if (fCV < fCS[i]) {
                fCV = fCS[i];
                mIndex = i;
            }
        }

        int tmpWidth;
        // Each row takes one 0x55 marker byte plus width / 8 data bytes, which for a 384-pixel
        // image is 49 bytes a row and matches totalPixel / 8 + mHeight. The reprint form adds 49
        // trailer bytes: 0xAA, the isRePrt byte and 47 bytes from ConsonantPrint.tdatas2.
        if (isRePrt != 0) {

            out = new byte[totalPixel / 8 + mHeight + 49];
        } else {

            out = new byte[totalPixel / 8 + mHeight];
        }
        tmpWidth = 0;
        // Rows are written from top to bottom and pixels from left to right.
        for (j = ptPostion; j < mHeight; j++) {
            for (i = ptPostion; i < mWidth; i++) {
                int temp = i * mHeight + j;

                final int modulo = i % 8;
                // At every multiple of 8 the finished byte is flushed, except at the very first
                // pixel, where temp is 0 only when i and j are both 0. At the start of each later
                // row this writes the previous row's last byte before the new row's marker.
                if (0 == modulo && ptPostion != temp) {
                    tmpWidth += 1;
                    out[tmpWidth - 1] = out2;
                    out2 = 0;
                }

                int temp1 = argb[i][j] & 0xFF;

                // Pixels darker than the threshold set their bit; bits are filled most significant
                // first, so pixel 0 of a group is 0x80 and pixel 7 is 0x01.
                if (temp1 < mIndex + iLowMean) {
                    arryRgb[temp] = 0x00000001;

                    if (i == 0) {
                        tmpWidth += 1;
                        out[tmpWidth - 1] = 0x55;// 画第一个点;
                        stringBuffer.append(2);
                    }

                    out2 |= (1 << (7 - modulo)) & 0x000000ff;
                    stringBuffer.append(1);

                } else {

                    arryRgb[temp] = 0x00000000;

                    if (i == 0) {
                        tmpWidth += 1;
                        out[tmpWidth - 1] = 0x55;// 画第一个点;
                        stringBuffer.append(2);
                    }
                    out2 |= (0 << (7 - modulo)) & 0x000000ff;
                    stringBuffer.append(0);
                }
            }
        }

        // Writes the last data byte, which the loop leaves pending.
        tmpWidth++;
        out[tmpWidth - 1] = out2;// 最后把最后一笔画出
        // A nonzero isRePrt appends the trailer; only the low 8 bits of isRePrt are kept in its
        // byte.
        if (isRePrt != 0) {
            tmpWidth++;
            out[tmpWidth - 1] = (byte) 0xaa;

            tmpWidth++;
            out[tmpWidth - 1] = (byte) isRePrt;

            // The 47 bytes go after the isRePrt byte and fill the buffer exactly.
            for (i = 0; i < 47; i++) {
                out[tmpWidth + i] = ConsonantPrint.tdatas2[i];
            }
        }

        return out;

    }

    /**
     * One printable row: text rows use text and the style fields, while a null text marks an image
     * row, which uses only bitmap, isCenter and leftSpace.
     */
    public static class MessageStyle {

        public Bitmap bitmap;

        public String text;

        public int textSize = DEFAULT_TEXT_SIZE_24;

        public int textSpace;

        public boolean isCutLine;

        public boolean isCenter;

        public boolean isRight;

        public int leftSpace;

        public int topSpace;

        public Typeface typeFace;

        /**
         * Copies the style fields from ms into this object, not the other way; text and bitmap are
         * not copied, so callers set text afterwards.
         */
        public void copyTo(MessageStyle ms) {
            textSize = ms.textSize;
            textSpace = ms.textSpace;
            isCenter = ms.isCenter;
            isRight = ms.isRight;
            leftSpace = ms.leftSpace;
            topSpace = ms.topSpace;
            textSpace = ms.textSpace;
            typeFace = ms.typeFace;
            isCutLine = ms.isCutLine;
        }
    }

    /**
     * 
     * @param text 文本
     * @param typeFace 字体
     * @param textSize 字体大小
     * @param leftSpace 左边框参数
     * @param topSpace 上间距
     * @param isCutLine 此行后是否带分割线
     * @param isCenter 是否居中
     * @param isRight 是否右对齐
     * @return 行样式
     */
    public static MessageStyle createPrintLine(String text, Typeface typeFace, int textSize,
            int leftSpace, int topSpace, boolean isCutLine, boolean isCenter, boolean isRight) {
        MessageStyle ms = new MessageStyle();
        ms.text = text;
        ms.textSize = textSize;
        ms.isCutLine = isCutLine;
        ms.isCenter = isCenter;
        ms.leftSpace = leftSpace;
        ms.topSpace = topSpace;
        ms.typeFace = typeFace;
        ms.isRight = isRight;
        return ms;
    }

    /**
     * The null text is how height counting and drawing tell image rows apart; leftSpace stays 0,
     * so an image that is not centred is drawn at the left edge.
     */
    public static MessageStyle createBitmapLine(Bitmap bitmap, boolean isCenter) {
        MessageStyle ms = new MessageStyle();
        ms.text = null;
        ms.bitmap = bitmap;
        ms.isCenter = isCenter;
        return ms;
    }

    /**
     * Builds the header: a centred trade name, a cardholder or merchant copy label, a reprint
     * label when isReprint is true, then four label and value pairs whose values come from
     * titles[0] to titles[3], each indented by six spaces. titles needs at least four entries, or
     * an ArrayIndexOutOfBoundsException is thrown.
     */
    public static List<MessageStyle> getPrintHeadMsgStyle(final Context context, String fontFamily,
            String tradeName,boolean isCardholder, boolean isReprint, String... titles) {
        List<MessageStyle> msgList = new ArrayList<ReceiptPrintDataManager.MessageStyle>();
        msgList.add(ReceiptPrintDataManager.createPrintLine(tradeName,
                Typeface.create(fontFamily, Typeface.NORMAL), ReceiptPrintDataManager.DEFAULT_TEXT_SIZE_24, 0,
                TOP_SIZE_10, false, true, false));
        String tradeType=isCardholder?context.getString(R.string.cardholder_copy):context.getString(R.string.merchant_copy);
        msgList.add(ReceiptPrintDataManager.createPrintLine(tradeType,
                Typeface.create(fontFamily, Typeface.NORMAL), 20,
                0, TOP_SIZE_15, false, true, true));
        if (isReprint == true) {
            String tradeTypeStatus=context.getString(R.string.receipt_again);
            msgList.add(ReceiptPrintDataManager.createPrintLine(tradeTypeStatus,
                    Typeface.create(fontFamily, Typeface.NORMAL),
                    20, 0, TOP_SIZE_15, false, true, true));
            
        }

        msgList.add(ReceiptPrintDataManager.createPrintLine(context.getString(R.string.merchant_name),
                Typeface.create(fontFamily, Typeface.NORMAL), ReceiptPrintDataManager.TEXT_SIZE_24, 0,
                TOP_SIZE_15, false, false, false));
        msgList.add(ReceiptPrintDataManager.createPrintLine("      " + titles[0],
                Typeface.create(fontFamily, Typeface.NORMAL), ReceiptPrintDataManager.TEXT_SIZE_24, 0,
                TOP_SIZE_10, false, false, false));

        msgList.add(ReceiptPrintDataManager.createPrintLine(context.getString(R.string.merchant_no),
                Typeface.create(fontFamily, Typeface.NORMAL), ReceiptPrintDataManager.TEXT_SIZE_24, 0,
                TOP_SIZE_10, false, false, false));
        msgList.add(ReceiptPrintDataManager.createPrintLine("      " + titles[1],
                Typeface.create(fontFamily, Typeface.NORMAL), ReceiptPrintDataManager.TEXT_SIZE_24, 0,
                TOP_SIZE_10, false, false, false));

        msgList.add(ReceiptPrintDataManager.createPrintLine(
                context.getString(R.string.terminal_number),
                Typeface.create(fontFamily, Typeface.NORMAL), ReceiptPrintDataManager.TEXT_SIZE_24, 0,
                TOP_SIZE_10, false, false, false));
        msgList.add(ReceiptPrintDataManager.createPrintLine("      " + titles[2],
                Typeface.create(fontFamily, Typeface.NORMAL), ReceiptPrintDataManager.TEXT_SIZE_24, 0,
                TOP_SIZE_10, false, false, false));

        msgList.add(ReceiptPrintDataManager.createPrintLine(context.getString(R.string.operator_number),
                Typeface.create(fontFamily, Typeface.NORMAL), ReceiptPrintDataManager.TEXT_SIZE_24, 0,
                TOP_SIZE_10, false, false, false));
        msgList.add(ReceiptPrintDataManager.createPrintLine("      " + titles[3],
                Typeface.create(fontFamily, Typeface.NORMAL), ReceiptPrintDataManager.TEXT_SIZE_24, 0,
                TOP_SIZE_10, false, false, false));

        return msgList;
    }
}
