/*
 * Reads length-prefixed text: the first two bytes give an unsigned big-endian length, and that
 * many following bytes are decoded as UTF-8.
 */
package com.obrotra.common.utils;

import java.io.UnsupportedEncodingException;

public class PosUtils {
	
	 /**
     * 
     * @Title: getLLVValues 获取和解析LLV数据
     * @param data L-L 为字节数，V为发送数据 拼接的字符串
     * @return 真实的数据
     */
    public static String getLLVValues(byte[] data) {
        String loginFinish = "";
        int high1 = data[0];
        int low1 = data[1];
        // If data starts 0x01, 0x02, the length is 256*1+2 = 258, so bytes 2 through 259 are
        // decoded. A shorter array makes the String constructor throw IndexOutOfBoundsException.
        int dataLength = PosUtils.createByteSize(high1, low1);
        Logger.d("lss", " dataLength = " + dataLength);
        try {
            loginFinish = new String(data, 2, dataLength, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return loginFinish;
    }
    
	 /**
	 * 
	 * @param high
	 *            较高位
	 * @param low
	 *            较低位
	 * @return 一个int值
	 */

	public static int createByteSize(int high, int low) {
        int highFinish = 0;
        int lowFinish = 0;
        // Java bytes arrive sign-extended, so adding 256 maps -128..-1 back to 128..255. For
        // example, high=-1 and low=16 give 256*255+16 = 65296.
        if (high < 0) {
            highFinish = high + 256;
        } else {
            highFinish = high;
        }
        if (low < 0) {
            lowFinish = low + 256;
        } else {
            lowFinish = low;
        }
        return 256 * highFinish + lowFinish;
    }
	
}
