/*
 * Builds and owns the app's HTTP stack. Once core setup reports finished, the constructor creates
 * the HTTP client with ten-second timeouts, an optional cookie jar and a header interceptor, then
 * builds mRetrofit on top of it with a Gson that knows the app's date format and custom response
 * deserializers. Each request passes through the interceptor from getInterceptor, which adds
 * device, customer, loyalty and site headers. A delayed Handler callback shares a lock-guarded
 * counter so that repeated slow requests raise a slow-network notification on cellular. The
 * service getters lazily create and cache one proxy per interface from mRetrofit, and clearCache
 * and resetBaseUrl drop those proxies and rebuild the client.
 */
package com.lorrilix.core.networking;

import android.os.Handler;
import android.util.Base64;
import android.webkit.CookieManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.lorrilix.core.LorrilixCoreSetup;
import com.lorrilix.core.networking.address.AddressValidationRestService;
import com.lorrilix.core.networking.cart.CartRestService;
import com.lorrilix.core.networking.home.HomeItem;
import com.lorrilix.core.networking.home.HomeItemDeserializer;
import com.lorrilix.core.networking.home.HomeService;
import com.lorrilix.core.networking.network.ConnectivityRepository;
import com.lorrilix.core.networking.network.NetworkStatus;
import com.lorrilix.core.networking.network.NetworkType;
import com.lorrilix.core.networking.payment.OrderResponseJsonDeserializer;
import com.lorrilix.core.networking.payment.PaymentRestService;
import com.lorrilix.core.networking.payment.methods.PaymentMethodJsonDeserializer;
import com.lorrilix.core.networking.payment.methods.response.PaymentMethodResponse;
import com.lorrilix.core.networking.payment.response.OrderResponse;
import com.lorrilix.core.networking.product.ProductRestResponse;
import com.lorrilix.core.networking.product.ProductRestResponseDeserializer;
import com.lorrilix.core.networking.product.ProductRestService;
import com.lorrilix.core.networking.search.SearchRestService;
import com.lorrilix.core.networking.search.SearchResultDeserializer;
import com.lorrilix.core.networking.search.response.results.SearchResult;
import com.lorrilix.core.networking.site.SiteRestService;
import com.lorrilix.core.networking.trace.TraceRestService;
import com.lorrilix.core.networking.userfeedback.UserFeedbackRestService;
import com.lorrilix.core.networking.verification.AgeVerificationRestService;
import com.lorrilix.core.networking.version.VersionInfoRestService;
import com.lorrilix.core.networking.voucher.VoucherRestService;
import com.lorrilix.core.notifications.NotificationCenter;
import com.lorrilix.core.notifications.Notifications;
import com.lorrilix.core.site.SiteRepositoryProvider;
import com.lorrilix.core.support.preference.LorrilixSettings;
import com.lorrilix.core.user.User;
import com.lorrilix.core.user.UserProfileRepositoryProvider;
import com.lorrilix.util.thread.ThreadUtils;
import com.lorrilix.util.util.ContextProvider;

import ik0.u_2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jk0.a_2;

import org.json.JSONObject;

import xi0.b0_2;
import xi0.d0_2;
import xi0.w_2;
import xi0.z_2;

public class APICaller {

    /**
     * Appended to the base URL by getBaseUrl, so changing it moves every service call to a
     * different path segment.
     */
    public static final int API_VERSION = 18;
    /**
     * Seconds, passed to three timeout settings on the client builder in createOkHttpClient.
     */
    private static final int DEFAULT_TIMEOUT = 10;

    /**
     * Protected so subclasses overriding handleRequestResponse can use the same keys; suid and
     * deviceId both carry the value of getDeviceId().
     */
    protected static final String HEADER_PARAM_SUID = "suid";
    protected static final String HEADER_PARAM_DEVICE_ID = "deviceId";
    protected static final String HEADER_PARAM_CUSTOMER_ID = "customerId";
    protected static final String HEADER_PARAM_STORE_ID = "X-LORRILIX-SITEID";
    protected static final String HEADER_PARAM_LOYALTY = "X-LORRILIX-LOYALTY";


    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so APICaller
     * must be created on a thread that has one, and slow-request callbacks run on that thread.
     */
    private Handler mSlowNetworkHandler = new Handler();
    /**
     * Streak of requests that crossed the slow threshold; network threads and the handler thread
     * both touch it, so every read and write happens while holding mSlowRequestLock.
     */
    private Integer mNumberOfSlowRequests = 0;
    private final Lock mSlowRequestLock = new ReentrantLock();

    /**
     * Root URL without the version suffix; it must end with "/" because getBaseUrl appends the
     * version directly.
     */
    private String mBaseUrl;

