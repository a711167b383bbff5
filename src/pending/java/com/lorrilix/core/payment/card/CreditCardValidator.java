/*
 * Static checks for card form input: the CVV length against a brand, the expiry month and year
 * against the current date, and the Luhn checksum of a card number.
 */
package com.lorrilix.core.payment.card;

import java.util.Calendar;

public class CreditCardValidator {

    public static boolean validateCVV(String cvv, CreditCardType cardType) {
        // Length match
        if(!cvv.equals("") && cardType != null && cardType.getCvvLength() == cvv.length()) {
            return true;
        }

        return false;
    }

    public static boolean validateExpiryDate(String month, String year) {
        // Length match
        if(year.length() != 4 || month.length() != 2) {
            return false;
        }

        // Parse digits
        int intMonth = 0, intYear = 0;
        try {
            intMonth = Integer.parseInt(month);
            intYear = Integer.parseInt(year);
        } catch(Exception e) {
            e.printStackTrace();

            return false;
        }

        return validateExpiryDate(intMonth, intYear);
    }

    public static boolean validateLuhnNumber(String cardNumber) {
        if(cardNumber.equals(""))
            return false;

        int nDigits = cardNumber.length();

        int nSum = 0;
        boolean isSecond = false;
        // Walks from the rightmost digit and doubles every second one. For example, 79927398713
        // sums to 70, so it passes. A non-digit character makes parseInt throw.
        for (int i = nDigits - 1; i >= 0; i--) {

            int d = Integer.parseInt(String.valueOf(cardNumber.charAt(i)));

            if (isSecond == true)
                d *= 2;

            // We add two digits to handle
            // cases that make two digits
            // after doubling
            nSum += d / 10;
            nSum += d % 10;

            isSecond = !isSecond;
        }
        return (nSum % 10 == 0);
    }

    public static boolean validateExpiryDate(int month, int year) {
        // Range check
        if(month < 1 || month > 12 || year < 1) {
            return false;
        }

        // Validate date
        Calendar calendar = Calendar.getInstance();

        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        // An expiry in the current month still passes. Only an earlier month of the current year,
        // or any earlier year, fails.
        if(currentYear == year) {
            if(currentMonth > month) {
                return false;
            }
        } else if(currentYear > year) {
            return false;
        }

        return true;
    }
}
