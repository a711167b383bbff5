/*
 * Fetches a token from singleSignOnService using the view model's deeplinkUrl.
 */
package app.auth4

class SendLambda(
    private val viewModel: AuthStateViewModel,
) {

    suspend operator fun invoke() = viewModel.singleSignOnService.fetchToken(viewModel.deeplinkUrl)
}
