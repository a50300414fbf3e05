/*
 * Checks an ID number in three steps: format, birth date, then the check digit for 18-digit
 * numbers. The first failure returns its message, and success returns the input itself, so callers
 * compare the result with idNo.
 */
package com.webank.wbcloudfaceverify2.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验：通过时原样返回号码，否则返回错误说明
 */
public class IdentifyCardValidate {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    public String validate_effective(String idNo) {
        // Only 15 digits, or 17 digits followed by a digit or an uppercase X, get through; a
        // lowercase x is rejected.
        if (idNo == null || !(idNo.matches("\\d{15}") || idNo.matches("\\d{17}[0-9X]"))) {
            return "身份证号码长度或格式错误";
        }
        // An 18-digit number keeps its eight date digits at 6 to 13; a 15-digit number has a
        // six-digit date at 6 to 11, which gets the prefix "19".
        String birth = idNo.length() == 18 ? idNo.substring(6, 14) : "19" + idNo.substring(6, 12);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient, so a month of 13 or 30 February throws ParseException instead of rolling
        // over.
        f.setLenient(false);
        try {
            Date d = f.parse(birth);
            if (d.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
                return "身份证号码出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证号码出生日期无效";
        }
        if (idNo.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
            }
            // The weighted sum mod 11 picks the expected last character, e.g. remainder 0 gives
            // '1', 2 gives 'X' and 10 gives '2'.
            if (CHECKS.charAt(sum % 11) != idNo.charAt(17)) {
                return "身份证号码校验位错误";
            }
        }
        // 15-digit numbers have no check digit, so they return here after the date test.
        return idNo;
    }
}
