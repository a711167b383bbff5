/*
 * Contract for the signed-in user's profile: synchronous getters for cached values such as IDs,
 * token, address, country and privacy settings, two StateFlows for observing login and user data,
 * and Kotlin suspend functions (Continuation parameter, Object return) for loading, syncing and
 * updating. The nested default-arguments helper reads getPrivacySettings() to fill any privacy
 * flag the caller leaves out, so an implementation must have privacy settings available before
 * updateUserData is called that way.
 */
package profile;

import app.checkout4.ShopState;

import app.checkout.model.CommonAddress;

import app.address.text.PaymentMethodType;

import app.basket4.BasketStateData;

import app.selectedmarket.SelectedEComMarketData;

import app.timeslot.model.TimeSlot;

import model.StartModifyData;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

public interface UserProfileStore {
    Object applyDisplayMode(CommonAddress commonAddress, Continuation continuation);

    Object changePassword(String password, Continuation continuation);

    Object clearSession(Continuation continuation);

    Object deleteAccount(Continuation continuation);

    Object fetchUserData(Continuation continuation);

    PaymentMethodType getCartState();

    SelectedEComMarketData getCurrentAddress();

    CommonAddress getCountry();

    SelectedEComMarketData getDefaultAddress();

    String getDisplayName();

    long getLastSyncTime();

    StateFlow getLoginState();

    String getLocale();

    int getLoyaltyPoints();

    ShopState.SharedTrackingData getNotificationSettings();

    ShopState.UserData getPrivacySettings();

    TimeSlot getProfile();

    String getAvatarUrl();

    String getUserEmail();

    String getUserId();

    StateFlow getUserFlow();

    String getUserToken();

    boolean isSubscribed();

    boolean isLoggedIn();

    boolean isPremiumUser();

    Object loadUserData(Continuation continuation);

    Object refreshToken(Continuation continuation);

    Object saveAddress(BasketStateData basketStateData, Continuation continuation);

    Object setMarketingConsent(boolean consent, Continuation continuation);

    Object setNewsletterOptIn(boolean optIn, Continuation continuation);

    Object setPreferredStore(String storeId, Continuation continuation);

    Object syncUserData(Continuation continuation);

    Object updateAddress(SelectedEComMarketData selectedEComMarketData, Continuation continuation);

    Object updateFavorites(List favorites, Continuation continuation);

    /**
     * Sets the bonus-account-sharing flag of getPrivacySettings(), which a shared household turns
     * on, and keeps the other privacy flags.
     */
    Object updateHouseholdFlag(boolean hasHousehold, Continuation continuation);

    Object updatePaymentMethod(PaymentMethodType paymentMethodType, Continuation continuation);

    Object updatePreferences(StartModifyData startModifyData, Continuation continuation);

    Object updateProfile(TimeSlot timeSlot, Continuation continuation);

    Object updateUserData(boolean bonus, boolean bonusAccountSharing, boolean ebon, boolean loyaltyPoints, boolean personalization, Continuation continuation);

    /**
     * Holds the default-argument bridge for updateUserData, since an interface method here cannot
     * carry default values itself.
     */
    public static abstract class $updateUserDataDefaultImpls {
        /**
         * Each set bit of mask replaces one flag with its current value from getPrivacySettings():
         * 1 bonus, 2 bonusAccountSharing, 4 ebon, 8 loyaltyPoints, 16 personalization. For
         * example, mask 5 keeps the stored bonus and ebon flags and uses the passed values for the
         * other three, so only two flags actually change.
         */
        public static Object updateUserData$default(UserProfileStore userProfileStore, boolean bonus, boolean bonusAccountSharing, boolean ebon, boolean loyaltyPoints, boolean personalization, Continuation continuation, int mask, Object superCall) {
            // A non-null superCall is refused, because default arguments cannot be applied to a
            // super call on this target.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateUserData");
            }
            return userProfileStore.updateUserData((mask & 1) != 0 ? userProfileStore.getPrivacySettings().isSubscribedForBonus() : bonus, (mask & 2) != 0 ? userProfileStore.getPrivacySettings().isSubscribedForBonusAccountSharing() : bonusAccountSharing, (mask & 4) != 0 ? userProfileStore.getPrivacySettings().isSubscribedForEbon() : ebon, (mask & 8) != 0 ? userProfileStore.getPrivacySettings().isSubscribedForLoyaltyPoints() : loyaltyPoints, (mask & 16) != 0 ? userProfileStore.getPrivacySettings().getHasPersonalizationConsent() : personalization, continuation);
        }
    }
}
