/*
 * Holds the user's bonus-program subscription status as a state flow and publishes one-off
 * outcomes on a separate event flow. Refreshing, subscribing and unsubscribing each set the state
 * first, then hand the new state to launchStateHandler, which copies the bonus flag into the user
 * profile and, for subscribers, fetches shop data. toggleNavigation reads the current state and a
 * pending flag to open the subscription screen or leave it. The push bottom-sheet methods read and
 * write stored preferences, and eligibility is emitted only for subscribers of at least
 * MIN_SUBSCRIPTION_DAYS days.
 */
package app.bonus.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.BonusAccountLoader
import app.account.BonusAccountLoader2
import app.account.DefaultPreferencesLoader
import app.account.DefaultPreferencesSaver
import app.account.UserBonusAccountLoader
import app.analytics3.UserAttribute
import app.bonusdata.Subscription
import app.click.debounce.convertToBerlinTime
import app.click.debounce.emitSuspend
import app.concurrent2.awaitAndDispatch
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.navigation.coupon.navigateToBonusSubscription
import app.navigation3.AppNavigator
import push.PushNotificationAttributesProvider
import app.push.subscription.PushSubscriptionState
import app.push.subscription.SubscriptionUiState
import app.push.subscription.SubscriptionUiState.Loading
import app.push.subscription.SubscriptionUiState.Subscribed
import app.push.subscription.SubscriptionUiState.Unsubscribed
import profile.UserProfileStore
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import usecase.ShopLoader

