/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex characters.
 */
package com.bh.biz.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要：密码、支付密码加盐后以 32 位小写十六进制提交
 */
public class MD5 {

	public static String GetMD5Code(String str) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// Masking makes each byte unsigned so it formats as two digits, e.g. -1 becomes
				// ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 同 GetMD5Code（老版本以实例调用） */
	public String md5(String str) {
		return GetMD5Code(str);
	}
}