    /**
     * Null until core setup has finished; every service getter dereferences mRetrofit, so calling
     * one earlier throws NullPointerException.
     */
    protected z_2 mOkHttpClient;
    protected u_2 mRetrofit;

    /**
     * Lazily created service proxies, one per interface, all reset to null by dropRestService.
     */
    private ShopmapRestService mShopmapRestService;
    private PaymentRestService mPaymentRestService;
    private AgeVerificationRestService mAgeVerificationRestService;
    private SearchRestService mSearchRestService;
    private SiteRestService mSiteRestService;
    private ProductRestService mProductRestService;
    private VoucherRestService mVoucherRestService;
    private CartRestService mCartRestService;
    private HomeService mHomeService;
    private TraceRestService mTraceRestService;
    private UserFeedbackRestService mUserFeedbackService;
    private AddressValidationRestService mAddressValidationRestService;
    private VersionInfoRestService mVersionInfoRestService;
    protected static APICaller sInstance;

    /**
     * The observer runs on every emission, and the null check means only the first true value
     * builds the client; a client already built by clearCache is left alone.
     */
    public APICaller() {
        mBaseUrl = defaultBaseUrl();

        LorrilixCoreSetup.isFinished().observe(ProcessLifecycleOwner.h(), aBoolean -> {
            if (aBoolean && mOkHttpClient == null) {
                createHTTPClient();
            }
        });
    }

    /**
     * The client must exist before mRetrofit is built on it, and getBaseUrl is read only here, so
     * a new base URL has effect only after another call to this method.
     */
    private void createHTTPClient() {
        mOkHttpClient = createOkHttpClient();
        mRetrofit = new u_2.b_2()
                .b(getBaseUrl())
                .a(a_2.f(getGson()))
                .f(mOkHttpClient)
                .d();
    }

    private z_2 createOkHttpClient() {
        z_2.a_2 builder = new z_2.a_2()
                .g(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .M(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .N(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        // Cookies are backed by the WebView CookieManager through LocalCookieJar; when getInstance
        // yields null the client is built without a cookie jar.
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            builder.h(new LocalCookieJar(cookieManager));
        }

        builder.a(new TimeoutInterceptor());

        builder.a(getInterceptor());

        return builder.d();
    }

    /**
     * Dates travel as UTC strings ending in a literal Z. Both methods are synchronized because
     * SimpleDateFormat keeps mutable state and is not thread-safe, while one adapter instance
     * serves every request of its Gson.
     */
    private static class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

        private static final String ISO_8601_FORMAT_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ss'Z'";

        private final SimpleDateFormat deserializationDateFormat;
        private final SimpleDateFormat serializationDateFormat;

        private DateTypeAdapter() {
            deserializationDateFormat = new SimpleDateFormat(ISO_8601_FORMAT_TIMEZONE);
            deserializationDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            serializationDateFormat = new SimpleDateFormat(ISO_8601_FORMAT_TIMEZONE);
            serializationDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public synchronized Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            try {
                return deserializationDateFormat.parse(jsonElement.k());
            } catch (ParseException e) {
                throw new JsonParseException(String.format("Unparseable date: '%1$s'. Supported formats: %2$s", jsonElement.k(), ISO_8601_FORMAT_TIMEZONE));
            }
        }

        @Override
        public synchronized JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(serializationDateFormat.format(src));
        }
    }

    /**
     * Returns a new Gson with a new DateTypeAdapter on each call; createHTTPClient is the only
     * caller, so each rebuild gets fresh adapters.
     */
    private Gson getGson() {
        return new GsonBuilder()
                .c(Date.class, new DateTypeAdapter())
                .c(SearchResult.class, new SearchResultDeserializer())
                .c(ProductRestResponse.class, new ProductRestResponseDeserializer())
                .c(HomeItem.class, new HomeItemDeserializer())
                .c(OrderResponse.class, new OrderResponseJsonDeserializer())
                .c(PaymentMethodResponse.class, new PaymentMethodJsonDeserializer())
                .b();
    }

