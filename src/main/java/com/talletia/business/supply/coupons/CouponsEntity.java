/*
 * Coupon item type with no members, used as the element type of CouponsAdapter.
 */
package com.talletia.business.supply.coupons;

public class CouponsEntity {
}
