/*
 * Fetches a lookup entry by key through LookupApi, wrapping the call with requestErrorsFirst into
 * a TransferResult.
 */
package app.remote.lookup

import app.dispatchers.TransferResult
import app.coroutines2.requestErrorsFirst
import lookup.LookupApi

class RemoteLookupSource(private val remoteSource: LookupApi) {

  suspend fun fetchRemoteByKey(key: String) =
      TransferResult.requestErrorsFirst { remoteSource.fetch(key = key) }
}
