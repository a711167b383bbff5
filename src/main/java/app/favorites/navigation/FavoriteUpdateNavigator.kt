/*
 * Sends and receives favorite-list results between fragments through the androidx Fragment Result
 * API, using a shared request key for each kind of event. A sender calls setProductFavoriteUpdate
 * or setProductFavoriteDismissResult, and a receiver that registered the matching listener gets a
 * callback. A result only reaches a listener registered on the same FragmentManager, and the
 * Fragment extensions use the fragment's parentFragmentManager. Update results carry list, item
 * and product ids under fixed bundle keys that both sides share.
 */
package app.favorites.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import bundles.BundleBuilder

private const val PRODUCT_FAVORITE_UPDATE_RESULT = "PRODUCT_FAVORITE_UPDATE_RESULT"
private const val PRODUCT_FAVORITE_DISMISS_RESULT = "PRODUCT_FAVORITE_DISMISS_RESULT"
private const val KEY_LIST_ID = "KEY_LIST_ID"
private const val KEY_ITEM_ID = "KEY_ITEM_ID"
private const val KEY_PRODUCT_ID = "KEY_PRODUCT_ID"

/*
* Using the following functions to update the favorite list
*/
internal interface FavoriteUpdateNavigator {
    /**
     * The listener is registered with this fragment as lifecycle owner, so a result is delivered
     * once the fragment is at least started.
     */
    fun Fragment.setProductFavoriteUpdateListener(f: (favoriteListId: String, itemId: String?, productId: String) -> Unit) {
        setFragmentResultListener(
            /* requestKey = */ PRODUCT_FAVORITE_UPDATE_RESULT,
            /* listener = */ { requestKey, bundle -> onProductFavoriteUpdate(f, requestKey, bundle) },
        )
    }

    private fun onProductFavoriteUpdate(
        listener: (favoriteListId: String, itemId: String?, productId: String) -> Unit,
        requestKey: String,
        bundle: Bundle,
    ) {
        val listId = bundle.getString(KEY_LIST_ID)
        val productId = bundle.getString(KEY_PRODUCT_ID)
        // An update that lacks either the list id or the product id is dropped without notice,
        // while a missing item id is passed on as null.
        if (listId != null && productId != null) {
            listener(listId, bundle.getString(KEY_ITEM_ID), productId)
        }
    }

    fun Fragment.setProductFavoriteDismissResult() {
        setFragmentResult(
            /* requestKey = */ PRODUCT_FAVORITE_DISMISS_RESULT,
            /* result = */ BundleBuilder.build(),
        )
    }

    fun Fragment.setProductFavoriteDismissListener(onDismiss: () -> Unit) {
        setFragmentResultListener(
            /* requestKey = */ PRODUCT_FAVORITE_DISMISS_RESULT,
            /* listener = */ { requestKey, bundle -> onProductFavoriteDismiss(onDismiss, requestKey, bundle) },
        )
    }

    private fun onProductFavoriteDismiss(
        listener: () -> Unit,
        requestKey: String,
        bundle: Bundle,
    ) {
        listener()
    }

    /**
     * The fragmentManager parameter lets a caller post to a manager other than the parent, for
     * example when the listener was registered on a different manager.
     */
    fun Fragment.setProductFavoriteUpdate(
        favoriteListId: String,
        itemId: String?,
        productId: String,
        fragmentManager: FragmentManager = parentFragmentManager,
    ) {
        // These keys match the ones read in onProductFavoriteUpdate, where only itemId is treated
        // as optional.
        fragmentManager.setFragmentResult(
            /* requestKey = */ PRODUCT_FAVORITE_UPDATE_RESULT,
            /* result = */ BundleBuilder.bundleOf(
                KEY_LIST_ID to favoriteListId,
                KEY_ITEM_ID to itemId,
                KEY_PRODUCT_ID to productId,
            ),
        )
    }
}
