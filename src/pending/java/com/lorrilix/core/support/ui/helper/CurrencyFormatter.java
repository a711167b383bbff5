/*
 * Turns prices into display text: format builds one price string from string resources, and the
 * two span builders pair a sale price with an original price, striking through the original and
 * giving each part a font and optionally a color. Both builders format the two prices first and
 * compare the resulting strings, so the choice between one and two prices rests on the displayed
 * text, not on the raw doubles. Every method reaches the static ContextProvider.context for
 * strings, colors and fonts, so it must be set before any of them runs.
 */
package com.lorrilix.core.support.ui.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import androidx.core.content.ContextCompat;

import com.lorrilix.util.span.CustomTypefaceSpan;
import com.lorrilix.util.util.ContextProvider;

import resources.ColorResources;
import resources.FontResources;
import resources.StringResources;

import fonts.FontHelper;

public class CurrencyFormatter {

    /**
     * Read on every call rather than cached, so the formatter uses whatever context
     * ContextProvider holds at that moment.
     */
    private static Context getContext() {
        return ContextProvider.context;
    }

    /**
     * Passes the value and the currency symbol as the two arguments of the price format resource;
     * where the symbol goes comes from that resource.
     */
    public static String format(double value) {
        return getContext().getString(StringResources.priceFormat, value,
                getContext().getString(StringResources.currencySymbol));
    }

    public static SpannableString formatPrices(double salePrice, double originalPrice) {
        String salePriceText = CurrencyFormatter.format(salePrice);
        String originalPriceText = CurrencyFormatter.format(originalPrice);
        // Two prices appear only when the original is nonzero and formats differently;
        // originalPrice 0, or two values that round to the same text, fall through to the single
        // sale price.
        if (originalPrice != 0 && !salePriceText.equals(originalPriceText)) {
            SpannableString ss = new SpannableString(originalPriceText + " " + salePriceText);
            ss.setSpan(new CustomTypefaceSpan(FontHelper.getFont(ContextProvider.context, FontResources.regular)), 0, originalPriceText.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StrikethroughSpan(), 0, originalPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Starts one past the original text, so the separating space carries no span.
            ss.setSpan(new CustomTypefaceSpan(FontHelper.getFont(ContextProvider.context, FontResources.regular)), originalPriceText.length() + 1, ss
                    .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ss;
        } else {
            SpannableString ss = new SpannableString(salePriceText);

            ss.setSpan(new CustomTypefaceSpan(FontHelper.getFont(ContextProvider.context, FontResources.regular)), 0, salePriceText.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            return ss;
        }
    }

    /**
     * Fills in the default colors for the sale, old and single price.
     */
    public static SpannableString formatPricesAndStyle(double salePrice, double originalPrice, boolean isOnSale) {
        return formatPricesAndStyle(salePrice, ColorResources.priceColor, originalPrice, ColorResources.oldPriceColor, isOnSale, ColorResources
                .singlePriceColor);
    }

    public static SpannableString formatPricesAndStyle(double salePrice, int salePriceCol, double originalPrice, int originalPriceCol, boolean isOnSale, int
            singlePriceCol) {
        String salePriceText = CurrencyFormatter.format(salePrice);
        String originalPriceText = CurrencyFormatter.format(originalPrice);
        if (originalPrice != 0 && !salePriceText.equals(originalPriceText)) {
            SpannableString ss = new SpannableString(originalPriceText + " " + salePriceText);

            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), originalPriceCol)), 0, originalPriceText.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new CustomTypefaceSpan(FontHelper.getFont(ContextProvider.context, FontResources.regular)), 0, originalPriceText.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StrikethroughSpan(), 0, originalPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), salePriceCol)), originalPriceText.length() + 1, ss.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            // isOnSale only chooses bold over regular for the sale part and for the lone price
            // below; colors and strikethrough do not depend on it.
            ss.setSpan(new CustomTypefaceSpan(FontHelper.getFont(ContextProvider.context, isOnSale ? FontResources.bold : FontResources.regular)),
                    originalPriceText.length() + 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ss;
        } else {
            SpannableString ss = new SpannableString(salePriceText);

            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), singlePriceCol)), 0, salePriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new CustomTypefaceSpan(FontHelper.getFont(ContextProvider.context, isOnSale ? FontResources.bold : FontResources
                    .regular)), 0, salePriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ss;
        }
    }
}
