/*
 * Final reference to 47 zero bytes; the elements themselves stay writable.
 */
package com.ralrorio.s600.common.print.util;

/**
 * 重打标记后面跟的 47 个字节（空白）
 */
public class ConsonantPrint {
    public static final byte[] tdatas2 = new byte[47];
}
