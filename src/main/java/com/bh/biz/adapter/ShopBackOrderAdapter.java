/*
 * Declares a public class with no fields or methods of its own.
 */
package com.bh.biz.adapter;

public class ShopBackOrderAdapter {

}
