package com.mineto.digital.msco.core.payment.card;

import java.util.Calendar;

/**
 * Credit card validator class with validation methods.
 * 
 */
public class CreditCardValidator
{
    /**
     * Validate credit card expiry date.
     * 
     * @param year credit card expiry year in as 4 digit string
     * @param month credit card expiry month in as 2 digit string
     * @return {@code true} if expiry date is valid otherwise {@code false}
     */
    public static boolean validateExpiryDate(String month, String year)
    {
        // Expects month as two digits and year as four, e.g. "03" and "2027".
        if ((year.length() != 4) || (month.length() != 2))
        {
            return false;
        }

        try
        {
            // Non-numeric input throws NumberFormatException, which is caught below and reported
            // as invalid.
            return validateExpiryDate(Integer.parseInt(month), Integer.parseInt(year));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Validate credit card expiry date.
     * 
     * @param year credit card expiry year in as 4 digit integer
     * @param month credit card expiry month in as 2 digit integer
     * @return {@code true} if expiry date is valid otherwise {@code false}
     */
    public static boolean validateExpiryDate(int month, int year)
    {
        boolean isValid = false;
        if ((month >= 1 && month <= 12) && (year >= 1))
        {
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is 0-based, so add one to compare with the 1-12 card month.
            int currentMonth = cal.get(Calendar.MONTH) + 1;
            int currentYear = cal.get(Calendar.YEAR);
            // A card stays valid through its expiry month. In March of the current year, month 3
            // passes and month 2 fails. Any later year passes.
            if ((currentYear == year) ? currentMonth <= month : currentYear < year)
            {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Credit card verification value.
     * 
     * @param cvv number to be validated
     * @param creditCardType type of credit card
     * @return boolean true if CVV is valid otherwise false
     */
    public static boolean validateCVV(String cvv, CreditCardType creditCardType)
    {
        // Only the length is checked against the type: 3 digits, or 4 for AMEX. The characters
        // themselves are not checked. A null cvv throws.
        return !cvv.equals("") && creditCardType != null && creditCardType.getCvvLength() == cvv.length();
    }

    /**
     * Validate credit card number using the Luhn algorithm.
     * 
     * @param cardNumber number to be validated
     * @return {@code true} if valid number otherwise {@code false}
     */
    public static boolean validateLuhnNumber(String cardNumber)
    {
        boolean luhn = false;
        if (cardNumber.equals(""))
        {
            return false;
        }

        int s1 = 0;
        int s2 = 0;
        // Reversing puts the check digit at index 0. Even indexes are added as they are, and odd
        // indexes are doubled.
        String reverse = new StringBuffer(cardNumber).reverse().toString();
        for (int i = 0; i < reverse.length(); i++)
        {
            // Any non-digit character, including a space, throws NumberFormatException.
            int digit = Integer.parseInt(String.valueOf(reverse.charAt(i)));
            if (i % 2 == 0)
            {// this is for odd digits, they are 1-indexed in the algorithm
                s1 += digit;
            }
            else
            {// add 2 * digit for 0-4, add 2 * digit - 9 for 5-9
                s2 += 2 * digit;
                // Subtracting 9 gives the digit sum of the doubled value, e.g. 7 becomes 14, and
                // 14 - 9 = 5.
                if (digit >= 5)
                {
                    s2 -= 9;
                }
            }
        }
        // Example "18": reversed it is "81", s1 = 8 and s2 = 2, so the sum is 10 and the number is
        // valid.
        if ((s1 + s2) % 10 == 0)
        {
            luhn = true;
        }

        return luhn;
    }
}
