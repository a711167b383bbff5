/*
 * Typed access to the app's settings: each accessor is tied to one StringResources key and uses
 * the put/get helpers inherited from PreferencesUtil. Defaults are given inline or as a
 * BoolResources, IntegerResources or StringResources constant. Four settings are held in static
 * fields instead: cart restoration config, allowed scanned code types, emulator test site and cart
 * item insertion position. These are shared by every instance, never written to preferences, and
 * back to their initial values in a new process. A few readers derive their result: chained
 * timestamp fallbacks, a tri-state payment-verification flag and a lazily created user id.
 */
package com.lorrilix.core.support.preference;

import android.content.Context;

import androidx.annotation.Nullable;

import com.lorrilix.core.cart.CartItemInsertionPosition;
import com.lorrilix.core.cart.CartRestorationConfig;
import com.lorrilix.core.cart.SameDay;
import com.lorrilix.core.site.Site;
import com.lorrilix.util.scanner.ScannedCodeType;
import com.lorrilix.util.util.ContextProvider;
import com.lorrilix.util.util.PreferencesUtil;

import resources.BoolResources;
import resources.IntegerResources;
import resources.StringResources;

import java.util.UUID;

public class LorrilixSettings extends PreferencesUtil {

    /**
     * Static rather than persisted. A value from setCartRestorationConfig is seen through every
     * instance and is lost when the process ends.
     */
    private static CartRestorationConfig cartRestorationConfig = new CartRestorationConfig(true, new SameDay());
    /**
     * Starts as a fresh array of every ScannedCodeType constant, so all code types are allowed
     * until setAllowedScannerCodeTypes replaces it.
     */
    private static ScannedCodeType[] allowedScannedCodeTypes = ScannedCodeType.values();

    /**
     * Null until setEmulatorTestSite is called. It is kept in memory only, like the other static
     * settings.
     */
    private static Site emulatorTestSite;
    /**
     * Static default for where cart items are inserted. Only setCartItemInsertionPosition changes
     * it, and the change is not persisted.
     */
    private static CartItemInsertionPosition cartItemInsertionPosition = new CartItemInsertionPosition.Bottom(false);

    /**
     * Builds a new wrapper on each call. The class adds no instance fields, so settings live
     * either in the storage reached through PreferencesUtil or in the static fields above.
     */
    public static LorrilixSettings from(Context context){
        return new LorrilixSettings(context);
    }

    private LorrilixSettings(Context context) {
        super(context);
    }

    public void setScannerBeepEnabled(boolean enabled) {
        putBool(StringResources.pref_key_scanner_beep_enabled, enabled);
    }

    /**
     * Defaults to true, so the beep stays on until it is explicitly switched off.
     */
    public boolean isScannerBeepEnabled() {
        return getBool(StringResources.pref_key_scanner_beep_enabled, true);
    }

    public void setEmulatorTestSite(Site testSite) {
        emulatorTestSite = testSite;
    }

    public Site getEmulatorTestSite() {
        return emulatorTestSite;
    }

    public void setPreferredSiteId(String siteId) {
        // A null id is written as an empty string rather than passed on to putString.
        putString(StringResources.pref_key_preferred_site_id, siteId != null ? siteId : "");
    }

    public String getPreferredSiteId() {
        return getStringWithFallbackResId(StringResources.pref_key_preferred_site_id, StringResources.pref_default_preferred_site_id);
    }

    public void setShowTopHomeContent(boolean showTopHomeContent) {
        putBool(StringResources.pref_key_show_top_home_content, showTopHomeContent);
    }

    public boolean getShowTopHomeContent() {
        // False when never set, so the top home content is hidden by default.
        return getBool(StringResources.pref_key_show_top_home_content, false);
    }

    public void setUsePACPaymentMethodOnly(Boolean usePACPaymentMethodOnly) {
        putBool(StringResources.pref_key_use_pac_payment_method_only, usePACPaymentMethodOnly);
    }

    public boolean getUsePACPaymentMethodOnly() {
        return getBoolWithFallbackResId(StringResources.pref_key_use_pac_payment_method_only, BoolResources.default_use_pac_payment_method_only);
    }

