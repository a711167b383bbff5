package app.favorites

import connectivity.ConnectivityProvider
import de.mineto.app.repository.shop.myproducts.model.remote.AddToFavoritesListBody
import de.mineto.app.repository.shop.myproducts.model.remote.CreateFavoritesListBody
import app.coroutines2.GatewayResponseHandler
import responsehandling.requestErrorsFirst
import viewmodel.BonusViewModel

/**
 * Every method nests the same three layers in the same order: runAction outermost, then
 * executeWhenConnected, then requestErrorsFirst around one remote call. So the connectivity check
 * only runs inside runAction.
 */
class FavoritesListRepository(
  private val remoteSource: FavoritesRemoteSource,
  private val signOnSessionProvider: BonusViewModel,
  private val connectivityProvider: ConnectivityProvider
) {
  suspend fun addProductToFavoritesList(listId: String, listingId: String, productId: String) =
    signOnSessionProvider.runAction {
      connectivityProvider.executeWhenConnected {
        GatewayResponseHandler.requestErrorsFirst {
          // The quantity is always 1. Callers of this method cannot add another amount.
          remoteSource.addToFavoritesList(
            listId = listId,
            body = AddToFavoritesListBody(listingId, productId, quantity = 1)
          )
        }
      }
    }

  suspend fun createFavoritesList(name: String) = signOnSessionProvider.runAction {
    connectivityProvider.executeWhenConnected {
      GatewayResponseHandler.requestErrorsFirst {
        remoteSource.createFavoritesList(
          CreateFavoritesListBody(name = name)
        )
      }
    }
  }

  suspend fun deleteFavoritesList(listId: String) = signOnSessionProvider.runAction {
    connectivityProvider.executeWhenConnected {
      GatewayResponseHandler.requestErrorsFirst {
        remoteSource.deleteFavoritesList(listId = listId)
      }
    }
  }

  suspend fun removeProductFromFavoritesList(listId: String, productId: String) =
    signOnSessionProvider.runAction {
      connectivityProvider.executeWhenConnected {
        GatewayResponseHandler.requestErrorsFirst {
          remoteSource.removeProduct(listId = listId, productId = productId)
        }
      }
    }

  suspend fun getFavoritesLists() = signOnSessionProvider.runAction {
    connectivityProvider.executeWhenConnected {
      GatewayResponseHandler.requestErrorsFirst { remoteSource.getLists() }
    }
  }

  suspend fun renameFavoritesList(listId: String, name: String) =
    signOnSessionProvider.runAction {
      connectivityProvider.executeWhenConnected {
        GatewayResponseHandler.requestErrorsFirst {
          // Renaming reuses the creation body type and carries only the new name.
          remoteSource.updateFavoritesList(listId = listId, body = CreateFavoritesListBody(name))
        }
      }
    }

  companion object
}
