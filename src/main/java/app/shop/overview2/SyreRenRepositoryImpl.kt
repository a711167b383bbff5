/*
 * Loading runs behind a connectivity wrapper and a session wrapper. The overview request uses the
 * default address's service type and wwIdent, plus the current address's zip code when the mode is
 * delivery. On the teaser side, the lambda logs the error and returns an empty list.
 */
package app.shop.overview2

import catalog.CatalogApi
import connectivity.ConnectivityProvider
import app.logging2.Logger2
import app.market.DeliveryMode
import profile.UserProfileStore
import app.concurrent2.failure
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.runAsyncBlock
import app.concurrent2.runPair
import app.concurrent2.success
import app.session2.SessionApi
import shopoverviewmapper.SyreRenMapper
import app.shop.overview3.CombinedSyreRen
import app.shop.model.SyreRen
import app.teaser3.Teaser
import de.mineto.app.repository.shop.overview.remote.model.RemoteSyreRen
import app.syreren.SyreRenRepository
import app.task.AsyncTask
import app.dispatchers.TransferResult

/**
 * Loads the shop overview and the shop teasers and combines them into one result.
 */
class SyreRenRepositoryImpl(
  private val shopTeaserRepository: AsyncTask,
  private val syreRenRemote: SyreRenRepository,
  private val shopState: UserProfileStore,
  private val connectivityProvider: ConnectivityProvider,
  private val syreRenMapper: SyreRenMapper,
  private val signOnService: SessionApi
) : CatalogApi {

  override suspend fun getSyreRen(): TransferResult {
    // loadSyreRen runs only through the session wrapper, which is nested inside the connectivity
    // wrapper.
    return connectivityProvider.runWhenConnected {
      signOnService.runInSession { loadSyreRen() }
    }
  }

  private suspend fun loadSyreRen(): TransferResult {
    val deliveryMode = shopState.getDefaultAddress().serviceType
    val wwIdent = shopState.getDefaultAddress().wwIdent
    // The first block yields the mapped overview and the second the teasers; this order must match
    // the Pair destructured below.
    val combined = runPair({
      // The zip code is only sent for delivery.
      val targetedZipCode =
        if (deliveryMode == DeliveryMode.DELIVERY) shopState.getCurrentAddress()?.targetedZipCode
        else null
      val userId = shopState.getUserId()
      val remote =
        syreRenRemote.fetchSyreRen(deliveryMode, wwIdent, targetedZipCode, userId)

      when (remote) {
        is TransferResult.Success -> {
          try {
            // A mapping exception becomes a failure result instead of escaping the suspend call.
            TransferResult.success(syreRenMapper.toSyreRen(remote.data as RemoteSyreRen))
          } catch (e: Exception) {
            TransferResult.failure(e)
          }
        }

        is TransferResult.Failure -> TransferResult.Failure(remote.status, remote.error)
      }
    }, {
      // The fallback lambda logs the teaser error and returns an empty teaser list in its place.
      mapIfSuccessAsync(shopTeaserRepository.execute() as TransferResult) {
        Logger2.logErrorDetails(it.error, "SyreRenRepositoryImpl",
          "Error could not be loaded from content stack")
        listOf<Teaser>()
      }
    })

    return when (combined) {
      is TransferResult.Success -> {
        try {
          // The cast is unchecked for the element types; if the data is not a Pair, it throws and
          // the catch returns a failure.
          val (syreRen, shopTeasers) = combined.data as Pair<SyreRen, List<Teaser>?>
          TransferResult.runAsyncBlock {
            CombinedSyreRen(syreRen, shopTeasers)
          }
        } catch (e: Exception) {
          TransferResult.failure(e)
        }
      }

      is TransferResult.Failure -> TransferResult.Failure(combined.status, combined.error)
    }
  }
}
