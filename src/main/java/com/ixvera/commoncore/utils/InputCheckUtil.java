/*
 * Validates form input with regular expressions, and null input never throws. Most methods return
 * true for valid input, but filterSymNum returns true for invalid input.
 */
package com.ixvera.commoncore.utils;

public class InputCheckUtil {

    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 18位身份证号，校验末位校验码
     */
    public static boolean checkIdCard(String idCard) {
        // The regex guarantees that the first 17 characters are digits, so charAt(i) - '0' is
        // always 0 to 9 in the loop below.
        if (idCard == null || !idCard.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // The weighted sum modulo 11 indexes the check-code table; for example, a remainder of 2
        // selects 'X', which is matched case-insensitively.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK_CODES.charAt(sum % 11);
    }

    /**
     * 姓名：2~15个汉字，可含间隔号"·"
     */
    public static boolean isLegalName(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,13}[\\u4e00-\\u9fa5]$");
    }

    /**
     * 密码不是6~12位字母或数字时返回true（不合法）
     */
    public static boolean filterSymNum(String password) {
        return password == null || !password.matches("^[A-Za-z0-9]{6,12}$");
    }
}