    public void setUseQRCodeInReceiptCard(boolean useQRCodeInReceiptCard) {
        putBool(StringResources.pref_key_use_qr_code_in_receipt_card, useQRCodeInReceiptCard);
    }

    public boolean useQRCodeInReceiptCard() {
        return getBoolWithFallbackResId(StringResources.pref_key_use_qr_code_in_receipt_card, BoolResources.default_use_qr_code_in_receipt_card);
    }

    public int getNearByDistance() {
        return getIntWithFallbackResId(StringResources.pref_key_near_by_distance, IntegerResources.default_near_by_distance);
    }

    public int getQuickCountFrequency() {
        return getIntWithFallbackResId(StringResources.pref_key_quick_count_frequency, IntegerResources.default_quick_count_frequency);
    }

    public boolean getNewPaymentMethodsAllowed() {
        return getBoolWithFallbackResId(StringResources.pref_key_new_payment_methods_allowed, BoolResources.default_new_payment_methods_allowed);
    }

    public boolean isShoppingListAvailable() {
        return getBoolWithFallbackResId(StringResources.pref_key_shopping_list_available, BoolResources.default_shopping_list_available);
    }

    public boolean getNativeCreditCardFormRequested() {
        return getBoolWithFallbackResId(StringResources.pref_key_native_credit_card_form_requested, BoolResources.default_native_credit_card_form_requested);
    }

    public boolean getRealPaymentAllowed() {
        return getBoolWithFallbackResId(StringResources.pref_key_real_payment_allowed, BoolResources.default_real_payment_allowed);
    }

    public boolean getUserFeedbackAllowed() {
        return getBoolWithFallbackResId(StringResources.pref_key_user_feedback_allowed, BoolResources.default_user_feedback_allowed);
    }

    public boolean getPositiveUserFeedbackShowsTextPrompt() {
        return getBoolWithFallbackResId(StringResources.pref_key_positive_user_feedback_shows_text_prompt, BoolResources.default_positive_user_feedback_shows_text_prompt);
    }

    public boolean getNFCScanEnabled() {
        return getBoolWithFallbackResId(StringResources.pref_key_nfc_scan_enabled, BoolResources.default_nfc_scan_enabled);
    }

    public void setNFCScanEnabled(boolean enabled) {
        putBool(StringResources.pref_key_nfc_scan_enabled, enabled);
    }

    public boolean isAllowedAddingToCartWithoutScan() {
        return getBoolWithFallbackResId(StringResources.pref_key_allow_adding_to_cart_without_scan, BoolResources.default_allow_adding_to_cart_without_scan);
    }

    public boolean getAllowAutoScan() {
        return getBoolWithFallbackResId(StringResources.pref_key_allow_auto_scan, BoolResources.default_allow_auto_scan);
    }

    /**
     * The array is kept by reference. The getter returns exactly the array the setter received, so
     * changing its elements later changes the allowed types for every caller.
     */
    public ScannedCodeType[] getAllowedScannedCodeTypes() {
        return allowedScannedCodeTypes;
    }

    public void setAllowedScannerCodeTypes(ScannedCodeType[] scannedCodeTypes) {
        allowedScannedCodeTypes = scannedCodeTypes;
    }

    public long getLastFallbackDownloadTS() {
        return getLong(StringResources.pref_key_last_fallback_download_ts, 0);
    }

    public long getLastFallbackProductCsvDownloadTS() {
        // Falls back to the general fallback download time, which itself defaults to 0. With only
        // the general key stored at 5000 this returns 5000; with neither stored it returns 0.
        return getLong(StringResources.pref_key_last_fallback_product_csv_download_ts, getLastFallbackDownloadTS());
    }

    public long getLastFallbackProductImageDownloadTS() {
        // Uses the same two-step fallback as the CSV timestamp, so both start from the general
        // download time until written separately.
        return getLong(StringResources.pref_key_last_fallback_product_image_download_ts, getLastFallbackDownloadTS());
    }

