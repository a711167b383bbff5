/*
 * Exposes string resource ids as static int fields, mostly for the bulky-goods info screen: a
 * title and an info text, then three worked examples. The last field belongs to a different
 * dialog, the age verification one, and shares only the holder.
 */
package productdetails;

import de.mineto.app.R;

/**
 * Texts of the bulky-goods info screen (melmelix.ObneRixInfoScreenKt) by name.
 */
public final class BenefitsStates {

    public static final int screenTitle = R.string.bulky_goods_info_title;
    public static final int infoText = R.string.bulky_goods_info_text;
    /**
     * Each example uses the same three ids in this order: title, price title, price value. A
     * further example would need its own three fields.
     */
    public static final int firstExampleTitle = R.string.bulky_goods_first_example_title;
    public static final int firstExamplePriceTitle = R.string.bulky_goods_first_example_price_title;
    public static final int firstExamplePriceValue = R.string.bulky_goods_first_example_price_value;
    public static final int secondExampleTitle = R.string.bulky_goods_second_example_title;
    public static final int secondExamplePriceTitle = R.string.bulky_goods_second_example_price_title;
    public static final int secondExamplePriceValue = R.string.bulky_goods_second_example_price_value;
    public static final int thirdExampleTitle = R.string.bulky_goods_third_example_title;
    public static final int thirdExamplePriceTitle = R.string.bulky_goods_third_example_price_title;
    /**
     * Ends the third example; the first and second repeat the same triple above.
     */
    public static final int thirdExamplePriceValue = R.string.bulky_goods_third_example_price_value;
    /** The age verification dialog's page title (AgeVerificationDialogFragment). */
    public static final int age_verification = R.string.age_verification;
}
