/*
 * cpfValidator strips everything but digits, rejects a wrong length or a single repeated digit,
 * then recomputes both check digits and compares them with positions 9 and 10. Example:
 * "000.000.000-00" has 11 digits but only one distinct value, so it fails before any arithmetic.
 */
package com.br.galrorex.mobdrivecliente.utils;

/**
 * Checks a Brazilian CPF: 11 digits whose last two are the check digits of the first nine.
 * Mask characters (dots, dash, spaces) are ignored.
 */
public class CpfValidator {

    public boolean cpfValidator(String cpf) {
        if (cpf == null) {
            return false;
        }
        String digits = cpf.replaceAll("\\D", "");
        if (digits.length() != 11) {
            return false;
        }
        // Numbers made of one repeated digit pass the arithmetic but are not valid CPFs.
        if (digits.chars().distinct().count() == 1) {
            return false;
        }
        // The second check digit is computed over ten digits, so it already includes the first
        // check digit.
        return checkDigit(digits, 9) == digits.charAt(9) - '0'
                && checkDigit(digits, 10) == digits.charAt(10) - '0';
    }

    /**
     * Check digit of the first length digits: weights length + 1 down to 2, then
     * 11 - (sum mod 11), with 10 and 11 becoming 0.
     */
    private int checkDigit(String digits, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (digits.charAt(i) - '0') * (length + 1 - i);
        }
        // Example: a sum of 295 gives 295 % 11 = 9 and the digit 11 - 9 = 2; remainders of 0 and 1
        // give 11 and 10, both returned as 0.
        int digit = 11 - sum % 11;
        return digit >= 10 ? 0 : digit;
    }
}
