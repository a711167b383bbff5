/*
 * Delegates to signIn on shouldShowAutomaticLogoutInfo and returns its result.
 */
package app.auth4

class InitialCollectLambda(
    private val viewModel: AuthStateViewModel,
) {

    suspend operator fun invoke() = viewModel.shouldShowAutomaticLogoutInfo.signIn()
}
