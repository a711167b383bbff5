/*
 * Logs the transfer error's full message and cause at debug level, nothing more.
 */
package app.auth4

import app.dispatchers.TransferError
import app.logging2.Logger2

class StartBasketMergeLambda {

    suspend operator fun invoke(error: TransferError) {
        Logger2.logDebug(error.getFullMessage(), error.cause, "AuthStateViewModel@startBasketMerge()")
    }
}