    public String getPrimaryPaymentOption() {
        return getString(StringResources.pref_key_primary_payment_option, "");
    }

    public void setPrimaryPaymentOption(String value) {
        putString(StringResources.pref_key_primary_payment_option, value);
    }

    public String getPrimaryShippingAddress() {
        return getString(StringResources.pref_key_primary_shipping_address, "");
    }

    public void setPrimaryShippingAddress(String value) {
        putString(StringResources.pref_key_primary_shipping_address, value);
    }

    public String getUserName() {
        return getString(StringResources.pref_key_user_name, "");
    }

    /**
     * The URIs are stored as one string exactly as given; no splitting or joining happens here.
     */
    public void setInvoiceUris(String uris) {
        putString(StringResources.pref_key_invoice_uris, uris);
    }

    public String getInvoiceUris() {
        return getString(StringResources.pref_key_invoice_uris, "");
    }

    /**
     * Writing this key overrides the IntegerResources default that getQuickCountFrequency
     * otherwise falls back to.
     */
    public void setQuickCountFrequency(int value) {
        putInt(StringResources.pref_key_quick_count_frequency, value);
    }

    public boolean getRecommendationAvailable() {
        return getBoolWithFallbackResId(StringResources.pref_key_recommendation_available, BoolResources.default_recommendation_available);
    }

    /**
     * Stores the JSON text as given; nothing here parses or checks it.
     */
    public void saveRecentlyAddedProductsToCart(String json) {
        putString(StringResources.pref_key_recently_added_products_to_cart, json);
    }

    public void saveRecentlyAddedProductsToShoppingList(String json) {
        putString(StringResources.pref_key_recently_added_products_to_shopping_list, json);
    }

    /**
     * Removes the key instead of writing an empty value, so getRecentlyAddedProductsToCart returns
     * null afterwards.
     */
    public void clearRecentlyAddedProductsToCart() {
        remove(StringResources.pref_key_recently_added_products_to_cart);
    }

    public void clearRecentlyAddedProductsToShoppingList() {
        remove(StringResources.pref_key_recently_added_products_to_shopping_list);
    }

    public String getRecentlyAddedProductsToCart() {
        // The null default lets callers tell a never-saved or cleared list apart from saved JSON.
        return getString(StringResources.pref_key_recently_added_products_to_cart, null);
    }

    public String getRecentlyAddedProductsToShoppingList() {
        return getString(StringResources.pref_key_recently_added_products_to_shopping_list, null);
    }

    public void setAcceptedTerms(boolean acceptedTerms) {
        putBool(StringResources.pref_key_accepted_terms, acceptedTerms);
    }

    public boolean getAcceptedTerms() {
        // Defaults to false, so terms count as not accepted until setAcceptedTerms(true) is
        // stored.
        return getBool(StringResources.pref_key_accepted_terms, false);
    }

    public boolean shouldStartPipeline() {
        return getBoolWithFallbackResId(StringResources.pref_key_start_pipeline, BoolResources.default_start_pipeline);
    }

    public boolean getShowNoBarcodeSearchButton() {
        return getBool(StringResources.pref_key_show_no_barcode_search_button, false);
    }

    public void setShowNoBarcodeSearchButton(boolean show) {
        putBool(StringResources.pref_key_show_no_barcode_search_button, show);
    }

    @Nullable
    public Boolean getForcePaymentVerification() {
        // Tri-state result: the stored or default string is compared with two resource values. A
        // match gives true or false, and anything else gives null. Both values are resolved
        // through the static ContextProvider.context, not the Context passed to from().
        String value = getStringWithFallbackResId(StringResources.pref_key_force_payment_verification, StringResources.pref_default_force_payment_verification);
        if (value.equals(ContextProvider.context.getString(StringResources.pref_value_force_payment_verification_enabled))) {
            return true;
        } else if (value.equals(ContextProvider.context.getString(StringResources.pref_value_force_payment_verification_disabled))) {
            return false;
        }

        return null;
    }

    public void setInstalledAppVersionNumber(String versionNumber) {
        putString(StringResources.pref_key_installed_app_version_number, versionNumber);
    }

