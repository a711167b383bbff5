/*
 * Manages push-notification opt-ins in two places: the Batch SDK user tags on the device and a
 * remote service reached through CouponRepository. Reading tags turns Batch's callback into a
 * suspend result by handing the continuation to a listener that resumes it. Remote add and remove
 * calls are refused with a failure when the device is offline. The local add and remove calls edit
 * the thematic_optins tag collection.
 */
package app.push

import android.content.Context
import com.batch.android.Batch
import com.batch.android.BatchTagCollectionsFetchListener
import connectivity.ConnectivityProvider
import repository.coupons.remote.CouponRepository
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.logging2.Logger2
import repository.PushNotificationRepository
import app.concurrent2.failureOf
import app.concurrent2.toSuspendFunction
import app.concurrent2.withTimeoutOutcome
import app.dispatchers.TransferResult

class PushNotificationRepositoryImpl(
  private val context: Context,
  private val remote: CouponRepository,
  private val connectivityProvider: ConnectivityProvider,
) : PushNotificationRepository {

  /**
   * The continuation is cast unchecked to the list type that TagCollectionsListener resumes with.
   */
  override suspend fun getTagCollections(): TransferResult =
    TransferResult.withTimeoutOutcome { continuation ->
      @Suppress("UNCHECKED_CAST")
      Batch.User.fetchTagCollections(context, TagCollectionsListener(continuation as CancellableContinuation<List<String>>))
    }

  override suspend fun getThematicOptins(): TransferResult =
    connectivityProvider.runIfConnected { remote.fetchCoupons() }

  override suspend fun removeOptinLocal(optin: String) {
    // toSuspendFunction wraps the Batch edit, and the trailing parentheses invoke the returned
    // function.
    toSuspendFunction { removeThematicOptin(optin) }()
  }

  /**
   * When offline, this returns a failure without contacting the remote.
   */
  override suspend fun removeOptin(optin: String): TransferResult =
    when (connectivityProvider.isDisconnected) {
      true -> offlineError()
      else -> remote.redeemCoupon(optin)
    }

  override suspend fun addOptinLocal(optin: String) {
    toSuspendFunction { addThematicOptin(optin) }()
  }

  /**
   * Same offline guard as removeOptin, here before remote.fetchCoupon.
   */
  override suspend fun addOptin(optin: String): TransferResult =
    when (connectivityProvider.isDisconnected) {
      true -> offlineError()
      else -> remote.fetchCoupon(optin)
    }

  private fun addThematicOptin(optin: String) {
    // The tag change is only persisted by save().
    Batch.User.editor().addTag(BATCH_THEMATIC_OPTINS, optin).save()
  }

  private fun removeThematicOptin(optin: String) {
    Batch.User.editor().removeTag(BATCH_THEMATIC_OPTINS, optin).save()
  }

  companion object {

    /**
     * This one collection name is shared by the tag edits and by the lookup in the fetch listener.
     */
    const val BATCH_THEMATIC_OPTINS = "thematic_optins"

    private fun offlineError(): TransferResult.Failure =
      TransferResult.failureOf("Device is not connected to the internet")
  }

  private class TagCollectionsListener(private val continuation: CancellableContinuation<List<String>>) :
    BatchTagCollectionsFetchListener {

    override fun onError() {
      val throwable = IllegalStateException("Failed to fetch Batch tagCollection, onError was called")
      Logger2.logSafely(
        "Failed to fetch Batch tagCollection", throwable, "PushNotificationRepositoryImpl@onError")
      // The error is logged, and the continuation still resumes normally with an empty list, so no
      // exception reaches the caller.
      continuation.resume(emptyList())
    }

    override fun onSuccess(tagCollections: Map<String, Set<String>>) {
      // An empty map also resumes with an empty list.
      when (tagCollections.isNotEmpty()) {
        true -> {
          // A non-empty map without the thematic_optins collection also resumes with an empty
          // list.
          val thematicOptinsTag = tagCollections[BATCH_THEMATIC_OPTINS].orEmpty()
          // The list order follows the set's iteration order.
          continuation.resume(thematicOptinsTag.toList())
        }
        else -> continuation.resume(emptyList())
      }
    }
  }
}
