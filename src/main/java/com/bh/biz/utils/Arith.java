/*
 * Adds, subtracts and multiplies doubles through BigDecimal.valueOf, which uses each double's
 * shortest decimal text, so 0.1 plus 0.2 gives 0.3.
 */
package com.bh.biz.utils;

import java.math.BigDecimal;

/**
 * 精确的金额运算，避免 double 直接运算的误差
 */
public class Arith {

	public static double add(double v1, double v2) {
		return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
	}

	/**
	 * 减法
	 */
	public static double del(double v1, double v2) {
		return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
	}

	public static double mul(double v1, double v2) {
		return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
	}
}