class BonusSubscriptionSharedViewModel(
  private val getBonusAccountData: BonusAccountLoader,
  private val getVeldeDex: ShopLoader,
  private val subscribeBonusProgram: UserBonusAccountLoader,
  private val unsubscribeBonusProgram: BonusAccountLoader2,
  private val shouldShowCurrentOffersPushBottomSheet: DefaultPreferencesSaver,
  private val setCurrentOffersPushBottomSheetShown: DefaultPreferencesLoader,
  private val shopStateProvider: UserProfileStore,
  private val pushNotificationAttributesProvider: PushNotificationAttributesProvider,
) : ViewModel(), CoroutineScope {

  /**
   * Every bare launch in this class uses viewModelScope's context, so all its coroutines are
   * cancelled when the view model is cleared.
   */
  override val coroutineContext = viewModelScope.coroutineContext

  /**
   * Stays Loading until a refresh, subscribe or unsubscribe call resolves, and toggleNavigation
   * ignores input while it is Loading.
   */
  private val mutableState = MutableStateFlow<SubscriptionUiState>(Loading)
  val state: StateFlow<SubscriptionUiState> = mutableState.asStateFlow()

  /**
   * With no replay and no buffer, an event emitted while nothing is collecting is dropped, and
   * emit suspends until the current collectors have received it.
   */
  private val mutableEvents = MutableSharedFlow<PushSubscriptionState>()
  val events: SharedFlow<PushSubscriptionState> = mutableEvents.asSharedFlow()

  /**
   * Set when toggleNavigation opens the subscription screen for an unsubscribed user, so the next
   * call backs out of that screen or, once subscribed, just clears the flag.
   */
  private var navigationPending = false

  /**
   * Counts whole days from the registration date to now in Berlin time, and until truncates
   * partial days: 7 days 23 hours gives 7. Any state other than Subscribed, or any thrown
   * exception, yields 0, which stays below the eligibility minimum.
   */
  private fun getSubscriptionDurationInDays(): Int {
    return when (val currentState = state.value) {
      is Subscribed -> try {
        currentState.accountData.registrationDate.until(
          ZonedDateTime.now().convertToBerlinTime(),
          ChronoUnit.DAYS
        ).toInt()
      } catch (exception: Exception) {
        Logger2.logSafely(
          message = exception.message
            ?: "Encountered error while calculating days since subscription.",
          throwable = exception.cause ?: IllegalStateException("Could not calculate days since subscription."),
          tag = "BonusSubscriptionSharedViewModel@getSubscriptionDurationInDays",
        )
        return 0
      }
      else -> 0
    }
  }

  /**
   * Runs in its own coroutine, so the caller's success handler does not wait for the profile
   * update or the shop fetch.
   */
  private fun launchStateHandler(state: SubscriptionUiState) = launch {
    when (state) {
      Loading -> {
        // It is unknown whether the user is subscribed or not
      }
      is Subscribed -> {
        shopStateProvider.privacySettings.let {
          // Only the first argument changes. The other privacy flags are copied from the current
          // settings, so subscribing sets just the bonus flag.
          shopStateProvider.updateUserData(true, it.isSubscribedForBonusAccountSharing, it.isSubscribedForEbon, it.isSubscribedForLoyaltyPoints, it.hasPersonalizationConsent)
        }
        getVeldeDex.fetch()
      }
      is Unsubscribed -> {
        // Leaving the program clears the profile's bonus flag; the other privacy flags are kept.
        shopStateProvider.privacySettings.let {
          shopStateProvider.updateUserData(false, it.isSubscribedForBonusAccountSharing, it.isSubscribedForEbon, it.isSubscribedForLoyaltyPoints, it.hasPersonalizationConsent)
        }
      }
    }
  }

  /**
   * Resetting to Loading first makes toggleNavigation ignore taps while the account reloads. Any
   * result that is not Subscribed maps to Unsubscribed.
   */
  fun refreshBonusAccount() = launch {
    mutableState.value = Loading

    runAsync<Subscription>(
      block = { getBonusAccountData.loadBonusAccount() as TransferResult },
      onSuccess = { accountData ->
        val currentState = when (accountData) {
          is Subscription.Subscribed ->
            SubscriptionUiState.Subscribed(accountData, showBottomNavigationBar = false)
          // Subscription.Unsubscribed
          else ->
            SubscriptionUiState.Unsubscribed(showBottomNavigationBar = false)
        }

        mutableState.value = currentState
        launchStateHandler(state = currentState)
      },
      onError = { errorType, exception ->
        if (errorType != ErrorType.AUTHORIZATION_ERROR) {
          // Authorization errors are not logged. Every error still ends in Unsubscribed, so the
          // state never stays Loading after a failed refresh.
          Logger2.logSafely(
            message = "This error should not occur. Both remote and local data fetching failed: " + exception.getFullMessage(),
            throwable = exception.cause,
            tag = "BonusSubscriptionSharedViewModel",
          )
        }

        mutableState.value = SubscriptionUiState.Unsubscribed(showBottomNavigationBar = false)
      }
    )
  }

  /**
   * In the Unsubscribed state, the first call sets the flag and opens the subscription screen, and
   * a second call navigates back and clears it. In the Subscribed state, the call only clears the
   * flag. In the Loading state, nothing happens.
   */
  fun toggleNavigation(navigator: AppNavigator) {
    when (val currentState = state.value) {
      is Loading -> {}

      is Unsubscribed -> when {
        navigationPending -> {
          navigationPending = false
          navigator.navigateBack()
        }
        else -> {
          navigationPending = true
          navigator.navController.navigateToBonusSubscription()
        }
      }

      is Subscribed -> when {
        // Reaching Subscribed while the subscription screen is still pending leaves navigation
        // where it is and only resets the flag.
        navigationPending -> navigationPending = false
      }
    }
  }

  /**
   * The state is set before the success event, so collectors reacting to the event already see
   * Subscribed. The profile sync and the BONUS_USER push attribute follow. A failure sets
   * Unsubscribed and emits SubscriptionFailed.
   */
  fun subscribeToBonusProgram() = launch {
    awaitAndDispatch<Subscription.Subscribed>(
      apiCall = { subscribeBonusProgram.loadUserBonusAccount() },
      onSuccess = {
        val newState = Subscribed(accountData = it, showBottomNavigationBar = false)

        mutableState.value = newState
        mutableEvents.emitSuspend(PushSubscriptionState.SubscribedSuccessfully)
        launchStateHandler(state = newState)

        pushNotificationAttributesProvider.setBooleanAttribute(UserAttribute.BONUS_USER, true)
      },
      onFailure = {
        mutableState.value = Unsubscribed(showBottomNavigationBar = false)
        mutableEvents.emitSuspend(PushSubscriptionState.SubscriptionFailed)
      }
    )
  }

  fun unsubscribeFromBonusProgram() = launch {
    // The account data is captured before the request so that a failure can restore the previous
    // Subscribed state instead of guessing.
    val currentSubscribed = mutableState.value as? Subscribed
    val accountData = currentSubscribed?.accountData

    runAsync<Any?>(
      block = { unsubscribeBonusProgram.loadBonusAccount() },
      onSuccess = {
        val newState = Unsubscribed(showBottomNavigationBar = false)

        mutableState.value = newState
        mutableEvents.emitSuspend(PushSubscriptionState.UnsubscribedSuccessfully)
        launchStateHandler(state = newState)

        pushNotificationAttributesProvider.setBooleanAttribute(UserAttribute.BONUS_USER, false)
      },
      onError = { _, exception ->
        exception.cause

        // Fall back to the previous subscription state, if there was one
        mutableState.value = when (accountData) {
          // If the state was Loading or Unsubscribed when the call started, a failure leaves the
          // user Unsubscribed.
          null -> Unsubscribed(showBottomNavigationBar = false)
          else -> Subscribed(accountData = accountData, showBottomNavigationBar = false)
        }

        mutableEvents.emitSuspend(PushSubscriptionState.UnsubscribingFailed)
      }
    )
  }

  /**
   * Only subscribers are checked. The stored preference must return true and the subscription must
   * be old enough; any other state emits nothing.
   */
  fun showPushBottomSheetIfEligible() = launch {
    when {
      state.value is Subscribed -> runAsync<Boolean>(
        block = { shouldShowCurrentOffersPushBottomSheet.saveDefaultPreferences() as TransferResult },
        onSuccess = { isSubscriptionOld ->
          when {
            // Example: with the preference true and a registration 7 days ago, the check fails and
            // no event is sent; at 8 days it passes.
            isSubscriptionOld && getSubscriptionDurationInDays() >= MIN_SUBSCRIPTION_DAYS -> {
              mutableEvents.emit(PushSubscriptionState.EligibleForPushRequest)
            }
          }
        },
        onError = { _, exception ->
          Logger2.logSafely(
            message = exception.getFullMessage(),
            throwable = exception.cause,
            tag = "BonusSubscriptionSharedViewModel@checkEligibilityForPushRequest",
          )
        }
      )
    }
  }

  /**
   * Records that the sheet was shown. Success is ignored and only errors are logged.
   */
  fun markPushBottomSheetShown() = launch {
    runAsync<Any?>(
      block = { setCurrentOffersPushBottomSheetShown.loadDefaultPreferences() as TransferResult },
      onError = { _, exception ->
        Logger2.logSafely(
          message = exception.getFullMessage(),
          throwable = exception.cause,
          tag = "BonusSubscriptionSharedViewModel@setPushBottomSheetShown",
        )
      }
    )
  }

  private companion object {
    /**
     * Compared with whole elapsed days, so eligibility starts once 8 full days have passed.
     */
    const val MIN_SUBSCRIPTION_DAYS = 8
  }
}
