/*
 * Supplies fixed production endpoint strings through EnvironmentUrls. Most addresses are built
 * from a few base strings: redirect pages append a path to mobileClientsUrl, and account pages
 * append one to accountRealmUrl. Pages that need a signed-in web session are wrapped by prepending
 * ssoLoginUrlPrefix, whose query ends in redirectUrl=, so the target follows as an unencoded
 * value. Only the environment flow is cached; every other call builds its string anew.
 */
package endpoints;

import environment.Environment2;
import environment.EnvironmentUrls;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class EndpointConfig implements EnvironmentUrls {
    /**
     * Created on the first read of the Lazy, which LazyKt.lazy synchronizes, so the flow is built
     * once per instance. Only the read-only StateFlow view is kept, so through this field the
     * value stays Environment2.PROD.
     */
    private final Lazy<StateFlow<Environment2>> environmentFlow = LazyKt.lazy(() -> createEnvironmentFlow());

    @Override
    public String environmentName() {
        // Agrees with the PROD value that the environment flow starts with.
        return "prod";
    }

    private static final StateFlow<Environment2> createEnvironmentFlow() {
        return FlowKt.asStateFlow(StateFlowKt.MutableStateFlow(Environment2.PROD));
    }

    @Override
    public String domainName() {
        return "grocer.example";
    }

    /**
     * Ends with a slash, so relative paths are appended without one. For example, personalDataUrl
     * joins the prefix, this base and mydata/personaldata with a single slash between host and
     * path.
     */
    public String baseUrl() {
        return "https://shop.grocer.example/";
    }

    @Override
    public String mobileApiUrl() {
        return "https://mobile-api.grocer.example/";
    }

    @Override
    public String mobileClientsUrl() {
        return "https://mobile-clients-api.grocer.example/";
    }

    @Override
    public String accountRealmUrl() {
        return "https://account.grocer.example/realms/sso";
    }

    @Override
    public String loginUrlTemplate() {
        // The result keeps the %s placeholder from shopUrlTemplate unfilled, so it is a format
        // string, and the mobile=true flag sits inside the redirect target.
        return ssoLoginUrlPrefix() + shopUrlTemplate();
    }

    public String shopUrlTemplate() {
        return "https://shop.grocer.example%s?mobile=true";
    }

    public String ssoLoginUrlPrefix() {
        return "https://shop.grocer.example/api/login/sso-token?redirectUrl=";
    }

    @Override
    public String personalDataUrl() {
        return ssoLoginUrlPrefix() + baseUrl() + "mydata/personaldata";
    }

    @Override
    public String householdsUrl() {
        return ssoLoginUrlPrefix() + baseUrl() + "loyalty-household/mobile/households";
    }

    @Override
    public String privacyRedirectUrl() {
        return mobileClientsUrl() + "mobile/redirects/privacy";
    }

    @Override
    public String usagePolicyUrl() {
        return mobileClientsUrl() + "mobile/redirects/usagePolicy";
    }

    @Override
    public String faqUrl() {
        return mobileClientsUrl() + "mobile/redirects/faq";
    }

    @Override
    public String termsUrl() {
        return mobileClientsUrl() + "mobile/redirects/termsAndConditions";
    }

    @Override
    public String talvoRixTermsUrl() {
        return mobileClientsUrl() + "mobile/redirects/talvoRixTermsAndConditions";
    }

    /**
     * Unlike baseUrl this has no trailing slash, so every path appended to it starts with one, as
     * in contactUrl and dataPrivacyUrl.
     */
    public String websiteUrl() {
        return "https://www.grocer.example";
    }

    @Override
    public String contactUrl() {
        return ssoLoginUrlPrefix() + websiteUrl() + "/service/kontakt";
    }

    @Override
    public String contactMobileUrl() {
        return ssoLoginUrlPrefix() + websiteUrl() + "/service/kontakt?mobile=true";
    }

    @Override
    public String imprintUrl() {
        return mobileClientsUrl() + "mobile/redirects/imprint";
    }

    @Override
    public String aboutUrl() {
        return mobileClientsUrl() + "mobile/redirects/about";
    }

    @Override
    public String dsgvoDataUrl() {
        return mobileClientsUrl() + "mobile/redirects/dsgvoData";
    }

    @Override
    public String bonusPrivacyUrl() {
        return mobileClientsUrl() + "mobile/redirects/bonusPrivacy";
    }

    @Override
    public String privacyDeliveryPickupUrl() {
        return mobileClientsUrl() + "mobile/redirects/privacyDeliveryPickup";
    }

    @Override
    public String talvoRixPrivacyUrl() {
        return mobileClientsUrl() + "mobile/redirects/talvoRixPrivacy";
    }

    @Override
    public String bonusTermsUrl() {
        return mobileClientsUrl() + "mobile/redirects/bonusTermsAndConditions";
    }

    @Override
    public String youthProtectionUrl() {
        return mobileClientsUrl() + "mobile/redirects/youthProtection";
    }

    @Override
    public String talvoRixMarketsUrl() {
        return mobileClientsUrl() + "mobile/redirects/talvoRixMarkets";
    }

    @Override
    public String dataPrivacyUrl() {
        return ssoLoginUrlPrefix() + websiteUrl() + "/service/datenschutz?app=true";
    }

    @Override
    public String appPrivacyUrl() {
        return ssoLoginUrlPrefix() + baseUrl() + "mydata/privacy?app=true";
    }

    @Override
    public String signingInUrl() {
        // accountRealmUrl also lacks a trailing slash, so the appended path starts with one.
        return accountRealmUrl() + "/account/account-security/signing-in";
    }

    @Override
    public String deleteAccountUrl() {
        return ssoLoginUrlPrefix() + baseUrl() + "mydata/deleteAccount?app=true";
    }

    @Override
    public String consentChannelsUrl() {
        return ssoLoginUrlPrefix() + baseUrl() + "mydata/consentchannels?app=true";
    }

    @Override
    public String environmentKey() {
        return "environment";
    }

    /**
     * webPageUrl and linkPageUrl delegate to websiteUrl and baseUrl, so changing either base also
     * changes these and every URL composed from it.
     */
    @Override
    public String webPageUrl() {
        return websiteUrl();
    }

    @Override
    public String linkPageUrl() {
        return baseUrl();
    }
}
