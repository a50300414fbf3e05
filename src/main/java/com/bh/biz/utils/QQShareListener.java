/*
 * Declares a class that has no members.
 */
package com.bh.biz.utils;

public class QQShareListener {
}
