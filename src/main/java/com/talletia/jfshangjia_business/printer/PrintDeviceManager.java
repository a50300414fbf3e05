/*
 * Holds the app-wide printer choice and the single live printer backend, plus static helpers that
 * lay out receipt rows by display width. The choice is a device name, an auto-print flag and an
 * optional cloud code, stored as the string name_auto[_code]. loadPrintCode parses that string,
 * updatePrintCode applies user input, and inputToSave and toString produce it. Whenever the choice
 * changes, close releases the current backend and start builds a new one by name. initManager must
 * run first, since start passes the stored Context to the backend's init, and addPrintTask
 * forwards to whatever backend is held at that moment.
 */
package com.talletia.jfshangjia_business.printer;

import android.content.Context;
import android.util.Log;

import com.talletia.jfshangjia_business.printer.lepos.LePosPrinterManager;
import com.talletia.jfshangjia_business.printer.lifeng.LifengPrintManager;
import com.talletia.jfshangjia_business.printer.sunmi.SunmiPrintManager;
import com.bh.biz.App;

import java.util.ArrayList;
import java.util.List;

public class PrintDeviceManager {
    /**
     * Eagerly created shared instance that initManager, inputToSave and addPrintTask operate on.
     */
    public static PrintDeviceManager mger = new PrintDeviceManager();
    public static void initManager(Context context){
        mger.context=context;
        // The Context is stored before loading because loadPrintCode may call start, which hands
        // this Context to the new backend's init.
        mger.loadPrintCode(App.user.getPrintCode());
        Log.e("99","当前用户打印机设备号 ： "+App.user.getPrintCode());
    }
    private static final String default_device_name = "lepos";
    private PrintDevice printDevice;
    private String name = default_device_name;//设备名字
    private boolean auto = true;//是否自动打印
    /**
     * Optional third part of the saved string; updatePrintCode sets it only together with the name
     * "yun".
     */
    private String code;

