package com.bh.biz.domain;

/**
 * 付款订单信息
 * 
 *
 */
public class Down_Order {

}
