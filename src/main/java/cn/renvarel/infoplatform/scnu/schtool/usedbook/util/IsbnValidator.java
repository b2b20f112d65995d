/*
 * Checks an ISBN made only of digits; hyphens or spaces fail the pattern.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.util;

/**
 * ISBN 校验：10 位（末位可为 X，加权 10..1 之和被 11 整除）或 13 位（加权 1,3 交替之和被 10 整除）
 */
public final class IsbnValidator {

    public static boolean isValid(String isbn) {
        if (isbn == null || !isbn.matches("\\d{9}[\\dXx]|\\d{13}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < isbn.length(); i++) {
            char c = isbn.charAt(i);
            int digit = c == 'X' || c == 'x' ? 10 : c - '0';
            sum += isbn.length() == 10 ? digit * (10 - i) : digit * (i % 2 == 0 ? 1 : 3);
        }
        // For example, 0306406152 sums to 132, a multiple of 11, and 9780306406157 sums to 100. X
        // is allowed only as the tenth character.
        return sum % (isbn.length() == 10 ? 11 : 10) == 0;
    }
}
