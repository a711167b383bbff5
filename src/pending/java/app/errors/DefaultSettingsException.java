/*
 * SdkException whose message comes from LocalMarketOffersInfo.getMessage() at construction.
 */
package app.errors;

public final class DefaultSettingsException extends SdkException {
    public DefaultSettingsException() {
        super(LocalMarketOffersInfo.getMessage(), null, 2, null);
    }
}
