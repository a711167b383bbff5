package bonus.mapper

import app.bonusdata.Subscription
import app.mappers.DateTimeParser
import de.mineto.app.repository.bonus.account.remote.model.BonusAccountDataResponse
import de.mineto.app.repository.bonus.account.remote.model.SubscribeToBonusProgramResponse

class BonusAccountMapper {

    /**
     * Here the loyalty account is dereferenced without a null check, unlike in
     * mapBonusAccountData.
     */
    fun mapSubscribeResponse(data: SubscribeToBonusProgramResponse.Data): Subscription.Subscribed {
        return with(data.loyaltyAccount) {
            Subscription.Subscribed(
                bonusId = accountId,
                firstName = firstName,
                lastName = lastName,
                timeOfSubscription = DateTimeParser.parseDateTime(registrationDate)
            )
        }
    }

    /**
     * Null data or a missing loyalty account maps to Unsubscribed rather than to an error.
     */
    fun mapBonusAccountData(data: BonusAccountDataResponse.Data?): Subscription {
        return data?.loyaltyAccount?.let {
            Subscription.Subscribed(
                bonusId = it.accountId,
                firstName = it.firstName,
                lastName = it.lastName,
                timeOfSubscription = DateTimeParser.parseDateTime(it.registrationDate)
            )
        } ?: Subscription.Unsubscribed
    }
}
