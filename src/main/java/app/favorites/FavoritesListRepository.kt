/*
 * Exposes six remote favorites-list operations: fetching all lists, creating, renaming and
 * deleting a list, and adding or removing a product. Each method builds a request body where the
 * call needs one and returns whatever the outer runAction call yields. The repository keeps no
 * state of its own beyond its three constructor dependencies, so calls don't depend on each
 * other's order.
 */
package app.favorites

import connectivity.ConnectivityProvider
import de.mineto.app.repository.shop.myproducts.model.remote.AddToFavoritesListBody
import de.mineto.app.repository.shop.myproducts.model.remote.CreateFavoritesListBody
import app.coroutines2.requestErrorsFirst
import app.dispatchers.TransferResult
import viewmodel.BonusViewModel

/**
 * Every method nests the same three layers in the same order: runAction outermost, then
 * runWhenConnected, then requestErrorsFirst around one remote call. So the connectivity check
 * only runs inside runAction.
 */
class FavoritesListRepository(
  private val remoteSource: FavoritesApi,
  private val signOnSessionProvider: BonusViewModel,
  private val connectivityProvider: ConnectivityProvider
) {
  suspend fun addProductToFavoritesList(listId: String, listingId: String?, productId: String) =
    signOnSessionProvider.runAction {
      connectivityProvider.runWhenConnected {
        TransferResult.requestErrorsFirst {
          // The quantity is always 1 here, and a null listingId is passed into the body unchanged.
          remoteSource.addToFavoritesList(
            listId,
            AddToFavoritesListBody(listingId, productId, quantity = 1)
          )
        }
      }
    }

  suspend fun createFavoritesList(name: String) = signOnSessionProvider.runAction {
    connectivityProvider.runWhenConnected {
      TransferResult.requestErrorsFirst {
        // Only the name is set in the body, so a create call carries nothing else about the new
        // list.
        remoteSource.createFavoritesList(
          CreateFavoritesListBody(name = name)
        )
      }
    }
  }

  suspend fun deleteFavoritesList(listId: String) = signOnSessionProvider.runAction {
    connectivityProvider.runWhenConnected {
      TransferResult.requestErrorsFirst {
        remoteSource.deleteFavoritesList(listId = listId)
      }
    }
  }

  suspend fun removeProductFromFavoritesList(listId: String, productId: String) =
    signOnSessionProvider.runAction {
      connectivityProvider.runWhenConnected {
        TransferResult.requestErrorsFirst {
          // The productId argument is sent as the itemId parameter of the remote delete call.
          remoteSource.deleteFavoritesItem(listId = listId, itemId = productId)
        }
      }
    }

  suspend fun getFavoritesLists() = signOnSessionProvider.runAction {
    connectivityProvider.runWhenConnected {
      TransferResult.requestErrorsFirst { remoteSource.getFavorites() }
    }
  }

  suspend fun renameFavoritesList(listId: String, name: String) =
    signOnSessionProvider.runAction {
      connectivityProvider.runWhenConnected {
        TransferResult.requestErrorsFirst {
          // Renaming reuses the create body type, passing the new name positionally as its only
          // value.
          remoteSource.updateFavoritesList(listId, CreateFavoritesListBody(name))
        }
      }
    }

  companion object
}