    /**
     * Creates an http interceptor, that will engage each http request.
     * @return the interceptor
     */
    private w_2 getInterceptor() {
        // Runs for every request sent through the client, adding headers and then timing the call
        // for slow-network detection.
        return chain -> {
            b0_2 request = chain.j();
            b0_2.a_2 builder = request.i()
                    .a(HEADER_PARAM_SUID, getDeviceId())
                    .a(HEADER_PARAM_DEVICE_ID, getDeviceId())
                    .f(request.h(), request.a());

            // User, loyalty and site data are read at send time, so changes apply to the next
            // request without rebuilding the client.
            User user = UserProfileRepositoryProvider.getRepository().getUser().getValue();

            if (user != null) {
                Map<String, String> loyaltyInformation = user.getLoyaltyInformation();
                // The map becomes JSON, then UTF-8 bytes, then Base64 with NO_WRAP so that the
                // encoded value holds no line breaks, which a header value cannot contain; an
                // empty map sends no loyalty header.
                if (!loyaltyInformation.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(loyaltyInformation);
                    String finalizedString = jsonObject.toString();
                    String base64 = Base64.encodeToString(finalizedString.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                    builder.a(HEADER_PARAM_LOYALTY, base64);
                }

                // A user without a customer id sends the device id in its place; with no user at
                // all, the customer header is left out entirely.
                String customerId = user.getCustomerId();
                builder.a(HEADER_PARAM_CUSTOMER_ID, customerId == null ? getDeviceId() : customerId);
            }

            // The store header is sent only once a site has been detected.
            String siteId = SiteRepositoryProvider.getRepository().getDetectedSiteId();
            if (siteId != null) {
                builder.a(HEADER_PARAM_STORE_ID, siteId);
            }

            b0_2 newRequest = builder.b();

            // A request counts as slow once it takes longer than 70% of the timeout.
            long slowNetworkTimeout = (long) (chain.b() * 0.7);

            // Fires only if the request is still running when the threshold elapses. The fourth
            // such request in a row (count 4 > 3) hands the notification check to the UI thread
            // and restarts the count at zero.
            Runnable callback = () -> {
                mSlowRequestLock.lock();
                mNumberOfSlowRequests++;
                if (mNumberOfSlowRequests > 3) {
                    ThreadUtils.dispatchToUiThread(APICaller.this::postSlowNetworkNotificationIfNeeded);
                    mNumberOfSlowRequests = 0;
                }
                mSlowRequestLock.unlock();
            };

            // Posted before the request proceeds so the callback races it; removeCallbacks below
            // cancels it when the request finishes first.
            mSlowNetworkHandler.postDelayed(callback, slowNetworkTimeout);

            Date start = new Date();
            d0_2 response;
            try {
                response = chain.e(newRequest);

                Date stop = new Date();
                long duration = stop.getTime() - start.getTime();
                // Only a response faster than the threshold clears the streak; a slow one that
                // still completed leaves the count as the callback left it.
                if (duration < slowNetworkTimeout) {
                    mSlowRequestLock.lock();
                    mNumberOfSlowRequests = 0;
                    mSlowRequestLock.unlock();
                }
            } catch (IOException e) {
                // On IOException the pending callback is cancelled and the exception rethrown
                // unchanged, and the counter is not touched.
                mSlowNetworkHandler.removeCallbacks(callback);
                throw e;
            }

            mSlowNetworkHandler.removeCallbacks(callback);

            // Subclasses receive the request without the added headers as well as the request with
            // them, so they can compare the two.
            return handleRequestResponse(chain, request, newRequest, response);
        };
    }

    /**
     * Runs on the UI thread after a streak; on Wi-Fi, while disconnected or with unknown status it
     * does nothing, and since the counter was already reset, that streak is dropped.
     */
    private void postSlowNetworkNotificationIfNeeded() {
        NetworkStatus networkStatus = ConnectivityRepository.getInstance().getNetworkStatus().getValue();

        if (networkStatus == null || networkStatus.getNetworkType() == null) {
            return;
        }

        boolean isCellularDataConnection = networkStatus.getNetworkType() == NetworkType.CELLULAR && networkStatus.getConnected();

        if (isCellularDataConnection) {
            NotificationCenter.postNotification(Notifications.getSlowNetworkDetected());
        }
    }

    /**
     * Drops every cached proxy and rebuilds the client and mRetrofit from the current mBaseUrl.
     * Called before setup finishes, it builds the client early, and the constructor's observer
     * then skips creating one.
     */
    public void clearCache() {
        dropRestService();
        createHTTPClient();
    }

    /**
     * Must cover every proxy field; any field missed here would keep a proxy built from the
     * previous mRetrofit after clearCache.
     */
    protected void dropRestService() {
        mVersionInfoRestService = null;
        mShopmapRestService = null;
        mPaymentRestService = null;
        mAgeVerificationRestService = null;
        mSearchRestService = null;
        mSiteRestService = null;
        mProductRestService = null;
        mVoucherRestService = null;
        mCartRestService = null;
        mHomeService = null;
        mTraceRestService = null;
        mUserFeedbackService = null;
        mAddressValidationRestService = null;
    }

    /**
     * Like the other getters: the first call builds the proxy from mRetrofit, and later calls
     * return the same instance until dropRestService clears it.
     */
    public AddressValidationRestService getAddressValidationRestService() {
        if (mAddressValidationRestService == null) {
            mAddressValidationRestService = mRetrofit.b(AddressValidationRestService.class);
        }

        return mAddressValidationRestService;
    }

    public AgeVerificationRestService getAgeVerificationsRestService() {
        if (mAgeVerificationRestService == null) {
            mAgeVerificationRestService = mRetrofit.b(AgeVerificationRestService.class);
        }

        return mAgeVerificationRestService;
    }

    /**
     * With the default root, the path becomes ".../app/rest/18/", which is what mRetrofit resolves
     * service paths against.
     */
    public String getBaseUrl() {
        return mBaseUrl + API_VERSION + "/";
    }

    public String getBaseUrlWithoutVersionSuffix() {
        return mBaseUrl;
    }

    public CartRestService getCartRestService() {
        if (mCartRestService == null) {
            mCartRestService = mRetrofit.b(CartRestService.class);
        }

        return mCartRestService;
    }

    /**
     * Final, yet it delegates to the overridable getUserId, so a subclass override of getUserId
     * changes both the suid and deviceId headers.
     */
    protected final String getDeviceId() {
        return getUserId();
    }

    public HomeService getHomeService() {
        if (mHomeService == null) {
            mHomeService = mRetrofit.b(HomeService.class);
        }

        return mHomeService;
    }

    /**
     * Null before setup finishes; after clearCache it returns the new client, not the one handed
     * out earlier.
     */
    public z_2 getOkHttpClient() {
        return mOkHttpClient;
    }

    public PaymentRestService getPaymentRestService() {
        if (mPaymentRestService == null) {
            mPaymentRestService = mRetrofit.b(PaymentRestService.class);
        }
        return mPaymentRestService;
    }

    public ProductRestService getProductRestService() {
        if (mProductRestService == null) {
            mProductRestService = mRetrofit.b(ProductRestService.class);
        }
        return mProductRestService;
    }

    public ShopmapRestService getRestService() {
        if (mShopmapRestService == null) {
            mShopmapRestService = mRetrofit.b(ShopmapRestService.class);
        }
        return mShopmapRestService;
    }

    public SearchRestService getSearchRestService() {
        if (mSearchRestService == null) {
            mSearchRestService = mRetrofit.b(SearchRestService.class);
        }

        return mSearchRestService;
    }

    public SiteRestService getSiteRestService() {
        if (mSiteRestService == null) {
            mSiteRestService = mRetrofit.b(SiteRestService.class);
        }

        return mSiteRestService;
    }

    public TraceRestService getTraceRestService() {
        if (mTraceRestService == null) {
            mTraceRestService = mRetrofit.b(TraceRestService.class);
        }

        return mTraceRestService;
    }

    public UserFeedbackRestService getUserFeedbackRestService() {
        if (mUserFeedbackService == null) {
            mUserFeedbackService = mRetrofit.b(UserFeedbackRestService.class);
        }

        return mUserFeedbackService;
    }

    @Deprecated // use getDeviceId() instead
    protected String getUserId() {
        // Read from settings on every call, so a changed server user id shows up in the headers of
        // the next request.
        return LorrilixSettings.from(ContextProvider.context).getServerUserId();
    }

    public VersionInfoRestService getVersionInfoRestService() {
        if (mVersionInfoRestService == null) {
            mVersionInfoRestService = mRetrofit.b(VersionInfoRestService.class);
        }

        return mVersionInfoRestService;
    }

    public VoucherRestService getVoucherRestService() {
        if (mVoucherRestService == null) {
            mVoucherRestService = mRetrofit.b(VoucherRestService.class);
        }

        return mVoucherRestService;
    }

    /**
     * Services see the new root only through the rebuild in clearCache; baseUrl must end in "/"
     * for getBaseUrl to form a valid path.
     */
    public void resetBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        clearCache();
    }

    /**
     * Called from the constructor, so a subclass override runs before the subclass's own field
     * initializers have run.
     */
    protected String defaultBaseUrl() {
        return "https://api.example/app/rest/";
    }

    /**
     * This method can be overwritten to inspect and handle headers in the response
     *
     * @param chain              the chain to create the response
     * @param originalRequest    the request as received by the interceptor
     * @param transformedRequest the request with the added headers
     * @param response           the response
     * @return the response, headers are possibly altered
     */
    protected d0_2 handleRequestResponse(w_2.a_2 chain,
                                         b0_2 originalRequest,
                                         b0_2 transformedRequest,
                                         d0_2 response) {
        // The default returns the response untouched.
        return response;
    }
}
