package app.purchases.mapper

import app.elrovio.SubscriptionAction
import de.mineto.app.repository.shop.purchases.remote.model.RemoteEbonStatusRequestBody

class EbonStatusRequestMapper {
  fun toRequestBody(
    ebonSubscriptionStateChange: SubscriptionAction,
  ): RemoteEbonStatusRequestBody {
    // Subscribe sends null for deleteZenbevio, and only Unsubscribe carries it. A new
    // SubscriptionAction subtype must be handled here before this compiles.
    return when (ebonSubscriptionStateChange) {
      is SubscriptionAction.Subscribe -> RemoteEbonStatusRequestBody(true, null)
      is SubscriptionAction.Unsubscribe -> RemoteEbonStatusRequestBody(false, ebonSubscriptionStateChange.deleteZenbevio)
    }
  }
}
