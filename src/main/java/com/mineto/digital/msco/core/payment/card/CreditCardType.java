package com.mineto.digital.msco.core.payment.card;

import com.mineto.digital.msco.util.image.MscoImage;
import com.mineto.digital.msco.util.image.MscoImageProvider;

import java.util.regex.Pattern;

/**
 * Known credit card definitions types.<br>
 * <br>
 * {@link #getTypeByName(String)}: returns {@link CreditCardType} based on the card's name<br>
 * <br>
 * {@link #getTypeByNumber(String)}: returns {@link CreditCardType} based on the card's initial
 * numbers
 *
 */
public enum CreditCardType
{
    /**
     * Logo resource ids are looked up once, when the enum class is first loaded, so the image
     * provider must be usable by then. A drawable of 0 means the type has no logo here.
     */
    UNKNOWN("Unknown", 0, "", "", 16, new int[]
    {
            4, 9, 14
    }, new int[]
    {
            3, 7, 11
    }, 3),
    DISCOVER("Discover", 0, "^6(?:011|5[0-9]{2})[0-9]{12}$", "^6(?:011|5[0-9]{2})[0-9]*$", 16, new int[]
    {
            4, 9, 14
    }, new int[]
    {
            3, 7, 11
    }, 3),
    JCB("JCB", 0, "^(?:2131|1800|35\\d{3})\\d{11}$", "^(?:2131|1800|35\\d{3})\\d*$", 19, new int[]
    {
            4, 9, 14
    }, new int[]
    {
            3, 7, 11
    }, 3),
    VISA("Visa", MscoImageProvider.getInstance().getImageResId(MscoImage.LOGO_VISA),
            "^4[0-9]{12}(?:[0-9]{3})?$", "^4[0-9]{6,}$", 16, new int[]
            {
                    4, 9, 14
            }, new int[]
            {
                    3, 7, 11
            }, 3),
    MASTERCARD("Mastercard", MscoImageProvider.getInstance().getImageResId(MscoImage.LOGO_MASTERCARD),
            "^5[1-5][0-9]{14}$", "^5[1-5][0-9]{5,}$", 16, new int[]
            {
                    4, 9, 14
            }, new int[]
            {
                    3, 7, 11
            }, 3),
    DINERSCLUB("Diners Club", MscoImageProvider.getInstance().getImageResId(MscoImage.LOGO_DINERS_CLUB),
            "^3(?:0[0-5]|[68][0-9])[0-9]{11}", "^3(?:0[0-5]|[68][0-9])[0-9]{4,}$", 14, new int[]
            {
                    4, 11
            }, new int[]
            {
                    3, 9
            }, 3),
    /**
     * AMEX is the only type with a 4 digit CVV.
     */
    AMEX("American Express", MscoImageProvider.getInstance().getImageResId(MscoImage.LOGO_AMEX),
            "^3[47][0-9]{13}$", "^3[47][0-9]{5,}$", 15, new int[]
            {
                    4, 11
            }, new int[]
            {
                    3, 9
            }, 4);

    private String name;

    private int drawable;

    private String regexFull;

    private String regexPartial;

    private int maxLength;

    /**
     * Each spacePosition equals the matching spaceAfterPosition plus one plus its index, e.g. 9 =
     * 7 + 1 + 1 and for AMEX 11 = 9 + 1 + 1. Keep both tables in step.
     */
    private int[] spacePosition;

    private int[] spaceAfterPosition;

    private int cvvLength;

    CreditCardType(String name, int drawable, String regexFull, String regexPartial, int maxLength, int[] spacePosition, int[] spaceAfterPosition, int cvvLength)
    {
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
     * Gets credit card API name.
     * 
     * @return the name
     */
    private String getAPIName()
    {

        // Only these three types have an API name that differs from the display name. All others
        // fall back to getName().
        switch (this)
        {
            case MASTERCARD:
                return "MC";
            case AMEX:
                return "Amex";
            case DINERSCLUB:
                return "Diners";
            default:
                break;
        }

        return getName();
    }

    /**
     * Gets credit card type by name.
     * 
     * @param name credit card name
     * @return credit card type
     */
    public static CreditCardType getTypeByName(String name)
    {
        // Compares against both display and API names, case-sensitively. A null or unmatched name
        // yields UNKNOWN.
        for (CreditCardType type : CreditCardType.values())
        {
            if (type.name.equals(name) || type.getAPIName().equals(name))
            {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Gets credit card type by card number.
     * 
     * @param number credit card number. May contain any number of digits.
     * @return credit card type, instance of {@link CreditCardType#UNKNOWN} if not found.
     */
    public static CreditCardType getTypeByNumber(final String number)
    {
        // The first type in declaration order whose partial pattern matches wins. The patterns
        // accept digits only, so spaces must be stripped first. A null number throws from Pattern.
        for (CreditCardType type : CreditCardType.values())
        {
            if (Pattern.matches(type.getRegexPartial(), number))
            {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static boolean isValid(final String number)
    {
        // Checks only the full prefix and length patterns of the known types. UNKNOWN never
        // counts, and no Luhn check is done here.
        return Pattern.matches(VISA.getRegexFull(), number) || Pattern.matches(AMEX.getRegexFull(), number) || Pattern.matches(MASTERCARD.getRegexFull(), number)
                || Pattern.matches(DINERSCLUB.getRegexFull(), number) || Pattern.matches(DISCOVER.getRegexFull(), number) || Pattern.matches(JCB.getRegexFull(), number);
    }

    /**
     * Gets CVV length.
     * 
     * @return length in digits
     */
    public int getCvvLength()
    {
        return cvvLength;
    }

    /**
     * Gets image drawable id.
     * 
     * @return drawable id
     */
    public int getDrawable()
    {
        return drawable;
    }

    /**
     * Gets maximum length.
     * 
     * @return max length in digits
     */
    public int getMaxLength()
    {
        return maxLength;
    }

    /**
     * Gets credit card name.
     * 
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Gets [full] regular expression which describes valid complete credit card number.
     * 
     * @return the regex full
     */
    public String getRegexFull()
    {
        return regexFull;
    }

    /**
     * Gets [partial] regular expression which describes credit card number not complete partial.
     * 
     * @return the regex partial
     */
    public String getRegexPartial()
    {
        return regexPartial;
    }

    public int[] getSpaceAfterPosition()
    {
        return spaceAfterPosition;
    }

    /**
     * Gets space positions.
     * 
     * @return the space position
     */
    public int[] getSpacePosition()
    {
        return spacePosition;
    }
}
