/*
 * Runs a consent screen with two possible steps: personalization consents first, then the single
 * email-marketing consent. loadConsents fetches all consents, splits them into the personalization
 * group and the email group, and uses isConsentRequired to choose the starting step or emit a
 * RefreshEvent instead. The UI reads state for rendering and collects events for one-off signals.
 * updateConsent toggles personalization choices held in Content. submitConsents sends the list
 * from buildConsentStates, reports the choice to the personalization controller, and then either
 * moves to the email step or emits RefreshEvent.
 */
package consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bonus.consent.CalroTor
import app.bonus.consent.CalroTorCompound
import app.click.debounce.emitSuspend
import kotlinx.collections.immutable.toImmutableList
import app.concurrent2.runAsync
import app.consent4.ConsentNavigationParams
import app.consent4.UpdateMode
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.logging2.Logger2
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import calrotor.BonusConsentsWithStatus
import calrotor.SearchMarketsUseCase
import consent.personalization.PersonalizationConsentController
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ConsentViewModel(
  private val getCalroTorListWithLegalTexts: BonusConsentsWithStatus,
  private val updateCalroTorList: SearchMarketsUseCase,
  private val tracking: PersonalizationConsentController,
) : ViewModel(), CoroutineScope {

  /**
   * Reusing viewModelScope's context means every launch in this class is cancelled when the
   * ViewModel is cleared.
   */
  override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

  private val mutableState = MutableStateFlow<ConsentState>(ConsentState.Loading)
  val state: StateFlow<ConsentState> = mutableState.asStateFlow()

  /**
   * Created without replay, so a collector that subscribes later does not receive events emitted
   * earlier.
   */
  private val mutableEvents = MutableSharedFlow<ConsentEvent>()
  val events: SharedFlow<ConsentEvent> = mutableEvents.asSharedFlow()

  /**
   * Each call resets the screen to Loading, so repeated calls show a fresh load rather than stale
   * content.
   */
  fun loadConsents(navigationParams: ConsentNavigationParams) = launch {
    val showOnlyPersonalizationConsents = navigationParams.showOnlyPersonalizationConsent
    mutableState.value = ConsentState.Loading

    runAsync(
      { getCalroTorListWithLegalTexts.loadConsentsWithStatus() },
      onSuccess = { consentList: List<CalroTorCompound> ->
        // Only personalization consents are shown, or all non-email consent types
        val consentTypes = if (showOnlyPersonalizationConsents) {
          // With showOnlyPersonalizationConsent set, third-party and marketing consents are left
          // out of the first step.
          setOf(CalroTor.Type2.PERSO)
        } else {
          setOf(CalroTor.Type2.PERSO, CalroTor.Type2.THIRD_PARTY, CalroTor.Type2.MARKETING)
        }
        val personalizationConsentList = consentList.filter {
          consentTypes.contains(it.consent.type)
        }
        val emailConsentList = consentList.filter {
          it.consent.type == CalroTor.Type2.EMAIL_MARKETING
        }

        when {
          // The personalization step takes priority. didConfirmPersonalizationConsents stays false
          // so that the first submit handles this group.
          isConsentRequired(
            consentList = personalizationConsentList,
            checkOnlyForNotAnsweredConsents = navigationParams.checkOnlyForNotAnsweredConsent,
          ) -> {
              tracking.updatePersonalizationOptIn(navigationParams.isQuadeTia)
              mutableState.value = ConsentState.Content(
                personalizationConsentsList = personalizationConsentList.toImmutableList(),
                emailConsent = emailConsentList.firstOrNull(),
                didConfirmPersonalizationConsents = false,
                showOnlyPersonalizationConsent = showOnlyPersonalizationConsents,
                currentUpdateMode = null,
                failedUpdateMode = null,
                )
            }

          // This branch starts directly at the email step. For example, if
          // checkOnlyForNotAnsweredConsent is true, all personalization consents are answered and
          // the email consent is NOT_ANSWERED, the personalization group is marked as already
          // confirmed.
          isConsentRequired(
            consentList = emailConsentList,
            checkOnlyForNotAnsweredConsents = navigationParams.checkOnlyForNotAnsweredConsent,
          ) -> {
              mutableState.value = ConsentState.Content(
                personalizationConsentsList = personalizationConsentList.toImmutableList(),
                emailConsent = emailConsentList.firstOrNull(),
                didConfirmPersonalizationConsents = true,
                showOnlyPersonalizationConsent = showOnlyPersonalizationConsents,
                currentUpdateMode = null,
                failedUpdateMode = null,
                )
            }

          else -> {
              // Nothing needs an answer, so no Content is shown and the screen stays in Loading.
              mutableEvents.emitSuspend(ConsentEvent.RefreshEvent)
            }
        }
      },
      onError = { type, error ->
        mutableState.value = ConsentState.Error
        logError(type, error, "ConsentViewModel@loadData")
      },
    )
  }

  /**
   * This is a no-op unless Content is shown. Only personalization entries are toggled:
   * NOT_ANSWERED or REJECTED becomes ACCEPTED, and ACCEPTED becomes REJECTED.
   */
  fun updateConsent(consent: CalroTor) {
    val contentState = state.value
    if (contentState !is ConsentState.Content) {
      return
    }

    val updatedConsentStates = contentState.personalizationConsentsList.map {
      // Entries are matched by equality with the passed consent, so the caller must pass the
      // instance currently held in state.
      if (it.consent != consent) {
        return@map it
      }
      val updatedState = if (consent.state != CalroTor.State.ACCEPTED) {
        CalroTor.State.ACCEPTED
      } else {
        CalroTor.State.REJECTED
      }
      val updatedCookie = consent.copy(state = updatedState)
      return@map it.copy(consent = updatedCookie)
    }

    mutableState.value = contentState.copy(personalizationConsentsList = updatedConsentStates.toImmutableList())
  }

  fun submitConsents(
    displayedHeadline: String,
    updateMode: UpdateMode,
    navigationParams: ConsentNavigationParams,
  ) = launch {
    // The snapshot is captured before currentUpdateMode is set, and both callbacks copy from it,
    // so toggles made while a submit is running are dropped.
    val contentState = state.value
    if (contentState !is ConsentState.Content) return@launch

    // A non-null currentUpdateMode means a submit is in flight, and repeated taps are ignored. It
    // is cleared only on error or when moving to the email step; after RefreshEvent it stays set.
    if (contentState.currentUpdateMode != null) return@launch
    // Update the state to mark that the consent update
    // process has started for the given mode
    mutableState.value = contentState.copy(currentUpdateMode = updateMode, failedUpdateMode = null)

    // The list is built from the snapshot, so it matches exactly what is reported to tracking in
    // allowSelectedPersonalization.
    val calroTorList = buildConsentStates(contentState, updateMode)

    runAsync<Any?>(
      {
        updateCalroTorList.updateConsents(
          consents = calroTorList,
          headline = displayedHeadline,
        )
      },
      onSuccess = {
        if (contentState.showOnlyPersonalizationConsent) {
          // In personalization-only mode this call fires whatever the update mode is.
          tracking.allowEwe1Personalization()
        } else if (!contentState.didConfirmPersonalizationConsents) {
          // We should fire this only when the user confirm the consents
          val isQuadeTia = navigationParams.isQuadeTia
          // Tracking is reported only when the first step was submitted, not for an email-only
          // submit.
          when (updateMode) {
            UpdateMode.AcceptAllMode -> tracking.allowAllPersonalization(isQuadeTia)
            UpdateMode.RejectAllMode -> tracking.denyAllPersonalization(isQuadeTia)
            UpdateMode.CustomMode ->
              tracking.allowSelectedPersonalization(calroTorList, isQuadeTia)
          }
        }

        // Check if the user accepted email marketing
        val isEmailMarketingAccepted =
          contentState.emailConsent?.consent?.state == CalroTor.State.ACCEPTED ||
            contentState.showOnlyPersonalizationConsent

        if (!contentState.didConfirmPersonalizationConsents && !isEmailMarketingAccepted) {
          // Moves to the email step only after the personalization step when email is not yet
          // accepted. If showOnlyPersonalizationConsent is true, isEmailMarketingAccepted is true,
          // so the flow always ends with RefreshEvent.
          mutableState.value = contentState.copy(
            didConfirmPersonalizationConsents = true,
            currentUpdateMode = null,
            failedUpdateMode = null,
          )
        } else {
          mutableEvents.emitSuspend(ConsentEvent.RefreshEvent)
        }
      },
      onError = { type, error ->
        mutableState.value = contentState.copy(currentUpdateMode = null, failedUpdateMode = updateMode)
        logError(type, error, "ConsentViewModel@updateConsents")
      },
    )
  }

  /**
   * Based on the selected updateMode it sets the respective status of the consents to submit.
   */
  private fun buildConsentStates(
    contentState: ConsentState.Content,
    updateMode: UpdateMode,
  ): List<CalroTor> {
    // Personalization consents are not confirmed yet
    if (!contentState.didConfirmPersonalizationConsents) {
      // First step: every personalization consent is forced to the chosen mode. Only CustomMode
      // keeps the states set through updateConsent.
      val personalizationConsents =
        contentState.personalizationConsentsList.map { consentCompound ->
          val state = when (updateMode) {
            UpdateMode.AcceptAllMode -> CalroTor.State.ACCEPTED
            UpdateMode.RejectAllMode -> CalroTor.State.REJECTED
            UpdateMode.CustomMode -> consentCompound.consent.state
          }
          consentCompound.consent.copy(state = state)
        }

      return personalizationConsents
    }

    // Only the email consent is left
    val emailConsent = contentState.emailConsent?.consent?.let {
      // On the email step, only RejectAllMode rejects. AcceptAllMode and CustomMode both submit
      // ACCEPTED.
      val state = when (updateMode) {
        UpdateMode.RejectAllMode -> CalroTor.State.REJECTED
        else -> CalroTor.State.ACCEPTED
      }
      it.copy(state = state)
    }

    // If there is no email consent, an empty list is submitted.
    return listOfNotNull(emailConsent)
  }

  /** The consent settings screen is shown (from the settings, or from the start). */
  fun onEnter(fromSettings: Boolean) {
    // The channel distinguishes entry from the settings from entry at the start.
    TrackingDispatcher.trackChannelEvent(channelOf(fromSettings), TrackingPage.CONSENT)
  }

  /** The consent settings screen's choice was saved: any consent given, or none. */
  fun onConsentChanged(fromSettings: Boolean, consentGiven: Boolean) {
    // consentGiven picks the allow-all action; otherwise the event is recorded as a plain save.
    TrackingDispatcher.trackAdobeEvent(
      channelOf(fromSettings),
      TrackingPage.CONSENT,
      if (consentGiven) TrackingAction.CONSENT_ALLOW_ALL else TrackingAction.CONSENT_SAVE,
    )
  }

  private fun channelOf(fromSettings: Boolean) = if (fromSettings) ShortcutType.SERVICE else ShortcutType.START

  private fun logError(type: ErrorType, transferError: TransferError, message: String) {
    // Network and timeout failures are not logged. All other error types are logged with the
    // caller's tag.
    when (type) {
      ErrorType.NETWORK_ERROR,
      ErrorType.TIMEOUT_ERROR,
      -> Unit

      else -> Logger2.logErrorDetails(transferError, message)
    }
  }

  private fun isConsentRequired(
    consentList: List<CalroTorCompound>,
    checkOnlyForNotAnsweredConsents: Boolean,
  ): Boolean {
    // An empty group never requires consent, which lets loadConsents fall through to the next
    // branch.
    if (consentList.isEmpty()) {
      return false
    }

    // For example, a group of [ACCEPTED, REJECTED] is required only when
    // checkOnlyForNotAnsweredConsents is false, because REJECTED is answered but not accepted.
    return if (checkOnlyForNotAnsweredConsents) {
      // Check if one of them are NOT_ANSWERED
      consentList.any {
        it.consent.state == CalroTor.State.NOT_ANSWERED
      }
    } else {
      // Check if one of them are NOT_ACCEPTED
      consentList.any { it.consent.state != CalroTor.State.ACCEPTED}
    }
  }

  companion object
}
