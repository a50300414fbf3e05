package com.bh.biz.utils;

/**
 * 旧版本的名字，方法同 NetUtil
 */
public class NetUtils extends NetUtil {
}
