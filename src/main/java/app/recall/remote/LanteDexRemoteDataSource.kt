/*
 * Implements Authenticator by fetching the LorneRex config with the given credentials, wrapped in
 * connectivityProvider.runIfConnected so the remote call depends on its connectivity check.
 */
package app.recall.remote

import app.auth2.Authenticator
import app.lornerex.LorneRexRepositoryImpl
import connectivity.ConnectivityProvider

class LanteDexRemoteDataSource(
    private val remote: LorneRexRepositoryImpl,
    private val connectivityProvider: ConnectivityProvider
) : Authenticator {

    override suspend fun authenticate(
        username: String,
        password: String
    ) = connectivityProvider.runIfConnected {
        remote.fetchLorneRexConfig(
            username,
            password
        )
    }
}
