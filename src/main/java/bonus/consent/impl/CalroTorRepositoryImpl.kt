/*
 * Wraps a remote consent source so each call returns a TransferResult: a remote failure is passed
 * through unchanged, and a success is cast and mapped. Any exception from casting, mapping or the
 * profile store becomes a failure. Fetching consents works in two stages: it maps the statuses,
 * then rewrites the stored user data with only the personalization flag recomputed. Updating
 * touches the profile store only when the sent list accepts personalization. Legal texts are
 * mapped without changing any profile state.
 */
package bonus.consent.impl

import app.bonus.consent.CalroTor
import app.cart.CartRepository2
import consentsource.CalroTorRemoteSource
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorLegalTextResponse
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorResponse
import app.bonus.consent2.CalroTorLegalTextMapper
import app.bonus.consent2.CalroTorMapper
import app.bonus.consent2.CalroTorUpdateRequestFactory
import app.dispatchers.TransferResult
import app.concurrent2.failure
import app.concurrent2.success
import profile.UserProfileStore

/**
 * Data-layer implementation of the bonus consents' repository ([CartRepository2]).
 *
 * Each operation performs an API call through [CalroTorRemoteSource],
 * maps the response to domain/data models, and returns a [TransferResult].
 *
 * Fetching consents and updating them also refreshes the shop state through
 * [UserProfileStore]; an error while doing so turns the result into a failure.
 */
@Suppress("UNCHECKED_CAST")
class CalroTorRepositoryImpl(
    private val remote: CalroTorRemoteSource,
    private val consentMapper: CalroTorMapper,
    private val legalTextMapper: CalroTorLegalTextMapper,
    private val consentUpdateMapper: CalroTorUpdateRequestFactory,
    private val shopStateProvider: UserProfileStore
) : CartRepository2 {

    /** The consents (Success: List<CalroTor>). */
    override suspend fun fetchConsents(): TransferResult {
        val consents: TransferResult = when (val result = remote.fetchConsents()) {
            is TransferResult.Success -> try {
                // The cast is unchecked, so a wrong element type throws only when the lambda reads
                // an element, and the catch below returns that as a failure. mapNotNull drops
                // statuses the mapper maps to null, so the list can be shorter than the response.
                TransferResult.success((result.data as List<CalroTorResponse.Data.ConsentStatus>).mapNotNull { status -> consentMapper.map(status) })
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> result
        }
        return when (consents) {
            is TransferResult.Success -> try {
                // The four subscriptions are written back as read, and only the personalization
                // flag is replaced. For example, a list holding PERSO ACCEPTED sets it true, and
                // an empty list sets it false.
                shopStateProvider.getPrivacySettings().let { shopStateProvider.updateUserData(it.isSubscribedForBonus, it.isSubscribedForBonusAccountSharing, it.isSubscribedForEbon, it.isSubscribedForLoyaltyPoints, hasAcceptedPersonalization(consents.data as List<CalroTor>)) }
                consents
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> consents
        }
    }

    /** Sends [updates] (List<CalroTor>) with [headline], the headline the customer was shown. */
    override suspend fun updateConsents(
        updates: List<*>,
        headline: String
    ): TransferResult =
        when (val result = remote.updateConsents(consentUpdateMapper.toRequestBody(updates as List<CalroTor>, headline))) {
            is TransferResult.Success -> try {
                // Unlike fetchConsents, a rejected or missing PERSO entry leaves the stored flag
                // untouched instead of clearing it.
                if (hasAcceptedPersonalization(updates)) {
                    shopStateProvider.getPrivacySettings().let { shopStateProvider.updateUserData(it.isSubscribedForBonus, it.isSubscribedForBonusAccountSharing, it.isSubscribedForEbon, it.isSubscribedForLoyaltyPoints, true) }
                }
                // The remote result is returned as is, not the list that was sent.
                result
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> result
        }

    /** The legal text [legalTextId] (Success: CalroTorLegalText). */
    override suspend fun fetchLegalText(legalTextId: String): TransferResult =
        when (val result = remote.fetchLegalTexts(legalTextId)) {
            is TransferResult.Success -> try {
                // A data object of another type throws ClassCastException here, and the catch
                // returns it as a failure.
                TransferResult.success(legalTextMapper.map(result.data as CalroTorLegalTextResponse.Data))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> result
        }

    /**
     * True only when at least one item is both PERSO and ACCEPTED, and false for an empty list.
     */
    private fun hasAcceptedPersonalization(items: List<CalroTor>): Boolean =
        items.any { it.type == CalroTor.Type2.PERSO && it.state == CalroTor.State.ACCEPTED }
}
