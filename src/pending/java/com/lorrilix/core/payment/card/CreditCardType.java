/*
 * Describes each supported card brand with a display name, an icon, full and prefix-matching
 * patterns, a maximum length, grouping positions and a CVV length. It resolves a brand from a name
 * or from a partly typed number. Lookups scan values() in declaration order, return the first
 * match and fall back to UNKNOWN.
 */
package com.lorrilix.core.payment.card;

import resources.DrawableResources;

import java.util.regex.Pattern;

public enum CreditCardType {
    /**
     * The two int arrays hold the same group breaks counted two ways. Each entry of the first
     * array is the matching entry of the second plus one more than the number of breaks before it:
     * 3+1=4, 7+2=9, 11+3=14. AMEX and DINERSCLUB use {4, 11} and {3, 9} instead.
     */
    UNKNOWN("Unknown", 0, "", "", 16, new int[]{4, 9, 14}, new int[]{3, 7, 11}, 3),
    DISCOVER("Discover", 0, "^6(?:011|5[0-9]{2})[0-9]{12}$", "^6(?:011|5[0-9]{2})[0-9]*$", 16, new int[]{4, 9, 14}, new int[]{3, 7, 11}, 3),
    JCB("JCB", 0, "^(?:2131|1800|35\\d{3})\\d{11}$", "^(?:2131|1800|35\\d{3})\\d*$", 19, new int[]{4, 9, 14}, new int[]{3, 7, 11}, 3),
    VISA("Visa", DrawableResources.VISA_ICON, "^4[0-9]{12}(?:[0-9]{3})?$", "^4[0-9]{6,}$", 16, new int[]{4, 9, 14}, new int[]{3, 7, 11}, 3),
    MASTERCARD("Mastercard", DrawableResources.MASTERCARD_ICON, "^5[1-5][0-9]{14}$", "^5[1-5][0-9]{5,}$", 16, new int[]{4, 9, 14}, new int[]{3, 7, 11}, 3),
    DINERSCLUB("Diners Club", DrawableResources.DINERS_CLUB_ICON, "^3(?:0[0-5]|[68][0-9])[0-9]{11}", "^3(?:0[0-5]|[68][0-9])[0-9]{4,}$", 14, new int[]{4, 11}, new int[]{3, 9}, 3),
    AMEX("American Express", DrawableResources.AMEX_ICON, "^3[47][0-9]{13}$", "^3[47][0-9]{5,}$", 15, new int[]{4, 11}, new int[]{3, 9}, 4);
    private int cvvLength;
    private int drawable;
    private String name;
    private String regexFull;
    private String regexPartial;
    private int maxLength;
    private int[] spacePosition, spaceAfterPosition;

    CreditCardType(String name, int drawable, String regexFull, String regexPartial, int maxLength, int[] spacePosition, int[] spaceAfterPosition, int cvvLength) {
        this.name = name;
        this.drawable = drawable;
        this.regexFull = regexFull;
        this.regexPartial = regexPartial;
        this.maxLength = maxLength;
        this.spacePosition = spacePosition;
        this.spaceAfterPosition = spaceAfterPosition;
        this.cvvLength = cvvLength;
    }

    /**
     * Maps three brands to short codes: AMEX to Amex, DINERSCLUB to Diners and MASTERCARD to MC.
     * All other brands reuse the display name, so getTypeByName accepts either form.
     */
    private String getAPIName() {
        switch (this) {
            case AMEX:
                return "Amex";
            case DINERSCLUB:
                return "Diners";
            case MASTERCARD:
                return "MC";
            default:
                return this.getName();
        }
    }

    public static CreditCardType getTypeByName(String paramString) {
        CreditCardType[] arrayOfType = values();
        for (CreditCardType creditCardType : arrayOfType) {
            if (creditCardType.name.equals(paramString) || creditCardType.getAPIName().equals(paramString))
                return creditCardType;
        }
        // A name that matches nothing yields UNKNOWN, including a differently cased name such as
        // visa, because equals is case-sensitive.
        return UNKNOWN;
    }

    /**
     * The first partial match wins. For example, 4111111 (a 4 followed by six digits) fails
     * DISCOVER and JCB and then matches VISA's prefix pattern. 41111 is too short for VISA and
     * falls through to UNKNOWN.
     */
    public static CreditCardType getTypeByNumber(String paramString) {
        CreditCardType[] arrayOfType = values();
        for (CreditCardType creditCardType : arrayOfType) {
            if (Pattern.matches(creditCardType.getRegexPartial(), paramString))
                return creditCardType;
        }
        return UNKNOWN;
    }

    /**
     * Checks only the six brands' full patterns and not the Luhn checksum. A 13- or 16-digit
     * number starting with 4 passes through VISA's pattern.
     */
    public static boolean isValid(String paramString) {
        return (Pattern.matches(VISA.getRegexFull(), paramString) || Pattern.matches(AMEX.getRegexFull(), paramString) || Pattern.matches(MASTERCARD.getRegexFull(), paramString) || Pattern.matches(DINERSCLUB.getRegexFull(), paramString) || Pattern.matches(DISCOVER.getRegexFull(), paramString) || Pattern.matches(JCB.getRegexFull(), paramString));
    }

    public int getCvvLength() {
        return this.cvvLength;
    }

    public int getDrawable() {
        return this.drawable;
    }

    public int getMaxLength() {
        return this.maxLength;
    }

    public String getName() {
        return this.name;
    }

    public String getRegexFull() {
        return this.regexFull;
    }

    public String getRegexPartial() {
        return this.regexPartial;
    }

    public int[] getSpaceAfterPosition() {
        return this.spaceAfterPosition;
    }

    public int[] getSpacePosition() {
        return this.spacePosition;
    }
}