    public String getInstalledAppVersionNumber() {
        // "0.0.0" is what VersionMigrator sees as the old version on first launch. Under
        // VersionStringComparator it ranks below any version with a non-zero segment, for example
        // compare("0.0.0", "1.4") is -1.
        return getString(StringResources.pref_key_installed_app_version_number, "0.0.0");
    }

    public void setForceLoadSite(boolean forceLoadSite) {
        putBool(StringResources.pref_key_force_load_site, forceLoadSite);
    }

    public Boolean getForceLoadSite() {
        return getBoolWithFallbackResId(StringResources.pref_key_force_load_site, BoolResources.default_force_load_site);
    }

    public void setCartReevaluationDebounceDelayMs(Long cartReevaluationDebounceDelayMs) {
        putLong(StringResources.pref_key_cart_reevaluation_debounce_delay_ms, cartReevaluationDebounceDelayMs);
    }

    public Long getCartReevaluationDebounceDelayMs() {
        // The default is an IntegerResources constant even though the value is read and written as
        // a long.
        return getLongWithFallbackResId(StringResources.pref_key_cart_reevaluation_debounce_delay_ms, IntegerResources.default_cart_reevaluation_debounce_delay_ms);
    }

    public boolean shouldUseCustomServerURL() {
        // True only when some string is stored under the server URL key. The resource fallback
        // that getServerUrl uses does not count.
        return getString(StringResources.pref_key_server_url, null) != null;
    }

    public String getServerUrl() {
        return getStringWithFallbackResId(StringResources.pref_key_server_url, StringResources.pref_default_server_url);
    }

    public String getServerUserId() {
        final String userIdKey = getString(StringResources.pref_key_server_user_id, "");
        final String serverUserId;
        // An empty stored id counts as missing. A random UUID is generated and written back, so
        // later calls return the same id until the preference is cleared.
        if (userIdKey.isEmpty()) {
            serverUserId = UUID.randomUUID().toString();
            putString(StringResources.pref_key_server_user_id, serverUserId);
        } else {
            serverUserId = userIdKey;
        }
        return serverUserId;
    }

    public boolean getOnlyTalvorixEnabled() {
        return getBoolWithFallbackResId(StringResources.pref_key_only_talvorix_enabled, BoolResources.default_only_talvorix_enabled);
    }

    public void setCartItemInsertionPosition(CartItemInsertionPosition cartItemInsertionPosition) {
        // Assigns the static field, so every instance sees the new position and it is not
        // persisted.
        LorrilixSettings.cartItemInsertionPosition = cartItemInsertionPosition;
    }

    public CartItemInsertionPosition getCartItemInsertionPosition() {
        return cartItemInsertionPosition;
    }

    public void setCartRestorationConfig(CartRestorationConfig cartRestorationConfig) {
        // Static like the insertion position: shared by all instances and reset to the
        // SameDay-based default in a new process.
        LorrilixSettings.cartRestorationConfig = cartRestorationConfig;
    }

    public CartRestorationConfig getCartRestorationConfig() {
        return cartRestorationConfig;
    }

    public Boolean getShippingAddressMandatory() {
        return getBoolWithFallbackResId(StringResources.pref_key_shipping_address_mandatory, BoolResources.default_shipping_address_mandatory);
    }

    public String getPersistedCartSiteId() {
        // Empty string when no cart site has been persisted.
        return getString(StringResources.pref_key_persisted_cart_site_id, "");
    }

    public void setPersistedCartSiteId(String persistedCartSiteId) {
        putString(StringResources.pref_key_persisted_cart_site_id, persistedCartSiteId);
    }

    public long getPersistedCartTimestamp() {
        // 0 when no cart timestamp has been stored, paired with getPersistedCartSiteId being
        // empty.
        return getLong(StringResources.pref_key_persisted_cart_timestamp, 0);
    }

    public void setPersistedCartTimestamp(long persistedCartTimestamp) {
        putLong(StringResources.pref_key_persisted_cart_timestamp, persistedCartTimestamp);
    }
}
