/*
 * One static directory helper.
 */
package com.bh.biz.utils.nui;

import java.io.File;

/**
 * 语音识别用到的文件工具
 */
public class Utils {

    /** 建目录（连同上级目录），已存在或建成返回 true */
    public static boolean createDir(String path) {
        File dir = new File(path);
        // An existing plain file also counts, returning true.
        return dir.exists() || dir.mkdirs();
    }
}
