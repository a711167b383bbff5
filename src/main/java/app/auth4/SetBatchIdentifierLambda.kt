/*
 * Saves the push id's value, or null, as the Batch user identifier.
 */
package app.auth4

import app.batch.BatchPushId
import com.batch.android.Batch

class SetBatchIdentifierLambda {
    suspend operator fun invoke(account: BatchPushId?) {
        Batch.User.editor().setIdentifier(account?.value).save()
    }
}