    public PrintDevice getPrintDevice() {
        return printDevice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isLePos(){
        return this.name!=null&&default_device_name.equals(this.name);
    }

    public boolean isSunmi(){
        return this.name!=null&&"mi".equals(this.name);
    }
    public boolean isLefeng(){
        return this.name!=null&&"lf".equals(this.name);
    }

    public boolean isXprinter(){
        return this.name!=null&&"xp".equals(this.name);
    }


    public boolean isYun(){
        // Unlike the other checks, which all need a non-null match, a null name also counts as
        // yun.
        return this.name==null||"yun".equals(this.name);
    }
    /**
     * Value for the input field: the code if one is set, otherwise the name, but blank for yun or
     * null. E.g. name "mi" with no code gives "mi", and name yun with code "8801" gives "8801".
     */
    public String getShowPrintDeviceCode(){
       if(code==null){
           if(this.name==null){
               return "";
           }
           if("yun".equals(this.name)){
               return "";//默认没填写的时候用云
           }
           return this.name;
       }
       return code;
    }

    /**
     * Display label. The checks run in order and the first match wins, and the xp name shows the
     * same label as lepos. A yun entry shows its code in brackets, or a not-set note when the code
     * is null or empty.
     */
    public String getShowPrintDeviceCodeCn(){
        if(this.name==null){
            return "未设置";
        }
        if(isSunmi()){
            return "商米";
        }
        if(isLefeng()){
            return "Lifeng";
        }
        if(isLePos()){
            return "乐POS";//LEPOS
        }
        if(isYun()){
            if(code==null||code.length()<1){
                return "云打印机(未设置编号)";
            }
            return "云打印机("+code+")";
        }
        if(isXprinter()){
            return "乐POS";
        }
        return "未设置";
    }


    /**
     * Same text as toString, in the name_auto[_code] form that loadPrintCode reads back.
     */
    public String getSavePrintDeviceCode(){
        return this.toString();
    }

    /**
     * Turns raw user input into the save format using the current auto flag, without changing any
     * state. Empty input gives "yun_true" (with auto on), and a known device name such as "lf"
     * gives "lf_true". Anything else is treated as a cloud number, e.g. "8801" gives
     * "yun_true_8801".
     */
    public static String inputToSave(String code){
        boolean auto = mger.auto;
        String name=null;
        String printCode=null;
        if(code==null||code.length()<1){
            return "yun"+"_"+String.valueOf(auto);
        }
        if(default_device_name.equals(code)||"xp".equals(code)||"mi".equals(code)||"lf".equals(code)){
            name=code;
        }else{
            name="yun";
            printCode=code;//直接是  云->编号
        }
        return name+"_"+String.valueOf(auto)+(printCode==null||printCode.length()<1?"":("_"+printCode));
    }

    /**
     * 用户输入  输入  'lepos' 或 设备code(编号)
     */
    public void updatePrintCode(String code){
       // Blank input falls back to cloud mode, which has no backend, so the current device is
       // closed and start is not called.
       if(code==null||code.length()<1){//恢复默认
           this.name="yun";
           this.code=null;
           close();
           return ;
       }
       // Re-entering the current name keeps the running backend; only yun clears its code.
       if(code.equals(this.name)){
           if(!"yun".equals(code)){
               return ;//同一份没有必要
           }
           this.code=null;
           return ;
       }

       // Switching devices: the old backend is released before the new name is picked. Known names
       // then get a fresh backend from start, while any other text becomes the cloud code and
       // returns without one.
       this.code=null;
       close();
        if(default_device_name.equals(code)){
            this.name=code;
        }else if("xp".equals(code)){
            this.name=code;
        }else if("mi".equals(code)){
            this.name=code;
        }else if("lf".equals(code)){
            this.name=code;
        }else{
            this.name="yun";//直接是  云->编号
            this.code=code;
            return ;
        }
        start();
    }

    /**
     * 从服务端获取分割
     * @param saveCode
     */
    public void loadPrintCode(String saveCode){
        // When nothing is saved (null, empty, or the literal text "null"), the default lepos
        // device is selected. It is not yun, so start runs.
        if(saveCode==null||saveCode.length()<1||"null".equals(saveCode)){
            this.name=default_device_name;
            this.code=null;
            close();
            if(!isYun()){
                start();
            }
            return ;
        }
        try{
            // Parses name_auto[_code]. E.g. "yun_false_8801" gives name yun, auto false and code
            // 8801, while "mi_true" gives name mi with no code. Boolean.parseBoolean yields false
            // for anything but "true", ignoring case.
            String[] split = saveCode.split("_");
            if(split.length>1){
                this.name=split[0];
                this.auto=Boolean.parseBoolean(split[1]);
                if(split.length==3){
                    this.code=split[2];
                }else{
                    this.code=null;
                }
                close();
                start();
                return ;
            }
        }catch (Exception e){e.printStackTrace();}

           // Reached when the string has no underscore: the whole string becomes a cloud code and
           // no backend is started.
           this.name="yun";
           this.code=saveCode;//直接是  云->编号
        close();
    }


    public String toString(){
        return (name==null?"yun":name)+'_'+String.valueOf(auto)+(code==null||code.length()<1?"":("_"+code));
    }


    /**
     * printDevice is cleared only when the backend's close returns normally; on an exception the
     * trace is printed and the reference is kept.
     */
    public void close(){
        if(printDevice!=null){
            try{
                printDevice.close();
                printDevice=null;
            }catch (Exception e){e.printStackTrace();}
        }
    }
    /*
    * 当前画面操作Activity
    * */
    private Context context;

    /**
     * Builds the backend for the current name and initializes it with the stored Context. lepos
     * gets one only while LePosPrinterManager.LE_POS_OPEN is set, and xp and yun create none.
     */
    private void start() {
       if(isLefeng()){
           printDevice=new LifengPrintManager();
       }else if(isLePos()){
            if (LePosPrinterManager.LE_POS_OPEN) printDevice=new LePosPrinterManager();
        }else if(isSunmi()){
            printDevice=new SunmiPrintManager();
        }else if(isXprinter()){
            // 该设备不创建打印实例
        }

        if (printDevice != null) printDevice.init(context);
    }

    /**
     * Tasks are dropped without notice while no backend is held.
     */
    public static void addPrintTask(PrintTask task){
        if(mger.printDevice!=null){
            mger.printDevice.addPrintTask(task);
        }
    }

    /**
     * Column widths in display units for one receipt row (name, quantity, price); a CJK character
     * counts as 2 units.
     */
    private static int ITEM_NAME_WIDTH =18;
    private static int NUM_WIDTH =6;
    private static int PRICE_WIDTH =8;
    /**
     * Lays out one item row. The name is broken into lines that stay under 18 units, the first
     * line is padded to 18, then num is right-aligned in 6 units and price in 8. Returns the full
     * first row followed by the remaining name lines. name must be non-empty, because get(0)
     * throws on an empty list.
     */
    public static String[] itemSplit(String name,String num,String price){//商品名称占几行

        StringBuilder sb =new StringBuilder();
        List itemName=new ArrayList();
        char[] nameAarry = name.toCharArray();
        int w=0;//每行的宽度
        int first=0;//首行宽度
        int index = -1;
        for (int i=0;i<nameAarry.length;i++){
            int cw;
            if (isChinese(nameAarry[i])){
                cw=2;
            }else{
                cw=1;
            }
            // A line closes when adding this character would reach 18 units, and the closing
            // character is not counted in the next line's width. E.g. a 20-letter ASCII name
            // yields lines of 17 and 3 letters.
            if(w+cw>= ITEM_NAME_WIDTH){
                index+=1;
                itemName.add(name.substring(index, i));
                index=i-1;
                // first keeps the first line's width so the padding below matches it; it stays 0
                // when no break happened.
                if(first==0){
                    first=w;
                }
                w=0;
            }else{
                w+=cw;
            }
        }
        // Adds whatever follows the last break, or the whole name when there was no break.
        if(index+1!=name.length()){
            itemName.add(name.substring(index+1, name.length()));
        }

        sb.append(itemName.get(0));
        // E.g. name "Tea", num "2", price "12.00": width 3 gets 15 spaces, num gets 5 leading
        // spaces and price gets 3, giving a 32-unit row.
        w=first==0?w:first;
        while (w< ITEM_NAME_WIDTH){
            sb.append(" ");
            w+=1;
        }

        int numLen=checkWidth(num);
        // A value wider than its column gets no padding, so the row grows longer rather than being
        // cut.
        while (numLen<NUM_WIDTH){
            sb.append(" ");
            numLen+=1;
        }
        sb.append(num);


        int priceLen = checkWidth(price);
        while (priceLen< PRICE_WIDTH){
            sb.append(" ");
            priceLen+=1;
        }
        sb.append(price);

        String[] itemNameStrs=new String[itemName.size()];

        itemNameStrs[0]=sb.toString();
        for(int i=1;i<itemNameStrs.length;i++){
            itemNameStrs[i]=(String) itemName.get(i);
        }
        return itemNameStrs;
    }


    // 返回显示宽度，中文字符按2计算
    private static int checkWidth(String checkStr) {
        int chineseLenth = 0;
        for (int i = 0; i < checkStr.length(); i++) {
            if (isChinese(checkStr.charAt(i))) {
                chineseLenth += 2;
            } else {
                chineseLenth++;
            }
        }
        return chineseLenth;
    }


    /**
     * Counts CJK ideographs, CJK punctuation, half- and full-width forms, and general punctuation
     * as double-width.
     */
    public static boolean isChinese(char a) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * Fits a value to 7 characters. Longer values are cut to their first 7, and shorter ones get
     * two spaces per missing character, e.g. "abc" gains 8 spaces. A null value lands in the catch
     * and returns a fixed run of tabs.
     */
    public static String cutStr(String value) {
        try {


            if (value.length() > 7) {
                return (String) value.subSequence(0, 7);
            } else if (value.length() < 7) {
                for (int i = value.length(); i < 7; i++) {
                    value += "  ";
                }
                return value;
            } else {
                return value;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
        }

    }

    /**
     * Parses the text as a double and compares it with 0, so "0.00" counts as zero; null or
     * non-numeric text throws.
     */
    public static boolean valueIsZero(String value){
        Double v = Double.valueOf(value);
        return v==0;
    }
}
