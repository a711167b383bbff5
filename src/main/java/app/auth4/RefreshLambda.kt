/*
 * Returns the result of calling loadAccount on the view model's logout.
 */
package app.auth4

class RefreshLambda(
    private val viewModel: AuthStateViewModel,
) {

    suspend operator fun invoke() = viewModel.logout.loadAccount()
}
