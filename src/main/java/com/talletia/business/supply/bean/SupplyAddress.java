package com.talletia.business.supply.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class SupplyAddress implements Serializable {

}
