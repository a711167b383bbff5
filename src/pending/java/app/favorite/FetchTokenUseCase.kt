/*
 * Passes the key and value to the repository's fetchToken in the caller's coroutine context.
 */
package app.favorite

import kotlinx.coroutines.CoroutineDispatcher
import app.data.FavoriteRepository

class FetchTokenUseCase(private val dispatcher: CoroutineDispatcher, private val repository: FavoriteRepository) {
    suspend fun fetchToken(key: String, value: String) =
        repository.fetchToken(key, value)
}
