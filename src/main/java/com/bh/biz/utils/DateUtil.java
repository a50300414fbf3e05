/*
 * Formats and parses dates for the app: the current time or a millisecond string as "yyyy-MM-dd
 * HH:mm:ss", a millisecond string in any pattern, and a date string back to epoch seconds. The
 * shared df formatter is only used inside synchronized (df) blocks, because SimpleDateFormat keeps
 * mutable state between calls.
 */
package com.bh.biz.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	
	 private static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
	 public static SimpleDateFormat dfymd = new SimpleDateFormat("yyyyMMdd");//设置日期格式
	 public static SimpleDateFormat dfhms = new SimpleDateFormat("HHmmss");//设置时间格式
	 
	/** 
     * 获取当前时间
     */ 
    public static String getNowData(){
        synchronized (df) {
            return df.format(new Date());
        }
    }
    /** 
     * 将毫秒数转换成日期字符串
     * @return
     */ 
    public static String getDateFromTimeMillis(String time){
    	// time must be a decimal millisecond count, or Long.parseLong throws
    	// NumberFormatException; "0" gives the epoch start, shown in the device's default time
    	// zone.
    	long timeMillis = Long.parseLong(time);
    	Calendar c = Calendar.getInstance();
    	c.setTimeInMillis(timeMillis);
    	 synchronized (df) {
    	 	return df.format(c.getTime());
    	 }
    }
    /**
     * 获取系统时间
     * @return
     */
    public static long getCurrentTimeMillis(){
    	return System.currentTimeMillis();
    }
    /**
     * 获取系统时间，并按照参数要求的格式返回
     * @return
     */
    public static String getSysFromDateFormat(SimpleDateFormat sdf){
    	// The caller picks the pattern through sdf; passing dfymd, for example, yields eight
    	// digits with no separators.
    	return sdf.format(new Date(System.currentTimeMillis()));
    }
    /**
     * 时间戳转换成日期格式字符串
     * @param seconds 精确到毫秒的字符串
     * @param format
     * @return
     */
    public static String timeStamp2Date(String seconds,String format) {
        // The literal text "null" counts as missing, so a stringified null value yields an empty
        // string instead of a parse error.
        if(seconds == null || seconds.isEmpty() || seconds.equals("null")){
            return "";
        }
        if(format == null || format.isEmpty()){
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Despite the parameter name, the value is read as milliseconds. A new formatter is built
        // for each call, so no lock is needed here.
        return sdf.format(new Date(Long.valueOf(seconds)));
    }
    /**
     * 日期格式字符串转换成时间戳
     * @param date_str 字符串日期
     * @param format 如：yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static long date2TimeStamp(String date_str,String format){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Dividing by 1000 returns whole seconds, not milliseconds. Any failure, such as a bad
            // pattern or unparsable text, is printed and yields 0.
            return sdf.parse(date_str).getTime()/1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
